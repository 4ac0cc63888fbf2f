/*
 * Runs one WorkJob on KaiheiThreadPool and hands its result to a BusinessCallBack through
 * doCallback. A ListenerThread waits for the job's result, and post picks how that result returns
 * based on the calling thread. On a background thread the caller blocks on a one-slot queue and
 * the callback runs there. On the main thread nothing blocks, and the result arrives as a Message
 * on BusinessSyncHandler. A missing result becomes a timeout response.
 */
package wang.kaihei.app.reborn.business.base;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.net.ResultCodeForNet;
import wang.kaihei.app.reborn.net.task.KaiheiThreadPool;
import wang.kaihei.app.reborn.net.task.WorkJob;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;

public class BusinessSyncTask {

	private WorkJob workJob;
	private BusinessSyncHandler businessSyncHandler;

	private BusinessCallBack businessCallBack;

	public BusinessSyncTask(WorkJob workJob, BusinessCallBack businessCallBack) {
		this.workJob = workJob;
		this.businessCallBack = businessCallBack;
	}

	public void post() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			doWithQueue();
		} else {
			doWithHandler();
		}
	}

	private void doWithQueue() {
		ArrayBlockingQueue<ResponseData> queue = new ArrayBlockingQueue<>(1);
		KaiheiThreadPool.getInstance().joinTask(workJob);
		
		ListenerThread listenerThread = new ListenerThread(workJob.key);
		listenerThread.setQueue(queue);
		listenerThread.setTimeout(workJob.timeOut);
		listenerThread.start();
		ResponseData responseData = null;
		try {
			// This wait is fixed at 60 seconds regardless of workJob.timeOut. An interrupt or an
			// empty queue leaves null, which is replaced by the timeout response.
			responseData = queue.poll(60, TimeUnit.SECONDS);
		} catch (Exception e) {
			LogUtil.logError("", e);
		}

		if (responseData == null) {
			responseData = buildTimeoutResponseData();
		}
		doCallback(businessCallBack, responseData);

	}

	private void doWithHandler() {
		if (businessSyncHandler == null) {
			businessSyncHandler = new BusinessSyncHandler(Looper.getMainLooper(), businessCallBack);
		}
		
		KaiheiThreadPool.getInstance().joinTask(workJob);
		
		ListenerThread listenerThread = new ListenerThread(workJob.key);
		listenerThread.setHandlerAndMessage(businessSyncHandler, Message.obtain());
		listenerThread.setTimeout(workJob.timeOut);
		listenerThread.start();
	}

	public static ResponseData buildTimeoutResponseData() {
		ResponseData responseData = new ResponseData();
		responseData.result = ResultCodeForBusiness.FAIL;
		responseData.netResult = ResultCodeForNet.TIME_OUT;
		responseData.resultMessage = KaiheiApplication.getInstance().getString(R.string.common_network_timeout);
		return responseData;
	}
	
	
	public static void doCallback(BusinessCallBack businessCallBack, ResponseData responseData) {
		if (businessCallBack == null || responseData == null) {
			return;
		}
		// Codes are compared with equals rather than ==, because they are boxed Integers such as
		// 200 that lie outside the small cached range, so identity would not match. result must be
		// non-null.
		if (responseData.result.equals(ResultCodeForBusiness.SUCCESS)) {
			// A SUCCESS result whose business code is not 200 is turned into a failure. For
			// example, code 201 yields result FAIL, netResult BUSINESS_FAIL and the bean's
			// message, and is passed to fail.
			if(responseData.responseBusinessBean==null || responseData.responseBusinessBean.code.equals(ResultCodeForBusiness.SUCCESS)){
				//如果是奖励金币
				if(responseData.responseBusinessBean!=null 
						&& responseData.responseBusinessBean.point!=null 
						&& responseData.responseBusinessBean.point.changed > 0){
					CommonUtil.showToast(responseData.responseBusinessBean.point.reason);
				}

				businessCallBack.success(responseData);
			} else {
				//返回成功 但是code失败
				responseData.result=ResultCodeForBusiness.FAIL;
				responseData.netResult = ResultCodeForNet.BUSINESS_FAIL;
				responseData.resultMessage = responseData.responseBusinessBean.message;
				businessCallBack.fail(responseData);
			}
		} else if (responseData.result.equals(ResultCodeForBusiness.FAIL)) {
			businessCallBack.fail(responseData);
			
			if (!BaseConfig.isProduct()) {
				CommonUtil.showToast(responseData.debugMessage);// 测试版本直接弹出
			}
			
		} else if (responseData.result.equals(ResultCodeForBusiness.USER_CONFLICT)) {
			// A login conflict is handed to the application instead, and the callback gets neither
			// success nor fail.
			KaiheiApplication.getInstance().userConflict();
		} else if(responseData.result.equals(ResultCodeForBusiness.INVALID_USER_STATE)){
			businessCallBack.fail(responseData);
		} else if(responseData.result.equals(ResultCodeForBusiness.FORCE_UPDATE)){
			businessCallBack.fail(responseData);
		} else {
			businessCallBack.fail(responseData);
		}
	}

}
