package wang.kaihei.app.event;

/**
 * Fields are public and set after construction; both type and gid start at 0.
 */
public class ChooseGameEvent {
    public int type = 0; //0 游戏 1 分类
    public int gid;
}
