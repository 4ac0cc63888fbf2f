// Stand-in for the app's modified Volley (com.android.volley, not served): Listener carries
// onResponse, onErrorResponse and onStart; requests take their listener; sent over HttpURLConnection.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

/** Decodes the body into a bitmap, scaled down to fit maxWidth x maxHeight (0: no limit). */
public class ImageRequest extends Request<Bitmap> {
    private final int mMaxWidth;
    private final int mMaxHeight;
    private final Bitmap.Config mConfig;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config config) {
        super(Method.GET, url, listener);
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mConfig = config;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = mConfig;
        // The full-size image is decoded before it is scaled; Volley's ImageRequest first reads
        // the bounds and decodes with a sample size.
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        }
        if ((mMaxWidth > 0 && bitmap.getWidth() > mMaxWidth) || (mMaxHeight > 0 && bitmap.getHeight() > mMaxHeight)) {
            float scale = Math.min(mMaxWidth > 0 ? (float) mMaxWidth / bitmap.getWidth() : 1f,
                    mMaxHeight > 0 ? (float) mMaxHeight / bitmap.getHeight() : 1f);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
