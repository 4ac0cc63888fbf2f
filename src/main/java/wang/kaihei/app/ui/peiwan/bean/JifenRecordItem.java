/*
 * Serializable record row with title, comment, date, index and a point value plus its color.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

public class JifenRecordItem  implements Serializable{
    public String comment;
    public String date;
    public String title;
    public int index;
    public String pointColor;
    public String point;
}
