/*
 * Shows the users on one room's blacklist as a paged list and lets each row be added to or removed
 * from that blacklist. initIntentValue reads the room id, initWidget builds the pull-to-refresh
 * layout and the list, and then initData, reloadData, pull-to-refresh and load-more all go through
 * getKaiheiRoomListData, which queries with action "0". The shared cursorId decides whether a
 * response replaces the list or is appended to it. Row buttons call updateRoomBlackList with
 * action "1", and the row's flag and buttons change only when that request succeeds.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomBlackListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomBlackListResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomBlackListDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.BottomRefreshListView;

/**
 * 黑名单界面
 */
public class KaiheiRoomBlackListActivity extends BaseActivity {

    /**
     * Intent extra key that initIntentValue reads into groupId, so callers must put the room id
     * under this key.
     */
    public static final String ARGUMENT_GROUP_ID = "argumentGroupId";


    /**
     * Loading
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Paging cursor sent with each query. "0" or empty means the first page: the loading view may
     * be shown and the response replaces the list. Any other value is the userid of the last
     * loaded row, and results are appended.
     */
    private String cursorId = "0";

    /**
     * ListView
     */
    private BottomRefreshListView kaiheiListView;

    /**
     * ListAdapter
     */
    private CommonAdapter<KaiheiRoomBlackListDataModel> kaiheiListAdapter;

    /**
     * ListData
     */
    private List<KaiheiRoomBlackListDataModel> kaiheiListData = new ArrayList<>();

    /**
     * 房间id
     */
    private String groupId;

    /**
     * 设置界面
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.kaihei_room_black_list);
    }

    /**
     * 初始化IntentValue
     */
    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // The value is sent unchanged as groupid in both the query and the modify request.
        groupId = getIntent().getStringExtra(ARGUMENT_GROUP_ID);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {
        super.initWidget();
        // This must run before any load, because getKaiheiRoomListData reads
        // swipeRefreshLayout.isRefreshing. The refresh listener set here also uses kaiheiListView,
        // which the next call assigns.
        initSwipeRefreshLayout();
        initKaiheiListView();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // cursorId is still "0" here, so this fetches the first page.
        getKaiheiRoomListData();
    }

    /**
     * 重新加载
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        getKaiheiRoomListData();
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.auto_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the response clear the list instead of appending to
                // it. resetLoad lets load-more work again after onAllLoaded has stopped it.
                cursorId = "0";
                kaiheiListView.resetLoad();
                getKaiheiRoomListData();
            }
        });
    }

    /**
     * initKaiheiListView
     */
    private void initKaiheiListView() {
        kaiheiListView = (BottomRefreshListView) findViewById(R.id.bottom_refresh_list_view);
        kaiheiListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page starts after the last loaded row. For example, rows with userids
                // 10, 11 and 12 make the next request use cursor "12". If the list is empty, the
                // cursor is left as it was. If the last row has no userid, no request is sent.
                if (kaiheiListData != null && !kaiheiListData.isEmpty()) {
                    KaiheiRoomBlackListDataModel kaiheiRoomBlackListDataModel = kaiheiListData.get(kaiheiListData.size() - 1);
                    if (kaiheiRoomBlackListDataModel == null || TextUtils.isEmpty(kaiheiRoomBlackListDataModel.userid)) {
                        return;
                    }
                    cursorId = kaiheiRoomBlackListDataModel.userid;
                }
                getKaiheiRoomListData();
            }
        });
        // The adapter is built on the same kaiheiListData instance that the callbacks clear and
        // fill, so notifyDataSetChanged is enough to show those changes.
        kaiheiListAdapter = new CommonAdapter<KaiheiRoomBlackListDataModel>(this, kaiheiListData, R.layout.kaihei_room_black_list_item) {
            @Override
            public void convert(ViewHolder holder, final KaiheiRoomBlackListDataModel data, final Integer position) {
                holder.setText(R.id.tv_kaihei_room_black_list_item_nickname, data.nickname);
                ImageView ivUserAvatar = (ImageView) holder.getView(R.id.iv_kaihei_room_black_list_item_avatar);
                ImageLoaderUtils.getImageLoaderUtils().displayImage(ImageUtil.makeLargeAvatarImageUrl(data.avatar), ivUserAvatar, ImageLoaderUtils.getDisplayImageOptions());
                ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(context), data.userid);
                    }
                });
                final Button whiteButton = (Button) holder.getView(R.id.btn_kaihei_room_black_list_item_white);
                final Button blackButton = (Button) holder.getView(R.id.btn_kaihei_room_black_list_item_black);
                // "1" marks a user who is already blacklisted, so only the remove button is shown.
                // Any other value, null included, shows only the add button.
                if (TextUtils.equals(data.black, "1")) {
                    whiteButton.setVisibility(View.VISIBLE);
                    blackButton.setVisibility(View.GONE);
                } else {
                    whiteButton.setVisibility(View.GONE);
                    blackButton.setVisibility(View.VISIBLE);
                }
                // Sends "0" to take the user off the blacklist. data.black and the buttons change
                // only in onSuccess, so a failed request leaves the row as it was.
                whiteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateRoomBlackList(data.userid, "0", new onBlackSuccessListener() {
                            @Override
                            public void onSuccess() {
                                data.black = "0";
                                whiteButton.setVisibility(View.GONE);
                                blackButton.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

                // Same as the remove button, but it sends "1" and switches the buttons the other
                // way after success.
                blackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateRoomBlackList(data.userid, "1", new onBlackSuccessListener() {
                            @Override
                            public void onSuccess() {
                                data.black = "1";
                                whiteButton.setVisibility(View.VISIBLE);
                                blackButton.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        };
        kaiheiListView.setAdapter(kaiheiListAdapter);
    }

    /**
     * 获取开黑房间内黑名单
     */
    private void getKaiheiRoomListData() {
        // A full-screen loading view is shown only for a first-page load, and not during a pull
        // refresh, because the swipe spinner already shows progress then.
        if (TextUtils.equals(cursorId, "0") || TextUtils.isEmpty(cursorId)) {
            if (!swipeRefreshLayout.isRefreshing()) {
                showLoadingView();
            }
        }

        KaiheiRoomBlackListRequestBean kaiheiRoomBlackListRequestBean = new KaiheiRoomBlackListRequestBean();
        kaiheiRoomBlackListRequestBean.groupid = groupId;
        kaiheiRoomBlackListRequestBean.cursor = cursorId;
        // The page size is compared with the result size in success to tell when the last page has
        // arrived.
        kaiheiRoomBlackListRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        // action "0": 查询黑名单
        kaiheiRoomBlackListRequestBean.action = "0";
        new KaiheiExecutor().getOrSetKaiheiRoomBlackList(kaiheiRoomBlackListRequestBean, new BusinessCallBack() {

            @Override
            public void success(ResponseData responseData) {
                // All three progress indicators are cleared whichever of them started this
                // request.
                kaiheiListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                KaiheiRoomBlackListResponseBean responseBean = (KaiheiRoomBlackListResponseBean) responseData.responseBusinessBean;
                List<KaiheiRoomBlackListDataModel> resultList = responseBean.data.blacklist;
                // When the list is null, the data, the error view and the adapter are all left
                // untouched.
                if (resultList != null) {
                    // A first-page response replaces the existing rows, so a pull refresh does not
                    // duplicate them.
                    if (TextUtils.isEmpty(cursorId) || TextUtils.equals(cursorId, "0")) {
                        kaiheiListData.clear();
                    }

                    if (!resultList.isEmpty()) {
                        kaiheiListData.addAll(resultList);
                    }
                    // If the list is still empty after the merge, the error view is shown. This
                    // also happens when the first page comes back empty.
                    if (kaiheiListAdapter.getCount() <= 0) {
                        showErrorView();
                    } else {
                        hideErrorView();
                    }
                    // A page shorter than DEFAULT_PAGE_SIZE means nothing more is left. For
                    // example, with a page size of N, getting N−1 rows disables load-more until a
                    // pull refresh calls resetLoad.
                    if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        kaiheiListView.onAllLoaded();
                    }
                    kaiheiListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void fail(ResponseData responseData) {
                // On failure, rows that were already loaded stay on screen. The error view appears
                // only when there is nothing to show.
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
     * 修改用户的黑名单状态，black为"1"时加入黑名单，"0"时移出
     */
    private void updateRoomBlackList(String userId, String black, final onBlackSuccessListener onBlackSuccessListener) {
        // The loading view covers the whole modify request and is hidden in both callbacks.
        showLoadingView();

        // The same request bean type as the query is used here. Action "1" selects modification,
        // and no cursor or page size is set.
        KaiheiRoomBlackListRequestBean kaiheiRoomBlackListRequestBean = new KaiheiRoomBlackListRequestBean();
        kaiheiRoomBlackListRequestBean.groupid = groupId;
        // action "1": 修改黑名单
        kaiheiRoomBlackListRequestBean.action = "1";
        // The change goes as a JSON array string holding one transition made from userId and the
        // black value.
        List<KaiheiRoomBlackListRequestBean.KaiheiRoomBlackListTransition> blacklist = new ArrayList<>();
        blacklist.add(kaiheiRoomBlackListRequestBean.getKaiheiRoomBlackListTransition(userId, black));
        kaiheiRoomBlackListRequestBean.blacklist = JSON.toJSONString(blacklist);
        new KaiheiExecutor().getOrSetKaiheiRoomBlackList(kaiheiRoomBlackListRequestBean, new BusinessCallBack() {

            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                // The listener is optional, so a null listener means the request succeeds with no
                // change to the UI.
                if (onBlackSuccessListener != null) {
                    onBlackSuccessListener.onSuccess();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                // On failure the only feedback is the server message, and the caller's row state
                // stays unchanged.
                CommonUtil.showToast(responseData.resultMessage);
                hideLoadingView();
            }
        });
    }

    /**
     * Callback that updateRoomBlackList runs only after the server accepts a blacklist change.
     */
    private interface onBlackSuccessListener {
        void onSuccess();
    }
}
