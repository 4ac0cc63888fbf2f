/*
 * Data for a group chat room's home screen: the room, its activity posts and its rich list, each
 * initialised empty.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGroupChatHomeDataModel extends BusinessBean{
    public PalaceInfoDataModel palaceInfo = new PalaceInfoDataModel();
    public List<ActivityInfoDataModel> activity = new ArrayList<>();
    public List<RichInfoDataModel> rich = new ArrayList<>();
}
