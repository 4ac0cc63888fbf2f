/*
 * The open red envelope call: the constructor posts an OpenRedEnvelopesRequestBean by HTTP POST
 * and expects OpenRedEnvelopesResponseBean in return.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class OpenRedEnvelopesBusinessEntity extends BusinessEntity {
    public OpenRedEnvelopesBusinessEntity(OpenRedEnvelopesRequestBean grabRedEnvelopesRequestBean) {
        super("/api/v6/redpackage/openRedpackage", grabRedEnvelopesRequestBean, OpenRedEnvelopesResponseBean.class,
                HTTPType.HTTP_POST);
    }
}
