// Stand-in for KJFrame (org.kymjs.kjframe): loads network images into views (through Glide).
package org.kymjs.kjframe;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

public class KJBitmap {

    private void display(Builder b) {
        if (b.view == null) return;
        DrawableRequestBuilder<String> req = Glide.with(b.view.getContext().getApplicationContext())
                .load(b.url);
        if (b.loadRes != 0) req = req.placeholder(b.loadRes);
        if (b.errorRes != 0) req = req.error(b.errorRes);
        if (b.view instanceof ImageView) {
            req.into((ImageView) b.view);
            return;
        }
        req.into(new ViewTarget<View, GlideDrawable>(b.view) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (placeholder != null) view.setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (errorDrawable != null) view.setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                view.setBackground(resource);
            }
        });
    }

    /** What to show where: view, image URL, and the drawables shown while loading and on error. */
    public static class Builder {
        private View view;
        private String url;
        private int loadRes;
        private int errorRes;

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder imageUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder loadBitmapRes(int resId) {
            this.loadRes = resId;
            return this;
        }

        public Builder errorBitmapRes(int resId) {
            this.errorRes = resId;
            return this;
        }

        public void display(KJBitmap kjb) {
            kjb.display(this);
        }
    }
}
