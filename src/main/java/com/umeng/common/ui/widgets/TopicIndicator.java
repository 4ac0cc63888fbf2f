/*
 * Horizontal strip of generated TextView tabs with an orange underline drawn across the bottom of
 * the row. Each tab is as wide as the screen width divided by visibleTabCount. setTabItemTitles
 * builds the tabs, and setViewPager links the strip to a pager. Scrolling updates current and
 * offset so that dispatchDraw slides the underline between tabs, and selecting a page recolours
 * the titles. The paint's colour doubles as the colour of the highlighted title.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one title per page, the current one highlighted and underlined; the
 * underline follows the pager while it scrolls.
 */
public class TopicIndicator extends LinearLayout {

    public interface IndicatorListener {
        /** Lets the owner put click listeners on the tab views (the children). */
        void SetItemClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Number of tabs that fit across the screen width. It is kept at least 1, so the division in
     * tabParams never divides by zero.
     */
    private int visibleTabCount = 4;
    private int current;
    private float offset;

    public TopicIndicator(Context context) {
        this(context, null);
    }

    public TopicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#FF8916"));
    }

    /**
     * Existing tabs get new layout params so they resize at once. Tabs added later pick up the
     * count through tabParams.
     */
    public void setVisibleTabCount(int count) {
        visibleTabCount = Math.max(1, count);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(tabParams());
        }
    }

    private LayoutParams tabParams() {
        // Width comes from the display, not from this view. For example, a 1080 px wide screen
        // with 4 visible tabs gives 270 px tabs, and more titles than visibleTabCount run past the
        // screen edge.
        return new LayoutParams(getResources().getDisplayMetrics().widthPixels / visibleTabCount,
                LayoutParams.MATCH_PARENT);
    }

    public void setTabItemTitles(String[] titles) {
        // Old tabs are removed first, so calling this again replaces the tabs rather than adding
        // to them. Passing null leaves the strip empty.
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (getResources().getDisplayMetrics().density * 10);
            tab.setPadding(0, pad, 0, pad);
            addView(tab, tabParams());
        }
        // Reapplies the remembered position so the new titles show the right highlight.
        highlight(current);
    }

    public void setViewPager(final ViewPager viewPager, int position) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager reports the left page and the fraction scrolled toward the next one.
                // For example, position 1 with offset 0.5 means halfway from page 1 to page 2.
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is added before setCurrentItem, so the pager's callbacks for this jump
        // reach the strip. current and highlight are also set directly, for the case where the
        // item does not change.
        viewPager.setCurrentItem(position);
        current = position;
        highlight(position);
    }

    /**
     * Only forwards to the listener, which does the actual wiring of clicks on the child tabs.
     */
    public void SetIndictorClick(IndicatorListener listener) {
        if (listener != null) {
            listener.SetItemClick();
        }
    }

    /**
     * The chosen tab gets the underline colour and the others dark gray. The instanceof check
     * skips any child that is not a TextView.
     */
    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(i == position ? paint.getColor() : Color.DKGRAY);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the underline lies on top of them.
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = getChildAt(0).getWidth();
        // Every tab shares the first child's width because tabParams sizes them alike. For
        // example, current 1 with offset 0.5 and 270 px tabs puts the left edge at 405 px, halfway
        // between tab 1 and tab 2. The bar is 2 dp high along the bottom edge.
        float left = (current + offset) * tabWidth;
        float height = getResources().getDisplayMetrics().density * 2;
        canvas.drawRect(left, getHeight() - height, left + tabWidth, getHeight(), paint);
    }
}
