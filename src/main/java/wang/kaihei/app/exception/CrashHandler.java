/*
 * Static factory that fetches the handler from getInstance, runs init on it and returns it, so
 * callers get a ready handler from one call.
 */
package wang.kaihei.app.exception;

import android.content.Context;

/**
 * 旧入口：安装应用的未捕获异常处理器(wang.kaihei.app.reborn.util.CrashHandler)
 */
public class CrashHandler {

    public static wang.kaihei.app.reborn.util.CrashHandler create(Context context) {
        wang.kaihei.app.reborn.util.CrashHandler handler = wang.kaihei.app.reborn.util.CrashHandler.getInstance();
        handler.init();
        return handler;
    }
}
