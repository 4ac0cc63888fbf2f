/*
 * HorizontalScrollView that tells one listener, after each scroll and each layout, whether the
 * right edge of its first child is in view. Reporting after layout gives the listener a first
 * answer before any scroll.
 */
package wang.kaihei.app.reborn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports whether it shows the right end of its content.
 */
public class HorizontalScrollviewForScrollListener extends HorizontalScrollView {

    public interface OnScrollListener {
        void hasRreachedRight(Boolean reached);
    }

    private OnScrollListener listener;

    public HorizontalScrollviewForScrollListener(Context context) {
        super(context);
    }

    public HorizontalScrollviewForScrollListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener l) {
        listener = l;
    }

    private void report() {
        View child = getChildAt(0);
        // Nothing is reported without a listener or while the view has no child.
        if (listener != null && child != null) {
            // The visible right edge is scrollX plus the width inside the padding. With width 400,
            // no padding and a 1000 px child, this is true from scrollX 600, and a child narrower
            // than the view gives true at once.
            listener.hasRreachedRight(getScrollX() + getWidth() - getPaddingLeft() - getPaddingRight() >= child.getWidth());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        report();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        report();
    }
}
