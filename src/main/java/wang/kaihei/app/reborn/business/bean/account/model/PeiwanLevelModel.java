/*
 * Holds a level with its name, icon and progress strings, the table of level ranges, and rights
 * grouped under titles.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class PeiwanLevelModel extends BusinessBean {
    public int level;
    public String levelName;
    public String icon;
    public String next;
    public String exp;
    public String description;
    public List<TotalLevelModel> totalLevel;
    public List<RightModel> rights;

    /**
     * The nested classes here are static plain classes, not BusinessBean subclasses.
     */
    public static class TotalLevelModel {
        public int max;
        public int min;
        public String name;
        public int id;
    }

    /**
     * Groups RightItem key and value pairs under one title.
     */
    public static class RightModel {
        public String title;
        public List<RightItem> items;
    }

    public static class RightItem {
        public String key;
        public String value;
    }
}
