/*
 * Shows the home page of one group, identified by a palace id taken from the launching intent. The
 * page holds a header with a sign-in control and two tabs: one lists the group's activities, the
 * other ranks its members by total money. getSparringGroupChatHomeData fetches the page data
 * through SparringExecutor and stores it in sparringGroupChatHomeDataModel. setData then fills the
 * header and opens the activity tab, and every tab render and click handler reads that shared
 * field. Deleting an activity, or coming back with RESULT_OK from the create/edit, settings or
 * full-activity-list screens, calls reloadData, which runs the whole loading path again.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.DeleteSparringGroupChatActiveRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatHomeRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatHomeResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatSignRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatSignResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.ActivityInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.RichInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatHomeDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.view.sparring.component.SparringGroupChatUtil;
import wang.kaihei.app.reborn.widget.AdaptiveGridView;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.RiseNumberTextView;

public class SparringGroupChatHomeActivity extends BaseActivity {
    /**
     * Intent extra key for the palace id. getStringExtra returns null when the extra is absent,
     * and palaceId then stays null in every request and navigation call built from it.
     */
    public static final String ARGUMENT_PALACE_ID = "argumentPalaceId";
    /**
     * The three request codes are distinct values. onActivityResult matches them only to decide
     * that a reload is due, so any of them returning RESULT_OK triggers the same refresh.
     */
    private final int REQUEST_CODE_UPDATE_ACTIVE = 55;
    private final int REQUEST_CODE_SETTING = 56;
    private final int REQUEST_CODE_ACTIVE_LIST = 57;


    /**
     * Set once in initIntentValue and never reassigned. It is passed to the home-data request and
     * to most of the screens this page opens.
     */
    private String palaceId;
    private TextView tvActivityList;
    private TextView tvRichList;
    private FrameLayout flActivityListRootContainer;
    private FrameLayout flRichListRootContainer;
    private RiseNumberTextView tvPalaceActivity;
    private Button btnCreateActive;
    private Button btnRedEnvelopes;
    /**
     * Null until the first successful load, then replaced as a whole on each later success. A
     * failed load leaves the previous value in place, and both tab renders and many click handlers
     * read it when they run.
     */
    private SparringGroupChatHomeDataModel sparringGroupChatHomeDataModel;
    private AutoSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void setRootView() {
        // Every findViewById in this class looks up its id in this layout.
        setContentView(R.layout.sparring_group_chat_home);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();

        palaceId = getIntent().getStringExtra(ARGUMENT_PALACE_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        tvPalaceActivity = (RiseNumberTextView) findViewById(R.id.tv_sparring_group_chat_home_activity);
        tvActivityList = (TextView) findViewById(R.id.tv_sparring_group_chat_home_activity_list);
        tvRichList = (TextView) findViewById(R.id.tv_sparring_group_chat_home_rich_list);
        flActivityListRootContainer = (FrameLayout) findViewById(R.id.fl_sparring_group_chat_home_activity_list_root_container);
        flRichListRootContainer = (FrameLayout) findViewById(R.id.fl_sparring_group_chat_home_rich_list_root_container);

        // Switching tabs re-renders from the model already in memory and does not fetch anything.
        findViewById(R.id.ll_sparring_group_chat_home_activity_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivityView();
            }
        });

        findViewById(R.id.ll_sparring_group_chat_home_rich_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRichView();
            }
        });

        findViewById(R.id.ll_sparring_group_chat_home_basic_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonPageExchange().toSparringGroupChatBasicInfoActivity(new KaiheiHost(SparringGroupChatHomeActivity.this), palaceId);
            }
        });

        // Passing null as the activity opens the creation screen for a new entry. The same request
        // code is used for editing, so either one returning RESULT_OK reloads this page.
        btnCreateActive = (Button) findViewById(R.id.btn_sparring_group_chat_home_create);
        btnCreateActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonPageExchange().toCreateSparringGroupChatActiveActivity(new KaiheiHost(SparringGroupChatHomeActivity.this), palaceId,null,REQUEST_CODE_UPDATE_ACTIVE);
            }
        });

        btnRedEnvelopes = (Button) findViewById(R.id.btn_sparring_group_chat_home_red_envelopes);
        btnRedEnvelopes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes a fixed receive-type string, the palace id and the member count read from
                // the last loaded model when the click happens.
                new CommonPageExchange().toCreateMultiRedEnvelopesActivity(new KaiheiHost(SparringGroupChatHomeActivity.this), "receiveTypeSparringGroup", palaceId,sparringGroupChatHomeDataModel.palaceInfo.memberCount);
            }
        });

        initSwipeRefreshView();
    }

    /**
     * A swipe fetches directly, without showLoadingView, so the swipe spinner is the only progress
     * shown. Both fetch callbacks clear that spinner.
     */
    private void initSwipeRefreshView(){
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSparringGroupChatHomeData();
            }
        });
    }

    /**
     * Marks the activity tab as selected, sets the action buttons for that tab and rebuilds the
     * activity rows from the model each time it is called.
     */
    private void showActivityView(){
        tvRichList.setTextColor(getResources().getColor(R.color.color_333333));
        tvRichList.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_home_rich_icon_normal, 0, 0, 0);
        tvActivityList.setTextColor(getResources().getColor(R.color.color_ff931e));
        tvActivityList.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_home_activity_icon_select, 0, 0, 0);

        // Only members, whose ismember is "1", get the create button. The red-envelope button is
        // hidden on this tab whatever the membership.
        if(sparringGroupChatHomeDataModel != null && sparringGroupChatHomeDataModel.palaceInfo != null && TextUtils.equals(sparringGroupChatHomeDataModel.palaceInfo.ismember,"1")){
            btnCreateActive.setVisibility(View.VISIBLE);
            btnRedEnvelopes.setVisibility(View.GONE);
        }else{
            btnCreateActive.setVisibility(View.GONE);
            btnRedEnvelopes.setVisibility(View.GONE);
        }

        LinearLayout llActivityListContentContainer = (LinearLayout) findViewById(R.id.ll_sparring_group_chat_home_activity_list_content_container);
        // Rows are cleared before rebuilding, so repeated renders from tab switches or reloads do
        // not stack duplicate rows.
        llActivityListContentContainer.removeAllViews();
        // When the activity list is null, neither the no-data image nor the list container has its
        // visibility changed here, so both keep their previous state.
        if(sparringGroupChatHomeDataModel != null && sparringGroupChatHomeDataModel.activity != null){
            if(sparringGroupChatHomeDataModel.activity.isEmpty()){
                findViewById(R.id.iv_sparring_group_chat_home_activity_list_no_data).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_sparring_group_chat_home_activity_list_container).setVisibility(View.GONE);
            }else{
                findViewById(R.id.iv_sparring_group_chat_home_activity_list_no_data).setVisibility(View.GONE);
                findViewById(R.id.ll_sparring_group_chat_home_activity_list_container).setVisibility(View.VISIBLE);

                // The listener is attached again on each render and reads the model when it is
                // clicked. It passes a membership flag and the owner id, and it uses a request
                // code so a RESULT_OK return reloads this page.
                findViewById(R.id.tv_sparring_group_chat_home_activity_list_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonPageExchange().toSparringGroupChatActiveListActivity(new KaiheiHost(SparringGroupChatHomeActivity.this),palaceId,TextUtils.equals(sparringGroupChatHomeDataModel.palaceInfo.ismember,"1"),sparringGroupChatHomeDataModel.palaceInfo.ownerid,REQUEST_CODE_ACTIVE_LIST);
                    }
                });

                // Each activity the server returned becomes one row, in list order.
                int j = sparringGroupChatHomeDataModel.activity.size();
                for(int i=0; i<j; i++){
                    // Declared final so the avatar, image-grid and operation listeners below each
                    // capture the entry for their own row.
                    final ActivityInfoDataModel activityInfoDataModel = sparringGroupChatHomeDataModel.activity.get(i);

                    View activityItemView = getLayoutInflater().inflate(R.layout.sparring_group_chat_activity_lv_item, null);
                    ((TextView) activityItemView.findViewById(R.id.tv_sparring_group_chat_activity_lv_item_nickname)).setText(activityInfoDataModel.nickname);
                    ((TextView) activityItemView.findViewById(R.id.tv_sparring_group_chat_activity_lv_item_location)).setText(activityInfoDataModel.location);
                    ((TextView) activityItemView.findViewById(R.id.tv_sparring_group_chat_activity_lv_item_head)).setText("时间：" + activityInfoDataModel.head);
                    ((TextView) activityItemView.findViewById(R.id.tv_sparring_group_chat_activity_lv_item_body)).setText("活动内容：" + activityInfoDataModel.body);
                    // The top divider is hidden on every row built here.
                    activityItemView.findViewById(R.id.first_top_line).setVisibility(View.GONE);

                    // A sex value of "0" shows the female icon. Any other value, including null,
                    // shows the male icon.
                    if(TextUtils.equals(activityInfoDataModel.sex,"0")){
                        ((ImageView) activityItemView.findViewById(R.id.iv_sparring_group_chat_activity_lv_item_gender)).setImageResource(R.drawable.ic_female);
                    }else{
                        ((ImageView) activityItemView.findViewById(R.id.iv_sparring_group_chat_activity_lv_item_gender)).setImageResource(R.drawable.ic_male);
                    }

                    ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(activityInfoDataModel.avatar), (ImageView) activityItemView.findViewById(R.id.iv_sparring_group_chat_activity_lv_item_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);

                    // Tapping the avatar opens the profile of the activity's creator.
                    activityItemView.findViewById(R.id.iv_sparring_group_chat_activity_lv_item_avatar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CommonPageExchange().toUserInfoActivity(new KaiheiHost(SparringGroupChatHomeActivity.this),activityInfoDataModel.creatorid);
                        }
                    });

                    AdaptiveGridView gvImages = (AdaptiveGridView) activityItemView.findViewById(R.id.gv_sparring_group_chat_activity_lv_item_image_grid);
                    // The image grid appears only for a non-null, non-empty picture list.
                    // Otherwise it is hidden so the row collapses.
                    if(activityInfoDataModel.picturelist != null && !activityInfoDataModel.picturelist.isEmpty()){
                        gvImages.setVisibility(View.VISIBLE);
                        List<String> gvImageDatas = new ArrayList<>();
                        // The adapter is built over an empty list that it shares with this method.
                        // The addAll and notifyDataSetChanged calls below then fill the grid. Each
                        // cell shows the default image first and then loads a 120×120 version of
                        // its URL.
                        CommonAdapter<String> gvImagesAdapter = new CommonAdapter<String>(this,gvImageDatas,R.layout.sparring_group_chat_activity_lv_item_gv_item) {
                            @Override
                            public void convert(ViewHolder viewHolder, final String data, Integer position) {
                                viewHolder.setImage(R.id.iv_sparring_group_chat_activity_lv_item_gv_item_image,R.drawable.default_img);
                                ImageLoader.getInstance().displayImage(ImageUtil.makePhotoUrl(data, 120, 120), (ImageView) viewHolder.getView(R.id.iv_sparring_group_chat_activity_lv_item_gv_item_image), ImageLoaderOptions.initOptions(-1, -1, false), null);
                            }
                        };
                        gvImages.setAdapter(gvImagesAdapter);

                        gvImageDatas.addAll(activityInfoDataModel.picturelist);
                        gvImagesAdapter.notifyDataSetChanged();

                        gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The preview receives the raw picture-list entries, not the
                                // resized grid URLs, and opens at the tapped position. For
                                // example, tapping the third thumbnail passes position 2 together
                                // with all the entries.
                                String[] imageUrls = activityInfoDataModel.picturelist.toArray(new String[activityInfoDataModel.picturelist.size()]);
                                ImagePreviewActivity.showImagePreview(SparringGroupChatHomeActivity.this, position, imageUrls);
                            }
                        });
                    }else{
                        gvImages.setVisibility(View.GONE);
                    }

                    // The operation icon shows only when the current user owns the palace or
                    // created this activity. A creator gets edit and delete. An owner looking at
                    // someone else's activity gets delete only, because isShowUpdate is then
                    // false.
                    if(!TextUtils.equals(sparringGroupChatHomeDataModel.palaceInfo.ownerid,KaiheiApplication.getInstance().getUserInfoDataModel().userId) && !TextUtils.equals(activityInfoDataModel.creatorid,KaiheiApplication.getInstance().getUserInfoDataModel().userId)){
                        activityItemView.findViewById(R.id.iv_sparring_group_chat_activity_lv_item_operation).setVisibility(View.GONE);
                    }else{
                        activityItemView.findViewById(R.id.iv_sparring_group_chat_activity_lv_item_operation).setVisibility(View.VISIBLE);
                        activityItemView.findViewById(R.id.iv_sparring_group_chat_activity_lv_item_operation).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showActivityOperationDialog(TextUtils.equals(activityInfoDataModel.creatorid,KaiheiApplication.getInstance().getUserInfoDataModel().userId),activityInfoDataModel);
                            }
                        });
                    }

                    llActivityListContentContainer.addView(activityItemView);
                }
            }
        }

        flActivityListRootContainer.setVisibility(View.VISIBLE);
        flRichListRootContainer.setVisibility(View.GONE);
    }

    /**
     * isShowUpdate decides whether the edit item is offered. With it, the menu is edit then
     * delete; without it, delete is alone.
     */
    private void showActivityOperationDialog(Boolean isShowUpdate, final ActivityInfoDataModel activityInfoDataModel){
        final String[] menuItems;
        if(isShowUpdate){
            menuItems = new String[]{"编辑","删除"};
        }else{
            menuItems = new String[]{"删除"};
        }

        AlertDialogManager.getInstance().showMenuDialog(this, menuItems, new AlertDialogManager.OnMenuListDialogListener() {
            @Override
            public void onItemClick(Integer position) {
                // Items are matched by their label and not by index, because delete sits at index
                // 1 in the two-item menu and at index 0 in the one-item menu.
                if(TextUtils.equals(menuItems[position],"编辑")){
                    // Editing opens the creation screen with the existing entry and the same
                    // request code as creation, so a RESULT_OK return reloads.
                    new CommonPageExchange().toCreateSparringGroupChatActiveActivity(new KaiheiHost(SparringGroupChatHomeActivity.this), palaceId,activityInfoDataModel,REQUEST_CODE_UPDATE_ACTIVE);
                } else if(TextUtils.equals(menuItems[position],"删除")){
                    deleteActive(activityInfoDataModel);
                }
            }
        });
    }

    /**
     * Shows the loading view and sends a delete request whose palace id and thread id come from
     * the activity entry itself, not from the palaceId field.
     */
    private void deleteActive(final ActivityInfoDataModel activityInfoDataModel){
        showLoadingView();

        DeleteSparringGroupChatActiveRequestBean deleteSparringGroupChatActiveRequestBean = new DeleteSparringGroupChatActiveRequestBean();
        deleteSparringGroupChatActiveRequestBean.palaceid = activityInfoDataModel.communityId;
        deleteSparringGroupChatActiveRequestBean.threadid = activityInfoDataModel.threadid;

        new SparringExecutor().deleteSparringGroupChatActive(deleteSparringGroupChatActiveRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                CommonUtil.showToast("删除成功");

                // Loading is not hidden here. reloadData starts a new fetch, and that fetch's
                // callback hides it.
                reloadData();
            }

            @Override
            public void fail(ResponseData responseData) {
                // On failure the list stays as it was and the server's message is shown.
                hideLoadingView();

                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * The rich-tab counterpart of showActivityView. Here members see only the red-envelope button,
     * and non-members see neither button.
     */
    private void showRichView(){
        tvActivityList.setTextColor(getResources().getColor(R.color.color_333333));
        tvActivityList.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_home_activity_icon_normal, 0, 0, 0);
        tvRichList.setTextColor(getResources().getColor(R.color.color_ff931e));
        tvRichList.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_home_rich_icon_select, 0, 0, 0);

        if(sparringGroupChatHomeDataModel != null && sparringGroupChatHomeDataModel.palaceInfo != null && TextUtils.equals(sparringGroupChatHomeDataModel.palaceInfo.ismember,"1")){
            btnCreateActive.setVisibility(View.GONE);
            btnRedEnvelopes.setVisibility(View.VISIBLE);
        }else{
            btnCreateActive.setVisibility(View.GONE);
            btnRedEnvelopes.setVisibility(View.GONE);
        }

        LinearLayout llRichListContentContainer = (LinearLayout) findViewById(R.id.ll_sparring_group_chat_home_rich_list_content_container);
        llRichListContentContainer.removeAllViews();
        // As on the activity tab, a null rich list leaves the no-data image and the container in
        // their previous visibility.
        if(sparringGroupChatHomeDataModel != null && sparringGroupChatHomeDataModel.rich != null){
            if(sparringGroupChatHomeDataModel.rich.isEmpty()){
                findViewById(R.id.iv_sparring_group_chat_home_rich_list_no_data).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_sparring_group_chat_home_rich_list_container).setVisibility(View.GONE);
            }else{
                findViewById(R.id.iv_sparring_group_chat_home_rich_list_no_data).setVisibility(View.GONE);
                findViewById(R.id.ll_sparring_group_chat_home_rich_list_container).setVisibility(View.VISIBLE);

                findViewById(R.id.tv_sparring_group_chat_home_rich_list_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opened without a request code, so returning from the full rich list does
                        // not reload this page.
                        new CommonPageExchange().toSparringGroupChatRichListActivity(new KaiheiHost(SparringGroupChatHomeActivity.this),palaceId);
                    }
                });

                // Counts the rows rendered so far and drives the rank badge below.
                int i = 0;
                for(RichInfoDataModel richInfoDataModel : sparringGroupChatHomeDataModel.rich){
                    View richItemView = getLayoutInflater().inflate(R.layout.sparring_group_chat_rich_lv_item, null);
                    ((TextView) richItemView.findViewById(R.id.tv_sparring_group_chat_rich_lv_item_nickname)).setText(richInfoDataModel.nickname);
                    ((TextView) richItemView.findViewById(R.id.tv_sparring_group_chat_rich_lv_item_location)).setText(richInfoDataModel.location);
                    ((TextView) richItemView.findViewById(R.id.tv_sparring_group_chat_rich_lv_item_amount)).setText(CommonUtil.formatMoney(richInfoDataModel.totalMoney) + "元");
                    TextView tvAge = (TextView) richItemView.findViewById(R.id.tv_sparring_group_chat_rich_lv_item_age);
                    // The age is computed from the birthday string. The gender icon then goes on
                    // the same label: "0" is female, any other value is male.
                    tvAge.setText(DateUtil.getCurrentAgeByBirthdate(richInfoDataModel.birthday));

                    if(TextUtils.equals(richInfoDataModel.sex,"0")){
                        tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_activity_lv_item_female_icon,0,0,0);
                    }else{
                        tvAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_group_chat_activity_lv_item_male_icon,0,0,0);
                    }

                    ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(richInfoDataModel.avatar), (ImageView) richItemView.findViewById(R.id.iv_sparring_group_chat_rich_lv_item_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);

                    // Only the top three entries show a rank badge
                    TextView tvRank = (TextView) richItemView.findViewById(R.id.tv_sparring_group_chat_rich_lv_item_rank);
                    // The rank comes from list order, not from comparing totals. Counters 0, 1 and
                    // 2 show "1", "2" and "3", and the fourth row onward hides its badge.
                    if(i < 3){
                        tvRank.setVisibility(View.VISIBLE);
                        tvRank.setText(String.valueOf(i+1));
                    }else{
                        tvRank.setVisibility(View.GONE);
                    }

                    // Incremented after the badge is set, so the first row is checked with 0.
                    i ++;
                    llRichListContentContainer.addView(richItemView);
                }
            }
        }

        // Only one tab's container is visible at a time.
        flActivityListRootContainer.setVisibility(View.GONE);
        flRichListRootContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();

        showLoadingView();

        getSparringGroupChatHomeData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();

        initData();
    }

    /**
     * Both callbacks hide the loading view and stop the swipe spinner. This lets the same request
     * serve the first load, reloads and pull-to-refresh.
     */
    private void getSparringGroupChatHomeData() {
        SparringGroupChatHomeRequestBean sparringGroupChatHomeRequestBean = new SparringGroupChatHomeRequestBean();
        sparringGroupChatHomeRequestBean.palaceid = palaceId;

        new SparringExecutor().getSparringGroupChatHomeData(sparringGroupChatHomeRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                swipeRefreshLayout.setRefreshing(false);

                // If the response carries no data, the field becomes null and setData leaves the
                // page as it was.
                sparringGroupChatHomeDataModel = ((SparringGroupChatHomeResponseBean) responseData.responseBusinessBean).data;

                setData();
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                // A failure shows the error view and keeps whatever model was loaded before.
                showErrorView();
                swipeRefreshLayout.setRefreshing(false);

                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * Fills the header from palaceInfo, sets up membership-dependent controls, then opens the
     * activity tab.
     */
    private void setData(){
        if(sparringGroupChatHomeDataModel != null){
            ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(sparringGroupChatHomeDataModel.palaceInfo.avatar), (ImageView) findViewById(R.id.iv_sparring_group_chat_home_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);

            ((TextView) findViewById(R.id.tv_sparring_group_chat_home_name)).setText(sparringGroupChatHomeDataModel.palaceInfo.palacetitle);
            ((TextView) findViewById(R.id.tv_sparring_group_chat_home_description)).setText(sparringGroupChatHomeDataModel.palaceInfo.description);

            // The activity count is stored as label text. The sign-in handler later parses it back
            // as an integer.
            tvPalaceActivity.setText(sparringGroupChatHomeDataModel.palaceInfo.activity);

            final TextView tvSign = (TextView) findViewById(R.id.tv_sparring_group_chat_home_sign);
            final TextView tvSigned = (TextView) findViewById(R.id.tv_sparring_group_chat_home_signed);
            final CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
            // Members get the sign-in control and the settings icon. Non-members get neither.
            if(TextUtils.equals(sparringGroupChatHomeDataModel.palaceInfo.ismember, "1")){
                tvSign.setVisibility(View.VISIBLE);

                tvSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingView();

                        SparringGroupChatSignRequestBean sparringGroupChatSignRequestBean = new SparringGroupChatSignRequestBean();
                        // Uses the palace id from the loaded model rather than the intent's
                        // palaceId.
                        sparringGroupChatSignRequestBean.palaceId = sparringGroupChatHomeDataModel.palaceInfo.palaceid;

                        new SparringExecutor().sparringGroupChatSign(sparringGroupChatSignRequestBean, new BusinessCallBack() {
                            @Override
                            public void success(ResponseData responseData) {
                                hideLoadingView();

                                // Animates from the number currently shown to the total the server
                                // returns, over 1000 ms. For example, a label showing 120 and a
                                // returned total of 125 counts up from 120 to 125. This relies on
                                // the label holding a plain integer.
                                tvPalaceActivity.withNumber(Integer.parseInt(tvPalaceActivity.getText().toString()), ((SparringGroupChatSignResponseBean) responseData.responseBusinessBean).data.activityTotal);
                                tvPalaceActivity.setDuration(1000);
                                tvPalaceActivity.start();

                                // After a successful sign-in the sign control becomes the signed
                                // state without a reload.
                                tvSign.setVisibility(View.GONE);
                                tvSigned.setVisibility(View.VISIBLE);

                                // Records the signed state, "1", locally under the palace's room
                                // id, so local sign info matches the server.
                                new SparringGroupChatUtil(SparringGroupChatHomeActivity.this).updateLocalSignInfo("1",sparringGroupChatHomeDataModel.palaceInfo.roomid);
                            }

                            @Override
                            public void fail(ResponseData responseData) {
                                hideLoadingView();
                                CommonUtil.showToast(responseData.resultMessage);
                            }
                        });
                    }
                });

                // Tapping the settings icon passes the whole loaded model to the settings screen.
                // A RESULT_OK return reloads this page.
                commonTitleBar.setRightImageVisible(View.VISIBLE);
                commonTitleBar.setRightImageRes(R.drawable.common_title_bar_setting_icon_reborn);
                commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
                    @Override
                    public void onClickBack() {
                        // Back simply closes this page.
                        finish();
                    }

                    @Override
                    public void onClickAvator() {

                    }

                    @Override
                    public void onClickRight() {
                        new CommonPageExchange().toSparringGroupChatSettingActivity(new KaiheiHost(SparringGroupChatHomeActivity.this), sparringGroupChatHomeDataModel, REQUEST_CODE_SETTING);
                    }
                });

                // A signflag of "1" means already signed today, and it overrides the visibility
                // set just above. Any other value leaves the sign control showing.
                if(TextUtils.equals(sparringGroupChatHomeDataModel.palaceInfo.signflag,"1")){
                    tvSign.setVisibility(View.GONE);
                    tvSigned.setVisibility(View.VISIBLE);
                }else{
                    tvSign.setVisibility(View.VISIBLE);
                    tvSigned.setVisibility(View.GONE);
                }
            }else{
                // For non-members the settings icon, both sign labels and both action buttons are
                // hidden. No title-bar listener is set in this branch.
                commonTitleBar.setRightImageVisible(View.GONE);

                tvSign.setVisibility(View.GONE);
                tvSigned.setVisibility(View.GONE);
                btnCreateActive.setVisibility(View.GONE);
                btnRedEnvelopes.setVisibility(View.GONE);
            }

            // Each load ends on the activity tab, so a reload while the rich tab is open switches
            // back to activities.
            showActivityView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or otherwise non-OK returns are ignored and the page keeps its current data.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_UPDATE_ACTIVE:
                case REQUEST_CODE_SETTING:
                case REQUEST_CODE_ACTIVE_LIST:
                    reloadData();
                    break;
            }
        }
    }
}
