/*
 * Converts a decoded message map into a plain object with sender uid, avatar, content and nick
 * name, plus getters and setters.
 */
package wang.kaihei.app.chat.bean;

import java.util.Map;

public class ChatTextMessage {

    private String sendUid;

    private String avatar;

    private String content;

    private String nickName;

    /**
     * A null or empty map yields a message whose four fields are all null. Otherwise each key is
     * cast to String, so a missing key gives null and a non-String value throws
     * ClassCastException.
     */
    public static ChatTextMessage builder(Map<String,Object> messageJson){
        ChatTextMessage chatTextMessage = new ChatTextMessage();
        if(messageJson == null || messageJson.isEmpty()){
           return chatTextMessage;
        }else{
            chatTextMessage.setSendUid((String)messageJson.get("sendUid"));
            chatTextMessage.setAvatar((String)messageJson.get("avatar"));
            chatTextMessage.setContent((String)messageJson.get("content"));
            chatTextMessage.setNickName((String)messageJson.get("nickName"));
        }
        return chatTextMessage;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
