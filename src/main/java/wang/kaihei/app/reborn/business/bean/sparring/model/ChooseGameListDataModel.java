/*
 * One game offered in a game picker, with its images, a mentor count and the menu category in
 * menuType.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class ChooseGameListDataModel extends BusinessBean{
    public int id;
    public int type;
    public String name;
    public String icon;
    public String coverImg;
    public String screenShot;
    public String mentorCount;
    public String bigIcon;
    public int icons;
    // 游戏分类
    public int menuType;
}
