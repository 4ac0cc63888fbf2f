/*
 * Lists group chat rooms page by page and opens a room when a logged-in user taps it. First load,
 * reload and pull-to-refresh start at cursorId 0, and load-more sets it to the last room's id plus
 * one. All of them go through getSparringListData, which merges the reply into groupListData for
 * the adapter. Replies for a later page that arrive after the cursor has moved are dropped. A tap
 * by a user who is not logged in opens the sign-up guide instead of the room.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatListResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatListDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.view.sparring.component.SparringGroupChatUtil;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.BottomRefreshListView;

public class SparringGroupChatListFragment extends BaseFragment {
    // 可自动刷新的下拉刷新控件
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private BottomRefreshListView groupListView;
    private CommonAdapter<SparringGroupChatListDataModel> groupListAdapter;
    // 数据集
    private List<SparringGroupChatListDataModel> groupListData;

//  下拉加载是的指针 ID
    private Integer cursorId;

    /**
     * cursorId 0 makes the first request ask for the first page.
     */
    public SparringGroupChatListFragment() {
        super();
        groupListData = new ArrayList<>();
        cursorId = 0;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sparring_group_chat_list, container, false);
        return rootView;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        initSwipeRefreshView();
        initKaiheiListView();
    }

    @Override
    protected void initData() {
        super.initData();
        // autoRefresh is called before the first request so the swipe layout shows its refresh
        // state while it loads; this fragment never calls showLoadingView.
        swipeRefreshLayout.autoRefresh();
        getSparringListData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        swipeRefreshLayout.autoRefresh();
        // Unlike initData, reload resets the cursor and the list's bottom-loading state, so its
        // reply replaces all rows.
        cursorId = 0;
        groupListView.resetLoad();
        getSparringListData();
    }

    /**
     * 控件设置相关的方法，无返回值
     */
//     初始化下拉刷新控件
    private void initSwipeRefreshView() {
//      自定义的加载转圈控件声明
        swipeRefreshLayout = (AutoSwipeRefreshLayout) fragmentRootView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at the first page, whose reply clears the old
                // rows.
                cursorId = 0;
                groupListView.resetLoad();
                getSparringListData();
            }
        });
    }

    private void initKaiheiListView() {
        //ListView 控件声明
        groupListView = (BottomRefreshListView) fragmentRootView.findViewById(R.id.lv_sparring_group_chat_list);
        groupListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 上拉加载
                SparringGroupChatListDataModel model = groupListData.get(groupListData.size() - 1);
                // Example: a last room with id 40 gives cursor 41. A last room with a null id
                // sends no request.
                if (model != null && model.id != null) {
                    cursorId = model.id + 1;
                    getSparringListData();
                }
            }
        });
//      ListView 适配器
        groupListAdapter = new CommonAdapter<SparringGroupChatListDataModel>(
                getActivity(),
                groupListData,
                R.layout.sparring_group_chat_list_item
        ) {
            @Override
            public void convert(final ViewHolder viewHolder, final  SparringGroupChatListDataModel dataModel, Integer position) {
                // A null entry leaves the row unbound.
                if (dataModel != null) {
                    // 元气聊天室头像
                    ImageView icon = (ImageView) viewHolder.getView(R.id.iv_sparring_group_chat_list_item_avatar);
                    // 获取图片
                    String imageUrl = ImageUtil.makeAvatarImageUrl(dataModel.avatar,
                            CommonUtil.dip2px(getActivity(), 80.0F));
                    // The avatar URL asks for an image sized to 80dp converted to pixels for this
                    // screen.
                    ImageLoader.getInstance().displayImage(imageUrl, icon,
                            ImageLoaderOptions.initOptions(-1, -1, false), null);
                    // 设置聊天室名字与从属的活动
                    viewHolder.setText(R.id.tv_sparring_group_chat_list_item_name, dataModel.palacetitle);
                    viewHolder.setText(R.id.tv_sparring_group_chat_list_item_activity, dataModel.activity);
                    // 聊天室内的人数
                    viewHolder.setText(R.id.tv_sparring_group_chat_list_item_people_count, dataModel.membercount + "人");
                    // 设置简介
                    viewHolder.setText(R.id.tv_sparring_group_chat_list_item_description, "简介：" + dataModel.description);
                }
            }
        };
//      数据源设置
        groupListView.setAdapter(groupListAdapter);
//      ListView 点击事件
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Entering a room needs a login; without one, the sign-up guide opens with this
                // fragment as host.
                if(UserInfoUtil.isLogin()) {
                    // getItemAtPosition on the AdapterView is used rather than indexing
                    // groupListData, so the lookup stays right if the list has header views.
                    SparringGroupChatListDataModel sparringGroupChatListDataModel = (SparringGroupChatListDataModel) adapterView.getItemAtPosition(position);
                    if (sparringGroupChatListDataModel != null) {
                        // The room is entered by its roomid and palaceid, and
                        // SparringGroupChatUtil needs the host activity cast to BaseActivity.
                        new SparringGroupChatUtil((BaseActivity) getActivity()).enterSparringGroupChat(sparringGroupChatListDataModel.roomid, sparringGroupChatListDataModel.palaceid);
                    }
                } else {
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(SparringGroupChatListFragment.this));
                }
            }
        });

    }

    /**
     * 数据相关的方法，无返回值
     */
    private void getSparringListData() {
        // 发起http 请求, 获取下一页数据
        SparringGroupChatListRequestBean requestBean = new SparringGroupChatListRequestBean();
        // 游标
        requestBean.cursor = cursorId;
        // 分页依据大小
        requestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        SparringExecutor executor = new SparringExecutor();
        // Captured at send time so the callbacks know which page this reply answers, even if
        // cursorId has changed since.
        final Integer requestCursor = cursorId;
        executor.getSparringGroupChatListData(requestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // Called before the stale check so the bottom loader finishes even when the reply
                // is dropped.
                groupListView.onLoadMoreComplete();
                // A later page requested before the cursor was reset no longer applies.
                if (requestCursor != null && requestCursor != 0 && !requestCursor.equals(cursorId)) {
                    // Example: load-more is sent with cursor 41, then a refresh sets cursorId to
                    // 0; the page-41 reply then differs from 0 and is ignored, while first-page
                    // replies always pass.
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                SparringGroupChatListResponseBean responseBean = (SparringGroupChatListResponseBean) responseData.responseBusinessBean;
                List<SparringGroupChatListDataModel> list = responseBean.data;
                // A null list leaves the rows as they were; only the refresh state has been
                // cleared.
                if (list != null) {
                    // This string comparison is equivalent to requestCursor == 0: a first page
                    // clears the old rows.
                    if ((requestCursor == null || TextUtils.equals(requestCursor.toString(), "0"))) {
                        groupListData.clear();
                    }
                    if (!list.isEmpty()) {
                        groupListData.addAll(list);
                    }
                    // Checked after the merge, so the error view shows only when no rooms are held
                    // at all, as after an empty first page.
                    if(groupListAdapter.getCount() <= 0) {
                        showErrorView();
                    } else {
                        hideErrorView();
                    }

                    // A short page ends paging: with a page size of 20 and 7 rooms returned, the
                    // list is told everything is loaded.
                    if (list.size() < Constants.DEFAULT_PAGE_SIZE) {
                        groupListView.onAllLoaded();
                    }
                    groupListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                // Rooms already shown stay on failure; the error view replaces them only when none
                // are held.
                CommonUtil.showToast(responseData.resultMessage);
                groupListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                if(groupListAdapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        });
    }

}
