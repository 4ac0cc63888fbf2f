/*
 * Holds a user's mentor skills and certification, both starting non-null; LoginDataModel keeps one
 * in its Mentor field.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class UserSparringDataModel extends BusinessBean {
	/** 技能列表 */
	public List<SparringServiceDataModel> mentorSkill = new ArrayList<>();
	/** 开黑师信息 */
	public SparringCertifyDataModel mentorInfo = new SparringCertifyDataModel();
}
