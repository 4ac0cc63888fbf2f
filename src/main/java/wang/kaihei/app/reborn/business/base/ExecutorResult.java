package wang.kaihei.app.reborn.business.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wang.kaihei.app.reborn.net.ResponseData;

/**
 * Results of jobs sent without a callback: a key registered as waiting keeps its result here
 * until a callback for it turns up.
 */
public class ExecutorResult {

    private static final Map<String, BusinessCallBack> WAITING_CALLBACKS = new ConcurrentHashMap<>();
    private static final Map<String, ResponseData> RESULTS = new ConcurrentHashMap<>();

    /** The callback registered for the key, removed from the waiting list; null if none. */
    public static BusinessCallBack pollWaitingCallback(String key) {
        return key == null ? null : WAITING_CALLBACKS.remove(key);
    }

    public static boolean waitingKeyIsRegisted(String key) {
        return key != null && WAITING_CALLBACKS.containsKey(key);
    }

    public static void putResponseDataToResult(String key, ResponseData responseData) {
        RESULTS.put(key, responseData);
    }
}
