/*
 * Withdrawal history screen with cursor paging. Pull-to-refresh, the initial load, reloadData and
 * a successful withdraw result all fetch from cursor "0" and replace the list. Reaching the bottom
 * fetches the page after the last shown record and appends it. onCompleted stops both loading
 * indicators, and an empty list after a successful fetch shows the error view.
 */
package wang.kaihei.app.ui.peiwan.tixian;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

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
import wang.kaihei.app.ui.peiwan.tixian.adapter.TixianRecordAdapter;
import wang.kaihei.app.ui.peiwan.tixian.bean.TixianRecordBean;
import wang.kaihei.app.widget.BottomRefreshListView;

public class TixianRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BottomRefreshListView.OnLoadMoreListener {


    /**
     * Request code for the withdraw screen; a RESULT_OK under it triggers a refresh.
     */
    public static final int CODE_APPLY_TIXIAN = 2000;
    @Bind(R.id.lv_tixian_record_list)
    BottomRefreshListView lvTixianRecordList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    private TixianRecordAdapter trAdapter;


    @Override
    public void setRootView() {

        setContentView(R.layout.activity_tixian_record);


    }

    @Override
    public void initWidget() {
        super.initWidget();

        trAdapter = new TixianRecordAdapter(this, R.layout.item_tixian_record);


        swipeContainer.setColorSchemeResources(R.color.progress_red_color);
        swipeContainer.setOnRefreshListener(this);

        lvTixianRecordList.setOnLoadMoreListener(this);
        lvTixianRecordList.setAdapter(trAdapter);

    }

    @Override
    public void initData() {
        super.initData();
        // Posted so the indicator is set after the view is laid out; the fetch itself starts at
        // once.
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
        fetchTixianRecordFromServer(false);

    }

    private void fetchTixianRecordFromServer(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        // Load more uses the last record's id as the cursor, e.g. with 20 rows whose last id is
        // "88" it sends "88"; a refresh, or load more on an empty list, sends "0".
        int itemCount = trAdapter.getCount();
        if (itemCount > 0 && isLoadMore) {
            params.put("cursor", trAdapter.getItem(itemCount - 1).getId());
        } else {
            params.put("cursor", "0");
        }
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/withdraw/list")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<TixianRecordBean>(getInstance(!isLoadMore)) {
                    @Override
                    public void onSuccess(TixianRecordBean response) {
                        // A refresh clears only after the response arrives, so old rows stay
                        // visible while loading and after a failure.
                        if (!isLoadMore) {
                            trAdapter.clearData();
                        }
                        List<TixianRecordBean.TiXianRecordList> responseList = response.getList();
                        trAdapter.addAll(responseList);


                        // An empty page while loading more marks the list fully loaded; resetAll
                        // in onRefresh clears that state.
                        if (responseList.size() < 1 && isLoadMore) {
                            lvTixianRecordList.onAllLoaded();
                        }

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

                        // Ends the load-more footer and the pull spinner, whichever one started
                        // this request.
                        lvTixianRecordList.onLoadMoreComplete();
                        swipeContainer.setRefreshing(false);
                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_APPLY_TIXIAN:
                    onRefresh();
                    break;
            }

        }

    }

    @Override
    public void onRefresh() {
        // Resets the list's load-more state before fetching the first page again.
        lvTixianRecordList.resetAll();
        fetchTixianRecordFromServer(false);

    }

    @Override
    public void onLoadMore() {
        fetchTixianRecordFromServer(true);

    }
}
