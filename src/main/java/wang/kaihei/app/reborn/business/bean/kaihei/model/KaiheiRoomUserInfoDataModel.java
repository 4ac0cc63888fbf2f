/*
 * Profile of a room user. position is a boxed Integer array, such as [0,0] in the sample. The
 * other fields, including point and mentality, are kept as strings.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class KaiheiRoomUserInfoDataModel extends BusinessBean {

    /**
     * id : 4
     * sex : 1
     * level : 1
     * position : [0,0]
     * "point":"",
     "mentality":"0"
     */

    public String id;
    public String nickname;
    public String sex;
    public String level;
    public String city;
    public Integer[] position;
    public String point;
    public String mentality;
    /**
     * Per its note, avatar is used to show members in the group level view.
     */
    public String avatar;//用于群等级人员头像展示
}
