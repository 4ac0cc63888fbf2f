/*
 * Serializable profile of a user shown for an order, with age, sex, location, rating,
 * certification and mentor type, unread message count, tags, and per-game display info taken from
 * the sparring models.
 */
package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;
import java.util.List;

import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameDetailModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;

public class ReceiveUserInfo implements Serializable {
    public String avatar;
    /**
     * userId is a long here, wider than the int used in ConfirmUsers.
     */
    public long userId;
    public int age;
    public int sex;
    public String nickname;
    public String location;
    public List<mentorCreditInfo> mentorCreditInfo;
    public int popularity;
    public int mentorTypeCertify;
    public int messageCount;
    public int mentorType;
    public String levelName;
    /**
     * 展示的评分
     */
    public float star;
    /**
     *陪玩是否有抢单的tag
     */
    public List<SparringGameDetailModel.TagModel> tagList;
    /**
     * 陪玩在该游戏中展示的信息
     */
    public SparringListDataModel.GameInfo gameInfo;
    public String orderId;

    /**
     * This nested GameInfo is a separate type from the SparringListDataModel.GameInfo that the
     * gameInfo field uses.
     */
    public static class GameInfo{
        public String gameId;

        /**
         * 陪玩技能评分
         */
        public float stars;

        public String unitPrice;

        public String desc;

        public List<String> gameImgs;
    }
}
