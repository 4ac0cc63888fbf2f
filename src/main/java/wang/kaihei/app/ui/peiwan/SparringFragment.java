/*
 * Shows a two-column grid of sparring partners loaded from the mentor list endpoint, with
 * pull-to-refresh, automatic load-more on scroll, a copy cached in preferences and a floating
 * button that opens the invitation screen. initWidget wires the adapter, grid layout and
 * listeners, and initData puts the cached list on screen. onResume and reloadData fetch the first
 * page through requestLoadData, which replaces mSparringList, while scrolling to the end calls
 * requestLoadMore, which appends the next page using the last item's id as cursor. Both request
 * paths save the list after success and share mIsRefreshing, which blocks touches on the grid
 * while a request is pending.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.OthersHomepageActivity;
import wang.kaihei.app.ui.peiwan.adapter.SparringAdapter;
import wang.kaihei.app.ui.peiwan.bean.Sparring;
import wang.kaihei.app.ui.peiwan.bean.SparringItemInfo;
import wang.kaihei.app.ui.peiwan.bean.SparringListResponse;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.LoadMoreRecyclerView;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

/**
 * 优质陪练
 */
public class SparringFragment extends BaseFragment {

    public static final String TAG = SparringFragment.class.getSimpleName();

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView mRecyclerView;

    @Bind(R.id.fab_to_yuedan)
    FloatingActionButton fab_to_yuedan;

    SparringAdapter mAdapter;

    /**
     * The adapter works from this list: requestLoadData reassigns it, requestLoadMore appends to
     * it, and both write it to the preference cache after success.
     */
    List<SparringItemInfo> mSparringList = new ArrayList<>();
    /**
     * Set in each request's onStart and cleared when a response or error arrives; while it is true
     * the grid's touch listener consumes every touch.
     */
    boolean mIsRefreshing = false;
    /**
     * Milliseconds of the last load started from onResume; starting at 0 means the first visible
     * resume always loads.
     */
    private long lastRefreshTimestame = 0;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return android.view.View.inflate(getActivity(), R.layout.frag_sparring, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // This adapter wraps the list as it stands at this point; initData builds another one over
        // the cached list.
        mAdapter = new SparringAdapter(getActivity(), mSparringList, mItemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        // The cast needs mRecyclerView.getAdapter() to return LoadMoreRecyclerView's
        // AutoLoadAdapter rather than mAdapter itself; the lookup receives it together with the
        // span count of 2.
        gridLayoutManager.setSpanSizeLookup(
                new GrideSpanSizeLookup((LoadMoreRecyclerView.AutoLoadAdapter) mRecyclerView
                        .getAdapter(),
                        gridLayoutManager.getSpanCount()
                )
        );
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setLoadType(LoadMoreRecyclerView.LoadType.AUTO_LOAD);
        SpacesItemDecoration decoration = new SpacesItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.layout_margin_default));
        mRecyclerView.addItemDecoration(decoration);

        // Returning true consumes the event, so the user cannot scroll or tap items while a load
        // is running.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });

        //加载更多
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });

        //下拉刷新
        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        mSwipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Load-more is turned back on because an earlier onAllLoaded may have
                        // ended it, and a refresh starts again from the first page.
                        mRecyclerView.setLoadMoreEnable(true);
                        // false means the swipe spinner shows progress instead of the fragment's
                        // loading view.
                        requestLoadData(false);
                    }
                });

        fab_to_yuedan.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the list saved by the last successful load; a new adapter is needed because
        // mSparringList now refers to a different list object.
        mSparringList = getSavedDataList();
        mAdapter = new SparringAdapter(getActivity(), mSparringList, mItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.fab_to_yuedan:
                // The floating button opens SparringInvitationActivity.
                IntentBuilder.create(this).startActivity(SparringInvitationActivity.class);
                break;
        }
    }

    RecycleItemClickListener mItemClickListener = new RecycleItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes mSparringList directly, so the adapter's positions must match this
            // list.
            if (mSparringList != null) {
                SparringItemInfo sparring = mSparringList.get(position);
                Intent intent = new Intent(getActivity(), OthersHomepageActivity.class);
                intent.putExtra("userId", sparring.getUserId());
                getActivity().startActivity(intent);
            }
        }
    };

    public interface RecycleItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Preference key under which the list is kept as a JSON string.
     */
    private static final String SAVED_KEY = "SAVED_PEIWAN_LIST";

    /**
     * Serializes the whole current list, so after a load-more the cache holds every page appended
     * so far.
     */
    private void saveDataList() {
        String json = JSON.toJSONString(mSparringList);
        PreferenceHelper.write(SAVED_KEY, json);
    }

    private List<SparringItemInfo> getSavedDataList() {
        // null is returned when nothing has been saved yet, and that value is passed to the parser
        // as is.
        String savedRecommendJson = PreferenceHelper.readString(SAVED_KEY, null);
        List<SparringItemInfo> teammateDataList
                = JsonUtil.parseArray(SparringItemInfo.class, savedRecommendJson);
        return teammateDataList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload runs only when the fragment is visible and more than 60,000 ms have passed; for
        // example, a resume 30 s after the last load does nothing, while one after 61 s loads
        // again with the loading view.
        if (isVisible()) {
            long now = System.currentTimeMillis();
            if ((now - lastRefreshTimestame) > 1 * 60 * 1000) {
                lastRefreshTimestame = now;
                requestLoadData(true);
            }
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Unlike onResume, this always loads and is not limited to once a minute.
        requestLoadData(true);
    }

    /**
     * showLoading picks the progress UI: true shows and hides the fragment's loading view, false
     * only stops the swipe spinner.
     */
    private void requestLoadData(final boolean showLoading) {

        Map<String, String> params = new HashMap<>();
        // A cursor of 0 asks for the first page of 10 items.
        params.put("cursor", String.valueOf(0));
        params.put("pageSize", String.valueOf(10));

        CommonRequest<Feed<SparringListResponse>> request = new CommonRequest<Feed<SparringListResponse>>(
                Request.Method.POST,
                TAG, BaseConfig.getHostPHttps() + "/api/v3/mentor/list",
                params,
                new TypeReference<Feed<SparringListResponse>>() {
                }.getType(),
                new Response.Listener<Feed<SparringListResponse>>() {
                    @Override
                    public void onResponse(Feed<SparringListResponse> response) {

                        // Only a successful response that carries data replaces the list; on any
                        // other response the old items stay on screen.
                        if (response.data != null) {
                            if (response.success()) {
                                SparringListResponse sparringListResponse = response.data;
                                List<SparringItemInfo> dataRes = sparringListResponse.getList();
                                // A missing list becomes an empty one, so the adapter and
                                // saveDataList never receive null.
                                mSparringList = dataRes != null ? dataRes : new ArrayList<SparringItemInfo>();
                                saveDataList();
                                mAdapter.notifyAll(mSparringList);
                            }
                        }

                        //加载中... or 下拉刷新...
                        if (showLoading) {
                            hideLoadingView();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        //没数据, 显示无数据
                        if (mAdapter.getItemCount() == 0) {
                            showErrorView();
                        } else {
                            hideErrorView();
                        }
                        mIsRefreshing = false;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //加载中... or 下拉刷新...
                        if (showLoading) {
                            hideLoadingView();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        // On a network error the items already shown stay visible, and the error
                        // view appears only when there are none.
                        if (mAdapter.getItemCount() == 0) {
                            showErrorView();
                        }
                        UIHelper.onErrorResponse(error);
                        mIsRefreshing = false;
                    }

                    @Override
                    public void onStart() {
                        // onStart runs when the request begins, so touches are blocked from that
                        // point.
                        mIsRefreshing = true;
                        if (showLoading) {
                            showLoadingView();
                        }
                    }
                });

        CommonDataLoader.getInstance(getActivity()).request(request);
    }

    /**
     * Uses the id of the last item as the paging cursor, or an empty string when the list is null
     * or empty.
     */
    private String getLastOrderId() {
        String orderId = "";
        if (mSparringList != null && mSparringList.size() > 0) {
            SparringItemInfo sparringItemInfo = mSparringList.get(mSparringList.size() - 1);
            orderId = sparringItemInfo.getId();
        }
        return orderId;
    }

    private void requestLoadMore() {

        Map<String, String> params = new HashMap<>();
        // The server is asked for up to 10 items following the last item now shown.
        params.put("cursor", getLastOrderId());
        params.put("pageSize", String.valueOf(10));
        CommonRequest<Feed<SparringListResponse>> request = new CommonRequest<Feed<SparringListResponse>>(
                Request.Method.POST,
                TAG, BaseConfig.getHostPHttps() + "/api/v3/mentor/list",
                params,
                new TypeReference<Feed<SparringListResponse>>() {
                }.getType(),
                new Response.Listener<Feed<SparringListResponse>>() {
                    @Override
                    public void onResponse(Feed<SparringListResponse> response) {
                        if (response.data != null && response.success()) {
                            SparringListResponse sparringListResponse = response.data;
                            List<SparringItemInfo> dataRes = sparringListResponse.getList();
                            // The size is recorded before merging so the added range can be worked
                            // out afterwards.
                            int prevCount = mSparringList.size();
                            if (null != dataRes && dataRes.size() > 0) {

                                // Items the list already holds, compared by equals, are removed
                                // first so they move to the end rather than appear twice; for
                                // example [a,b,c] with page [c,d] becomes [a,b,c,d], so prevCount
                                // is 3 and update gets start 3 and count 1.
                                mSparringList.removeAll(dataRes);
                                //next page
                                mSparringList.addAll(dataRes);
                                saveDataList();
                                mAdapter.update(mSparringList, prevCount, mSparringList.size() - prevCount);
                            } else if (mRecyclerView != null) {
                                // An empty page ends the current load and tells the view that
                                // nothing more is left.
                                mRecyclerView.onLoadMoreComplete();
                                mRecyclerView.onAllLoaded();
                            }

                            if (mRecyclerView != null) {
                                // If the size did not change, because the page was empty or held
                                // only items already listed, paging is marked finished; otherwise
                                // the view may ask for more.
                                if (prevCount == mSparringList.size()) {
                                    mRecyclerView.onAllLoaded();
                                } else {
                                    mRecyclerView.onLoadMoreComplete();
                                }

                            }
                        } else if (mRecyclerView != null) {
                            // A response without data or without success ends only this load, so a
                            // later scroll can try again.
                            mRecyclerView.onLoadMoreComplete();
                        }

                        mIsRefreshing = false;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                        // After an error, load-more is only marked complete, and the list is left
                        // as it was.
                        mRecyclerView.onLoadMoreComplete();
                        mIsRefreshing = false;
                    }

                    @Override
                    public void onStart() {
                        // Load-more shows no loading view; the grid's own load-more handling
                        // stands in for it.
                        mIsRefreshing = true;
                    }
                });
        CommonDataLoader.getInstance(getActivity()).request(request);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on a view with id root open that user's homepage, and the view's tag has to be a
        // Sparring because it is cast directly.
        if (v.getId() == R.id.root) {
            Sparring sparring = (Sparring) v.getTag();
            Intent intent = new Intent(getActivity(), OthersHomepageActivity.class);
            intent.putExtra("userId", sparring.getUserId());
            getActivity().startActivity(intent);
        }
    }
}
