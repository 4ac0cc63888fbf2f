/*
 * A level with its int number, display name and image address.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringLevelModel extends BusinessBean{
    public int level;
    public String levelName;
    public String levelImg;
}
