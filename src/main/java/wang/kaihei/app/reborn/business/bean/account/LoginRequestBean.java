/*
 * Request body for the phone login, holding phone and pass as Strings.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class LoginRequestBean extends RequestBusinessBean {

    public String phone;
    public String pass;

}
