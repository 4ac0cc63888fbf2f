/*
 * Wraps the current user's basic info; basicInfo starts as an empty UserInfoDataModel rather than
 * null.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class GetMyUserInfoDataModel extends BusinessBean {

    public UserInfoDataModel basicInfo = new  UserInfoDataModel();
	
}
