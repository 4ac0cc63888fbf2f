/*
 * Named integer constants for order statuses. Codes 100 to 105 cover ordinary recruit orders, from
 * recruiting through payment to review. Codes 199 to 206 cover the companion (陪陪) order variants,
 * such as grabbed, paid, rejected and exited.
 */
package wang.kaihei.app.ui.order.common;

/**
 * Constants are not declared in numeric order: 202 comes before 201, and 205 before 204. Check by
 * value, not position, when adding a code, so every value stays distinct.
 */
public class OrderStatusCode {

    /* 招募陪玩中
    * */
    public static final int ORDER_STATUS_CODE_WAIT_JIEDAN = 100;

    /* 待选择,已接单
    * */
    public static final int ORDER_STATUS_CODE_WAIT_CHOOSE = 101;

    /* （下单失败）待支付：需要接单人选择的
    * */
    public static final int ORDER_STATUS_CODE_WAIT_PAY = 102;

    /* 招募订单已过期
    * */
    public static final int ORDER_STATUS_CODE_EXPIRE = 103;

    /* 待评价:待评价、评价后待客服核实
    * */
    public static final int ORDER_STATUS_CODE_WAIT_EVALUATE = 104;

    /* 评价成功
    * */
    public static final int ORDER_STATUS_CODE_EVALUATED = 105;

    /* 陪陪订单，招募订单过期
     * */
    public static final int ORDER_STATUS_CODE_EXPIRE_SPA = 202;

    /* 陪陪订单，待付款
     * */
    public static final int ORDER_STATUS_CODE_WAIT_PAY_SPA = 201;

    /* 抢单,此时抢单数未达上限（已点击抢单）
    * */
    public static final int ORDER_STATUS_CODE_RECEIVED_MSG_SPA = 199;

    /* 陪陪订单，待选中（招募陪玩中）
     * */
    public static final int ORDER_STATUS_CODE_WAIT_CHOOSE_SPA = 200;

    /* 陪陪订单，被抢单
     * */
    public static final int ORDER_STATUS_CODE_ROBBED_SPA = 203;

    /* 陪陪订单，被退出
     * */
    public static final int ORDER_STATUS_CODE_EXITED_SPA = 205;

    /* 陪陪订单，被拒绝
     * */
    public static final int ORDER_STATUS_CODE_REJECTED_SPA = 204;

    /* 陪陪订单，已付款
     * */
    public static final int ORDER_STATUS_CODE_PAID_SPA = 206;
}
