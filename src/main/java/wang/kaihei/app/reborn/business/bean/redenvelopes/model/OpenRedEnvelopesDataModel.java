/*
 * Carries a single unicode string on a BusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class OpenRedEnvelopesDataModel extends BusinessBean {

    public String unicode;
}
