/*
 * A mentor's rating status: an icon and a status string, an abnormal notice, impact rows, coloured
 * information lines and a list of levels, each level with its own conditions.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringRatingDataModel extends BusinessBean {

    public String icon;

    public String status;

    public AbnormalInfo abnormal;
    public List<ImpactInfo> impact;
    public List<Information> information;
    public List<LevelInfo> level;

    /**
     * All nested classes here are inner and non-static, so each instance needs an outer instance,
     * and LevelConditionInfo needs a LevelInfo.
     */
    public class Information extends BusinessBean {

        public String text;
        public String color;

    }

    public class AbnormalInfo extends BusinessBean {

        public String name;
        public String condition;
        public String imapact;

    }

    public class ImpactInfo extends BusinessBean {

        public String key;
        public String value;
        public String color;


    }

    public class LevelInfo extends BusinessBean {

        public String id;
        public String name;
        public String complete;
        public List<LevelConditionInfo> condition;


        public class LevelConditionInfo extends BusinessBean {

            public String description;
            public String complete;

        }

    }
}
