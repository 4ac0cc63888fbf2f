/*
 * Keeps a footer view and two flags, loading and allLoaded, that gate the load-more callback.
 * check() starts a load when the list has data rows and its last position is visible, then shows
 * the spinner and loading text. The caller must end each load with complete(), allLoaded() or
 * reset(), because check() does nothing while loading is set. allLoaded() shows the prompt and
 * blocks further loads until reset().
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer and load-more state shared by the lists that load their next page at the bottom.
 */
class LoadMoreFooter {
    interface Callback {
        void onLoadMore();
    }

    /** Always shown; its content collapses to nothing while hidden. */
    final FrameLayout view;
    private final LinearLayout content;
    private final ProgressBar progress;
    private final TextView text;
    private String loadingText = "加载中...";
    private String promptText = "已经没有更多了~";
    private boolean loading;
    private boolean allLoaded;

    LoadMoreFooter(Context context) {
        view = new FrameLayout(context);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setPadding(pad / 2, 0, 0, 0);
        content.addView(progress);
        content.addView(text);
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Starts collapsed, so the footer takes no visible height until a load begins.
        show(false, false);
    }

    private void show(boolean visible, boolean withProgress) {
        progress.setVisibility(withProgress ? View.VISIBLE : View.GONE);
        text.setVisibility(visible ? View.VISIBLE : View.GONE);
        content.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Starts a load when the list shows its last row and no load runs or the end was reached. */
    void check(ListView list, Callback callback) {
        if (callback == null || loading || allLoaded) return;
        // Counts only adapter rows, without headers and footers, so a list that holds nothing but
        // its decoration never triggers a load.
        int items = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        // Fires only once the very last position, footers included, is on screen; with 23
        // positions, for example, a load starts when getLastVisiblePosition() reaches 22.
        if (items <= 0 || list.getLastVisiblePosition() < list.getCount() - 1) return;
        // Set before the callback runs, so a check() made from inside onLoadMore returns early
        // instead of starting a second load.
        loading = true;
        text.setText(loadingText);
        show(true, true);
        callback.onLoadMore();
    }

    boolean isIdle(int scrollState) {
        return scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    void setLoadingText(String s) {
        loadingText = s;
        // The shown text changes at once only while a load runs; otherwise the new text is used by
        // the next check().
        if (loading) text.setText(s);
    }

    void setPromptText(String s) {
        promptText = s;
        // Re-applies the end state so a changed prompt shows immediately; a null or empty prompt
        // hides the footer content.
        if (allLoaded) allLoaded();
    }

    void complete() {
        // Leaves allLoaded untouched, so a list that has reached its end stays blocked.
        loading = false;
        show(false, false);
    }

    void allLoaded() {
        loading = false;
        allLoaded = true;
        text.setText(promptText);
        show(promptText != null && promptText.length() > 0, false);
    }

    void reset() {
        loading = false;
        allLoaded = false;
        show(false, false);
    }
}
