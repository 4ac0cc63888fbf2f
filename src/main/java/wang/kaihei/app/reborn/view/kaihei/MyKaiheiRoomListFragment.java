/*
 * Loads pages of room entries from KaiheiExecutor into a pull-to-refresh list and opens the group
 * chat for a room the user taps. A single cursorId field drives paging: pull-to-refresh and a
 * RESULT_OK return from the chat reset it to 0, scrolling to the bottom sets it one past the id of
 * the last loaded row, and getKaiheiRoomListData sends it with each request. The success callback
 * clears kaiheiListData only when the cursor is 0, appends the page, toggles the no-data hint and
 * marks the list fully loaded once a page comes back short. A failure shows a toast and shows the
 * error view only when the adapter holds no rows.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.EaseConstant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.kaihei.MyKaiheiRoomListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.MyKaiheiRoomListResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.MyKaiheiRoomDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.UmengStasticsUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 我的开黑列表
 */
public class MyKaiheiRoomListFragment extends BaseFragment {
    /**
     * Request code for the chat screen opened by joinRoom; onActivityResult reloads the first page
     * only when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_ROOM_DETAIL = 1;

    private LinearLayout llNoDataHint;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BottomRefreshListView kaiheiListView;
    private CommonAdapter<MyKaiheiRoomDataModel> kaiheiListAdapter;

    /**
     * Paging cursor sent as the request cursor. A value of 0 or null marks a first-page request,
     * which shows the full loading view and clears old rows on success.
     */
    private Integer cursorId = 0;
    /**
     * Backing list shared with kaiheiListAdapter. It is changed in place and then
     * notifyDataSetChanged is called, so the adapter must keep this same instance.
     */
    private List<MyKaiheiRoomDataModel> kaiheiListData = new ArrayList<>();


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_kaihei_room_list, container, false);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        initSwipeRefreshLayout();
        initKaiheiListView();
        llNoDataHint = (LinearLayout) view.findViewById(R.id.ll_my_kaihei_room_list_no_data_hint);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load runs with cursorId still 0, so it shows the loading view and replaces
        // whatever rows exist.
        getKaiheiRoomListData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        getKaiheiRoomListData();
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) fragmentRootView.findViewById(R.id.auto_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor is reset and resetLoad re-enables bottom loading before the fetch, so
                // a list that was marked all loaded can page again. The full loading view is
                // skipped here because the layout is already refreshing.
                cursorId = 0;
                kaiheiListView.resetLoad();
                getKaiheiRoomListData();
            }
        });
    }

    /**
     * 初始化开黑房间列表
     */
    private void initKaiheiListView() {
        kaiheiListView = (BottomRefreshListView) fragmentRootView.findViewById(R.id.bottom_refresh_list_view);
        kaiheiListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When the list is empty the cursor is left unchanged, and the request repeats the
                // current page.
                if(kaiheiListData != null && !kaiheiListData.isEmpty()) {
                    MyKaiheiRoomDataModel kaiheiDataModel = kaiheiListData.get(kaiheiListData.size() - 1);
                    // A last row without an id gives no cursor, so no request is sent, and
                    // onLoadMoreComplete is not called either.
                    if(kaiheiDataModel == null || kaiheiDataModel.id == null) {
                        return;
                    }
                    // The next cursor is one past the last row's id: a last id of 57 sends cursor
                    // 58.
                    cursorId = kaiheiDataModel.id+1;
                }
                getKaiheiRoomListData();
            }
        });
        kaiheiListAdapter = new CommonAdapter<MyKaiheiRoomDataModel>(getActivity(), kaiheiListData,R.layout.kaihei_room_list_recommend_data_item) {
            @Override
            public void convert(ViewHolder viewHolder, MyKaiheiRoomDataModel myKaiheiRoomDataModel, Integer position) {
                viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_name, myKaiheiRoomDataModel.name);
                viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_people_count, myKaiheiRoomDataModel.membercount);
                // Mentality code "1" shows 上分; any other value, including null, shows 娱乐.
                viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_mentality, TextUtils.equals(myKaiheiRoomDataModel.mentality, "1") ? "上分" : "娱乐");
                viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_time, myKaiheiRoomDataModel.availabletime);
                viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_description, myKaiheiRoomDataModel.description);
                // The avatar loads through the shared ImageLoader instance from a URL that
                // ImageUtil.makeAvatarImageUrl builds with 360, using default_img for both
                // drawable slots of the options.
                ImageLoader.getInstance().displayImage(ImageUtil.makeAvatarImageUrl(myKaiheiRoomDataModel.avatar, 360), (ImageView) viewHolder.getView(R.id.iv_kaihei_room_list_recommend_data_item_image), ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                //第一项加上顶部间距，其余项不留间距
                if (position == 0) {
                    ((LinearLayout.LayoutParams) viewHolder.getView(R.id.ll_kaihei_room_list_recommend_data_item_content_container).getLayoutParams()).topMargin = (int) getResources().getDimension(R.dimen.layout_margin_default);
                } else {
                    ((LinearLayout.LayoutParams) viewHolder.getView(R.id.ll_kaihei_room_list_recommend_data_item_content_container).getLayoutParams()).topMargin = 0;
                }
            }
        };
        kaiheiListView.setAdapter(kaiheiListAdapter);
        kaiheiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyKaiheiRoomDataModel kaiheiDataModel = (MyKaiheiRoomDataModel) parent.getItemAtPosition(position);
                joinRoom(kaiheiDataModel);
            }
        });
    }

    /**
     * 获取我的开黑房间列表
     */
    private void getKaiheiRoomListData() {
        // The full-screen loading view appears only for a first-page request that the
        // pull-to-refresh spinner is not already showing. Paging requests rely on the list's own
        // load-more state instead.
        if ((cursorId == null || TextUtils.equals(cursorId.toString(), "0")) && !swipeRefreshLayout.isRefreshing()) {
            showLoadingView();
        }
        MyKaiheiRoomListRequestBean requestBean = new MyKaiheiRoomListRequestBean();
        requestBean.cursor = cursorId;
        requestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        KaiheiExecutor executor = new KaiheiExecutor();
        executor.getMyKaiheiRoomListData(requestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // All progress states are cleared on every reply, whichever one started the
                // request.
                kaiheiListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                // A null list leaves the rows, the hint and the all-loaded state untouched; only
                // the progress indicators are cleared.
                List<MyKaiheiRoomDataModel> resultList = ((MyKaiheiRoomListResponseBean) responseData.responseBusinessBean).data;
                if (null != resultList) {
                    //cursorId为空或0时，是重新加载第一页，要清除之前获取到的老数据
                    if (cursorId == null || TextUtils.equals(cursorId.toString(), "0")) {
                        kaiheiListData.clear();//清掉原有数据
                    }
                    if(!resultList.isEmpty()) {
                        kaiheiListData.addAll(resultList);
                        llNoDataHint.setVisibility(View.GONE);
                    } else {
                        // On an empty page the no-data hint shows
                        // only if the adapter holds no rows at all.
                        if(kaiheiListAdapter.getCount() <= 0) {
                            llNoDataHint.setVisibility(View.VISIBLE);
                        } else {
                            llNoDataHint.setVisibility(View.GONE);
                        }
                    }
                    // A page shorter than DEFAULT_PAGE_SIZE ends paging until resetLoad runs. If
                    // the size were 20, a reply of 7 rows would stop paging, while exactly 20 rows
                    // would allow one more request that may come back empty.
                    if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        kaiheiListView.onAllLoaded();
                    }
                    // This runs even for an empty page, so a cleared first page redraws as empty.
                    kaiheiListAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                kaiheiListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                // The error view replaces the list only when nothing is shown; with rows already
                // loaded, the toast alone reports the failure.
                if(kaiheiListAdapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * 加入群
     * @param kaiheiDataModel
     */
    private void joinRoom(MyKaiheiRoomDataModel kaiheiDataModel) {
        // The room id is passed under the "userId" key with the group chat type, along with the
        // group, game and server ids, and ChatActivity opens for a result.
        IntentBuilder.create(this)
                .extra("userId", kaiheiDataModel.roomid)
                .extra("chatType", EaseConstant.CHATTYPE_GROUP)
                .extra("argumentKaiheiGroupId", kaiheiDataModel.groupid)
                .extra("argumentKaiheiGameId", kaiheiDataModel.gameid)
                .extra("argumentKaiheiGameServerId", kaiheiDataModel.serverid)
                .startActivityForResult(ChatActivity.class, REQUEST_CODE_ROOM_DETAIL);
        // The analytics event is recorded after the chat is started, with the basic params from
        // UmengStasticsUtil.
        MobclickAgent.onEvent(getActivity(), "enterBlack", UmengStasticsUtil.getBasicParams(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_ROOM_DETAIL:
                    // Resetting to the first page makes the reload replace the old rows.
                    // getKaiheiRoomListData may call showLoadingView again, because the cursor is
                    // now 0.
                    showLoadingView();
                    cursorId = 0;
                    getKaiheiRoomListData();
                    break;
                default:
                    break;
            }
        }
    }
}
