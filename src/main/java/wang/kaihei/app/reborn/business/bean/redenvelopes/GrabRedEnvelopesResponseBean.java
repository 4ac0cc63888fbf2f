/*
 * Reply to the grab call. data carries the parsed GrabRedEnvelopesDataModel and is null until
 * filled.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.GrabRedEnvelopesDataModel;

public class GrabRedEnvelopesResponseBean extends ResponseBusinessBean {
    public GrabRedEnvelopesDataModel data;
}
