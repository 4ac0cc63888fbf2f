package com.umeng.comm.core.beans;

/**
 * Stand-in for the logged-in user's unread community messages (comments and likes by others on
 * the user's feeds).
 */
public class MessageCount {
    public int unReadTotal;
    public int unReadCommentsCount;
    public int unReadLikesCount;
}
