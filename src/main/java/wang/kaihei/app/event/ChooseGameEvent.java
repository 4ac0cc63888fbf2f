package wang.kaihei.app.event;

import wang.kaihei.app.reborn.business.bean.sparring.model.ChooseGameListDataModel;

/**
 * Fields are public and set after construction; both type and gid start at 0.
 */
public class ChooseGameEvent {
    public int type = 0; //0 游戏 1 分类
    public int gid;
    /** The row chosen in a game filter menu. */
    public ChooseGameListDataModel model;
}
