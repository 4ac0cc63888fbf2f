package wang.kaihei.app.event;

/**
 * Chat room command for the room roomId.
 */
public class UserKickedChatRoomEvent {

    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
