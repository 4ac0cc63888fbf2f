/*
 * Reply to the create red envelope call. data holds the parsed CreateRedEnvelopesDataModel and
 * stays null until filled.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.CreateRedEnvelopesDataModel;

public class CreateRedEnvelopesResponseBean extends ResponseBusinessBean {
    public CreateRedEnvelopesDataModel data;
}
