/*
 * Carries the fid whose comments are listed, plus boxed cursor and pageSize paging values that may
 * be null. The constructor does nothing.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringAllCommentRequestBean extends RequestBusinessBean{
    public String fid;
    public Integer cursor;
    public Integer pageSize;

    public SparringAllCommentRequestBean () {

    }
}
