/*
 * Shows a paged list of experience history records fetched from the server, with pull-to-refresh
 * and load-more at the bottom. The first load, both gestures and reloadData all go through
 * fetchJifenRecordFromServer. It posts a cursor and a page size of 20, then replaces or appends
 * the adapter's items. After each successful page the swipe container is resized to the summed
 * height of the list items.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.adapter.ExperRecordAdapter;
import wang.kaihei.app.ui.peiwan.bean.ExperRecordItem;
import wang.kaihei.app.ui.peiwan.bean.ExperRecordModel;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringExperienceRecordActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BottomRefreshListView.OnLoadMoreListener {

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.lv_jifen_record_list)
    BottomRefreshListView lvJifenRecordList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    private ExperRecordAdapter trAdapter;

    /**
     * Items of the last page received; replaced on each successful response.
     */
    private List<ExperRecordItem> experRecordItemList = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_exper_record);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

            }
        });

        trAdapter = new ExperRecordAdapter(this, R.layout.item_sparring_expire_record);

        swipeContainer.setColorSchemeResources(R.color.progress_red_color);
        swipeContainer.setOnRefreshListener(this);

        lvJifenRecordList.setOnLoadMoreListener(this);
        lvJifenRecordList.setAdapter(trAdapter);

    }

    @Override
    public void initData() {
        super.initData();
        // The refresh indicator is switched on through post, so it runs after the current
        // initialization pass; onRefresh then starts the first fetch.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Neither refresh nor load-more: cursor 0, the list is replaced, and load is true for the
        // listener.
        fetchJifenRecordFromServer(false, false);
    }

    private void fetchJifenRecordFromServer(final boolean isRefresh, final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        int itemCount = trAdapter.getCount();
        // On load-more the cursor is the index of the last adapter item: if the last record has
        // index 57, the request sends cursor 57 and size 20. An empty adapter falls back to cursor
        // 0 even on load-more.
        if (itemCount > 0 && isLoadMore) {
            params.put("cursor", String.valueOf(trAdapter.getItem(itemCount - 1).index));
        } else {
            params.put("cursor", "0");
        }
        params.put("size", "20");
        Requester requester = Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v10/mentor/exphistory")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this);

        // Only a plain reload, with both flags false, passes true to getInstance; refresh and
        // load-more pass false.
        boolean load = true;
        if (isLoadMore || isRefresh) {
            load = false;
        } else {
            load = true;
        }
        requester.request(new AbstractListener<String>(getInstance(load)) {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    ExperRecordModel model = JsonUtil.parseObj(ExperRecordModel.class, response);
                    if (model != null) {
                        experRecordItemList = model.list;
                        // Refresh and reload replace the items, while load-more appends them.
                        if (!isLoadMore) {
                            trAdapter.clearData();
                        }

                        trAdapter.addAll(experRecordItemList);

                        // An empty page during load-more marks the list as fully loaded; onRefresh
                        // calls resetAll before fetching again.
                        if (experRecordItemList.size() < 1 && isLoadMore) {
                            lvJifenRecordList.onAllLoaded();
                        }

                        setRefreshContainerHeight();

                        // The error view also serves as the empty state: it appears whenever the
                        // adapter ends up with no items.
                        if (trAdapter != null && trAdapter.getCount() == 0) {
                            showErrorView();
                        } else {
                            hideErrorView();
                        }
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
                // A failure shows the error view even while earlier items are still listed.
                showErrorView();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops both the bottom loader and the swipe indicator once the request has
                // finished.
                lvJifenRecordList.onLoadMoreComplete();
                swipeContainer.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets the list's load-more state before asking for the first page again.
        lvJifenRecordList.resetAll();
        fetchJifenRecordFromServer(true, false);
    }

    @Override
    public void onLoadMore() {
        fetchJifenRecordFromServer(false, true);
    }

    /**
     * Sets the swipe container's height to the sum of the measured heights of every adapter item
     * except the last. measure(0, 0) measures each item with unspecified size: three items of 100
     * px give len 2 and a height of 200 px, and a single item gives 0.
     */
    private void setRefreshContainerHeight() {
        int totalHeight = 0;
        ListAdapter adapter = lvJifenRecordList.getAdapter();
        int len = adapter.getCount() - 1;
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, lvJifenRecordList);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // The container must sit in a RelativeLayout, since its layout params are cast to that
        // type.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeContainer.getLayoutParams();
        layoutParams.height = totalHeight;
        swipeContainer.setLayoutParams(layoutParams);

    }
}
