// Stand-in for the older Easemob chat SDK (2.x): com.easemob.chat.MessageBody.
package com.easemob.chat;

public abstract class MessageBody {
}
