/*
 * Sends a JoinSparringGroupChatRequestBean as a POST to /api/v5/palace/join, and reads the reply
 * into the generic ResponseBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class JoinSparringGroupChatBusinessEntity extends BusinessEntity{

    public JoinSparringGroupChatBusinessEntity(JoinSparringGroupChatRequestBean requestBean) {
        super("/api/v5/palace/join", requestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
