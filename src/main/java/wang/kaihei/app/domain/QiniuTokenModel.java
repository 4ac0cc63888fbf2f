/*
 * Wraps a single upload token string, kept as received; nothing here tracks when it expires.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * Upload token for the picture store.
 */
public class QiniuTokenModel implements Serializable {

    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
