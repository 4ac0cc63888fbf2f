/*
 * Builds a fixed-height title bar in code from three padded rows placed left, centre and right in
 * a RelativeLayout. The left row holds a back glyph. The centre row holds the title and a hidden
 * arrow. The right row holds sign-in and signed labels, an extra image, a right image and a right
 * text, most of them hidden at first. setRightImageResource and setRightText each show one of the
 * right image or text and hide the other. Click listeners attach to whole rows, except the extra
 * image, which takes its own.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the chat screen: back on the left, title with an optional arrow in the middle, and
 * on the right an image or text, an extra image and the sign-in / signed views.
 */
public class EaseTitleBar extends RelativeLayout {
    private final LinearLayout leftLayout;
    private final LinearLayout titleLayout;
    private final TextView titleView;
    private final TextView arrowView;
    private final LinearLayout rightLayout;
    private final ImageView rightImage;
    private final TextView rightText;
    private final ImageView extraImage;
    private final TextView signView;
    private final TextView signedView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp serves as both the bar's minimum height and the fixed height of each row.
        int h = dp(48);
        setMinimumHeight(h);
        setBackgroundColor(Color.parseColor("#FF8916"));

        leftLayout = row(context);
        // The back glyph has no listener of its own; taps on it reach the listener set with
        // setLeftLayoutClickListener.
        TextView back = text(context, "‹", 28);
        leftLayout.addView(back);
        addView(leftLayout, params(h, ALIGN_PARENT_LEFT));

        titleLayout = row(context);
        titleView = text(context, "", 18);
        arrowView = text(context, "▾", 16);
        arrowView.setVisibility(GONE);
        titleLayout.addView(titleView);
        titleLayout.addView(arrowView);
        // The title row is centred on the whole bar, not on the space between the left and right
        // rows.
        addView(titleLayout, params(h, CENTER_IN_PARENT));

        rightLayout = row(context);
        signView = text(context, "签到", 14);
        signedView = text(context, "已签到", 14);
        signView.setVisibility(GONE);
        signedView.setVisibility(GONE);
        extraImage = new ImageView(context);
        extraImage.setVisibility(GONE);
        // The right image starts visible but has no picture until setRightImageResource is called.
        rightImage = new ImageView(context);
        rightText = text(context, "", 14);
        rightText.setVisibility(GONE);
        rightLayout.addView(signView);
        rightLayout.addView(signedView);
        // Both images get fixed 40dp squares. The row order is sign, signed, extra image, right
        // image, right text.
        rightLayout.addView(extraImage, new LinearLayout.LayoutParams(dp(40), dp(40)));
        rightLayout.addView(rightImage, new LinearLayout.LayoutParams(dp(40), dp(40)));
        rightLayout.addView(rightText);
        addView(rightLayout, params(h, ALIGN_PARENT_RIGHT));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private LinearLayout row(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(8), 0, dp(8), 0);
        return layout;
    }

    /**
     * sp is the text size in scaled pixels, the unit setTextSize(float) uses.
     */
    private TextView text(Context context, String s, int sp) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(Color.WHITE);
        t.setPadding(dp(4), 0, dp(4), 0);
        return t;
    }

    /**
     * The width wraps the content. rule is a RelativeLayout verb such as ALIGN_PARENT_LEFT.
     */
    private LayoutParams params(int height, int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(rule);
        return lp;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleClickListener(OnClickListener listener) {
        // Set on the row, so taps on both the title and the arrow reach it.
        titleLayout.setOnClickListener(listener);
    }

    public void showImageArrow(boolean show) {
        arrowView.setVisibility(show ? VISIBLE : GONE);
    }

    public void rotateImageArrow(float degrees) {
        // Sets an absolute rotation; it does not add to the previous value.
        arrowView.setRotation(degrees);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        // Covers the whole right row, including the sign views unless callers give them listeners
        // through getSignView and getSignedView.
        rightLayout.setOnClickListener(listener);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    /** Shows text instead of the right image, in the colour of colorRes. */
    public void setRightText(String text, int colorRes) {
        rightText.setText(text);
        // colorRes must be a colour resource id; it is looked up in resources, not used as a
        // colour value.
        rightText.setTextColor(getResources().getColor(colorRes));
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
    }

    public void setExtraImageResource(int resId) {
        // Does not change visibility. The extra image stays hidden until setExtraImageVisibility
        // shows it.
        extraImage.setImageResource(resId);
    }

    public void setExtraImageVisibility(int visibility) {
        extraImage.setVisibility(visibility);
    }

    public void setExtraImageClickListener(OnClickListener listener) {
        extraImage.setOnClickListener(listener);
    }

    /**
     * Both sign views start hidden. Callers fetch them to show or hide them and to attach
     * listeners.
     */
    public View getSignView() {
        return signView;
    }

    public View getSignedView() {
        return signedView;
    }
}
