package wang.kaihei.app.chat.bean;

/**
 * Posted on EventBus when a team push arrives; sendUid is its sender.
 */
public class TeamPushMessage {

    private String sendUid;

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }
}
