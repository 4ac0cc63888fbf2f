/*
 * Holds the registration result: account IDs, access token and a few profile fields.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class RegisterDataModel extends BusinessBean {
    public String userId;
    public String id;
    public String accessToken;

    public String first;
    public String second;
    public String third;

    public String gameId;
    public String avatar;
}
