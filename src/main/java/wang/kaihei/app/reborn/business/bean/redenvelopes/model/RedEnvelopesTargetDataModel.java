/*
 * Pairs a targetType with a placeKey, both kept as plain strings.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class RedEnvelopesTargetDataModel extends BusinessBean {
    public String targetType;
    public String placeKey;
}
