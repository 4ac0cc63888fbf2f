package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class KaiheiRoomSettingDataModel extends BusinessBean{

    /**
     *  userid	用户userid
     groupid	群id
     action	1 –》开启信息推送接收
     2 –》 关闭信息推送接收
     ＊＊＊＊＊＊＊这个字段没有实现
     ON关闭消息通知，OFF代表打开消息通知
     ＊＊＊＊＊＊＊这个字段暂时没有实现
     Nodisturb	1 –》 消息免打扰
     0 –》正常接收消息
     */

    public String userid;
    public String groupid;
    public String action;
    /**
     * The capital N matches the key listed above. The values are described in the comment above.
     */
    public String Nodisturb;
}
