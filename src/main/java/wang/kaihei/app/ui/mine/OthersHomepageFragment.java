/*
 * Builds another user's profile page inside a pull-to-zoom scroll view. The page has a zoom area
 * with the avatar or photo album, a content area with game account, certification badges, skills,
 * labels and group info, and a bottom bar for chat, friend requests and ordering. initWidget
 * inflates the three sections, sizes them and wires listeners. initData then sends the profile
 * request and the black-list request back to back. When the profile arrives it is stored in
 * otherUserInfo, which most click handlers require to be non-null, and fillUI spreads it over the
 * views and starts the album request. Dropdown menu actions send friend and black-list requests
 * whose responses either re-request the list or re-fetch the profile; the static listener fields
 * are cleared in onDestroy.
 */
package wang.kaihei.app.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.BlackUserInfo;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.LabelThumbRequestBean;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.AchieveDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.KaiheiSettingDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.SparringCertifyDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.PalaceInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.SparringGroupChatUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.AuthInfoDialog;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.chat.DropdownPopup;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.PeiwanSkillAdapter;
import wang.kaihei.app.ui.mine.adapter.UserAlbumViewPagerAdapter;
import wang.kaihei.app.ui.mine.dialog.PlaceOrderDialog;
import wang.kaihei.app.ui.peiwan.SparringReportActivity;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.CirclePageIndicator;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.NestingListView;
import wang.kaihei.app.widget.RiseNumberTextView;
import wang.kaihei.app.widget.pulltozoom.PullToZoomScrollView;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.ImmerseUtil;

/**
 * Implementing DropdownPopup.OnItemClickListener routes taps on the more-menu items to
 * onItemClick. Views registered with setOnClickListener(this) are handled in widgetClick, which
 * switches on those same ids.
 */
public class OthersHomepageFragment extends BaseFragment implements DropdownPopup.OnItemClickListener {

    /**
     * The chat button's layout weight is read into mChatWeight in initWidget, so initBottomBar can
     * restore it after switching the button to the 0.6 layout.
     */
    @Bind(R.id.btn_chat)
    View btnChat;
    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;
    /**
     * Shown only when a user is logged in and userId differs from that user's own id; initWidget
     * and fillUI both apply this rule.
     */
    @Bind(R.id.bottom_bar)
    LinearLayout bottom_bar;
    @Bind(R.id.layout_title_bar)
    LinearLayout mLayoutTitleBar;
    @Bind(R.id.layout_top_title)
    RelativeLayout mLayoutTopTitle;
    @Bind(R.id.text_titlebar_back)
    TextView textTitleBack;
    @Bind(R.id.text_titlebar_title)
    TextView textTitle;
    /**
     * In the mentor layout this frame places an order; for other users it becomes the add-friend
     * button with its own label, colour and icon.
     */
    @Bind(R.id.btn_place_order)
    FrameLayout btn_place_order;
    @Bind(R.id.tv_place_order)
    TextView tv_place_order;
    @Bind(R.id.image_function)
    ImageView imageFunction;
    @Bind(R.id.view_title_padding)
    View viewTitlePadding;

    /**
     * Hosts the header, zoom and content views inflated in initWidget; its scroll callback drives
     * the title bar fade.
     */
    @Bind(R.id.pull_zoom_view)
    PullToZoomScrollView mIWPullToZoomScrollView;
    /**
     * Separate add-friend button, used only in the mentor layout of the bottom bar.
     */
    @Bind(R.id.rl_add_friend)
    RelativeLayout rlAddFriend;
    @Bind(R.id.btn_add_friend)
    TextView btnAddFriend;
    /**
     * Exactly one of the vertical and horizontal chat labels is made visible, depending on whether
     * the add-friend button shares the bar with chat.
     */
    @Bind(R.id.tv_chat_vertical)
    TextView tvChatVertical;
    @Bind(R.id.tv_chat_horizontal)
    TextView tvChatHorizontal;

    private View mHeaderView, mZoomView, mContentView;
    private ViewHolderHeader mViewHolderHeader;
    private ViewHolderZoom mViewHolderZoom;
    private ViewHolderContent mViewHolderContent;

    /**
     * More-menu with delete friend, report, pull into black list and remove from black list; the
     * profile and black-list responses switch individual items on or off.
     */
    private DropdownPopup mDropdownPopup;


    /**
     * Request codes passed to the add-popularity and signup screens; onActivityResult matches on
     * them.
     */
    private final int REQUEST_CODE_ADD_MEILI = 14;
    private final int REQUEST_CODE_SIGNUP = 15;
    /**
     * Created again each time the profile loads; while it is null the place-order tap does
     * nothing.
     */
    private PlaceOrderDialog placeOrderDialog;

    //请求成功回调监听器
    private static Response.Listener albumInfoResponseListener;
    /**
     * Being static, these fields are shared by every instance of this fragment. Each request
     * method assigns its listener here right before sending, and onDestroy sets all of them back
     * to null.
     */
    private static Response.Listener addFriendResponseListener;
    private static Response.Listener getBlackListResponseListener;
    private static Response.Listener addBlackResponseListener;
    private static Response.Listener removeBlackResponseListener;
    private static Response.Listener deleteFriendResponseListener;

    private static AbstractListener thumbUserUpResponseListener;

    private ArrayList<Photo> album = new ArrayList<Photo>();
    private int evaluteType = 0;
    /**
     * Null until getOtherUserInfo succeeds; menu, chat, game-account and black-list actions check
     * it before acting.
     */
    private OtherUserInfoDataModel otherUserInfo = null;
    /**
     * Read from the "userId" argument in inflaterView; used for the profile request, friend
     * requests and the skill detail screen.
     */
    private String userId;
    /**
     * The same list object is handed to the album pager adapter; the album response replaces it
     * and pushes the new list through update.
     */
    private List<Photo> mAlbum = new ArrayList<Photo>();
    /**
     * Replaced wholesale by each black-list response, so it can become null when the response
     * carries no data; isPersonInBlackList allows for that.
     */
    private List<BlackUserInfo> mBlackDataList = new ArrayList<BlackUserInfo>();
    private UserAlbumViewPagerAdapter mViewPagerAdapter = null;
    private PeiwanSkillAdapter mPeiwanSkillAdapter = null;
    /**
     * The skill adapter starts with this list; fillUI later points the field at the profile's
     * mentorSkill, and skill-row taps index into whatever it then holds.
     */
    private List<SparringServiceDataModel> mSkillList = new ArrayList<SparringServiceDataModel>();
    private String type = "1";

    /**
     * Filled with four label slots in initWidget; initPersonalLabel shows at most this many
     * labels, in list order.
     */
    private List<LinearLayout> personalLabelContainerList = new ArrayList<LinearLayout>();

    /**
     * The chat button's weight as declared in the layout, captured before initBottomBar can
     * overwrite it with 0.6.
     */
    private float mChatWeight;

    /**
     * Besides inflating the layout, this reads userId from the arguments, so the fragment must be
     * created with arguments; a null bundle would throw here. On API 19 and above it makes the
     * status bar translucent, which is why initWidget pushes the title bar down by the status bar
     * height.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // Build.VERSION.SDK is the API level as a string; 19 and above support
        // FLAG_TRANSLUCENT_STATUS.
        if (Integer.parseInt(Build.VERSION.SDK) >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        userId = getArguments().getString("userId");

        return inflater.inflate(R.layout.aty_others_homepage, container, false);
    }

    /**
     * Inflates and binds the header, zoom and content sections, hands them to the pull-to-zoom
     * view and sizes the header from the placeholder image's aspect ratio. It then offsets the
     * title for the status bar, wires the title bar, dropdown, adapters and scroll listener,
     * decides bottom-bar visibility from the login state, and collects the label slots and
     * popularity views from fragmentRootView.
     */
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // Inflated with no parent; the pull-to-zoom view supplies the real layout params when it
        // adopts each view.
        mHeaderView = View.inflate(getActivity(), R.layout.home_page_header, null);
        mViewHolderHeader = new ViewHolderHeader(mHeaderView);

        mZoomView = View.inflate(getActivity(), R.layout.home_page_zoom, null);
        mViewHolderZoom = new ViewHolderZoom(mZoomView);

        mContentView = View.inflate(getActivity(), R.layout.home_page_content, null);
        mViewHolderContent = new ViewHolderContent(mContentView);

        mIWPullToZoomScrollView.setHeaderView(mHeaderView);
        mIWPullToZoomScrollView.setZoomView(mZoomView);
        mIWPullToZoomScrollView.setScrollContentView(mContentView);

        // Index 0 of the returned display size is taken as the screen width in pixels.
        int screenWidth = AppUtil.getScreenDispaly(getActivity())[0];
        BitmapFactory.Options zoomOptions = new BitmapFactory.Options();
        zoomOptions.inPurgeable = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds only fills outWidth and outHeight, so no bitmap memory is spent
        // measuring the placeholder.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.image_personal_no_album, options);
        double imageWidth = options.outWidth;
        double imageHeight = options.outHeight;
        // Keeps the placeholder's aspect ratio at full screen width. For example, a 750×500 image
        // on a 1080-pixel screen gives ceil(1080 × 500 / 750) = 720 pixels of header height.
        int displayHeight = (int) Math.ceil(screenWidth * imageHeight / imageWidth);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, displayHeight);
        mIWPullToZoomScrollView.setHeaderLayoutParams(layoutParams);


        //设置自定义titleBar的顶部留空控件
        int sysVersion = Integer.parseInt(Build.VERSION.SDK);
        // With a translucent status bar (API 19+) the content draws under the status bar, so the
        // top title gets a margin and the padding view a height equal to the status bar height;
        // below 19 both are zero.
        if (sysVersion >= 19) {
            int statusbarHeight = ImmerseUtil.getStatusBarHeight(getActivity());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutTopTitle.getLayoutParams();
            params.topMargin = statusbarHeight;
            mLayoutTopTitle.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewTitlePadding.getLayoutParams();
            params2.height = statusbarHeight;
            viewTitlePadding.setLayoutParams(params2);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutTopTitle.getLayoutParams();
            params.topMargin = 0;
            mLayoutTopTitle.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewTitlePadding.getLayoutParams();
            params2.height = 0;
            viewTitlePadding.setLayoutParams(params2);
        }


        // The right image of the common title bar opens the same dropdown as imageFunction.
        mCommonTitleBar.setRightImageRes(R.drawable.common_title_bar_more_icon_reborn);
        mCommonTitleBar.setRightImageVisible(View.VISIBLE);
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // Before the profile loads, the menu stays closed, since every menu action relies
                // on otherUserInfo.
                if (otherUserInfo != null) {
                    mDropdownPopup.show(mCommonTitleBar.getRightImageView());
                }
            }
        });

        // The zoom top area is full width with height 0.624 × width, truncated to int; on a
        // 1080-pixel screen that is 673 pixels.
        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) mViewHolderZoom.layoutTop.getLayoutParams();
        layoutParam.width = screenWidth;
        layoutParam.height = (int) (0.624 * screenWidth);
        mViewHolderZoom.layoutTop.setLayoutParams(layoutParam);
        // Must run before initBottomBar so the weight from the layout XML is kept and not a weight
        // set later.
        mChatWeight = ((LinearLayout.LayoutParams) btnChat.getLayoutParams()).weight;

        // Popup built from its own layout; item taps arrive in onItemClick because of
        // setOnItemClickListener(this) below.
        mDropdownPopup = new DropdownPopup(getActivity(), R.layout.other_homepage_dropdown);
        textTitleBack.setOnClickListener(this);
        imageFunction.setOnClickListener(this);
        mDropdownPopup.setOnItemClickListener(this);

        mViewHolderContent.gameAccountLayout.setOnClickListener(this);

        //初始化相册PagerAdapter，并设置给ViewPager
        mViewPagerAdapter = new UserAlbumViewPagerAdapter(getActivity(), mAlbum);
        mViewHolderZoom.albumViewPager.setAdapter(mViewPagerAdapter);

        mPeiwanSkillAdapter = new PeiwanSkillAdapter(getActivity(), mSkillList);
        mViewHolderContent.skillListView.setAdapter(mPeiwanSkillAdapter);
        mViewHolderZoom.circlePageIndicator.setViewPager(mViewHolderZoom.albumViewPager);

        // Hides the bottom bar for guests and for one's own profile, and shows it otherwise;
        // fillUI repeats the same check once the profile arrives.
        if (KaiheiApplication.getInstance().getUserInfoDataModel() != null) {
            String selfUserId = KaiheiApplication.getInstance().getUserInfoDataModel().userId;
            if (!TextUtils.isEmpty(userId) && !userId.equals(selfUserId)) {
                bottom_bar.setVisibility(View.VISIBLE);
            } else {
                bottom_bar.setVisibility(View.GONE);
            }
        } else {
            bottom_bar.setVisibility(View.GONE);
        }

        mViewHolderContent.gameAccountLayout.setOnClickListener(this);

        //初始化相册PagerAdapter，并设置给ViewPager
        mViewPagerAdapter = new UserAlbumViewPagerAdapter(getActivity(), mAlbum);
        mViewHolderZoom.albumViewPager.setAdapter(mViewPagerAdapter);

        mPeiwanSkillAdapter = new PeiwanSkillAdapter(getActivity(), mSkillList);
        mViewHolderContent.skillListView.setAdapter(mPeiwanSkillAdapter);
        mViewHolderZoom.circlePageIndicator.setViewPager(mViewHolderZoom.albumViewPager);

        // Every scroll step recomputes the fade state of the floating title bar.
        mIWPullToZoomScrollView.setOnScrollChangedListener(new PullToZoomScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(final int distanceX, final int distanceY, final int oldDistanceX, final int oldDistanceY) {
                computeDisplayTitleBar();
            }
            @Override
            public void onScrollToBottom(final boolean isScrollToBottom) {

            }
        });



        // The four slots are looked up in fragmentRootView after the content view has been handed
        // to the scroll view; their order is the order labels fill them in initPersonalLabel.
        personalLabelContainerList.add((LinearLayout)fragmentRootView.findViewById(R.id.ll_personal_label_container_1));
        personalLabelContainerList.add((LinearLayout)fragmentRootView.findViewById(R.id.ll_personal_label_container_2));
        personalLabelContainerList.add((LinearLayout)fragmentRootView.findViewById(R.id.ll_personal_label_container_3));
        personalLabelContainerList.add((LinearLayout)fragmentRootView.findViewById(R.id.ll_personal_label_container_4));

        // Logged-in users open the add-popularity screen for this profile, once it has loaded,
        // with REQUEST_CODE_ADD_MEILI so the count can animate on return; guests go to the signup
        // guide with REQUEST_CODE_SIGNUP.
        fragmentRootView.findViewById(R.id.tv_personal_detail_meili_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.isLogin()){
                    if(otherUserInfo != null) {
                        new CommonPageExchange().toAddMeiliActivity(new KaiheiHost(OthersHomepageFragment.this), otherUserInfo.userId, otherUserInfo.nickName, otherUserInfo.avatar, REQUEST_CODE_ADD_MEILI);
                    }
                }else{
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(OthersHomepageFragment.this),REQUEST_CODE_SIGNUP);
                }
            }
        });

        // The caption next to the popularity number behaves exactly like the number itself.
        fragmentRootView.findViewById(R.id.tv_personal_detail_meili_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.isLogin()){
                    if(otherUserInfo != null) {
                        new CommonPageExchange().toAddMeiliActivity(new KaiheiHost(OthersHomepageFragment.this), otherUserInfo.userId, otherUserInfo.nickName, otherUserInfo.avatar, REQUEST_CODE_ADD_MEILI);
                    }
                }else{
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(OthersHomepageFragment.this),REQUEST_CODE_SIGNUP);
                }
            }
        });

        // The same view the first listener above is attached to; onActivityResult parses its text
        // to animate an increase.
        tvMeili = (RiseNumberTextView)fragmentRootView.findViewById(R.id.tv_personal_detail_meili_content);



    }

    /**
     * Sends the profile request and then the black-list request without waiting, so their
     * responses can arrive in either order; both response paths therefore check the black list.
     * onActivityResult calls this again after signup.
     */
    @Override
    public void initData() {
        super.initData();

        getOtherUserInfo(userId);

        //获取黑名单列表数据
        requestBlackList();
    }

    /**
     * Fills up to personalLabelContainerList.size() slots in order. With six labels and four
     * slots, the first four are shown and the loop breaks at index 4; with two labels, slots 3 and
     * 4 become INVISIBLE. Each slot keeps its vote state in the view tag and flips it locally on
     * tap before telling the server.
     */
    private void initPersonalLabel(List<AchieveDataModel> personalLabelList){
        // A null or empty list hides the whole label block.
        if(personalLabelList == null || personalLabelList.isEmpty()){
            fragmentRootView.findViewById(R.id.ll_personal_label_container).setVisibility(View.GONE);
        }else{
            fragmentRootView.findViewById(R.id.ll_personal_label_container).setVisibility(View.VISIBLE);
            int dataNum = personalLabelList.size();
            int containerNum = personalLabelContainerList.size();

            for(int i = 0; i < dataNum; i++){
                // Once i passes the last slot index the remaining labels are dropped.
                if(i <= containerNum -1){
                    final AchieveDataModel achieveDataModel = personalLabelList.get(i);
                    final LinearLayout labelContainer = personalLabelContainerList.get(i);
                    labelContainer.setVisibility(View.VISIBLE);
                    TextView tvLabel = (TextView)labelContainer.findViewById(R.id.tv_personal_label_text);
                    tvLabel.setText(achieveDataModel.labelName);

                    final TextView tvLabelThumb = (TextView)labelContainer.findViewById(R.id.tv_personal_label_thumb);

                    // The tap handler below parses this text with Integer.valueOf, so the count
                    // must be a plain integer string.
                    tvLabelThumb.setText(achieveDataModel.goodNum);

                    if(TextUtils.equals(achieveDataModel.voted,"1")){
                        tvLabelThumb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_label_thumb_select,0,0,0);
                    }else{
                        tvLabelThumb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_label_thumb_normal,0,0,0);
                    }

                    // The tag, not achieveDataModel.voted, holds the current state, because taps
                    // change only the tag and the shown count while the model keeps its loaded
                    // value.
                    labelContainer.setTag(achieveDataModel.voted);
                    labelContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!UserInfoUtil.isLogin()){
                                new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(OthersHomepageFragment.this),REQUEST_CODE_SIGNUP);
                            }else if(TextUtils.equals(otherUserInfo.userId,KaiheiApplication.getInstance().getUserInfoDataModel().userId)){
                                CommonUtil.showToast("自己不能给自己点赞哦");
                            }else{
                                // Undoing a vote: with tag "1" and count "12" the icon turns
                                // normal, the text becomes "11", the tag becomes "0" and doThumb
                                // sends "0".
                                if(TextUtils.equals(v.getTag().toString(),"1")){//取消点赞
                                    tvLabelThumb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_label_thumb_normal,0,0,0);
                                    tvLabelThumb.setText(String.valueOf(Integer.valueOf(tvLabelThumb.getText().toString())-1));
                                    labelContainer.setTag("0");
                                    doThumb(achieveDataModel.labelId,"0");
                                }else{
                                    labelContainer.setTag("1");
                                    tvLabelThumb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_label_thumb_select,0,0,0);
                                    tvLabelThumb.setText(String.valueOf(Integer.valueOf(tvLabelThumb.getText().toString())+1));
                                    doThumb(achieveDataModel.labelId,"1");
                                }

                            }

                        }
                    });


                }else{
                    break;
                }

            }

            // Unused slots become INVISIBLE rather than GONE, so they keep their space in the
            // layout.
            if(dataNum < containerNum){
                for(int j = dataNum; j < containerNum; j++){
                    LinearLayout container = personalLabelContainerList.get(j);
                    container.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Sends the vote for one label of this profile; sayflag is "1" to add and "0" to remove, as
     * set by initPersonalLabel. Both callbacks are empty, so the count and icon already changed by
     * the caller stay as they are whatever the result.
     */
    private void doThumb(String labelid, String sayflag) {
        if(otherUserInfo != null){
            LabelThumbRequestBean requestBean = new LabelThumbRequestBean();
            requestBean.userid = otherUserInfo.userId;
            requestBean.labelid = labelid;
            requestBean.sayflag = sayflag;
            new AccountExecutor().doThumb(requestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {

                }

                @Override
                public void fail(ResponseData responseData) {

                }
            });
        }
    }


    /**
     * Builds one of two bottom-bar layouts. For mentors (isMentor "1") the add-friend button and
     * the place-order button sit side by side; for everyone else the add-friend button is hidden,
     * chat takes weight 0.6 and btn_place_order serves as the friend button. In both, fship "1" or
     * "3" shows a sent request, "2" means already friends, and any other value offers a friend
     * request.
     */
    private void initBottomBar(final OtherUserInfoDataModel otherUserInfo){
        if (otherUserInfo != null) {
            String btn_place_order_str = null;
            String btn_add_friend_str = null;
            int btn_place_order_str_color = 0;
            int btn_add_friend_icon = 0;
            int btn_place_order_str_icon = 0;
            View.OnClickListener addFriendClick = null;
            View.OnClickListener placeOrderClick = null;
            if(TextUtils.equals(otherUserInfo.isMentor,"1")){
                rlAddFriend.setVisibility(View.VISIBLE);
                tvChatVertical.setVisibility(View.VISIBLE);
                tvChatHorizontal.setVisibility(View.GONE);
                LinearLayout.LayoutParams chatParams = (LinearLayout.LayoutParams)btnChat.getLayoutParams();
                // Restores the layout weight, since an earlier call for a non-mentor or existing
                // friend may have set 0.6 on the same button.
                chatParams.weight = mChatWeight;
                btnChat.setLayoutParams(chatParams);
                // fship "1" or "3": a request is already pending, so the button shows the sent
                // state and its listener does nothing.
                if(TextUtils.equals(otherUserInfo.fship,"1") || TextUtils.equals(otherUserInfo.fship,"3")){
                    btn_add_friend_str ="已请求";
                    btn_add_friend_icon = R.drawable.icon_sent_add_friend;
                    addFriendClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                        }
                    };
                }else if(TextUtils.equals(otherUserInfo.fship,"2")){
                    // Already friends (fship "2"): the separate add-friend button is hidden and
                    // chat takes weight 0.6 with the horizontal label.
                    rlAddFriend.setVisibility(View.GONE);
                    tvChatVertical.setVisibility(View.GONE);
                    tvChatHorizontal.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btnChat.getLayoutParams();
                    params.weight = 0.6f;
                    btnChat.setLayoutParams(params);
                }else {
                    // No relation yet: the button offers a friend request; guests are sent to
                    // signup instead.
                    btn_add_friend_str ="加好友";
                    btn_add_friend_icon = R.drawable.ic_add_friend;
                    addFriendClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserInfoUtil.isLogin()){
                                applayAddFriend(userId);
                                // The button is disabled and relabelled right away, before any
                                // server response arrives.
                                btnAddFriend.setEnabled(false);
                                btnAddFriend.setText("已请求");
                            }else{
                                new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(OthersHomepageFragment.this),REQUEST_CODE_SIGNUP);
                            }
                        }
                    };
                }
                // Mentors always get the order label, white text and order icon, whatever the
                // friend state.
                btn_place_order_str ="下单";
                btn_place_order_str_color = getResources().getColor(R.color.white);
                btn_place_order_str_icon = R.drawable.ic_place_order;
                placeOrderClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserInfoUtil.isLogin()){
                            // placeOrderDialog is created in the profile success path, so a tap
                            // here before that does nothing; the skill list checked is the one
                            // from the profile captured by this method.
                            if (placeOrderDialog != null) {
                                List<SparringServiceDataModel> mentorSkill = otherUserInfo.mentorSkill;
                                // A mentor without any service skills gets a toast instead of the
                                // order dialog.
                                if(mentorSkill == null || mentorSkill.size()<1){
                                    CommonUtil.showToast("该陪玩未开启服务");
                                }else{
                                placeOrderDialog.show(getChildFragmentManager(), PlaceOrderDialog.class.getName());
                                }
                            }
                        }else{
                            new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(OthersHomepageFragment.this),REQUEST_CODE_SIGNUP);
                        }

                    }
                };
                // Applies the add-friend text, top icon and listener chosen in the fship branches
                // above.
                btnAddFriend.setText(btn_add_friend_str);
                btnAddFriend.setCompoundDrawablesWithIntrinsicBounds(0,btn_add_friend_icon,0,0);
                rlAddFriend.setOnClickListener(addFriendClick);
            }else{
                // Non-mentor layout: chat takes weight 0.6 with the horizontal label, and
                // btn_place_order is restyled as the friend button.
                rlAddFriend.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btnChat.getLayoutParams();
                params.weight = 0.6f;
                btnChat.setLayoutParams(params);
                tvChatVertical.setVisibility(View.GONE);
                tvChatHorizontal.setVisibility(View.VISIBLE);
                if(TextUtils.equals(otherUserInfo.fship,"1") || TextUtils.equals(otherUserInfo.fship,"3")){
                    // Pending request: grey label and the sent icon on a cor17 background;
                    // placeOrderClick stays null in this branch, so btn_place_order receives no
                    // click listener.
                    btn_place_order_str ="已发请求";
                    btn_place_order_str_color = getResources().getColor(R.color.cor4);
                    btn_place_order_str_icon = R.drawable.icon_sent_add_friend;
                    btn_place_order.setBackgroundColor(getResources().getColor(R.color.cor17));
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    };
                }else if(TextUtils.equals(otherUserInfo.fship,"2")){
                    // Already friends: grey label with the friend icon, and a listener that does
                    // nothing.
                    btn_place_order_str ="已是好友";
                    btn_place_order_str_color = getResources().getColor(R.color.cor4);
                    btn_place_order_str_icon = R.drawable.ic_friend;
                    btn_place_order.setBackgroundColor(getResources().getColor(R.color.cor17));
                    placeOrderClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    };
                }else{
                    // No relation yet: white label on a cor5 background offering a friend request.
                    btn_place_order_str ="加为好友";
                    btn_place_order_str_color = getResources().getColor(R.color.white);
                    btn_place_order_str_icon = R.drawable.ic_add_friend_white;
                    btn_place_order.setBackgroundColor(getResources().getColor(R.color.cor5));
                    placeOrderClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserInfoUtil.isLogin()) {
                                // Switches the button to the sent state locally, then sends the
                                // request to the server.
                                btn_place_order.setEnabled(false);
                                tv_place_order.setText("已发请求");
                                tv_place_order.setTextColor(getResources().getColor(R.color.cor4));
                                tv_place_order.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sent_add_friend,0,0,0);
                                btn_place_order.setBackgroundColor(getResources().getColor(R.color.cor17));
                                applayAddFriend(userId);
                            }else{
                                new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(OthersHomepageFragment.this),REQUEST_CODE_SIGNUP);
                            }
                        }
                    };
                }
            }
            // Shared final step for both layouts: label text, colour, left icon and the chosen
            // listener.
            tv_place_order.setText(btn_place_order_str);
            tv_place_order.setTextColor(btn_place_order_str_color);
            tv_place_order.setCompoundDrawablesWithIntrinsicBounds(btn_place_order_str_icon,0,0,0);
            btn_place_order.setOnClickListener(placeOrderClick);

            // Opens a one-to-one chat with this user. Guests go to signup, and chatting with
            // oneself only shows a toast. Otherwise the user's id, nickname, avatar, level and
            // mentor flag go to ChatUserInfoUtil and the full profile goes into the ChatActivity
            // intent.
            btnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserInfoUtil.isLogin()){
                        if (otherUserInfo != null) {
                            UserInfoDataModel myself = KaiheiApplication.getInstance().getUserInfoDataModel();
                            // Requires the logged-in model to carry a non-null userId, since
                            // equals is called on it.
                            if (myself != null && myself.userId.equals(otherUserInfo.userId)) {
                                CommonUtil.showToast("对不起! 不能跟自己聊天");
                            } else {
                                ChatUserInfo mChatUserInfo = new ChatUserInfo();
                                mChatUserInfo.setUserId(otherUserInfo.userId);
                                mChatUserInfo.setNickname(otherUserInfo.nickName);
                                mChatUserInfo.setAvatar(otherUserInfo.avatar);
                                mChatUserInfo.setLevel(otherUserInfo.level);
                                mChatUserInfo.setIsMentor(otherUserInfo.isMentor);
                                ChatUserInfoUtil.addChatUserInfo(getActivity(), mChatUserInfo);
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                                intent.putExtra("userId", otherUserInfo.userId);
                                intent.putExtra("extraOppositeUserInfo", otherUserInfo);
                                intent.putExtra("isFromFindOthersHomePage", true);
                                intent.putExtra("isOppositeMentor", otherUserInfo.isMentor);
                                startActivity(intent);
                            }
                        }
                    }else{
                        new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(OthersHomepageFragment.this),REQUEST_CODE_SIGNUP);
                    }
                }
            });
        }
    }

    /**
     * Uses viewStatusBar's on-screen y as the scroll position; scrolling up makes it negative.
     * When y ≤ −h, with h the top title height, alpha is clamp(−2y/h, 0, 1). Since −2y/h ≥ 2
     * there, the bar is always fully opaque; above that point alpha is set to 0 and the bar
     * hidden. With h = 150 and y = −150 the raw value is 2, clamped to 1.
     */
    private void computeDisplayTitleBar(){
        try{
            int[] location = new int[2];
            mViewHolderZoom.viewStatusBar.getLocationOnScreen(location);
            int topLayoutHeight = mLayoutTopTitle.getMeasuredHeight();

            int scrollY = location[1];
            float baseAlpha = ((scrollY * 1.0f)/( topLayoutHeight * 1.0f) * 2.0f) * 1.0f;



            if (scrollY <= (-1 * topLayoutHeight)) {

                mCommonTitleBar.setAlpha(getFloat((-1 * baseAlpha),0f,1f));
                mLayoutTitleBar.setVisibility(mCommonTitleBar.getAlpha() != 0 ? View.VISIBLE : View.GONE);
            } else if (scrollY > (-1 * topLayoutHeight)) {
                // The reset to transparent is skipped while the title bar view itself has GONE
                // visibility.
                if(mCommonTitleBar.getVisibility() != View.GONE){
                    mCommonTitleBar.setAlpha(0f);
                    mLayoutTitleBar.setVisibility(View.GONE);
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    /**
     * Clamps f into [min, max]; getFloat(2, 0, 1) gives 1 and getFloat(−0.5, 0, 1) gives 0.
     */
    public float getFloat(float f, float min,float max)
    {
        return Math.min(max,Math.max(min,f));
    }

    /**
     * Back closes the host activity; the function icon and the game-account block do nothing until
     * the profile has loaded.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.text_titlebar_back:
                getActivity().finish();
                break;
            case R.id.image_function:
                if (otherUserInfo != null) {
                    mDropdownPopup.show(imageFunction);
                }
                break;
            case R.id.layout_game_account:
                if(otherUserInfo != null){
                    UIHelper.showOtherGame(getActivity(), otherUserInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a friend request for userIds with the current access token. The request is tagged with
     * TAG, so onDestroy cancels it if still pending. Success and failure bodies are ignored and
     * only network errors reach UIHelper; the returned timestamp is not used by either caller in
     * this class.
     */
    private Long applayAddFriend(String userIds) {

        addFriendResponseListener = new Response.Listener<Feed<String>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    if (response.success()) {
                    } else {
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("userIds", userIds);
        params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());
        CommonRequest<Feed<String>> feedRequest =
                new CommonRequest<>(Request.Method.POST,
                        TAG,
                        BaseConfig.getHostPHttps() + "/api/v3/friend/addTeamFriend",
                        params,
                        new TypeReference<Feed<String>>() {
                        }.getType(),
                        addFriendResponseListener);
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(feedRequest);

        return System.currentTimeMillis();
    }

    /**
     * Shows the loading view and fetches the profile for userId. On success it stores
     * otherUserInfo, chooses between the detail and unbound layouts, shows delete-friend only for
     * fship "2", builds a new order dialog, switches the menu to remove-from-black-list if the
     * already loaded list contains this user, and calls fillUI. deleteFriends calls this again to
     * refresh the page.
     */
    private void getOtherUserInfo(String userId){
        showLoadingView();
        OtherUserInfoRequestBean requestBean = new OtherUserInfoRequestBean();
        requestBean.fid = userId;
        new AccountExecutor().getOtherUserInfo(requestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                OtherUserInfoResponseBean responseBean = (OtherUserInfoResponseBean)responseData.responseBusinessBean;
                otherUserInfo = responseBean.data;
                if(otherUserInfo != null){
                    // An empty server name is taken to mean no game account is bound, so the
                    // no-bind layout replaces the detail block.
                    if (TextUtils.isEmpty(otherUserInfo.serverName)) {
                        mViewHolderContent.llOtherDetail.setVisibility(View.GONE);
                        mViewHolderContent.llNoBind.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolderContent.llOtherDetail.setVisibility(View.VISIBLE);
                        mViewHolderContent.llNoBind.setVisibility(View.GONE);
                    }
                    mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_delete_friend, TextUtils.equals(otherUserInfo.fship, "2") ? View.VISIBLE : View.GONE);
                    placeOrderDialog = PlaceOrderDialog.newInstance(otherUserInfo);
                    // This path only ever switches to the remove item; the black-list response
                    // handler sets the default items.
                    if (isPersonInBlackList()) {
                        mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black, View.GONE);
                        mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black, View.VISIBLE);
                    }
                    fillUI(otherUserInfo);
                }else{
                    // A successful response without data hides the details and shows the no-bind
                    // image.
                    mViewHolderContent.llOtherDetail.setVisibility(View.GONE);
                    mViewHolderContent.ivNoBind.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                // Failures only clear the loading view and toast the server message; otherUserInfo
                // keeps its earlier value.
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }


    /**
     * Sums the measured height of every adapter row plus dividers and sets it as the list height.
     * measure(0, 0) passes UNSPECIFIED specs so each row takes its natural size. Three 120-pixel
     * rows with a 2-pixel divider give 360 + 2 × 2 = 364. With zero rows the divider term uses
     * count − 1 = −1.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter == null)
            return;
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for(int i = 0; i < len; i++){
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() -1));
        listView.setLayoutParams(params);
    }


    /**
     * Returns early when the host activity is gone or finishing, the bound views are null, or no
     * profile was given. It then fills every profile section, re-applying bottom-bar and menu
     * visibility, and starts the album request.
     */
    private void fillUI(OtherUserInfoDataModel otherUserInfo) {
        if (getActivity() == null || getActivity().isFinishing() || btnAddFriend == null || textTitle == null || otherUserInfo == null) {
            return;
        }
        // Badges are added as new views below, so clearing first keeps repeated loads (after
        // signup or deleting a friend) from stacking duplicates.
        mViewHolderContent.llAuthInfo.removeAllViews();

        // With no logged-in user the bottom bar is hidden, while the profile fields below are
        // still filled.
        final UserInfoDataModel userInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (userInfo == null) {
            bottom_bar.setVisibility(View.GONE);
        } else {
            String selfUserId = KaiheiApplication.getInstance().getUserInfoDataModel().userId;
            if (!TextUtils.isEmpty(userId) && !userId.equals(selfUserId)) {
                bottom_bar.setVisibility(View.VISIBLE);
            } else {
                bottom_bar.setVisibility(View.GONE);
            }
        }
            // The more-menu is hidden on one's own profile and shown otherwise, including for
            // guests; guests lose it again at the end of this method.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userId) && !TextUtils.isEmpty(otherUserInfo.userId)) {
                if (userInfo.userId.equals(otherUserInfo.userId)) {
                    mCommonTitleBar.setRightImageVisible(View.GONE);
                    imageFunction.setVisibility(View.GONE);
                } else {
                    mCommonTitleBar.setRightImageVisible(View.VISIBLE);
                    imageFunction.setVisibility(View.VISIBLE);
                }
            } else {
                mCommonTitleBar.setRightImageVisible(View.VISIBLE);
                imageFunction.setVisibility(View.VISIBLE);
            }
            initBottomBar(otherUserInfo);

            // The large avatar fills the zoom area and stays visible until the album response
            // shows photos instead.
            String headerImageBackgroundUrl = ImageUtil.makeLargeAvatarImageUrl(otherUserInfo.avatar);
            ImageLoader.getInstance().displayImage(headerImageBackgroundUrl, mViewHolderZoom.imageAvator, ImageLoaderOptions.initOptions(-1, -1, false), null, null);


            textTitle.setText(otherUserInfo.nickName);
            mCommonTitleBar.setTitle(otherUserInfo.nickName);

            // The first four characters of birthday must parse as an integer year. The age shown
            // is the current calendar year minus that year, ignoring month and day.
            String birthday = otherUserInfo.birthday.toString().substring(0, 4);
            String ageStr = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(birthday));
            mViewHolderContent.ageSex.setText(ageStr);

            // Sex "0" gets the female icon and "1" the male icon, both made visible; any other
            // value gets the male icon with visibility left unchanged.
            if (TextUtils.equals(otherUserInfo.sex, "0")) {
                mViewHolderContent.ageSex.setVisibility(View.VISIBLE);
                mViewHolderContent.ageSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.other_user_gender_female_icon, 0, 0, 0);
            } else if (TextUtils.equals(otherUserInfo.sex, "1")) {
                mViewHolderContent.ageSex.setVisibility(View.VISIBLE);
                mViewHolderContent.ageSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.other_user_gender_male_icon, 0, 0, 0);
            } else {
                mViewHolderContent.ageSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.other_user_gender_male_icon, 0, 0, 0);
            }
            // The 22dp left padding leaves room for the gender icon in front of the age.
            mViewHolderContent.ageSex.setPadding(CommonUtil.dip2px(getActivity(), 22), 0, CommonUtil.dip2px(getActivity(), 4), 0);


            //设置认证信息
            if (otherUserInfo.mentorInfo != null && TextUtils.equals(otherUserInfo.isMentor, "1")) {
                // One params object is shared by every badge; the 10 in setMargins is in pixels,
                // not dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 10, 0);
                // A type certification of "0" adds no type badge; any other value adds one.
                if (!TextUtils.equals(otherUserInfo.mentorInfo.mentorTypeCertify, "0")) {
                    final TextView tvType = new TextView(getActivity());
                    // The badge text is filled only once the certification name list has loaded;
                    // otherwise the badge shows its background with no text.
                    if (KaiheiApplication.getInstance().getSparringCreditList() != null) {
                        String certifyName = KaiheiApplication.getInstance().getSparringCertifyNameById(otherUserInfo.mentorInfo.mentorTypeCertify);
                        tvType.setText(certifyName);
                    }
                    tvType.setBackgroundResource(R.drawable.bg_sparring_auth);
                    tvType.setTextColor(getResources().getColor(R.color.white));
                    tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tvType.setLayoutParams(lp);
                    // Each certification value opens the info dialog with its own type: "1" gives
                    // type 2, "2" gives type 1 and any other value type 5.
                    if (TextUtils.equals(otherUserInfo.mentorInfo.mentorTypeCertify, "1")) {
                        tvType.setOnClickListener(new AuthTypeClickListener(getActivity(), 2));
                    } else if (TextUtils.equals(otherUserInfo.mentorInfo.mentorTypeCertify, "2")) {
                        tvType.setOnClickListener(new AuthTypeClickListener(getActivity(), 1));
                    } else {
                        tvType.setOnClickListener(new AuthTypeClickListener(getActivity(), 5));
                    }
                    mViewHolderContent.llAuthInfo.addView(tvType);
                }

                // One badge per credit entry. Each credit id is parsed as an integer to look up
                // its name, and credit "1" opens dialog type 3 while the rest open type 4.
                if (otherUserInfo.mentorInfo.mentorCreditInfo != null && otherUserInfo.mentorInfo.mentorCreditInfo.size() > 0) {
                    for (SparringCertifyDataModel.CreditInfo credit : otherUserInfo.mentorInfo.mentorCreditInfo) {
                        final TextView tvSparring = new TextView(getActivity());
                        String creditNameById = KaiheiApplication.getInstance().getSparringCreditNameById(Integer.valueOf(credit.id));
                        tvSparring.setText(creditNameById);
                        tvSparring.setBackgroundResource(R.drawable.bg_sparring_auth);
                        tvSparring.setTextColor(getResources().getColor(R.color.white));
                        tvSparring.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        tvSparring.setLayoutParams(lp);
                        if (TextUtils.equals(credit.id, "1")) {
                            tvSparring.setOnClickListener(new AuthTypeClickListener(getActivity(), 3));
                        } else {
                            tvSparring.setOnClickListener(new AuthTypeClickListener(getActivity(), 4));
                        }
                        mViewHolderContent.llAuthInfo.addView(tvSparring);
                    }
                }

                // If neither the type badge nor any credit badge was added, the whole
                // certification section is hidden.
                if (mViewHolderContent.llAuthInfo.getChildCount() == 0) {
                    fragmentRootView.findViewById(R.id.ll_mine_sparring_group_auth_root_container).setVisibility(View.GONE);
                }
            } else{
                fragmentRootView.findViewById(R.id.ll_mine_sparring_group_auth_root_container).setVisibility(View.GONE);
            }

            // An empty location hides the location line rather than showing a blank.
            if(!TextUtils.isEmpty(otherUserInfo.location)){
                mViewHolderContent.tvLocation.setText(otherUserInfo.location);
                mViewHolderContent.tvLocation.setVisibility(View.VISIBLE);
            }else{
                mViewHolderContent.tvLocation.setVisibility(View.GONE);
            }

            // Points mSkillList at the profile's skills so skill-row taps index the same list the
            // adapter shows; the list is visible only for mentors with at least one skill.
            mSkillList = otherUserInfo.mentorSkill;
            if (TextUtils.equals(otherUserInfo.isMentor, "1") && mSkillList != null && !mSkillList.isEmpty()) {
                mPeiwanSkillAdapter.update(mSkillList);
                mViewHolderContent.skillListView.setVisibility(View.VISIBLE);
            } else {
                mViewHolderContent.skillListView.setVisibility(View.GONE);
            }

            //设置游戏账号信息
            initUserGameAccountInfo(otherUserInfo);

            // The play time is set whether or not kaiheiSetting exists; the preference fields
            // below change only when it does.
            KaiheiSettingDataModel kaiheiSetting = otherUserInfo.kaiheiSetting;
            mViewHolderContent.kaiheiTime.setText(otherUserInfo.playtime);
            if (kaiheiSetting != null) {//开黑设置
                //擅长位置
                List<PersonalLabelDataModel> expertIn = kaiheiSetting.expertIn;
                // Position names are joined with "、" in list order; for ids [1, 3] the text is the
                // two looked-up names with the separator between them. Each cid must parse as an
                // integer.
                if (expertIn != null && expertIn.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < expertIn.size(); i++) {
                        String gamePostionNameById = KaiheiApplication.getInstance().getGamePostionNameById(Integer.valueOf(expertIn.get(i).cid));
                        builder.append(gamePostionNameById);
                        if (i != expertIn.size() - 1) {
                            builder.append("、");
                        }
                    }
                    mViewHolderContent.preferPosition.setText(builder.toString());
                } else {
                    mViewHolderContent.preferPosition.setText("");
                }
                //招募对象
                List<PersonalLabelDataModel> seekArray = kaiheiSetting.seeking;
                // Same joining as for preferred positions, but an empty or missing list leaves the
                // previous text in place instead of clearing it.
                if (seekArray != null && seekArray.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < seekArray.size(); i++) {
                        String gamePostionNameById = KaiheiApplication.getInstance().getGamePostionNameById(Integer.valueOf(seekArray.get(i).cid));
                        builder.append(gamePostionNameById);
                        if (i != seekArray.size() - 1) {
                            builder.append("、");
                        }
                    }
                    mViewHolderContent.recruitObject.setText(builder.toString());
                }
                //招募心理状态
                String psychology = kaiheiSetting.psychology;
                // Only "1" and "2" set a mindset label; any other value leaves the previous text.
                if (TextUtils.equals(psychology, "1")) {//上分
                    mViewHolderContent.gamePsychology.setText("上分");
                } else if (TextUtils.equals(psychology, "2")) {//娱乐
                    mViewHolderContent.gamePsychology.setText("娱乐");
                }
                //自我介绍
                String comment = kaiheiSetting.comment;
                if (comment != null) {
                    mViewHolderContent.recruitTip.setText(comment);
                }
            }


            //设置相册相关的信息
            getAlbumPhotos(otherUserInfo);


            // onActivityResult later parses this text as an integer to animate an increase.
            tvMeili.setText(otherUserInfo.popularity);

            ((TextView)fragmentRootView.findViewById(R.id.tv_dengji)).setText(otherUserInfo.level);
            // Tapping the level opens the level explanation page in the in-app web view.
            fragmentRootView.findViewById(R.id.tv_dengji).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showWebView(getActivity(), BaseConfig.getHostPHttps() + "/page/levels", "等级说明");
                }
            });

            // Shows one 30dp square icon per frequently used hero with a 5dp gap; the row is
            // emptied first so reloads don't append twice.
            if(otherUserInfo.usualUseHerosImgs == null || otherUserInfo.usualUseHerosImgs.isEmpty()){
                fragmentRootView.findViewById(R.id.ll_home_page_content_use_heros_root_container).setVisibility(View.GONE);
            }else{
                fragmentRootView.findViewById(R.id.ll_home_page_content_use_heros_root_container).setVisibility(View.VISIBLE);
                LinearLayout llHeroContentContainer = (LinearLayout)fragmentRootView.findViewById(R.id.ll_home_page_content_use_heros_content_container);
                llHeroContentContainer.removeAllViews();
                for(String avatar : otherUserInfo.usualUseHerosImgs){
                    ImageView imageView = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 30), CommonUtil.dip2px(getActivity(), 30));
                    params.rightMargin = CommonUtil.dip2px(getActivity(),5);
                    imageView.setLayoutParams(params);

                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ImageLoader.getInstance().displayImage(ImageUtil.makeAvatarImageUrl(avatar, CommonUtil.dip2px(getActivity(), 30))
                            , imageView, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);

                    llHeroContentContainer.addView(imageView);
                }
            }


            // One-time hint: while the meta key is empty the hint shows, a handler hides it after
            // 3000 ms, and storing "1" under the key keeps it from showing on later visits.
            if(TextUtils.isEmpty(DBMetaUtil.getValueByKey(Constants.Table.META_KEY_OTHER_USER_ADD_MEILI_HINT))){
                fragmentRootView.findViewById(R.id.iv_personal_detail_add_meili_hint).setVisibility(View.VISIBLE);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed hide is skipped if the host activity is gone or finishing by
                        // then.
                        if(getActivity() != null && !getActivity().isFinishing()){
                            fragmentRootView.findViewById(R.id.iv_personal_detail_add_meili_hint).setVisibility(View.GONE);
                        }
                    }
                },3000);

                DBMetaUtil.update(Constants.Table.META_KEY_OTHER_USER_ADD_MEILI_HINT, "1");
            }



            // Personal labels are shown only for non-mentors.
            if(TextUtils.equals(otherUserInfo.isMentor, "1")){
                fragmentRootView.findViewById(R.id.ll_personal_label_root_container).setVisibility(View.GONE);
            }else{
                fragmentRootView.findViewById(R.id.ll_personal_label_root_container).setVisibility(View.VISIBLE);
                initPersonalLabel(otherUserInfo.achieves);
            }

            // The group section appears only when the profile carries a palace info object with a
            // non-empty palaceid.
            if(otherUserInfo.palaceInfo != null && !TextUtils.isEmpty(otherUserInfo.palaceInfo.palaceid)){
                fragmentRootView.findViewById(R.id.ll_mine_sparring_group_root_container).setVisibility(View.VISIBLE);
                initSparringGroup(otherUserInfo.palaceInfo);
            }else{
                fragmentRootView.findViewById(R.id.ll_mine_sparring_group_root_container).setVisibility(View.GONE);
            }
            // Guests never see the more-menu, whatever the earlier branch decided.
            if(!UserInfoUtil.isLogin()){
                imageFunction.setVisibility(View.GONE);
                mCommonTitleBar.setRightImageVisible(View.GONE);
            }




    }

    /**
     * 设置游戏账号信息
     */
    private void initUserGameAccountInfo(OtherUserInfoDataModel otherUserInfo){
        // Hides the account block when there is no account name; otherwise shows server, role
        // name, game power, and the level icon and name looked up in GameLevelEnum by gameLevelId.
        if(otherUserInfo != null){
            mViewHolderContent.gameAccountLayout.setVisibility(TextUtils.isEmpty(otherUserInfo.accountName) ? View.GONE : View.VISIBLE);
            mViewHolderContent.serverName.setText(otherUserInfo.serverName);
            mViewHolderContent.roleName.setText("ID:" + otherUserInfo.accountName);
            mViewHolderContent.fightPower.setText(String.valueOf(otherUserInfo.gameFC));
            mViewHolderContent.fightPower.setVisibility(View.VISIBLE);
            String gameLevelId = otherUserInfo.gameLevelId;
            GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(gameLevelId);
            mViewHolderContent.levelPicture.setImageResource(gameLevelEnum.getDrawableResId());
            mViewHolderContent.levelName.setText(gameLevelEnum.getGameLevelName());

            mViewHolderContent.textGameName.setText("英雄联盟");

        }
    }


    /**
     * Delete friend and pull into black list ask for confirmation first; removal from the black
     * list runs at once. Each case dismisses the popup right after opening its dialog or starting
     * its action.
     */
    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.other_homepage_delete_friend://删除好友
                AlertDialogManager.getInstance().showAlertDialog(getActivity(), null, "确定要删除好友吗？", new AlertDialogManager.OnAlertDialogListener() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickConfirm() {
                        deleteFriends();
                    }
                }, false, true);
                mDropdownPopup.dismiss();
                break;
            case R.id.other_homepage_report://陪玩举报
                Intent intent = new Intent(getActivity(), SparringReportActivity.class);
                // Report needs the loaded profile; the item can only be reached after onClickRight
                // or the function icon has checked that otherUserInfo is set.
                intent.putExtra("userId",otherUserInfo.userId);
                startActivity(intent);
                mDropdownPopup.dismiss();
                break;
            case R.id.other_homepage_pull_black://拉入黑名单
                AlertDialogManager.getInstance().showAlertDialog(getActivity(), null, "确定要将该用户拉黑？", new AlertDialogManager.OnAlertDialogListener() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickConfirm() {
                        addBlackList();
                    }
                }, false, true);
                mDropdownPopup.dismiss();
                break;
            case R.id.other_homepage_remove_black://从黑名单中移除
                removeBlackList();
                mDropdownPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a report about userId on behalf of the logged-in user, whose model must not be null
     * here. Any non-null response shows the success toast; errors go to UIHelper.
     */
    private void reportUser() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);
        params.put("reportedUserId", userId);
        params.put("content", KaiheiApplication.getInstance().getUserAccessToken());
        CommonRequest<Feed<String>> feedRequest =
                new CommonRequest<>(Request.Method.POST,
                        BaseConfig.getHostPHttps() + "/api/v3/user/report",
                        params, new TypeReference<Feed<String>>() {
                }.getType(), new Response.Listener<Feed<String>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResponse(Feed<String> response) {
                        if (response != null) {
                            CommonUtil.showToast("举报成功!");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(feedRequest);
    }

    /**
     * Fetches the logged-in user's black list; guests send nothing and the menu keeps its layout
     * defaults. The response replaces mBlackDataList and shows exactly one of the pull and remove
     * items.
     */
    private void requestBlackList() {
        if (KaiheiApplication.getInstance().getUserInfoDataModel() != null) {
            getBlackListResponseListener = new Response.Listener<Feed<List<BlackUserInfo>>>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(Feed<List<BlackUserInfo>> response) {
                    if (response != null) {
                        mBlackDataList = response.data;
                        // A null or empty list means this user cannot be on it, so the pull item
                        // is shown.
                        if (mBlackDataList == null || mBlackDataList.isEmpty()) {
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black, View.VISIBLE);
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black, View.GONE);
                        } else {
                            // The match uses otherUserInfo.id. If the black list arrives before
                            // the profile request in initData finishes, getOtherUserInfo checks
                            // the list again once the profile has loaded.
                            if (isPersonInBlackList()) {
                                mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black, View.GONE);
                                mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black, View.VISIBLE);
                            } else {
                                mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black, View.VISIBLE);
                                mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black, View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                }
            };

            Map<String, String> params = new HashMap<>();
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);
            CommonRequest<Feed<List<BlackUserInfo>>> feedRequest =
                    new CommonRequest<>(Request.Method.POST,
                            BaseConfig.getHostPHttps() + "/api/v3/user/blackList",
                            params, new TypeReference<Feed<List<BlackUserInfo>>>() {
                    }.getType(), getBlackListResponseListener);
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(feedRequest);
        }
    }

    /**
     * Returns true when any black-list entry's blackId equals the profile's id field, not its
     * userId. A null list or a profile not yet loaded gives false.
     */
    private boolean isPersonInBlackList() {
        if (mBlackDataList == null) {
            return false;
        }
        if (otherUserInfo != null) {
            for (int i = 0; i < mBlackDataList.size(); i++) {
                if (mBlackDataList.get(i).getBlackId().equals(otherUserInfo.id)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Puts this profile's id on the logged-in user's black list. On success it toasts and
     * re-requests the list so the menu flips to the remove item; an unsuccessful response shows
     * the server message.
     */
    private void addBlackList() {
        if (otherUserInfo != null) {
            addBlackResponseListener = new Response.Listener<Feed<String>>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(Feed<String> response) {
                    if (response != null && response.success()) {
                        CommonUtil.showToast("拉黑成功!");
                        requestBlackList();
                    } else if (response != null) {
                        CommonUtil.showToast(response.message);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.onErrorResponse(error);

                }
            };

            Map<String, String> params = new HashMap<>();
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);
            params.put("blackId", otherUserInfo.id);
            params.put("content", KaiheiApplication.getInstance().getUserAccessToken());
            CommonRequest<Feed<String>> feedRequest =
                    new CommonRequest<>(Request.Method.POST,
                            BaseConfig.getHostPHttps() + "/api/v3/user/addBlackList",
                            params, new TypeReference<Feed<String>>() {
                    }.getType(), addBlackResponseListener);
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(feedRequest);
        }
    }

    /**
     * Mirror of addBlackList: removes the profile's id from the black list and re-requests the
     * list so the menu flips back to the pull item.
     */
    private void removeBlackList() {


        if (otherUserInfo != null) {
            removeBlackResponseListener = new Response.Listener<Feed<String>>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(Feed<String> response) {
                    if (response != null && response.success()) {
                        CommonUtil.showToast("取消拉黑成功!");
                        requestBlackList();
                    } else if (response != null) {
                        CommonUtil.showToast(response.message);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.onErrorResponse(error);

                }
            };

            Map<String, String> params = new HashMap<>();
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);
            params.put("blackId", otherUserInfo.id);
            params.put("content", KaiheiApplication.getInstance().getUserAccessToken());
            CommonRequest<Feed<String>> feedRequest =
                    new CommonRequest<>(Request.Method.POST,
                            BaseConfig.getHostPHttps() + "/api/v3/user/removeBlackList",
                            params, new TypeReference<Feed<String>>() {
                    }.getType(), removeBlackResponseListener);
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(feedRequest);
        }
    }

    /**
     * 删除好友
     */
    private void deleteFriends() {
        // Posts the friend deletion for userId with the access token. Any response shows its
        // message and re-fetches the profile, so fship, the delete menu item and the bottom bar
        // reflect the new state.
        deleteFriendResponseListener = new Response.Listener<Feed<String>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    CommonUtil.showToast(response.message);
                }
                //刷新当前界面
                getOtherUserInfo(userId);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("fid", userId);
        params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());
        CommonRequest<Feed<String>> feedRequest =
                new CommonRequest<>(Request.Method.POST,
                        TAG,
                        BaseConfig.getHostPHttps() + "/api/v3/friend/delete",
                        params,
                        new TypeReference<Feed<String>>() {
                        }.getType(),
                        deleteFriendResponseListener);
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(feedRequest);

    }

    /**
     * 获得相册数据
     *
     * @param userInfo
     */
    private void getAlbumPhotos(OtherUserInfoDataModel userInfo) {
        // Runs only when the profile has an album object; posts its id with the user id. The
        // response data is a JSON string parsed into Photo objects. A non-empty list fills the
        // pager and hides the avatar; an empty one shows the avatar again.
        if (userInfo != null && userInfo.album != null) {
            albumInfoResponseListener = new Response.Listener<Feed<String>>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(Feed<String> response) {
                    if (response != null) {
                        List<Photo> photolists = Api.parseArray(Photo.class, response.data);
                        if (photolists != null && photolists.size() > 0) {
                            mAlbum = photolists;
                            mViewPagerAdapter.update(mAlbum);
                            mViewHolderZoom.layoutAlbum.setVisibility(View.VISIBLE);
                            mViewHolderZoom.imageAvator.setVisibility(View.GONE);
                        } else {
                            mViewHolderZoom.layoutAlbum.setVisibility(View.GONE);
                            mViewHolderZoom.imageAvator.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.onErrorResponse(error);

                }
            };

            Map<String, String> params = new HashMap<>();
            params.put("aid", userInfo.album.id);
            params.put("fid", userInfo.userId);
            CommonRequest<Feed<String>> feedRequest =
                    new CommonRequest<>(Request.Method.POST,
                            TAG,
                            BaseConfig.getHostPHttps() + "/api/v3/user/photos",
                            params,
                            new TypeReference<Feed<String>>() {
                            }.getType(),
                            albumInfoResponseListener);
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(feedRequest);
        }
    }


    /**
     * Cancels pending requests tagged with TAG (add friend, delete friend, album) and clears every
     * static listener field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonDataLoader.getInstance(getActivity()).cancelRequest(TAG);

        albumInfoResponseListener = null;
        addFriendResponseListener = null;
        getBlackListResponseListener = null;
        addBlackResponseListener = null;
        removeBlackResponseListener = null;
        deleteFriendResponseListener = null;

        thumbUserUpResponseListener = null;
    }

    /**
     * Created on the first badge tap and reused afterwards; each tap only changes its type before
     * showing it.
     */
    private AuthInfoDialog authInfoDialog;

    /**
     * Holds the context weakly and a fixed dialog type. The shared dialog is built with the
     * context of whichever badge is tapped first.
     */
    private class AuthTypeClickListener implements View.OnClickListener {

        private int mType = 0;
        private WeakReference<Context> mContext;

        public AuthTypeClickListener(Context context, int type) {
            mType = type;
            mContext = new WeakReference<>(context);
        }

        @Override
        public void onClick(View v) {
            if (authInfoDialog == null) {
                authInfoDialog = new AuthInfoDialog(mContext.get());
            }
            authInfoDialog.setDialogType(mType);
            authInfoDialog.show();
        }
    }

    //headerView
    class ViewHolderHeader {

        public ViewHolderHeader(View view) {
            ButterKnife.bind(this, view);
        }

        public void unbind() {
            ButterKnife.unbind(this);
        }
    }

    //相册 zoomView
    class ViewHolderZoom {
        @Bind(R.id.avatar_iv)
        RoundImageView imageAvator;
        @Bind(R.id.album_view_pager)
        ViewPager albumViewPager;
        @Bind(R.id.layout_top)
        FrameLayout layoutTop;
        @Bind(R.id.layout_album)
        RelativeLayout layoutAlbum;
        @Bind(R.id.pager_dots)
        CirclePageIndicator circlePageIndicator;
        /**
         * Reference view whose on-screen y position computeDisplayTitleBar reads as the scroll
         * offset.
         */
        @Bind(R.id.view_status_bar)
        View viewStatusBar;

        public ViewHolderZoom(View view) {
            ButterKnife.bind(this, view);
        }

        public void unbind() {
            ButterKnife.unbind(this);
        }
    }

    //content View
    class ViewHolderContent {
        //游戏账号Layout
        @Bind(R.id.layout_game_account)
        RelativeLayout gameAccountLayout;
        @Bind(R.id.text_server_name)
        TextView serverName;
        @Bind(R.id.text_role_name)
        TextView roleName;
        @Bind(R.id.text_fight_power)
        TextView fightPower;
        @Bind(R.id.image_level_pic)
        ImageView levelPicture;
        @Bind(R.id.text_level_name)
        TextView levelName;
        @Bind(R.id.ll_other_detail_info)
        LinearLayout llOtherDetail;
        @Bind(R.id.ll_no_bind)
        LinearLayout llNoBind;
        @Bind(R.id.iv_no_bind)
        ImageView ivNoBind;
        @Bind(R.id.ll_auth_info)
        LinearLayout llAuthInfo;
        @Bind(R.id.text_game_name)
        TextView textGameName;

        @Bind(R.id.tv_age_sex)
        TextView ageSex;
        @Bind(R.id.skill_list_view)
        NestingListView skillListView;
        /*开黑相关信息*/
        @Bind(R.id.tv_prefer_position)
        TextView preferPosition;
        @Bind(R.id.tv_recruit_object)
        TextView recruitObject;
        @Bind(R.id.tv_recruit_tip)
        TextView recruitTip;
        @Bind(R.id.tv_kaihei_time)
        TextView kaiheiTime;
        @Bind(R.id.tv_game_psychology)
        TextView gamePsychology;
        @Bind(R.id.layout_content_info)
        LinearLayout layoutConentInfo;

        @Bind(R.id.tv_location)
        TextView tvLocation;


        public ViewHolderContent(View view) {

            ButterKnife.bind(this, view);
        }

        public void unbind() {
            ButterKnife.unbind(this);
        }

        /**
         * position indexes mSkillList, which fillUI pointed at the profile's mentorSkill; the list
         * is visible only when that list is non-empty. The chosen skill and the mentor's userId go
         * to the detail screen.
         */
        @OnItemClick(R.id.skill_list_view)
        void onItemClick(int position) {
            Intent intent = new Intent(getActivity(), SkillDetailActivity.class);
            intent.putExtra("mentorSkill", mSkillList.get(position));
            intent.putExtra("mentorId", userId);
            startActivity(intent);
        }
    }


    /**
     * Popularity number view, assigned in initWidget and filled in fillUI.
     */
    private RiseNumberTextView tvMeili;
    /**
     * Fills the group card with avatar, title, activity, description and member count. The enter
     * button opens the group chat through SparringGroupChatUtil, which needs the host to be a
     * BaseActivity; guests are sent to signup.
     */
    private void initSparringGroup(final PalaceInfoDataModel palaceInfoDataModel){
        ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(palaceInfoDataModel.avatar), (ImageView)fragmentRootView.findViewById(R.id.iv_sparring_group_chat_all_member_list_item_avatar), ImageLoaderOptions.initOptions(-1, -1,false), null);
        ((TextView)fragmentRootView.findViewById(R.id.tv_sparring_group_chat_all_member_lv_item_nickname)).setText(palaceInfoDataModel.palacetitle);
        ((TextView)fragmentRootView.findViewById(R.id.tv_sparring_group_chat_all_member_lv_item_active)).setText(palaceInfoDataModel.activity);
        ((TextView)fragmentRootView.findViewById(R.id.tv_sparring_group_chat_all_member_lv_item_description)).setText(palaceInfoDataModel.description);
        ((TextView)fragmentRootView.findViewById(R.id.tv_sparring_group_chat_all_member_lv_item_member_count)).setText(palaceInfoDataModel.memberCount + "人");
        fragmentRootView.findViewById(R.id.tv_sparring_group_chat_all_member_lv_item_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.isLogin()){
                    if(palaceInfoDataModel != null) {
                        new SparringGroupChatUtil((BaseActivity) getActivity()).enterSparringGroupChat(palaceInfoDataModel.roomid, palaceInfoDataModel.palaceid);
                    }
                }else{
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(OthersHomepageFragment.this),REQUEST_CODE_SIGNUP);
                }
            }
        });

    }

    /**
     * Reacts only to RESULT_OK. After adding popularity the number animates from its current value
     * to current + dataAddValue over 1000 ms, so 120 with dataAddValue 5 counts up to 125; the
     * shown text must be an integer. After signup initData reloads the profile and black list for
     * the new login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_ADD_MEILI:
                    if(tvMeili != null && !TextUtils.isEmpty(tvMeili.getText().toString())){
                        Integer currentMeili = Integer.parseInt(tvMeili.getText().toString());
                        tvMeili.withNumber(currentMeili, currentMeili + data.getIntExtra("dataAddValue", 0));
                        tvMeili.setDuration(1000);
                        tvMeili.start();
                    }
                    break;
                case REQUEST_CODE_SIGNUP:
                    initData();
                    break;
                default:
                    break;
            }
        }

    }
}
