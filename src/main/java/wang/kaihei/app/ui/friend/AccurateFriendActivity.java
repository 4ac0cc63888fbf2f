/*
 * Shows a list of recommended friends with pull-to-refresh, loading more at the list bottom, and
 * add-friend actions for one user or the whole list. initData attaches an adapter and loads the
 * first page; a pull refresh reloads it, and loading more posts the order value of the last held
 * item. mDataList is the single list that the adapter shows, the count text reflects, load-more
 * merges into and the batch add reads ids from. Every request goes through the shared
 * CommonDataLoader and reports back on Volley listener callbacks.
 */
package wang.kaihei.app.ui.friend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.friend.AccurateFriendInfo;
import wang.kaihei.app.domain.friend.AccurateFriendResponse;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.friend.adapter.AccurateFriendAdapter;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 精准好友推荐页面
 *
 */
@Deprecated
public class AccurateFriendActivity extends BaseActivity implements AccurateFriendAdapter.OnClickAddFriendListener {

    /**
     * Filled by the activity's ViewBinder when the layout is bound and cleared in onDestroy.
     */
    @Bind(R.id.layout_top_info) RelativeLayout mLayoutTopInfo;
    @Bind(R.id.text_count) TextView mTextCount;
    @Bind(R.id.text_add_batch) TextView mTextAddBatch;
    @Bind(R.id.friend_swipe_container) SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.accurate_friends_list)
    BottomRefreshListView mRefreshListView;

    /**
     * Null until the first non-empty page arrives; the adapter is created with this null and
     * updated once data exists.
     */
    private List<AccurateFriendInfo> mDataList = null;
    private AccurateFriendAdapter mAdapter = null;
    /** 加载更多观察者 */
    private BottomRefreshListView.OnLoadMoreListener onLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        // Called by the list view to load more; it shows the loading text and requests the page
        // after the last held item.
        @Override
        public void onLoadMore() {
            mRefreshListView.setLoadingText("加载中");
            requestFriendMore();
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_accurate_friend);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // 设置刷新时动画的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        // A pull refresh resets the list view's state before reloading the first page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshListView.resetAll();
                requestFriendList(true);
            }
        });
        mRefreshListView.setOnLoadMoreListener(onLoadMoreListener);
        // The activity is registered as the click listener, and widgetClick handles the batch
        // button's id.
        mTextAddBatch.setOnClickListener(this);
    }

    /**
     * Reloads the first page with the full-page loading view rather than the swipe spinner.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        // 请求数据
        requestFriendList(false);
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new AccurateFriendAdapter(this, mDataList, this);
        mRefreshListView.setAdapter(mAdapter);
        // 请求数据
        requestFriendList(false);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.text_add_batch:
                // Sends every listed user's id at once and closes the page if the server reports
                // success.
                addFriendByBatch(getBatchUserIds(), true);
                break;
        }
    }

    /**
     * 获取好友推荐列表
     *
     * @param isPullRefresh 是否是下拉刷新
     */
    private void requestFriendList(final boolean isPullRefresh) {
        Map<String, String> params = new HashMap<>();
        // The first page is requested with no parameters; requestFriendMore adds an order value
        // for later pages.
        CommonRequest<Feed<AccurateFriendResponse>> request = new CommonRequest<>(1, TAG, BaseConfig.getHostPHttps() + "/api/v3/user/recommendFriend", params, new TypeReference<Feed<AccurateFriendResponse>>() {
        }.getType(), new Response.Listener<Feed<AccurateFriendResponse>>() {

            @Override
            public void onResponse(Feed<AccurateFriendResponse> response) {
                // Always hides the full-page loading view, even on a pull refresh where onStart
                // did not show it.
                hideLoadingView();

                if (response != null) {
                    if (response.data != null) {
                        AccurateFriendResponse accurateFriendResponse = response.data;
                        // A non-empty first page replaces mDataList outright. An empty or missing
                        // list leaves mDataList, the adapter and the count text as they were.
                        List<AccurateFriendInfo> firstPage = accurateFriendResponse.getTeamfriendList();
                        if (firstPage != null && firstPage.size() > 0 ) {
                            mDataList = firstPage;
                            mAdapter.update(mDataList);
                            mTextCount.setText(String.valueOf(mDataList.size()));
                        }
                    }
                }
                // Checks the adapter rather than the response, so an empty reply after a good load
                // keeps the old rows and shows no error view.
                if (mAdapter.getCount() == 0) {
                    showErrorView();
                }
                // Only a pull refresh has the swipe spinner running.
                if (isPullRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed pull refresh stops the spinner and a failed normal load hides the
                // loading view; either way the error view appears only if no rows are shown.
                if (isPullRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    hideLoadingView();
                }
                if (mAdapter.getCount() == 0) {
                    showErrorView();
                }
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {
                // A pull refresh already shows the swipe spinner, so the full-page loading view is
                // only for other loads.
                if (!isPullRefresh) {
                    showLoadingView();
                }
            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * 获取列表最后一项的排序号
     *
     * @return 最后一项的排序号  -1：没有数据
     */
    private int getLastOrderId() {
        // -1 marks an absent or empty list, and requestFriendMore then sends nothing; otherwise
        // the last item's order value is returned.
        int orderId = -1;
        if (mDataList != null && mDataList.size() > 0) {
            AccurateFriendInfo accurateFriendInfo = mDataList.get(mDataList.size() - 1);
            orderId = accurateFriendInfo.getOrder();
        }
        return orderId;
    }

    /**
     * 请求更多数据
     */
    private void requestFriendMore() {
        int orderId = getLastOrderId();
        if (orderId != -1) {
            Map<String, String> params = new HashMap<>();
            // Sent as the order parameter, e.g. a last item with order 20 sends "20".
            params.put("order", String.valueOf(orderId));
            CommonRequest<Feed<AccurateFriendResponse>> request = new CommonRequest<>(1, TAG, BaseConfig.getHostPHttps() + "/api/v3/user/recommendFriend", params, new TypeReference<Feed<AccurateFriendResponse>>() {
            }.getType(), new Response.Listener<Feed<AccurateFriendResponse>>() {

                @Override
                public void onResponse(Feed<AccurateFriendResponse> response) {
                    if (response != null) {
                        if (response.data != null) {
                            AccurateFriendResponse accurateFriendResponse = response.data;
                            List<AccurateFriendInfo> dataRes = accurateFriendResponse.getTeamfriendList();
                            // The size before merging decides below whether the page added
                            // anything.
                            int prevCount = mDataList.size();
                            if (dataRes != null && dataRes.size() > 0 ) {
                                // Removing then re-adding moves items already present to the end
                                // instead of duplicating them, using AccurateFriendInfo's
                                // equality.
                                mDataList.removeAll(dataRes);
                                mDataList.addAll(dataRes);
                            }
                            mAdapter.update(mDataList);
                            // No growth means all loaded: 20 held items plus a reply of 5 already
                            // present stays at 20 and ends paging, while 3 new of 5 gives 23 and
                            // allows another load.
                            if (prevCount == mDataList.size()) {
                                mRefreshListView.onAllLoaded();
                            } else {
                                mRefreshListView.onLoadMoreComplete();
                            }
                        } else {
                            mRefreshListView.onLoadMoreComplete();
                        }
                    } else {
                        mRefreshListView.onLoadMoreComplete();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                    // Errors end this load without marking the list as all loaded.
                    mRefreshListView.onLoadMoreComplete();
                }

                @Override
                public void onStart() {
                }
            });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        } else {
            // With no order to page from, the load is ended at once.
            mRefreshListView.onLoadMoreComplete();
        }
    }

    /**
     * 获取批量添加的id
     */
    private String getBatchUserIds() {
        // Stays null for an empty or absent list, which addFriendByBatch treats as nothing to
        // send.
        StringBuilder userIdBuilder = null;
        if (mDataList != null && !mDataList.isEmpty()) {
            userIdBuilder = new StringBuilder();
            for (int i = 0; i < mDataList.size(); i++) {
                AccurateFriendInfo accurateFriendInfo = mDataList.get(i);
                userIdBuilder.append(accurateFriendInfo.getUserId());
                // Commas go only between ids, e.g. ids 3, 7 and 9 give "3,7,9".
                if (i != mDataList.size() - 1) {
                    userIdBuilder.append(",");
                }
            }
        }
        return userIdBuilder == null ? null : userIdBuilder.toString();
    }

    @Override
    public void onClickItem(String userId) {
        KaiheiHost host = new KaiheiHost(this);
        CommonPageExchange pageExchange = new CommonPageExchange();
        pageExchange.toUserDetailInfoActivity(host, userId);
    }

    @Override
    public void onClickAddFriend(String userId) {
        // A single add keeps the page open, unlike the batch button.
        addFriendByBatch(userId, false);
    }

    /**
     * 批量添加好友
     *
     * @param userIds 用户id
     * @param needClose 是否要关闭页面
     */
    private void addFriendByBatch(String userIds, final boolean needClose) {
        // A null or empty id string sends no request and shows nothing.
        if (!TextUtils.isEmpty(userIds)) {
            Map<String, String> params = new HashMap<>();
            params.put("userIds", userIds);
            CommonRequest<Feed<AccurateFriendResponse>> request = new CommonRequest<>(1, TAG, BaseConfig.getHostPHttps() + "/api/v3/friend/addTeamFriend", params, new TypeReference<Feed<AccurateFriendResponse>>() {
            }.getType(), new Response.Listener<Feed<AccurateFriendResponse>>() {

                @Override
                public void onResponse(Feed<AccurateFriendResponse> response) {
                    hideLoadingView();
                    if (response != null) {
                        if (response.success()) {
                            // Only a successful batch add closes the page; the server message is
                            // shown as a toast whether or not the add succeeded.
                            if (needClose) {
                                finish();
                            }
                        }
                        CommonUtil.showToast(response.message);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadingView();
                    UIHelper.onErrorResponse(error);
                }

                @Override
                public void onStart() {
                    showLoadingView();
                }
            });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
