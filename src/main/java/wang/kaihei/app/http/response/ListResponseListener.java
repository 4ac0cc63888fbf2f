/*
 * Listener for paged list requests that adds list handling to ResponseListener's loading-view
 * handling. Each completion, success or error, stops the pull-to-refresh spinner and ends the list
 * view's load-more state. A success with fewer items than pageSize marks the list as fully loaded.
 * Either widget may be null and is then skipped.
 */
package wang.kaihei.app.http.response;

import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import java.util.List;

import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.BottomRefreshListView;

/**
 * 列表结果返回监听器
 */
public class ListResponseListener<T> extends ResponseListener<List<T>> {

    protected SwipeRefreshLayout     refreshLayout;

    protected BottomRefreshListView  refreshListView;

    public static final int          DEFAULT_PAGE_SIZE = 10;

    /**
     * Page length used to detect the last page; constructors without a pageSize argument keep 10.
     */
    private int                      pageSize          = DEFAULT_PAGE_SIZE;

    /**
     * 构造函数
     *
     * @param refreshLayout
     * @param refreshListView
     */
    public ListResponseListener(SwipeRefreshLayout refreshLayout,
            BottomRefreshListView refreshListView) {
        // Without an activity, the implicit super() stores a weak reference to null, so no loading
        // view is shown or hidden.
        this.refreshLayout = refreshLayout;
        this.refreshListView = refreshListView;
    }

    /**
     * 构造函数
     *
     * @param refreshLayout
     * @param refreshListView
     * @param pageSize
     */
    public ListResponseListener(SwipeRefreshLayout refreshLayout,
            BottomRefreshListView refreshListView, int pageSize) {
        this.refreshLayout = refreshLayout;
        this.refreshListView = refreshListView;
        this.pageSize = pageSize;
    }

    /**
     * 构造函数
     *
     * @param activity
     * @param refreshLayout
     * @param refreshListView
     */
    public ListResponseListener(BaseActivity activity, SwipeRefreshLayout refreshLayout,
            BottomRefreshListView refreshListView) {
        super(activity);
        this.refreshLayout = refreshLayout;
        this.refreshListView = refreshListView;
    }

    public ListResponseListener(BaseActivity activity, SwipeRefreshLayout refreshLayout,
            BottomRefreshListView refreshListView, int pageSize) {
        super(activity);
        this.refreshLayout = refreshLayout;
        this.refreshListView = refreshListView;
        this.pageSize = pageSize;
    }

    @Override
    public void onResponse(List<T> response) {
        // super.onResponse calls onCompleted, which this class overrides, so the spinner and
        // footer are reset before the page-size check runs.
        super.onResponse(response);

        int dataCount = response.size();
        // With pageSize 10, a page of 7 items calls onAllLoaded. A page of exactly 10 leaves more
        // pages loadable, so the next request, if it returns 0 items, is the one that stops
        // loading.
        if (dataCount < pageSize && refreshListView != null) {
            refreshListView.onAllLoaded();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        // Runs after the base class has hidden the loading view and dropped the activity
        // reference.
        UIHelper.onErrorResponse(error);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (refreshListView != null) {
            refreshListView.onLoadMoreComplete();
        }
    }

}
