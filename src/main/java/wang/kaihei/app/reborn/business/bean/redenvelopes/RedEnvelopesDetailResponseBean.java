/*
 * Reply to the detail query. As the sample shows, data nests three parts: a redpackage summary
 * whose amount and count are strings, a boolean drawdown flag, and a recordlist of amount and time
 * string pairs.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.RedEnvelopesDetailDataModel;

public class RedEnvelopesDetailResponseBean extends ResponseBusinessBean {
    /**
     * code : null
     * desc : null
     * data : {"redpackage":{"placeKey":"<place-key>","channel":"2","amount":"100","count":"112","description":"节操掉满地，偶听尽是气定神闲","drawdown":"1"},"drawdown":true,"recordlist":[{"amount":"10","time":"1494572948415"},{"amount":"0","time":"1494563874983"}]}
     * billcode : null
     */

    public RedEnvelopesDetailDataModel data;
}
