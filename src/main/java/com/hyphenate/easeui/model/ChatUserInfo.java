/*
 * Mutable profile holder whose five fields are all strings, including the level and the mentor
 * flag. Nothing here checks or converts them, and any field can be null.
 */
package com.hyphenate.easeui.model;

/**
 * Cached profile of a chat partner (id, nickname, avatar, level, mentor flag), stored as JSON by
 * ChatUserInfoUtil.
 */
public class ChatUserInfo {
    private String userId;
    private String nickname;
    private String avatar;
    private String level;
    private String isMentor;

    /**
     * Leaves every field null, to be filled through the setters one at a time.
     */
    public ChatUserInfo() {
    }

    /**
     * Takes nickname before userId, which differs from the field order; level and isMentor stay
     * null.
     */
    public ChatUserInfo(String nickname, String userId, String avatar) {
        this.nickname = nickname;
        this.userId = userId;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIsMentor() {
        return isMentor;
    }

    public void setIsMentor(String isMentor) {
        this.isMentor = isMentor;
    }
}
