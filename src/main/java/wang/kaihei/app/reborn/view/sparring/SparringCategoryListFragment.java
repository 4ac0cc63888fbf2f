/*
 * Shows a paged, pull-to-refresh list of sparring partners for one certify type, taken from the
 * fragment arguments. Rows come from the masterlist endpoint, using the game and filter selected
 * in the base class. initData first fills the list from a cache row keyed by that type; after
 * that, getContentData, pull-down, load-more and reloadData all go through getSparringListData.
 * sparringListData and the adapter are cleared and appended together, so a row position indexes
 * both, and the last indexed row gives the next page cursor. Each non-empty response rewrites the
 * cache with every row loaded so far, and the empty view appears only when no rows are shown.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.ChangeTabEvent;
import wang.kaihei.app.event.RefreshPeiwanEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.SparringMasterListAdapter;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.peiwan.bean.Sparring;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.reborn.util.NetworkUtil;

public class SparringCategoryListFragment extends BaseFilterFragment implements AdapterView.OnItemClickListener {

    /**
     * Bundle key that callers must set; initWidget reads it, and its value picks the cache key.
     */
    public static final String ARGUMENT_CERTIFY_TYPE = "argumentCertifyType";

    private LinearLayout layoutEmpty;
    private ImageView imageEmptyIcon;
    private TextView textEmpty;//空页面
    private String filterCertifyType;//-1女神，2高手

    /**
     * Parallel to the adapter's rows; onItemClick and processCursorId read this list, so every
     * change to one must also be made to the other.
     */
    private List<SparringListDataModel> sparringListData = new ArrayList<>();
    private BottomRefreshListView refreshListView;
    private SparringMasterListAdapter sparringListAdapter;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page cursor for load-more; it is recomputed from the last indexed row before every request.
     */
    private Integer cursorId = 0;

    /**
     * Fixed category value reported to BaseFilterFragment.
     */
    @Override
    int getCategoryType() {
        return 2;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        setBaseContentLayout(R.layout.fragment_sparring_category_list);

        // getArguments must not be null here; a value other than "2" or "-1" still loads rows but
        // turns off the cache.
        filterCertifyType = getArguments().getString(ARGUMENT_CERTIFY_TYPE);

        layoutEmpty = (LinearLayout) parentView.findViewById(R.id.layout_empty);
        imageEmptyIcon = (ImageView) parentView.findViewById(R.id.img_error_layout);
        textEmpty = (TextView) parentView.findViewById(R.id.tv_error_layout);
        // Tapping the empty or error view retries with a full refresh and scrolls back to the top.
        layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadData();
            }
        });

        initSparringAdapter();
        initSwipeRefreshView();
    }

    @Override
    public void showErrorView() {
        layoutEmpty.setVisibility(View.VISIBLE);
        // With no connection the network error icon and text are shown; otherwise the empty-page
        // art and text are shown.
        if(! NetworkUtil.isNetworkConnected(getActivity())){
            //网络错误
            imageEmptyIcon.setImageResource(R.drawable.icon_network_error);
            textEmpty.setText(getResources().getString(R.string.text_type_error));
        }else{
            //空页面
            imageEmptyIcon.setImageResource(R.drawable.page_icon_empty);
            textEmpty.setText("暂无数据");
        }
    }

    @Override
    public void hideErrorView() {
        layoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted on every resume, not only the first, so listeners hear tab 0 each time this page
        // comes back.
        EventBus.getDefault().post(new ChangeTabEvent(0));
    }

    private void initSparringAdapter() {
        sparringListAdapter = new SparringMasterListAdapter(getActivity(), R.layout.sparring_master_list_item);
        refreshListView = (BottomRefreshListView) fragmentRootView.findViewById(R.id.lv_sparring_list);
        refreshListView.setAdapter(sparringListAdapter);
        refreshListView.setOnItemClickListener(this);
        // Reaching the bottom asks for the next page; it is not a refresh, so the cursor comes
        // from the last indexed row and new rows are appended.
        refreshListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getSparringListData(false, false);
            }
        });
    }

    private void initSwipeRefreshView() {
        swipeRefreshLayout = (AutoSwipeRefreshLayout) fragmentRootView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        // A refresh request sends cursor 0 and clears the old rows only once the response arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                cursorId = 0;
                getSparringListData(true, false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        //先读取缓存
        List<SparringListDataModel> cacheList = readSparringListCache();
        // The cache goes into sparringListData and the adapter, so row clicks and the paging cursor
        // can use it before the first response.
        if(cacheList != null && !cacheList.isEmpty()){
            sparringListData.addAll(cacheList);
            sparringListAdapter.addAll(cacheList);
            sparringListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理分页id，下拉刷新: 0～，上拉加载更多：从最后一条数据获取
     */
    private Integer processCursorId() {
        // Scans backwards so that rows without an index are skipped; for indexes [3, 7, null] it
        // returns 7, and an empty list or one with no index gives 0.
        Integer returnIndex = 0;
        if(sparringListData != null && !sparringListData.isEmpty()){
            //从最后一条有index的数据提取index
            for (int i = sparringListData.size() - 1; i >= 0; i--) {
                if(sparringListData.get(i).index != null){
                    returnIndex = sparringListData.get(i).index;
                    break;
                }
            }
        }
        return returnIndex;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    void getContentData() {
        // Entry point from the base class: a full refresh that is not marked as a filter change.
        getSparringListData(true, false);
    }

    /**
     * 获取陪玩师列表
     * @param isFilter 是否是点击过筛选
     */
    private void getSparringListData(final boolean isRefresh, boolean isFilter) {
        // With no game chosen, no request is made: the game picker opens and both spinners are
        // stopped so the pull or load-more gesture does not hang.
        if(TextUtils.isEmpty(currentGameId)){
            isFirstSelectGame = true;
            showGameFilterFragment(isFirstSelectGame);
            swipeRefreshLayout.setRefreshing(false);
            refreshListView.onLoadMoreComplete();
        }else{
            // baseActivity is passed to the request builder and the listener only when non-null.
            // It stays set only for a first-page or refresh load made without the pull spinner,
            // and only when the list is empty or the call is a filter change; a load-more with
            // rows on screen leaves it null.
            BaseActivity baseActivity = null;
            cursorId = processCursorId();
            if(TextUtils.equals(cursorId.toString(), "0") && !swipeRefreshLayout.isRefreshing()){
                baseActivity = (BaseActivity) getActivity();
            }
            if(isRefresh && !swipeRefreshLayout.isRefreshing()){
                baseActivity = (BaseActivity) getActivity();
            }
            if(!isFilter && sparringListAdapter.getCount() > 0){
                baseActivity = null;
            }
            Map<String, String> params = new HashMap<>();
            // A refresh always sends "0" and ignores cursorId; paging sends the last row's index,
            // for example "7".
            if(!isRefresh){
                params.put("cursor", String.valueOf(cursorId));
            }else{
                params.put("cursor", "0");
            }
            // The filter JSON from the base class is sent only when present.
            if (getGameFilterJson() != null) {
                params.put("filter", getGameFilterJson());
            }
            Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v11/mentor/masterlist")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(baseActivity)
                .request(
                    new AbstractListener<String>(baseActivity) {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only the "list" field is read; optString gives an empty string
                                // when it is missing.
                                String listString = jsonObject.optString("list");
                                List<SparringListDataModel> dataModelList = JsonUtil.parseArray(SparringListDataModel.class, listString);
                                // Clearing waits for the response, so old rows stay visible during
                                // a refresh and are swapped out in one step.
                                if(isRefresh){
                                    sparringListData.clear();
                                    sparringListAdapter.clearData();
                                }
                                // An empty page neither appends rows nor rewrites the cache, so
                                // after an empty refresh the stored list still holds the previous
                                // rows.
                                if (dataModelList != null && dataModelList.size() > 0) {
                                    sparringListData.addAll(dataModelList);
                                    sparringListAdapter.addAll(dataModelList);
                                    sparringListAdapter.notifyDataSetChanged();
                                    //写缓存
                                    writeSparringListCache(sparringListData);
                                }
                                // The error view depends on what is on screen, not on this
                                // response: a load-more that returns nothing keeps the old rows
                                // and hides the view.
                                if(sparringListAdapter != null && sparringListAdapter.getCount() == 0){
                                    showErrorView();
                                }else{
                                    hideErrorView();
                                }
                                hideLoadingView();
                            } catch (Exception e) {
                                // A parse failure keeps the rows already shown and falls back to
                                // the error view only when there are none.
                                e.printStackTrace();
                                hideLoadingView();
                                if(sparringListAdapter.getCount() <= 0){
                                    showErrorView();
                                }
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // Failure leaves sparringListData and the adapter untouched, so cached
                            // or earlier rows stay visible and clickable.
                            hideLoadingView();
                            swipeRefreshLayout.setRefreshing(false);
                            if(sparringListAdapter.getCount() <=0){//无数据时加载失败显示网络错误空页面
                                showErrorView();
                            }
                        }
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Stops the pull spinner if it is still showing, then ends the
                            // footer's load-more state.
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            refreshListView.onLoadMoreComplete();
                        }
                    }
                );
        }
    }


    private void writeSparringListCache(List<SparringListDataModel> sparringList) {
        // fastjson serializes the whole list passed in, which from onSuccess is every row loaded
        // so far, not just the newest page.
        String cacheValue = JSON.toJSONString(sparringList);
        Integer cacheKey = getListCacheKeyByType();
        // A certify type with no key stores nothing.
        if (cacheKey != null) {
            DBMetaUtil.update(cacheKey, cacheValue);
        }
    }

    private List<SparringListDataModel> readSparringListCache() {
        List<SparringListDataModel> returnList = null;
        Integer cacheKey = getListCacheKeyByType();
        if (cacheKey != null) {
            String cacheValue = DBMetaUtil.getValueByKey(cacheKey);
            try {
                // A parse failure is swallowed and null is returned; initData skips a null or
                // empty result.
                returnList = JSON.parseArray(cacheValue, SparringListDataModel.class);
            } catch (Exception e) {
            }
        }
        return returnList;
    }

    private Integer getListCacheKeyByType() {
        Integer cacheKey = null;
        // "2" and "-1" each have their own cache row; any other type, null included, gets null and
        // so no caching.
        if("2".equals(filterCertifyType)){
            cacheKey = Constants.Table.META_KEY_SPARRING_LIST_GAMER;
        }else if("-1".equals(filterCertifyType)){
            cacheKey = Constants.Table.META_KEY_SPARRING_LIST_GIRL;
        }
        return cacheKey;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Passing isFilter true lets the request carry the activity even when rows are already on
        // screen.
        getSparringListData(true, true);
        moveToPosition(0);
    }

    private void moveToPosition(final int position) {
        // Posting defers the smooth scroll until the list's pending UI-thread work has run.
        refreshListView.post(new Runnable() {
            @Override
            public void run() {
                refreshListView.smoothScrollToPosition(position);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes sparringListData directly, which holds because it and the adapter are
        // filled and cleared together; gameInfo must be non-null for the detail call.
        SparringListDataModel sparring = sparringListData.get(position);
        if (sparring != null) {
            new CommonPageExchange().toSparringGameDetail(new KaiheiHost(this), String.valueOf(sparring.userId),
                sparring.gameInfo.gameId, true, false);
        }
    }

    public void onEventMainThread(RefreshPeiwanEvent finishStepEvent) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only a view with id root that carries a Sparring tag opens that user's detail page; any
        // other click goes only to the base class.
        if (v.getId() == R.id.root) {
            Sparring sparring = (Sparring) v.getTag();
            if (sparring != null) {
                //进入陪玩师主页
                new CommonPageExchange().toUserDetailsInfoActivity(new KaiheiHost(this), sparring.getUserId());
            }
        }
    }
}
