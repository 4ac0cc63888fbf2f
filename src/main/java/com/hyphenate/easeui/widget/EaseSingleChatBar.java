/*
 * Lays out a horizontally scrolling row of game icons next to an order button. upDateView rebuilds
 * the icons from a list of urls, loading each through the shared ImageLoader, and reports the
 * index of a tapped icon through OnGameClick. The order button's click is attached separately
 * through setOrderButtonClickListener.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Bar under the single-chat title that shows the partner's sparring games as icons and an order
 * button.
 */
public class EaseSingleChatBar extends LinearLayout {

    public interface OnGameClick {
        void onItemClisked(int postion);
    }

    private final LinearLayout iconContainer;
    private final TextView orderButton;
    private OnGameClick onGameClick;

    public EaseSingleChatBar(Context context) {
        this(context, null);
    }

    public EaseSingleChatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp converted to pixels and truncated. The order button uses twice this as its side
        // padding.
        int pad = (int) (getResources().getDisplayMetrics().density * 8);
        setPadding(pad, pad, pad, pad);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        iconContainer = new LinearLayout(context);
        iconContainer.setOrientation(HORIZONTAL);
        scroll.addView(iconContainer);
        // The scroll view takes the remaining width with weight 1, so the order button keeps its
        // natural size at the right.
        addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        orderButton = new TextView(context);
        orderButton.setText("下单");
        orderButton.setTextColor(Color.WHITE);
        orderButton.setBackgroundColor(Color.parseColor("#FF8916"));
        orderButton.setPadding(pad * 2, pad, pad * 2, pad);
        addView(orderButton);
    }

    /** Shows one icon per game url, iconSize pixels square and margin pixels apart. */
    public void upDateView(Context context, int iconSize, int margin, List<String> icons) {
        // Old icons are cleared first, so repeated calls do not pile up. An empty list leaves the
        // row empty.
        iconContainer.removeAllViews();
        for (int i = 0; i < icons.size(); i++) {
            // A final copy of i for the listener, so each icon reports its own index in icons.
            final int position = i;
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            // The margin follows every icon, the last one included.
            lp.rightMargin = margin;
            iconContainer.addView(icon, lp);
            ImageLoader.getInstance().displayImage(icons.get(i), icon);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after upDateView still
                    // receives taps.
                    if (onGameClick != null) {
                        onGameClick.onItemClisked(position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnGameClick listener) {
        onGameClick = listener;
    }

    public void setOrderButtonClickListener(OnClickListener listener) {
        orderButton.setOnClickListener(listener);
    }
}
