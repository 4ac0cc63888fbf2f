package com.ixdetec.bqmmsdk.bean;

import java.util.Date;

/**
 * A downloaded emoji picture: its url, where it lies on disk and when it was last used. Stance
 * "CACHE" files may be cleared, "STORAGE" files are kept.
 */
public class ImageRecord {
    private String url;
    private int urlHash;
    private int type;
    private String stance = "CACHE";
    private Date accessTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrlHash() {
        return urlHash;
    }

    public void setUrlHash(int urlHash) {
        this.urlHash = urlHash;
    }

    /** 1 png, 2 gif, 0 unknown. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStance() {
        return stance;
    }

    public void setStance(String stance) {
        this.stance = stance;
    }

    public Date getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(Date accessTime) {
        this.accessTime = accessTime;
    }

    public String getLocalDirName() {
        return "STORAGE".equals(stance) ? "storage" : "cache";
    }

    public String getLocalFileName() {
        return Integer.toHexString(urlHash) + (type == 2 ? ".gif" : type == 1 ? ".png" : "");
    }
}
