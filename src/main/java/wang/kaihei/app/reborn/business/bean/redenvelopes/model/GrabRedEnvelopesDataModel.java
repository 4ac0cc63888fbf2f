/*
 * Groups a grabbed red envelope's creation info, a drawn string and its target list. Both object
 * fields are initialised to empty instances, so reading them right after construction needs no
 * null check.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class GrabRedEnvelopesDataModel extends BusinessBean {
    public RedEnvelopesInfoDataModel creation = new RedEnvelopesInfoDataModel();
    public String drawn;
    public List<RedEnvelopesTargetDataModel> targetList = new ArrayList<>();
}
