/*
 * Carries one public userId string, which stays null unless set after construction.
 */
package wang.kaihei.app.event;

/**
 * just a notice
 */
public class SendInviteGirlGroupEvent {
    public String userId;

    public SendInviteGirlGroupEvent() {

    }

}
