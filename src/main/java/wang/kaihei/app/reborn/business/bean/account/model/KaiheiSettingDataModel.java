package wang.kaihei.app.reborn.business.bean.account.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

/**
 * 开黑设置
 */
public class KaiheiSettingDataModel extends BusinessBean {

    /**
     * 自我评价
     */
    public String comment;
    /**
     * 当前心情
     */
    public String psychology;
    /**
     * 当前心情 对应的文字
     */
    public String psychologyName;
    /**
     * 擅长区块
     */
    public List<PersonalLabelDataModel> expertIn = new ArrayList<>();

    /**
     * 寻找
     */
    public List<PersonalLabelDataModel> seeking = new ArrayList<>();

}
