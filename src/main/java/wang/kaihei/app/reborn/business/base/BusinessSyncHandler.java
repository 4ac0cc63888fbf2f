/*
 * Delivers results from ListenerThread on the main looper. If it has a callback, it runs
 * doCallback. Otherwise it asks ExecutorResult for a callback registered under the response key
 * and keeps it in the field for later messages. If none is found, it stores the response when the
 * key is marked as waiting, or else shows the debug message in non-product builds.
 */
package wang.kaihei.app.reborn.business.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;

public class BusinessSyncHandler extends Handler {
	private BusinessCallBack businessCallBack;

	public BusinessSyncHandler(Looper looper, BusinessCallBack businessCallBack) {
		super(looper);
		this.businessCallBack = businessCallBack;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null && msg.obj instanceof ResponseData) {
			ResponseData responseData = (ResponseData) msg.obj;
			if (businessCallBack != null) {
				BusinessSyncTask.doCallback(businessCallBack, responseData);
			} else {
				String key = responseData.key;
				businessCallBack = ExecutorResult.pollWaitingCallback(key);
				if (businessCallBack != null) {
					BusinessSyncTask.doCallback(businessCallBack, responseData);
				} else {
					if (ExecutorResult.waitingKeyIsRegisted(key)) {
				// 等待响应的，先存起来
				ExecutorResult.putResponseDataToResult(key, responseData);
					} else {
				// 非等待，Toast出来
				if (!BaseConfig.isProduct()) {
					CommonUtil.showToast(responseData.debugMessage);
				}
					}
				}
			}
		}
	}

}
