/*
 * One serializable record row with title, comment, date, index and a colored point value.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

public class ExperRecordItem  implements Serializable{
    public String comment;
    public String date;
    public String title;
    public int index;
    public String pointColor;
    public String point;

}
