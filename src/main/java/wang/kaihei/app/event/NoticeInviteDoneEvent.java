/*
 * Carries one public userId string, which stays null unless set after construction.
 */
package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class NoticeInviteDoneEvent {

    public String userId;

    public NoticeInviteDoneEvent() {

    }

}
