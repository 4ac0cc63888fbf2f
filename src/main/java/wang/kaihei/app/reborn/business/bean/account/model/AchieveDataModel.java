/*
 * Holds one liked label on a user profile, with its like count and whether the current user voted;
 * UserInfoDataModel keeps a list of these in achieves.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class AchieveDataModel extends BusinessBean{

    /**
     * 标签ID
     */
    public String labelId;
    /**
     * 标签名称
     */
    public String labelName;
    /**
     * goodNum	被赞的次数
     */
    public String goodNum;
    /**
     * 当前用户是否已赞过
     */
    public String voted;

}
