package wang.kaihei.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list or page while it loads, failed to load or has nothing to show. A click in the
 * error or no-data state goes to the layout click listener (usually to load again).
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progress;
    private final TextView text;
    private String noDataContent = "暂无数据";
    private OnClickListener listener;
    private int errorType = HIDE_LAYOUT;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        progress = new ProgressBar(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        addView(progress);
        addView(text);
        super.setOnClickListener(this);
        if (attrs == null) {
            setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setErrorType(NETWORK_LOADING);
    }

    public void setOnLayoutClickListener(OnClickListener l) {
        listener = l;
    }

    /** One of NETWORK_ERROR, NETWORK_LOADING, NODATA, HIDE_LAYOUT. */
    public void setErrorType(int type) {
        errorType = type;
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        progress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        text.setVisibility(type == NETWORK_LOADING ? GONE : VISIBLE);
        if (type == NETWORK_ERROR) text.setText("网络不给力，点击重新加载");
        else if (type == NODATA) text.setText(noDataContent);
        setClickable(type == NETWORK_ERROR || type == NODATA);
    }

    public void setNoDataContent(String content) {
        noDataContent = content;
        if (errorType == NODATA) text.setText(content);
    }

    public void dismiss() {
        setErrorType(HIDE_LAYOUT);
    }

    public void showNetErrorView() {
        setErrorType(NETWORK_ERROR);
    }

    public void showNoDataView() {
        setErrorType(NODATA);
    }

    public void hideEmptyView() {
        setErrorType(HIDE_LAYOUT);
    }

    @Override
    public void onClick(View v) {
        if ((errorType == NETWORK_ERROR || errorType == NODATA) && listener != null) listener.onClick(v);
    }
}
