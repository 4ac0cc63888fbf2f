/*
 * Shows every member of one group in a paged pull-to-refresh list; each row lets the user add the
 * member as a friend, invite them to play, or open a suitability breakdown, and tapping a row
 * opens the member's profile. The group id comes from the launching intent.
 * getKaiheiRoomAllMemberListData fetches one page by cursor, and its callback either replaces the
 * shared kaiheiListData (cursor 0) or appends to it before notifying the adapter. A swipe refresh
 * sets the cursor back to 0, and load-more sets it to one past the last loaded member id. Each row
 * bind recomputes the member's suitability score against the current user's stored profile and
 * keeps it in the member's suitabilityDetail, which the dialog later reads.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomAllMemberListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomAllMemberListResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomAllMemberListDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.widget.dialog.SuitabilityDialog;
import wang.kaihei.app.reborn.widget.progress.DashedCircularProgress;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.adapter.PlayerPageAdapter;
import wang.kaihei.app.ui.kaihei.utils.QuicklyKaiheiUIUtils;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * State is kept in fields shared by the listeners and callbacks below, and all of them run on the
 * UI thread, so no locking is used.
 */
public class KaiheiRoomAllMemberListActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the group id. It is read once, in initIntentValue.
     */
    public static final String ARGUMENT_GROUP_ID = "argumentGroupId";
    private SwipeRefreshLayout swipeRefreshLayout;
    private BottomRefreshListView kaiheiRoomMemberListView;
    private CommonAdapter<KaiheiRoomAllMemberListDataModel> kaiheiListAdapter;
    /**
     * Paging cursor sent with each request. 0 means the first page, and the success callback then
     * clears the list instead of appending. Load-more sets it to the last member's id plus one, so
     * with a last id of 41 the next request asks for cursor 42.
     */
    private Integer cursorId = 0;
    /**
     * The same list instance is given to the adapter, so it is changed in place (clear/addAll) and
     * the adapter is then notified. It is never reassigned.
     */
    private List<KaiheiRoomAllMemberListDataModel> kaiheiListData = new ArrayList<>();

    /**
     * Null if the extra is absent; it is sent as-is in every page request.
     */
    private String groupId;
    @Override
    public void setRootView() {
        setContentView(R.layout.kaihei_room_all_member_list);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // Runs before initData in the activity's setup, so groupId is set before the first fetch.
        groupId = getIntent().getStringExtra(ARGUMENT_GROUP_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Both widgets are set up here; the first fetch reads swipeRefreshLayout.isRefreshing, so
        // this has to run before getKaiheiRoomAllMemberListData is first called.
        initSwipeRefreshLayout();
        initKaiheiListView();
    }

    @Override
    public void initData() {
        super.initData();
        mSuitabilityDialog = new SuitabilityDialog(this);
        // Loads the first page, since cursorId still holds its initial 0.
        getKaiheiRoomAllMemberListData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Fetches again with whatever cursorId currently holds, so a retry after a failed
        // load-more asks for that same page.
        getKaiheiRoomAllMemberListData();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Back to the first page so the response replaces the list. resetLoad re-enables
                // load-more, which onAllLoaded may have switched off on a short last page.
                cursorId = 0;
                kaiheiRoomMemberListView.resetLoad();
                getKaiheiRoomAllMemberListData();
            }
        });
    }

    /**
     * Created in initData; the suitability click handler also creates it if it is still null, so
     * one dialog is reused for every row.
     */
    private SuitabilityDialog mSuitabilityDialog = null;

    private void initKaiheiListView() {
        kaiheiRoomMemberListView = (BottomRefreshListView) findViewById(R.id.lv_kaihei_room_all_member_list);
        kaiheiRoomMemberListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The cursor is taken from the last loaded item, not from a count of loaded items.
                // Members with a null id stop paging at that point, because no request is sent.
                KaiheiRoomAllMemberListDataModel kaiheiRoomAllMemberListDataModel =
                        kaiheiListData.get(kaiheiListData.size() - 1);
                if (kaiheiRoomAllMemberListDataModel != null && kaiheiRoomAllMemberListDataModel.id != null) {
                    cursorId = kaiheiRoomAllMemberListDataModel.id.intValue() + 1;
                    getKaiheiRoomAllMemberListData();
                }
            }
        });
        // convert runs on every bind, including rebinds of recycled row views, so every view state
        // is set on both branches to clear what a previous member left there.
        kaiheiListAdapter = new CommonAdapter<KaiheiRoomAllMemberListDataModel>(this, kaiheiListData,
                R.layout.recommend_player_list_item) {
            @Override
            public void convert(final ViewHolder viewHolder,
                                final KaiheiRoomAllMemberListDataModel data, Integer position) {
                if (data != null) {

                    viewHolder.setText(R.id.nickname, data.nickname);
                    // Only the exact string "0" picks the female icon; any other value, null
                    // included, shows the male icon.
                    viewHolder.setImage(R.id.image_sex, TextUtils.equals(data.sex, "0") ?
                            R.drawable.ic_female :
                            R.drawable.ic_male);

                    // The location view is hidden when there is no city, so a recycled row does
                    // not keep the previous member's city.
                    if (!TextUtils.isEmpty(data.city)) {
                        viewHolder.setText(R.id.item_location, data.city);
                        viewHolder.getView(R.id.item_location).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.getView(R.id.item_location).setVisibility(View.GONE);
                    }

                    String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(data.avatar);
                    ImageLoader.getInstance().displayImage(largeAvatorUrl,
                            (ImageView) viewHolder.getView(R.id.friend_avatar),
                            ImageLoaderOptions.initOptions(-1, -1, false),
                            null);

                    // Each non-null position id is turned into its name through the application's
                    // lookup, separated by spaces, with the mentality name added at the end when
                    // psychologyId is set.
                    List<Integer> expertIns = Arrays.asList(data.expertIn);
                    if (expertIns != null && expertIns.size() > 0) {
                        StringBuilder featureBuilder = new StringBuilder();
                        for (int i = 0; i < expertIns.size(); i++) {
                            if (expertIns.get(i) != null) {
                                String expertInName = KaiheiApplication.getInstance()
                                        .getGamePostionNameById(expertIns.get(i));
                                featureBuilder.append(expertInName).append(" ");
                            }
                        }

                        if (!TextUtils.isEmpty(data.psychologyId)) {
                            featureBuilder.append(KaiheiApplication.getInstance().getGameMentalityNameById(data.psychologyId));
                        }
                    }

                    GameLevelEnum.findByLevelId(String.valueOf(data.defaultgameLevelId));

                    Button btnAddFriend = (Button) viewHolder.getView(R.id.btn_add_friend);
                    // The tag records which member this button is bound to; the delayed runnable
                    // in the click handler compares it against that member before changing the
                    // row.
                    btnAddFriend.setTag(data);
                    btnAddFriend.setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.button_progressbar).setVisibility(View.GONE);
                    // isAdded and isInvited live on the model, not on the view, so the sent or
                    // invited state survives scrolling and row recycling.
                    if (data.isAdded) {
                        btnAddFriend.setEnabled(false);
                        btnAddFriend.setText("已发请求");
                        btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.cor4));
                    } else {
                        btnAddFriend.setEnabled(true);
                        btnAddFriend.setText("加为好友");
                        btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.white));
                    }

                    Button btnKaihei = (Button) viewHolder.getView(R.id.btn_invite_kaihei);
                    if (data.isInvited) {
                        btnKaihei.setEnabled(false);
                        btnKaihei.setText("已邀请");
                    } else {
                        btnKaihei.setEnabled(true);
                        btnKaihei.setText("邀请开黑");
                    }

                    // The score is recomputed on every bind from the current user's data, and the
                    // label and progress ring both read it back from suitabilityDetail rather than
                    // from the return value.
                    computeSuitabilityValue(data);
                    viewHolder.setText(R.id.tv_suitability_value, String.format("%d%%", data.suitabilityDetail.getSuitabilityValue()) );
                    ((DashedCircularProgress)viewHolder.getView(R.id.progress_suitability)).setValue(data.suitabilityDetail.getSuitabilityValue());
                    viewHolder.getView(R.id.btn_add_friend).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marked on the model before the request finishes, so rebinding during
                            // the delay already shows the disabled state.
                            data.isAdded = true;
                            viewHolder.getView(R.id.button_progressbar).setVisibility(View.VISIBLE);
                            Long time1 = System.currentTimeMillis();
                            // The call only queues the request and returns the time after
                            // queueing, so time2 - time1 is how long queueing took, not how long
                            // the server took.
                            Long time2 = applayAddFriend(data);
                            // The progress spinner stays up for at least one second. If queueing
                            // took 30 ms, the button switches after a further 970 ms; at 1000 ms
                            // or more it switches at once in the else branch.
                            if(time2-time1 < 1000) {
                                viewHolder.getView(R.id.button_progressbar).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // During the delay this row view may have been recycled
                                        // for another member; a different tag means the row no
                                        // longer belongs to this member, so it is left alone.
                                        if (viewHolder.getView(R.id.btn_add_friend).getTag() != data) {
                                            return;
                                        }
                                        viewHolder.getView(R.id.btn_add_friend).setVisibility(View.GONE);
                                        viewHolder.getView(R.id.button_progressbar).setVisibility(View.GONE);
                                        viewHolder.getView(R.id.btn_add_friend).setEnabled(false);
                                        ((Button) viewHolder.getView(R.id.btn_add_friend))
                                                .setText("已发请求");
                                        ((Button) viewHolder.getView(R.id.btn_add_friend))
                                                .setTextColor(mContext.getResources()
                                                        .getColor(R.color.cor4));
                                    }
                                }, 1000 - (time2-time1));
                            } else {
                                viewHolder.getView(R.id.button_progressbar).setVisibility(View.GONE);
                                ((Button) viewHolder.getView(R.id.btn_add_friend)).setEnabled(false);
                                ((Button) viewHolder.getView(R.id.btn_add_friend)).setText("已发请求");
                                ((Button) viewHolder.getView(R.id.btn_add_friend)).setTextColor(
                                        mContext.getResources().getColor(R.color.cor4));
                            }
                        }
                    });
                    ((Button) viewHolder.getView(R.id.btn_invite_kaihei)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mContext != null) {
                                // Refreshes the chat user info for the invited member before the
                                // invite dialog opens.
                                UpdateChatUserInfoUtil.updateUserInfo(mContext, data.userId);
                            }
                            // The model and button switch to invited only when the user confirms
                            // in the quick-play dialog; cancelling leaves the row unchanged.
                            QuicklyKaiheiUIUtils.fastKaihei(getSupportFragmentManager(), mContext, data.userId, new QuicklyKaiheiUIUtils.OnDialogConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    data.isInvited = true;
                                    ((Button) viewHolder.getView(R.id.btn_invite_kaihei)).setEnabled(false);
                                    ((Button) viewHolder.getView(R.id.btn_invite_kaihei)).setText("已邀请");
                                }
                            });
                        }
                    });

                    viewHolder.getView(R.id.progress_suitability).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSuitabilityDialog != null) {
                                // The single shared dialog is shown and then given this member's
                                // detail, so it displays whichever row was tapped last.
                                mSuitabilityDialog.show();
                                mSuitabilityDialog.setSuitabilityDetail(data.suitabilityDetail);
                            } else {
                                mSuitabilityDialog = new SuitabilityDialog(mContext);
                                mSuitabilityDialog.show();
                                mSuitabilityDialog.setSuitabilityDetail(data.suitabilityDetail);
                            }
                        }
                    });
                }
            }
        };

        kaiheiRoomMemberListView.setAdapter(kaiheiListAdapter);
        kaiheiRoomMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonPageExchange commonPageExchange = new CommonPageExchange();
                // Opens the profile of the member at the tapped position, looked up through the
                // list view's own item lookup.
                commonPageExchange.toUserDetailInfoActivity(new KaiheiHost(KaiheiRoomAllMemberListActivity.this),
                        ((KaiheiRoomAllMemberListDataModel) parent.getItemAtPosition(position)).userId);
            }
        });
    }

    /**
     * Sends a POST to the team-friend endpoint with the member's user id and the current access
     * token, queued through CommonDataLoader. The result arrives later on the listener; this
     * method returns without waiting for it.
     */
    private Long applayAddFriend(final KaiheiRoomAllMemberListDataModel mRecommendPlayerInfo) {

        Map<String, String> params = new HashMap<>();
        params.put("userIds", mRecommendPlayerInfo.userId);
        params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());

        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v3/friend/addTeamFriend", params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed<String> response) {
                if (response != null && response.success()) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors are passed to the shared UI error handler. The button
                // has already been set to the sent state either way.
                UIHelper.onErrorResponse(error);
            }
        });

        CommonDataLoader.getInstance(mContext).request(request);
        return System.currentTimeMillis();
    }
    /**
     * Builds a score out of 100 from six independent checks: same server 50, matching level 20,
     * same city 5, overlapping play time 10, a sought position the member plays 6, same attitude
     * 9. Each check that passes also sets its flag in suitabilityDetail.
     */
    private int computeSuitabilityValue(KaiheiRoomAllMemberListDataModel playerInfo) {
        int value = 0;
        // The detail is cleared first because this runs on every bind; without it, flags from an
        // earlier bind would stay set when a check now fails.
        playerInfo.suitabilityDetail.clear();
        UserInfoDataModel mine = KaiheiApplication.getInstance().getUserInfoDataModel();
        UserKaiheiDataModel userKaiheiDataModel = KaiheiApplication.getInstance().getUserKaiheiDataModel();
        List<GameAccountDataModel> gameAccounts = UserDataHelper.getGameAccounts();
        if (PlayerPageAdapter.computeServerSuitability(
                KaiheiApplication.getInstance().getUserKaiheiDataModel().kaiheiServerInfo,
                playerInfo.kaiheiServerInfo)) {
            value += 50;
            playerInfo.suitabilityDetail.setIsSameServer(true);
        }
        if (PlayerPageAdapter.computeLevelSuitability(gameAccounts, playerInfo.gameAccounts)) {
            value += 20;
            playerInfo.suitabilityDetail.setIsSameLevel(true);
        }

        // The member's city is compared with the user's location as exact strings; two nulls count
        // as equal under TextUtils.equals.
        if (TextUtils.equals(playerInfo.city, mine.location)) {
            value += 5;
            playerInfo.suitabilityDetail.setIsSameLocation(true);
        }

        String playerTime = playerInfo.onlineTime;
        String mineTime = userKaiheiDataModel.current.playtime;
        try {
            // Times have the form "HH:MM-HH:MM" and become plain numbers, so "20:00-23:00" gives
            // 2000 and 2300.
            int playerStartTime = Integer.parseInt(playerTime.split("-")[0].replace(":",""));
            int playerEndTime = Integer.parseInt(playerTime.split("-")[1].replace(":",""));
            int mineStartTime = Integer.parseInt(mineTime.split("-")[0].replace(":",""));
            int mineEndTime = Integer.parseInt(mineTime.split("-")[1].replace(":",""));
            // A range that ends before it starts crosses midnight, so its end moves into the next
            // day: "21:00-01:00" gives 2100 and 100 + 2400 = 2500.
            if(playerEndTime < playerStartTime)
                playerEndTime += 2400;
            if(mineEndTime < mineStartTime)
                mineEndTime += 2400;
            // Overlap means one range starts inside the other or at the same time. Example: player
            // 2000-2300, mine 2100-2500 (21:00-01:00): 2000 < 2100 and 2300 > 2100, so it matches.
            // Equal start times count, and each range is also tried moved to the next day.
            if((playerStartTime <= mineStartTime && playerEndTime > mineStartTime) || (mineStartTime <= playerStartTime && mineEndTime > playerStartTime)
                    || (playerStartTime <= mineStartTime + 2400 && playerEndTime > mineStartTime + 2400)
                    || (mineStartTime <= playerStartTime + 2400 && mineEndTime > playerStartTime + 2400)) {
                value += 10;
                playerInfo.suitabilityDetail.setIsSameGameTime(true);
            }
        }catch(Exception e) {
        }


        // Positions are collected into a set so each sought label's cid is checked against it in
        // constant time.
        List<Integer> lstExper = Arrays.asList(playerInfo.expertIn);
        List<PersonalLabelDataModel> lstSeek = userKaiheiDataModel.kaiheiSetting.seeking;
        HashSet<Integer> hPosition = new HashSet<>();
        for(Integer exper : lstExper) {
            hPosition.add(exper);
        }
        for(PersonalLabelDataModel seek : lstSeek) {
            if(hPosition.contains(seek.cid)) {  //有一个符合即可
                value += 6;
                playerInfo.suitabilityDetail.setIsSameGameSupplement(true);
                break;
            }
        }

        // The member's attitude id is compared as a string with the user's own psychology setting.
        if (TextUtils.equals(playerInfo.psychologyId, userKaiheiDataModel.kaiheiSetting.psychology)) {
            value += 9;
            playerInfo.suitabilityDetail.setIsSameGameAttitude(true);
        }

        playerInfo.suitabilityDetail.setSuitabilityValue(value);
        return value;
    }


    private void getKaiheiRoomAllMemberListData() {
        // The full-screen loading view is shown only for a first-page load that is not driven by
        // the swipe gesture, which already shows its own spinner. Load-more pages rely on the list
        // footer instead.
        if (cursorId == null || (TextUtils.equals(cursorId.toString(), "0") && !swipeRefreshLayout.isRefreshing())) {
            showLoadingView();
        }
        KaiheiRoomAllMemberListRequestBean kaiheiRoomAllMemberListRequestBean = new KaiheiRoomAllMemberListRequestBean();
        // pageSize is the shared default; a reply shorter than that is treated below as the last
        // page.
        kaiheiRoomAllMemberListRequestBean.cursor = cursorId;
        kaiheiRoomAllMemberListRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        kaiheiRoomAllMemberListRequestBean.groupid = groupId;

        new KaiheiExecutor().getKaiheiRoomAllMemberListData(kaiheiRoomAllMemberListRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // Both the footer and the swipe spinner are stopped whichever way the request was
                // started, since only one of them is active at a time.
                kaiheiRoomMemberListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                List<KaiheiRoomAllMemberListDataModel> resultList =
                        ((KaiheiRoomAllMemberListResponseBean) responseData.responseBusinessBean)
                                .data.users;
                if (resultList != null) {
                    // A first-page reply replaces the list so a refresh does not duplicate
                    // members; later pages are appended.
                    if (cursorId == null || TextUtils.equals(cursorId.toString(), "0")) {
                        kaiheiListData.clear();
                    }
                    if (!resultList.isEmpty()) {
                        kaiheiListData.addAll(resultList);
                    }
                    // The error view doubles as the empty state, shown when no members are listed
                    // after this page is merged.
                    if (kaiheiListAdapter.getCount() <= 0) {
                        showErrorView();
                    } else {
                        hideErrorView();
                    }
                    // Fewer rows than requested means the server has no more, so load-more is
                    // turned off until the next refresh calls resetLoad.
                    if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        kaiheiRoomMemberListView.onAllLoaded();
                    }
                    kaiheiListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                // Shows the server's message. Rows already loaded stay visible; the error view
                // appears only when nothing has been listed yet.
                CommonUtil.showToast(responseData.resultMessage);
                kaiheiRoomMemberListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                if (kaiheiListAdapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        });
    }



}
