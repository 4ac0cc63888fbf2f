/*
 * Reply for GetGameAccountBusinessEntity. Its data field starts as an empty ArrayList, so the list
 * is not null before parsing fills it.
 */
package wang.kaihei.app.reborn.business.bean.account;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;

public class GetGameAccountResponseBean extends ResponseBusinessBean {

    public List<GameAccountDataModel> data = new ArrayList<>();

}
