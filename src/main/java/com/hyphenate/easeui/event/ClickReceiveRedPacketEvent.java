/*
 * Holds six public string fields passed together as one event object.
 */
package com.hyphenate.easeui.event;

public class ClickReceiveRedPacketEvent {
    public String unicode;
    public String reciveName;
    public String sendName;
    public String selfId;
    public String sendUserId;
    public String reciveUserId;
}
