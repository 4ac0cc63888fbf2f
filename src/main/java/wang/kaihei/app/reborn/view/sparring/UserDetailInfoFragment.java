/*
 * Shows another user's profile page. It takes the user id from the fragment arguments, loads the
 * profile through AccountExecutor, and then fills in the header, a friend/chat bottom bar, an
 * auto-scrolling photo album and a dropdown menu with friend, report and blacklist actions. Each
 * load ends in fillUI, which starts follow-up requests for the album photos and the viewer's
 * blacklist; their responses adjust views and menu items on their own. The loaded profile lives in
 * otherUserInfo, and the click handlers read it. Swipe-to-refresh, deleting a friend and a
 * successful return from sign-up all call initData, which reloads everything. A timer moves the
 * album through a Handler and is paused, resumed and cancelled by the lifecycle and by touch.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.BlackUserInfo;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.AudioUtils;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.chat.DropdownPopup;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.UserAlbumViewPagerAdapter;
import wang.kaihei.app.ui.mine.dialog.PlaceOrderDialog;
import wang.kaihei.app.ui.peiwan.SparringReportActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * The suppression covers deprecated calls used below, such as Resources.getColor(int) and
 * ViewPager.setOnPageChangeListener.
 */
@SuppressWarnings("deprecation")
public class UserDetailInfoFragment extends BaseFragment implements View.OnClickListener {
    public static final String ARGUMENT_SPARRING_ID = "argumentSparringId";

    /**
     * These fields are filled by the generated ViewBinder, which assigns them directly, so they
     * are null before binding and after unbind.
     */
    @Bind(R.id.text_titlebar_back)
    TextView textTitleBarBack;
    @Bind(R.id.text_titlebar_title)
    TextView textTitleBarTitle;
    @Bind(R.id.image_function)
    ImageView imageFunction;
    @Bind(R.id.vp_sparring_detail_info_album)
    ViewPager mViewPager;
    @Bind(R.id.avatar_iv)
    RoundImageView imageAvator;
    @Bind(R.id.text_nick_name)
    TextView textNickName;
    @Bind(R.id.text_sex)
    TextView textSex;
    @Bind(R.id.text_birthday)
    TextView textBirthday;
    @Bind(R.id.layout_city_info)
    RelativeLayout layoutCityInfo;
    @Bind(R.id.text_city)
    TextView textCity;
    @Bind(R.id.bottom_bar)
    LinearLayout bottom_bar;
    @Bind(R.id.btn_chat)
    View btnChat;
    @Bind(R.id.tv_chat_vertical)
    TextView tvChatVertical;
    @Bind(R.id.text_add_friend)
    TextView textAddFriend;
    @Bind(R.id.layout_add_friend)
    FrameLayout rlAddFriend;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Id of the user whose profile is shown, read from the "userId" argument. It is sent as fid to
     * load the profile and as userIds when the bottom-bar button sends a friend request.
     */
    private String userId;

    /**
     * Request code for the sign-up guide screen. A RESULT_OK return carrying it makes
     * onActivityResult reload the page.
     */
    private final int REQUEST_CODE_SIGNUP = 15;
    private PlaceOrderDialog placeOrderDialog;
    /**
     * Holds the last loaded profile and is null until a load succeeds. A successful response with
     * no data sets it back to null.
     */
    private OtherUserInfoDataModel otherUserInfo = null;
    private DropdownPopup mDropdownPopup;
    /**
     * Photos shown in the album pager, replaced by each photos response. Its size is the modulus
     * that maps the pager's large virtual positions back to a photo index.
     */
    private List<Photo> mAlbum = new ArrayList();
    private UserAlbumViewPagerAdapter albumViewPagerAdapter;
    /**
     * Holds one indicator dot per photo, in photo order. createSlidePoint rebuilds it together
     * with the container views.
     */
    private List<ImageView> albumSlideIndexImages = new ArrayList<>();
    private LinearLayout llAlbumSlideIndexContainer;
    private AudioUtils audioUtils = new AudioUtils();
    private CountDownTimer voicePlayerTimer;
    /**
     * Last selected pager position, kept so each timer tick can step to the next page. It is a
     * virtual position (for example 300), not a photo index.
     */
    private int mCurrentPagerIndex = 0;
    private CommonTitleBar scrollTitleBar;
    /**
     * Album auto-scroll timer. It stays null until an album with more than one photo arrives, and
     * the lifecycle and touch callbacks null-check it.
     */
    AutoRefreshCountDownTimer mAutoRefreshCountDownTimer = null;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The id is read during inflation so it is available when initData runs.
        userId = getArguments().getString("userId");
        return inflater.inflate(R.layout.user_detail_info, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The popup has to exist before any load starts, because the load callbacks set its menu
        // item visibility.
        initMoreDropdownPopup();
        initAlbum();
        textTitleBarBack.setOnClickListener(this);
        imageFunction.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole profile. Both the success and the failure callbacks
                // stop the spinner.
                initData();
            }
        });

    }

    /**
     * Sets up the add-friend and chat buttons from the friendship code fship and hides the bar
     * when the profile is the viewer's own. isMine reads the otherUserInfo field rather than this
     * parameter, so the field must already hold the new profile, which the success callback
     * ensures.
     */
    private void initBottomBar(OtherUserInfoDataModel otherUserInfo) {
        if (otherUserInfo != null) {
            if (isMine()) {
                bottom_bar.setVisibility(View.GONE);

            } else {
                bottom_bar.setVisibility(View.VISIBLE);
                int btnPlaceOrderDrawableResId;
                int btnPlaceOrderTextColor;
                String btnPlaceOrderText;
                View.OnClickListener btnPlaceOrderClick = null;
                // A fship of "1" or "3" shows the sent-request label and icon in cor4 on a cor17
                // background.
                if (TextUtils.equals(otherUserInfo.fship, "1") || TextUtils.equals(otherUserInfo.fship, "3")) {
                    btnPlaceOrderText = "已发请求";
                    btnPlaceOrderTextColor = getResources().getColor(R.color.cor4);
                    btnPlaceOrderDrawableResId = R.drawable.icon_sent_add_friend;
                    rlAddFriend.setBackgroundColor(getResources().getColor(R.color.cor17));
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };
                } else if (TextUtils.equals(otherUserInfo.fship, "2")) {
                    btnPlaceOrderText = "已是好友";
                    btnPlaceOrderTextColor = getResources().getColor(R.color.cor4);
                    btnPlaceOrderDrawableResId = R.drawable.ic_friend;
                    rlAddFriend.setBackgroundColor(getResources().getColor(R.color.cor17));
                    btnPlaceOrderClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };
                } else {
                    btnPlaceOrderText = "加为好友";
                    btnPlaceOrderTextColor = getResources().getColor(R.color.white);
                    btnPlaceOrderDrawableResId = R.drawable.ic_add_friend_white;
                    rlAddFriend.setBackgroundColor(getResources().getColor(R.color.cor5));
                    btnPlaceOrderClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When logged in, the button switches to the sent state and is
                            // disabled before the request returns, so a second tap sends no second
                            // request. When not logged in, the sign-up guide opens instead, and
                            // its result reloads the page.
                            if (UserInfoUtil.isLogin()) {
                                textAddFriend.setText("已发请求");
                                textAddFriend.setTextColor(getResources().getColor(R.color.cor4));
                                textAddFriend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sent_add_friend, 0, 0, 0);
                                rlAddFriend.setEnabled(false);
                                rlAddFriend.setBackgroundColor(getResources().getColor(R.color.cor17));
                                // This sends the request for the userId field, the same id the
                                // profile was loaded with.
                                applayAddFriend(userId);
                            } else {
                                new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(UserDetailInfoFragment.this), REQUEST_CODE_SIGNUP);
                            }

                        }
                    };
                }

                textAddFriend.setText(btnPlaceOrderText);
                textAddFriend.setTextColor(btnPlaceOrderTextColor);
                textAddFriend.setCompoundDrawablesWithIntrinsicBounds(btnPlaceOrderDrawableResId, 0, 0, 0);
                rlAddFriend.setOnClickListener(btnPlaceOrderClick);
                // The button is re-enabled on every fill, so one disabled by an earlier tap
                // becomes active again after a reload.
                rlAddFriend.setEnabled(true);
                btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chat requires a login. Opening a chat with one's own account only shows
                        // a toast.
                        if (UserInfoUtil.isLogin()) {
                            if (otherUserInfo != null) {
                                UserInfoDataModel myself = KaiheiApplication.getInstance().getUserInfoDataModel();
                                if (myself != null && myself.userId.equals(otherUserInfo.userId)) {
                                    CommonUtil.showToast("对不起! 不能跟自己聊天");
                                } else {
                                    // The opponent's id, name, avatar, level and mentor flag are
                                    // registered with ChatUserInfoUtil before ChatActivity starts.
                                    // The same profile object is also passed to the activity as an
                                    // extra.
                                    ChatUserInfo chatUserInfo = new ChatUserInfo();
                                    chatUserInfo.setUserId(otherUserInfo.userId);
                                    chatUserInfo.setNickname(otherUserInfo.nickName);
                                    chatUserInfo.setAvatar(otherUserInfo.avatar);
                                    chatUserInfo.setLevel(otherUserInfo.level);
                                    chatUserInfo.setIsMentor(otherUserInfo.isMentor);
                                    ChatUserInfoUtil.addChatUserInfo(getActivity(), chatUserInfo);

                                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                                    intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                                    intent.putExtra("userId", otherUserInfo.userId);
                                    intent.putExtra("extraOppositeUserInfo", otherUserInfo);
                                    intent.putExtra("isFromFindOthersHomePage", true);
                                    intent.putExtra("isOppositeMentor", otherUserInfo.isMentor);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(UserDetailInfoFragment.this), REQUEST_CODE_SIGNUP);
                        }
                    }
                });
            }
        }

    }

    /**
     * Returns true only when the viewer is logged in, the viewer's user data exists, a profile is
     * loaded and both user ids match. If any piece is missing it returns false, so the bottom bar
     * is shown.
     */
    private Boolean isMine() {
        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (UserInfoUtil.isLogin() && userInfoDataModel != null && otherUserInfo != null) {
            return userInfoDataModel.userId.equals(otherUserInfo.userId);
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts album paging on return, but only if an album has created the timer.
        if (mAutoRefreshCountDownTimer != null) {
            mAutoRefreshCountDownTimer.resume();
        }
    }

    private static final int UPTATE_CURRENT_ITEM = 0;
    /**
     * Applies timer ticks to the pager. A nonzero target page scrolls with animation. Page 0 is
     * sent only after the index reaches Integer.MAX_VALUE, and it jumps there without animation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPTATE_CURRENT_ITEM:
                    if (msg.arg1 != 0) {
                        mViewPager.setCurrentItem(msg.arg1);
                    } else {
                        mViewPager.setCurrentItem(msg.arg1, false);
                    }
                    break;
            }
        }
    };

    // Pauses the album auto-scroll while the user drags and resumes it on release
    private View.OnTouchListener mAlbumTouchListner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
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
                default:
                    break;
            }
            // Returning false leaves the event to the ViewPager, so dragging still turns pages.
            return false;
        }
    };

    /**
     * Binds the pager to an adapter over mAlbum and keeps the indicator dots in step with page
     * selection. The dots themselves are built later by createSlidePoint, once photos arrive.
     */
    private void initAlbum() {
        llAlbumSlideIndexContainer = (LinearLayout) fragmentRootView.findViewById(R.id.ll_sparring_detail_info_album_slide_container);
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
                // The virtual position is saved so the next timer tick continues from where a
                // manual swipe left off.
                mCurrentPagerIndex = position;
                // Maps the virtual position to a photo index. For example, 3 photos at position
                // 301 give 301 % 3 = 2, which selects the third dot.
                int currentIndex = position % mAlbum.size();

                // Java's % keeps the sign of the left operand, so a negative position would give a
                // negative remainder. Adding the size brings it back into range.
                if (currentIndex < 0) {
                    currentIndex += mAlbum.size();
                }
                // Every dot is reset first so that only the current photo's dot stays highlighted.
                for (ImageView imageView : albumSlideIndexImages) {
                    imageView.setImageResource(R.drawable.banner_slide_index_normal);
                }
                albumSlideIndexImages.get(currentIndex).setImageResource(R.drawable.banner_slide_index_select);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Any earlier timer is cancelled before a new one is created, so a reload does not leave two
     * timers moving the pager.
     */
    private void initCountDownTimer() {
        if (mAutoRefreshCountDownTimer != null) {
            mAutoRefreshCountDownTimer.cancel();
        }
        // The timer is built with 5 * 1000, and each onTick asks the handler to move one page
        // forward.
        mAutoRefreshCountDownTimer = new AutoRefreshCountDownTimer(5 * 1000) {
            @Override
            public void onTick() {
                // The tick goes through mHandler instead of calling the pager directly, so
                // setCurrentItem runs in handleMessage on the handler's thread.
                Message message = new Message();
                message.what = UPTATE_CURRENT_ITEM;
                // Wraps to 0 instead of adding 1 to Integer.MAX_VALUE, which would overflow to a
                // negative page. In normal use, a 4-photo album starting at 400 sends 401, then
                // 402, and so on.
                if (mCurrentPagerIndex < Integer.MAX_VALUE) {
                    message.arg1 = mCurrentPagerIndex + 1;
                } else {
                    message.arg1 = 0;
                }
                mHandler.sendMessage(message);
            }
        };
        mAutoRefreshCountDownTimer.start();
    }

    @Override
    public void initData() {
        super.initData();
        getOtherUserInfo(userId);
    }

    /**
     * Requests the profile with the target id as fid. A success with null data clears
     * otherUserInfo but leaves the views showing the previous profile.
     */
    private void getOtherUserInfo(String userId) {
        OtherUserInfoRequestBean otherUserInfoRequestBean = new OtherUserInfoRequestBean();
        otherUserInfoRequestBean.fid = userId;
        new AccountExecutor().getOtherUserInfo(otherUserInfoRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // The isRefreshing check means only a pull-started spinner is stopped. The null
                // check covers a response that arrives after unbind.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                OtherUserInfoResponseBean otherUserInfoResponseBean = (OtherUserInfoResponseBean) responseData.responseBusinessBean;
                // The field is stored before fillUI because isMine inside initBottomBar and the
                // menu actions read the field.
                otherUserInfo = otherUserInfoResponseBean.data;
                if (otherUserInfo != null) {
                    mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_delete_friend, TextUtils.equals(otherUserInfo.fship, "2") ? View.VISIBLE : View.GONE);
                    // The order dialog is rebuilt for each load, so it always wraps the current
                    // profile.
                    placeOrderDialog = PlaceOrderDialog.newInstance(otherUserInfo);
                    fillUI(otherUserInfo);
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The server's message is shown, and the previously displayed data stays
                // unchanged.
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    private void fillUI(OtherUserInfoDataModel otherUserInfo) {
        // Skips all UI work when the response arrives after the activity is gone or finishing, or
        // after unbind has nulled textAddFriend.
        if (getActivity() == null || getActivity().isFinishing() || textAddFriend == null) {
            return;
        }

        if (otherUserInfo != null) {
            // The menu offers add friend for fship "0" or "3" and delete friend only for "2".
            if (TextUtils.equals(otherUserInfo.fship, "0") || TextUtils.equals(otherUserInfo.fship, "3")) {
                mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_add_friend, View.VISIBLE);
            } else {
                mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_add_friend, View.GONE);
            }
            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_delete_friend, TextUtils.equals(otherUserInfo.fship, "2") ? View.VISIBLE : View.GONE);
            // These calls start the album and blacklist requests, whose callbacks update the pager
            // and menu later. The text fields below are set before those responses arrive.
            initBottomBar(otherUserInfo);
            getAlbumPhotos(otherUserInfo);
            requestBlackList();

            textTitleBarTitle.setText(otherUserInfo.nickName);
            textNickName.setText(otherUserInfo.nickName);
            // Sex "0" and "1" map to the two labels. Any other value leaves whatever textSex
            // already showed.
            if (TextUtils.equals(otherUserInfo.sex, "0")) {
                textSex.setText("女");
            } else if (TextUtils.equals(otherUserInfo.sex, "1")) {
                textSex.setText("男");
            }
            textBirthday.setText(otherUserInfo.birthday);

            // The city row is hidden when location is null or empty.
            if (!TextUtils.isEmpty(otherUserInfo.location)) {
                layoutCityInfo.setVisibility(View.VISIBLE);
                textCity.setText(otherUserInfo.location);
            } else {
                layoutCityInfo.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the more-actions popup. Load callbacks toggle its item visibility later, and every
     * handled item dismisses the popup after acting.
     */
    private void initMoreDropdownPopup() {
        mDropdownPopup = new DropdownPopup(getActivity(), R.layout.other_homepage_dropdown);
        mDropdownPopup.setOnItemClickListener(new DropdownPopup.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                switch (v.getId()) {
                    case R.id.other_homepage_add_friend:
                        // Shows the loading view before the request, and applayAddFriend hides it
                        // on both response and error.
                        if (UserInfoUtil.isLogin()) {
                            showLoadingView();
                            applayAddFriend(otherUserInfo.userId);
                        } else {
                            new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(UserDetailInfoFragment.this), REQUEST_CODE_SIGNUP);
                        }
                        mDropdownPopup.dismiss();
                        break;
                    case R.id.other_homepage_report:
                        // Opens the report screen for the profile's userId.
                        Intent intent = new Intent(getActivity(), SparringReportActivity.class);
                        intent.putExtra("userId", otherUserInfo.userId);
                        startActivity(intent);
                        mDropdownPopup.dismiss();
                        break;
                    case R.id.other_homepage_pull_black:
                        // Blacklisting needs confirmation, and addBlackList runs only on confirm.
                        AlertDialogManager.getInstance().showAlertDialog(
                                getActivity(),
                                null,
                                "确定要将该用户拉黑？",
                                new AlertDialogManager.OnAlertDialogListener() {
                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onClickConfirm() {
                                        addBlackList();
                                    }
                                },
                                false,
                                true);
                        mDropdownPopup.dismiss();
                        break;
                    case R.id.other_homepage_remove_black:
                        // Removing from the blacklist runs immediately, without a confirmation
                        // dialog.
                        removeBlackList();
                        mDropdownPopup.dismiss();
                        break;
                    case R.id.other_homepage_delete_friend:
                        // Deleting a friend needs confirmation, and deleteFriends runs only on
                        // confirm.
                        AlertDialogManager.getInstance().showAlertDialog(
                                getActivity(),
                                null,
                                "确定要删除好友吗？",
                                new AlertDialogManager.OnAlertDialogListener() {
                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onClickConfirm() {
                                        deleteFriends();
                                    }
                                },
                                false,
                                true);
                        mDropdownPopup.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Posts the viewer's uid, the profile's id as blackId (not userId) and the access token as
     * content. On success it re-fetches the blacklist so the menu swaps pull-black for
     * remove-black. The UserDetailInfoFragment$10$1 listener also calls it.
     */
    final void addBlackList() {
        if (otherUserInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);
            params.put("blackId", otherUserInfo.id);
            params.put("content", KaiheiApplication.getInstance().getUserAccessToken());
            CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST,
                    BaseConfig.getHostPHttps() + "/api/v3/user/addBlackList",
                    params,
                    new TypeReference<Feed<String>>() {
                    }.getType(),
                    new Response.Listener<Feed<String>>() {
                        @Override
                        public void onResponse(Feed<String> response) {
                            // A failed result or null response shows nothing, and transport errors
                            // go to UIHelper.
                            if (response != null && response.success()) {
                                CommonUtil.showToast("拉黑成功!");
                                requestBlackList();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }

    /**
     * Uses the same parameters as addBlackList against the remove endpoint. On success,
     * requestBlackList flips the menu items back.
     */
    private void removeBlackList() {
        if (otherUserInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);
            params.put("blackId", otherUserInfo.id);
            params.put("content", KaiheiApplication.getInstance().getUserAccessToken());
            CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST,
                    BaseConfig.getHostPHttps() + "/api/v3/user/removeBlackList",
                    params,
                    new TypeReference<Feed<String>>() {
                    }.getType(),
                    new Response.Listener<Feed<String>>() {
                        @Override
                        public void onResponse(Feed<String> response) {
                            if (response != null && response.success()) {
                                CommonUtil.showToast("取消拉黑成功!");
                                requestBlackList();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }

                        @Override
                        public void onStart() {
                        }
                    });


            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }


    /**
     * Posts the profile's userId as fid with the access token. The UserDetailInfoFragment$10$2
     * listener also calls it.
     */
    final void deleteFriends() {
        if (otherUserInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("fid", otherUserInfo.userId);
            params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());

            CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/friend/delete",
                    params,
                    new TypeReference<Feed<String>>() {
                    }.getType(),
                    new Response.Listener<Feed<String>>() {
                        @Override
                        public void onResponse(Feed<String> response) {
                            if (response != null) {
                                CommonUtil.showToast(response.message);
                            }
                            // The page reloads after any response, successful or not, so fship,
                            // the bottom bar and the menu are rebuilt from server state.
                            initData();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }

                        @Override
                        public void onStart() {
                        }
                    });


            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }

    /**
     * Fetches the viewer's blacklist and decides which of the pull-black and remove-black menu
     * items is visible. Without stored user data no request is made and the items keep their
     * current visibility.
     */
    private void requestBlackList() {
        if (KaiheiApplication.getInstance().getUserInfoDataModel() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().userId);

            CommonRequest<Feed<List<BlackUserInfo>>> request = new CommonRequest<Feed<List<BlackUserInfo>>>(Request.Method.POST,
                    BaseConfig.getHostPHttps() + "/api/v3/user/blackList",
                    params,
                    new TypeReference<Feed<List<BlackUserInfo>>>() {
                    }.getType(),
                    new Response.Listener<Feed<List<BlackUserInfo>>>() {
                        @Override
                        public void onResponse(Feed<List<BlackUserInfo>> response) {
                            if (response != null) {
                                List<BlackUserInfo> mBlackDataList = response.data;

                                // An empty or absent list means the user cannot already be
                                // blacklisted, so only pull-black is offered.
                                if (mBlackDataList == null || mBlackDataList.isEmpty()) {
                                    mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black, View.VISIBLE);
                                    mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black, View.GONE);
                                } else {
                                    if (isPersonInBlackList(mBlackDataList)) {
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

                        @Override
                        public void onStart() {
                        }
                    });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }

    /**
     * Runs a linear search that compares each entry's blackId with the profile's id, the same id
     * addBlackList sends. It returns false when there is no list or no profile.
     */
    private boolean isPersonInBlackList(List<BlackUserInfo> mBlackDataList) {
        if (mBlackDataList == null) {
            return false;
        } else {
            boolean isIn = false;
            if (otherUserInfo != null) {
                for (int i = 0; i < mBlackDataList.size(); i++) {
                    if (mBlackDataList.get(i).getBlackId().equals(otherUserInfo.id)) {
                        isIn = true;
                        break;
                    }
                }

            }
            return isIn;
        }
    }

    /**
     * Loads the photos of the profile's album (aid) and switches between the album pager and a
     * single large avatar. When the profile has no album, no request is made and neither view is
     * changed here.
     */
    private void getAlbumPhotos(OtherUserInfoDataModel otherUserInfo) {
        if (otherUserInfo != null && otherUserInfo.album != null) {
            Map<String, String> params = new HashMap<>();
            params.put("aid", otherUserInfo.album.id);
            params.put("fid", otherUserInfo.userId);

            CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/user/photos",
                    params,
                    new TypeReference<Feed<String>>() {
                    }.getType(),
                    new Response.Listener<Feed<String>>() {
                        @Override
                        public void onResponse(Feed<String> response) {
                            if (response != null) {
                                // The response's data field is a string that Api.parseArray turns
                                // into Photo objects.
                                List<Photo> list = Api.parseArray(Photo.class, response.data);
                                if (list != null && list.size() > 0) {
                                    mAlbum = list;
                                    albumViewPagerAdapter.update(mAlbum);
                                    mViewPager.setVisibility(View.VISIBLE);
                                    imageAvator.setVisibility(View.GONE);
                                    createSlidePoint(mAlbum.size());
                                    // With more than one photo, the pager starts at size * 100 and
                                    // auto-scroll begins. For example, 4 photos start at 400, and
                                    // 400 % 4 = 0 matches the first dot that createSlidePoint
                                    // selects.
                                    if (mAlbum != null && mAlbum.size() > 1) {
                                        // Start far from index 0 so the album can be swiped in both directions
                                        mCurrentPagerIndex = mAlbum.size() * 100;
                                        mViewPager.setCurrentItem(mCurrentPagerIndex);
                                        if (mAlbum.size() > 1) {
                                            initCountDownTimer();
                                        }
                                    } else if (mAutoRefreshCountDownTimer != null) {
                                        mAutoRefreshCountDownTimer.cancel();
                                    }
                                } else {
                                    // With no photos, the pager is hidden and a large version of
                                    // the avatar URL is loaded into imageAvator.
                                    mViewPager.setVisibility(View.GONE);
                                    imageAvator.setVisibility(View.VISIBLE);
                                    String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(otherUserInfo.avatar);
                                    ImageLoader.getInstance().displayImage(largeAvatorUrl, imageAvator, ImageLoaderOptions.initOptions(-1, -1, false), null, null);
                                }
                            }

                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }

    /**
     * Rebuilds the dots from scratch so a reload never appends to old ones. The first dot starts
     * selected, and the rest get a 5dp left gap converted with dip2px.
     */
    private void createSlidePoint(int count) {
        llAlbumSlideIndexContainer.removeAllViews();
        albumSlideIndexImages.clear();
        for (int i = 0; i < count; i++) {
            ImageView slideIndexImageView = new ImageView(getActivity());
            LinearLayout.LayoutParams slideIndexImageViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                slideIndexImageViewLayoutParams.leftMargin = CommonUtil.dip2px(getActivity(), 5f);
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
     * Sends one friend request, passing the id in userIds along with the access token. The loading
     * view is hidden on both outcomes, and a toast confirms success. It returns the time the
     * request was queued, not when it finished.
     */
    private Long applayAddFriend(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userIds", userId);
        params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());

        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/api/v3/friend/addTeamFriend",
                params,
                new TypeReference<Feed<String>>() {
                }.getType(),
                new Response.Listener<Feed<String>>() {
                    @Override
                    public void onResponse(Feed<String> response) {
                        hideLoadingView();
                        if (response != null && response.success()) {
                            CommonUtil.showToast("请求发送成功");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingView();
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onStart() {
                    }
                });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);

        return System.currentTimeMillis();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.text_titlebar_back:
                getActivity().finish();
                break;
            case R.id.image_function:
                if (otherUserInfo != null) {
                    mDropdownPopup.show(imageFunction);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAutoRefreshCountDownTimer != null) {
            mAutoRefreshCountDownTimer.pause();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mAutoRefreshCountDownTimer != null) {
            mAutoRefreshCountDownTimer.cancel();
        }
    }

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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SIGNUP:
                    initData();
                    break;
            }
        }
    }

}
