// Stand-in for the app's modified Volley (com.android.volley, not served): Listener carries
// onResponse, onErrorResponse and onStart; requests take their listener; sent over HttpURLConnection.
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;

/** An ImageView that loads its url through an ImageLoader. */
public class NetworkImageView extends ImageView {
    private int mDefaultImageId;
    private int mErrorImageId;
    private String mUrl;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int id) {
        mDefaultImageId = id;
    }

    public void setErrorImageResId(int id) {
        mErrorImageId = id;
    }

    public void setImageUrl(final String url, ImageLoader loader) {
        mUrl = url;
        if (mDefaultImageId != 0) {
            setImageResource(mDefaultImageId);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // Loads at once with the view's current size, which is 0 before layout and so sets no
        // limit; Volley's NetworkImageView waits for layout.
        loader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (url.equals(mUrl)) {
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (url.equals(mUrl) && mErrorImageId != 0) {
                    setImageResource(mErrorImageId);
                }
            }
        }, getWidth(), getHeight());
    }
}
