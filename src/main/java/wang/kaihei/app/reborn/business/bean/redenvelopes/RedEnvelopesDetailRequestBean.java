/*
 * Paged detail query: unicode picks the envelope. cursor and pageSize are boxed, so they can be
 * left null.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class RedEnvelopesDetailRequestBean extends RequestBusinessBean {
    public String unicode;
    public Integer cursor;
    public Integer pageSize;
}
