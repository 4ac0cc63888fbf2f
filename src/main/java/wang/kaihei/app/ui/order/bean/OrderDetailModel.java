/*
 * Serializable data holder for the full detail of one order: the game, creator, confirmed and
 * receiving users, creation, start and payment times, duration and price, payment and status codes
 * with display names, and titled content rows. It has no behavior, and the two nested types
 * implement Serializable as well.
 */
package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailModel implements Serializable {

    public int gameId;
    public String gameName;

    public List<CreateUserInfo> createUserInfo;
    public List<ConfirmUsers> confirmUsers;
    public List<ReceiveUserInfo> receiveUsers;
    public String createTime;
    public String startTime;
    public String payTime;

    public int duration;
    public int unitPrice;
    public String reminder;

    public int orderStatus;
    public int payType;
    public int payStatus;
    public String payStatusName;
    public String orderStatusName;
    public int mentorType;
    public String orderNo;
    public String LCConvId ;
    /**
     * Held as a long, unlike createTime, startTime and payTime, which are strings.
     */
    public long expireTime;
    public int serviceType;
    public long orderid;
    public int type;
    public int inviteCount;
    public List<OrderDetailInfo> orderDetail;

    /**
     * Summary of the order's creator; unlike ConfirmUsers and ReceiveUserInfo, its userId is a
     * String.
     */
    public static class CreateUserInfo implements Serializable {
        public String nickname;
        public String avatar;
        public String userId;
    }

    /**
     * One labelled row of the order detail list, a title paired with its content.
     */
    public static class OrderDetailInfo implements Serializable {
        public String title;
        public String content;
    }

}
