/*
 * Reply shape for the rich-list call; data is a single rich-list data model rather than a list.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatRichListDataModel;

public class SparringGroupChatRichListResponseBean extends ResponseBusinessBean {

    public SparringGroupChatRichListDataModel data;
}
