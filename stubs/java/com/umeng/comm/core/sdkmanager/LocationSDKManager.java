package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.location.Locateable;

/**
 * Stand-in for the Umeng community's registry of location providers; the last one added is used
 * (the one it replaces is left as it is: the app unbinds its own providers).
 */
public class LocationSDKManager {

    private static final LocationSDKManager instance = new LocationSDKManager();
    private Locateable current;

    public static LocationSDKManager getInstance() {
        return instance;
    }

    public void addAndUse(Locateable locateable) {
        current = locateable;
    }

    public Locateable getCurrentSDK() {
        return current;
    }
}
