/*
 * Wraps one shared Volley request queue and image loader in a lazily built singleton, and sends
 * image loads and general requests into them. The image overloads come down to two paths: the
 * loader's get, called with either the caller's listener or one built for an ImageView, and a raw
 * ImageRequest added to the queue. Only some overloads skip blank URLs. After release, getInstance
 * must be called again, because the old instance's queue and loader fields are null.
 */
package wang.kaihei.framework.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import wang.kaihei.app.reborn.util.StringUtil;

public class CommonDataLoader {

	/** An error listener that also hears when its request starts. */
	public interface ErrorListener extends Response.ErrorListener {
		void onStart();
	}

	private static CommonDataLoader mInstance = null;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	private final int DEFAULT_IMG = 0;
	private final int DEFAULT_ERR_IMG = 0;

	private Context context;

	private CommonDataLoader(Context context) {
		this.context = context;
		mRequestQueue = Volley.newRequestQueue(this.context);
		mImageLoader = new ImageLoader(mRequestQueue);
	}

	public static CommonDataLoader getInstance(Context context) {
		if (null == mInstance) {
			// Keeps the application context, so the singleton does not hold on to whichever
			// activity first asked for it.
			mInstance = new CommonDataLoader(context.getApplicationContext());
		}
		return mInstance;
	}

	public RequestQueue getmRequestQueue() {
		return mRequestQueue;
	}

	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}

	public void startImageLoader(String url, ImageLoader.ImageListener listener) {
		if(!StringUtil.isBlank(url)){
			// Zero max width and height tell Volley to decode the image at its full size.
			mImageLoader.get(url, listener, 0, 0);
		}
	}

	public void startImageLoader(ImageView image, boolean needCorner, int cornelRadian, String url) {
		if(!StringUtil.isBlank(url)){
			startImageLoader(image, needCorner, cornelRadian, url, 0, 0);
		}
	}
	
	
	public void startImageLoaderWithDefaultImg(ImageView image, String url, int defaultImg, int errorImg) {
		if(!StringUtil.isBlank(url)){
			startImageLoader(image, false, 0, url, defaultImg, errorImg, 0, 0);
		}
	}	

	public void startImageLoader(ImageView image, boolean needCorner,int cornelRadian,  String url, int width, int height) {
		// Uses the default and error resource ids, both 0, and has no blank-URL check of its own.
		startImageLoader(image, needCorner, cornelRadian, url, DEFAULT_IMG, DEFAULT_ERR_IMG, width, height);
	}	

	public void startImageLoader(ImageView image, boolean needCorner,int cornelRadian,  String url, int defaultRes, int errorRes, int width, int height) {
		// Tags the view with its URL before the asynchronous load starts; this overload does no
		// blank check.
		image.setTag(url);
		mImageLoader.get(url, ImageLoader.getImageListener(image, needCorner, cornelRadian, defaultRes, errorRes), width, height);
	}
	
	 /** 
     * 图片异步请求
     */  
    public void startImageRequest(String url,  
            int width, int height , Response.Listener<Bitmap> listener) {   
            // No blank-URL check here; ARGB_8888 decodes at four bytes per pixel.
            getmRequestQueue().add(new ImageRequest(url,  
                    listener, width, height, Bitmap.Config.ARGB_8888));  
    }
    
    public void startImageRequest(String url,   Response.Listener<Bitmap> listener) {
    	if(!StringUtil.isBlank(url)){
    		startImageRequest(url, 0, 0, listener);
    	}
    }
	
	public void startNetworkImageLoader(NetworkImageView image, String url) {
		image.setTag(url);
		image.setImageUrl(url, getmImageLoader());
	}

	public void startNetworkImageLoader(NetworkImageView image, String url,
			int defaultRes, int errorRes) {
		image.setDefaultImageResId(defaultRes);
		image.setErrorImageResId(errorRes);
		startNetworkImageLoader(image, url);
	}

	public void request(Request<?> request) {
		// Each request gets the application context before it joins the queue.
		request.setContext(context);
		mRequestQueue.add(request);
	}

	public void cancelRequest(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	/**
	 * Stops the queue, then drops the loader, the queue and the singleton so the next getInstance
	 * builds a fresh set.
	 */
	public void release() { 
		mRequestQueue.stop();
		mImageLoader = null;
		mRequestQueue = null;
		mInstance = null;
	}

}
