/*
 * The create red envelope call: the constructor sends its request bean by HTTP POST to the given
 * path and expects CreateRedEnvelopesResponseBean back.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class CreateRedEnvelopesBusinessEntity extends BusinessEntity {
    public CreateRedEnvelopesBusinessEntity(CreateRedEnvelopesRequestBean createRedEnvelopesRequestBean) {
        super("/api/v6/redpackage/create", createRedEnvelopesRequestBean, CreateRedEnvelopesResponseBean.class,
                HTTPType.HTTP_POST);
    }
}
