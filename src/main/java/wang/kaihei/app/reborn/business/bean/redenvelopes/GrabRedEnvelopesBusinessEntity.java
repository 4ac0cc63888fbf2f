/*
 * The grab red envelope call: the constructor posts its request bean by HTTP POST to the draw path
 * and expects GrabRedEnvelopesResponseBean in return.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class GrabRedEnvelopesBusinessEntity extends BusinessEntity {
    public GrabRedEnvelopesBusinessEntity(GrabRedEnvelopesRequestBean grabRedEnvelopesRequestBean) {
        super("/api/v6/redpackage/drawnRedpackage", grabRedEnvelopesRequestBean, GrabRedEnvelopesResponseBean.class,
                HTTPType.HTTP_POST);
    }
}
