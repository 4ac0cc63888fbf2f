/*
 * One game in GetSparringGameListDataModel's gameList; stars is a nullable Float, so check it
 * before unboxing.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGameInfoDataModel extends BusinessBean {

    public String id;
    public String name;

    public String icon;

    public String coverImg;

    public String screenShot;

    public Float stars;

    public String bigIcon;
}
