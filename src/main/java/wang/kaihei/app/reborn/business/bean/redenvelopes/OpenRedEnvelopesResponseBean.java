/*
 * Reply to the open call. data carries the parsed OpenRedEnvelopesDataModel and is null until
 * filled.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.OpenRedEnvelopesDataModel;

public class OpenRedEnvelopesResponseBean extends ResponseBusinessBean {
    public OpenRedEnvelopesDataModel data;
}
