/*
 * Carries the details of a created red envelope as two plain strings, unicode and charge, on a
 * BusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

/**
 * 创建的红包详情
 */

public class CreateRedEnvelopesDataModel extends BusinessBean {

    public String unicode;
    public String charge;
}
