// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.EMCallBack.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
