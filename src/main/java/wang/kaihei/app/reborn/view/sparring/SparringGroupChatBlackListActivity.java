/*
 * Shows the paginated blacklist of one group chat room, chosen by the palace id passed in the
 * Intent, and lets the user unblock members one at a time. Every load path goes through
 * getSparringGroupChatBlackListData, which sends the shared cursorId and merges the reply into
 * blackListData, the list the adapter renders: first load, reload, pull-to-refresh and load-more.
 * Pull-to-refresh sets cursorId to 0, and load-more sets it to the last row's id plus one. An
 * unblock calls updateBlackList and, on success, records the user in removedUserIds. The row stays
 * in place, and the adapter swaps its remove button for a removed label.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBlackListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBlackListResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatBlackListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatBlackListDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.BottomRefreshListView;

public class SparringGroupChatBlackListActivity extends BaseActivity {

//  元气弹聊天小黑屋：Intent传过来的 palaceId
    public static final String ARGUMENT_PALACE_ID = "argumentPalaceId";

//  小黑屋列表页加载转圈：下拉刷新 SwipeRefreshLayout
    private SwipeRefreshLayout swipeRefreshLayout;
//  小黑屋列表页：用户的 ListView
    private BottomRefreshListView blackListView;

//  小黑屋列表页：ListView数据集，以及适配器
    private List<SparringGroupChatBlackListDataModel> blackListData;
    private CommonAdapter<SparringGroupChatBlackListDataModel> blackListAdapter;
//  已解除黑名单的用户 id
    private Set<String> removedUserIds;

//  房间 ID，<< Intent传过来的 palaceId >>
    private String palaceId;
//  下拉加载是的指针 ID
    private Integer cursorId;

    /**
     * cursorId starts at 0 so the first request asks for the first page, and both collections
     * start empty so the callbacks can clear and fill them without null checks.
     */
    public SparringGroupChatBlackListActivity() {
        cursorId = 0;
        blackListData = new ArrayList<>();
        removedUserIds = new HashSet<>();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_group_chat_black_list);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        Intent intent= getIntent();
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // request's palaceid.
        palaceId = intent.getStringExtra(ARGUMENT_PALACE_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initSwipeRefreshLayout();
        initBlackListView();
    }

    @Override
    public void initData() {
        super.initData();
        getSparringGroupChatBlackListData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Re-requests with the current cursorId rather than 0, so after a load-more this asks for
        // the page after the last rows held and appends to them instead of replacing them.
        getSparringGroupChatBlackListData();
    }

    /**
     * 控件控制相关的方法，无需返回值
     */
//  1、下拉刷新
    private void initSwipeRefreshLayout() {
//      自定义的加载转圈控件声明
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.auto_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
//              下来刷新，重置指针
                cursorId = 0;
                // Reset the list's bottom-loading state together with the cursor so paging starts
                // over from the first page.
                blackListView.resetLoad();
                getSparringGroupChatBlackListData();
            }
        });
    }

//  2、ListView
    private void initBlackListView() {
//      ListView 控件声明
        blackListView = (BottomRefreshListView)findViewById(R.id.lv_sparring_group_chat_black_list);
//      上拉加载更多的控件控制, 移动指针后调取下一页数据
        blackListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
//              上拉加载，将指针移到下一页即可
                if(blackListData!=null && !blackListData.isEmpty()) {
                    // The next page starts right after the last row: if its id is 40 the cursor
                    // becomes 41. With an empty list the cursor is left as it is and the same page
                    // is requested again.
                    SparringGroupChatBlackListDataModel kaiheiRoomBlackListDataModel =
                            blackListData.get(blackListData.size()-1);
//                  后台出现莫名错误啊的清空下，避免卡死
                    if(kaiheiRoomBlackListDataModel == null || TextUtils.isEmpty(kaiheiRoomBlackListDataModel.userid)) {
                        // A last row without a userid stops load-more here, and no request is
                        // sent.
                        return;
                    }
//                  这里的 cursor 等于当前最后一条数据的 id + 1 即可
                    cursorId = kaiheiRoomBlackListDataModel.id + 1;
                }
                getSparringGroupChatBlackListData();
            }
        });
//      ListView 适配器
        blackListAdapter = new CommonAdapter<SparringGroupChatBlackListDataModel>(
                SparringGroupChatBlackListActivity.this,
                blackListData,
                R.layout.sparring_group_chat_black_list_item
        ) {
            // Binds one blacklist entry; each view state below is set in both directions so the
            // row shows only this entry's state.
            @Override
            public void convert(final ViewHolder viewHolder, final  SparringGroupChatBlackListDataModel data, Integer position) {
//              解析数据
                viewHolder.setText(R.id.tv_sparring_group_chat_black_list_item_nickname, data.nickname);
                viewHolder.setText(R.id.tv_sparring_group_chat_black_list_item_location, data.location);
//              图像加载
                ImageView ivUserAvatar = ((ImageView)viewHolder.getView(R.id.iv_sparring_group_chat_black_list_item_avatar));
                ImageLoaderUtils imageLoaderUtils = ImageLoaderUtils.getImageLoaderUtils();
                String imageUrl = ImageUtil.makeLargeAvatarImageUrl(data.avatar);
                imageLoaderUtils.displayImage(imageUrl, ivUserAvatar, ImageLoaderUtils.getDisplayImageOptions());
                ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the avatar opens that user's profile by userid.
                        new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(context), data.userid);
                    }
                });
//              获取 TextView 对象，设置相应的一些显示
                TextView tvAge = ((TextView)viewHolder.getView(R.id.tv_sparring_group_chat_black_list_item_age));
                tvAge.setText(DateUtil.getCurrentAgeByBirthdate(data.birthday));
                // Sex "0" gets the female icon; any other value, including null, gets the male
                // icon.
                if(TextUtils.equals(data.sex, "0")) {
                    tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_activity_lv_item_female_icon,0,0,0);
                } else {
                    tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_activity_lv_item_male_icon,0,0,0);
                }
//              解除黑名单操作：调取移除黑名单接口
                viewHolder.getView(R.id.tv_sparring_group_chat_black_list_item_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a successful unblock changes the row; on failure updateBlackList
                        // shows the server message and the remove button stays.
                        updateBlackList(data.userid, new onBlackSuccessListener() {
                            @Override
                            public void onSuccess() {
//                              解除黑名单成功 -> 页面标识改变
                                removedUserIds.add(data.userid);
                                // Redraws the rows so the removedUserIds check below picks up this
                                // user.
                                blackListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
//              ListView 顶部的探头 line 控制
                if(position == 0) {
                    // Only the first row shows its top line; every other row hides it.
                    viewHolder.getView(R.id.first_top_line).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.first_top_line).setVisibility(View.GONE);
                }

//              特殊情况下的显示调整
                boolean isRemoved = removedUserIds.contains(data.userid);
                // A user unblocked during this visit keeps its row but shows the removed label in
                // place of the remove button, until a first-page reply clears removedUserIds.
                viewHolder.getView(R.id.tv_sparring_group_chat_black_list_item_remove).setVisibility(isRemoved ? View.GONE : View.VISIBLE);
                viewHolder.getView(R.id.tv_sparring_group_chat_black_list_item_removed).setVisibility(isRemoved ? View.VISIBLE : View.GONE);
            }
        };
//      数据源设置
        blackListView.setAdapter(blackListAdapter);
    }

    /**
     * 数据相关的方法，无需返回值
     */
    private void getSparringGroupChatBlackListData() {
        // The full-page loading view appears only for a first-page request while the swipe spinner
        // is not showing, so load-more and pull-to-refresh never cover the list with it.
        if((cursorId == null || cursorId.equals(0))
                && (!swipeRefreshLayout.isRefreshing())) {
            showLoadingView();
        }
//      http 集合：元气弹聊天小黑屋列表页
        SparringGroupChatBlackListRequestBean sparringGroupChatBlackListRequestBean = new SparringGroupChatBlackListRequestBean();
//      房间信息注入
        sparringGroupChatBlackListRequestBean.palaceid = palaceId;
        // A cursor of 0 asks for the first page; any other value is the id just after the last row
        // already held.
        sparringGroupChatBlackListRequestBean.cursor = cursorId;
        sparringGroupChatBlackListRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
//      http 请求 Executor
        SparringExecutor sparringExecutor = new SparringExecutor();
        // Captured at send time so the callbacks know which page this reply answers, even if
        // cursorId has changed since.
        final Integer requestCursor = cursorId;
        sparringExecutor.getSparringGroupChatBlackListData(sparringGroupChatBlackListRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // Called before the stale check so the bottom loader finishes even when the reply
                // is dropped.
                blackListView.onLoadMoreComplete();
                // A later page requested before the cursor was reset no longer applies.
                if (requestCursor != null && requestCursor != 0 && !requestCursor.equals(cursorId)) {
                    // Example: load-more is sent with cursor 41, then pull-to-refresh sets
                    // cursorId to 0; the page-41 reply arrives, 41 differs from 0, and it is
                    // discarded. First-page replies are never dropped by this check.
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                SparringGroupChatBlackListResponseBean sparringGroupChatBlackListResponseBean = (SparringGroupChatBlackListResponseBean) responseData.responseBusinessBean;
                List<SparringGroupChatBlackListDataModel> resultList = sparringGroupChatBlackListResponseBean.data.blacklist;
                // A null list leaves the rows as they were; only the spinners and loading view
                // have been cleared.
                if(resultList != null) {
                    // A first-page reply replaces all rows and forgets the removed marks, so each
                    // refresh starts from the server's current list.
                    if(requestCursor ==null || requestCursor.equals(0)) {
                        blackListData.clear();
                        removedUserIds.clear();
                    }
                    if(!resultList.isEmpty()) {
                        blackListData.addAll(resultList);
                    }
                    // Checked after the merge, so the error view shows only when no rows are held
                    // at all, as after an empty first page.
                    if(blackListAdapter.getCount() <= 0) {
                        showErrorView();
                    } else {
                        hideErrorView();
                    }
                    // A short page ends paging: with a page size of 20 and 7 rows returned, the
                    // list is told everything is loaded.
                    if(resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        blackListView.onAllLoaded();
                    }
                    blackListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                // Rows already shown stay on failure; the error view replaces them only when none
                // are held.
                CommonUtil.showToast(responseData.resultMessage);
                blackListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                if(blackListAdapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * 数据相关的方法，无需返回值
     * @param userid : 被取消拉黑的用户 id
     */
    private void updateBlackList(final String userid, final onBlackSuccessListener onBlackSuccessListener) {
        // The loading view covers the screen for the whole unblock request and is hidden in both
        // callbacks.
        showLoadingView();
//      http 集合：取消黑名单
        UpdateSparringGroupChatBlackListRequestBean updateSparringGroupChatBlackListRequestBean = new UpdateSparringGroupChatBlackListRequestBean();
//      房间信息注入
        updateSparringGroupChatBlackListRequestBean.palaceid = palaceId;
//      用户信息注入
        List<UpdateSparringGroupChatBlackListRequestBean.UpdateSparringGroupChatBlackListTransition> blacklist = new ArrayList<>();
        // The request carries a one-element list for this user with the flag "0", serialized by
        // fastjson into a JSON string held in the blacklist field.
        UpdateSparringGroupChatBlackListRequestBean.UpdateSparringGroupChatBlackListTransition transition = updateSparringGroupChatBlackListRequestBean.getUpdateSparringGroupChatBlackListTransition(userid, "0");
        blacklist.add(transition);
        updateSparringGroupChatBlackListRequestBean.blacklist = JSON.toJSONString(blacklist);
//      http 请求 Executor
        SparringExecutor sparringExecutor = new SparringExecutor();
        sparringExecutor.updateSparringGroupChatBlackList(updateSparringGroupChatBlackListRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                // The listener runs only after the server accepts the unblock.
                if(onBlackSuccessListener!=null) {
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
     * Implemented only by the remove button in convert, and called only from the success branch of
     * updateBlackList.
     */
    private interface onBlackSuccessListener {
        void onSuccess();
    }


}
