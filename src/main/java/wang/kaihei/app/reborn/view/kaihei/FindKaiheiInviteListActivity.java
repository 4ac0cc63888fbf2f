/*
 * Shows a paged list of players who can be invited to a kaihei room or record, loaded from the
 * server through KaiheiExecutor with a cursor, and rates each player against the signed-in user.
 * The room and record ids read from the Intent go into every request, so they must be read before
 * the first load. The list views must be set up before the first load too, because the loader
 * touches the refresh layout and list view. Pull-to-refresh resets cursorId to 0, while load-more
 * moves it past the last row's id. Replies then clear or extend kaiheiListData, the list the
 * adapter draws from. Each row's suitability score is computed when the row is bound and is stored
 * on the row model so the dialog can show the details.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.FindKaiheiInviteListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.FindKaiheiInviteListResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.FindKaiheiInviteListDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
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
import wang.kaihei.app.ui.kaihei.adapter.PlayerPageAdapter;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.BottomRefreshListView;

/**
 * @Name: FindKaiheiInviteListActivity
 * @Description: 选择开黑伙伴，邀请列表
 */
public class FindKaiheiInviteListActivity extends BaseActivity {

    /**
     * Intent extra keys; both values are sent unchanged as roomid and recordid in every list
     * request.
     */
    public static final String ARGUMENT_ROOM_ID = "argumentRoomId";
    public static final String ARGUMENT_RECORD_ID = "argumentRecordId";

    private BottomRefreshListView kaiheiRoomMemberListView;

    private String roomId;
    private String recordId;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list shared with kaiheiListAdapter: the reply handlers change it in place and then
     * call notifyDataSetChanged, so it must not be replaced by another list.
     */
    private List<FindKaiheiInviteListDataModel> kaiheiListData = new ArrayList<>();
    private CommonAdapter<FindKaiheiInviteListDataModel> kaiheiListAdapter;
    /**
     * Paging cursor: 0 (or null) asks for the first page; after that it holds the last loaded
     * row's id plus one.
     */
    private Integer cursorId = 0;

    /**
     * Created in initData, but the click handler also builds it lazily if it is still null.
     */
    private SuitabilityDialog mSuitabilityDialog = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.find_kaihei_invite_list);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();

        Intent intent = getIntent();
        recordId = intent.getStringExtra(ARGUMENT_RECORD_ID);
        roomId = intent.getStringExtra(ARGUMENT_ROOM_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initSwipeRefreshLayout();
        initKaiheiListView();
    }

    @Override
    public void initData() {
        super.initData();

        mSuitabilityDialog = new SuitabilityDialog(this);
        // Loads the first page, because cursorId still holds its initial 0.
        getKaiheiInviteListData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();

        getKaiheiInviteListData();
    }

    /**
     * 初始化下拉刷新布局
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging: cursor 0 makes the loader treat the reply as a first
                // page and clear the old rows. resetLoad re-enables load-more in case an earlier
                // short page had called onAllLoaded.
                cursorId = 0;
                kaiheiRoomMemberListView.resetLoad();
                getKaiheiInviteListData();
            }
        });
    }

    /**
     * 初始化邀请列表
     */
    private void initKaiheiListView() {
        kaiheiRoomMemberListView = (BottomRefreshListView) findViewById(R.id.lv_find_kaihei_invite_list);
        kaiheiRoomMemberListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page starts just after the id of the last row shown, e.g. a last id of
                // 40 sends cursor 41; no request is made if that row or its id is null.
                FindKaiheiInviteListDataModel findKaiheiInviteListDataModel = kaiheiListData.get(kaiheiListData.size() - 1);
                if (findKaiheiInviteListDataModel != null && findKaiheiInviteListDataModel.id != null) {
                    cursorId = findKaiheiInviteListDataModel.id + 1;
                    getKaiheiInviteListData();
                }
            }
        });

        kaiheiListAdapter = new CommonAdapter<FindKaiheiInviteListDataModel>(this, kaiheiListData,
                R.layout.find_kaihei_invite_list_item) {
            @Override
            public void convert(ViewHolder viewHolder, final FindKaiheiInviteListDataModel data, Integer position) {
                if (data != null) {
                    TextView tvNickname = viewHolder.getView(R.id.nickname);
                    tvNickname.setText(data.nickname);
                    // Type "0" gets the friend icon and type "1" the same-server icon.
                    if (TextUtils.equals(data.type, "0")) {
                        tvNickname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_kaihei_invite_list_friend, 0, 0, 0);
                    } else if (TextUtils.equals(data.type, "1")) {
                        tvNickname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_kaihei_invite_list_same_server, 0, 0, 0);
                    }

                    // Sex "0" shows the female icon; any other value, null included, shows the
                    // male icon.
                    viewHolder.setImage(R.id.image_sex, TextUtils.equals(data.sex, "0")?R.drawable.ic_female:R.drawable.ic_male);

                    // An empty or null city hides the location view instead of leaving an empty
                    // label.
                    if (!TextUtils.isEmpty(data.city)) {
                        viewHolder.setText(R.id.item_location, data.city);
                        viewHolder.getView(R.id.item_location).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.getView(R.id.item_location).setVisibility(View.GONE);
                    }
                    String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(data.avatar);
                    ImageLoader.getInstance().displayImage(largeAvatorUrl,
                            (ImageView) viewHolder.getView(R.id.friend_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);

                    List<Integer> expertIns = Arrays.asList(data.expertIn);
                    if (expertIns != null && expertIns.size() > 0) {
                        StringBuilder featureBuilder = new StringBuilder();
                        for (int i = 0; i < expertIns.size(); i++) {
                            if (expertIns.get(i) != null) {
                                String expertInName = KaiheiApplication.getInstance().getGamePostionNameById(expertIns.get(i));
                                featureBuilder.append(expertInName);
                                featureBuilder.append(" ");
                            }
                        }
                        if (!TextUtils.isEmpty(data.psychology)) {
                            featureBuilder.append(KaiheiApplication.getInstance().getGameMentalityNameById(data.psychology));
                        }
                    }
                    GameLevelEnum playerKaiheiLevel = GameLevelEnum.findByLevelId(String.valueOf(data.gserverid));

                    //生成合适表，显示合适值
                    computeSuitabilityValue(data);
                    // Shown as a percentage, e.g. a score of 55 appears as "55%".
                    viewHolder.setText(R.id.tv_suitability_value, String.format("%d%%", data.suitabilityDetail.getSuitabilityValue()));
                    ((DashedCircularProgress)viewHolder.getView(R.id.progress_suitability))
                            .setValue(data.suitabilityDetail.getSuitabilityValue());
                    viewHolder.getView(R.id.progress_suitability).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is shown first and then given this row's details, so one
                            // dialog instance serves every row.
                            if (mSuitabilityDialog != null) {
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
                // Reads the row through the adapter view rather than by index into kaiheiListData.
                FindKaiheiInviteListDataModel findKaiheiInviteListDataModel = (FindKaiheiInviteListDataModel) parent.getItemAtPosition(position);
                if (findKaiheiInviteListDataModel != null) {
                    // 进入用户详情页面
                    CommonPageExchange commonPageExchange = new CommonPageExchange();
                    commonPageExchange.toUserDetailInfoActivity(new KaiheiHost(FindKaiheiInviteListActivity.this),
                            findKaiheiInviteListDataModel.userId);

                }
            }
        });
    }
    /*
     * 计算合适值
     */
    private int computeSuitabilityValue(FindKaiheiInviteListDataModel data) {
        // Point weights: same server 50, same rank 20, same city 5, overlapping play time 10, a
        // wanted position matched 6, same attitude 9, so all six together make 100. For example, a
        // player on the same server and in the same city scores 55.
        int suitabilyValue = 0;
        if (data != null) {
            // Cleared first because the row may be bound many times, so each computation rebuilds
            // the flags and score from nothing.
            data.suitabilityDetail.clear();

            UserInfoDataModel me = KaiheiApplication.getInstance().getUserInfoDataModel();
            UserKaiheiDataModel meKaihei = KaiheiApplication.getInstance().getUserKaiheiDataModel();

            List<GameAccountDataModel> myGameAccouts = UserDataHelper.getGameAccounts();

            // 判断是否同服
            if (PlayerPageAdapter.computeServerSuitability(KaiheiApplication.getInstance()
                    .getUserKaiheiDataModel().kaiheiServerInfo, data.kaiheiServerInfo)) {
                // 同服50分
                suitabilyValue += 50;
                data.suitabilityDetail.setIsSameServer(true);
            }

            // 判断是否同段位
            if (PlayerPageAdapter.computeLevelSuitability(myGameAccouts, data.gameAccounts)) {
                // 同段位20分
                suitabilyValue += 20;
                data.suitabilityDetail.setIsSameLevel(true);
            }

            // 判断是否同城市
            if (TextUtils.equals(data.city, me.location)) {
                // 所在地相同5分
                suitabilyValue += 5;
                data.suitabilityDetail.setIsSameLocation(true);
            }

            // 游戏时间容易有交集的10分
            String ep = data.onlineTime;   // 对方游戏时间
            String mp = meKaihei.current.playtime; // 我的游戏时间
            // Times are parsed as "HH:MM-HH:MM" into HHMM integers, e.g. "21:30" becomes 2130. Any
            // parse failure, such as a null value, a missing "-" or non-digits, lands in the empty
            // catch and gives no time points.
            try {
                int epStart = Integer.parseInt(ep.split("-")[0].replace(":", ""));
                int epEnd = Integer.parseInt(ep.split("-")[1].replace(":", ""));

                int mpStart = Integer.parseInt(mp.split("-")[0].replace(":", ""));
                int mpEnd = Integer.parseInt(mp.split("-")[1].replace(":", ""));
                // A range that crosses midnight gets its end pushed into the next day, e.g.
                // "22:00-02:00" becomes 2200 to 2600.
                if (epEnd < epStart) {
                    epEnd += 2400;
                }
                if (mpEnd < mpStart) {
                    mpEnd += 2400;
                }
                // Scores when one range starts inside the other, also trying each range moved to
                // the next day.
                if ((epStart <= mpStart && epEnd > mpStart) || (mpStart <= epStart && mpEnd > epStart)
                        || (epStart <= mpStart + 2400 && epEnd > mpStart + 2400)
                        || (mpStart <= epStart + 2400 && mpEnd > epStart + 2400)) {
                    // Trace: theirs 2200-2600, mine "01:00-03:00" as 100-300. Neither of the first
                    // two tests holds, but with mine moved a day (2500) theirs starts at 2200 and
                    // runs past 2500, so 10 points are added.
                    suitabilyValue += 10;
                    data.suitabilityDetail.setIsSameGameTime(true);
                }
            } catch (Exception e) {

            }

            // 其他有一个游戏补位项相同分6分
            List<Integer> lstExper = Arrays.asList(data.expertIn);
            List<PersonalLabelDataModel> lstSeek = meKaihei.kaiheiSetting.seeking;
            // Collects the player's expert position ids so each label the user is seeking can be
            // looked up by its cid.
            HashSet<Integer> hPosition = new HashSet<>();
            for (Integer exper : lstExper) {
                hPosition.add(exper);
            }

            for (PersonalLabelDataModel seek : lstSeek) {
                if (hPosition.contains(seek.cid)) {
                    suitabilyValue += 6;
                    data.suitabilityDetail.setIsSameGameSupplement(true);
                    // The break limits this bonus to 6 points even if several sought positions
                    // match.
                    break;
                }
            }

            // Compares the player's psychology value with the attitude in the user's own kaihei
            // settings.
            if (TextUtils.equals(data.psychology, meKaihei.kaiheiSetting.psychology)) {
                // 游戏态度
                suitabilyValue += 9;
                data.suitabilityDetail.setIsSameGameAttitude(true);
            }
            data.suitabilityDetail.setSuitabilityValue(suitabilyValue);
        }
        return suitabilyValue;
    }

    /**
     * 获取邀请列表数据
     */
    private void getKaiheiInviteListData() {
        // A request counts as the first page when the cursor is null or 0; this is captured now so
        // the reply is handled the way it was asked for.
        final boolean firstPage = cursorId == null || TextUtils.equals(cursorId.toString(), "0");
        // The full loading view appears only on a first load that is not a pull-to-refresh,
        // because a refresh already shows the swipe spinner.
        if (firstPage && !swipeRefreshLayout.isRefreshing()) {
            showLoadingView();
        }
        FindKaiheiInviteListRequestBean findKaiheiInviteListRequestBean = new FindKaiheiInviteListRequestBean();
        findKaiheiInviteListRequestBean.cursor = cursorId;
        findKaiheiInviteListRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        findKaiheiInviteListRequestBean.recordid = recordId;
        findKaiheiInviteListRequestBean.roomid = roomId;

        KaiheiExecutor kaiheiExecutor = new KaiheiExecutor();
        kaiheiExecutor.getFindKaiheiInviteList(findKaiheiInviteListRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // A later page that returns after a refresh has started is dropped.
                if (!firstPage && (cursorId == null || TextUtils.equals(cursorId.toString(), "0"))) {
                    // A load-more reply that arrives after a refresh has reset the cursor to 0 is
                    // ignored, so old rows are not added after the refreshed ones.
                    return;
                }
                // Both the load-more footer and the swipe spinner are stopped, because the reply
                // may belong to either gesture.
                kaiheiRoomMemberListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                FindKaiheiInviteListResponseBean findKaiheiInviteListResponseBean = (FindKaiheiInviteListResponseBean)
                        responseData.responseBusinessBean;

                List<FindKaiheiInviteListDataModel> resultList = findKaiheiInviteListResponseBean.data.userlist;
                if (resultList != null) {
                    if (firstPage) {
                        // A first-page reply replaces the rows instead of adding to them. A null
                        // userlist leaves the current rows untouched.
                        kaiheiListData.clear();
                    }

                    // An empty page adds no rows.
                    if (!resultList.isEmpty()) {
                        kaiheiListData.addAll(resultList);
                    }
                    // The error view appears whenever the list is still empty after the merge,
                    // which also covers a first page with no players.
                    if (kaiheiListAdapter.getCount() <= 0) {
                        showErrorView();
                    } else {
                        hideErrorView();
                    }

                    // A page shorter than DEFAULT_PAGE_SIZE means the server has no more rows, so
                    // load-more is turned off until a refresh calls resetLoad.
                    if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        kaiheiRoomMemberListView.onAllLoaded();
                    }

                    kaiheiListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                // On failure the server message is shown as a toast and both spinners stop. Rows
                // already shown are kept, and the error view is used only if nothing is listed
                // yet.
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
