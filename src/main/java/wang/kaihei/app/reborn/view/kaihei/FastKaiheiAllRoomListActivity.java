/*
 * Shows a paged, pull-to-refresh list of quick-play rooms for one game server, and opens a group
 * chat when a logged-in user taps a room. Every load goes through getKaiheiRoomListData, which
 * sends cursorId as the page cursor; cursorId is the roomId of the last row loaded, and null or
 * "0" means the first page. Pull-to-refresh clears the cursor and load-more sets it from the last
 * row. On a first page the success callback clears kaiheiListData before appending, so the list
 * and the cursor must change together. kaiheiListData is the list handed to the adapter's
 * constructor; it is only changed in place and then followed by notifyDataSetChanged.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.EaseConstant;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.kaihei.FastKaiheiAllRoomListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.FastKaiheiAllRoomListResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.FastKaiheiAllRoomDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.UmengStasticsUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 *<p/>
 * 从房间快速开黑 页面
 *<p/>
 */
public class FastKaiheiAllRoomListActivity extends BaseActivity {
    // 游戏服务器id
    public static final String ARGUMENT_GAME_SERVER_ID = "argumentGameServerId";

    // ui
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Its load-more callback moves the cursor forward, while onLoadMoreComplete and onAllLoaded
     * are called from the request callbacks.
     */
    private BottomRefreshListView kaiheiListView;
    // 开黑列表adapter
    private CommonAdapter<FastKaiheiAllRoomDataModel> kaiheiListAdapter;

    // data
    // 游戏服务器id
    private String gameServerId;
    // 开黑数据列表
    private List<FastKaiheiAllRoomDataModel> kaiheiListData = new ArrayList<>();
    // 游标id
    private String cursorId = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.fast_kaihei_all_room_list);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();

        gameServerId = getIntent().getStringExtra(ARGUMENT_GAME_SERVER_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initTitleBar();

        initSwipeRefreshLayout();

        initKaiheiListView();
    }

    @Override
    public void initData() {
        super.initData();

        getKaiheiRoomListData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();

        // Reloads with whatever cursorId holds now, so after a load-more it fetches the page after
        // the last row rather than the first page.
        getKaiheiRoomListData();
    }

    // 初始化导航栏
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);

        // Relies on gameServerId, so initIntentValue must already have run; when there is no id
        // the title bar is not touched.
        if (!TextUtils.isEmpty(gameServerId)) {
            String gameServerName = KaiheiApplication.getInstance().getGameServerNameById(gameServerId);
            titleBar.setTitle(gameServerName + "快速开黑房间");
        }
    }

    // 初始化SwipeRefreshLayout
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.auto_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor turns the next load into a first page, so its reply replaces
                // the old rows; the footer is reset at the same time because an earlier
                // onAllLoaded applied to the old list.
                cursorId = null;
                kaiheiListView.resetLoad();
                getKaiheiRoomListData();
            }
        });
    }

    // 初始化开黑列表
    private void initKaiheiListView() {
        kaiheiListView = (BottomRefreshListView) findViewById(R.id.bottom_refresh_list_view);
        kaiheiListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With an empty list the cursor is left as it is, so the request asks for the
                // first page when nothing has loaded yet. A last row with no roomId stops here
                // because no cursor can be built from it.
                if (kaiheiListData != null && !kaiheiListData.isEmpty()) {
                    FastKaiheiAllRoomDataModel lastData = kaiheiListData.get(kaiheiListData
                            .size() - 1);
                    if (lastData == null || TextUtils.isEmpty(lastData.roomId)) {
                        return;
                    }
                    // Example: with rows whose roomIds are a, b and c loaded, load-more sends c as
                    // the cursor and the reply is appended after c.
                    cursorId = lastData.roomId;
                }

                getKaiheiRoomListData();
            }
        });

        kaiheiListAdapter = new CommonAdapter<FastKaiheiAllRoomDataModel>(
                FastKaiheiAllRoomListActivity.this, kaiheiListData,
                R.layout.kaihei_room_list_fast_data_item) {
            @Override
            public void convert(ViewHolder holder, final FastKaiheiAllRoomDataModel data, Integer
                    position) {
                holder.setText(R.id.tv_kaihei_room_list_fast_data_item_room_name, data.nickname +
                        "的开黑房间");
                // The age text is computed against the clock at bind time, so it only updates when
                // the row is drawn again.
                Date currentDate = new Date();
                holder.setText(R.id.tv_kaihei_room_list_fast_data_item_room_create_time,
                        DateUtil.getDiffTimeForKaiheiRoomList(data.createTime, currentDate
                                .getTime()));
                holder.setText(R.id.tv_kaihei_room_list_fast_data_item_user_nick, data.nickname);
                TextView tvGameLevel = (TextView) holder.getView(R.id
                        .tv_kaihei_room_list_fast_data_item_game_level);
                GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(data.level);
                tvGameLevel.setText(gameLevelEnum.getGameLevelName());
                tvGameLevel.setCompoundDrawablesWithIntrinsicBounds(gameLevelEnum.getDrawableResId(), 0, 0, 0);
                ImageView ivUserAvatar = (ImageView) holder.getView(R.id
                        .civ_kaihei_room_list_fast_data_item_user_avatar);
                ImageLoaderUtils.getImageLoaderUtils().displayImage(
                        ImageUtil.makeLargeAvatarImageUrl(data.avatar), ivUserAvatar,
                        ImageLoaderUtils.getDisplayImageOptions());
                ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the avatar opens the poster's profile by data.id; this is
                        // separate from the row click, which joins the room.
                        new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(context), data.id);
                    }
                });

                // Only the first row gets the default top margin. The else branch sets it back to
                // zero so that a row view that once showed position 0 does not keep the extra gap
                // when it is reused.
                if (position == 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder
                            .getView(R.id.ll_kaihei_room_list_fast_data_item_content_container)
                            .getLayoutParams();
                    params.topMargin = (int) getResources().getDimension(R.dimen
                            .layout_margin_default);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder
                            .getView(R.id.ll_kaihei_room_list_fast_data_item_content_container)
                            .getLayoutParams();
                    params.topMargin = 0;
                }
            }
        };
        kaiheiListView.setAdapter(kaiheiListAdapter);
        kaiheiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Joining requires a logged-in user; anyone else goes to the sign-up guide. The
                // item is read through parent so that any header or footer rows the list view adds
                // are accounted for.
                if (UserInfoUtil.isLogin()) {
                    FastKaiheiAllRoomDataModel data = (FastKaiheiAllRoomDataModel) parent
                            .getItemAtPosition(position);
                    if (data != null) {
                        joinRoom(data.roomId);
                    }
                } else {
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(FastKaiheiAllRoomListActivity
                            .this), -1);
                }
            }
        });
    }

    // 获取房间列表
    private void getKaiheiRoomListData() {
        // The full-screen loading view appears only for a first page that pull-to-refresh did not
        // start, because pull-to-refresh already shows its own spinner; load-more uses the list
        // footer instead.
        if (((TextUtils.equals(cursorId, "0") || TextUtils.isEmpty(cursorId)) &&
                !swipeRefreshLayout.isRefreshing())) {
            // 显示加载框
            showLoadingView();
        }

        // 请求bean
        FastKaiheiAllRoomListRequestBean requestBean = new FastKaiheiAllRoomListRequestBean();
        // 房间Id
        requestBean.roomId = cursorId;
        // 游戏type
        requestBean.gameType = "1";
        // pageSize
        requestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        // 游戏服务器id
        requestBean.serverId = gameServerId;

        // Both callbacks stop all three indicators, whichever one started this load.
        new KaiheiExecutor().getFastKaiheiAllRoomListData(requestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                kaiheiListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();

                FastKaiheiAllRoomListResponseBean resultBean = (FastKaiheiAllRoomListResponseBean)
                        responseData.responseBusinessBean;
                // A null users list leaves the rows, the error view and the footer as they were;
                // only the indicators above are cleared.
                List<FastKaiheiAllRoomDataModel> resultList = resultBean.data.users;
                if (resultList != null) {
                    // A first-page reply, such as one after pull-to-refresh, replaces the rows,
                    // and a later page is appended.
                    if (TextUtils.isEmpty(cursorId) || TextUtils.equals(cursorId, "0")) {
                        // 第一次获取数据时清空列表
                        kaiheiListData.clear();
                    }

                    if (!resultList.isEmpty()) {
                        kaiheiListData.addAll(resultList);
                    }

                    // 显示或隐藏错误页面
                    if (kaiheiListAdapter.getCount() <= 0) {
                        showErrorView();
                    } else {
                        hideErrorView();
                    }

                    // A short page ends paging. When DEFAULT_PAGE_SIZE rows come back, load-more
                    // stays available; when fewer come back, including none, the footer is marked
                    // as fully loaded.
                    if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        // 全部加载完成
                        kaiheiListView.onAllLoaded();
                    }

                    // 刷新列表
                    kaiheiListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                // Rows that are already loaded stay on screen; the error view is shown only when
                // there are none.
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

    private void joinRoom(String roomId) {
        // The room id is passed under the "userId" key together with EaseConstant.CHATTYPE_GROUP,
        // and ChatActivity is started for a result with request code 101.
        IntentBuilder.create(this)
                .extra("userId", roomId)
                .extra("chatType", EaseConstant.CHATTYPE_GROUP)
                .startActivityForResult(ChatActivity.class, 101);

        // An analytics event is logged for each join, after the chat screen is launched.
        MobclickAgent.onEvent(this, "enterBlack", UmengStasticsUtil.getBasicParams(this));
    }
}
