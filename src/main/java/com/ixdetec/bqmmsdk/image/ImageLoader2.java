/*
 * Loads images by URL into a local cache directory and gives each caller the cached file path. The
 * public loaders post a 110 message to ImageHandler. On that thread, startLoad groups callers by
 * URL hash and either answers at once from a stored record whose file exists or queues a
 * DownloadTask on the shared TaskExecutor. On an executor thread, the task copies a matching
 * emoji's local file or fetches the image over HTTP, then posts 111 for success or 101 for a
 * delayed retry. The handler then notifies the grouped listeners, and image records are persisted
 * through EmojiManager.
 */
package com.ixdetec.bqmmsdk.image;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixdetec.baseframe.utils.StringUtils;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.ImageRecord;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.EmojiManager;
import com.ixdetec.bqmmsdk.utils.LooperUtils;
import com.ixdetec.bqmmsdk.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

public class ImageLoader2 {
	
	/**
	 * Maps a URL hash to the listeners waiting on that URL. A key is present only while a load is
	 * in flight, and the map is touched only from the handler thread.
	 */
	static final SparseArray<List<ImageListener>> listenersByHash = new SparseArray<List<ImageListener>>();
	private static final ImageLoader2 instance = new ImageLoader2();
	/**
	 * One executor runs all downloads, and each task reports its priority through
	 * TaskExecutor.Task.
	 */
	static final TaskExecutor executor = new TaskExecutor(new TaskFactory());
	
	private Handler handler = new ImageHandler(this, LooperUtils.getLooper());
	
	public interface ImageListener{
		void onSuccess(String tmpFile);
		void onFailure();
	}
	
	/**
	 * Works like loadImage but uses a fixed priority of 10 and also passes the emoji and package
	 * guids, which a GIF download needs before it can go to ImageStreamSaver.
	 */
	public static void loadEmoji(String url, String stance, ImageListener listener, String emojiGuid, String packageGuid){
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
    	bundle.putString("stance", stance);
    	bundle.putString("emojiGuid", emojiGuid);
    	bundle.putString("packageGuid", packageGuid);
    	
    	Message message = new Message();
    	message.what = 110;
    	message.obj = listener;
    	message.arg1 = 10;
    	message.setData(bundle);
    	
    	instance.handler.sendMessage(message);
	}
	
	public static void loadImage(String url, String stance, int priority, ImageListener listener){
    	Bundle bundle = new Bundle();
    	bundle.putString("url", url);
    	bundle.putString("stance", stance);
    	
    	Message message = new Message();
    	message.what = 110;
    	message.obj = listener;
    	message.arg1 = priority;
    	message.setData(bundle);
    	
    	instance.handler.sendMessage(message);
    }
	
	/**
	 * Deletes every recorded image file that exists, ignoring the result of each delete, then
	 * removes all the records, whether or not their files were deleted.
	 */
	public static void clearCache(){
		EmojiManager emojiManager = EmojiManager.getInstance();
    	List<ImageRecord> list = emojiManager.getAllImageRecords();
    	File file;
    	for(ImageRecord record : list){
    		file = getImageFile(record);
    		if(file.exists()){
    			if(file.delete()){
    				
    			}
    		}
    	}
    	emojiManager.deleteImageRecords(list);
	}
	
	static void startLoad(String url, int priority, String stance, ImageListener listener, String emojiGuid, String packageGuid) throws MalformedURLException{

		// new URL throws MalformedURLException for a bad string, and the handler turns that into a
		// 101 failure for this listener alone.
		int hashCode = new URL(url).hashCode();
		// A second request for a URL that is already loading only joins the list, so one download
		// serves both callers.
		if(listenersByHash.get(hashCode) != null){
			listenersByHash.get(hashCode).add(listener);
		}else{
			List<ImageListener> listeners = new ArrayList<ImageListener>();
			listeners.add(listener);
			listenersByHash.put(hashCode, listeners);
			List<ImageRecord> list = EmojiManager.getInstance().getImageRecordsByUrlHash(hashCode);
			
			boolean hasLocalFile = false;
			if(list != null && list.size() > 0){
				// When several records share the hash, the last one in the list is used.
				ImageRecord record = list.get(list.size() - 1);
				File file = new File(
						StorageUtils.getDirectory(BQMM.getInstance().getApplicationContext(), 
						"images" + File.separator + record.getLocalDirName()), 
						record.getLocalFileName());
				// A record whose file is gone sets hasLocalFile, so the new download fills that
				// existing record rather than a new one.
				if(!file.exists()){
					hasLocalFile = true;
				}else{
					// Only these two stance values are copied onto the record; any other value
					// leaves its stored stance unchanged.
					if(TextUtils.equals(stance, "CACHE") || TextUtils.equals(stance, "STORAGE")){
						record.setStance(stance);
					}
					// Even here, success goes through the handler, so listeners are called, the
					// list is removed and the access time is saved in the same place as after a
					// download.
					instance.handler.obtainMessage(111, record).sendToTarget();
					return;
				}
			}
			
			ImageRecord record = hasLocalFile ? list.get(list.size() - 1) : new ImageRecord();
			record.setUrl(url);
			record.setUrlHash(hashCode);
			// Type 1 marks .png and type 2 marks .gif; other endings leave the type unset. Only
			// type 2 sends the file to ImageStreamSaver after a download.
			if(url.endsWith(".png")){
				record.setType(1);
			}else if(url.endsWith(".gif")){
				record.setType(2);
			}
			if(TextUtils.equals(stance, "CACHE") || TextUtils.equals(stance, "STORAGE")){
				record.setStance(stance);
			}
			
			DownloadTask task = new DownloadTask(record, priority);
			task.emojiGuid = emojiGuid;
			task.packageGuid = packageGuid;
			executor.execute(executor.newTaskFor(task));
		}
	}
	
	/**
	 * Posts 101 with the listener itself as obj, so the handler calls onFailure on that one
	 * listener instead of the URL's whole list.
	 */
	static void notifyFailed(ImageListener listener){
		Message message = new Message();
    	message.what = 101;
    	message.obj = listener;
    	instance.handler.sendMessage(message);
	}
	
	/**
	 * Resolves to images/<local dir name>/<local file name> under the StorageUtils directory. Both
	 * download paths write here, and listeners receive this file's absolute path.
	 */
	static File getImageFile(ImageRecord record){
		return new File(StorageUtils.getDirectory(BQMM.getInstance().getApplicationContext(), 
				"images" + File.separator + record.getLocalDirName()), 
				record.getLocalFileName());
	}

	static class DownloadTask implements Callable, TaskExecutor.Task{
		
		private int priority;
		ImageRecord record;
		private String emojiGuid;
		private String packageGuid;
		/**
		 * Starts at -1 so that the first download call raises it to 0, which the retry limit in
		 * ImageHandler counts from.
		 */
		int attempts = -1;
		
		public DownloadTask(ImageRecord record, int priority){
			this.record = record;
			this.priority = priority;
		}

		@Override
		public Object call() {
			return download();
		}
		
		@Override
		public int getPriority() {
			return priority;
		}

		public Void download(){
			attempts++;
			String url = record.getUrl();
			// If the URL is a known emoji's thumbnail or main image, the file already stored for
			// that emoji is copied with FileChannel.transferTo instead of being downloaded. An
			// IOException during the copy falls through to the network path.
			List<Emoji> list = EmojiManager.getInstance().getEmojisByUrl(url);
			if(list != null && list.size() > 0){
				// 单个表情预览图、缩略图
				Emoji emoji = list.get(0);
				String path = null;
				if(TextUtils.equals(url, emoji.getThumbail())){
					path = emoji.getPathofThumb();
				}else if(TextUtils.equals(url, emoji.getMainImage())){
					path = emoji.getPathofImage();
				}
				
				FileInputStream inputStream = null;
				FileOutputStream outputStream = null;
				if(path != null){
					try {
						inputStream = new FileInputStream(path);
						outputStream = new FileOutputStream(getImageFile(record));
						FileChannel inChannel = inputStream.getChannel();
						FileChannel outChannel = outputStream.getChannel();
						inChannel.transferTo(0, inChannel.size(), outChannel);
						
						Message message = new Message();
				    	message.what = 111;
				    	message.obj = record;
				    	instance.handler.sendMessage(message);
				    	return null;
					} catch (IOException e1) {
						e1.printStackTrace();
					} finally{
						if(inputStream != null){
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if(outputStream != null){
							try {
								outputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			
			try{
				// The request uses the record's URL after StringUtils.decodestr. A malformed
				// result skips straight to the retry message.
				URL urlHandler = new URL(StringUtils.decodestr(record.getUrl()));
				// other protocols go straight to the retry below
				if(TextUtils.equals(urlHandler.getProtocol(), "http")
						|| TextUtils.equals(urlHandler.getProtocol(), "https")){
					InputStream inputStream = null;
					OutputStream outputStream = null;
					FileInputStream in = null;
					try{
						HttpURLConnection urlConnection = (HttpURLConnection) urlHandler.openConnection();
						// The read timeout is 10 s and the connect timeout 20 s. A timeout
						// surfaces as an IOException, which leads to a retry.
						urlConnection.setReadTimeout(10000);
						urlConnection.setConnectTimeout(20000);
						urlConnection.setRequestMethod("GET");
						urlConnection.setInstanceFollowRedirects(true);
						urlConnection.connect();
						// Any status other than 200 also falls through to a retry.
						if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
							int max = urlConnection.getContentLength();
							inputStream = new BufferedInputStream(urlConnection.getInputStream());
							outputStream = new FileOutputStream(getImageFile(record));
							byte data[] = new byte[1024*4];
							int count = 0;
							int tmpCount = 0;
							while((count = inputStream.read(data)) != -1){
								tmpCount += count;
								outputStream.write(data, 0, count);
							}
							// check the completion; an incomplete download is retried
							if(max < 0 || tmpCount == max){
								if(record.getType() == 2){
									// The finished GIF is reopened from the cache file and
									// streamed to ImageStreamSaver, and in is closed in the
									// finally block.
									if(emojiGuid != null && packageGuid != null){
										in = new FileInputStream(getImageFile(record));
										ImageStreamSaver saver = new ImageStreamSaver(BQMM.getInstance().getApplicationContext());
										saver.save(in, emojiGuid, packageGuid);
									}
								}
								
								Message message = new Message();
						    	message.what = 111;
						    	message.obj = record;
						    	instance.handler.sendMessage(message);
						    	return null;
							}
						}
					} catch(IOException e) {
						e.printStackTrace();
					} finally{
						
						if(inputStream != null){
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if(outputStream != null){
							try {
								outputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if(in != null){
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}catch(MalformedURLException e){
				e.printStackTrace();
			}
			
			// Every failure path ends here. The task itself is posted as 101 after a random delay
			// of 50 to 149 ms, and the handler decides between another attempt and failing all
			// listeners.
			Message message = new Message();
	    	message.what = 101;
	    	message.obj = this;
	    	instance.handler.sendMessageDelayed(message, new Random().nextInt(100) + 50);
			return null;
		}
	}
}
