/*
 * Reply for PersonalLabelListBusinessEntity. Its data list is not pre-created, so it stays null
 * until parsed.
 */
package wang.kaihei.app.reborn.business.bean.account;

import java.util.List;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;

public class PersonalLabelListResponseBean extends ResponseBusinessBean {

    public List<PersonalLabelDataModel> data;

}
