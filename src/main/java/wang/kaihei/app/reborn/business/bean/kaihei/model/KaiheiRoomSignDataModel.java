/*
 * Sign-in result. pointTotal and activityTotal are running totals, and pointPlus and activityPlus
 * are this sign-in's gain. activityTotal keeps only the last sign-in's activity, as the notes say.
 * All four fields are boxed and may be null.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class KaiheiRoomSignDataModel extends BusinessBean {

    public Integer pointTotal;
    public Integer pointPlus;
    public Integer activityTotal;
    public Integer activityPlus;

    //    activityTotal 用户加群活跃值(清零，只记录最后一次签到的活跃值)
//    pointTotal 用户积分统计（连请贰仟点购买金币）
//    pointPlus 本次签到积分
//    activityPlus 本次签到群多活跃值
}
