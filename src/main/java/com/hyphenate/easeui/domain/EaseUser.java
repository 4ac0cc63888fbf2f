/*
 * Contact value with a fixed user name and a nickname and avatar that can be set later; both stay
 * null until set.
 */
package com.hyphenate.easeui.domain;

/**
 * A chat contact: user name (chat id), nickname and avatar.
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        // An unset nickname falls back to the user name, so a user built as u1 with no nick shows
        // u1.
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
