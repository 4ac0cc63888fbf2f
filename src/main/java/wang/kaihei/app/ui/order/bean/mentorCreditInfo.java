/*
 * Package-private serializable id and name pair, listed in ReceiveUserInfo.mentorCreditInfo.
 */
package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;

class mentorCreditInfo implements Serializable {
    public long id;
    public String name;
}
