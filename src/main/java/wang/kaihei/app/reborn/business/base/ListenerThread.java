/*
 * Waits on a background thread for the result of the pool task with the given key and delivers it
 * once. It uses a Handler message when both handler and message are set, and otherwise puts the
 * result into a one-slot queue. The wait lasts timeout seconds, which is 30 unless setTimeout gets
 * a positive value; no result yields the timeout response. The task is finished in the pool
 * afterwards.
 */
package wang.kaihei.app.reborn.business.base;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.net.task.KaiheiThreadPool;
import wang.kaihei.app.reborn.util.LogUtil;

public class ListenerThread extends Thread {
	private ArrayBlockingQueue<ResponseData> queue;
	private Message message;
	private Handler handler;

	private Integer timeout = 30;
	private String taskKey;

	public ListenerThread(String taskKey) {
		this.taskKey = taskKey;
		this.setPriority(Thread.MAX_PRIORITY);
	}

	@Override
	public void run() {
		super.run();

		// A null key delivers nothing, so a caller blocked on the queue waits out its own limit.
		if (taskKey == null) {
			LogUtil.logError("ListenerThread-TaskKey is null.");
			return;
		}

		setName(getName() + "-ListenerThread");

		BlockingQueue<ResponseData> workingQueue = KaiheiThreadPool.getInstance().getResultQueue(taskKey);
		ResponseData responseData = null;
		if (workingQueue != null) {
			try {
				responseData = workingQueue.poll(timeout, TimeUnit.SECONDS);
			} catch (Exception e) {
				LogUtil.logError("", e);
			}
		}
		if (responseData == null) {
			responseData = BusinessSyncTask.buildTimeoutResponseData();

			// 超时，结束线程
			KaiheiThreadPool.getInstance().finishTask(taskKey);
		}

		// The timeout response carries no key, so the key is set here for BusinessSyncHandler's
		// lookup.
		responseData.key = taskKey;

		// 有handler用handler，queue用queue
		if (handler != null && message != null) {
			message.obj = responseData;
			handler.sendMessage(message);
		} else if (queue != null) {
			try {
				queue.put(responseData);
			} catch (Exception e) {
				LogUtil.logError("", e);
			}
		}

		KaiheiThreadPool.getInstance().finishTask(taskKey);

	}

	public void setQueue(ArrayBlockingQueue<ResponseData> queue) {
		this.queue = queue;
	}

	public void setHandlerAndMessage(Handler handler, Message message) {
		this.handler = handler;
		this.message = message;
	}

	public void setTimeout(Integer timeout) {
		if (timeout > 0)
			this.timeout = timeout;
	}

}
