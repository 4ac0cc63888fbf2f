/*
 * Model for the order detail page seen by the receiving side. It holds who placed the order, what
 * was ordered with its amount, status, notes and add-on services, and page decoration such as the
 * title, footer comment, status explanation, reminder and top action button. Unlike the other
 * order beans it is not Serializable. The two isEmpty checks report whether a status block or a
 * button carries any content.
 */
package wang.kaihei.app.ui.order.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class ReceiveOrderDetail {
    public String mentorOrderId;

    public String orderId;

    /**
     * 用户信息
     */
    public UserInfo userInfo;

    /**
     * 订单信息
     */
    public ReceiveOrderInfo orderInfo;

    public static class UserInfo{
        public int userId;

        public String userName;

        public String avatar;

        public int gender;

        public String city;

        public String level;

        public String age;
    }

    public static class ReceiveOrderInfo {
        /**
         * 陪玩服务及服务时长
         */
        public String serviceName;

        /**
         * 订单金额
         */
        public String amount;

        /**
         * 订单状态
         */
        public String statusName;

        /**
         * 订单附加说明
         */
        public ArrayList<ReserveInfo> reserveInfo;

        /**
         * 附加服务
         */
        public ArrayList<SubService> subService;
    }

    /**
     * Groups a list of Info title and content rows under one integer type code.
     */
    public static class ReserveInfo{
        public int type;

        public ArrayList<Info> info;
    }

    public static class Info{
        public String title;
        public String content;
    }

    public static class SubService{
        public String text;
        public String bgColor;
        public String textColor;
    }


    /**
     * 页面主标题
     */
    public String title;

    /**
     * 底部备注
     */
    public String comment;

    /**
     * 订单状态描述
     */
    public StatusExplain statusExplain;

    /**
     * 动态提示
     */
    public Reminder reminder;

    /**
     * 顶部状态操作
     */
    public ButtonInfo buttonInfo;

    public static class StatusExplain{
        public String icon;

        public String iconName;

        public int iconNameFont;

        public String iconNameColor;

        public String desc;

        public int descFont;

        public String descColor;

        /**
         * True only when every field is unset: each string null or empty and both font values
         * zero. A single set field, for example desc alone or descFont of 12, makes it false.
         */
        public boolean isEmpty(){
            return TextUtils.isEmpty(icon) && TextUtils.isEmpty(iconName)
                    && iconNameFont == 0 && TextUtils.isEmpty(iconNameColor)
                    && TextUtils.isEmpty(desc) && descFont == 0
                    && TextUtils.isEmpty(descColor);
        }
    }

    public static class Reminder{
        public String text;
        public String textFont;
        public String textColor;
    }

    public static class ButtonInfo{
        public String text;
        public String bgColor;
        public String fontColor;
        public Action action;

        /**
         * Only the label decides emptiness, so a button that has colors or an action but null or
         * empty text still counts as empty.
         */
        public boolean isEmpty(){
            return TextUtils.isEmpty(text);
        }
    }

    /**
     * Pairs an integer action type with a pageInfo string.
     */
    public static class Action{
        public int type;
        public String pageInfo;
    }
}
