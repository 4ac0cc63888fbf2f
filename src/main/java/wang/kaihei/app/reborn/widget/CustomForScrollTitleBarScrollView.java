/*
 * ScrollView that forwards each change of its vertical scroll offset to one listener.
 */
package wang.kaihei.app.reborn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position, e.g. to show a title bar past a point.
 */
public class CustomForScrollTitleBarScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Holds only one listener; setting another replaces it, and null stops the reports.
     */
    private OnScrollListener listener;

    public CustomForScrollTitleBarScrollView(Context context) {
        super(context);
    }

    public CustomForScrollTitleBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener l) {
        listener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new top scroll offset in pixels, 0 at the top.
        if (listener != null) listener.onScroll(t);
    }
}
