/*
 * Sends a SparringAllCommentRequestBean as a POST to /api/v8/user/getcommentlist, and names
 * SparringAllCommentResponseBean as the reply class.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringAllCommentBusinessEntity extends BusinessEntity{
    public SparringAllCommentBusinessEntity (SparringAllCommentRequestBean businessBean) {
        super("/api/v8/user/getcommentlist", businessBean, SparringAllCommentResponseBean.class, HTTPType.HTTP_POST);
    }
}
