/*
 * Shows the activity list of one group chat, paged by a cursor and refreshable by swipe. The
 * launching intent supplies the group id, a membership flag and the group owner's id. Members get
 * a title-bar button to create an activity, and the creator or the group owner gets a per-row menu
 * to edit or delete it. getSparringGroupChatActiveListData is the single loader: cursor 0 requests
 * the first page, which replaces the shared activeListData; any other cursor appends a page. Swipe
 * refresh, a successful delete and a RESULT_OK from the create/edit screen all go through
 * refreshList.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.DeleteSparringGroupChatActiveRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatActiveListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatActiveListResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.ActivityInfoDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.widget.AdaptiveGridView;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 组局群聊活动列表
 */
public class SparringGroupChatActiveListActivity extends BaseActivity {

    /**
     * Intent extra keys read in initIntentValue; a missing member flag defaults to false, and
     * missing ids stay null.
     */
    public static final String ARGUMENT_PALACE_ID = "argumentPalaceId";
    public static final String ARGUMENT_IS_MEMBER = "argumentIsMember";
    public static final String ARGUMENT_PALACE_OWNER_ID = "argumentPalaceOwnerId";
    
    private SwipeRefreshLayout swipeRefreshLayout;
    private BottomRefreshListView sparringGroupChatActiveListView;
    private CommonAdapter<ActivityInfoDataModel> activeListAdapter;
    
    private String palaceId;
    private String palaceOwnerId;
    /**
     * Shared request code for both creating and editing, so onActivityResult handles both outcomes
     * the same way.
     */
    private final int REQUEST_CODE_UPDATE_ACTIVE = 55;
    /**
     * Boxed Boolean; it is unboxed in initWidget and controls whether the create button appears.
     */
    private Boolean isMember = false;
    /**
     * Paging cursor: 0 asks for the first page; after load-more it is the last loaded item's id
     * plus one.
     */
    private Integer cursorId = 0;
    /**
     * Backing list owned by activeListAdapter; it is changed in place and the adapter is then
     * notified, never replaced.
     */
    private List<ActivityInfoDataModel> activeListData = new ArrayList<ActivityInfoDataModel>();

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_group_chat_active_list);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        this.palaceId = getIntent().getStringExtra(ARGUMENT_PALACE_ID);
        this.isMember = getIntent().getBooleanExtra(ARGUMENT_IS_MEMBER, false);
        this.palaceOwnerId = getIntent().getStringExtra(ARGUMENT_PALACE_OWNER_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initSwipeRefreshLayout();
        initListView();
        final CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // Only members see and can use the right title-bar button; for non-members no title-bar
        // listener is set here at all.
        if (isMember) {
            commonTitleBar.setRightTextVisible(View.VISIBLE);
            commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
                
                @Override
                public void onClickRight() {
                    CommonPageExchange commonPageExchange = new CommonPageExchange();
                    // Passing null as the activity model opens the create screen empty, whereas
                    // the edit menu passes an existing model.
                    commonPageExchange.toCreateSparringGroupChatActiveActivity(new KaiheiHost(SparringGroupChatActiveListActivity.this), palaceId, null, REQUEST_CODE_UPDATE_ACTIVE);
                }
                
                @Override
                public void onClickBack() {
                    finish();
                }
                
                @Override
                public void onClickAvator() {
                    
                }
            });
        } else {
            commonTitleBar.setRightTextVisible(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // First load uses the initial cursor of 0, so it fills the list from scratch and shows the
        // loading view.
        getSparringGroupChatActiveListData();
    }
    
    @Override
    protected void reloadData() {
        super.reloadData();
        // Reload requests with the current cursor without resetting it.
        getSparringGroupChatActiveListData();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    private void refreshList() {
        // The cursor and the footer state must be reset before the request, so the loader treats
        // the response as a first page and replaces the list instead of appending.
        cursorId = 0;
        sparringGroupChatActiveListView.resetLoad();
        getSparringGroupChatActiveListData();
    }

    private void initListView() {
        sparringGroupChatActiveListView = (BottomRefreshListView) findViewById(R.id.lv_sparring_group_chat_active_list);

        sparringGroupChatActiveListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next cursor comes from the last loaded item: if its id is 40, the request
                // goes out with cursor 41.
                ActivityInfoDataModel activityInfoDataModel = activeListData.get(activeListData.size()-1);
                // If the last item or its id is null, no request is made and the cursor stays
                // unchanged.
                if (activityInfoDataModel != null && activityInfoDataModel.id != null) {
                    cursorId = activityInfoDataModel.id + 1;
                    getSparringGroupChatActiveListData();
                }
            }
        });

        activeListAdapter = new CommonAdapter<ActivityInfoDataModel>(this, activeListData, R.layout.sparring_group_chat_activity_lv_item) {
            
            @Override
            public void convert(ViewHolder helper, final ActivityInfoDataModel data, Integer position) {
                helper.setText(R.id.tv_sparring_group_chat_activity_lv_item_nickname, data.nickname);
                helper.setText(R.id.tv_sparring_group_chat_activity_lv_item_location, data.location);
                helper.setText(R.id.tv_sparring_group_chat_activity_lv_item_head, "时间：" + data.head);
                helper.setText(R.id.tv_sparring_group_chat_activity_lv_item_body, "活动内容：" + data.body);
                // Only sex "0" gets the female icon; any other value, including null, shows the
                // male icon.
                if (TextUtils.equals(data.sex, "0")) {
                    helper.setImage(R.id.iv_sparring_group_chat_activity_lv_item_gender, R.drawable.ic_female);
                } else {
                    helper.setImage(R.id.iv_sparring_group_chat_activity_lv_item_gender, R.drawable.ic_male);
                }
                // The default image is set before the asynchronous load so a reused row view does
                // not keep showing the previous row's avatar while the new one loads.
                helper.setImage(R.id.iv_sparring_group_chat_activity_lv_item_avatar, R.drawable.default_img);
                String headImageUrl = ImageUtil.makeLargeAvatarImageUrl(data.avatar);
                ImageLoader.getInstance().displayImage(headImageUrl,  (ImageView)helper.getView(R.id.iv_sparring_group_chat_activity_lv_item_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);
                
                helper.getView(R.id.iv_sparring_group_chat_activity_lv_item_avatar).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CommonPageExchange commonPageExchange = new CommonPageExchange();
                        // A tap on the avatar opens the user info screen for the creator, while a
                        // tap on the row itself opens the user detail screen.
                        commonPageExchange.toUserInfoActivity(new KaiheiHost(SparringGroupChatActiveListActivity.this), data.creatorid);
                    }
                });
                AdaptiveGridView gvImages = (AdaptiveGridView) helper.getView(R.id.gv_sparring_group_chat_activity_lv_item_image_grid);
                
                if (data.picturelist != null && !data.picturelist.isEmpty()) {
                    gvImages.setVisibility(View.VISIBLE);
                    // A fresh grid adapter is built on every bind. Its list is filled after
                    // setAdapter, so the explicit notify is what makes the thumbnails appear.
                    final List<String> gvImageDatas = new ArrayList<String>();
                    final CommonAdapter<String> gvImagesAdapter = new CommonAdapter<String>(SparringGroupChatActiveListActivity.this, gvImageDatas, R.layout.sparring_group_chat_activity_lv_item_gv_item) {
                        
                        @Override
                        public void convert(ViewHolder helper, String data, Integer position) {
                            // Each grid cell loads a 120 by 120 photo URL derived from the stored
                            // picture value.
                            String imageUrl = ImageUtil.makePhotoUrl(data, 120, 120);
                            ImageLoader.getInstance().displayImage(imageUrl,  (ImageView)helper.getView(R.id.iv_sparring_group_chat_activity_lv_item_gv_item_image), ImageLoaderOptions.initOptions(-1, -1, false), null);
                        }
                    };

                    gvImages.setAdapter(gvImagesAdapter);
                    gvImageDatas.addAll(data.picturelist);
                    gvImagesAdapter.notifyDataSetChanged();
                    gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            // The preview receives this row's whole picture list as stored, plus
                            // the tapped index, so it can page through every image of the
                            // activity.
                            String[] imageUrls = data.picturelist.toArray(new String[data.picturelist.size()]);
                            ImagePreviewActivity.showImagePreview(SparringGroupChatActiveListActivity.this, pos, imageUrls);
                        }
                    });
                } else {
                    gvImages.setVisibility(View.GONE);
                }
                // The operation button shows when the logged-in user created the activity or owns
                // the group; it is hidden for everyone else.
                if (TextUtils.equals(data.creatorid, KaiheiApplication.getInstance().getUserInfoDataModel().userId) || TextUtils.equals(palaceOwnerId, KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
                    helper.getView(R.id.iv_sparring_group_chat_activity_lv_item_operation).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_sparring_group_chat_activity_lv_item_operation).setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // Only the creator gets the edit option; a group owner who did not
                            // create the activity can only delete it.
                            showActivityOperationDialog(TextUtils.equals(data.creatorid, KaiheiApplication.getInstance().getUserInfoDataModel().userId), data);
                        }
                        
                    });
                } else {
                    helper.getView(R.id.iv_sparring_group_chat_activity_lv_item_operation).setVisibility(View.GONE);
                }
                
                // The top divider line shows on the first row only; the else branch resets it on
                // recycled rows.
                if (position == 0){
                    helper.getView(R.id.first_top_line).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.first_top_line).setVisibility(View.GONE);
                }

            }
        };
        sparringGroupChatActiveListView.setAdapter(activeListAdapter);
        sparringGroupChatActiveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonPageExchange commonPageExchange = new CommonPageExchange();
                // The row tap reads the creator id from the adapter item at the clicked position.
                commonPageExchange.toUserDetailInfoActivity(new KaiheiHost(SparringGroupChatActiveListActivity.this), ((ActivityInfoDataModel)parent.getItemAtPosition(position)).creatorid );
                
            }
        });
    }

    /**
     * GroupChatActiveList数据请求
     */
    private void getSparringGroupChatActiveListData() {
        // && binds tighter than ||, so the full loading view shows for a first-page request unless
        // the swipe spinner is already visible, and always shows when the cursor is null.
        if (cursorId==null || TextUtils.equals(cursorId.toString(), "0") && !swipeRefreshLayout.isRefreshing()) {
            showLoadingView();
        }
        SparringGroupChatActiveListRequestBean sparringGroupChatActiveListRequestBean = new SparringGroupChatActiveListRequestBean();
        sparringGroupChatActiveListRequestBean.palaceid = palaceId;
        sparringGroupChatActiveListRequestBean.cursor = cursorId;
        sparringGroupChatActiveListRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        // The cursor is captured at request time so the callback can tell which page this response
        // belongs to, even after cursorId has changed.
        final Integer requestCursor = cursorId;
        new SparringExecutor().getSparringGroupChatActiveListData(sparringGroupChatActiveListRequestBean, new BusinessCallBack() {
            
            @Override
            public void success(ResponseData responseData) {
                // The load-more footer is completed for every response, including the ones
                // discarded just below.
                sparringGroupChatActiveListView.onLoadMoreComplete();
                // A later page requested before the cursor was reset no longer applies.
                if (requestCursor != null && requestCursor != 0 && !requestCursor.equals(cursorId)) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                // The cast assumes the executor always delivers a
                // SparringGroupChatActiveListResponseBean for this request.
                List<ActivityInfoDataModel> resultList = ((SparringGroupChatActiveListResponseBean)responseData.responseBusinessBean).data.activity;
                // A null list leaves the rows, the error view and the footer unchanged; only the
                // spinners are stopped.
                if (resultList != null) {
                    // Only a response to a first-page request clears the list; later pages are
                    // appended.
                    if (requestCursor==null || TextUtils.equals(requestCursor.toString(), "0")) {
                        activeListData.clear();
                    }
                    // An empty first page clears the old list and shows the error view.
                    if (!resultList.isEmpty()){
                        activeListData.addAll(resultList);
                    }
                    // The error view depends on the merged list, not on this page, so an empty
                    // later page keeps the earlier rows visible.
                    if (activeListAdapter.getCount() <= 0){
                        showErrorView();
                    }else{
                        hideErrorView();
                    }
                    
                    // A short page marks the end: with a page size of, say, 20, a page of 7 items
                    // stops further load-more calls until refreshList resets the footer.
                    if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                        sparringGroupChatActiveListView.onAllLoaded();
                    }
                    activeListAdapter.notifyDataSetChanged();
                }
            }
            
            @Override
            public void fail(ResponseData responseData) {
                // On failure the already loaded rows stay visible, and the error view appears only
                // if there are none.
                CommonUtil.showToast(responseData.resultMessage);
                sparringGroupChatActiveListView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                if (activeListAdapter.getCount() <= 0){
                    showErrorView();
                }
                
            }
        });
    }
    
    /**
     * isShowUpdate true offers both edit and delete; false offers delete only.
     */
    private void showActivityOperationDialog(Boolean isShowUpdate, final ActivityInfoDataModel activityInfoDataModel) {
        final String[] menuItems;
        if (isShowUpdate) {
            menuItems = new String[] {"编辑", "删除"};
        } else {
            menuItems = new String[] {"删除"};
        }
        AlertDialogManager.getInstance().showMenuDialog(this, menuItems, new AlertDialogManager.OnMenuListDialogListener() {
            
            @Override
            public void onItemClick(Integer position) {
                // The choice is matched by label rather than by index because the two menu arrays
                // place "删除" at different positions.
                if (TextUtils.equals(menuItems[position], "编辑")) {
                    CommonPageExchange commonPageExchange = new CommonPageExchange();
                    // Passing the existing model opens the create screen in edit mode; the result
                    // returns with REQUEST_CODE_UPDATE_ACTIVE.
                    commonPageExchange.toCreateSparringGroupChatActiveActivity(new KaiheiHost(SparringGroupChatActiveListActivity.this), palaceId, activityInfoDataModel, REQUEST_CODE_UPDATE_ACTIVE);
                } else if (TextUtils.equals(menuItems[position], "删除")) {
                    deleteActive(activityInfoDataModel);
                }
            }
        });
    }
    
    private void deleteActive(final ActivityInfoDataModel activityInfoDataModel) {
        SparringGroupChatActiveListActivity.this.showLoadingView();
        DeleteSparringGroupChatActiveRequestBean deleteActiveRequestBean = new DeleteSparringGroupChatActiveRequestBean();
        // The delete request takes the group id from the item's communityId and the thread id from
        // the item, not from this screen's palaceId.
        deleteActiveRequestBean.palaceid = activityInfoDataModel.communityId;
        deleteActiveRequestBean.threadid = activityInfoDataModel.threadid;
        new SparringExecutor().deleteSparringGroupChatActive(deleteActiveRequestBean, new BusinessCallBack() {
            
            @Override
            public void success(ResponseData responseData) {
                CommonUtil.showToast("删除成功");
                // The loading view shown before the delete is hidden again by the list request
                // that refreshList starts.
                refreshList();
                // RESULT_OK tells the calling screen that the activity list changed.
                setResult(RESULT_OK);
            }
            
            @Override
            public void fail(ResponseData responseData) {
                // On failure no refresh follows, so the loading view has to be hidden here.
                SparringGroupChatActiveListActivity.this.hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // Back simply finishes the activity without calling the superclass handler.
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, so the list is reloaded only when the
        // create/edit screen reports success.
        if (resultCode == RESULT_OK ) {
            switch (requestCode) {
            case REQUEST_CODE_UPDATE_ACTIVE:
                // A successful create or edit reloads from the first page and passes RESULT_OK on
                // to this screen's own caller.
                refreshList();
                setResult(RESULT_OK);
                break;
            default:
                break;
            }
        }
    }
}
