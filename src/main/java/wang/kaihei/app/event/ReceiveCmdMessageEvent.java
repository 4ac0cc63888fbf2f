/*
 * Carries one public roomid string, which stays null until it is assigned.
 */
package wang.kaihei.app.event;

//收到透传消息通知
public class ReceiveCmdMessageEvent {

    public String roomid;
}
