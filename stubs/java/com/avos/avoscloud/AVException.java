// Stand-in for the LeanCloud SDK: com.avos.avoscloud.AVException.
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int OTHER_CAUSE = -1;
    public static final int OBJECT_NOT_FOUND = 101;
    public AVException(int code, String message) {
        super(message);
    }
}
