/*
 * Mutable holder of a command message's info fields. All of them are strings except style, which
 * is an int. remark and pageInfo are kept as plain strings; this class does not turn them into
 * RemarkInfo or PageInfo objects.
 */
package com.hyphenate.easeui.model;

/**
 * The "info" JSON of a command message: sender, display fields, style, remark and page info.
 */
public class Info {
    private String sendUid;
    private String avatar;
    private String nickName;
    private String msg;
    private String hideUid;
    private String userLevel;
    /**
     * The only int field: it has no null state, so an unset style reads as 0.
     */
    private int style;
    /**
     * Held as text, so any nested structure must be parsed by whoever reads it.
     */
    private String remark;
    private String pageInfo;

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHideUid() {
        return hideUid;
    }

    public void setHideUid(String hideUid) {
        this.hideUid = hideUid;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }
}
