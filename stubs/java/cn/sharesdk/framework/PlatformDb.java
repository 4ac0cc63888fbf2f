package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's stored authorization of a platform.
 */
public class PlatformDb {

    String userId;

    public String getUserId() {
        return userId;
    }
}
