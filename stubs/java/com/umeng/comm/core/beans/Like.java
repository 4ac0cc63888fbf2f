package com.umeng.comm.core.beans;

/**
 * Stand-in for a like on a Umeng community feed.
 */
public class Like {
    public String id;
    public String feedId;
    public CommUser creator;
    public String createTime;
}
