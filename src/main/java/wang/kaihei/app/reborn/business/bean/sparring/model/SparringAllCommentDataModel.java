/*
 * Wraps a list of comments; unlike the sibling wrappers it is not preinitialised, so list may be
 * null.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringAllCommentDataModel extends BusinessBean {
    public List<SparringCommentDataModel> list;
}
