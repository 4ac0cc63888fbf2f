/*
 * Plain serializable record for one confirmed participant of an order. It pairs profile and rating
 * data with that user's own refund, payment, order and review state, and holds no logic.
 */
package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;

public class ConfirmUsers implements Serializable {
    public String avatar;
    public int userId;
    public int age;
    public int sex;
    public String nickname;
    public String location;
    public int popularity;

    public int level;//个人等级
    public int levelName;//个人等级name
    public int levelColor;//个人等级color
    public float star;
    public int mentorTypeCertify;
    public int mentorType;

    public int refundState;
    public int payStatus;
    public int orderStatus;

    public int isRefund;
    public int isReview;
}
