/*
 * One entry in a list of service providers, with profile fields, a services string and integer
 * certification and popularity values.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class ReceiveGirlsListDataModel extends BusinessBean {

    public int id;
    public String userId;

    public String birthday;

    public String nickname;

    public String city;

    public String services;

    public String avatar;

    public String sex;

    public String usertype;

    public int mentorCertified;

    public int mentorPopularity;

}
