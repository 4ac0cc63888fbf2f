package com.umeng.comm.core.beans;

/**
 * Stand-in for the Umeng community SDK's shared state: the logged-in user (an empty id when none),
 * the user name rule and the unread message count of that user.
 */
public class CommConfig {

    private static final CommConfig config = new CommConfig();

    public CommUser loginedUser = new CommUser("");
    public CommUser.USERNAME_RULE mRule = CommUser.USERNAME_RULE.DEFAULT;
    public MessageCount mMessageCount = new MessageCount();

    public static CommConfig getConfig() {
        return config;
    }
}
