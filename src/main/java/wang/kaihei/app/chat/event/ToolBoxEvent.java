package wang.kaihei.app.chat.event;

/**
 * Click on the chat tool box: type is the number of the tool (1 to 8).
 */
public class ToolBoxEvent {

    private int type;

    public ToolBoxEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
