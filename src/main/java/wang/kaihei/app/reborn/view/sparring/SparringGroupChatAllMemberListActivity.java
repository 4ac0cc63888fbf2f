/*
 * Shows the member list of one group chat, named by the palace id in the launching intent, one
 * page at a time, and lets the chat's owner block or kick members. The base activity calls
 * initIntentValue, initWidget and initData in turn: the first reads the ids and decides owner
 * status, the second wires pull-to-refresh, load-more and the title bar, and the third fetches the
 * first page. The cursorId field is the shared paging state: 0 asks for the first page and makes
 * the reply replace the list, while load-more sets it past the last loaded member.
 * allMemberListData is the list the adapter draws, so it is changed in place and then announced
 * with notifyDataSetChanged. A scoring method also sums weighted matches between one member and
 * the logged-in user.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatAllMemberListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatAllMemberListResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatBlackListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatKickListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatAllMemberListDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.SuitabilityDialog;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.kaihei.adapter.PlayerPageAdapter;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringGroupChatAllMemberListActivity extends BaseActivity{

    /**
     * List with a bottom load-more footer; resetLoad re-enables it after onAllLoaded has marked
     * the last page.
     */
    private BottomRefreshListView kaiheiRoomMemberListView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private CommonAdapter<SparringGroupChatAllMemberListDataModel> allMemberListAdapter;

    /**
     * True only when the owner id extra equals the logged-in user's id; it decides both the title
     * bar's blacklist button and each row's operation icon.
     */
    private Boolean isManager = false;

    private String palaceId;
    /**
     * Paging cursor sent to the server. 0 requests the first page, and a success for cursor 0
     * clears the list before adding. After load-more it holds the last member's id plus one, so a
     * last id of 40 gives 41.
     */
    private Integer cursorId = 0;

    /**
     * Same list instance the adapter was built with, so clear and addAll here change what the
     * adapter shows without rebuilding it.
     */
    private List<SparringGroupChatAllMemberListDataModel> allMemberListData = new ArrayList<SparringGroupChatAllMemberListDataModel>();

    private SuitabilityDialog mSuitabilityDialog = null;

    /**
     * Intent extra keys; the palace id selects the chat and the owner id is compared with the
     * current user's id.
     */
    public static final String ARGUMENT_PALACE_ID = "argumentPalaceId";
    public static final String ARGUMENT_OWNER_ID = "argumentOwnerId";



    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_group_chat_all_member_list);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        Intent intent = getIntent();
        palaceId = intent.getStringExtra(ARGUMENT_PALACE_ID);
        // Compared as strings with TextUtils.equals, so any owner id other than the current user's
        // gives the plain member view.
        isManager = TextUtils.equals(intent.getStringExtra(ARGUMENT_OWNER_ID), KaiheiApplication.getInstance().getUserInfoDataModel().userId);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initSwipeRefreshLayout();
        initMemberListView();
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // Only the owner gets the right-hand blacklist button, and the title bar listener, back
        // handling included, is set only in this branch.
        if (isManager) {
            commonTitleBar.setRightTextStr("黑名单");
            commonTitleBar.setRightTextVisible(View.VISIBLE);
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
                    // Opens the blacklist screen for the same chat.
                    new CommonPageExchange().toSparringGroupChatBlackListActivity(new KaiheiHost(SparringGroupChatAllMemberListActivity.this), palaceId);
                }
            });
        }else {
            commonTitleBar.setRightTextVisible(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches with whatever cursorId holds, which is 0 on first launch.
        getSparringGroupChatAllMemberListData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Base-class reload goes through initData, so it repeats the request at the current
        // cursor.
        initData();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshList();
                    }
                });
    }

    /**
     * Resets cursor and footer state before fetching, so the reply replaces the whole list and
     * load-more works again even after the last page was reached.
     */
    private void refreshList(){
        cursorId = 0;
        kaiheiRoomMemberListView.resetLoad();
        getSparringGroupChatAllMemberListData();
    }

    private void initMemberListView() {
        kaiheiRoomMemberListView = (BottomRefreshListView) findViewById(R.id.lv_sparring_group_chat_all_member_list);
        kaiheiRoomMemberListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page starts after the last loaded member: a last id of 57 sends cursor
                // 58. A null last item or null id sends no request and leaves the cursor as it
                // was.
                SparringGroupChatAllMemberListDataModel sparringGroupChatAllMemberListDataModel = allMemberListData.get(allMemberListData.size() - 1);
                if (sparringGroupChatAllMemberListDataModel != null && sparringGroupChatAllMemberListDataModel.id != null) {
                    cursorId = sparringGroupChatAllMemberListDataModel.id + 1;
                    getSparringGroupChatAllMemberListData();
                }
            }
        });
        // Binds one member row; rows are reused by the list, so every visibility is set in both
        // directions instead of only when shown.
        allMemberListAdapter = new CommonAdapter<SparringGroupChatAllMemberListDataModel>(SparringGroupChatAllMemberListActivity.this, allMemberListData, R.layout.sparring_group_chat_all_member_list_item) {
            @Override
            public void convert(ViewHolder viewHolder, final SparringGroupChatAllMemberListDataModel data, Integer position) {
                if (data != null) {
                    viewHolder.setText(R.id.tv_sparring_group_chat_all_member_lv_item_nickname, data.nickname);
                    if(TextUtils.isEmpty(data.city)){
                        viewHolder.getView(R.id.tv_sparring_group_chat_all_member_lv_item_location).setVisibility(View.GONE);
                    }else{
                        viewHolder.setText(R.id.tv_sparring_group_chat_all_member_lv_item_location, data.city);
                        viewHolder.getView(R.id.tv_sparring_group_chat_all_member_lv_item_location).setVisibility(View.VISIBLE);
                    }
                    // Sex "0" shows the female icon; any other value, null included, shows the
                    // male icon.
                    if(TextUtils.equals(data.sex, "0")) {
                        viewHolder.setImage(R.id.iv_sparring_group_chat_all_member_list_item_gender, R.drawable.ic_female);
                    }else {
                        viewHolder.setImage(R.id.iv_sparring_group_chat_all_member_list_item_gender, R.drawable.ic_male);
                    }
                    // The avatar loads asynchronously from the large-size URL that ImageUtil
                    // builds from the member's avatar value.
                    ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(data.avatar), (ImageView) viewHolder.getView(R.id.iv_sparring_group_chat_all_member_list_item_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);
                    // The top divider appears only above the first row.
                    if (position == 0) {
                        viewHolder.getView(R.id.first_top_line).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.getView(R.id.first_top_line).setVisibility(View.GONE);
                    }
                    // For the owner, the icon opens a two-item menu: index 0 blocks the row's user
                    // and index 1 kicks them, and either success toasts and reloads from the first
                    // page so the removed member disappears.
                    if(isManager) {
                        viewHolder.getView(R.id.iv_sparring_group_chat_all_member_list_item_operation).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.iv_sparring_group_chat_all_member_list_item_operation).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String[] menu = new String[]{"拉黑", "踢出"};
                                AlertDialogManager.getInstance().showMenuDialog(SparringGroupChatAllMemberListActivity.this, menu, new AlertDialogManager.OnMenuListDialogListener() {
                                    @Override
                                    public void onItemClick(Integer index) {
                                        if (index == 0) {
                                            // data is the final model captured when the row was
                                            // bound, so the action targets that row's userid.
                                            updateBlackList(data.userid, new onBlackSuccessListener() {
                                                @Override
                                                public void onSuccess() {
                                                    CommonUtil.showToast("拉黑成功");
                                                    refreshList();
                                                }
                                            });
                                        }else if (index == 1) {
                                            updateKickList(data.userid, new onBlackSuccessListener() {
                                                @Override
                                                public void onSuccess() {
                                                    CommonUtil.showToast("踢人成功");
                                                    refreshList();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }else {
                        viewHolder.getView(R.id.iv_sparring_group_chat_all_member_list_item_operation).setVisibility(View.GONE);
                    }
                }
            }
        };
        kaiheiRoomMemberListView.setAdapter(allMemberListAdapter);
        // A row tap opens the profile of the tapped member, read through getItemAtPosition.
        kaiheiRoomMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                new CommonPageExchange().toUserInfoActivity(new KaiheiHost(SparringGroupChatAllMemberListActivity.this), ((SparringGroupChatAllMemberListDataModel)adapterView.getItemAtPosition(position)).userid);
            }
        });
    }

    /**
     * Success callback shared by block and kick; it runs only from a success reply, never on
     * failure.
     */
    private interface onBlackSuccessListener{
        void onSuccess();
    }

    //计算适合度
    private int computeSuitabilityValue(SparringGroupChatAllMemberListDataModel playerInfo) {
        // Score is a sum of weights: same server 50, level 20, city 5, play time overlap 10,
        // position 6, attitude 9, for at most 100. Each match also sets a flag in
        // suitabilityDetail, which is cleared first so flags from an earlier run do not linger. A
        // null player returns 0 and changes nothing.
        int value = 0;
        if(playerInfo != null) {
            playerInfo.suitabilityDetail.clear();

            UserInfoDataModel mine = KaiheiApplication.getInstance().getUserInfoDataModel();
            UserKaiheiDataModel userKaiheiDataModel = KaiheiApplication.getInstance().getUserKaiheiDataModel();

            List<GameAccountDataModel> gameAccounts = UserDataHelper.getGameAccounts();

            // 大区
            if (PlayerPageAdapter.computeServerSuitability(KaiheiApplication.getInstance().getUserKaiheiDataModel().kaiheiServerInfo, playerInfo.kaiheiServerInfo)) {
                value += 50;
                playerInfo.suitabilityDetail.setIsSameServer(true);
            }
            //等级
            if (PlayerPageAdapter.computeLevelSuitability(gameAccounts, playerInfo.gameAccounts)) {
                value += 20;
                playerInfo.suitabilityDetail.setIsSameLevel(true);
            }
            //地区
            if (TextUtils.equals(playerInfo.city, mine.location)) {
                value += 5;
                playerInfo.suitabilityDetail.setIsSameLocation(true);
            }
            // Times are "HH:MM-HH:MM" strings; removing the colons gives hhmm numbers, so
            // "22:30-01:00" becomes 2230 and 100, and because the end is below the start it
            // becomes 2500 to cross midnight.
            String playerTime = playerInfo.availabletime;
            String mineTime = userKaiheiDataModel.current.playtime;
            //游戏时间
            while (true) {
                try {
                    int playerStartTime = Integer.parseInt(playerTime.split("-")[0].replace(":", ""));
                    int playerEndTime = Integer.parseInt(playerTime.split("-")[1].replace(":", ""));
                    int mineStartTime = Integer.parseInt(mineTime.split("-")[0].replace(":", ""));
                    int mineEndTime = Integer.parseInt(mineTime.split("-")[1].replace(":", ""));

                    if (playerEndTime < playerStartTime) {
                        playerEndTime += 2400;
                    }
                    if (mineEndTime < mineStartTime) {
                        mineEndTime += 2400;
                    }

                    // Starts are compared strictly. Player 1900-2100 against mine 2000-2300
                    // passes, since 1900 < 2000 and 2100 > 2000, and adds 10. Equal starts such as
                    // 2000 and 2000 pass neither branch.
                    if (playerStartTime < mineStartTime && playerEndTime > mineStartTime) {   //重合
                        value += 10;
                        playerInfo.suitabilityDetail.setIsSameGameTime(true);
                        break;
                    } else if (mineStartTime < playerStartTime && mineEndTime > playerStartTime) {  //重合
                        value += 10;
                        playerInfo.suitabilityDetail.setIsSameGameTime(true);
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
                break;
            }
            // Positions: the player's expertIn cids go into a set, and the first cid in the user's
            // seeking list that is found there adds 6, once only.
            List<PersonalLabelDataModel> lstExper = playerInfo.expertIn;
            List<PersonalLabelDataModel> lstSeek = userKaiheiDataModel.kaiheiSetting.seeking;

            //位置
            HashSet<String> hPosition = new HashSet<String>();
            for (PersonalLabelDataModel exper : lstExper) {
                hPosition.add(exper.cid);
            }
            for (PersonalLabelDataModel seek : lstSeek) {
                if (hPosition.contains(seek.cid)) {
                    value += 6;
                    playerInfo.suitabilityDetail.setIsSameGameSupplement(true);
                    break;
                }
            }

            // Attitude matches when the player's psychology cid equals the user's psychology
            // setting.
            if (TextUtils.equals(playerInfo.psychology.cid, userKaiheiDataModel.kaiheiSetting.psychology)) {    //游戏态度
                value += 9;
                playerInfo.suitabilityDetail.setIsSameGameAttitude(true);
            }

            playerInfo.suitabilityDetail.setSuitabilityValue(value);

            return value;
        }

        return value;
    }

    private void getSparringGroupChatAllMemberListData() {
        // The full-screen loading view appears only for the first page and only when
        // pull-to-refresh isn't already showing its own spinner.
        if ((cursorId == null || TextUtils.equals(cursorId.toString(), "0")) && !swipeRefreshLayout.isRefreshing()) {
            showLoadingView();
        }
        SparringGroupChatAllMemberListRequestBean sparringGroupChatAllMemberListRequestBean = new SparringGroupChatAllMemberListRequestBean();
        sparringGroupChatAllMemberListRequestBean.cursor = cursorId;
        sparringGroupChatAllMemberListRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        sparringGroupChatAllMemberListRequestBean.palaceid = palaceId;
        // Snapshot of the cursor this request was sent with, since a refresh or another load-more
        // can change cursorId before the reply arrives.
        final Integer requestCursor = cursorId;
        new SparringExecutor().getSparringGroupChatAllMemberListData(sparringGroupChatAllMemberListRequestBean,new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // The footer spinner is stopped before the staleness check, so a discarded reply
                // still ends the load-more state.
                kaiheiRoomMemberListView.onLoadMoreComplete();
                // A later page requested before the cursor was reset no longer applies.
                if (requestCursor != null && requestCursor != 0 && !requestCursor.equals(cursorId)) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                // The reply body is cast to the member-list response type. A first-page reply
                // clears the old items before adding, so a refresh replaces content instead of
                // appending to it.
                List<SparringGroupChatAllMemberListDataModel> resultList = ((SparringGroupChatAllMemberListResponseBean) responseData.responseBusinessBean).data.memberlist;
                if (resultList != null) {
                    if (requestCursor == null || TextUtils.equals(requestCursor.toString(), "0")) {
                        allMemberListData.clear();
                    }
                    if (!resultList.isEmpty()) {
                        allMemberListData.addAll(resultList);
                    }
                    // A null member list leaves the screen as it was.
                    if (allMemberListAdapter.getCount() <= 0) {
                        // The error view shows when the list is still empty after this page, for
                        // example when the first page is empty; otherwise it is hidden.
                        showErrorView();
                    } else {
                        hideErrorView();
                    }
                    // A page shorter than DEFAULT_PAGE_SIZE, an empty one included, is taken as
                    // the last, and load-more stays off until refreshList resets it.
                    if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        kaiheiRoomMemberListView.onAllLoaded();
                    }
                    // Notified once after all changes so the list redraws from the updated backing
                    // list.
                    allMemberListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                kaiheiRoomMemberListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                if (allMemberListAdapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Blocks one user in this chat by sending a one-entry list, built from the user id and "1", as
     * a JSON string. The loading view covers the request; the listener runs only on success, and a
     * failure toasts the server message.
     */
    private void updateBlackList(String userId, final onBlackSuccessListener onBlackSuccessListener){
        showLoadingView();
        UpdateSparringGroupChatBlackListRequestBean updateSparringGroupChatBlackListRequestBean = new UpdateSparringGroupChatBlackListRequestBean();
        updateSparringGroupChatBlackListRequestBean.palaceid = palaceId;
        List<UpdateSparringGroupChatBlackListRequestBean.UpdateSparringGroupChatBlackListTransition> blacklist = new ArrayList<UpdateSparringGroupChatBlackListRequestBean.UpdateSparringGroupChatBlackListTransition>();
        blacklist.add(updateSparringGroupChatBlackListRequestBean.getUpdateSparringGroupChatBlackListTransition(userId, "1"));
        updateSparringGroupChatBlackListRequestBean.blacklist = JSON.toJSONString(blacklist);
        new SparringExecutor().updateSparringGroupChatBlackList(updateSparringGroupChatBlackListRequestBean,new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                if(onBlackSuccessListener != null) {
                    onBlackSuccessListener.onSuccess();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                hideLoadingView();
            }
        });
    }

    /**
     * Kicks one user in the same way as updateBlackList, but through the kicklist field and the
     * kick endpoint; the local list is named blacklist yet holds kick entries.
     */
    private void updateKickList(String userId, final onBlackSuccessListener onBlackSuccessListener){
        showLoadingView();
        UpdateSparringGroupChatKickListRequestBean updateSparringGroupChatKickListRequestBean = new UpdateSparringGroupChatKickListRequestBean();
        updateSparringGroupChatKickListRequestBean.palaceid = palaceId;
        List<UpdateSparringGroupChatKickListRequestBean.UpdateSparringGroupChatKickListTransition> blacklist = new ArrayList<UpdateSparringGroupChatKickListRequestBean.UpdateSparringGroupChatKickListTransition>();
        blacklist.add(updateSparringGroupChatKickListRequestBean.getUpdateSparringGroupChatKickListTransition(userId, "1"));
        updateSparringGroupChatKickListRequestBean.kicklist = JSON.toJSONString(blacklist);
        new SparringExecutor().updateSparringGroupChatKickList(updateSparringGroupChatKickListRequestBean,new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                if(onBlackSuccessListener != null) {
                    onBlackSuccessListener.onSuccess();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                hideLoadingView();
            }
        });
    }
}
