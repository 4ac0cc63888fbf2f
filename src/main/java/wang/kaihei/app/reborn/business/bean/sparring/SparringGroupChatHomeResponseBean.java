/*
 * Reply shape for the homepage call; the payload sits in data as a single homepage data model.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatHomeDataModel;

public class SparringGroupChatHomeResponseBean extends ResponseBusinessBean {
    public SparringGroupChatHomeDataModel data;
}
