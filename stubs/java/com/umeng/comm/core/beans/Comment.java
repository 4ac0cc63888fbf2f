package com.umeng.comm.core.beans;

/**
 * Stand-in for a comment on a Umeng community feed; replyUser is set when it answers someone.
 */
public class Comment {
    public String id;
    public String feedId;
    public String text;
    public CommUser creator;
    public CommUser replyUser;
    public String createTime;
}
