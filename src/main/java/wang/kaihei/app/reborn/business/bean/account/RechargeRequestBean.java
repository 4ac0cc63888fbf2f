/*
 * Request body whose amount and channel are both Strings, for example amount "1000" with channel
 * "0".
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class RechargeRequestBean extends RequestBusinessBean {

    /**
     * amount : 1000
     * channel : 0
     */

        public String amount;
        public String channel;

}
