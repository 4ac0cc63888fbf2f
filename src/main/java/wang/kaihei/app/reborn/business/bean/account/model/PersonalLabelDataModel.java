/*
 * Holds one personal label and the string codes that classify it through catalog.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class PersonalLabelDataModel extends BusinessBean {

    /**
     * 区分类型：1-自定义，2-游戏位置，3-心情
     */
    public static final String CATEGORY_MENTALITY = "3";
    /**
     * The codes are strings, so catalog must be compared with equals and match exactly, e.g. "2"
     * matches but "02" does not.
     */
    public static final String CATEGORY_GAME_POSITION = "2";
    public static final String CATEGORY_CUSTOM = "1";

    /**
     * pk
     */
    public String labelid;
    /**
     * 标签名
     */
    public String labelname;
    /**
     * 类别，取值见 CATEGORY_ 常量
     */
    public String catalog;
    /**
     * 分类ID
     */
    public String cid;

    /**
     * 是否已删除
     * 1已删除 0正常
     */
    public String deleteflag;
    /**
     * 自定义标签描述
     */
    public String description;
}
