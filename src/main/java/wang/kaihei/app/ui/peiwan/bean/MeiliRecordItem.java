/*
 * Serializable record row holding a date, index, point value and point color.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

public class MeiliRecordItem  implements Serializable{

    public String date;
    public int index;
    public String pointColor;
    public String point;
}
