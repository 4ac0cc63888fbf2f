/*
 * An application record with a title, a coloured subtitle and rows of key/value content.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringApplyRecordDataModel  extends BusinessBean{
    public String title;

    public String subtitle;

    public String subcolor;

    public List<RecordContentItem> content;

    /**
     * RecordContentItem is non-static, so creating one needs an outer instance.
     */
    public class RecordContentItem extends BusinessBean {
        public String key;

        public String value;

        public String color;

        public int type;

    }
}
