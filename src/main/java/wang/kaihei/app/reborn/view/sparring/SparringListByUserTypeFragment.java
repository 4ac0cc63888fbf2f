/*
 * Shows a two-column grid of sparring entries for the user type passed in the fragment arguments,
 * fetched from the mentor list endpoint in pages of 8 using a cursor. initWidget wires the
 * adapter, pull-to-refresh and the scroll-to-end listener. initData then fills the list from a
 * database cache chosen by user type before any network result arrives. Refresh, reload, the base
 * class's content callback and paging all go through getSparringListData, which replaces or
 * appends to sparringListData (the list handed to the adapter) and rewrites the cache. For user
 * type "2", a location-permission banner is rechecked each time the fragment becomes visible.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.Manifest;
import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.ChangeTabEvent;
import wang.kaihei.app.event.LoginSuccEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.SparringListAdapter;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.recyclerview.EndlessRecyclerOnScrollListener;
import wang.kaihei.app.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import wang.kaihei.app.widget.recyclerview.HeaderSpanSizeLookup;
import wang.kaihei.app.widget.recyclerview.LoadingFooter;
import wang.kaihei.app.widget.recyclerview.RecyclerViewStateUtils;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.framework.util.easypermissions.EasyPermissions;

/**
 * 按用户类型分类的陪玩列表界面
 */
public class SparringListByUserTypeFragment extends BaseFilterFragment {

    /**
     * Argument key for the user type; in this class its value only chooses the cache slot in
     * getListCacheKeyByType and whether the location banner applies.
     */
    public static final String ARGUMENT_USER_TYPE = "argumentUserType";
    private String filterUserType;
    private GridLayoutManager manager;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SparringListAdapter sparringListAdapter;
    private List<SparringListDataModel> sparringListData = new ArrayList<>();
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Id of the last loaded item, sent as "cursor" when paging; 0 marks the first page and is
     * restored by pull-to-refresh.
     */
    private Integer cursorId = 0;

    private ImageView imageEmptyIcon;
    private TextView textEmpty;
    private LinearLayout layoutEmpty;
    private RelativeLayout rlNoLocationPermission;

    @Override
    void getContentData() {
        // Base-class content callback: a full reload from cursor 0 without the filter flag, so no
        // activity is passed to build() once the adapter holds items.
        getSparringListData(true, false);
    }

    @Override
    int getCategoryType() {
        return 1;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        setBaseContentLayout(R.layout.fragment_sparring_list_by_user_type);
        //emptyView
        layoutEmpty = (LinearLayout) parentView.findViewById(R.id.layout_empty);
        imageEmptyIcon = (ImageView) parentView.findViewById(R.id.img_error_layout);
        textEmpty = (TextView) parentView.findViewById(R.id.tv_error_layout);

        // Requires the fragment to be created with an arguments bundle; without one this line
        // throws.
        filterUserType = getArguments().getString(ARGUMENT_USER_TYPE);

        // Order matters: initSparringAdapter creates the header/footer wrapper that
        // initRecyclerView installs and then casts back from getAdapter().
        initSparringAdapter();
        initSwipeRefreshView();
        initRecyclerView();
        rlNoLocationPermission = (RelativeLayout) fragmentRootView.findViewById(R.id.rl_sparring_list_by_user_type_no_location_permission);
        rlNoLocationPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen so the user can grant the location permission the
                // banner asks for.
                BaseFragment.startSettingActivity(getActivity());
            }
        });

        layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty or error view retries as a filtered reload and scrolls back to
                // the top.
                reloadData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new ChangeTabEvent(0));
        // The isVisible check keeps a hidden fragment from updating the banner when the host
        // resumes.
        if (isVisible()){
            checkLocationPermission();
        }
    }

    @Override
    public void showErrorView(){
        layoutEmpty.setVisibility(View.VISIBLE);
        // Offline shows the network-error icon and text; otherwise the same view shows the plain
        // "no data" state.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            imageEmptyIcon.setImageResource(R.drawable.icon_network_error);
            textEmpty.setText(getResources().getString(R.string.text_type_error));
        } else {
            imageEmptyIcon.setImageResource(R.drawable.page_icon_empty);
            textEmpty.setText("暂无数据");
        }
    }

    @Override
    public void hideErrorView(){
        layoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with show/hide gets no onResume, so the permission banner is
        // rechecked here as well.
        if (!hidden && isVisible()){
            checkLocationPermission();
        }
    }

    private void checkLocationPermission(){
        // Only user type "2" uses the banner; for other types its visibility is never changed
        // here.
        if (TextUtils.equals(filterUserType, "2")) {
            if (EasyPermissions.hasPermissions(KaiheiApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                rlNoLocationPermission.setVisibility(View.GONE);
            } else {
                rlNoLocationPermission.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initSparringAdapter() {
        sparringListAdapter = new SparringListAdapter((BaseActivity) getActivity(), sparringListData, true, new SparringListAdapter.RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores out-of-range positions and null entries, then opens the user's detail
                // page by the item's userId.
                if (sparringListData != null && position < sparringListData.size()) {
                    SparringListDataModel sparring = sparringListData.get(position);
                    if (sparring != null) {
                        CommonPageExchange commonPageExchange = new CommonPageExchange();
                        commonPageExchange.toUserDetailsInfoActivity(new KaiheiHost(SparringListByUserTypeFragment.this), sparring.userId);
                    }
                }
            }
        });
        // The recycler view holds this wrapper, not the list adapter, and footer states are set on
        // it through RecyclerViewStateUtils.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(sparringListAdapter);
    }

    private void initSwipeRefreshView() {
        swipeRefreshLayout = (AutoSwipeRefreshLayout) fragmentRootView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes this a first-page request. Because the spinner is
                // already showing, no activity is passed to build(). A LoginSuccEvent is also
                // posted.
                cursorId = 0;
                getSparringListData(true, false);
                EventBus.getDefault().post(new LoginSuccEvent());
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) fragmentRootView.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        manager = new GridLayoutManager(getActivity(), 2);
        // The span lookup gets the wrapper and the span count of 2 so it can size header and
        // footer rows separately from items.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), manager.getSpanCount()));
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(mOnScrollListener);

    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // A Loading footer means a page request is still in flight; returning here avoids a
            // second request for the same cursor.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            // mCurrentCounter is the size of the last non-empty page, so only a full page of 8
            // suggests more data. For example, a last page of 5 sets TheEnd without a request.
            if (mCurrentCounter >= 8) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, 8, LoadingFooter.State.Loading, null);
                requestData();

            } else {

                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, 8, LoadingFooter.State.TheEnd, null);

            }
        }
    };

    private void requestData() {
        if (sparringListData != null && !sparringListData.isEmpty()) {
            // Pages after the last item held; for example, if the list ends with id 1234, the
            // request sends cursor "1234". With an empty list the previous cursorId is kept.
            cursorId = sparringListData.get(sparringListData.size() - 1).id;
        }
        getSparringListData(false, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Cached items are shown before the network answers; a null result means no cache key or
        // an unparsable value.
        List<SparringListDataModel> cacheList = readSparringListCache();
        if(cacheList!=null && !cacheList.isEmpty()){
            sparringListData.addAll(cacheList);
            sparringListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts at 0, so scrolling to the end before any page loads marks TheEnd without a request.
     */
    private int mCurrentCounter;

    private void getSparringListData(final boolean isReload, boolean isFilter) {
        BaseActivity activity = null;
        // Picks the activity handed to build(). A first-page or reload request made without the
        // refresh spinner gets the host activity, but a non-filter request while the adapter has
        // items gets null. For example, pull-to-refresh (spinner on) gets null, while reloadData
        // gets the activity.
        if (TextUtils.equals(cursorId.toString(), "0") && !swipeRefreshLayout.isRefreshing()){
            activity = (BaseActivity) getActivity();
        }
        if (isReload && !swipeRefreshLayout.isRefreshing()) {
            activity = (BaseActivity) getActivity();
        }
        if (!isFilter && sparringListAdapter.getItemCount() > 0){
            activity = null;
        }
        Map<String, String> params = new HashMap<>();
        // The page size of 8 matches the full-page checks in the scroll listener and in the
        // response handler.
        params.put("pageSize", String.valueOf(8));
        // A reload always asks for cursor "0" whatever cursorId holds; paging sends cursorId.
        if (!isReload) {
            params.put("cursor", String.valueOf(cursorId));
        } else {
            params.put("cursor", "0");
        }

        // The filter parameter is sent only when the base class supplies non-null filter JSON.
        if (getGameFilterJson() != null) {
            params.put("filter", getGameFilterJson());
        }
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v14/mentor/mentorlist")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(activity)
                .request(new AbstractListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Clearing before parsing means a reload whose response fails to parse
                            // leaves the list empty, so the finally block shows the error view.
                            if (isReload){
                                sparringListData.clear();
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            String listStr = jsonObject.optString("list");
                            List<SparringListDataModel> dataModelList = JsonUtil.parseArray(SparringListDataModel.class, listStr);
                            if (isReload) {
                                sparringListData.clear();
                                sparringListAdapter.clearData();
                            }
                            if (dataModelList!= null && dataModelList.size() > 0) {
                                if (!dataModelList.isEmpty()) {
                                    // Appends after the current items and notifies only the
                                    // inserted range; for example, 8 held plus a page of 8 gives
                                    // notifyItemRangeInserted(8, 8).
                                    int lastIndex = sparringListData.size();
                                    sparringListData.addAll(dataModelList);
                                    sparringListAdapter.notifyItemRangeInserted(lastIndex, dataModelList.size());
                                }
                                mCurrentCounter = dataModelList.size();
                                //不足一页时延迟显示底部结束条
                                if (dataModelList.size() < 8) {
                                    // A short page shows the TheEnd footer after 500 ms. The Timer
                                    // runs on its own thread, so the task cancels its timer, stops
                                    // if the fragment is detached, and posts the footer change to
                                    // the UI thread.
                                    final Timer timer = new Timer();
                                    TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            timer.cancel();
                                            Activity hostActivity = getActivity();
                                            if (hostActivity == null) {
                                                return;
                                            }
                                            hostActivity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                                                }
                                            });
                                        }
                                    };
                                    //设定指定的时间time,此处为500毫秒
                                    timer.schedule(task, 500);
                                } else {
                                    // A full page resets the footer to Normal so the next scroll
                                    // to the end loads another page.
                                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                                }
                                // The whole accumulated list is cached, not just this page, so a
                                // later initData restores every loaded page.
                                writeSparringListCache(sparringListData);
                            }else {
                                // An empty or unparsed page ends paging when appending; on a
                                // reload it shows the error view.
                                if (isReload) {
                                    showErrorView();
                                } else {
                                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; the finally block still settles the
                            // views.
                            e.printStackTrace();
                        } finally {
                            // The final empty-view state depends only on whether any items are
                            // held, overriding any earlier showErrorView call. The spinner is
                            // always stopped here.
                            if (sparringListData != null && !sparringListData.isEmpty()) {
                                hideErrorView();
                            } else {
                                showErrorView();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed page request resets the footer to Normal, so a later scroll can
                        // retry the same cursor.
                        if (!isReload) {
                            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        }
                        // Cached or earlier items stay visible after a failure; the error view
                        // appears only when the adapter is empty.
                        if (sparringListAdapter.getItemCount() <= 0){
                            showErrorView();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                });
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Passing isFilter true means the activity chosen for build() is kept even when the
        // adapter already has items.
        getSparringListData(true, true);
        // Scrolls to the top right away, before the reload's response arrives.
        moveToPosition(0);
    }

    /**
     * Brings item n to the top edge. For example, with n = 5, firstItem = 3 and lastItem = 8,
     * child index 2 is on screen and the view scrolls by that child's top offset.
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(n);
        }
    }

    private void writeSparringListCache(List<SparringListDataModel> sparringList) {
        // Serialises the whole list with fastjson; nothing is written when the user type maps to
        // no cache key.
        String cacheValue = JSON.toJSONString(sparringList);
        Integer cacheKey = getListCacheKeyByType();
        if (cacheKey != null) {
            DBMetaUtil.update(cacheKey, cacheValue);
        }
    }

    private List<SparringListDataModel> readSparringListCache() {
        List<SparringListDataModel> sparringList = null;
        Integer cacheKey = getListCacheKeyByType();
        if (cacheKey != null) {
            String cacheValue = DBMetaUtil.getValueByKey(cacheKey);
            try {
                // Parse errors are swallowed and leave null, which initData treats as no cache.
                sparringList = JSON.parseArray(cacheValue, SparringListDataModel.class);
            } catch (Exception e) {
            }
        }
        return sparringList;
    }

    /**
     * Maps the user types "1" to "6" to their meta keys. Any other value, including null, gives
     * null, which turns off both cache reads and writes.
     */
    private Integer getListCacheKeyByType() {
        return "3".equals(filterUserType) ? Constants.Table.META_KEY_SPARRING_GIRL_LIST_DYNAMIC:
                "2".equals(filterUserType)? Constants.Table.META_KEY_SPARRING_GIRL_LIST_NEAR:
                        "1".equals(filterUserType)? Constants.Table.META_KEY_SPARRING_GIRL_LIST_NEW:
                                "6".equals(filterUserType)? Constants.Table.META_KEY_SPARRING_GIRL_LIST_REAL:
                                        "5".equals(filterUserType)? Constants.Table.META_KEY_SPARRING_GIRL_LIST_RECOMMEND:
                                                "4".equals(filterUserType)? Constants.Table.META_KEY_SPARRING_GIRL_LIST_WELCOME:
                                                        null;
    }

}
