/*
 * A centred row holding a small spinner and a text label, driven by PullToRefreshBase through
 * setState. The header flag fixed at construction picks the pull-down wording, otherwise the
 * pull-up wording. The spinner shows only in REFRESHING, and the no-more-data text can be replaced
 * at any time.
 */
package wang.kaihei.app.reborn.widget.listview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Row at the bottom (or, as header, at the top) of a PullToRefreshBase showing its pull state.
 */
public class FooterLoadingLayout extends LinearLayout {
    /**
     * PullToRefreshBase moves rows through PULLING below its threshold, RELEASE_TO_REFRESH at or
     * past it and REFRESHING after release, then back to RESET. It never sets NO_MORE_DATA itself.
     */
    static final int RESET = 0, PULLING = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3, NO_MORE_DATA = 4;

    private final boolean header;
    private final ProgressBar progress;
    private final TextView text;
    private String noMoreDataText = "没有更多数据了";
    private int state = RESET;

    public FooterLoadingLayout(Context context) {
        this(context, false);
    }

    FooterLoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        addView(progress);
        addView(text);
        setState(RESET);
    }

    public void setNoMoreDataText(String text) {
        noMoreDataText = text;
        // The label changes at once only while NO_MORE_DATA is showing; otherwise the new text is
        // used on the next switch to that state.
        if (state == NO_MORE_DATA) this.text.setText(text);
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        progress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case PULLING:
                text.setText(header ? "下拉可以刷新" : "上拉可以加载更多");
                break;
            case RELEASE_TO_REFRESH:
                text.setText(header ? "松开后刷新" : "松开后加载");
                break;
            case REFRESHING:
                text.setText(header ? "正在刷新..." : "正在加载...");
                break;
            case NO_MORE_DATA:
                text.setText(noMoreDataText);
                break;
            default:
                // RESET, like any value outside the constants, empties the label.
                text.setText("");
                break;
        }
    }
}
