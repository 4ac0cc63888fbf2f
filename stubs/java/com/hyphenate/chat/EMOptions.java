// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMOptions.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoAcceptGroupInvitation = true;
    private boolean deleteMessagesAsExitGroup = true;

    /**
     * This, setAutoLogin and setRequireAck drop their value here; the SDK keeps them.
     */
    public void setAcceptInvitationAlways(boolean value) {
    }

    public boolean isAutoAcceptGroupInvitation() {
        return autoAcceptGroupInvitation;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }

    public void setAutoLogin(boolean value) {
    }

    public void setRequireAck(boolean value) {
    }

    public boolean isDeleteMessagesAsExitGroup() {
        return deleteMessagesAsExitGroup;
    }

    public void setDeleteMessagesAsExitGroup(boolean value) {
        deleteMessagesAsExitGroup = value;
    }
}
