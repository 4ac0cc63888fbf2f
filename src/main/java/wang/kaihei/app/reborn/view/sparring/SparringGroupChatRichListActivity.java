/*
 * Shows a paged ranking of a palace's members by total money, for the palace id passed in the
 * launching intent. initIntentValue reads the id, initWidget wires the pull-to-refresh layout and
 * the list, and initData or reloadData starts the first fetch. cursorId is the shared paging
 * state: pull-to-refresh sets it back to 0, and load-more sets it to the last row's id plus one.
 * Each response either replaces the list (cursor 0) or appends to it, marks the end when a page
 * comes back short, and switches the error view on when nothing is loaded.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatRichListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatRichListResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.RichInfoDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.BottomRefreshListView;

/**
 * 群聊土豪列表页面
 */
public class SparringGroupChatRichListActivity extends BaseActivity {
    /**
     * Intent extra key; initIntentValue reads its value as a String and sends it as palaceid in
     * every request.
     */
    public static final String ARGUMENT_PALACE_ID = "argumentPalaceId"; // 公会ID

    private String palaceId;

    private BottomRefreshListView sparringGroupChatRichListView; // 列表
    private SwipeRefreshLayout swipeRefreshLayout;   // 下拉刷新组件
    private CommonAdapter<RichInfoDataModel> richListAdapter; // 土豪列表适配器
    /**
     * The fetch callback edits this list in place and then calls notifyDataSetChanged on the
     * adapter built over it.
     */
    private List<RichInfoDataModel> richListData = new ArrayList<>(); // 土豪列表数据

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_group_chat_rich_list);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        palaceId = getIntent().getStringExtra(ARGUMENT_PALACE_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initSwipeRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        super.initData();
        getSparringGroupChatRichListData(); // 获取列表页面的数据
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        getSparringGroupChatRichListData(); // 从新获取列表页面的数据
    }

    /**
     * Cursor sent with each request; 0 asks for the first page, and any other value is one past
     * the id of the last row already shown.
     */
    private Integer cursorId = 0;

    /**
     * 初始化下拉刷新组件
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // 设置加载进度条颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        // 设置下拉监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Back to the first page; resetLoad lets the footer load more again after an
                // earlier onAllLoaded.
                cursorId = 0;
                sparringGroupChatRichListView.resetLoad();
                getSparringGroupChatRichListData(); // 获取列表页面的数据
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        sparringGroupChatRichListView = (BottomRefreshListView) findViewById(R.id.lv_sparring_group_chat_rich_list);
        // 设置上拉加载观察者
        sparringGroupChatRichListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // The next cursor comes from the last loaded row, so a last id of 57 requests
                // cursor 58; a row with a null id requests nothing.
                RichInfoDataModel activityInfoDataModel = richListData.get(richListData.size() - 1);
                if (activityInfoDataModel != null && activityInfoDataModel.id != null) {
                    cursorId = activityInfoDataModel.id + 1;
                    getSparringGroupChatRichListData(); // 获取列表页面的数据
                }
            }
        });
        // 初始化土豪列表适配器
        richListAdapter = new CommonAdapter<RichInfoDataModel>(this, richListData, R.layout.sparring_group_chat_rich_lv_item) {

            @Override
            public void convert(ViewHolder viewHolder, RichInfoDataModel data, Integer position) {
                viewHolder.setText(R.id.tv_sparring_group_chat_rich_lv_item_nickname, data.nickname);
                viewHolder.setText(R.id.tv_sparring_group_chat_rich_lv_item_location, data.location);
                // The formatted amount gets a "元" suffix, the same as the other money figures.
                viewHolder.setText(R.id.tv_sparring_group_chat_rich_lv_item_amount, CommonUtil.formatMoney(data.totalMoney) + "元");

                TextView tvAge = viewHolder.getView(R.id.tv_sparring_group_chat_rich_lv_item_age);
                tvAge.setText(DateUtil.getCurrentAgeByBirthdate(data.birthday));
                // Only sex "0" gets the female icon; any other value, null included, gets the male
                // icon.
                if (TextUtils.equals(data.sex, "0")) {
                    tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_activity_lv_item_female_icon, 0, 0, 0);
                } else {
                    tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_activity_lv_item_male_icon, 0, 0, 0);
                }

                ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(data.avatar), (ImageView) viewHolder.getView(R.id.iv_sparring_group_chat_rich_lv_item_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);
                // 设置排名显示
                TextView tvRank = viewHolder.getView(R.id.tv_sparring_group_chat_rich_lv_item_rank);
                // position is the row index, so rank is position + 1: index 0 shows "1" with the
                // crown, and index 3 onward hides the number. Each branch sets both the visibility
                // and the icon, so a reused row view keeps no state from another position.
                if (position < 3) { // 只有前3名则显示数字
                    tvRank.setVisibility(View.VISIBLE);
                    tvRank.setText(String.valueOf(position + 1));
                    // 前三名的排名显示小皇冠
                    viewHolder.setImage(R.id.iv_sparring_group_chat_rich_lv_item_rank, R.drawable.sparring_group_chat_rich_list_lv_item_rank_icon);
                } else { // 非前3名则隐藏数字
                    tvRank.setVisibility(View.GONE);
                    // 非前三名的排名显示普通背景
                    viewHolder.setImage(R.id.iv_sparring_group_chat_rich_lv_item_rank, R.drawable.sparring_group_chat_rich_list_lv_item_rank_icon_normal);
                }
            }
        };
        sparringGroupChatRichListView.setAdapter(richListAdapter);
    }

    /**
     * 获取群聊土豪榜数据
     */
    private void getSparringGroupChatRichListData() {
        // The full-screen loader shows only for a first-page load that pull-to-refresh did not
        // start; load-more and swipe refresh use their own indicators. The string test is
        // equivalent to cursorId == 0.
        if (cursorId == null || (TextUtils.equals(cursorId.toString(), "0") && !swipeRefreshLayout.isRefreshing())) {
            showLoadingView();
        }
        SparringGroupChatRichListRequestBean sparringGroupChatRichListRequestBean = new SparringGroupChatRichListRequestBean();
        sparringGroupChatRichListRequestBean.palaceid = palaceId;
        sparringGroupChatRichListRequestBean.cursor = cursorId;
        sparringGroupChatRichListRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;

        // Captures the cursor at send time, so the callback can tell a first-page reply from a
        // later page even if cursorId changes in between.
        final Integer requestCursor = cursorId;
        new SparringExecutor().getSparringGroupChatRichListData(sparringGroupChatRichListRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // Ends the footer's loading state before the stale check, so a dropped reply does
                // not leave the footer spinning.
                sparringGroupChatRichListView.onLoadMoreComplete();
                // A later page requested before the cursor was reset no longer applies.
                if (requestCursor != null && requestCursor != 0 && !requestCursor.equals(cursorId)) {
                    // For example, a request for cursor 58 is still in flight when the user pulls
                    // to refresh and cursorId becomes 0; the reply for 58 no longer matches and is
                    // dropped. First-page replies are never dropped here.
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                List<RichInfoDataModel> resultList = ((SparringGroupChatRichListResponseBean) responseData.responseBusinessBean).data.rich;
                // A null list hides the indicators but leaves the rows and the error view as they
                // were.
                if (resultList != null) {
                    // 清空原来列表值
                    if (requestCursor == null || TextUtils.equals(requestCursor.toString(), "0")) {
                        // Clearing only for the first page makes a refresh replace the rows, while
                        // load-more appends to them.
                        richListData.clear();
                    }
                    if (!resultList.isEmpty()) {
                        // 填充新的数据并刷新列表
                        richListData.addAll(resultList);
                    }
                    // 没有数据时
                    if (richListAdapter.getCount() <= 0) {
                        showErrorView();
                    } else {
                        hideErrorView();
                    }
                    // A page shorter than DEFAULT_PAGE_SIZE, an empty one included, means the
                    // server has no more rows, so further load-more is turned off.
                    if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        // 不足一页显示所有加载
                        sparringGroupChatRichListView.onAllLoaded();
                    }
                    richListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                sparringGroupChatRichListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                // The error view appears only when nothing is loaded, so a failed load-more keeps
                // the rows already shown.
                if (richListAdapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        });
    }
}
