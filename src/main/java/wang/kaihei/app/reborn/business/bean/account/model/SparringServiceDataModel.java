/*
 * Holds one mentor skill with star level, open state, price, duration, rating and the games it
 * covers.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;

public class SparringServiceDataModel extends BusinessBean {

    /** 技能ID */
	public String skillId;
    /**
     * 星级，0无限星级，1,2,3~5星，10雪人,20魔鬼
     */
	public Integer level = 0;
    /**
     * 服务名称
     */
	public String name;
    /**
     * 开启状态, 开启0, 关闭1
     */
	public String isOpen;
    /**
     * 价格
     */
	public String price;
    /**
     * 服务时长，单位：小时
     */
	public String serverTime;

    /** 用户评价数量	 */
	public Integer commentCount = 0;
	/**
	 * Unlike level and commentCount, which start at 0, stars starts null, so unboxing it to float
	 * then throws NullPointerException.
	 */
	public Float stars;
    /** 用户评价	 */
	public String remark;
	
	public List<SparringGameInfoDataModel> gameList = new ArrayList<>();
}
