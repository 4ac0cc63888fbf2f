// Stand-in for the app's modified Volley (com.android.volley, not served): Listener carries
// onResponse, onErrorResponse and onStart; requests take their listener; sent over HttpURLConnection.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Loads images through the queue, keeping decoded bitmaps in memory by url and size. */
public class ImageLoader {

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(Bitmap bitmap);
    }

    private final RequestQueue mQueue;
    /**
     * Bitmaps are cached in this fixed 40-entry LruCache; Volley's ImageLoader uses the ImageCache
     * its caller passes in.
     */
    private final android.util.LruCache<String, Bitmap> mCache = new android.util.LruCache<>(40);

    public ImageLoader(RequestQueue queue) {
        mQueue = queue;
    }

    public void get(final String url, final ImageListener listener, int maxWidth, int maxHeight) {
        final String key = maxWidth + "x" + maxHeight + url;
        Bitmap cached = mCache.get(key);
        if (cached != null) {
            listener.onResponse(cached);
            return;
        }
        // Each miss sends its own request, with no main-thread check and no merging of requests
        // already in flight for the same key, both of which Volley's ImageLoader does.
        mQueue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                mCache.put(key, response);
                listener.onResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }, maxWidth, maxHeight, Bitmap.Config.ARGB_8888));
    }

    /** Shows defaultRes until the bitmap comes, errorRes on failure; corners rounded by radius if asked. */
    public static ImageListener getImageListener(final ImageView view, final boolean needCorner, final int cornerRadius,
            int defaultRes, final int errorRes) {
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
        return new ImageListener() {
            @Override
            public void onResponse(Bitmap bitmap) {
                view.setImageBitmap(needCorner ? round(bitmap, cornerRadius) : bitmap);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorRes != 0) {
                    view.setImageResource(errorRes);
                }
            }
        };
    }

    private static Bitmap round(Bitmap src, int radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }
}
