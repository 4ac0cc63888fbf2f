// Stand-in for the older Easemob chat SDK (2.x): com.easemob.chat.CmdMessageBody.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
