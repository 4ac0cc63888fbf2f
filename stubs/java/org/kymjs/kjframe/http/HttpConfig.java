// Stand-in for KJFrame (org.kymjs.kjframe): settings of KJHttp.
package org.kymjs.kjframe.http;

public class HttpConfig {
    /** Folder of the app's cached files. */
    public static String CACHEPATH = "KJLibrary/cache";
    /** Connect and read timeout of KJHttp, in milliseconds. */
    public static int TIMEOUT = 15000;
}
