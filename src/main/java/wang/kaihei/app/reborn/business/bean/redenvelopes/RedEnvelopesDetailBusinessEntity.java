/*
 * The red envelope detail query: the constructor posts its request bean by HTTP POST to the query
 * path and expects RedEnvelopesDetailResponseBean in return.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class RedEnvelopesDetailBusinessEntity extends BusinessEntity {
    public RedEnvelopesDetailBusinessEntity(RedEnvelopesDetailRequestBean redEnvelopesDetailRequestBean) {
        super("/api/v6/redpackage/queryRedpackage", redEnvelopesDetailRequestBean, RedEnvelopesDetailResponseBean.class,
                HTTPType.HTTP_POST);
    }
}
