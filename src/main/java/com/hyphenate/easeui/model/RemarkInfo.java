/*
 * Mutable holder of five string fields, each null until set. time is kept as text and is not
 * parsed here. The underscore names img_url and sub_title carry over unchanged into their getter
 * and setter names.
 */
package com.hyphenate.easeui.model;

/**
 * The "remark" JSON of a styled chat message: title, text, picture, sub title and time.
 */
public class RemarkInfo {
    private String name;
    private String content;
    private String img_url;
    private String sub_title;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
