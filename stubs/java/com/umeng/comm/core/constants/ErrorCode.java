package com.umeng.comm.core.constants;

/**
 * Stand-in for the Umeng community SDK's result codes (Response.errCode, LoginListener codes).
 */
public class ErrorCode {
    public static final int NO_ERROR = 0;
    public static final int ERR_CODE_INVALID_CONTENT = 10002;
    public static final int ERR_CODE_USER_NAME_DUPLICATE = 10013;
    public static final int ERR_CODE_USER_NOT_LOGIN = 20001;
    public static final int ERR_CODE_NOT_FOUND = 20003;
    public static final int ERR_CODE_NO_PERMISSION = 20004;
}
