/*
 * Shows a paged list of records from the charmhistory endpoint, with pull-to-refresh on the swipe
 * container and load-more at the bottom of the list. initData shows the spinner and calls
 * onRefresh. onRefresh, onLoadMore and reloadData all go through fetchJifenRecordFromServer and
 * differ only in the cursor sent and whether a progress indicator is shown. A successful response
 * replaces or extends the adapter's items, resizes the swipe container and turns the error view on
 * or off, and completion of the request stops both loading indicators.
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
import wang.kaihei.app.ui.peiwan.adapter.MeiliRecordAdapter;
import wang.kaihei.app.ui.peiwan.bean.MeiliRecordItem;
import wang.kaihei.app.ui.peiwan.bean.MeiliRecordModel;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringMeiliRecordActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BottomRefreshListView.OnLoadMoreListener {

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;

    /**
     * Holds only the latest page from the server; the adapter keeps the accumulated items.
     */
    private List<MeiliRecordItem> jifenRecordItemList = null;

    @Bind(R.id.lv_jifen_record_list)
    BottomRefreshListView meiliRecordList;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    private MeiliRecordAdapter trAdapter;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_meili_record);

    }

    @Override
    public void initWidget() {
        super.initWidget();

        commonTitleBar.setRightTextVisible(View.VISIBLE);
        commonTitleBar.setRightTextStr("帮助");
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
                UIHelper.showWebView(SparringMeiliRecordActivity.this, BaseConfig.getHostHttps() + "/page/meilizhi", "帮助");
            }
        });
        trAdapter = new MeiliRecordAdapter(this, R.layout.item_sparring_meili_record);
        swipeContainer.setColorSchemeResources(R.color.progress_red_color);
        swipeContainer.setOnRefreshListener(this);
        meiliRecordList.setOnLoadMoreListener(this);
        meiliRecordList.setAdapter(trAdapter);
    }


    @Override
    public void initData() {
        super.initData();
        // Posting defers setRefreshing until the container is laid out, while onRefresh below runs
        // at once, so the request starts before the spinner shows.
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
        // With both flags false the cursor is 0 and the progress indicator is shown.
        fetchJifenRecordFromServer(false, false);
    }


    private void fetchJifenRecordFromServer(boolean isRefresh, final boolean isLoadMore) {

        Map<String, String> params = new HashMap<>();
        int itemCount = trAdapter.getCount();

        // Load more continues after the last loaded record: with 20 items held, the cursor is item
        // 19's index. Refresh, reload or an empty adapter starts from cursor 0.
        if (itemCount > 0 && isLoadMore) {
            params.put("cursor", "" + trAdapter.getItem(itemCount - 1).index);
        } else {
            params.put("cursor", "" + 0);
        }

        params.put("size", "" + 20);
        Requester requester = Requester.post().url(BaseConfig.getHostPHttps() + "/api/v10/user/charmhistory")
                .params(params).tag(getClass().getSimpleName())
                .build(this);
        // Pull-to-refresh and load-more already have their own indicators, so the progress passed
        // to the listener is on only for reloadData.
        boolean showProgress = !isLoadMore && !isRefresh;
        requester.request(new AbstractListener<String>(getInstance(showProgress)) {

            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    return;
                }
                MeiliRecordModel model = JsonUtil.parseObj(MeiliRecordModel.class, response);
                if (model == null) {
                    return;
                }
                jifenRecordItemList = model.list;
                // A refresh or reload replaces the list, and load more appends to it.
                if (!isLoadMore) {
                    trAdapter.clearData();
                }
                trAdapter.addAll(jifenRecordItemList);
                // An empty page during load more means nothing is left, so the list stops asking
                // for more; onRefresh calls resetAll to allow loading again.
                if (jifenRecordItemList.size() < 1 && isLoadMore) {
                    meiliRecordList.onAllLoaded();
                }

                setRefreshContainerHeight();

                // The error view also serves as the empty state and is shown whenever no records
                // are held after the update.
                if (trAdapter != null && trAdapter.getCount() == 0) {
                    showErrorView();
                } else {
                    hideErrorView();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);

                showErrorView();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                // Both indicators are cleared on success and failure alike, whichever of them
                // started the request.
                meiliRecordList.onLoadMoreComplete();
                swipeContainer.setRefreshing(false);

            }
        });

    }

    @Override
    public void onRefresh() {
        meiliRecordList.resetAll();
        fetchJifenRecordFromServer(true, false);
    }

    @Override
    public void onLoadMore() {
        fetchJifenRecordFromServer(false, true);

    }

    /**
     * Sets the swipe container's height to the sum of the item heights, each measured with
     * unspecified specs. The loop stops at count - 1, so with 5 items it adds items 0 to 3; with
     * an empty adapter len is -1 and the height becomes 0.
     */
    private void setRefreshContainerHeight() {
        int totalHeight = 0;
        ListAdapter adapter = meiliRecordList.getAdapter();
        int len = (adapter).getCount() - 1;
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, meiliRecordList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // The cast requires the container's parent to be a RelativeLayout; any other parent makes
        // it throw.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeContainer.getLayoutParams();
        layoutParams.height = totalHeight;
        swipeContainer.setLayoutParams(layoutParams);
    }
}
