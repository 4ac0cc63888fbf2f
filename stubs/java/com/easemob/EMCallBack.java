// Stand-in for the older Easemob chat SDK (2.x): com.easemob.EMCallBack.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
