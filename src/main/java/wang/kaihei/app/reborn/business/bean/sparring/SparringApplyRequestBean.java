/*
 * Request body for the v8 mentor apply call. Here gameidList is one String, so any set of game ids
 * travels inside a single string value.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringApplyRequestBean extends RequestBusinessBean{
    public String mentorType;
    public String qq;
    public String gameidList;
    public String idCardPicture;
    public String phone;
    public String code;
}
