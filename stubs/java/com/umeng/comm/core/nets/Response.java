package com.umeng.comm.core.nets;

/**
 * Stand-in for the Umeng community SDK's reply: errCode 0 (ErrorCode.NO_ERROR) is success.
 */
public class Response {
    public int errCode;
    public String errMsg;

    public Response() {
    }

    public Response(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errCode=" + errCode + ", errMsg=" + errMsg + "}";
    }
}
