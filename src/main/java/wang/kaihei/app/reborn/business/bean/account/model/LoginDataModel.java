/*
 * Holds the login result: the access token plus basic, Mentor and Kaihei blocks, each starting as
 * an empty model rather than null.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class LoginDataModel extends BusinessBean {

    /**
     * 登录成功后返回ACCESS_TOKEN
     */
    public String accessToken;

    public UserInfoDataModel basicInfo = new UserInfoDataModel();

    public UserSparringDataModel Mentor = new UserSparringDataModel();

    public UserKaiheiDataModel Kaihei = new UserKaiheiDataModel();

}
