/*
 * Holds one chat room identifier in its public roomId field.
 */
package wang.kaihei.app.chat.bean;

public class SingleChatRoomId {

    /**
     * 房间号
     */
    public String roomId;
}
