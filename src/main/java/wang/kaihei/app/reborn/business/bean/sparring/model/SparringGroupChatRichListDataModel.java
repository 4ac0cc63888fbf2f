/*
 * Wraps a room's rich list; rich starts as an empty list on a new instance.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGroupChatRichListDataModel extends BusinessBean {
    public List<RichInfoDataModel> rich = new ArrayList<>();
}
