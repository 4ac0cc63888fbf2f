// Stand-in for the Umeng push SDK: com.umeng.message.UHandler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage message);
}
