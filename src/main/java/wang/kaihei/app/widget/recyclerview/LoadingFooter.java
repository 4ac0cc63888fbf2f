/*
 * Builds a centred row holding a small spinner and a label, and maps each State to padding,
 * visibility and text. setState is the one place that changes the look, so the constructor ends by
 * calling it with Normal.
 */
package wang.kaihei.app.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer row of a paged RecyclerView showing its load state.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /** Nothing to show. */
        Normal,
        /** All pages are loaded. */
        TheEnd,
        /** The next page is loading. */
        Loading,
        /** Loading failed; a click retries. */
        NetWorkError
    }

    /**
     * Read back by getState and written only by setState.
     */
    private State state = State.Normal;
    private final ProgressBar progress;
    private final TextView text;
    private final int pad;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Twelve density-independent pixels turned into raw pixels and truncated. At density 3
        // this is 36, and the label's left padding is half of it, 18.
        pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setPadding(pad / 2, 0, 0, 0);
        addView(progress);
        addView(text);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State status) {
        state = status;
        // Normal gets zero padding, and with both children gone the wrap-content row collapses to
        // no height. Every other state gets pad on all four sides.
        int p = status == State.Normal ? 0 : pad;
        setPadding(p, p, p, p);
        text.setVisibility(status == State.Normal ? GONE : VISIBLE);
        // Only Loading shows the spinner; TheEnd and NetWorkError show the label alone.
        progress.setVisibility(status == State.Loading ? VISIBLE : GONE);
        switch (status) {
            case Loading:
                text.setText("正在加载...");
                break;
            case TheEnd:
                text.setText("没有更多了");
                break;
            case NetWorkError:
                text.setText("网络不给力，点击重试");
                break;
            default:
                text.setText("");
                break;
        }
    }
}
