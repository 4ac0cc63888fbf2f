/*
 * Shows the users whose nickname matches a keyword in a chosen city, loaded page by page from the
 * search endpoint with pull-to-refresh and load-more. The city and keyword arrive as intent
 * extras, and every request posts them together with a cursor. The cursor is 0 for the first page
 * or a refresh, and otherwise one more than the id of the last loaded item. getSparringListData is
 * the single loader: the first load, a pull, a tap on the no-network view and the end-of-list
 * scroll listener all call it. Its callbacks manage the list, the refresh spinner, the footer
 * state, and the no-data and no-network views.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.SparringNewListAdapter;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.bean.SearchUser;
import wang.kaihei.app.ui.peiwan.bean.Sparring;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.recyclerview.EndlessRecyclerOnScrollListener;
import wang.kaihei.app.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import wang.kaihei.app.widget.recyclerview.LoadingFooter;
import wang.kaihei.app.widget.recyclerview.RecyclerViewStateUtils;

public class SearchSparringResultActivity extends BaseActivity {

    /**
     * Intent extra keys read in initIntentValue; both values are sent unchanged as the city and
     * nickname request parameters.
     */
    public static final String ARGUMENT_CITY = "argumentCity";

    public static final String ARGUMENT_KEYWORDS = "argumentKeywords";

    /**
     * Backing list shared with the adapter; each append or clear made here is followed by an
     * adapter notification.
     */
    private List<SearchUser> sparringListData = new ArrayList<>();

    /**
     * Cursor for the next request; 0 means the first page, and a successful non-empty response at
     * 0 replaces the list.
     */
    private Integer cursorId = 0;

    private SparringNewListAdapter sparringListAdapter;

    private RecyclerView recyclerView;

    private LinearLayout ll_search_sparring_result_no_net;

    private AutoSwipeRefreshLayout swipeRefreshLayout;

    private String city;

    private String keywords;

    @Override
    public void setRootView() {
        setContentView(R.layout.search_sparring_result);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        Intent intent = getIntent();
        city = intent.getStringExtra(ARGUMENT_CITY);
        keywords = intent.getStringExtra(ARGUMENT_KEYWORDS);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ll_search_sparring_result_no_net = (LinearLayout) findViewById(R.id.ll_search_sparring_result_no_net);
        ll_search_sparring_result_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        // Order matters: the wrapped adapter must exist before initRecyclerView attaches it, and
        // swipeRefreshLayout must be found before any load touches it.
        initSparringAdapter();
        initSwipeRefreshView();
        initRecyclerView();
    }

    private void initSparringAdapter(){
        // Row taps open the user detail screen for that row; the bounds check skips positions
        // outside the current data.
        sparringListAdapter = new SparringNewListAdapter(this, sparringListData, true, new SparringNewListAdapter.RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (sparringListData != null && position < sparringListData.size()) {
                    SearchUser sparring = sparringListData.get(position);
                    //进入用户详情页
                    (new CommonPageExchange()).toUserDetailInfoActivity(new KaiheiHost(SearchSparringResultActivity.this), sparring.userId);
                }
            }
        });
        // Assigned after construction, so the field's null initializer further down has already
        // run and does not overwrite this value.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(sparringListAdapter);
    }

    private void initSwipeRefreshView() {
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from the first page and asks for the list to be replaced.
                cursorId = 0;
                getSparringListData(true);
            }
        });
    }

    private void initRecyclerView(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Uses the layout manager defined below, which absorbs index errors during layout.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * The first load is not a refresh, but cursorId is still 0, so the success path clears the
     * list anyway.
     */
    @Override
    public void initData() {
        super.initData();
        getSparringListData(false);
    }

    private void getSparringListData(final boolean isRefresh) {
        // Without a network no request is sent: the no-network view shows, the spinner stops, and
        // a Loading footer is set back to Normal so a later scroll can try again.
        if(!NetworkUtil.isNetworkConnected(this)) {
            showNetErrorView();
            swipeRefreshLayout.setRefreshing(false);
            if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            }
        }else{
            hideNetErrorView();
            Map<String, String> params = new HashMap<>();
            // The cursor is sent as text, for example "0" for the first page or "121" when the
            // last loaded item has id 120.
            params.put("cursor", "" + cursorId);
            params.put("city", city);
            params.put("nickname", keywords);
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/v15/user/search")
                    .params(params)
                    .build(this)
                    .request(new AbstractListener<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                hideErrorView();
                                swipeRefreshLayout.setRefreshing(false);

                                JSONObject object = JSON.parseObject(response);
                                String list = object.getString("list");
                                // A missing or empty list field leaves the current rows and the
                                // footer untouched.
                                if(!StringUtils.isEmpty(list)) {
                                    List<SearchUser> searchUsers = JSON.parseArray(object.getString("list").toString(), SearchUser.class);
                                    // On a refresh, both the backing list and the adapter's own
                                    // data are emptied before the new rows are added.
                                    if (isRefresh){
                                        sparringListData.clear();
                                        sparringListAdapter.clearData();
                                    }
                                    if (searchUsers != null && searchUsers.size() > 0) {
                                        // A cursor of 0 means the first page, so earlier rows are
                                        // dropped even when this call is not a refresh.
                                        if (cursorId == null || TextUtils.equals(cursorId.toString() + "", "0")) {
                                            sparringListData.clear();
                                            sparringListAdapter.notifyDataSetChanged();
                                        }

                                        if (!searchUsers.isEmpty()) {
                                            // Appends after the existing rows and notifies only
                                            // that range; with 10 rows and 10 new ones, positions
                                            // 10 to 19 are reported as inserted.
                                            int lastIndex = sparringListData.size();
                                            sparringListData.addAll(searchUsers);
                                            sparringListAdapter.notifyItemRangeInserted(lastIndex, searchUsers.size());
                                        }

                                        // Size of the latest non-empty page, which the scroll
                                        // listener reads to decide whether another page may exist.
                                        mCurrentCounter = searchUsers.size();
                                        // A page shorter than Constants.DEFAULT_PAGE_SIZE is taken
                                        // as the last one.
                                        if (searchUsers.size() < Constants.DEFAULT_PAGE_SIZE) {
                                            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                                        } else {
                                            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                                        }
                                    }else{
                                        // An empty refresh shows the no-data view; an empty later
                                        // page only marks the end.
                                        if(isRefresh) {
                                            showErrorView();
                                        }else{
                                            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                if(e != null) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // On failure the spinner stops, and a pending Loading footer returns
                            // to Normal so loading more can be tried again.
                            UIHelper.onErrorResponse(error);
                            swipeRefreshLayout.setRefreshing(false);
                            if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
                                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                            }
                            // The no-data view appears only when nothing is listed; rows already
                            // shown stay visible after a failed page.
                            if(sparringListAdapter.getItemCount() <= 0){
                                showErrorView();
                            }
                        }
                    });

        }
    }

    @Override
    public void showErrorView() {
        findViewById(R.id.ll_search_sparring_result_no_data).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        findViewById(R.id.ll_search_sparring_result_no_data).setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorView(){
        ll_search_sparring_result_no_net.setVisibility(View.VISIBLE);
    }

    private void hideNetErrorView(){
        ll_search_sparring_result_no_net.setVisibility(View.GONE);
    }

    /**
     * Tapping the no-network view ends up here, restarting from cursor 0 as a refresh.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        cursorId = 0;
        getSparringListData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Views with id root that carry a Sparring tag open that user's detail screen; other
        // clicks reach only the base handler.
        if(v.getId() == R.id.root){
            Sparring data = (Sparring) v.getTag();
            if(null != data) {
                //进入用户详情页
                (new CommonPageExchange()).toUserDetailInfoActivity(new KaiheiHost(this), data.getUserId());
            }
        }
    }

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Item count of the latest non-empty page; it stays 0 until one arrives, and while it does,
     * load-more is blocked.
     */
    private int mCurrentCounter;

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        // Runs when the list is scrolled to its end; if the footer already shows Loading, a
        // request is in flight and this returns at once.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if(state == LoadingFooter.State.Loading) {
                Log.d("@ListPager", "the state is Loading, just wait..");
                return;
            }

            // Loads more only when the last page had at least 8 items; after a page of 5, the
            // footer turns to TheEnd and no request is sent.
            if (mCurrentCounter >= 8) {
                RecyclerViewStateUtils.setFooterViewState(SearchSparringResultActivity.this, recyclerView, 8, LoadingFooter.State.Loading, null);

                if (sparringListData != null && !sparringListData.isEmpty()) {
                    // The next cursor is the last loaded item's id plus one, so a last id of 120
                    // gives 121; with no items, the cursor keeps its current value.
                    cursorId = sparringListData.get(sparringListData.size() - 1).id + 1;
                }

                getSparringListData(false);
            } else {
                //oh,no any data
                RecyclerViewStateUtils.setFooterViewState(SearchSparringResultActivity.this, recyclerView, 8, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    public static class WrapContentLinearLayoutManager extends LinearLayoutManager {

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * An IndexOutOfBoundsException thrown while laying out children is printed, and that
         * layout pass is abandoned instead of crashing the activity.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
        }
    }
}
