/*
 * Plain data holder for one city: its pinyin, zip code and display name.
 */
package wang.kaihei.app.reborn.view.account.component;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class CityDataModel extends BusinessBean {
    public String pinyin;

    public String zip;

    public String name;
}
