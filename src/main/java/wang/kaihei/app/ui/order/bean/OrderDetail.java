/*
 * Holds one order as parsed data, with no logic of its own: the private fields sit behind plain
 * getters and setters that store and return values unchecked, and the nested OrderUser type
 * describes each person linked to the order. RefundDetail reuses OrderUser for its mentor.
 */
package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order with its creator, the partners who confirmed and those invited; startTime in ms, prices
 * per hour.
 */
public class OrderDetail implements Serializable {

    /**
     * The id is a String here, while Order in the history list uses an int id, so the two types
     * cannot share id comparisons without conversion.
     */
    private String id;
    private String orderNo;
    private int state;
    /**
     * A long holds milliseconds. Order stores seconds in an int, so a value copied between them
     * must be multiplied or divided by 1000.
     */
    private long startTime;
    private int unitPrice;
    private int duration;
    /**
     * totalPrice is stored separately from unitPrice and duration; nothing here computes it or
     * keeps it in step with them.
     */
    private int totalPrice;
    private int serviceType;
    private String needs;
    private String location;
    /**
     * isOpen is an int rather than a boolean, so callers test it against numbers, and it is 0 when
     * the source gives no value.
     */
    private int isOpen;
    private String LCConvId;
    /**
     * Object and list fields start as null and stay null when the source omits them, so callers
     * must null-check the creator and both user lists before iterating.
     */
    private OrderUser createUserInfo;
    private List<OrderUser> confirmUsers;
    private List<ReceiveUserInfo> receiveUsers;
    /**
     * This field is public and has no accessor, unlike every other field in the class, so code
     * reads and writes it directly.
     */
    public int fakeInviteCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getNeeds() {
        return needs;
    }

    public void setNeeds(String needs) {
        this.needs = needs;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getLCConvId() {
        return LCConvId;
    }

    public void setLCConvId(String LCConvId) {
        this.LCConvId = LCConvId;
    }

    public OrderUser getCreateUserInfo() {
        return createUserInfo;
    }

    public void setCreateUserInfo(OrderUser createUserInfo) {
        this.createUserInfo = createUserInfo;
    }

    public List<OrderUser> getConfirmUsers() {
        return confirmUsers;
    }

    public void setConfirmUsers(List<OrderUser> confirmUsers) {
        this.confirmUsers = confirmUsers;
    }

    public List<ReceiveUserInfo> getReceiveUsers() {
        return receiveUsers;
    }

    public void setReceiveUsers(List<ReceiveUserInfo> receiveUsers) {
        this.receiveUsers = receiveUsers;
    }

    /**
     * OrderUser is also the type of RefundDetail's mentorInfo, so any change to its fields affects
     * both orders and refunds.
     */
    public static class OrderUser implements Serializable {
        private String id;
        private String nickname;
        private String avatar;
        private int sex;
        /**
         * The birthday is a long, like the order's startTime, and its unit is not fixed anywhere
         * in this class.
         */
        private long birthday;
        private String city;
        /**
         * stars is a float, so ratings such as 4.5 keep their fraction.
         */
        private float stars;
        private int reviewState;
        /**
         * A boolean whose getter is isCaptain rather than getCaptain, following the bean
         * convention for booleans.
         */
        private boolean captain;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public float getStars() {
            return stars;
        }

        public void setStars(float stars) {
            this.stars = stars;
        }

        public int getReviewState() {
            return reviewState;
        }

        public void setReviewState(int reviewState) {
            this.reviewState = reviewState;
        }

        public boolean isCaptain() {
            return captain;
        }

        public void setCaptain(boolean captain) {
            this.captain = captain;
        }
    }
}
