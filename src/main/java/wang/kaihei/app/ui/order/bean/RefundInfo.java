package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What a refund application starts from: the reasons to pick from, the order's details, prices (in
 * cents), pictures already sent and the contact phone.
 */
public class RefundInfo implements Serializable {

    public int orderPrice;
    public int refundPrice;
    public List<String> pictures;
    private String phone;
    private List<Reason> reason;
    private List<OrderDetail> orderDetail;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<Reason> getReason() {
        return reason;
    }

    public void setReason(List<Reason> reason) {
        this.reason = reason;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<OrderDetail> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public static class Reason implements Serializable {
        public int id;
        public String content;
        public boolean checked;
    }

    public static class OrderDetail implements Serializable {
        /** 1: one block of info, 2: two blocks. */
        public int type;
        public List<Info> info;

        public static class Info implements Serializable {
            public String title;
            public String content;
        }
    }
}
