/*
 * Reply for the getcommentlist call. The data field has no initializer, so it is null unless the
 * reply sets it.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringAllCommentDataModel;

public class SparringAllCommentResponseBean extends ResponseBusinessBean{
    public SparringAllCommentDataModel data;
}
