/*
 * Runs on the looper from LooperUtils and dispatches ImageLoader2 messages: 110 starts a load, 111
 * hands a finished file to every listener waiting on its URL hash, and 101 either retries a
 * download task or reports failure. startLoad is only invoked from here, so the shared
 * listenersByHash map is read and changed on this one thread.
 */
package com.ixdetec.bqmmsdk.image;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixdetec.bqmmsdk.bean.ImageRecord;
import com.ixdetec.bqmmsdk.sdk.EmojiManager;

import java.net.MalformedURLException;
import java.util.Date;
import java.util.List;

class ImageHandler extends Handler {

	final ImageLoader2 owner;

	ImageHandler(ImageLoader2 owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 110: {
			ImageLoader2.ImageListener listener = (ImageLoader2.ImageListener) msg.obj;
			try {
				Bundle bundle = msg.getData();
				// arg1 carries the priority. loadEmoji sets it to 10, and loadImage passes its
				// caller's value.
				ImageLoader2.startLoad(bundle.getString("url"), msg.arg1, bundle.getString("stance"), listener, bundle.getString("emojiGuid"), bundle.getString("packageGuid"));
			} catch (MalformedURLException e) {
				ImageLoader2.notifyFailed(listener);
			}

			break;
		}
		case 111: {
			ImageRecord record = (ImageRecord) msg.obj;
			List<ImageLoader2.ImageListener> listeners = ImageLoader2.listenersByHash.get(record.getUrlHash());
			// The entry is removed before the callbacks run, so a later request for the same URL
			// starts a fresh load instead of joining a finished one.
			ImageLoader2.listenersByHash.delete(record.getUrlHash());
			for (ImageLoader2.ImageListener listener : listeners) {
				listener.onSuccess(ImageLoader2.getImageFile(record).getAbsolutePath());
			}

			record.setAccessTime(new Date());
			EmojiManager.getInstance().saveImageRecord(record);
			break;
		}
		case 101: {

			if (msg.obj instanceof ImageLoader2.DownloadTask) {
				ImageLoader2.DownloadTask task = (ImageLoader2.DownloadTask) msg.obj;
				// attempts starts at -1 and download increments it first, so failing runs see 0,
				// 1, 2 and 3. The task is resubmitted after each of the first three failures, and
				// the listeners fail on the fourth.
				if (task.attempts < 3) {
					ImageLoader2.executor.execute(ImageLoader2.executor.newTaskFor(task));
				} else {
					List<ImageLoader2.ImageListener> listeners = ImageLoader2.listenersByHash.get(task.record.getUrlHash());
					ImageLoader2.listenersByHash.delete(task.record.getUrlHash());
					for (ImageLoader2.ImageListener listener : listeners) {
						listener.onFailure();
					}
				}
			} else {
				((ImageLoader2.ImageListener) msg.obj).onFailure();
			}
		}
		default:
		}
	}

}
