/*
 * Shows a three-column grid of partners, fetched page by page from the receive list endpoint using
 * the game, service and mentor type taken from the launching intent. initWidget wires the title
 * bar, the adapter over the shared girls list, the grid, auto load-more and pull-to-refresh.
 * initData, reloadData and refresh all call load(0), which replaces the list. Load-more calls load
 * with the last item's id, which appends. Each response updates girls in place and then notifies
 * the adapter, and the error view is shown whenever the list ends up empty.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.sparring.model.ReceiveGirlsListDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.adapter.ReceiveGirlsListAdapter;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.LoadMoreRecyclerView;

/**
 * The partners an order of this game, service and partner type would be pushed to (the
 * "receive list" that InvitationConfirmActivity previews), three to a row, paged by the last id.
 */
public class ReceiveOrderGirlsActivity extends BaseActivity {

    /**
     * 18 items fill six rows of three. A page of fewer than 18 items turns load-more off.
     */
    private static final int PAGE_SIZE = 18;
    /**
     * This same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned, and each change must be followed by a notify call.
     */
    private final List<ReceiveGirlsListDataModel> girls = new ArrayList<>();
    private ReceiveGirlsListAdapter adapter;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_receive_order_girls);
    }

    @Override
    public void initWidget() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("可接单陪练");
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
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
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_container);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_view);
        adapter = new ReceiveGirlsListAdapter(this, girls, true, new ReceiveGirlsListAdapter.RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes girls directly, so the list and the adapter must
                // not fall out of step.
                new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(ReceiveOrderGirlsActivity.this),
                        girls.get(position).userId, true, false);
            }
        });
        recyclerView.setAdapter(adapter);
        // The custom manager swallows IndexOutOfBoundsException during layout, since girls is
        // cleared and refilled while the grid may be laying out.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // The span lookup receives the adapter as wrapped by LoadMoreRecyclerView, read back with
        // getAdapter(), together with the same span count of 3 as the grid.
        layoutManager.setSpanSizeLookup(new GrideSpanSizeLookup((LoadMoreRecyclerView.AutoLoadAdapter) recyclerView.getAdapter(), 3));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadType(LoadMoreRecyclerView.LoadType.AUTO_LOAD);
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The cursor is the id of the last loaded item. For example, if the last of 18
                // items has id 240, the next request sends cursor=240. An empty list falls back to
                // 0, which restarts from the first page.
                load(girls.isEmpty() ? 0 : girls.get(girls.size() - 1).id);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(0);
            }
        });
    }

    @Override
    public void initData() {
        load(0);
    }

    @Override
    protected void reloadData() {
        load(0);
    }

    /**
     * A cursor of 0 means the first page and makes onSuccess replace the list. Any other cursor
     * appends. The intent extras are read again on every call, so all pages use the same filters.
     */
    private void load(final int cursor) {
        Map<String, String> params = new HashMap<>();
        params.put("cursor", String.valueOf(cursor));
        params.put("size", String.valueOf(PAGE_SIZE));
        params.put("gameId", getIntent().getStringExtra("PARAM_GAME_ID"));
        params.put("serviceType", getIntent().getStringExtra("PARAM_SERVICE_TYPE"));
        params.put("mentorType", getIntent().getStringExtra("PARAM_MENTOR_TYPE"));
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v9/mentor/receivelist").params(params)
                .tag(getClass().getSimpleName()).build(this)
                .request(new AbstractListener<String>(cursor == 0 && !swipeRefreshLayout.isRefreshing() ? this : null) {
                    @Override
                    public void onSuccess(String response) {
                        // Refreshing is stopped first, before parsing, so the spinner ends even if
                        // the response is malformed.
                        swipeRefreshLayout.setRefreshing(false);
                        List<ReceiveGirlsListDataModel> page = null;
                        try {
                            // Only the "list" property is parsed. If the response is not a JSON
                            // object, page stays null and the code below goes on as if the page
                            // were empty.
                            page = JSON.parseArray(new JSONObject(response).optString("list"), ReceiveGirlsListDataModel.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Clearing happens even when parsing failed, so a failed first-page parse
                        // empties the grid and leads to the error view.
                        if (cursor == 0) {
                            girls.clear();
                        }
                        if (page != null) {
                            girls.addAll(page);
                        }
                        // Load-more stays on only after a full page. For example, 18 items keep it
                        // on, while 7 items or a failed parse switch it off.
                        recyclerView.notifyMoreFinish(page != null && page.size() >= PAGE_SIZE);
                        adapter.notifyDataSetChanged();
                        // The error view reflects the whole accumulated list, not just this page.
                        if (girls.isEmpty()) {
                            showErrorView();
                        } else {
                            hideErrorView();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        // On failure the existing items are kept, and only the load-more state is
                        // reset so a later scroll can try again.
                        recyclerView.onLoadMoreComplete();
                        UIHelper.onErrorResponse(error);
                        // The error view appears only when nothing has loaded yet. An earlier page
                        // stays visible after a failed load-more.
                        if (girls.isEmpty()) {
                            showErrorView();
                        }
                    }
                });
    }
}
