package com.umeng.comm.core.constants;

/**
 * Stand-in for the Umeng community SDK's settings: the app key and secret the app sets.
 */
public class Constants {
    public static String UMENG_APPKEY = "";
    public static String UMENG_SECRET = "";
}
