/*
 * Request body for the grab call: unicode is the envelope's unique key.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class GrabRedEnvelopesRequestBean extends RequestBusinessBean {
    public String unicode;
}
