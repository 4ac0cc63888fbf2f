package wang.kaihei.app.ui.order.bean;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * A voice chat channel opened for a private chat: the remarks (JSON with channelId, channelKey,
 * button, text) sent to the receiver and the sender.
 */
public class CreateChannel implements Serializable {

    private JSONObject receiverRemark;
    private JSONObject senderRemark;

    public JSONObject getReceiverRemark() {
        return receiverRemark;
    }

    public void setReceiverRemark(JSONObject receiverRemark) {
        this.receiverRemark = receiverRemark;
    }

    public JSONObject getSenderRemark() {
        return senderRemark;
    }

    public void setSenderRemark(JSONObject senderRemark) {
        this.senderRemark = senderRemark;
    }
}
