/*
 * Reply shape for the sign call; the payload sits in data as a single sign data model.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatSignDataModel;

public class SparringGroupChatSignResponseBean extends ResponseBusinessBean {
    public SparringGroupChatSignDataModel data;
}
