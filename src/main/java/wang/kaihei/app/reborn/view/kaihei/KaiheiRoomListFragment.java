/*
 * Shows the open team-up rooms for one game server as a paged list and hosts the entry points for
 * a timed team search. The server id arrives as a fragment argument, and each page request goes to
 * KaiheiExecutor with cursorId. processKaiheiRoomListData turns every response into adapter rows:
 * a navigation row and a shortcut section, then a navigation row and a recommended section. Empty
 * sections get a "create" placeholder row. Pull-to-refresh, reloadData, gameServerChanged and a
 * created room all reset cursorId to 0, which clears the list when the next response arrives.
 * Load-more sets cursorId to one past the last real room id. The search buttons and the
 * start-search flow read a start time kept in DBMetaUtil, and onActivityResult resumes sign-in,
 * add-account and create-room flows.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.easeui.EaseConstant;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.event.HomePageMsgEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomListResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomFinalDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.kaihei.component.FindKaiheiMetaUtil;
import wang.kaihei.app.reborn.view.kaihei.component.KaiheiRoomListAdapter;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.model.HomePageMsgModel;
import wang.kaihei.app.utils.UmengStasticsUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.KaiheiMsgView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class KaiheiRoomListFragment extends BaseFragment {

    public static final String ARGUMENT_GAME_SERVER_ID = "argumentGameServerId";
    /**
     * Request code passed by createRecommendRoom and matched in onActivityResult to refresh the
     * list from the first page.
     */
    private final int REQUEST_CODE_CREATE_ROOM = 28;

    /**
     * Read from the fragment arguments in initWidget and replaced by gameServerChanged; it is sent
     * as serverId with every list request and parsed as an integer by toStartSearch.
     */
    private String gameServerId;

    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private BottomRefreshListView kaiheiListView;
    private KaiheiRoomListAdapter kaiheiListAdapter;

    private KaiheiMsgView kaiheiNotifyView;
    private LinearLayout llKaiheiStartSearch;
    private LinearLayout llKaiheiSearching;
    private ObjectAnimator searchingAnimtor;

    private RelativeLayout rlClosedKaiheiNotifyContainer;
    private TextView tvOpenKaiheiNotify;

    /**
     * Paging cursor sent with each request; 0 (and null in every check) means "first page": the
     * loading view may show, placeholders and nav rows are built, and success clears the old rows.
     */
    private Integer cursorId = 0;
    /**
     * Backing rows for the adapter, mixing nav, create, fast and recommend rows told apart by
     * viewType and roomtype; success handlers append to it or clear it.
     */
    private List<KaiheiRoomFinalDataModel> kaiheiListData = new ArrayList<>();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kaihei_room_list, container, false);
    }

    /**
     * Order matters: onResume and getKaiheiRoomListData dereference the swipe layout, the header
     * hint and the search buttons, so these are assigned here before any of them runs.
     */
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        gameServerId = getArguments().getString(ARGUMENT_GAME_SERVER_ID);
        initSwipeRefreshLayout();
        initKaiheiListView();
        initFastKaiheiButton();

        kaiheiNotifyView = (KaiheiMsgView) parentView.findViewById(R.id.msgView);
        // Closing the message view changes its visibility, so the search buttons are recomputed to
        // reappear.
        kaiheiNotifyView.setOnOperationListener(new KaiheiMsgView.onOperationListener() {
            @Override
            public void onClose() {
                processKaiheiButton();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getKaiheiRoomListData();
    }

    /**
     * The notify hint shows only when the user's kaiheiNotifySwitch is "0"; doOpenKaiheiNotify
     * sends "1" to turn it off.
     */
    @Override
    public void onResume() {
        super.onResume();

        UserKaiheiDataModel currentUserInfo = KaiheiApplication.getInstance().getUserKaiheiDataModel();
        if (currentUserInfo != null) {
            rlClosedKaiheiNotifyContainer.setVisibility(TextUtils.equals(currentUserInfo.kaiheiNotifySwitch, "0") ? View.VISIBLE : View.GONE);
        }

        // Only the newest queued message is shown; with none, the view is hidden and its animation
        // stopped.
        LinkedList<HomePageMsgEvent> allMsg = HomePageMsgModel.getAllMsg();
        if (allMsg.size() > 0) {
            HomePageMsgEvent lastMsg = allMsg.getLast();
            kaiheiNotifyView.resetData(lastMsg);
            kaiheiNotifyView.setVisibility(View.VISIBLE);
        } else {
            kaiheiNotifyView.setVisibility(View.GONE);
            kaiheiNotifyView.cancelAnimation();
        }
        // Must come after the message view's visibility is set, because processKaiheiButton hides
        // both search buttons while that view is visible.
        processKaiheiButton();
    }

    @Override
    protected void reloadData() {
        // Same reset as pull-to-refresh: cursor back to 0 and resetLoad so load-more works again
        // after onAllLoaded, then the first page is refetched.
        super.reloadData();
        cursorId = 0;
        kaiheiListView.resetLoad();
        getKaiheiRoomListData();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (AutoSwipeRefreshLayout) fragmentRootView.findViewById(R.id.auto_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cursorId = 0;
                kaiheiListView.resetLoad();
                getKaiheiRoomListData();
            }
        });
    }

    private void initKaiheiListView() {
        kaiheiListView = (BottomRefreshListView) fragmentRootView.findViewById(R.id.bottom_refresh_list_view);
        // Load-more derives the next cursor from the rows already held, so the first page must
        // have loaded rows with ids for paging to advance.
        kaiheiListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                cursorId = processCursorId();
                getKaiheiRoomListData();
            }
        });
        View listHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_kaihei_room_list, null);
        rlClosedKaiheiNotifyContainer = (RelativeLayout) listHeaderView.findViewById(R.id.rl_kaihei_notify_hint);
        tvOpenKaiheiNotify = (TextView) listHeaderView.findViewById(R.id.tv_open_kaihei_notify);
        // The header link switches notifications on through doOpenKaiheiNotify, which hides this
        // hint once the request succeeds.
        tvOpenKaiheiNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                doOpenKaiheiNotify();
            }
        });

        // The header is added as non-selectable, so it does not fire the item click listener
        // below.
        kaiheiListView.addHeaderView(listHeaderView, null, false);
        kaiheiListAdapter = new KaiheiRoomListAdapter(getActivity(), kaiheiListData, R.layout.kaihei_room_list_fast_data_item, this);
        kaiheiListView.setAdapter(kaiheiListAdapter);
        kaiheiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only real room rows react to a tap: recommend rows with roomtype "1" join with
                // group, game and server ids, fast rows with roomtype "0" join by room id alone,
                // and nav or create rows fall through both branches.
                if (UserInfoUtil.isLogin()) {
                    KaiheiRoomFinalDataModel kaiheiRoomFinalDataModel = (KaiheiRoomFinalDataModel) parent.getItemAtPosition(position);
                    if (TextUtils.equals(kaiheiRoomFinalDataModel.roomtype, "1") && KaiheiRoomListAdapter.VIEW_TYPE_RECOMMEND.equals(kaiheiRoomFinalDataModel.viewType)) {
                        joinRoom(kaiheiRoomFinalDataModel.room.roomId, kaiheiRoomFinalDataModel.room.groupid,
                                kaiheiRoomFinalDataModel.room.gameid, kaiheiRoomFinalDataModel.room.serverId);
                    } else if (TextUtils.equals(kaiheiRoomFinalDataModel.roomtype, "0") && KaiheiRoomListAdapter.VIEW_TYPE_FAST.equals(kaiheiRoomFinalDataModel.viewType)) {
                        joinRoom(kaiheiRoomFinalDataModel.room.roomId, null, null, null);
                    }
                } else {
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(KaiheiRoomListFragment.this));
                }
            }
        });
    }

    /**
     * Scans from the end for the last row that has a room and a non-null id, and returns that id
     * plus one. Example: rows [nav with room, fast id 5, recommend nav without room, recommend id
     * 12] give 13. The recommend nav row is skipped because its room is null. With no such row the
     * result is 0, which makes the next fetch behave as a first page.
     */
    private Integer processCursorId() {
        if (kaiheiListData != null && !kaiheiListData.isEmpty()) {
            for (int i = kaiheiListData.size() - 1; i >= 0; i--) {
                if (kaiheiListData.get(i) != null && kaiheiListData.get(i).room != null) {
                    Integer cursorId = kaiheiListData.get(i).id;
                    if (cursorId != null) {
                        return cursorId + 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * A stored start time younger than FindKaiheiMetaUtil.getSearchKaiheiEffectiveTime() means a
     * search is still running, so its result page opens. An older time is cleared first so a new
     * search can start. Example: started 30000 ms ago with a 60000 ms window goes to toSearching.
     */
    public void createFastRoom() {
        if (UserInfoUtil.isLogin()) {
            String kaiheiStartTime = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_KAIHEI_START_TIME);
            if (!TextUtils.isEmpty(kaiheiStartTime)) {
                if (System.currentTimeMillis() - Long.valueOf(kaiheiStartTime) < FindKaiheiMetaUtil.getSearchKaiheiEffectiveTime()) {
                    toSearching();
                } else {
                    FindKaiheiMetaUtil.resetCurrentKaiheiInfo();
                    toStartSearch();
                }
            } else {
                toStartSearch();
            }
        } else {
            new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(KaiheiRoomListFragment.this));
        }
    }

    /**
     * 跳转至半自动组队查看组队结果页
     */
    private void toSearching() {
        String currentKaiheiRecordId = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_KAIHEI_RECORD_ID);
        String currentKaiheiRoomId = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_KAIHEI_ROOM_ID);
        String currentKaiheiGameAccount = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_KAIHEI_GAME_ACCOUNT);
        // Both the record id and the room id are needed to open the result page; if either is
        // empty the tap does nothing. The game account may be empty.
        if (!TextUtils.isEmpty(currentKaiheiRecordId) && !TextUtils.isEmpty(currentKaiheiRoomId)) {
            new CommonPageExchange().toFindKaiheiResultActivity(
                    new KaiheiHost(KaiheiRoomListFragment.this), currentKaiheiRecordId, currentKaiheiRoomId, currentKaiheiGameAccount);
        }
    }

    /**
     * 有游戏帐号时跳转至半自动组队页, 否则进入添加游戏帐号流程
     */
    private void toStartSearch() {
        List<GameAccountDataModel> gameAccounts = UserDataHelper.getGameAccounts();
        // With no game accounts, the add-account screen opens with request code 100, and
        // onActivityResult calls this method again when it returns OK.
        if (gameAccounts == null || gameAccounts.isEmpty()) {
            //无网游帐号进入添加网游帐号流程
            UIHelper.showAddGameWithoutNext(this, 100);
        } else {
            // gameServerId must be a numeric string here, since it is parsed to an int for the
            // search page.
            new CommonPageExchange().toFindKaiheiActivity(
                    new KaiheiHost(KaiheiRoomListFragment.this), Integer.parseInt(gameServerId));
        }
    }

    /**
     * Cancel only dismisses the dialog. Confirm opens the add-account screen with request code
     * 300, and onActivityResult then checks again whether an account exists on this server.
     */
    private void showBindGameAccountDialog() {
        AlertDialogManager.getInstance().showAlertDialog(getActivity(), null, "您在该区没有绑定游戏账号,请先绑定游戏账号",
                new AlertDialogManager.OnAlertDialogListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm() {
                        UIHelper.showAddGame(KaiheiRoomListFragment.this, 300);
                    }
                }, true, true);
    }

    private void doOpenKaiheiNotify() {
        Map<String, String> params = new HashMap<>();
        params.put("kaiheiNotifySwitch", "1");
        // Posts kaiheiNotifySwitch=1 to the user update endpoint, tagged with the class name.
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/update")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(new AbstractListener<String>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(String response) {
                        hideLoadingView();
                        // Refreshes the stored user profile so the next onResume reads the new
                        // switch value instead of showing the hint again.
                        UserInfoUtil.getMyKaiheiInfo();
                        rlClosedKaiheiNotifyContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        hideLoadingView();
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideLoadingView();
                        tvOpenKaiheiNotify.setEnabled(true);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        tvOpenKaiheiNotify.setEnabled(false);
                    }
                });
    }

    private void getKaiheiRoomListData() {
        // The full loading view is only for a first-page fetch not started by pull-to-refresh,
        // where the swipe spinner already shows progress. Load-more fetches (cursor above 0) show
        // neither.
        if (cursorId == null || (cursorId == 0 && !swipeRefreshLayout.isRefreshing())) {
            showLoadingView();
        }
        KaiheiRoomListRequestBean kaiheiRoomListRequestBean = new KaiheiRoomListRequestBean();
        // gameType is always "1" and pageSize is Constants.DEFAULT_PAGE_SIZE for every page.
        kaiheiRoomListRequestBean.cursor = cursorId;
        kaiheiRoomListRequestBean.gameType = "1";
        kaiheiRoomListRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        kaiheiRoomListRequestBean.serverId = gameServerId;

        new KaiheiExecutor().getKaiheiRoomListData(kaiheiRoomListRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                kaiheiListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                // The clear happens here, not before the request, so old rows stay visible until
                // the first page arrives. It must also run before processKaiheiRoomListData, whose
                // placeholder checks then see an empty list on a first page.
                if (cursorId == null || cursorId.equals(0)) {
                    kaiheiListData.clear();
                }
                List<KaiheiRoomFinalDataModel> resultList = processKaiheiRoomListData(((KaiheiRoomListResponseBean) responseData.responseBusinessBean).data);
                if (resultList != null) {
                    if (!resultList.isEmpty()) {
                        kaiheiListData.addAll(resultList);
                        if (kaiheiListAdapter.getCount() <= 0) {
                            showErrorView();
                        } else {
                            hideErrorView();
                        }
                    }
                    // The size counts the nav and placeholder rows added by
                    // processKaiheiRoomListData as well as rooms; below DEFAULT_PAGE_SIZE,
                    // load-more is switched off until resetLoad.
                    if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        kaiheiListView.onAllLoaded();
                    }
                }
                kaiheiListAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                kaiheiListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                if (kaiheiListAdapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Builds one page of rows in display order. A null transition gives an empty list. On later
     * pages only the room sections are added. Example: first page with 2 shortcuts and no
     * proposals gives [fast nav, fast, fast, recommend nav, create recommend].
     */
    private List<KaiheiRoomFinalDataModel> processKaiheiRoomListData(KaiheiRoomListResponseBean.KaiheiRoomListTransition kaiheiRoomListTransition) {
        List<KaiheiRoomFinalDataModel> finalList = new ArrayList<>();
        if (kaiheiRoomListTransition != null) {
            //add fast kaihei nav
            if (cursorId == null || cursorId.equals(0)) {
                KaiheiRoomFinalDataModel fastNavModel = new KaiheiRoomFinalDataModel();
                fastNavModel.roomtype = "0";
                fastNavModel.viewType = KaiheiRoomListAdapter.VIEW_TYPE_NAV;
                KaiheiRoomDataModel kaiheiRoomDataModel = new KaiheiRoomDataModel();
                kaiheiRoomDataModel.serverId = gameServerId;
                fastNavModel.room = kaiheiRoomDataModel;
                finalList.add(fastNavModel);
            }

            //add fast data
            if (kaiheiRoomListTransition.shortcut == null || kaiheiRoomListTransition.shortcut.isEmpty()) {
                Boolean hasData = false;
                for (KaiheiRoomFinalDataModel kaiheiRoomFinalDataModel : kaiheiListData) {
                    if (KaiheiRoomListAdapter.VIEW_TYPE_FAST.equals(kaiheiRoomFinalDataModel.viewType)
                            || (KaiheiRoomListAdapter.VIEW_TYPE_CREATE.equals(kaiheiRoomFinalDataModel.viewType)
                            && TextUtils.equals(kaiheiRoomFinalDataModel.roomtype, "0"))) {
                        hasData = true;
                        break;
                    }
                }
                if (!hasData) {
                    KaiheiRoomFinalDataModel createFastModel = new KaiheiRoomFinalDataModel();
                    createFastModel.roomtype = "0";
                    createFastModel.viewType = KaiheiRoomListAdapter.VIEW_TYPE_CREATE;
                    KaiheiRoomDataModel kaiheiRoomDataModel = new KaiheiRoomDataModel();
                    kaiheiRoomDataModel.serverId = gameServerId;
                    createFastModel.room = kaiheiRoomDataModel;
                    finalList.add(createFastModel);
                }
            } else {
                for (KaiheiRoomFinalDataModel fastDataModel : kaiheiRoomListTransition.shortcut) {
                    // Server rows get their viewType here, which the adapter and the click
                    // listener use to pick layout and join behavior.
                    fastDataModel.viewType = KaiheiRoomListAdapter.VIEW_TYPE_FAST;
                    finalList.add(fastDataModel);
                }
            }

            //add recommend data nav
            if (cursorId == null || cursorId.equals(0)) {
                // The recommend nav row has no room, so processCursorId skips it when computing
                // the next cursor.
                KaiheiRoomFinalDataModel recommendNavModel = new KaiheiRoomFinalDataModel();
                recommendNavModel.roomtype = "1";
                recommendNavModel.viewType = KaiheiRoomListAdapter.VIEW_TYPE_NAV;
                finalList.add(recommendNavModel);
            }

            //add recommend data
            if (kaiheiRoomListTransition.propose == null || kaiheiRoomListTransition.propose.isEmpty()) {
                Boolean hasData = false;
                for (KaiheiRoomFinalDataModel kaiheiRoomFinalDataModel : kaiheiListData) {
                    if (KaiheiRoomListAdapter.VIEW_TYPE_RECOMMEND.equals(kaiheiRoomFinalDataModel.viewType)
                            || (KaiheiRoomListAdapter.VIEW_TYPE_CREATE.equals(kaiheiRoomFinalDataModel.viewType)
                            && TextUtils.equals(kaiheiRoomFinalDataModel.roomtype, "1"))) {
                        hasData = true;
                        break;
                    }
                }
                if (!hasData) {
                    KaiheiRoomFinalDataModel createRecommendModel = new KaiheiRoomFinalDataModel();
                    createRecommendModel.roomtype = "1";
                    createRecommendModel.viewType = KaiheiRoomListAdapter.VIEW_TYPE_CREATE;
                    KaiheiRoomDataModel kaiheiRoomDataModel = new KaiheiRoomDataModel();
                    kaiheiRoomDataModel.serverId = gameServerId;
                    createRecommendModel.room = kaiheiRoomDataModel;
                    finalList.add(createRecommendModel);
                }
            } else {
                for (KaiheiRoomFinalDataModel recommendDataModel : kaiheiRoomListTransition.propose) {
                    recommendDataModel.viewType = KaiheiRoomListAdapter.VIEW_TYPE_RECOMMEND;
                    finalList.add(recommendDataModel);
                }
            }
        }
        return finalList;
    }

    /**
     * Public so the adapter, which received this fragment, can trigger room creation; a RESULT_OK
     * return refreshes the list from the first page.
     */
    public void createRecommendRoom() {
        if (UserInfoUtil.isLogin()) {
            new CommonPageExchange().toCreateKaiheiRoomActivity(new KaiheiHost(this), gameServerId, null, REQUEST_CODE_CREATE_ROOM);
        } else {
            new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(KaiheiRoomListFragment.this));
        }
    }

    /**
     * Shows at most one of the two search buttons. Both are hidden while the message view is
     * visible. Otherwise "searching" shows within the effective window after the stored start
     * time, and "start" shows when there is no time or it has expired. An expired time is also
     * cleared.
     */
    public void processKaiheiButton() {
        if (kaiheiNotifyView.getVisibility() != View.VISIBLE) {
            String kaiheiStartTime = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_KAIHEI_START_TIME);
            if (!TextUtils.isEmpty(kaiheiStartTime)) {
                if (System.currentTimeMillis() - Long.valueOf(kaiheiStartTime) < FindKaiheiMetaUtil.getSearchKaiheiEffectiveTime()) {
                    llKaiheiStartSearch.setVisibility(View.GONE);
                    llKaiheiSearching.setVisibility(View.VISIBLE);
                } else {
                    FindKaiheiMetaUtil.resetCurrentKaiheiInfo();
                    llKaiheiStartSearch.setVisibility(View.VISIBLE);
                    llKaiheiSearching.setVisibility(View.GONE);
                }
            } else {
                llKaiheiStartSearch.setVisibility(View.VISIBLE);
                llKaiheiSearching.setVisibility(View.GONE);
            }
        } else {
            llKaiheiStartSearch.setVisibility(View.GONE);
            llKaiheiSearching.setVisibility(View.GONE);
        }
    }

    private void initFastKaiheiButton() {
        // One full turn every 6000 ms, linear and repeating forever, which is a steady 60 degrees
        // per second until onDestroyView cancels it.
        searchingAnimtor = ObjectAnimator.ofFloat(fragmentRootView.findViewById(R.id.iv_quickly_kaihei_anim), "rotation", 0f, 360f).setDuration(6000);
        searchingAnimtor.setInterpolator(new LinearInterpolator());
        searchingAnimtor.setRepeatCount(ValueAnimator.INFINITE);
        searchingAnimtor.start();

        llKaiheiStartSearch = (LinearLayout) fragmentRootView.findViewById(R.id.ll_kaihei_start_search);
        llKaiheiStartSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.isLogin()) {
                    toStartSearch();
                } else {
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(KaiheiRoomListFragment.this));
                }
            }
        });

        llKaiheiSearching = (LinearLayout) fragmentRootView.findViewById(R.id.ll_kaihei_searching);
        llKaiheiSearching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.isLogin()) {
                    toSearching();
                } else {
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(KaiheiRoomListFragment.this));
                }
            }
        });
    }

    /**
     * Takes the newly chosen server id from DBMetaUtil and reloads from the first page, so rows
     * from the old server are cleared when the response arrives.
     */
    public void gameServerChanged(){
        gameServerId = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GAME_SERVER_ID);
        reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animator repeats forever, so it is cancelled when the view goes away so it does not
        // keep running on a detached view.
        if (searchingAnimtor != null) {
            searchingAnimtor.cancel();
        }
    }

    private void joinRoom(String roomId, String groupId, String gameId, String serverId) {
        // The room id is passed as the chat "userId" with group chat type. Request code 101 has no
        // case in onActivityResult, so its result falls to the default branch.
        IntentBuilder.create(getActivity())
                .extra("userId", roomId)
                .extra("chatType", EaseConstant.CHATTYPE_GROUP)
                .extra("argumentKaiheiGroupId", groupId)
                .extra("argumentKaiheiGameId", gameId)
                .extra("argumentKaiheiGameServerId", serverId)
                .startActivityForResult(ChatActivity.class, 101);
        // Records an analytics event with the basic parameters each time a room is entered.
        MobclickAgent.onEvent(getActivity(), "enterBlack", UmengStasticsUtil.getBasicParams(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results continue any flow; cancelled screens leave the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CREATE_ROOM:
                    // Shows the refresh spinner and refetches from cursor 0 so the newly created
                    // room appears; because the layout is refreshing, the full loading view is
                    // skipped.
                    swipeRefreshLayout.autoRefresh();
                    cursorId = 0;
                    getKaiheiRoomListData();
                    break;
                case 100:
                    toStartSearch();
                    break;
                // Returned from the add-account screen opened by the bind dialog. The search
                // starts only if some account's serverId, converted to a string, equals
                // gameServerId (for example 12 matches "12"); otherwise the dialog is shown again.
                case 300:
                    boolean containServer = false;
                    List<GameAccountDataModel> gameAccounts = UserDataHelper.getGameAccounts();
                    if (gameAccounts != null) {
                        for (GameAccountDataModel account : gameAccounts) {
                            if (TextUtils.equals(String.valueOf(account.serverId), gameServerId)) {
                                containServer = true;
                                break;
                            }
                        }
                    }
                    if (containServer) {
                        if (UserDataHelper.getGameAccounts().size() < 1) {
                            UIHelper.showAddGameWithoutNext(this, 100);
                            break;
                        }
                        toStartSearch();
                    } else {
                        showBindGameAccountDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
