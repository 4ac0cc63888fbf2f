/*
 * Request body for phone registration, with phone, pass, code and client all held as Strings.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class RegisterRequestBean extends RequestBusinessBean {

    public String phone;
    public String pass;
    public String code;
    public String client;

}
