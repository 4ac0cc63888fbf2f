package com.baidu.location;

/**
 * Stand-in for Baidu location's result listener.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
