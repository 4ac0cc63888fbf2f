/*
 * Shows a list of recommended players of one type, fetched with a POST to the recommandFriendList
 * endpoint. initData creates the adapter over mPlayerDataList and loads the first page.
 * Pull-to-refresh reloads that page and replaces the list. Scrolling to the bottom sends the last
 * item's order value to fetch more, merges the new items, and marks the list as fully loaded when
 * nothing new arrives. Tapping an item opens that player's detail page.
 */
package wang.kaihei.app.ui.kaihei;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.kaihei.RecommendPlayerInfo;
import wang.kaihei.app.domain.kaihei.RecommendPlayersResponse;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.adapter.PlayerPageAdapter;
import wang.kaihei.app.utils.UIUtils;
import wang.kaihei.app.widget.BottomRefreshListView;

/**
 * Suppressed because of the constructor that takes a type. When the system re-creates this
 * fragment it uses the no-arg constructor, and onCreate reads the type back from the arguments.
 */
@SuppressLint("ValidFragment")
public class PlayerPageFragment extends BaseFragment implements PlayerPageAdapter.PlayerListOnClickListener {

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.player_list)
    BottomRefreshListView mRefreshListView;

    /**
     * Passed to the adapter in initData; every change to it is followed by notifyDataSetChanged.
     */
    private List<RecommendPlayerInfo> mPlayerDataList;

    private PlayerPageAdapter mPlayerListAdapter = null;
    /**
     * Static, so it holds the most recent first-page listener across instances until onDestroy
     * sets it to null.
     */
    private static AbstractListener playersResponseListener = null;

    //推荐列表类型
    private int mPlayerType = 1;

    public PlayerPageFragment() {
        mPlayerDataList = new ArrayList<RecommendPlayerInfo>();
    }

    public PlayerPageFragment(int type) {
        mPlayerDataList = new ArrayList<RecommendPlayerInfo>();
        this.mPlayerType = type;
        Bundle arguments = new Bundle();
        // Saving the type in the arguments lets onCreate recover it after the system recreates the
        // fragment with the no-arg constructor.
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default of mPlayerType keeps the current value when the arguments have no "type"
            // key.
            mPlayerType = getArguments().getInt("type", mPlayerType);
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return View.inflate(getActivity(), R.layout.fragment_player_page, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        setUpListener();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshListView.resetAll();
                // With true, a successful response clears the old items before adding new ones,
                // and onCompleted stops the swipe spinner.
                requestRecommendList(true);
            }
        });
        mRefreshListView.setBackgroundResource(R.color.cor3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Only called on API 14 and above.
            UIUtils.cancelFadingEdge(mRefreshListView);
        }


        mRefreshListView.setOnLoadMoreListener(onLoadMoreListener);


    }

    private void setUpListener() {

    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    protected void initData() {

        // Uses the host's fragment manager, not this fragment's child manager.
        mPlayerListAdapter = new PlayerPageAdapter(getActivity(), mPlayerDataList, this, getFragmentManager());
        mRefreshListView.setAdapter(mPlayerListAdapter);

        // The first load passes false, so the response is appended to the list and the listener
        // receives the activity.
        requestRecommendList(false);

    }

    @Override
    protected void reloadData() {
        super.reloadData();
        requestRecommendList(false);
    }

    private void requestRecommendList(final boolean isPullRefresh) {
        // A pull refresh passes null instead of the activity, so the swipe spinner is its only
        // loading indicator.
        playersResponseListener = new AbstractListener<RecommendPlayersResponse>(isPullRefresh ? null : (BaseActivity) getActivity()) {
            @Override
            public void onSuccess(RecommendPlayersResponse recommendPlayersResponse) {
                // Only a pull refresh clears the list; initData and reloadData append to whatever
                // is already there.
                if (isPullRefresh) {
                    mPlayerDataList.clear();
                }
                mPlayerDataList.addAll(recommendPlayersResponse.getUsers());
                mPlayerListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (null != mRefreshListView) {
                    mRefreshListView.onLoadMoreComplete();
                }
                if (isPullRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Runs after every first-page request, so a list left empty, whether after a
                // failure or an empty response, shows the error view.
                if (mPlayerDataList == null || mPlayerDataList.isEmpty()) {
                    showErrorView();
                }

            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(mPlayerType));
        Requester.post()
                .params(params)
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/recommandFriendList")
                .build(getActivity())
                .request(playersResponseListener);
    }

    private BottomRefreshListView.OnLoadMoreListener onLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            mRefreshListView.setLoadingText("加载中");
            requestRecommandMore();
        }
    };

    private void requestRecommandMore() {
        // The last shown item serves as the paging cursor: its order value is sent together with
        // the type.
        RecommendPlayerInfo item = mPlayerListAdapter.getItem(mPlayerListAdapter.getCount() - 1);
        Map<String, String> params = new HashMap<>();
        params.put("order", item.getOrder());
        params.put("type", String.valueOf(mPlayerType));
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/recommandFriendList")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(new AbstractListener<RecommendPlayersResponse>() {

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onSuccess(RecommendPlayersResponse res) {
                        if (res != null) {
                            List<RecommendPlayerInfo> dataRes = res.getUsers();
                            int prevCount = mPlayerDataList.size();
                            if (dataRes != null && dataRes.size() > 0) {
                                // Removing first moves items that are equal to returned ones to
                                // the end instead of duplicating them. Example: 20 shown, 10
                                // returned and all already present gives 20 again, which triggers
                                // onAllLoaded.
                                mPlayerDataList.removeAll(dataRes);
                                mPlayerDataList.addAll(dataRes);
                                hideErrorView();
                            }

                            // An unchanged size, including after a null or empty user list, means
                            // no new items, and the list is marked as fully loaded.
                            if (prevCount == mPlayerDataList.size()) {
                                mRefreshListView.onAllLoaded();
                            }

                            mPlayerListAdapter.notifyDataSetChanged();

                        } else {
                            // A null response only ends the loading state and leaves the list
                            // unchanged.
                            mRefreshListView.onLoadMoreComplete();
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the loading state from onCompleted as well, whatever onSuccess did.
                        mRefreshListView.onLoadMoreComplete();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("onPause()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the listener and the fragment it captures are no longer
        // held.
        playersResponseListener = null;
    }

    @Override
    public void onclickListItem(RecommendPlayerInfo recommendPlayerInfo) {
        CommonPageExchange commonPageExchange = new CommonPageExchange();
        // Wraps this fragment in a KaiheiHost and opens the detail screen for the tapped player's
        // user id.
        commonPageExchange.toUserDetailInfoActivity(new KaiheiHost(this), recommendPlayerInfo.getUserId());
    }


}
