/*
 * Shows another user's sparring profile, built from one JSON payload parsed into
 * sparringDetailInfoDataModel. initData first renders a cached copy when its userId matches
 * sparringId, then getSparringDetailInfo fetches fresh data; both paths go through initViews,
 * which calls fillData to fill the header, tags, games, comments, album and voice intro. The order
 * button runs showChoose, which decides which service types the invite overlay offers; a type tap
 * then runs requestCurrentOrder and opens the matching choose screen. The dropdown menu handles
 * blacklist, report and friend actions, and popularity taps are batched before they are sent.
 * Album auto-paging, voice playback and like batching each keep their own timer, which the
 * lifecycle callbacks pause, cancel or clear.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.BlackUserInfo;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringCommentDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.AudioUtils;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.reborn.widget.CustomForScrollTitleBarScrollView;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.chat.DropdownPopup;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.UserAlbumViewPagerAdapter;
import wang.kaihei.app.ui.mine.dialog.PlaceOrderDialog;
import wang.kaihei.app.ui.peiwan.SparringChooseServiceActivity;
import wang.kaihei.app.ui.peiwan.SparringGameChooseActivity;
import wang.kaihei.app.ui.peiwan.SparringReportActivity;
import wang.kaihei.app.ui.peiwan.bean.GameItemModel;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PersetCacheUtils;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.praiseview.BezierLayout;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.CheckDoubleClick;
import wang.kaihei.framework.util.DeviceUtil;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.framework.util.easypermissions.EasyPermissions;

/**
 * The fragment is the click listener for the invite overlay, its three service-type buttons and
 * the popularity counter; onClick routes them by view id. The other clickable views get anonymous
 * listeners in initWidget and fillData.
 */
public class SparringDetailInfoFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.layout_cancel)
    LinearLayout layoutCancel;
    @Bind(R.id.layout_type_girl_chat)
    LinearLayout layoutTypeGirlChat;
    @Bind(R.id.layout_type_girl_sparring)
    LinearLayout layoutTypeGirlSparring;
    @Bind(R.id.layout_type_master_sparring)
    LinearLayout layoutMasterSparring;
    /**
     * Full-screen invite overlay that holds the three service-type buttons; tapping its background
     * closes it through onClick.
     */
    @Bind(R.id.layout_invite)
    FrameLayout layoutInvite;
    /**
     * The ll_ wrappers are what changeUi shows or hides from the server flags, while the
     * layoutType buttons inside them take the clicks and are disabled while a current-order
     * request is running.
     */
    @Bind(R.id.ll_layout_type_girl_chat)
    LinearLayout ll_layout_type_girl_chat;
    @Bind(R.id.ll_layout_type_girl_sparring)
    LinearLayout ll_layout_type_girl_sparring;
    @Bind(R.id.ll_layout_type_master_sparring)
    LinearLayout ll_layout_type_master_sparring;

    /**
     * Pull-to-refresh reruns initData, and getSparringDetailInfo also turns this spinner on and
     * off around each profile request.
     */
    @Bind(R.id.swipeRefreshLayout)
    AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Profile being shown, parsed from JSON in initViews. It stays null until a parse succeeds,
     * and most click and menu handlers check it before acting.
     */
    private OtherUserInfoDataModel sparringDetailInfoDataModel;
    public static final String ARGUMENT_SPARRING_ID = "argumentSparringId";
    public static final String ARGUMENT_HIDE_CHAT_BAR = "ARGUMENT_HIDE_CHAT_BAR";
    public static final String ARGUMENT_IS_FROM_CHOOSE_SPARRING = "argumentIsFromChooseSparring";
    /**
     * Profile id from the arguments; it is sent as "fid" to the profile endpoint and compared with
     * the cached entry's userId.
     */
    private String sparringId;
    private boolean hideChatBar;
    private boolean isFromChooseSparring;
    /**
     * Request code for the sign-up guide; onActivityResult reloads the profile when that screen
     * returns RESULT_OK.
     */
    private final int REQUEST_CODE_SIGNUP = 15;
    private UserAlbumViewPagerAdapter albumViewPagerAdapter;
    /**
     * Debounce timer for popularity taps; each tap replaces it, and when it finishes the pending
     * batch is sent.
     */
    private CountDownTimer appriseTimer;
    private LinearLayout llAlbumSlideIndexContainer;
    private List<Photo> mAlbum = new ArrayList<Photo>();
    /**
     * One indicator dot per album photo, at the same index as mAlbum; createSlidePoint rebuilds it
     * whenever the album changes.
     */
    private List<ImageView> albumSlideIndexImages = new ArrayList<ImageView>();
    private DropdownPopup mDropdownPopup;
    private Animation mButtonInAnimation, mButtonOutAnimation;
    private CommonTitleBar scrollTitleBar;
    /**
     * userId of the loaded profile, copied in initViews; the order flow sends it to the server and
     * passes it on as PARAM_SINGLE_ID.
     */
    private String userid;
    private RelativeLayout layoutVoice;
    /**
     * Set to null in onDestroy, which is why every voice method checks it before use.
     */
    private AudioUtils audioUtils = new AudioUtils();
    private AudioPlay onAudioPlay;
    private Completion completion;
    private TextView textVoice;
    private final static int UPTATE_CURRENT_ITEM = 0;
    private ViewPager mViewPager = null;
    /**
     * Raw ViewPager position of the album. onPageSelected writes it and each auto-refresh tick
     * reads it to post the next page.
     */
    private int mCurrentPagerIndex = 0;
    /**
     * Album auto-advance timer. Touch and the onPause/onResume callbacks pause and resume it, and
     * it is cancelled on detach or replaced by initCountDownTimer.
     */
    AutoRefreshCountDownTimer mAutoRefreshCountDownTimer = null;
    /**
     * Null means no voice playback is in progress; openVoice uses this to choose between starting
     * fresh and resuming after a pause.
     */
    private CountDownTimer voicePlayerTimer;
    private ImageView imagePlayVoice;
    private SeekBar playSeekBar;
    /**
     * Full voice length in ms, as reported to AudioPlay.onStart; it is the seek bar maximum and
     * the base for progress.
     */
    private int mDuration;
    /**
     * Remaining voice time in ms. The countdown lowers it by 1000 per tick, and onVoiceResume
     * restarts the countdown from it.
     */
    private int totalTimeLong = 0;
    private PlaceOrderDialog placeOrderDialog;
    /**
     * Avatar and nickname from the mentor brief-info response, passed as extras to whichever
     * choose screen the order flow opens.
     */
    private String singleIcon;
    private String singleNick;

    /**
     * With no Looper argument the handler binds to the looper of the thread that constructs the
     * fragment, so page changes run there.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Holds the fragment only through a weak reference, so album messages still queued do not keep
     * a closed fragment reachable.
     */
    private static class MyHandler extends android.os.Handler {

        private final WeakReference<SparringDetailInfoFragment> fragmentWeakReference;

        public MyHandler(SparringDetailInfoFragment fragment) {
            fragmentWeakReference = new WeakReference<SparringDetailInfoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPTATE_CURRENT_ITEM:
                    // A nonzero target pages to the next photo with animation; 0 is only sent
                    // after the index reaches Integer.MAX_VALUE, and that jump is made without
                    // animation.
                    if (msg.arg1 != 0) {
                        fragmentWeakReference.get().mViewPager.setCurrentItem(msg.arg1);
                    } else {
                        fragmentWeakReference.get().mViewPager.setCurrentItem(msg.arg1, false);
                    }
                    break;
            }
        }
    }


    /**
     * Pauses album auto-advance while a finger drags the pager and resumes it on release or
     * cancel. Returning false leaves the swipe itself to the ViewPager.
     */
    private View.OnTouchListener mAlbumTouchListner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (mAutoRefreshCountDownTimer != null) {
                        mAutoRefreshCountDownTimer.pause();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mAutoRefreshCountDownTimer != null) {
                        mAutoRefreshCountDownTimer.resume();
                    }
                    break;
            }
            return false;
        }
    };

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before the layout is inflated, so sparringId and the flags are set
        // before initWidget and initData use them; the fragment must be created with an arguments
        // bundle.
        sparringId = getArguments().getString(ARGUMENT_SPARRING_ID);
        hideChatBar = getArguments().getBoolean(ARGUMENT_HIDE_CHAT_BAR, false);
        isFromChooseSparring = getArguments().getBoolean(ARGUMENT_IS_FROM_CHOOSE_SPARRING, false);
        return inflater.inflate(R.layout.sparring_detail_info, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // These four views are handled by the fragment's own onClick; the views below get their
        // own listeners.
        layoutInvite.setOnClickListener(this);
        layoutTypeGirlChat.setOnClickListener(this);
        layoutTypeGirlSparring.setOnClickListener(this);
        layoutMasterSparring.setOnClickListener(this);

        ImageView ivDefaultAlbum = (ImageView) fragmentRootView.findViewById(R.id.iv_sparring_detail_info_album_default_img);
        // Glide shows a bundled default album image, and initViews hides it once real photos
        // arrive.
        Glide.with(getActivity()).load(R.drawable.sparring_detail_info_alumb_default_img).placeholder(R.drawable.sparring_detail_info_alumb_default_img).into(ivDefaultAlbum);

        parentView.findViewById(R.id.iv_sparring_detail_info_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckDoubleClick.isFastDoubleClick())
                    return;
                getActivity().finish();
            }
        });
        parentView.findViewById(R.id.iv_sparring_detail_info_title_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckDoubleClick.isFastDoubleClick())
                    return;
                // The menu opens only after a profile has loaded, because fillData and
                // requestBlackList set which items it shows.
                if (sparringDetailInfoDataModel != null) {
                    mDropdownPopup.show(v);
                }
            }
        });
        parentView.findViewById(R.id.tv_sparring_detail_info_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckDoubleClick.isFastDoubleClick())
                    return;
                // A guest is sent to sign-up with REQUEST_CODE_SIGNUP, so logging in reloads the
                // page. A logged-in user viewing their own profile gets a toast, and anyone else
                // opens the chat.
                if (UserInfoUtil.isLogin()) {
                    if (sparringDetailInfoDataModel != null) {
                        if (isMine()) {
                            CommonUtil.showToast("对不起! 不能跟自己聊天");
                        } else {
                            ChatUserInfo chatUserInfo = new ChatUserInfo();
                            chatUserInfo.setUserId(sparringDetailInfoDataModel.userId);
                            chatUserInfo.setNickname(sparringDetailInfoDataModel.nickName);
                            chatUserInfo.setAvatar(sparringDetailInfoDataModel.avatar);
                            chatUserInfo.setLevel(sparringDetailInfoDataModel.level);
                            chatUserInfo.setIsMentor(sparringDetailInfoDataModel.isMentor);
                            // The peer's id, nickname, avatar, level and mentor flag are saved
                            // through ChatUserInfoUtil before ChatActivity starts. The full
                            // profile, contact list and game list go in as extras along with this
                            // fragment's class name as FROM.
                            ChatUserInfoUtil.addChatUserInfo(getActivity(), chatUserInfo);

                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                            intent.putExtra("userId", sparringDetailInfoDataModel.userId);
                            intent.putExtra("extraOppositeUserInfo", sparringDetailInfoDataModel);
                            intent.putExtra("isFromFindOthersHomePage", true);
                            intent.putExtra("isOppositeMentor", sparringDetailInfoDataModel.isMentor);
                            intent.putExtra("extraPeiwanContactState", sparringDetailInfoDataModel.contactList);
                            intent.putExtra("extraPeiwanGameList", sparringDetailInfoDataModel.gameList);
                            intent.putExtra("FROM", SparringDetailInfoFragment.class.getSimpleName());
                            startActivity(intent);
                        }
                    }
                } else {
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(SparringDetailInfoFragment.this), REQUEST_CODE_SIGNUP);
                }
            }
        });
        parentView.findViewById(R.id.tv_sparring_detail_info_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckDoubleClick.isFastDoubleClick())
                    return;
                if (UserInfoUtil.isLogin()) {
                    // userid is the field initViews fills, so it reflects the most recently parsed
                    // profile.
                    showChoose(userid);
                } else {
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(SparringDetailInfoFragment.this), REQUEST_CODE_SIGNUP);
                }
            }
        });
        parentView.findViewById(R.id.text_all_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckDoubleClick.isFastDoubleClick())
                    return;
                new CommonPageExchange().toSparringAllCommentActivity(new KaiheiHost(SparringDetailInfoFragment.this), sparringId);
            }
        });

        // The dropdown popup must exist before any data is shown, because fillData and
        // requestBlackList set its item visibility. initAlbum runs here and again in fillData.
        initMoreDropdownPopup();
        initAlbum();
        initScrollViewAndTitleBar();
        layoutVoice = (RelativeLayout) parentView.findViewById(R.id.layout_voice_intro);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        // A pull renders the cache again when it matches and then refetches from the server.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * Both animations are reloaded each time the overlay opens, and closeInviteView uses the out
     * animation loaded here, so the overlay has to be opened before it can be closed.
     */
    private void initAnimation() {
        mButtonInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_in);
        mButtonOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_out);
    }

    /**
     * The overlay becomes visible first, then all three buttons run the same in-animation at the
     * same time.
     */
    private void openInviteView() {
        initAnimation();
        layoutInvite.setVisibility(View.VISIBLE);
        layoutTypeGirlChat.startAnimation(mButtonInAnimation);
        layoutTypeGirlSparring.startAnimation(mButtonInAnimation);
        layoutMasterSparring.startAnimation(mButtonInAnimation);
    }

    /**
     * The overlay is hidden before the out-animations start on it and on its three buttons.
     */
    private void closeInviteView() {
        layoutInvite.setVisibility(View.GONE);
        layoutInvite.startAnimation(mButtonOutAnimation);
        layoutTypeGirlChat.startAnimation(mButtonOutAnimation);
        layoutTypeGirlSparring.startAnimation(mButtonOutAnimation);
        layoutMasterSparring.startAnimation(mButtonOutAnimation);
    }

    /**
     * The threshold is dip2px of 480, so the compact title bar appears only after the header area
     * has scrolled away; its back, right-menu and title work like the header's own controls.
     */
    public void initScrollViewAndTitleBar() {
        final float min_scroll = CommonUtil.dip2px(getActivity(), 480);
        CustomForScrollTitleBarScrollView scrollView = (CustomForScrollTitleBarScrollView) fragmentRootView.findViewById(R.id.scroll_view);
        scrollTitleBar = (CommonTitleBar) fragmentRootView.findViewById(R.id.rl_sparring_detail_info_scroll_title_bar);
        scrollTitleBar.setRightImageRes(R.drawable.icon_right_3point);
        scrollTitleBar.setRightImageVisible(View.VISIBLE);
        scrollTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                if (sparringDetailInfoDataModel != null) {
                    mDropdownPopup.show(scrollTitleBar.getRightImageView());
                }
            }
        });
        scrollView.setOnScrollListener(new CustomForScrollTitleBarScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Scroll positions at or past the threshold show the compact bar and any position
                // above it hides the bar, so scrolling back up hides it again.
                if (scrollY >= min_scroll) {
                    scrollTitleBar.setVisibility(View.VISIBLE);
                } else {
                    scrollTitleBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Resumes the album auto-advance that onPause paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAutoRefreshCountDownTimer != null) {
            mAutoRefreshCountDownTimer.resume();
        }
    }

    /**
     * True only when the user is logged in, both the local user model and the viewed profile
     * exist, and their userIds match. Any missing piece gives false, so a guest never counts as
     * the owner.
     */
    private Boolean isMine() {
        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        return UserInfoUtil.isLogin() && userInfoDataModel != null && sparringDetailInfoDataModel != null ? userInfoDataModel.userId.equals(sparringDetailInfoDataModel.userId) : false;
    }

    /**
     * initWidget calls this and fillData calls it again. The adapter is created only once, so
     * later calls reattach the same adapter and listeners to the pager.
     */
    private void initAlbum() {
        llAlbumSlideIndexContainer = (LinearLayout) fragmentRootView.findViewById(R.id.ll_sparring_detail_info_album_slide_container);
        mViewPager = (ViewPager) fragmentRootView.findViewById(R.id.vp_sparring_detail_info_album);
        if (albumViewPagerAdapter == null) {
            albumViewPagerAdapter = new UserAlbumViewPagerAdapter(getActivity(), mAlbum);
        }
        mViewPager.setOnTouchListener(mAlbumTouchListner);
        mViewPager.setAdapter(albumViewPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The raw position is kept for the timer, which pages forward from it.
                mCurrentPagerIndex = position;
                if (mAlbum != null) {
                    // The raw position is reduced to a photo index; with 5 photos, position 503
                    // gives 503 % 5 = 3, so the fourth dot is selected. A negative remainder is
                    // moved back into range by adding the size.
                    int currentIndex = position % mAlbum.size();
                    if (currentIndex < 0) {
                        currentIndex += mAlbum.size();
                    }
                    // Every dot is reset before the current one is marked, so exactly one dot is
                    // selected. This relies on albumSlideIndexImages having one entry per photo.
                    for (ImageView imageView : albumSlideIndexImages) {
                        imageView.setImageResource(R.drawable.banner_slide_index_normal);
                    }
                    albumSlideIndexImages.get(currentIndex).setImageResource(R.drawable.banner_slide_index_select);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The three type buttons stay disabled while the current-order request is running, so repeated
     * taps cannot send duplicate requests. enableTypeClick turns them back on in both the success
     * and the failure callback.
     */
    private void disableTypeClick(){
        layoutTypeGirlChat.setClickable(false);
        layoutTypeGirlSparring.setClickable(false);
        layoutMasterSparring.setClickable(false);
    }

    private void enableTypeClick(){
        layoutTypeGirlChat.setClickable(true);
        layoutTypeGirlSparring.setClickable(true);
        layoutMasterSparring.setClickable(true);
    }

    /**
     * Checks the network first, then posts the user id to the brief-info endpoint. A successful
     * reply sets the avatar and nickname fields and opens the overlay through changeUi. The
     * request is tagged with the class name.
     */
    public void showChoose(final String sUserId) {
        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
            CommonUtil.showToast("网络连接失败，请检查网络后重试!");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", sUserId);
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/v12/mentor/mentorbriefinfo")
                    .params(params)
                    .tag(getClass().getSimpleName())
                    .build(getActivity())
                    .request(new AbstractListener<String>((BaseActivity) getActivity()) {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getInt and getString throw when a key is missing; the catch
                                    // only prints the trace, so the overlay does not open for that
                                    // reply. An empty reply is ignored.
                                    int isGeneral = jsonObject.getInt("isGeneral");
                                    int isMaster = jsonObject.getInt("isMaster");
                                    int isRecreation = jsonObject.getInt("isRecreation");
                                    singleIcon = jsonObject.getString("avatar");
                                    singleNick = jsonObject.getString("nickName");
                                    changeUi(isGeneral,isMaster,isRecreation);

                                } catch (Exception e) {
                                    if (e != null) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // Failures are handed to UIHelper, and the overlay stays closed.
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }
    }

    /**
     * Each flag equal to 1 shows its row and any other value hides it. For example, isGeneral=1,
     * isMaster=0, isRecreation=1 shows girl sparring and girl chat but not master sparring.
     * Nothing happens when the bound views are already gone.
     */
    private void changeUi(final int isGeneral, final int isMaster, final int isRecreation) {
        if(ll_layout_type_girl_sparring!=null){
            if(isGeneral==1){
                ll_layout_type_girl_sparring.setVisibility(View.VISIBLE);
            }else{
                ll_layout_type_girl_sparring.setVisibility(View.GONE);
            }
            if(isMaster==1){
                ll_layout_type_master_sparring.setVisibility(View.VISIBLE);
            }else{
                ll_layout_type_master_sparring.setVisibility(View.GONE);
            }
            if(isRecreation==1){
                ll_layout_type_girl_chat.setVisibility(View.VISIBLE);
            }else{
                ll_layout_type_girl_chat.setVisibility(View.GONE);
            }
            openInviteView();
        }
    }

    /**
     * typeSparring comes from onClick: 3 for girl chat, 1 for girl sparring and 2 for master
     * sparring. Posts the current-order request with no parameters, then routes by type. Every
     * callback path closes the overlay afterwards.
     */
    public void requestCurrentOrder(final int typeSparring) {
        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
            CommonUtil.showToast("网络连接失败，请检查网络后重试!");
        } else {
            Map<String, String> params = new HashMap<>();
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/v12/order/readcurrent")
                    .params(params)
                    .tag(getClass().getSimpleName())
                    .build(getActivity())
                    .request(new AbstractListener<String>((BaseActivity) getActivity()) {

                        @Override
                        public void onStart() {
                            super.onStart();
                            disableTypeClick();
                        }

                        @Override
                        public void onSuccess(String response) {
                            enableTypeClick();
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String orderid = jsonObject.optString("orderid");
                                    String count = jsonObject.optString("count");
                                    // Type 3 needs the service details first, so it goes through
                                    // getGameServiceInfo; types 1 and 2 open the game-choose
                                    // screen directly with sub-service 1 and the sparring user's
                                    // avatar, nickname and id.
                                    if (typeSparring ==  3) {
                                        getGameServiceInfo(typeSparring);
                                    } else {
                                        IntentBuilder.create(getActivity())
                                                .extra("PARAM_SERVICE_TYPE", typeSparring)
                                                .extra("PARAM_SUBSERVICEID", 1)
                                                .extra("PARAM_SINGLE_ICON", singleIcon)
                                                .extra("PARAM_SINGLE_NICK", singleNick)
                                                .extra("PARAM_SINGLE_ID", userid)
                                                .startActivity(SparringGameChooseActivity.class);
                                    }

                                } catch (Exception e) {
                                    if (e != null) {
                                        e.printStackTrace();
                                    }
                                } finally {
                                    // Runs even when the reply fails to parse, so the overlay
                                    // never stays open after a non-empty reply.
                                    closeInviteView();
                                }
                            } else {
                                // An empty reply takes the same direct route to game choose,
                                // whatever the type.
                                IntentBuilder.create(getActivity())
                                        .extra("PARAM_SERVICE_TYPE", typeSparring)
                                        .extra("PARAM_SUBSERVICEID", 1)
                                        .extra("PARAM_SINGLE_ICON", singleIcon)
                                        .extra("PARAM_SINGLE_NICK", singleNick)
                                        .extra("PARAM_SINGLE_ID", userid)
                                        .startActivity(SparringGameChooseActivity.class);
                                    closeInviteView();
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            enableTypeClick();
                            // On a network failure the game-choose screen still opens, but it gets
                            // only the service type, without the user's avatar, nickname or id.
                            IntentBuilder.create(getActivity())
                                    .extra("PARAM_SERVICE_TYPE", typeSparring)
                                    .startActivity(SparringGameChooseActivity.class);
                            closeInviteView();
                        }
                    });
        }
    }

    /**
     * id is the service type passed in from requestCurrentOrder and is sent as mentorType,
     * together with a fixed gameId and the viewed userid. The reply's own mentorType decides which
     * field is read and whether a screen opens.
     */
    private void getGameServiceInfo(final int id) {
        Map<String, String> map = new HashMap<>();
        map.put("mentorType", String.valueOf(id));
        map.put("gameId", "5");
        map.put("userId", userid);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/game/gameserviceinfo")
                .params(map)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(new AbstractListener<String>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int type = object.getInt("mentorType");
                            String region = object.getString("region");
                            String level = "";
                            String service = "";
                            // mentorType 2 reads "level" and every other type reads "service"; the
                            // value not read stays an empty string. getString throws JSONException
                            // when its key is absent, and the catch below only prints it.
                            switch (type) {
                                case 2:
                                    level = object.getString("level");
                                    break;
                                default:
                                    service = object.getString("service");
                                    break;
                            }
                            // Only mentorType 3 starts SparringChooseServiceActivity, with the
                            // service text, the type, the id as GAMEID and the sparring user's
                            // details; any other type opens nothing.
                            switch (type){
                                case 3:
                                    IntentBuilder.create(getActivity())
                                            .extra("SERVICE", service)
                                            .extra("TYPE", type)
                                            .extra("GAMEID", String.valueOf(id))
                                            .extra("GAMENAME", "妹子聊天")
                                            .extra("PARAM_SUBSERVICEID", 1)
                                            .extra("PARAM_SINGLE_ICON", singleIcon)
                                            .extra("PARAM_SINGLE_NICK", singleNick)
                                            .extra("PARAM_SINGLE_ID", userid)
                                            .startActivity(SparringChooseServiceActivity.class);
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * Any earlier timer is cancelled first, so reloading the profile never leaves two timers
     * paging the album. The new one is built with 5 * 1000 ms and started at once.
     */
    private void initCountDownTimer() {
        if (mAutoRefreshCountDownTimer != null) {
            mAutoRefreshCountDownTimer.cancel();
        }
        mAutoRefreshCountDownTimer = new AutoRefreshCountDownTimer(5 * 1000) {

            @Override
            public void onTick() {
                Message msg = new Message();
                msg.what = UPTATE_CURRENT_ITEM;
                // The bound check keeps mCurrentPagerIndex + 1 from overflowing. For example,
                // index 400 posts 401, and only Integer.MAX_VALUE wraps to 0.
                if (mCurrentPagerIndex < Integer.MAX_VALUE) {
                    msg.arg1 = mCurrentPagerIndex + 1;
                } else {
                    msg.arg1 = 0;
                }
                mHandler.sendMessage(msg);
            }
        };
        mAutoRefreshCountDownTimer.start();
    }

    /**
     * Renders the cached "userinfo.data" entry first, then always asks the server for fresh data,
     * so a matching cache is shown at once and later replaced.
     */
    @Override
    public void initData() {
        super.initData();
        String userInfoDataModelStr = PersetCacheUtils.getPersetData(getActivity(), "userinfo.data");
        if (!StringUtils.isEmpty(userInfoDataModelStr)) {
            OtherUserInfoDataModel cachedDataModel = JsonUtil.parseObj(OtherUserInfoDataModel.class, userInfoDataModelStr);
            // The cached entry is only rendered when it belongs to the user being viewed.
            if (cachedDataModel != null && TextUtils.equals(cachedDataModel.userId, sparringId)) {
                initViews(userInfoDataModelStr);
            }
        }
        getSparringDetailInfo();
    }

    /**
     * The spinner is turned on only if a pull has not already turned it on. The profile is posted
     * with "fid", and the spinner is turned off in both the response and the error callback,
     * including when the response is null.
     */
    private void getSparringDetailInfo() {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> params = new HashMap<>();
        params.put("fid", sparringId);
        CommonRequest<Feed<String>> commonRequest = new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v14/user/getmentorinfo", params, new TypeReference<Feed<String>>() {
        }
                .getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    if (response.success()) {
                        // response.data is the profile as a JSON string, parsed the same way as
                        // the cached copy.
                        initViews(response.data);
                    } else {
                        CommonUtil.showToast(response.message);
                    }
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                UIHelper.onErrorResponse(volleyError);
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(commonRequest);
    }

    /**
     * The parse result always replaces the model, so an unparsable payload sets it to null and
     * leaves the rest of the page as it was. Album URLs are wrapped into Photo objects, and an
     * empty list only brings back the default image.
     */
    private void initViews(String userInfoDataModelStr) {
        sparringDetailInfoDataModel = JsonUtil.parseObj(OtherUserInfoDataModel.class, userInfoDataModelStr);
        if (sparringDetailInfoDataModel != null) {
            userid = sparringDetailInfoDataModel.userId;
            fillData();
            List<Photo> tempAlbum = new ArrayList<Photo>();
            if (sparringDetailInfoDataModel != null && sparringDetailInfoDataModel.albumList != null && sparringDetailInfoDataModel.albumList.size() > 0) {
                for (int i = 0; i < sparringDetailInfoDataModel.albumList.size(); i++) {
                    Photo photo = new Photo();
                    photo.setUrl(sparringDetailInfoDataModel.albumList.get(i));
                    tempAlbum.add(photo);
                }
            }
            if (tempAlbum != null && tempAlbum.size() > 0) {
                // The album and its adapter are replaced together. The dots are rebuilt before
                // setCurrentItem, because the page change calls onPageSelected, which indexes
                // albumSlideIndexImages with the new size.
                mAlbum = tempAlbum;
                albumViewPagerAdapter.update(mAlbum);
                fragmentRootView.findViewById(R.id.iv_sparring_detail_info_album_default_img).setVisibility(View.GONE);
                createSlidePoint(mAlbum.size());
                if (mAlbum != null && mAlbum.size() > 0) {
                    // start far from page 0 so the album can be swiped in both directions
                    mCurrentPagerIndex = mAlbum.size() * 100;
                    // With 4 photos the index becomes 400, and 400 % 4 = 0 selects the first photo
                    // and its dot.
                    mViewPager.setCurrentItem(mCurrentPagerIndex);
                    // With a single photo no auto-advance timer is started.
                    if (mAlbum.size() > 1) {
                        initCountDownTimer();
                    }
                } else if (mAutoRefreshCountDownTimer != null) {
                    mAutoRefreshCountDownTimer.cancel();
                }
            } else {
                fragmentRootView.findViewById(R.id.iv_sparring_detail_info_album_default_img).setVisibility(View.VISIBLE);
            }
        }
    }

    private RelativeLayout layoutPopular;
    private TextView textPopularNumber;
    private ImageView imageActivityNumber;

    /**
     * Returns early when the fragment is no longer attached, since network replies can arrive
     * after the screen has closed. Otherwise it finds the popularity views, fills every section
     * from the model and sets the visibility of the owner and guest controls.
     */
    private void fillData() {
        if (getActivity() == null || isDetached()) {
            return;
        }
        layoutPopular = (RelativeLayout) fragmentRootView.findViewById(R.id.layout_popular_number);
        layoutPopular.setOnClickListener(this);
        textPopularNumber = (TextView) fragmentRootView.findViewById(R.id.text_popular_number);
        imageActivityNumber = (ImageView) fragmentRootView.findViewById(R.id.image_activity_number);
        praiseLayout = (BezierLayout) fragmentRootView.findViewById(R.id.praise_layout);
        if (sparringDetailInfoDataModel != null) {
            // The popularity text is later parsed back into an int when a like succeeds, so it
            // must stay a plain number.
            textPopularNumber.setText(sparringDetailInfoDataModel.popularity);

            fragmentRootView.findViewById(R.id.layout_popular_number).setVisibility(View.VISIBLE);

            // fship "2" shows delete friend and "0" shows add friend; any other value hides both.
            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_delete_friend, TextUtils.equals(sparringDetailInfoDataModel.fship, "2") ? View.VISIBLE : View.GONE);
            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_add_friend, TextUtils.equals(sparringDetailInfoDataModel.fship, "0") ? View.VISIBLE : View.GONE);
            // 昵称
            ((TextView) fragmentRootView.findViewById(R.id.tv_sparring_detail_info_nickname)).setText(sparringDetailInfoDataModel.nickName);
            // 等级
            ((TextView) fragmentRootView.findViewById(R.id.tv_sparring_detail_info_dengji)).setText(sparringDetailInfoDataModel.level);
            // 地址
            if (!TextUtils.isEmpty(sparringDetailInfoDataModel.location)) {
                fragmentRootView.findViewById(R.id.tv_sparring_detail_info_location).setVisibility(View.VISIBLE);
                ((TextView) fragmentRootView.findViewById(R.id.tv_sparring_detail_info_location)).setText(sparringDetailInfoDataModel.location);
            } else {
                fragmentRootView.findViewById(R.id.tv_sparring_detail_info_location).setVisibility(View.GONE);
            }
            // 年龄
            TextView tvGender = (TextView) fragmentRootView.findViewById(R.id.tv_sparring_detail_info_gender);
            // The gender view shows the age computed from the birthday; sex "1" gets the male icon
            // and any other value the female icon, with a 2 dp gap.
            tvGender.setText(DateUtil.getCurrentAgeByBirthdate(sparringDetailInfoDataModel.birthday));
            if (TextUtils.equals(sparringDetailInfoDataModel.sex, "1")) {
                tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_detail_info_gender_male_icon, 0, 0, 0);
            } else {
                tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sparring_detail_info_gender_female_icon, 0, 0, 0);
            }
            tvGender.setCompoundDrawablePadding(CommonUtil.dip2px(getActivity(), 2));
            // 个性签名
            TextView textSignature = (TextView) fragmentRootView.findViewById(R.id.text_sparring_sign);
            if (TextUtils.isEmpty(sparringDetailInfoDataModel.signature)) {
                textSignature.setVisibility(View.GONE);
            } else {
                textSignature.setVisibility(View.VISIBLE);
                textSignature.setText(sparringDetailInfoDataModel.signature);
            }

            // Each section clears and rebuilds its own container, so a refresh does not duplicate
            // rows. The dialog is created only on the first load.
            initUserTag(sparringDetailInfoDataModel.tagList);
            initPlaceOrderDialog();
            initService();
            initComment();
            initAlbum();
            initVoice();

            // Re-queries the blacklist after each load so the menu shows either "pull black" or
            // "remove black" for this profile.
            requestBlackList();
            scrollTitleBar.setTitle(sparringDetailInfoDataModel.nickName);
            // The more button and the chat/order bar are hidden when the argument asks for it, on
            // the user's own profile, or when opened from the sparring chooser.
            if (hideChatBar || isMine() || isFromChooseSparring) {
                fragmentRootView.findViewById(R.id.iv_sparring_detail_info_title_more).setVisibility(View.GONE);
                fragmentRootView.findViewById(R.id.ll_sparring_detail_info_operation_container).setVisibility(View.GONE);
                scrollTitleBar.setRightImageVisible(View.GONE);
            } else {
                fragmentRootView.findViewById(R.id.iv_sparring_detail_info_title_more).setVisibility(View.VISIBLE);
                fragmentRootView.findViewById(R.id.ll_sparring_detail_info_operation_container).setVisibility(View.VISIBLE);
                scrollTitleBar.setRightImageVisible(View.VISIBLE);
            }
            // Runs after the block above, so a guest never sees the more button, whichever branch
            // ran.
            if(!UserInfoUtil.isLogin()){
                fragmentRootView.findViewById(R.id.iv_sparring_detail_info_title_more).setVisibility(View.GONE);
                scrollTitleBar.setRightImageVisible(View.GONE);
            }

            // Opens the grade detail screen with the whole profile model as
            // argumentServiceDataModel.
            fragmentRootView.findViewById(R.id.layout_basic_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), SparringGradeDetailActivity.class);
                    intent.putExtra("argumentServiceDataModel", sparringDetailInfoDataModel);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns without touching the voice row when there is no mentor info, so the row keeps
     * whatever visibility it had before. An empty voice URL hides the row.
     */
    private void initVoice() {
        if (sparringDetailInfoDataModel == null || sparringDetailInfoDataModel.mentorInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(sparringDetailInfoDataModel.mentorInfo.voice)) {
            layoutVoice.setVisibility(View.GONE);
        } else {
            layoutVoice.setVisibility(View.VISIBLE);
            textVoice = (TextView) fragmentRootView.findViewById(R.id.text_intro_name);
            imagePlayVoice = (ImageView) fragmentRootView.findViewById(R.id.image_play_voice);
            playSeekBar = (SeekBar) fragmentRootView.findViewById(R.id.play_seek_bar);
            //init playing icon;
            imagePlayVoice.setImageResource(R.drawable.icon_image_play_voice);
            // The view tag holds the drawable id as the playback state: the play icon or the white
            // start icon means idle or paused, and the stop icon means playing.
            imagePlayVoice.setTag(R.drawable.icon_image_play_voice);
            fragmentRootView.findViewById(R.id.layout_voice_intro).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckDoubleClick.isFastDoubleClick())
                        return;
                    checkPermition();
                }
            });
        }
    }


    /**
     * Plays right away when storage permission is already held; otherwise it asks EasyPermissions
     * for write and read access with request code 0 and starts nothing here.
     */
    private void checkPermition() {
        if (PermissionUtils.hasReadAndWriteExternalStoragePermission(getActivity(), false)) {
            openVoice();
        } else {
            EasyPermissions.requestPermissions(getActivity(), "当前需要你授予文件读写权限", 0,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * An idle or paused tag starts playback when no countdown exists and resumes it when one does;
     * a playing tag pauses it. The casts need the tag set in initVoice.
     */
    private void openVoice() {
        if ((int) imagePlayVoice.getTag() == R.drawable.icon_image_play_voice
                || (int) imagePlayVoice.getTag() == R.drawable.icon_start_play_white) {
            if (voicePlayerTimer == null) {
                onVoiceStart();
            } else {
                onVoiceResume();
            }
        } else {
            onVoicePause();
        }
    }

    /**
     * New listeners are made for each start. AudioPlay.onStart receives the duration and starts
     * the countdown, and Completion releases the player and resets the row.
     */
    private void onVoiceStart() {
        onAudioPlay = new AudioPlay();
        completion = new Completion();
        if (audioUtils != null) {
            audioUtils.startPlayAudioFromNet(sparringDetailInfoDataModel.mentorInfo.voice, onAudioPlay, completion);
        }

    }

    /**
     * Pauses the audio and its countdown but keeps voicePlayerTimer and totalTimeLong, so the next
     * tap resumes from the same point. The timer exists here because the stop icon that leads to
     * this method is set only when it is created.
     */
    private void onVoicePause() {
        if (audioUtils != null) {
            audioUtils.pausePlayAudio();
            voicePlayerTimer.cancel();
        }
        layoutVoice.setBackgroundColor(getResources().getColor(R.color.cor5));
        textVoice.setTextColor(getResources().getColor(R.color.white));
        imagePlayVoice.setImageResource(R.drawable.icon_start_play_white);
        imagePlayVoice.setTag(R.drawable.icon_start_play_white);
    }

    /**
     * Restarts the countdown from the remaining time. For example, a pause with 7000 ms left
     * starts a new 7000 ms countdown, while 0 restarts nothing.
     */
    private void onVoiceResume() {
        if (audioUtils != null) {
            audioUtils.resumePlayAudio();
        }
        if (totalTimeLong > 0) {
            startVoicePlayCountDown(totalTimeLong);
        }
    }

    /**
     * Nulling the timer makes the next tap start a fresh playback. The view reset is skipped once
     * the fragment is detached or destroyed, but the audio is still stopped.
     */
    private void onVoiceStop() {
        if (audioUtils != null) {
            audioUtils.stopPlayAudio();
        }
        if (voicePlayerTimer != null) {
            voicePlayerTimer.cancel();
            voicePlayerTimer = null;
        }
        if (getActivity() == null || isDetached() || layoutVoice == null) {
            return;
        }
        layoutVoice.setBackgroundColor(getResources().getColor(R.color.white));
        textVoice.setTextColor(getResources().getColor(R.color.cor1));
        imagePlayVoice.setImageResource(R.drawable.icon_image_play_voice);
        imagePlayVoice.setTag(R.drawable.icon_image_play_voice);
        playSeekBar.setVisibility(View.INVISIBLE);
        textVoice.setText("语音介绍");
    }

    /**
     * Switches the row to its playing look, replaces any running countdown and stores the duration
     * as the remaining time. The timer ticks once per second and calls onVoiceStop when it
     * finishes.
     */
    private void startVoicePlayCountDown(int duration) {
        if (getActivity() == null ||
                isDetached() ||
                layoutVoice == null) {
            return;
        }
        layoutVoice.setBackgroundColor(getResources().getColor(R.color.cor5));
        textVoice.setTextColor(getResources().getColor(R.color.white));
        imagePlayVoice.setImageResource(R.drawable.icon_image_stop_voice);
        imagePlayVoice.setTag(R.drawable.icon_image_stop_voice);
        playSeekBar.setVisibility(View.VISIBLE);

        if (voicePlayerTimer != null) {
            voicePlayerTimer.cancel();
            voicePlayerTimer = null;
        }
        totalTimeLong = duration;
        voicePlayerTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick takes 1000 ms off while more than 1000 remain. For a 15000 ms clip,
                // the first tick leaves 14000 and shows 00：14 with progress 1000, and the count
                // never drops below 1000 before onFinish.
                if (totalTimeLong > 1000) {
                    totalTimeLong -= 1000;
                    textVoice.setText(formatVoiceDuration(totalTimeLong));
                }
                // Progress is measured from mDuration, so a resumed countdown continues from where
                // the paused one stopped.
                playSeekBar.setProgress(mDuration - totalTimeLong);
            }

            @Override
            public void onFinish() {
                onVoiceStop();
            }
        };
        voicePlayerTimer.start();

    }

    /**
     * Hours are dropped by the modulo and minutes and seconds are padded to two digits with a
     * full-width colon. For example, 65000 ms gives 01：05, and 3725000 ms gives 02：05.
     */
    private String formatVoiceDuration(int duration) {
        long minute = (duration % (1000 * 60 * 60)) / (1000 * 60);
        long second = (duration % (1000 * 60)) / (1000);
        StringBuffer sb = new StringBuffer();
        sb.append((String.valueOf(minute).length() == 1) ? "0" + minute : minute).append("：").append((String.valueOf(second).length() == 1) ? "0" + second : second);
        return sb.toString();
    }

    /**
     * With no tags, the tag container and its divider are hidden. Otherwise each tag gets an
     * inflated chip with its text and colors and a click that shows its alert.
     */
    private void initUserTag(List<OtherUserInfoDataModel.TagModel> tagList) {
        LinearLayout infoTagRootContainer = (LinearLayout) fragmentRootView.findViewById(R.id.ll_sparring_detail_info_tag_container);
        if (tagList == null || tagList.isEmpty()) {
            infoTagRootContainer.setVisibility(View.GONE);
            fragmentRootView.findViewById(R.id.layout_tag_spilit).setVisibility(View.GONE);
            return;
        }
        infoTagRootContainer.setVisibility(View.VISIBLE);
        fragmentRootView.findViewById(R.id.layout_tag_spilit).setVisibility(View.VISIBLE);
        infoTagRootContainer.removeAllViews();

        for (final OtherUserInfoDataModel.TagModel tagModel : tagList) {
            // Inflated with no parent, so the item's root layout params from XML are not applied
            // when it is added.
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.layout_game_tag_item, null);

            TextView textTag = (TextView) itemView.findViewById(R.id.text_tag_name);
            textTag.setText(tagModel.text);
            // Colors come without the leading '#', for example "FF6600" becomes "#FF6600";
            // Color.parseColor throws IllegalArgumentException on a value it cannot read.
            textTag.setTextColor(Color.parseColor("#" + tagModel.textColor));

            int roundRadius = getResources().getDimensionPixelOffset(R.dimen.view_margin_default); // 圆角半径
            int fillColor = Color.parseColor("#" + tagModel.bgColor);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(fillColor);
            gradientDrawable.setCornerRadius(roundRadius);

            textTag.setBackgroundDrawable(gradientDrawable);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CheckDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    // Shows the tag's alert title and content with a single dismiss button and no
                    // listener.
                    AlertDialogManager.getInstance().showAlertDialog(getActivity(), tagModel.alert.title, tagModel.alert.content, null, "知道了");
                }
            });

            infoTagRootContainer.addView(itemView);
        }
    }

    /**
     * Hides the comment section when the evaluation list is null or empty; otherwise it rebuilds
     * one row per comment.
     */
    private void initComment() {
        if (sparringDetailInfoDataModel == null) {
            return;
        }
        LinearLayout llCommentRootContainer = (LinearLayout) fragmentRootView.findViewById(R.id.ll_sparring_detail_info_comment_root_container);
        if (sparringDetailInfoDataModel.evaluation == null || sparringDetailInfoDataModel.evaluation.isEmpty()) {
            llCommentRootContainer.setVisibility(View.GONE);
            return;
        }
        llCommentRootContainer.setVisibility(View.VISIBLE);
        LinearLayout llCommentContentContainer = (LinearLayout) fragmentRootView.findViewById(R.id.ll_sparring_detail_info_comment_content_container);
        llCommentContentContainer.removeAllViews();
        for (SparringCommentDataModel sparringCommentDataModel : sparringDetailInfoDataModel.evaluation) {
            View commentItemView = getActivity().getLayoutInflater().inflate(R.layout.sparring_detail_info_comment_item, llCommentContentContainer, false);

            // The avatar URL is passed through makeLargeAvatarImageUrl, and default_img is set for
            // the image loader's placeholder options.
            ImageLoader.getInstance().displayImage(
                    ImageUtil.makeLargeAvatarImageUrl(sparringCommentDataModel.avatar),
                    ((ImageView) commentItemView.findViewById(R.id.iv_sparring_detail_info_comment_item_avatar)),
                    ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false),
                    null);
            ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_nickname)).setText(sparringCommentDataModel.userName);
            ((RatingBar) commentItemView.findViewById(R.id.rb_sparring_detail_info_comment_item_rating)).setRating(sparringCommentDataModel.stars);
            ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_time)).setText(DateUtil.formatDate2(new Date(Long.parseLong(sparringCommentDataModel.dateTime) * 1000)));
            ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_game_name)).setText(sparringCommentDataModel.gameName);
            ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_service_name)).setText(sparringCommentDataModel.skillName);
            // The comment text must be non-null; a comment of only whitespace hides the content
            // line.
            if (!TextUtils.isEmpty(sparringCommentDataModel.comment.trim())) {
                ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_content)).setText(sparringCommentDataModel.comment.trim());
                commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_content).setVisibility(View.VISIBLE);
            } else {
                commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_content).setVisibility(View.GONE);
            }

            llCommentContentContainer.addView(commentItemView);
        }
    }

    /**
     * Rebuilds the game list from scratch. Each game row shows its icon, title and stars plus a
     * strip of 18 dp service icons, and tapping a row opens that game's detail.
     */
    private void initService() {
        if (sparringDetailInfoDataModel == null) {
            return;
        }
        LinearLayout layoutGameContainer = (LinearLayout) fragmentRootView.findViewById(R.id.ll_sparring_detail_info_game_container);
        layoutGameContainer.removeAllViews();

        if (sparringDetailInfoDataModel.gameList == null || sparringDetailInfoDataModel.gameList.isEmpty()) {
            layoutGameContainer.setVisibility(View.GONE);
            return;
        }
        layoutGameContainer.setVisibility(View.VISIBLE);

        for (final GameItemModel gameItemModel : sparringDetailInfoDataModel.gameList) {
            View serviceItemView = getActivity().getLayoutInflater().inflate(R.layout.sparring_detail_info_game_item, layoutGameContainer, false);

            ImageView imageGameIcon = (ImageView) serviceItemView.findViewById(R.id.iv_sparring_detail_info_game_item_photo);
            ImageLoader.getInstance().displayImage(
                    gameItemModel.icon,
                    imageGameIcon, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false),
                    null);

            ((TextView) serviceItemView.findViewById(R.id.tv_sparring_detail_info_game_item_name)).setText(gameItemModel.title);
            ((RatingBar) serviceItemView.findViewById(R.id.rb_sparring_detail_info_service_item_rating)).setRating(gameItemModel.stars);

            LinearLayout llServiceGameContainer = (LinearLayout) serviceItemView.findViewById(R.id.ll_sparring_detail_info_service_item_game_container);
            llServiceGameContainer.removeAllViews();
            if (gameItemModel.services == null || gameItemModel.services.isEmpty()) {
                llServiceGameContainer.setVisibility(View.GONE);
            } else {
                llServiceGameContainer.setVisibility(View.VISIBLE);
                // Each service icon is an ImageView made in code with a fixed 18 dp square and a
                // right margin taken from margin_reborn_10.
                for (GameItemModel.ServiceItem serviceItem : gameItemModel.services) {
                    int gameIconSize = CommonUtil.dip2px(getActivity(), 18);
                    ImageView ivGameIcon = new ImageView(getActivity());
                    ivGameIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    LinearLayout.LayoutParams ivGameIconParam = new LinearLayout.LayoutParams(gameIconSize, gameIconSize);
                    ivGameIconParam.rightMargin = (int) getResources().getDimension(R.dimen.margin_reborn_10);
                    ivGameIcon.setLayoutParams(ivGameIconParam);
                    ImageLoader.getInstance().displayImage(
                            serviceItem.icon,
                            ivGameIcon, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false),
                            null);

                    llServiceGameContainer.addView(ivGameIcon);
                }
            }

            serviceItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckDoubleClick.isFastDoubleClick())
                        return;
                    // Passes sparringId, the game id, false and isFromChooseSparring, so a detail
                    // opened from the chooser keeps that mode.
                    new CommonPageExchange().toSparringGameDetail(new KaiheiHost(SparringDetailInfoFragment.this), sparringId, gameItemModel.gameId, false, isFromChooseSparring);
                }
            });

            layoutGameContainer.addView(serviceItemView);
        }

        // A last check that hides the container if no row ended up in it.
        if (layoutGameContainer.getChildCount() <= 0) {
            layoutGameContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The order dialog is built once from the first model that loads; later refreshes keep it.
     */
    private void initPlaceOrderDialog() {
        if (placeOrderDialog == null && sparringDetailInfoDataModel != null) {
            placeOrderDialog = PlaceOrderDialog.newInstance(sparringDetailInfoDataModel);
        }
    }

    /**
     * Every branch dismisses the popup after starting its action. Pulling black and deleting a
     * friend ask for confirmation first, while removing black and adding a friend go straight to
     * the server.
     */
    private void initMoreDropdownPopup() {
        mDropdownPopup = new DropdownPopup(getActivity(), R.layout.other_homepage_dropdown);
        mDropdownPopup.setOnItemClickListener(new DropdownPopup.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                switch (v.getId()) {
                    case R.id.other_homepage_pull_black:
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
                    case R.id.other_homepage_remove_black:
                        removeBlackList();
                        mDropdownPopup.dismiss();
                        break;
                    case R.id.other_homepage_report:
                        Intent intent = new Intent(getActivity(), SparringReportActivity.class);
                        // Report uses the profile's userId, while the blacklist calls use its id
                        // field.
                        intent.putExtra("userId", sparringDetailInfoDataModel.userId);
                        startActivity(intent);
                        mDropdownPopup.dismiss();
                        break;
                    case R.id.other_homepage_add_friend:
                        if (UserInfoUtil.isLogin()) {
                            // The loading view shown here is hidden by applayAddFriend's response
                            // or error callback.
                            showLoadingView();
                            applayAddFriend(sparringDetailInfoDataModel.userId);
                        } else {
                            new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(SparringDetailInfoFragment.this), REQUEST_CODE_SIGNUP);
                        }
                        mDropdownPopup.dismiss();
                        break;
                    case R.id.other_homepage_delete_friend:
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
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the local user's id, the profile's id as blackId and the access token as content. The
     * local user model must exist, since its userId is read without a check.
     */
    final void addBlackList() {
        if (sparringDetailInfoDataModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);
            params.put("blackId", sparringDetailInfoDataModel.id);
            params.put("content", KaiheiApplication.getInstance().getUserAccessToken());
            CommonRequest<Feed<String>> commonRequest = new CommonRequest<>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/user/addBlackList", params, new TypeReference<Feed<String>>() {
            }
                    .getType(), new Response.Listener<Feed<String>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(Feed<String> response) {
                    if (response != null && response.success()) {
                        CommonUtil.showToast("拉黑成功!");
                        // On success the menu state is fetched again instead of being flipped
                        // locally.
                        requestBlackList();
                    } else if (response != null) {
                        CommonUtil.showToast(response.message);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    UIHelper.onErrorResponse(volleyError);
                }
            });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(commonRequest);
        }
    }

    /**
     * Same request shape as addBlackList but to removeBlackList; on success it re-queries the list
     * so the menu flips back.
     */
    private void removeBlackList() {
        if (sparringDetailInfoDataModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);
            params.put("blackId", sparringDetailInfoDataModel.id);
            params.put("content", KaiheiApplication.getInstance().getUserAccessToken());
            CommonRequest<Feed<String>> commonRequest = new CommonRequest<>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/user/removeBlackList", params, new TypeReference<Feed<String>>() {
            }
                    .getType(), new Response.Listener<Feed<String>>() {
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
                public void onErrorResponse(VolleyError volleyError) {
                    UIHelper.onErrorResponse(volleyError);
                }
            });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(commonRequest);
        }
    }

    /**
     * Deletes the friendship using the profile's userId. Any non-error reply shows the server
     * message and reloads the page through initData so fship and the friend menu items update; an
     * error reloads nothing.
     */
    final void deleteFriends() {
        if (sparringDetailInfoDataModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("fid", sparringDetailInfoDataModel.userId);
            params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());
            CommonRequest<Feed<String>> commonRequest = new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/friend/delete", params, new TypeReference<Feed<String>>() {
            }
                    .getType(), new Response.Listener<Feed<String>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(Feed<String> response) {
                    if (response != null) {
                        CommonUtil.showToast(response.message);
                    }
                    initData();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    UIHelper.onErrorResponse(volleyError);
                }
            });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(commonRequest);
        }
    }

    /**
     * Runs only with a local user model. It downloads the user's whole blacklist and searches it
     * for this profile: a match shows "remove black" and hides "pull black", and no match or an
     * empty list does the reverse.
     */
    private void requestBlackList() {
        if (KaiheiApplication.getInstance().getUserInfoDataModel() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);
            CommonRequest<Feed<List<BlackUserInfo>>> commonRequest = new CommonRequest<>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/user/blackList", params, new TypeReference<Feed<List<BlackUserInfo>>>() {
            }
                    .getType(), new Response.Listener<Feed<List<BlackUserInfo>>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(Feed<List<BlackUserInfo>> response) {

                    // A null response leaves the menu as it was, and each branch checks the popup
                    // because onDestroy sets it to null while a reply may still be in flight.
                    if (response != null) {
                        List<BlackUserInfo> mBlackDataList = response.data;
                        if (mBlackDataList != null && !mBlackDataList.isEmpty()) {
                            if (mBlackDataList.size() > 0) {
                                if (isPersonInBlackList(mBlackDataList)) {
                                    if (mDropdownPopup != null) {
                                        mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black,
                                                View.GONE);
                                        mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black,
                                                View.VISIBLE);
                                    }
                                } else {
                                    if (mDropdownPopup != null) {
                                        mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black,
                                                View.VISIBLE);
                                        mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black,
                                                View.GONE);
                                    }
                                }
                            } else {
                                if (mDropdownPopup != null) {
                                    mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black,
                                            View.VISIBLE);
                                    mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black,
                                            View.GONE);
                                }
                            }
                        } else {
                            if (mDropdownPopup != null) {
                                mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black,
                                        View.VISIBLE);
                                mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black,
                                        View.GONE);
                            }
                        }
                    }

                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    UIHelper.onErrorResponse(volleyError);
                }
            });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(commonRequest);
        }

    }

    /**
     * Linear search comparing each entry's blackId with the profile's id. Without a loaded profile
     * it returns false, and the first match ends the loop.
     */
    private boolean isPersonInBlackList(List<BlackUserInfo> mBlackDataList) {
        boolean isExist = false;

        if (mBlackDataList == null) {
            isExist = false;
        } else {
            if (sparringDetailInfoDataModel != null) {
                for (int i = 0; i < mBlackDataList.size(); i++) {
                    if (mBlackDataList.get(i).getBlackId().equals(sparringDetailInfoDataModel.id)) {
                        isExist = true;
                        break;
                    }
                }
            }
        }
        return isExist;
    }

    /**
     * Clears the old dots and adds size new ones; dot 0 starts selected and each later dot gets a
     * 5 dp left margin. For example, size 3 gives one selected dot and two normal ones.
     */
    private void createSlidePoint(int size) {
        llAlbumSlideIndexContainer.removeAllViews();
        albumSlideIndexImages.clear();
        for (int i = 0; i < size; i++) {
            ImageView slideIndexImageView = new ImageView(getActivity());
            LinearLayout.LayoutParams slideIndexImageViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            if (i != 0) {
                slideIndexImageViewLayoutParams.leftMargin = CommonUtil.dip2px(getActivity(), 5);
                slideIndexImageView.setImageResource(R.drawable.banner_slide_index_normal);
            } else {
                slideIndexImageView.setImageResource(R.drawable.banner_slide_index_select);
            }
            slideIndexImageView.setLayoutParams(slideIndexImageViewLayoutParams);

            llAlbumSlideIndexContainer.addView(slideIndexImageView);
            albumSlideIndexImages.add(slideIndexImageView);
        }
    }

    /**
     * Sends a single id as userIds with the access token. Only a successful reply shows the server
     * message, and the loading view is hidden on every reply or error. Returns the time the
     * request was queued, not when it finished.
     */
    private Long applayAddFriend(String userId) {

        Map<String, String> params = new HashMap<>();
        params.put("userIds", userId);
        params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());
        CommonRequest<Feed<String>> commonRequest = new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/friend/addTeamFriend", params, new TypeReference<Feed<String>>() {
        }
                .getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed<String> response) {
                hideLoadingView();
                if (response != null && response.success()) {
                    CommonUtil.showToast(response.message);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingView();
                UIHelper.onErrorResponse(volleyError);
            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(commonRequest);
        return System.currentTimeMillis();
    }

    /**
     * Pauses album paging while the fragment is not in the foreground; onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAutoRefreshCountDownTimer != null) {
            mAutoRefreshCountDownTimer.pause();
        }
    }

    /**
     * Cancels album paging for good once the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mAutoRefreshCountDownTimer != null) {
            mAutoRefreshCountDownTimer.cancel();
        }
    }

    /**
     * Stops any audio and the voice countdown, then clears the animations, album lists, popup and
     * adapter. Later callbacks therefore meet these fields as null, which is why several of them
     * check for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioUtils != null) {
            audioUtils.stopPlayAudio();
            audioUtils = null;
        }
        if (voicePlayerTimer != null) {
            voicePlayerTimer.cancel();
            voicePlayerTimer = null;
        }
        mButtonInAnimation = null;
        mButtonOutAnimation = null;
        albumSlideIndexImages = null;
        mAlbum = null;
        appriseTimer = null;
        mDropdownPopup = null;
        albumViewPagerAdapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the sign-up guide reloads the page; every other request code or
        // result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SIGNUP:
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_invite:
                closeInviteView();
                break;
            case R.id.layout_type_girl_chat:
                // Girl chat maps to type 3, girl sparring to 1 and master sparring to 2;
                // getGameServiceInfo handles only type 3.
                requestCurrentOrder(3);
                break;
            case R.id.layout_type_girl_sparring:
                requestCurrentOrder(1);
                break;
            case R.id.layout_type_master_sparring:
                requestCurrentOrder(2);
                break;
            case R.id.layout_popular_number:
                // Likes need a logged-in user who is not the profile owner.
                if (!UserInfoUtil.isLogin()) {
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(this), REQUEST_CODE_SIGNUP);
                    return;
                }
                if (isMine()) {
                    CommonUtil.showToast("自己不能给自己点赞!");
                    return;
                }
                long millisNeed = System.currentTimeMillis();
                // A tap more than 1000 ms after the previous one sends right away, and faster taps
                // only add to the batch. For example, taps at 0, 300 and 600 ms send 1 at once,
                // then 2 when the timer ends at 1700 ms.
                if (millisNeed - lastClickTime > 1 * 1000) {
                    totalAddNumber++;
                    addPopularNumber();
                } else {
                    // 点击时间少于1000
                    totalAddNumber++;
                }
                showAddSuccessAnim();
                // After an immediate send the count is back to 0, so no timer is started;
                // otherwise the timer is restarted from this tap.
                if (totalAddNumber > 0) {
                    if (appriseTimer != null) {
                        appriseTimer.cancel();
                    }
                    // 1100 ms in total with a 1000 ms interval, so only onFinish matters and it
                    // fires about 1.1 s after the last quick tap.
                    appriseTimer = new CountDownTimer(1 * 1000 + 100, 1 * 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // addPopularNumber returns at once if the count has already been sent
                            // and reset to 0.
                            addPopularNumber();
                        }

                    };
                    appriseTimer.start();
                }
                // Updated on every tap, so steady rapid tapping keeps adding to one batch instead
                // of sending each tap.
                lastClickTime = millisNeed;
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a profile or a pending count. A batch above 10 shows the daily-limit
     * toast and is dropped unsent, so 12 quick taps send nothing.
     */
    private void addPopularNumber() {
        if (sparringDetailInfoDataModel == null || totalAddNumber <= 0) {
            return;
        }
        if (totalAddNumber > 10) {
            CommonUtil.showToast("每日最多给陪练增加10个魅力值");
            totalAddNumber = 0;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId",
                    sparringDetailInfoDataModel.userId);
            // The count is copied and reset before the request, so taps made while it is in flight
            // start a new batch.
            final int sentNumber = totalAddNumber;
            totalAddNumber = 0;
            params.put("point", String.valueOf(sentNumber));
            // Method code 1 is Volley's Request.Method.POST, the same method the other requests
            // here use.
            CommonRequest<Feed<String>> commonRequest = new CommonRequest<>(
                    1, TAG, BaseConfig.getHostPHttps()
                    + "/api/v10/user/like", params, new TypeReference<Feed<String>>() {
            }.getType(),
                    new Response.Listener<Feed<String>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(Feed<String> response) {
                            hideLoadingView();
                            if (response != null) {
                                if (response.success()) {
                                    // On success the shown number goes up by the amount sent, for
                                    // example "37" plus 3 shows "40". Integer.parseInt throws if
                                    // the text is not a plain integer.
                                    String textPopularity = textPopularNumber.getText().toString()
                                            .trim();
                                    if (!TextUtils.isEmpty(textPopularity)) {
                                        int popularityNumber = Integer.parseInt(textPopularity);
                                        textPopularNumber.setText(String
                                                .valueOf(sentNumber
                                                        + popularityNumber));
                                    }
                                    lastPopularTime = System.currentTimeMillis();
                                } else {
                                    CommonUtil.showToast(response.message);
                                }
                            }
                            // The batch was cleared when it was sent, whether or not it
                            // succeeds.
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            hideLoadingView();
                            UIHelper.onErrorResponse(volleyError);
                        }
                    });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance()
                    .getApplicationContext()).request(commonRequest);
        }
    }

    private long firstClickTime = 0;
    /**
     * Time of the previous popularity tap, used for the one-second window in onClick.
     */
    private long lastClickTime = 0;
    private long lastPopularTime = 0;
    private BezierLayout praiseLayout;
    /**
     * Taps counted but not yet sent; addPopularNumber resets it to 0 whenever it sends or drops a
     * batch.
     */
    private int totalAddNumber = 0;

    /**
     * Adds one heart through praiseLayout. Both praiseLayout and imageActivityNumber are found in
     * fillData, which is also where the popularity click is registered, so they are set before
     * this runs.
     */
    private void showAddSuccessAnim() {
        int[] location = new int[2];
        imageActivityNumber.getLocationOnScreen(location);
        int width = imageActivityNumber.getMeasuredWidth();
        int height = imageActivityNumber.getMeasuredHeight();
        int x = location[0];
        int y = location[1];

        int[] screenSize = DeviceUtil.getScreenSize(getResources());
        int decorViewWidth = screenSize[0];
        int decorViewHeight = screenSize[1];
        praiseLayout.addHeart();
    }

    /**
     * Receives the clip length in ms when playback starts. mDuration and the seek bar maximum are
     * set before the countdown, so progress values stay within range.
     */
    private class AudioPlay implements AudioUtils.OnAudioPlayListener {
        @Override
        public void onStart(final int duration) {
            mDuration = duration;
            playSeekBar.setMax(duration);
            startVoicePlayCountDown(duration);
        }

    }

    /**
     * Releases the finished MediaPlayer, which cannot be used again afterwards, then resets the
     * voice row and clears the countdown through onVoiceStop.
     */
    private class Completion implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.release();
            onVoiceStop();
        }

    }
}
