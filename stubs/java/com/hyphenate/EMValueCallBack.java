// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.EMValueCallBack.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
