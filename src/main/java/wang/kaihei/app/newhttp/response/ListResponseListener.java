/*
 * Handles list responses. The base class's parseResponseData sees that a class extends this one
 * directly, so it parses the JSON into a List of the element type that class names. onSuccess
 * marks the bottom list as fully loaded when a page comes back short. onCompleted first lets the
 * base class hide the loading view and drop the activity, then stops the refresh spinner and the
 * load-more footer; null widgets are skipped.
 */
package wang.kaihei.app.newhttp.response;

import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import java.util.List;

import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.BottomRefreshListView;

public class ListResponseListener<T> extends AbstractListener<List<T>> {
    public static final int DEFAULT_PAGE_SIZE = 10;

    protected SwipeRefreshLayout refreshLayout;
    protected BottomRefreshListView refreshListView;
    private int pageSize = DEFAULT_PAGE_SIZE;

    /**
     * Without an activity the base class holds a null reference, so no loading view is shown.
     */
    public ListResponseListener(SwipeRefreshLayout refreshLayout, BottomRefreshListView refreshListView) {
        this.refreshLayout = refreshLayout;
        this.refreshListView = refreshListView;
    }

    public ListResponseListener(SwipeRefreshLayout refreshLayout, BottomRefreshListView refreshListView, int pageSize) {
        this.refreshLayout = refreshLayout;
        this.refreshListView = refreshListView;
        this.pageSize = pageSize;
    }

    public ListResponseListener(BaseActivity activity, SwipeRefreshLayout refreshLayout, BottomRefreshListView refreshListView) {
        super(activity);
        this.refreshLayout = refreshLayout;
        this.refreshListView = refreshListView;
    }

    public ListResponseListener(BaseActivity activity, SwipeRefreshLayout refreshLayout, BottomRefreshListView refreshListView, int pageSize) {
        super(activity);
        this.refreshLayout = refreshLayout;
        this.refreshListView = refreshListView;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(List<T> response) {
        // A null list throws here, and parseResponseData passes that exception to onFailure.
        int dataCount = response.size();
        // With the default size of 10, a page of 7 items calls onAllLoaded, while a page of 10
        // items leaves loading more open.
        if (dataCount < pageSize && refreshListView != null) {
            refreshListView.onAllLoaded();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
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
