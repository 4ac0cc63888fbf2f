/*
 * Request payload with a single field, the voice address, for the uploadvoice call.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class UpdateSparringSettingVoiceIntroduceRequestBean extends RequestBusinessBean {

    // 新的语音简介地址
    public String voice;

}
