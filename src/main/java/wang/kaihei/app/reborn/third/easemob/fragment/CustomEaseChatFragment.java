/*
 * Extends the EaseUI chat screen with app-specific behaviour for one-to-one chats, group chats and
 * chat rooms. onAttach reads the fragment arguments, and initView sets up the input menu, the
 * title bar, the game-icon bar and a three-button invite overlay. For one-to-one chats with real
 * users, the opposite user's mentor data comes either from the arguments or from a server call,
 * and that data then drives the bar and a local first-chat tip. Group state (members, myId,
 * isSparringGroupChat) is filled in by asynchronous callbacks and read later by the red-envelope,
 * sign-in and title-click handlers. EventBus is registered in onCreateView and unregistered in
 * onDestroyView, and it delivers room join, kick, command and invite events on the main thread.
 */
package wang.kaihei.app.reborn.third.easemob.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseSingleChatBar;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.flowlayout.FlowLayout;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DensityUtil;
import com.hyphenate.util.PathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.FinishQuicklyKaiheiEvent;
import wang.kaihei.app.event.NoticeInviteDoneEvent;
import wang.kaihei.app.event.ReceiveCmdMessageEvent;
import wang.kaihei.app.event.RefreshConversationEvent;
import wang.kaihei.app.event.SendInviteGirlGroupEvent;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.event.UserExitChatRoomEvent;
import wang.kaihei.app.event.UserJoinChatRoomEvent;
import wang.kaihei.app.event.UserKickedChatRoomEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomDetailRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomDetailResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomSignRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomSignResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomDetailDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomSignDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBasicInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBasicInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatHomeRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatHomeResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatLatestActiveRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatLatestActiveResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatSignRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatSignResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.ActivityInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatBasicInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatHomeDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatSignDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.activity.ContextMenuActivity;
import wang.kaihei.app.reborn.third.easemob.activity.OperationsAssistantActivity;
import wang.kaihei.app.reborn.third.easemob.activity.VideoCallActivity;
import wang.kaihei.app.reborn.third.easemob.activity.VoiceCallActivity;
import wang.kaihei.app.reborn.third.easemob.widget.NameCardChatRowProvider;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.redenvelopes.component.RedEnvelopesUtil;
import wang.kaihei.app.reborn.view.sparring.SparringDetailInfoFragment;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatInstructionActivity;
import wang.kaihei.app.reborn.view.sparring.component.SparringGroupChatUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.ExtAlertDialogManager;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.bean.UserAvatarBean;
import wang.kaihei.app.ui.kaihei.quicklykaihei.GroupRoomDetailActivity;
import wang.kaihei.app.ui.kaihei.utils.QuicklyKaiheiUIUtils;
import wang.kaihei.app.ui.message.MessageJumpHelper;
import wang.kaihei.app.ui.mine.dialog.PlaceOrderDialog;
import wang.kaihei.app.ui.order.bean.CreateChannel;
import wang.kaihei.app.ui.peiwan.OrderMessageHelper;
import wang.kaihei.app.ui.peiwan.SparringChooseServiceActivity;
import wang.kaihei.app.ui.peiwan.SparringGameChooseActivity;
import wang.kaihei.app.ui.peiwan.bean.GameItemModel;
import wang.kaihei.app.utils.EasyChatUtils;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.CheckDoubleClick;
import wang.kaihei.framework.util.DeviceUtil;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import com.umeng.comm.ui.util.AfterPermissionGranted;
import wang.kaihei.framework.util.easypermissions.EasyPermissions;

/**
 * chat fragment，EaseChatFragment subclass
 */
public class CustomEaseChatFragment extends EaseChatFragment
        implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Avatar strip for room members, looked up in initView; each UserJoinChatRoomEvent for this
     * room appends one avatar to it.
     */
    private FlowLayout fl_user_avatar_container;

    /**
     * Stays null until getSparringGroupDetailInfo succeeds and copies palaceId into it. After that
     * it is the id sent for sign-in, room detail, latest-activity and red-envelope requests, and
     * it is passed to the operations assistant screen.
     */
    private String myId;
    /**
     * Banner for a group's latest activity; it stays hidden until showSparringGroupChatActiveView
     * fills it and makes it visible.
     */
    private RelativeLayout rlSparringGroupChatActiveContainer;

    /**
     * Extend-menu item ids that onExtendMenuItemClick switches on. They share numbers with some
     * request codes below, which is harmless because menu ids and activity request codes never
     * meet in the same switch.
     */
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_NAME_CARD = 15;
    private static final int ITEM_RED_ENVELOPES = 16;
    /**
     * Request code used by startSettingActivity when it opens the system app-details page. That
     * call is made on the activity, so the result goes to the activity and not to this fragment's
     * onActivityResult.
     */
    public static final int CODE_PERMISSION_SETTING = 2333;
    /** 邀请按钮的进出动画 */
    private Animation mButtonInAnimation;
    /**
     * Both animations are loaded lazily by initAnimation and dropped in onDestroy. A single
     * instance of each is shared by all three invite buttons.
     */
    private Animation mButtonOutAnimation;

    /**
     * Argument keys that onAttach reads, so hosts must put values under exactly these keys in the
     * fragment's Bundle.
     */
    public static final String ARGUMENT_GAME_ID = "argumentKaiheiGameId";
    public static final String ARGUMENT_GAME_SERVER_ID = "argumentKaiheiGameServerId";
    public static final String ARGUMENT_KAIHEI_GROUP_ID = "argumentKaiheiGroupId";
    /**
     * Bar under the title that shows the opposite user's game icons and an order button; tapping
     * the title toggles it, and showSingchatBar and hiddenSingchatBar keep the title arrow in step
     * with it.
     */
    protected EaseSingleChatBar singleChatBar;
    /**
     * layoutInvite is the full-screen overlay, and tapping it closes the overlay. The three
     * LinearLayouts below it are the animated service buttons, which call requestCurrentOrder with
     * types 3, 1 and 2.
     */
    FrameLayout layoutInvite;
    LinearLayout layoutTypeGirlChat;
    LinearLayout layoutTypeGirlSparring;
    LinearLayout layoutMasterSparring;

    /**
     * Inner rows inside the three service buttons. changeUi shows or hides each row from the
     * server flags, while the outer layouts above are the views that animate and take clicks.
     */
    LinearLayout ll_layout_type_girl_chat;
    LinearLayout ll_layout_type_girl_sparring;
    LinearLayout ll_layout_type_master_sparring;
    LinearLayout layoutCancel;

    /**
     * Every show and dismiss is guarded by a null check, so while this is null the sign-in and
     * room-fetch paths run without any dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created in onCreateView with the host cast to BaseActivity. It keeps the local sign-in
     * history, the read-order list and the history of latest activities already shown, and
     * onResume relies on it already existing.
     */
    private SparringGroupChatUtil sparringGroupChatUtil;
    /**
     * Member count label; it is only written on join events, and only when it is non-null.
     */
    private TextView tv_member_count;

    private final int MESSAGE_GET_GROUP_SUCCESS = 1;
    private final int MESSAGE_GET_GROUP_FAIL = 2;

    /**
     * Comes from ARGUMENT_KAIHEI_GROUP_ID. When it is non-empty, the right title button and
     * gotoType 16 bubble clicks open the room detail screen for this id.
     */
    private String groupId;
    private String gameId;
    private String gameServerId;
    private String from; //来源页面
    /**
     * Set from the boolean argument "isFromFindOthersHomePage". It decides whether the opposite
     * user's model is read from arguments, whether the game bar auto-shows, and whether a
     * first-chat tip may be inserted.
     */
    private boolean isFromOthersHomePage = false;

    // 判断对方是否为陪练，1、表示陪练，0表示未开通陪练
    private String isOppositeMentor = null;
    // 对方的个人详细信息
    private OtherUserInfoDataModel mOtherUserInfoDataModel = null;
    /**
     * Built whenever mOtherUserInfoDataModel becomes known, either from the arguments in onAttach
     * or from the getmentorinfo response.
     */
    private PlaceOrderDialog mPlaceOrderDialog = null;
    /**
     * Boxed flags that choose between the group kinds. isSparringGroupChat turns true only after a
     * successful basic-info response, and isKaiheiGroupChat keeps its initial false unless
     * something assigns it. Red-envelope targets, sign-in and toGroupDetails all branch on these
     * flags.
     */
    private Boolean isSparringGroupChat = false;
    private Boolean isKaiheiGroupChat = false;
    // --- 请求码 ----//
    private final int REQUEST_CODE_SELECT_VIDEO = 11;
    /**
     * REQUEST_CODE_SELECT_VIDEO and REQUEST_CODE_SELECT_FILE are handled in onActivityResult when
     * the result is RESULT_OK. REQUEST_CODE_CONTEXT_MENU pairs with onMessageBubbleLongClick.
     * RECORD_AUDIO is the permission request code for the press-to-speak button.
     */
    private final int REQUEST_CODE_SELECT_FILE = 12;
    private final int REQUEST_CODE_GROUP_DETAIL = 13;
    private final int REQUEST_CODE_CONTEXT_MENU = 14;
    private final int RECORD_AUDIO = 102;
    private Boolean isClickSignButton = false;

    // 用户的个人详细信息
    private UserInfoDataModel mUserInfoDataModel = null;

    private final int SINGLE_CHAT_TYPE_01 = 1;
    private final int SINGLE_CHAT_TYPE_02 = 2;
    private final int SINGLE_CHAT_TYPE_03 = 3;
    private final int SINGLE_CHAT_TYPE_04 = 4;
    private int singleChatType = SINGLE_CHAT_TYPE_04;

    /**
     * Loads each animation only once. Later calls reuse the loaded instances, and after onDestroy
     * nulls them they are loaded again.
     */
    private void initAnimation() {
        if (mButtonInAnimation == null) {
            mButtonInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_in);
        }
        if (mButtonOutAnimation == null) {
            mButtonOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_out);
        }
    }

    /**
     * Shows the overlay and all three buttons at once, then starts their in-animations 300 ms
     * later. closeInviteView does not load animations itself, so it relies on this method having
     * run first; the overlay is only reachable through here.
     */
    private void openInviteView() {
        initAnimation();
        layoutInvite.setVisibility(View.VISIBLE);
        layoutTypeGirlChat.setVisibility(View.VISIBLE);
        layoutTypeGirlSparring.setVisibility(View.VISIBLE);
        layoutMasterSparring.setVisibility(View.VISIBLE);
        // 延迟后依次播放各按钮的进入动画
        layoutInvite.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each post queues the animation start on that button's own message queue, so the
                // start runs after the button has been attached and laid out as visible.
                layoutTypeGirlChat.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutTypeGirlChat.startAnimation(mButtonInAnimation);
                    }
                });
                layoutTypeGirlSparring.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutTypeGirlSparring.startAnimation(mButtonInAnimation);
                    }
                });
                layoutMasterSparring.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutMasterSparring.startAnimation(mButtonInAnimation);
                    }
                });
            }
        }, 300L);
    }

    /**
     * Sets the overlay to GONE before starting the out-animations, then plays mButtonOutAnimation
     * on the overlay and on every button.
     */
    private void closeInviteView() {
        layoutInvite.setVisibility(View.GONE);
        layoutInvite.startAnimation(mButtonOutAnimation);
        layoutTypeGirlChat.startAnimation(mButtonOutAnimation);
        layoutTypeGirlSparring.startAnimation(mButtonOutAnimation);
        layoutMasterSparring.startAnimation(mButtonOutAnimation);
    }

    /**
     * Drops the animation references once the fragment is destroyed; if the view is built again,
     * initAnimation reloads them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mButtonInAnimation = null;
        mButtonOutAnimation = null;
    }

    /**
     * EventBus registration here is paired with unregister in onDestroyView, so both must stay in
     * these lifecycle methods. With the greenrobot EventBus, registering twice without
     * unregistering throws. The host activity must be a BaseActivity because of the cast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        nameCardChatRowProvider = new NameCardChatRowProvider(getActivity());
        sparringGroupChatUtil = new SparringGroupChatUtil((BaseActivity) getActivity());
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    /**
     * getArguments() must be non-null, because every read goes through it without a check. Missing
     * string keys give null, except "FROM", which defaults to "" so that from.equals in
     * intoOtherUserPage cannot fail. isOppositeMentor defaults to null, which setUpSingleChatView
     * treats the same as a mentor for the bar wiring.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        groupId = getArguments().getString(ARGUMENT_KAIHEI_GROUP_ID);
        gameId = getArguments().getString(ARGUMENT_GAME_ID);
        gameServerId = getArguments().getString(ARGUMENT_GAME_SERVER_ID);
        isFromOthersHomePage = getArguments().getBoolean("isFromFindOthersHomePage");
        isOppositeMentor = getArguments().getString("isOppositeMentor", null);
        from = getArguments().getString("FROM", "");

        // 得到用户的信息
        mUserInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();

        // The serialized opposite-user model is read only for the home-page entry.
        // PlaceOrderDialog is created only when that model is present, so it can still be null
        // afterwards.
        if (isFromOthersHomePage) {
            mOtherUserInfoDataModel = (OtherUserInfoDataModel) getArguments().getSerializable("extraOppositeUserInfo");
            if (mOtherUserInfoDataModel != null) {
                mPlaceOrderDialog = PlaceOrderDialog.newInstance(mOtherUserInfoDataModel);
            }
        }
    }

    /**
     * Voice and video call items are added only in one-to-one chats. The red-envelope item is
     * registered separately in initView for every chat type, so it comes after these in the menu.
     */
    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            inputMenu.registerExtendMenuItem(R.string.attach_voice_call, R.drawable.ease_chat_voice_icon,
                    ITEM_VOICE_CALL, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_video_call, R.drawable.ease_chat_video_icon,
                    ITEM_VIDEO_CALL, extendMenuItemClickListener);
        }
    }

    /**
     * Replaces the base input listener so that text, voice and big-emoji sends go through this
     * fragment. It then configures the title bar and the invite overlay from the chat type and the
     * peer id. All lookups depend on getView() being non-null.
     */
    @Override
    protected void initView() {
        super.initView();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            // Without RECORD_AUDIO the touch is not consumed (false is returned) and the
            // permission is requested under code RECORD_AUDIO. With the permission, the touch goes
            // to the recorder, and a finished recording is sent as a voice message with its path
            // and length.
            @AfterPermissionGranted(RECORD_AUDIO)
            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    return voiceRecorderView.onPressToSpeakBtnTouch(v, event,
                            new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {

                                @Override
                                public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                                    sendVoiceMessage(voiceFilePath, voiceTimeLength);
                                }
                            });
                } else {
                    EasyPermissions.requestPermissions(getActivity(), getString(R.string.permission_hint_request_record_audio), RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
                    return false;
                }

            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
            }

        });

        // When the view is not there yet, the whole custom setup is skipped, including finding
        // layoutInvite. Later calls that use those views then have nothing to work with.
        View parentView = getView();
        if (parentView != null) {
            setChatFragmentListener(this);
            fl_user_avatar_container = (FlowLayout) parentView.findViewById(R.id.fl_user_avatar_container);
            singleChatBar = (EaseSingleChatBar) parentView.findViewById(R.id.single_chat_bar);
            // In a one-to-one chat, initCustomInfo is called with a group lookup on the peer id.
            // That argument is not read there, and the call only triggers the latest-activity
            // fetch and the sign-in check.
            if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                initCustomInfo(EMClient.getInstance().groupManager().getGroup(toChatUsername));

                // Positive numeric ids get a personal-info icon, and zero or negative numeric ids
                // hide the right layout. The checks after this can override that. For example,
                // "-8" is numeric and below 1, so it is first hidden, and then the "-8" branch
                // makes it visible again with text.
                String userId = toChatUsername;
                if (StringUtils.isNumber(userId)) {
                    if (Integer.parseInt(userId) > 0) {
                        titleBar.setRightImageResource(R.drawable.common_title_bar_personal_info_icon_reborn);
                    } else {
                        titleBar.setRightLayoutVisibility(View.GONE);
                    }
                }

                // INVISIBLE, unlike GONE, keeps the right layout's space, so the title stays in
                // the same place for these ids.
                if ("-2".equals(userId) || "-1".equals(userId) || "admin".equals(userId)) {
                    titleBar.setRightLayoutVisibility(View.INVISIBLE);
                }

                // The right side becomes a text action; onTitleRightClick handles "-8" before any
                // other id.
                if ("-8".equals(userId)) {// 开黑活动
                    titleBar.setRightLayoutVisibility(View.VISIBLE);
                    titleBar.setRightText("查看全部", R.color.cor7);
                }

                // The operations-assistant id gets a settings icon plus an extra info icon, and
                // that icon opens a web page on the HTTPS host.
                if ("-5".equals(userId)) {// 运营助手
                    titleBar.setRightImageResource(R.drawable.common_title_bar_setting_icon_reborn);
                    titleBar.setExtraImageResource(R.drawable.common_title_bar_info_icon_reborn);
                    titleBar.setExtraImageVisibility(View.VISIBLE);
                    titleBar.setExtraImageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.showWebView(getActivity(), BaseConfig.getHostHttps() + "/page/yunyingzhushou", "运营说明");
                        }
                    });
                }

                if (!isOppositeRobot(toChatUsername)) {
                    // A passed game list that is non-empty sets up the bar at once. Otherwise only
                    // positive numeric ids fetch mentor data from the server, and other non-robot
                    // ids get neither.
                    gameItemModelList = (List<GameItemModel>) fragmentArgs.getSerializable("extraPeiwanGameList");
                    if (gameItemModelList != null && gameItemModelList.size() > 0) {
                        setUpSingleChatView(isOppositeMentor);
                        setUpTipsMessage(isOppositeMentor);
                    } else {
                        if (StringUtils.isNumber(userId) && Integer.parseInt(userId) > 0) {
                            // 加载在线陪练数据
                            getSparringDetailInfo(toChatUsername);
                        }
                    }

                } else {
                    // Robot ids hide the right side and the title arrow. "-8" keeps its text
                    // action set above.
                    if (!"-8".equals(userId)) {
                        titleBar.setRightLayoutVisibility(View.GONE);
                    }
                    titleBar.showImageArrow(false);
                }

            } else {
                titleBar.showImageArrow(false);
            }

            // After going back, UpdateUnreadEvent is posted so that unread counts elsewhere can
            // refresh for the messages just read.
            titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    EventBus.getDefault().post(new UpdateUnreadEvent());
                }
            });

            rlSparringGroupChatActiveContainer = (RelativeLayout) parentView.findViewById(R.id.rl_ease_chat_sparring_group_active_container);

            // Registered for every chat type; onExtendMenuItemClick then decides between the
            // single and group red-envelope flows.
            inputMenu.registerExtendMenuItem("红包", R.drawable.ease_chat_red_envelopes_icon, ITEM_RED_ENVELOPES, extendMenuItemClickListener);
            layoutInvite = (FrameLayout) parentView.findViewById(R.id.layout_invite);
            layoutTypeGirlChat = (LinearLayout) parentView.findViewById(R.id.layout_type_girl_chat);
            layoutTypeGirlSparring = (LinearLayout) parentView.findViewById(R.id.layout_type_girl_sparring);
            layoutMasterSparring = (LinearLayout) parentView.findViewById(R.id.layout_type_master_sparring);
            // The buttons start GONE, so openInviteView's VISIBLE-then-animate sequence is the
            // only way they appear.
            layoutTypeGirlChat.setVisibility(View.GONE);
            layoutTypeGirlSparring.setVisibility(View.GONE);
            layoutMasterSparring.setVisibility(View.GONE);

            ll_layout_type_girl_chat = (LinearLayout) parentView.findViewById(R.id.ll_layout_type_girl_chat);
            ll_layout_type_girl_sparring = (LinearLayout) parentView.findViewById(R.id.ll_layout_type_girl_sparring);
            ll_layout_type_master_sparring = (LinearLayout) parentView.findViewById(R.id.ll_layout_type_master_sparring);

            layoutCancel = (LinearLayout) parentView.findViewById(R.id.layout_cancel);
            layoutInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeInviteView();
                }
            });
            // Button-to-type mapping used by requestCurrentOrder and getGameServiceInfo: girl chat
            // is 3, girl sparring is 1 and master sparring is 2.
            layoutTypeGirlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCurrentOrder(3);
                }
            });
            layoutTypeGirlSparring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCurrentOrder(1);
                }
            });
            layoutMasterSparring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCurrentOrder(2);
                }
            });
            // When opened with fromPage 1, back is hidden and the right button becomes a close
            // icon; onTitleRightClick turns that into onBackPressed.
            if (fromPage == 1) {
                titleBar.setLeftLayoutVisibility(View.INVISIBLE);
                titleBar.setRightImageResource(R.drawable.btn_close_xiadan);
                titleBar.setTitle(nickName);
                titleBar.showImageArrow(false);
            }
        }

    }

    /**
     * Does nothing beyond a toast when offline. It posts an empty form to readcurrent and disables
     * the three buttons until a response so a second tap cannot start another request. Type 3 on a
     * parseable response goes on to getGameServiceInfo. Types 1 and 2, and an empty response, open
     * the game chooser with singleIcon and singleNick. A failure opens it with only the service
     * type.
     */
    public void requestCurrentOrder(final int SERVICE_TYPE) {
        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {

            CommonUtil.showToast("网络连接失败，请检查网络后重试!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        Requester.post().url(BaseConfig.getHostPHttps() + "/v12/order/readcurrent").params(params)
                .tag(getClass().getSimpleName()).build(getActivity()).request(new AbstractListener<String>((BaseActivity) getActivity()) {

            @Override
            public void onStart() {
                super.onStart();
                disableTypeClick();
            }

            @Override
            public void onSuccess(String response) {
                enableTypeClick();
                // The finally block closes the overlay even when the JSON does not parse; in that
                // case type 3 never reaches getGameServiceInfo.
                if (!TextUtils.isEmpty(response)) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String orderId = jsonObject.optString("orderid");
                        String count = jsonObject.optString("count");
                        if (SERVICE_TYPE == 3) {
                            getGameServiceInfo(SERVICE_TYPE);
                        } else {
                            IntentBuilder.create(getActivity())
                                    .extra("PARAM_SERVICE_TYPE", SERVICE_TYPE)
                                    .extra("PARAM_SUBSERVICEID", 1)
                                    .extra("PARAM_SINGLE_ICON", singleIcon)
                                    .extra("PARAM_SINGLE_NICK", singleNick)
                                    .extra("PARAM_SINGLE_ID", toChatUsername)
                                    .startActivity(SparringGameChooseActivity.class);
                        }

                    } catch (Exception e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    } finally {
                        closeInviteView();
                    }


                } else {
                    IntentBuilder.create(getActivity())
                            .extra("PARAM_SERVICE_TYPE", SERVICE_TYPE)
                            .extra("PARAM_SUBSERVICEID", 1)
                            .extra("PARAM_SINGLE_ICON", singleIcon)
                            .extra("PARAM_SINGLE_NICK", singleNick)
                            .extra("PARAM_SINGLE_ID", toChatUsername)
                            .startActivity(SparringGameChooseActivity.class);
                    closeInviteView();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                enableTypeClick();
                IntentBuilder.create(getActivity())
                        .extra("PARAM_SERVICE_TYPE", SERVICE_TYPE)
                        .startActivity(SparringGameChooseActivity.class);
                closeInviteView();
            }

        });
    }

    /**
     * Filled by showChoose from the mentor brief-info response and passed on as extras; they stay
     * null until a showChoose call has succeeded.
     */
    private String singleIcon;
    private String singleNick;

    /**
     * Sends mentorType from the chosen type, a fixed gameId of "5" and the peer id. mentorType and
     * region are required in the response. level is required only for mentor type 2, and service
     * is required otherwise. A missing key throws JSONException, which is caught, so nothing
     * opens.
     */
    private void getGameServiceInfo(final int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mentorType", String.valueOf(id));
        params.put("gameId", "5");
        params.put("userId", toChatUsername);
        Requester.post().url(BaseConfig.getHostPHttps() + "/v13/game/gameserviceinfo").params(params)
                .tag(getClass().getSimpleName()).build(getActivity()).request(new AbstractListener<String>((BaseActivity) getActivity()) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int mentortype = object.getInt("mentorType");
                    String region = object.getString("region");
                    String level = "";
                    String service = "";
                    if (mentortype == 2) {
                        level = object.getString("level");
                    } else {
                        service = object.getString("service");
                    }
                    // Only mentor type 3 leads anywhere: it opens the service chooser, with GAMEID
                    // set to the type argument as text (for example "3") and the cached peer icon
                    // and nickname.
                    switch (mentortype) {
                        case 3:
                            IntentBuilder.create(getActivity())
                                    .extra("SERVICE", service)
                                    .extra("TYPE", mentortype)
                                    .extra("GAMEID", String.valueOf(id))
                                    .extra("GAMENAME", "妹子聊天")
                                    .extra("PARAM_SUBSERVICEID", 1)
                                    .extra("PARAM_SINGLE_ICON", singleIcon)
                                    .extra("PARAM_SINGLE_NICK", singleNick)
                                    .extra("PARAM_SINGLE_ID", toChatUsername)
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
     * Turned off while readcurrent is in flight and turned back on in both onSuccess and
     * onFailure.
     */
    private void disableTypeClick() {
        layoutTypeGirlChat.setClickable(false);
        layoutTypeGirlSparring.setClickable(false);
        layoutMasterSparring.setClickable(false);
    }

    private void enableTypeClick() {
        layoutTypeGirlChat.setClickable(true);
        layoutTypeGirlSparring.setClickable(true);
        layoutMasterSparring.setClickable(true);
    }


    /**
     * Starts empty. initView replaces it with the "extraPeiwanGameList" argument, which can be
     * null, and getSparringDetailInfo replaces it with the server's gameList.
     */
    private List<GameItemModel> gameItemModelList = new ArrayList<GameItemModel>();

    /**
     * Collects icon URLs in list order and passes them with 30 dp and 10 dp converted to pixels. A
     * null list or a detached fragment skips the update.
     */
    private void updataGameViews() {
        List<String> icons = new ArrayList<String>();
        if (gameItemModelList != null) {
            for (int i = 0; i < gameItemModelList.size(); i++) {
                icons.add(gameItemModelList.get(i).icon);
            }
            if (getActivity() != null) {
                singleChatBar.upDateView(getActivity(), DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 10),
                        icons);
            }
        }
    }

    /**
     * 存储 对方id_自己id，多个用逗号隔开
     *
     * @param firstId  对方id
     * @param myselfId 我自己id
     */
    private void saveOppositeFirstChat(String firstId, String myselfId) {
        // Appends without checking for duplicates. For example, a stored "12_34" followed by
        // saving ("56", "34") gives "12_34,56_34".
        String savedId = firstId + "_" + myselfId;
        String savedIdString = PreferenceHelper.readString("FIRST_SINGLE_CHAT_USERIDS", null);
        if (!TextUtils.isEmpty(savedIdString)) {
            savedIdString += "," + savedId;
        } else {
            savedIdString = savedId;
        }
        PreferenceHelper.write("FIRST_SINGLE_CHAT_USERIDS", savedIdString);
    }

    /**
     * Returns true when either id is empty, or when no stored entry equals "userId_myselfId"
     * exactly. With "12_34,56_34" stored, (56, 34) gives false. Matching whole entries means
     * "2_34" does not match "12_34".
     */
    private boolean isOppositeFirstChat(String userId, String myselfId) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(myselfId)) {
            boolean result = true;
            String keyValue = userId + "_" + myselfId;
            String firstIds = PreferenceHelper.readString("FIRST_SINGLE_CHAT_USERIDS", null);
            if (!TextUtils.isEmpty(firstIds)) {
                String[] idsArray = firstIds.split(",");
                for (int i = 0; i < idsArray.length; i++) {
                    if (keyValue.equals(idsArray[i])) {
                        return false;
                    }
                }
                return result;
            } else {
                return result;
            }
        } else {
            return true;
        }
    }

    /**
     * Exact membership test on a fixed set of eight system ids, so "-6" is not treated as a robot.
     * A null id is not in the list and gives false.
     */
    private boolean isOppositeRobot(String userId) {
        boolean result = false;
        ArrayList<String> rebotUserIdList = new ArrayList<String>();
        rebotUserIdList.add("-1");
        rebotUserIdList.add("-2");
        rebotUserIdList.add("-3");
        rebotUserIdList.add("-4");
        rebotUserIdList.add("-5");
        rebotUserIdList.add("kaiheixiaomi");
        rebotUserIdList.add("-7");
        //-8是开黑活动
        rebotUserIdList.add("-8");
        if (rebotUserIdList.contains(userId)) {
            result = true;
        }
        return result;
    }


    /**
     * Game icons use the field isOppositeMentor and show only for "1". The rest uses the
     * parameter, and every value except "0" wires the title toggle, the item clicks and the order
     * button, including null. From the home page, the bar shows after 200 ms and hides at 3 s, so
     * it stays visible for about 2.8 s.
     */
    private void setUpSingleChatView(String paramIsOppositeMentor) {
        // 如果陪练
        if ("1".equals(isOppositeMentor)) {
            // Reloads the argument list only when the field is null and the home-page flag is set;
            // a non-null empty list is kept as it is.
            if (gameItemModelList == null) {
                if (isFromOthersHomePage) {
                    gameItemModelList = (List<GameItemModel>) fragmentArgs.getSerializable("extraPeiwanGameList");
                }
            }
            updataGameViews();
        }

        if (!"0".equals(paramIsOppositeMentor)) {
            if (fromPage == 1) {
                titleBar.showImageArrow(false);
            } else {
                titleBar.showImageArrow(true);
            }
            if (isFromOthersHomePage) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSingchatBar();
                    }
                }, 200);
                hiddenSingchatBarDelay();
            }

            titleBar.setTitleClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (singleChatBar.getVisibility() == View.VISIBLE) {
                        hiddenSingchatBar();
                    } else {
                        showSingchatBar();
                    }
                }
            });
            singleChatBar.setOnItemClickListener(new EaseSingleChatBar.OnGameClick() {

                @Override
                public void onItemClisked(int postion) {
                    // Opens the game detail for the tapped game's gameId on the peer's behalf.
                    if (gameItemModelList != null && gameItemModelList.size() >= postion) {
                        new CommonPageExchange()
                                .toSparringGameDetail(new KaiheiHost(CustomEaseChatFragment.this), toChatUsername,
                                        gameItemModelList.get(postion).gameId, false, false);
                    }
                }
            });

            // The order button fetches the peer's service flags, which ends in the invite overlay,
            // and collapses the bar.
            singleChatBar.setOrderButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChoose(toChatUsername);
                    hiddenSingchatBar();
                }
            });
        }
    }

    /**
     * Offline, it shows a toast and stops. Otherwise it posts the peer id to mentorbriefinfo. The
     * three flags, avatar and nickName are all required; a missing key throws and is caught, so
     * the overlay does not open. On success, the avatar and nickname are cached for the order
     * extras.
     */
    public void showChoose(String userid) {
        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {

            CommonUtil.showToast("网络连接失败，请检查网络后重试!");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userid);
        Requester.post().url(BaseConfig.getHostPHttps() + "/v12/mentor/mentorbriefinfo").params(params)
                .tag(getClass().getSimpleName()).build(getActivity()).request(new AbstractListener<String>((BaseActivity) getActivity()) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int isGeneral = jsonObject.getInt("isGeneral");
                        int isMaster = jsonObject.getInt("isMaster");
                        int isRecreation = jsonObject.getInt("isRecreation");
                        singleIcon = jsonObject.getString("avatar");
                        singleNick = jsonObject.getString("nickName");
                        changeUi(isGeneral, isMaster, isRecreation);
                    } catch (Exception e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }


                }
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        });
    }

    /**
     * Each flag equal to 1 shows its row: isGeneral is girl sparring, isMaster is master sparring
     * and isRecreation is girl chat. The overlay opens even when all three are 0. Before initView
     * has found the rows, nothing happens.
     */
    private void changeUi(int isGeneral, int isMaster, int isRecreation) {
        if (ll_layout_type_girl_sparring != null) {
            if (isGeneral == 1) {
                ll_layout_type_girl_sparring.setVisibility(View.VISIBLE);
            } else {
                ll_layout_type_girl_sparring.setVisibility(View.GONE);
            }

            if (isMaster == 1) {
                ll_layout_type_master_sparring.setVisibility(View.VISIBLE);
            } else {
                ll_layout_type_master_sparring.setVisibility(View.GONE);
            }

            if (isRecreation == 1) {
                ll_layout_type_girl_chat.setVisibility(View.VISIBLE);
            } else {
                ll_layout_type_girl_chat.setVisibility(View.GONE);
            }
            openInviteView();
        }
    }

    /**
     * 获取陪练信息
     *
     * @param userId
     */
    private void getSparringDetailInfo(String userId) {
        // Posts the peer id as "fid" and parses data into OtherUserInfoDataModel. The game list,
        // mentor flag and order dialog are replaced before the bar and the tip are set up, because
        // both read them. The peer's nickname, avatar and level are then cached through
        // ChatUserInfoUtil under the chat id. A non-success response shows its message.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fid", userId);
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, "EaseChatFragment"
                , BaseConfig.getHostPHttps() + "/v14/user/getmentorinfo", params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {

            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    if (response.success()) {
                        OtherUserInfoDataModel otherUserInfoDataModel = JsonUtil
                                .parseObj(OtherUserInfoDataModel.class, response.data);

                        gameItemModelList = otherUserInfoDataModel.gameList;
                        isOppositeMentor = otherUserInfoDataModel.isMentor;
                        mOtherUserInfoDataModel = otherUserInfoDataModel;
                        if (mOtherUserInfoDataModel != null) {
                            mPlaceOrderDialog = PlaceOrderDialog.newInstance(mOtherUserInfoDataModel);
                        }
                        setUpSingleChatView(isOppositeMentor);
                        setUpTipsMessage(isOppositeMentor);

                        if (mOtherUserInfoDataModel != null) {
                            // 保存用户信息到本地
                            String userAvator = mOtherUserInfoDataModel.avatar;
                            String userNickName = mOtherUserInfoDataModel.nickName;
                            String userLevel = mOtherUserInfoDataModel.level;
                            ChatUserInfo chatUserInfo = new ChatUserInfo();
                            chatUserInfo.setUserId(toChatUsername);
                            chatUserInfo.setNickname(userNickName);
                            chatUserInfo.setAvatar(userAvator);
                            chatUserInfo.setLevel(userLevel);
                            ChatUserInfoUtil.addChatUserInfo(getActivity(), chatUserInfo);
                        }

                    } else {
                        CommonUtil.showToast(response.message);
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
        // Queued on the loader built from the application context, so the request does not hold
        // the activity context.
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * 首次聊天时在本地插入一条提示消息
     *
     * @param paramIsOppositeMentor
     */
    private void setUpTipsMessage(String paramIsOppositeMentor) {
        // Inserts the tip only when all of these hold: the chat was opened from a home page,
        // either side has isMentor "1", and the pair has not been recorded yet. mUserInfoDataModel
        // from the application must be non-null here.
        if (isFromOthersHomePage) {
            // 如果当前用户与接收方任何一方是陪练用户
            if (TextUtils.equals(paramIsOppositeMentor, "1") || TextUtils.equals(mUserInfoDataModel.isMentor, "1")) {
                // 如果当前用户为首次聊天
                boolean isFirstChat = isOppositeFirstChat(toChatUsername, mUserInfoDataModel.userId);
                // 首次聊天添加提示消息，显示到消息列表
                if (isFirstChat) {
                    // The tip carries the sender's own avatar, nickname and level plus a
                    // first-chat style and a remark JSON with a title and body. The row renderer
                    // reads these attributes instead of the placeholder text.
                    EMMessage tipsMessage = EMMessage.createTxtSendMessage("[提示]", toChatUsername);
                    tipsMessage.setAttribute("avatar", EaseUserUtils.getUserAvator(getActivity()));
                    tipsMessage.setAttribute("nickName", EaseUserUtils.getUserNickName(getActivity()));
                    tipsMessage.setAttribute("userLevel", EaseUserUtils.getUserLevel(getActivity()));
                    if (conversation != null) {
                        tipsMessage.setAttribute("conversationId", conversation.conversationId());
                    }
                    tipsMessage.setAttribute("style", EaseConstant.MESSAGE_ATTR_STYLE_FIRST_SPACHAT);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", getString(R.string.first_spachat_title));
                        jsonObject.put("content", getString(R.string.first_spachat_content));
                        tipsMessage.setAttribute("remark", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onSetMessageAttributes(tipsMessage);
                    }

                    // In a one-to-one chat neither branch applies, and the message keeps the chat
                    // type createTxtSendMessage gave it.
                    if (chatType == EaseConstant.CHATTYPE_GROUP) {
                        tipsMessage.setChatType(EMMessage.ChatType.GroupChat);
                    } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
                        tipsMessage.setChatType(EMMessage.ChatType.ChatRoom);
                    }

                    // 只保存到本地，不发送
                    EMClient.getInstance().chatManager().saveMessage(tipsMessage);
                    // saveMessage stores the tip locally without sending it. Conversations are
                    // then reloaded and RefreshConversationEvent is posted so the list screen
                    // shows it.
                    EMClient.getInstance().chatManager().updateMessage(tipsMessage);

                    // 加载所有会话
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // Recording the pair is what stops a second tip on later visits; if this step
                    // is removed, every visit from the home page would add another tip.
                    EventBus.getDefault().post(new RefreshConversationEvent());
                    // 记录已与该用户聊过
                    saveOppositeFirstChat(toChatUsername, mUserInfoDataModel.userId);

                    if (isMessageListInited) {
                        messageList.forceRefreshSelectLast();
                    }
                }
            }
        }
    }

    /**
     * Shown when the invite API answers with code 400. Confirm opens group creation, and "about"
     * opens the instructions with request code 0, which onActivityResult's switches ignore.
     */
    private void showNotGirlGroupTip() {
        if (getActivity() != null && getResources() != null) {
            ExtAlertDialogManager.getInstance().showAlertDialog(getActivity(),
                    "您还未创建自己的后宫团",
                    "创建后宫团后可以邀请对方加入",
                    new ExtAlertDialogManager.AlertDialogListener() {
                        @Override
                        public void onClickCancel() {
                        }

                        @Override
                        public void onClickConfirm() {
                            new CommonPageExchange()
                                    .toCreateSparringGroupChatActivity(new KaiheiHost(getActivity()), null, 0);
                        }

                        @Override
                        public void onClickAbout() {
                            Intent intent = new Intent(getActivity(), SparringGroupChatInstructionActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }, "创建后宫团", "暂不创建", "了解情况",
                    getResources().getColor(R.color.cor5), getResources().getColor(R.color.cor1), getResources().getColor(R.color.cor1),
                    true, true);
        }
    }

    /**
     * A confirmation step in front of inviteToGirlGroup. It is skipped entirely when the fragment
     * is detached.
     */
    private void showInviteGirlConfirm(final String userId, final boolean isFastInvite) {
        if (getActivity() != null && getResources() != null) {
            AlertDialogManager.getInstance().showAlertDialog(getActivity(), "邀请对方加入您的后宫团", "发送邀请后，对方会收到您的邀请信息", new AlertDialogManager.OnAlertDialogListener() {
                @Override
                public void onClickCancel() {
                }

                @Override
                public void onClickConfirm() {
                    inviteToGirlGroup(userId, isFastInvite);
                }
            }, "邀请", "取消", getResources().getColor(R.color.cor1), getResources().getColor(R.color.cor1), false, true, true);
        }
    }

    /**
     * Posts the invitee id. On success with data, and while the activity is alive, it sends the
     * invite message and then either tells the fast-invite list through NoticeInviteDoneEvent or
     * refreshes this list. Code 400 means the user has no group yet and shows the create prompt;
     * other failures show a toast with the message.
     */
    private void inviteToGirlGroup(final String userId, final boolean isFastInvite) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST,
                "EaseChatFragment", BaseConfig.getHostPHttps() + "/api/v6/palace/InviteUser",
                params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                if (response.success()) {
                    if (response.data != null) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // 请求邀请女生群接口成功
                            String jsonData = response.data;
                            // 发送女生群邀请消息
                            sendHgtInviteMessage(jsonData, userId);

                            // 通知更新快速邀请列表
                            if (isFastInvite) {
                                NoticeInviteDoneEvent noticeInviteDoneEvent = new NoticeInviteDoneEvent();
                                noticeInviteDoneEvent.userId = userId;
                                EventBus.getDefault().post(noticeInviteDoneEvent);
                            } else {
                                // 刷新消息列表
                                if (isMessageListInited) {
                                    messageList.forceRefreshSelectLast();
                                }
                            }
                        }
                    }
                } else {
                    // 如果还没创建后宫团显示创建后宫团提示
                    if (response.code == 400) {
                        showNotGirlGroupTip();
                    } else {
                        CommonUtil.showToast(response.message);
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
        CommonDataLoader.getInstance(getActivity()).request(request);
    }

    /**
     * Copies sender, avatar, nickname, level, gotoInfo and remark from the server JSON onto a text
     * message to the invitee. gotoType and style are stored as ints only when present, because
     * onMessageBubbleClick reads them with getIntAttribute. It is sent directly through the chat
     * manager; an empty JSON sends nothing.
     */
    private void sendHgtInviteMessage(String inviteJsonData, String inviteUserId) {
        if (!TextUtils.isEmpty(inviteJsonData)) {
            EMMessage message = EMMessage.createTxtSendMessage("邀请你加入我的后宫小院", inviteUserId);
            message.setAttribute("sendUid", JsonUtil.getJsonValue(inviteJsonData, "sendUid"));
            message.setAttribute("avatar", JsonUtil.getJsonValue(inviteJsonData, "avatar"));
            message.setAttribute("nickName", JsonUtil.getJsonValue(inviteJsonData, "nickName"));
            message.setAttribute("userLevel", JsonUtil.getJsonValue(inviteJsonData, "userLevel"));
            String gotoType = JsonUtil.getJsonValue(inviteJsonData, "gotoType");
            if (!TextUtils.isEmpty(gotoType)) {
                message.setAttribute("gotoType", Integer.parseInt(gotoType));
            }

            String style = JsonUtil.getJsonValue(inviteJsonData, "style");
            if (!TextUtils.isEmpty(style)) {
                message.setAttribute("style", Integer.parseInt(style));
            }
            message.setAttribute("gotoInfo", JsonUtil.getJsonValue(inviteJsonData, "gotoInfo"));
            message.setAttribute("remark", JsonUtil.getJsonValue(inviteJsonData, "remark"));

            if (conversation != null) {
                message.setAttribute("conversationId", conversation.conversationId());
            }

            if (chatFragmentHelper != null) {
                chatFragmentHelper.onSetMessageAttributes(message);
            }

            if (chatType == EaseConstant.CHATTYPE_GROUP) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
                message.setChatType(EMMessage.ChatType.ChatRoom);
            }

            //send message
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * 显示单人聊天信息条
     */
    private void showSingchatBar() {
        // The arrow is rotated to 180 while the bar shows and back to 0 when it hides, so the
        // title toggle can read state from the bar's visibility alone.
        singleChatBar.setVisibility(View.VISIBLE);
        titleBar.rotateImageArrow(180);
        singleChatBar.clearAnimation();
    }

    /**
     * 隐藏单人聊天信息条
     */
    private void hiddenSingchatBar() {
        // clearAnimation stops any running bar animation so that the GONE state takes effect at
        // once.
        singleChatBar.setVisibility(View.GONE);
        titleBar.rotateImageArrow(0);
        singleChatBar.clearAnimation();
    }

    /**
     * 定时隐藏信息条
     */
    private void hiddenSingchatBarDelay() {
        // Hides the bar 3000 ms later on the thread that calls it, whatever the user has toggled
        // in the meantime.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                hiddenSingchatBar();
            }
        }, 3000);

    }

    /**
     * Member ids of the current group or room, filled when the room fetch succeeds and added to on
     * join events. Its size is the recipient count for group red envelopes, so while it is null
     * the group red-envelope item does nothing.
     */
    private List<String> members;

    /**
     * Fetches the room asynchronously. A null group only sets the title to the id. Otherwise the
     * members are kept; if the user is a member, any progress dialog is closed and the group list
     * refreshes. The conversation and message list are then initialised whether or not the user is
     * a member. Error 605 finishes the screen with a toast.
     */
    @Override
    protected void onChatRoomViewCreation() {
        EMClient.getInstance().groupManager().getGroup(toChatUsername);
        EasyChatUtils.getEMChatRoom(toChatUsername, new EasyChatUtils.OnFetchResult<EMGroup>() {
            @Override
            public void onResultSuccess(EMGroup group) {
                if (titleBar != null) {
                    if (group == null) {
                        titleBar.setTitle(toChatUsername);
                    } else {
                        members = group.getMembers();
                        UserInfoDataModel currentUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
                        //判断自己是否在此群内，在则进行初始化
                        if (members.contains(currentUserInfo.userId)) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            initData(false);
                        }
                        onConversationInit();
                        onMessageListInit();
                        // show group info
                        initCustomInfo(group);
                    }
                }
            }

            @Override
            public void onResultFailure(HyphenateException e) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (e.getErrorCode() == 605) {//房间已被解散，则销毁该activity
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    CommonUtil.showToast("该房间已被解散");
                }
            }
        });

        // The basic-info request runs in parallel with the room fetch. initCustomInfo only loads
        // the latest activity if that request has already set isSparringGroupChat.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            getSparringGroupDetailInfo();
        }
    }

    /**
     * Needs a non-empty palaceId from the base class. On success it retitles the screen, copies
     * palaceId into myId and marks the chat as a sparring group; failures leave both untouched.
     */
    private void getSparringGroupDetailInfo() {
        if (!TextUtils.isEmpty(palaceId)) {
            SparringGroupChatBasicInfoRequestBean sparringGroupChatBasicInfoRequestBean = new SparringGroupChatBasicInfoRequestBean();
            sparringGroupChatBasicInfoRequestBean.palaceid = palaceId;
            new SparringExecutor().getSparringGroupChatBasicInfo(sparringGroupChatBasicInfoRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    if (responseData != null && responseData.responseBusinessBean != null) {
                        SparringGroupChatBasicInfoDataModel basicInfoDataModel = ((SparringGroupChatBasicInfoResponseBean) responseData.responseBusinessBean).data;
                        if (basicInfoDataModel != null) {
                            titleBar.setTitle(basicInfoDataModel.palaceInfo.palacetitle);

                            myId = palaceId;
                            isSparringGroupChat = true;
                        }
                    }
                }

                @Override
                public void fail(ResponseData responseData) {
                }
            });
        }

    }

    /**
     * Keeps a comma-separated id list in preferences and appends without checking for duplicates;
     * an empty store starts with the bare id.
     */
    private void addBeInGroupId(String groupId) {
        String kaiheiInGroupIds = PreferenceHelper.readString("FIND_KAIHEI_BEIN_GROUP_IDS", null);
        if (TextUtils.isEmpty(kaiheiInGroupIds)) {
            PreferenceHelper.write("FIND_KAIHEI_BEIN_GROUP_IDS", groupId);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(kaiheiInGroupIds).append(",").append(groupId);
            PreferenceHelper.write("FIND_KAIHEI_BEIN_GROUP_IDS", builder.toString());
        }
    }

    /**
     * Only non-single chats with an id refresh the group list, and they do so with a null
     * callback, so nothing in this fragment waits on it.
     */
    public void initData(boolean isExitRoom) {
        if (chatType != EaseConstant.CHATTYPE_SINGLE && !TextUtils.isEmpty(toChatUsername)) {

            EasyChatUtils.getChatGroups(null);
        }
    }

    /**
     * The group argument is not read. The latest-activity banner loads only when the sparring flag
     * is set, and the sign-in state is checked every time.
     */
    private void initCustomInfo(EMGroup group) {
        LogUtil.log("initCustomInfo chatType:" + chatType);
        if (isSparringGroupChat) {
            getSparringGroupChatLatestActiveData();
        }
        hasSigned();
    }

    /**
     * Checks sign-in again on every resume so that a sign-in made elsewhere is picked up.
     * sparringGroupChatUtil must already exist, which onCreateView ensures.
     */
    @Override
    public void onResume() {
        super.onResume();
        hasSigned();
    }

    /**
     * A local record for this conversation skips the network. Otherwise the room or group detail
     * is fetched, and its sign flag is stored locally for next time.
     */
    private void hasSigned() {
        if (!sparringGroupChatUtil.hasLocalSignHistory(toChatUsername)) {
            if (isKaiheiGroupChat) {
                getKaiheiRoomDetail();
            } else if (isSparringGroupChat) {
                getGroupChatDetail();
            }
        }
    }

    /**
     * Ignores other rooms. Adds the member, updates the count as the new size followed by the
     * person suffix, and appends an avatar. It then adds a local CMD message marked isJoinRoom,
     * with the joiner's nickname, to the list without sending it.
     */
    public void onEventMainThread(UserJoinChatRoomEvent event) {
        if (!toChatUsername.equals(event.getRoomId())) {
            return;
        }
        if (members != null) {
            members.add(event.getUserId());
            if (tv_member_count != null) {
                tv_member_count.setText(members.size() + "人");
            }
        }
        QuicklyKaiheiUIUtils.addUserAvatar(getActivity(), fl_user_avatar_container,
                new UserAvatarBean.UserAvatars(event.getUserId(), event.getAvatar()));
        if (toChatUsername.equals(event.getRoomId())) {
            EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            msg.setAttribute("isJoinRoom", true);
            msg.setAttribute("nickName", event.getNickName());
            messageList.addMessage(msg);
        }
    }

    public void onEventMainThread(UserExitChatRoomEvent event) {
        if (event.getRoomId().equals(toChatUsername)) {
        }
    }


    /**
     * Only reacts to this room. It returns RESULT_OK to the caller before finishing and needs an
     * attached activity.
     */
    public void onEventMainThread(UserKickedChatRoomEvent event) {
        if (!toChatUsername.equals(event.getRoomId())) {
            return;
        }
        CommonUtil.showToast("您已被群主踢出房间");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * 接收到cmd消息，刷新消息列表
     * @param event
     */
    public void onEventMainThread(ReceiveCmdMessageEvent event) {
        // Room ids are compared as strings; an empty or mismatched id leaves the list alone.
        if (!TextUtils.isEmpty(event.roomid) && event.roomid.equals(toChatUsername)) {
            messageList.refreshSelectLast();
        }
    }

    /**
     * Called when someone taps the quick invite entry. It asks for confirmation with the
     * fast-invite flag set and refreshes that user's cached profile while attached.
     */
    public void onEventMainThread(final SendInviteGirlGroupEvent event) {
        if (event != null && !TextUtils.isEmpty(event.userId)) {
            // 用户点击快速入口邀请女生群，提示可以邀请用户加入女生群
            showInviteGirlConfirm(event.userId, true);

            if (getActivity() != null) {
                // 更新该用户的本地信息
                UpdateChatUserInfoUtil.updateUserInfo(getActivity(), event.userId);
            }
        }
    }

    /**
     * Handles the context-menu result first, then the general RESULT_OK results. Code 101 is kept
     * out of the general switch so that only the exit branch handles it. A forward in a chat room
     * returns early and skips the later switches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 长按消息时弹出的context menu
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            // Copy, delete and forward come from ContextMenuActivity for contextMenuMessage.
            switch (resultCode) {
                case ContextMenuActivity.RESULT_CODE_COPY: // copy
                    try {
                        String txt_msgType = contextMenuMessage.getStringAttribute("txt_msgType");
                        JSONArray msg_Data = contextMenuMessage.getJSONArrayAttribute("msg_data");
                        if (txt_msgType.equals("emojitype")) {
                            StringBuilder message = new StringBuilder();
                            try {
                                // msg_data holds pairs of [name, flag]; a flag of "1" wraps the
                                // name in brackets. For example, [["smile","1"],["hi","0"]] copies
                                // "[smile]hi".
                                for (int i = 0; i < msg_Data.length(); i++) {
                                    // 取出值数组中的值
                                    JSONArray childArray = msg_Data.getJSONArray(i);
                                    // 0:名字 1:是否为通用表情显示
                                    if (childArray.get(1).equals("1")) {
                                        message.append("[").append(childArray.get(0)).append("]");
                                    } else {
                                        message.append(childArray.get(0));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            clipboard
                                    .setPrimaryClip(ClipData.newPlainText(null, message.toString()));

                        } else {
                            clipboard.setPrimaryClip(ClipData.newPlainText(null,
                                    ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                        }
                    } catch (HyphenateException e) {
                        // A missing txt_msgType or msg_data attribute throws HyphenateException,
                        // and the plain text body is copied instead.
                        e.printStackTrace();
                        clipboard.setPrimaryClip(ClipData.newPlainText(null,
                                ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    }
                    break;
                case ContextMenuActivity.RESULT_CODE_DELETE: // delete
                    // Removes the message from the local conversation, then refreshes so its row
                    // disappears.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    refreshUI();
                    break;

                case ContextMenuActivity.RESULT_CODE_FORWARD: // forward
                    if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
                        Toast.makeText(getActivity(), R.string.chatroom_not_support_forward, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;

                default:
                    break;
            }
        }
        // Video: a JPEG thumbnail at quality 100 is written to a file named from the current time,
        // the stream is closed in finally, and the video is sent with its duration. Any exception,
        // including a null thumbnail, skips the send.
        if (resultCode == Activity.RESULT_OK && requestCode != 101) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO: // 发送选中的视频
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                                ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } finally {
                                fos.close();
                            }
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case REQUEST_CODE_SELECT_FILE: // 发送选中的文件
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    //点击退出开黑房间
                    EventBus.getDefault().post(new FinishQuicklyKaiheiEvent());
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void refreshUI() {
        messageList.refresh();
    }


    /**
     * Pairs with registration in onCreateView, so a view that is created again registers again
     * without failing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When opened from SparringDetailInfoFragment, finishing returns to that profile instead of
     * stacking a second profile page.
     */
    @Override
    protected void intoOtherUserPage(String userId) {
        if (from.equals(SparringDetailInfoFragment.class.getSimpleName())) {

            getActivity().finish();
        } else {
            new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(this), userId);
        }
    }

    /**
     * Ignores userId and uses the same group detail routing as toGroupDetails.
     */
    @Override
    protected void intoGirlsGroupPage(String userId) {
        toGroupDetails();
    }

    /**
     * Sends a fixed text with cellType 100 and the card payload as attributes; an empty card sends
     * nothing.
     */
    public void sendNameCardMessage(String nameCard) {
        if (!TextUtils.isEmpty(nameCard)) {
            EMMessage message = EMMessage.createTxtSendMessage("一起开黑吧", toChatUsername);
            message.setAttribute("cellType", 100);
            message.setAttribute("cardData", nameCard);
            sendMessage(message);
        }
    }

    /**
     * Adds no attributes. Messages built in this fragment and passed through chatFragmentHelper
     * keep only the attributes they already have.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }

    /**
     * Opens room detail with request code 101, which onActivityResult treats as leaving the room
     * when it comes back with RESULT_OK.
     */
    @Override
    public void onEnterToChatDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", toChatUsername);
        bundle.putBoolean("isPeiwanRoom", isPeiwanRoom);
        IntentBuilder.create(this).extra(bundle).startActivityForResult(GroupRoomDetailActivity.class, 101);
    }

    @Override
    public void onAvatarClick(String username) {
        //头像点击事件
        new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(this), username);
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    /**
     * Guarded against fast double taps. A usable pageInfo is tried first: when the jump is
     * handled, the order is marked read and the method returns. Otherwise a toast asks for an
     * upgrade and routing falls through to the style checks. A missing style reads as -100, which
     * matches no branch. false is returned on every path.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        if (!CheckDoubleClick.isFastDoubleClick()) {
            // 点击item的处理事件，根据style跳转到相应的界面
            int style = message.getIntAttribute("style", -100);
            String pageInfo = message.getStringAttribute("pageInfo", null);
            String hideUid = message.getStringAttribute("hideUid", null);

            JSONObject msgExt;
            try {
                msgExt = message.getJSONObjectAttribute("ext");
            } catch (HyphenateException e) {
                msgExt = null;
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(pageInfo) && getActivity() != null && !"{}".equals(pageInfo)) {

                if (MessageJumpHelper.processMessageJump(getActivity(), message)) {
                    sparringGroupChatUtil.updateOrderHaveReadList(message.getMsgId());
                    return false;
                } else {
                    Toast.makeText(getActivity(), "版本过低，升级后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            // Styles 0 and 1 open the order named by orderId in the info JSON and mark the message
            // as read; without an orderId the tap does nothing.
            if (style == 0 || style == 1) {
                String info = message.getStringAttribute("info", null);
                int gotoType = message.getIntAttribute("gotoType", -1);
                // 有订单id时跳转到订单页面，并标记该消息已读
                if (!TextUtils.isEmpty(info)) {
                    String orderId = EaseCommonUtils.getJsonValue(info, "orderId");
                    if (!TextUtils.isEmpty(orderId)) {
                        if (!TextUtils.isEmpty(orderId)) {
                            OrderMessageHelper.processMessageJump(getActivity(), orderId);
                        }
                        sparringGroupChatUtil.updateOrderHaveReadList(message.getMsgId());
                    }

                }

            } else if (style == EaseConstant.MESSAGE_ATTR_STYLE_NEW_REDPACKET) {
                // 红包类型消息
                String remarkJson = message.getStringAttribute("remark", null);
                // Grabbing needs the packet's unicode. The target is chosen in this order: single
                // chat, sparring group, kaihei room, girls group, other. For example, a sparring
                // group gives "1" with myId. If myId is still null, the target is empty and
                // nothing is grabbed.
                if (!TextUtils.isEmpty(remarkJson)) {
                    String creatorId = JsonUtil.getJsonValue(remarkJson, "creatorid");
                    String unicode = JsonUtil.getJsonValue(remarkJson, "unicode");
                    if (!TextUtils.isEmpty(unicode)) {

                        // 红包可用类别的参数 (0:单聊 1:陪练后宫团 2:开黑房间 3:女生群 4:其他群聊)
                        String targetType = null;
                        // 红包可用的地方，targetId为对应类别下的id
                        String redEnvelopesTargetId = null;
                        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                            // 单聊
                            targetType = "0";
                            redEnvelopesTargetId = toChatUsername;
                        } else if (isSparringGroupChat) {
                            // 陪练后宫团
                            targetType = "1";
                            redEnvelopesTargetId = myId;
                        } else if (isKaiheiGroupChat) {
                            // 开黑房间
                            targetType = "2";
                            redEnvelopesTargetId = myId;
                        } else if (isGirlsGroup) {
                            // 女生群
                            targetType = "3";
                            redEnvelopesTargetId = toChatUsername;
                        } else {
                            // 其他群聊
                            targetType = "4";
                            redEnvelopesTargetId = toChatUsername;
                        }

                        if (!TextUtils.isEmpty(redEnvelopesTargetId) && !TextUtils.isEmpty(targetType)) {
                            RedEnvelopesUtil redEnvelopesUtil = new RedEnvelopesUtil((BaseActivity) getActivity());
                            redEnvelopesUtil.grabRedEnvelopes(unicode, targetType, redEnvelopesTargetId,
                                    getChildFragmentManager());

                        }
                    }
                }
            } else if (style == EaseConstant.MESSAGE_ATTR_STYLE_EXPIRE_REDPACKET) {
                //相关消息点击逻辑
                String remarkJson = message.getStringAttribute("remark", null);
                // For expired packets, gotoType picks the destination: 15 is the group by
                // palaceId, 16 is the room by groupId, 17 is sparring settings with a profile
                // refresh, 18 is ratings, 19 is appeal records and 20 is the order from gotoInfo.
                // Any other value opens the packet's detail by unicode.
                if (!TextUtils.isEmpty(remarkJson)) {
                    int gotoType = message.getIntAttribute("gotoType", -1);
                    if (gotoType == 15) {
                        String palaceId = JsonUtil.getJsonValue(remarkJson, "palaceId");
                        if (!TextUtils.isEmpty(palaceId)) {
                            new CommonPageExchange().toSparringGroupChatBasicInfoActivity(new KaiheiHost(CustomEaseChatFragment.this), palaceId);
                        }
                    } else if (gotoType == 16) {
                        if (!TextUtils.isEmpty(groupId)) {
                            new CommonPageExchange().toKaiheiRoomDetailActivity(new KaiheiHost(CustomEaseChatFragment.this), groupId, "", -1);
                        }
                    } else if (gotoType == 17) {
                        // 进入陪练设置页面
                        new CommonPageExchange().toSparringSettingActivity(new KaiheiHost(CustomEaseChatFragment.this));
                        // 刷新用户信息
                        UserInfoUtil.getMyUserInfo();
                    } else if (gotoType == 18) {
                        // 进入评价列表页面
                        new CommonPageExchange().toRatingActivity(new KaiheiHost(CustomEaseChatFragment.this));
                    } else if (gotoType == 19) {
                        // 进入申诉记录页面
                        new CommonPageExchange().toSparringApplyRecordActivity(new KaiheiHost(CustomEaseChatFragment.this));
                    } else if (gotoType == 20) { // 进入订单详情页面
                        String gotoInfo = message.getStringAttribute("gotoInfo", null);
                        String orderId = EaseCommonUtils.getJsonValue(gotoInfo, "orderId");
                        if (!TextUtils.isEmpty(orderId)) {
                            OrderMessageHelper.processMessageJump(getActivity(), orderId);
                        }

                    } else {
                        // 进入红包详情页面
                        if (!TextUtils.isEmpty(remarkJson)) {

                            String unicode = JsonUtil.getJsonValue(remarkJson, "unicode");
                            if (!TextUtils.isEmpty(unicode)) {
                                new CommonPageExchange().toRedEnvelopesDetailActivity(new KaiheiHost(CustomEaseChatFragment.this), unicode);
                            }
                        }

                    }

                }
            } else if (style == EaseConstant.MESSAGE_ATTR_STYLE_GROUP_ACTIVITY) {
                // 使用remark存储跳转数据
                String remarkJson = message.getStringAttribute("remark", null);
                // Group activity messages only route gotoType 15 and 16, with the same targets as
                // above; other values do nothing.
                if (!TextUtils.isEmpty(remarkJson)) {
                    int gotoType = message.getIntAttribute("gotoType", -1);
                    if (gotoType == 15) {

                        String palaceId = JsonUtil.getJsonValue(remarkJson, "palaceId");
                        if (!TextUtils.isEmpty(palaceId)) {
                            new CommonPageExchange().toSparringGroupChatBasicInfoActivity(new KaiheiHost(CustomEaseChatFragment.this), palaceId);
                        }
                    } else if (gotoType == 16) {
                        if (!TextUtils.isEmpty(groupId)) {
                            new CommonPageExchange().toKaiheiRoomDetailActivity(new KaiheiHost(CustomEaseChatFragment.this), groupId, "", -1);
                        }
                    }

                }
            } else if (style == EaseConstant.MESSAGE_ATTR_STYLE_RECEIVE_GREET_MESSAGE) {
                // The sender's id comes from the message itself, not from attributes.
                String uid = message.getFrom();
                new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(CustomEaseChatFragment.this), uid);
            } else if (style > 0) {
                // Any positive style not matched above asks the user to upgrade, for example 999;
                // zero and negative styles other than 0 do nothing.
                Toast.makeText(getActivity(), "版本过低，升级后再试！", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * The result comes back under REQUEST_CODE_CONTEXT_MENU and is applied in onActivityResult to
     * contextMenuMessage.
     */
    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        startActivityForResult(
                (new Intent(getActivity(), ContextMenuActivity.class)).putExtra("message", message),
                REQUEST_CODE_CONTEXT_MENU);
    }

    /**
     * After the channel is created, two invite messages go to the peer. They differ only in remark
     * (receiver or sender view) and in hideUid (self or peer), and both carry the voice-invite
     * style and the sender id.
     */
    public void sendInviteAudioMessage() {
        createChannel(new ChannelCallBack() {
            @Override
            public void Succ(CreateChannel createChannel) {

                EMMessage message = EMMessage.createTxtSendMessage("邀请您加入群聊房间", toChatUsername);
                String receiveremark = com.alibaba.fastjson.JSONObject.toJSONString(createChannel.getReceiverRemark());
                message.setAttribute("remark", receiveremark);
                message.setAttribute("style", EaseConstant.MESSAGE_ATTR_STYLE_VOICE_INVITE);
                message.setAttribute("hideUid", EaseUserUtils.getUserId(getActivity()));
                message.setAttribute("sendUid", EaseUserUtils.getUserId(getActivity()));
                sendMessage(message);

                EMMessage messages = EMMessage.createTxtSendMessage("邀请您加入群聊房间", toChatUsername);
                String sendremark = com.alibaba.fastjson.JSONObject.toJSONString(createChannel.getSenderRemark());
                messages.setAttribute("remark", sendremark);
                messages.setAttribute("style", EaseConstant.MESSAGE_ATTR_STYLE_VOICE_INVITE);
                messages.setAttribute("hideUid", toChatUsername);
                messages.setAttribute("sendUid", EaseUserUtils.getUserId(getActivity()));
                sendMessage(messages);
            }

        });
    }

    /**
     * Called only when the channel request succeeds; on failure the error goes to UIHelper and
     * this callback is not called.
     */
    private interface ChannelCallBack {
        public void Succ(CreateChannel createChannel);
    }

    /**
     * Offline, it shows an alert and makes no request. Otherwise it posts the peer id and parses
     * the response into CreateChannel with fastjson before handing it to the callback.
     */
    private void createChannel(final ChannelCallBack channelCallBack) {

        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            AlertDialogManager.getInstance().showAlertDialog(getActivity(), "提示", "网络连接失败，请检查网络", null, "知道了");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", toChatUsername);

            Requester.post().url(BaseConfig.getHostPHttps() + "/v14/agora/createchannel").params(params)
                    .build(getActivity()).request(new AbstractListener<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onSuccess(String response) {
                    CreateChannel createChannel = JSON.parseObject(response, CreateChannel.class);
                    channelCallBack.Succ(createChannel);
                }

                @Override
                public void onFailure(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                }
            });
        }
    }

    /**
     * Returns false for every item. In group chats the red-envelope item does nothing until
     * members is known. The recipient count is the member list size as text, so 12 members give
     * "12".
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_VIDEO_CALL:
                startVideoCall();
                break;
            case ITEM_VOICE_CALL:
                startVoiceCall();
                break;
            case ITEM_NAME_CARD:
                break;
            case ITEM_RED_ENVELOPES:
                // The receive-type key follows the same priority as a grab: sparring group, kaihei
                // room, girls group, then other. The first two use myId and the last two use the
                // chat id.
                if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                    // 单聊
                    new CommonPageExchange().toCreateSingleRedEnvelopesActivity(new KaiheiHost(CustomEaseChatFragment.this),
                            toChatUsername);
                } else {
                    if (members != null) {
                        if (isSparringGroupChat) {
                            // 陪练后宫团
                            new CommonPageExchange().toCreateMultiRedEnvelopesActivity(new KaiheiHost(CustomEaseChatFragment.this),
                                    "receiveTypeSparringGroup", myId, members.size() + "");
                        } else if (isKaiheiGroupChat) {
                            // 开黑房间
                            new CommonPageExchange().toCreateMultiRedEnvelopesActivity(new KaiheiHost(CustomEaseChatFragment.this),
                                    "receiveTypeKaiheiRoom", myId, members.size() + "");
                        } else if (isGirlsGroup) {
                            // 女生群
                            new CommonPageExchange().toCreateMultiRedEnvelopesActivity(new KaiheiHost(CustomEaseChatFragment.this),
                                    "receiveTypeOldPeiwanRoom",
                                    toChatUsername,
                                    members.size() + "");
                        } else {
                            // 其他群聊
                            new CommonPageExchange().toCreateMultiRedEnvelopesActivity(new KaiheiHost(CustomEaseChatFragment.this),
                                    "receiveTypeFastKaiheiRoom",
                                    toChatUsername,
                                    members.size() + "");
                        }
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * make a voice call
     */
    protected void startVoiceCall() {
        // Needs a live chat-server connection and shows a toast otherwise. The call screen is
        // started as outgoing and the extend menu is collapsed.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername)
                    .putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }
    }

    /**
     * make a video call
     */
    protected void startVideoCall() {
        // Same gate as startVoiceCall, but it opens the video call screen.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername)
                    .putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }
    }

    /**
     * Created in onCreateView and returned to the base class, which asks for it when building
     * message rows.
     */
    private NameCardChatRowProvider nameCardChatRowProvider;

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return nameCardChatRowProvider;
    }


    /**
     * 标题栏右侧点击事件
     */
    @Override
    public void onTitleRightClick() {
        // Checks run in order: close mode, the activity id "-8", a known groupId, then chat type.
        // Single chats open the assistant (with myId) for "-5" and a profile otherwise. In groups
        // both branches end in toGroupDetails, because intoGirlsGroupPage delegates there.
        if (fromPage == 1) {
            getActivity().onBackPressed();
        } else {
            if (toChatUsername.equals("-8")) {
                //开黑活动
                MessageJumpHelper.processMessageJump(new KaiheiHost(getActivity()), null, "126", null, null, null,
                        toChatUsername);
            } else if (!TextUtils.isEmpty(groupId)) {
                new CommonPageExchange().toKaiheiRoomDetailActivity(new KaiheiHost(CustomEaseChatFragment.this), groupId,
                        "", -1);
            } else {
                // 单聊
                if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                    if ("-5".equals(toChatUsername)) {// 开启运营助手个人中心
                        Intent intent = new Intent(getActivity(), OperationsAssistantActivity.class);
                        intent.putExtra("palaceId", myId);
                        startActivity(intent);
                    } else {
                        intoOtherUserPage(toChatUsername);
                    }
                } else {
                    //女生群聊
                    if (isGirlsGroup) {
                        intoGirlsGroupPage(toChatUsername);
                    } else {
                        toGroupDetails();
                    }
                }
            }
        }
    }

    /**
     * In groups: a sparring group opens its basic page, a kaihei room opens its detail, and
     * otherwise the helper handles it. Chat rooms always use the helper, and single chats do
     * nothing.
     */
    @Override
    protected void toGroupDetails() {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            if (isSparringGroupChat) {
                // 点击后宫团聊天右上角标题直接进入后宫团基本页面
                new CommonPageExchange()
                        .toSparringGroupChatBasicInfoActivity(new KaiheiHost(CustomEaseChatFragment.this), myId);

            } else if (isKaiheiGroupChat) {
                new CommonPageExchange().toKaiheiRoomDetailActivity(new KaiheiHost(this), myId, null, -1);

            } else if (chatFragmentHelper != null) {
                chatFragmentHelper.onEnterToChatDetails();
            }
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onEnterToChatDetails();
            }
        }
    }


    /**
     * Looks up the room by myId and stores its int sign flag as text under the chat id, so
     * hasSigned can skip the fetch later. The response bean must be a
     * KaiheiRoomDetailResponseBean, and failures are ignored.
     */
    private void getKaiheiRoomDetail() {
        // 得到开黑房间详情数据
        KaiheiRoomDetailRequestBean kaiheiRoomDetailRequestBean = new KaiheiRoomDetailRequestBean();
        if (kaiheiRoomDetailRequestBean != null) {
            kaiheiRoomDetailRequestBean.groupid = myId;
            new KaiheiExecutor().getKaiheiRoomDetail(kaiheiRoomDetailRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    KaiheiRoomDetailDataModel kaiheiRoomDetailDataModel = ((KaiheiRoomDetailResponseBean) responseData.responseBusinessBean).data;
                    if (kaiheiRoomDetailDataModel != null && kaiheiRoomDetailDataModel.groupinfo != null) {
                        sparringGroupChatUtil.updateLocalSignInfo(String.valueOf(kaiheiRoomDetailDataModel.groupinfo.signflag), toChatUsername);
                        if (kaiheiRoomDetailDataModel.groupinfo.signflag == 0) {
                        }
                    }
                }

                @Override
                public void fail(ResponseData responseData) {

                }
            });
        }
    }

    /**
     * Same as getKaiheiRoomDetail for sparring groups, keyed by palace id; here the sign flag
     * already arrives as a string.
     */
    private void getGroupChatDetail() {
        // 得到陪练团详情
        SparringGroupChatHomeRequestBean sparringGroupChatDetailRequestBean = new SparringGroupChatHomeRequestBean();
        if (sparringGroupChatDetailRequestBean != null) {
            // 后宫团id
            sparringGroupChatDetailRequestBean.palaceid = myId;
            new SparringExecutor().getSparringGroupChatHomeData(sparringGroupChatDetailRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    SparringGroupChatHomeDataModel sparringGroupChatDetailDataModel = ((SparringGroupChatHomeResponseBean) responseData.responseBusinessBean).data;
                    if (sparringGroupChatDetailDataModel != null && sparringGroupChatDetailDataModel.palaceInfo != null) {
                        sparringGroupChatUtil.updateLocalSignInfo(sparringGroupChatDetailDataModel.palaceInfo.signflag, toChatUsername);
                        if (TextUtils.equals(sparringGroupChatDetailDataModel.palaceInfo.signflag, "0")) {
                        }

                    }
                }

                @Override
                public void fail(ResponseData responseData) {

                }
            });
        }
    }

    /**
     * Shows the sign-in button, sends taps to doSign and hides the signed badge; showSignedView
     * undoes this.
     */
    private void showSignView() {
        titleBar.getSignView().setVisibility(View.VISIBLE);
        titleBar.getSignView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSign();
            }
        });
        titleBar.getSignedView().setVisibility(View.GONE);
    }

    /**
     * Marks that a sign-in was requested, shows the dialog if one exists and is not already
     * showing, and then signs in for the active group kind. With neither flag set, only the dialog
     * step runs.
     */
    private void doSign() {
        isClickSignButton = true;
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        if (isSparringGroupChat) {
            signInSparringGroupChat();
        } else if (isKaiheiGroupChat) {
            signInKaiheiGroupChat();
        }
    }

    /**
     * The dialog is closed on both outcomes. Only a non-null data model switches the badge and
     * records "1" locally, which stops later hasSigned checks for this chat.
     */
    private void signInKaiheiGroupChat() {
        // 开黑房间签到
        KaiheiRoomSignRequestBean kaiheiRoomSignRequestBean = new KaiheiRoomSignRequestBean();
        kaiheiRoomSignRequestBean.groupId = myId;
        new KaiheiExecutor().kaiheiRoomSign(kaiheiRoomSignRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                KaiheiRoomSignDataModel kaiheiRoomSignDataModel = ((KaiheiRoomSignResponseBean) responseData.responseBusinessBean).data;
                if (kaiheiRoomSignDataModel != null) {
                    showSignedView();
                    sparringGroupChatUtil.updateLocalSignInfo("1", toChatUsername);
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as signInKaiheiGroupChat, but it uses the palace id and the sparring sign
     * endpoint.
     */
    private void signInSparringGroupChat() {
        // 陪练团签到
        SparringGroupChatSignRequestBean sparringGroupChatSignRequestBean = new SparringGroupChatSignRequestBean();
        sparringGroupChatSignRequestBean.palaceId = myId;
        new SparringExecutor().sparringGroupChatSign(sparringGroupChatSignRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                SparringGroupChatSignDataModel sparringGroupChatSignDataModel = ((SparringGroupChatSignResponseBean) responseData.responseBusinessBean).data;
                if (sparringGroupChatSignDataModel != null) {
                    showSignedView();
                    sparringGroupChatUtil.updateLocalSignInfo("1", toChatUsername);
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    private void showSignedView() {
        titleBar.getSignedView().setVisibility(View.VISIBLE);
        titleBar.getSignView().setVisibility(View.GONE);
    }

    /**
     * Needs myId. The banner appears only for an activity with a thread id that has not been shown
     * before, and it is saved right after showing so it appears once.
     */
    private void getSparringGroupChatLatestActiveData() {
        if (!TextUtils.isEmpty(myId)) {
            SparringGroupChatLatestActiveRequestBean sparringGroupChatLatestActiveRequestBean =
                    new SparringGroupChatLatestActiveRequestBean();
            sparringGroupChatLatestActiveRequestBean.palaceid = myId;
            new SparringExecutor().getSparringGroupChatLatestActiveData(sparringGroupChatLatestActiveRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    ActivityInfoDataModel activityInfoDataModel =
                            ((SparringGroupChatLatestActiveResponseBean) responseData.responseBusinessBean).data;
                    // 得到了最新活动数据
                    if (activityInfoDataModel != null
                            && !TextUtils.isEmpty(activityInfoDataModel.threadid)
                            && rlSparringGroupChatActiveContainer != null
                            && !sparringGroupChatUtil.hasLocalSparringGroupChatLatestActiveHistory(activityInfoDataModel)) {

                        // 如果该条数据之前没有显示过，则显示
                        showSparringGroupChatActiveView(activityInfoDataModel);
                        // 保存活动至sp
                        sparringGroupChatUtil.updateLocalSparringGroupChatLatestActiveInfo(activityInfoDataModel);
                    }
                }

                @Override
                public void fail(ResponseData responseData) {

                }
            });
        }
    }

    /**
     * Loads the large avatar, sets the body text and turns createtime into an elapsed-time label.
     * The close icon hides the banner, and tapping the banner opens the group page for
     * communityId.
     */
    private void showSparringGroupChatActiveView(final ActivityInfoDataModel activityInfoDataModel) {
        rlSparringGroupChatActiveContainer.setVisibility(View.VISIBLE);
        // 活动图片显示
        ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(activityInfoDataModel.avatar),
                (ImageView) rlSparringGroupChatActiveContainer.findViewById(R.id.iv_ease_chat_sparring_group_active_avatar),
                ImageLoaderOptions.initOptions(-1, -1, false), null);
        // 活动标题显示描述
        ((TextView) rlSparringGroupChatActiveContainer.findViewById(R.id.tv_ease_chat_sparring_group_active_title)).setText(activityInfoDataModel.body);
        // 活动时间显示
        LogUtil.log("时间：" + DateUtil.parseDate2(activityInfoDataModel.createtime).getTime() + "======="
                + DateUtil.getCalendarTime().getTimeInMillis());
        ((TextView) rlSparringGroupChatActiveContainer.findViewById(R.id.tv_ease_chat_sparring_group_active_time))
                .setText(DateUtil.getDiffMinutes(DateUtil.parseDate2(activityInfoDataModel.createtime).getTime() / 1000, DateUtil
                        .getCalendarTime().getTimeInMillis()));
        // 隐藏该活动栏
        rlSparringGroupChatActiveContainer.findViewById(R.id.iv_ease_chat_sparring_group_active_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlSparringGroupChatActiveContainer.setVisibility(View.GONE);
                    }
                });
        // 跳转至陪练团详情页面
        rlSparringGroupChatActiveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonPageExchange().toSparringGroupChatBasicInfoActivity(new KaiheiHost(
                        CustomEaseChatFragment.this), activityInfoDataModel.communityId);
            }
        });
    }

    /**
     * Camera and external-storage permission check that the base class uses before media actions.
     */
    @Override
    public Boolean hasSystemPermission() {
        return PermissionUtils.hasWriteExternalStorageAndCameraPermission(getActivity(), true);
    }

    // --- 权限 ---//
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes results to EasyPermissions with this fragment as the receiver, so its permission
        // callbacks can run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Statuses 0 to 4 each pick a message naming the permissions that were refused and offer the
     * settings page; any other status is ignored.
     */
    public void permissionFail(int status) {
        switch (status) {
            case 0:
                Alert("需要同意电话或手机状态权限才能使用开黑大师，打开设置页面去设置.");
                break;
            case 1:
                Alert("需要同意定位权限才能使用开黑大师，打开设置页面去设置.");
                break;
            case 2:
                Alert("需要同意录音和存储权限才能使用开黑大师，打开设置页面去设置.");
                break;
            case 3:
                Alert("需要同意文件读写以及相机权限才能使用开黑大师，打开设置页面去设置.");
                break;
            case 4:
                Alert("需要同意文件读写权限才能使用开黑大师，打开设置页面去设置.");
                break;
            default:
                break;
        }
    }

    private void Alert(String des) {
        // Uses the shared setting and cancel labels for the two buttons.
        checkDeniedPermissionsNeverAskAgain(getActivity(), des, R.string.setting, R.string.cancel);

    }

    /**
     * Static so it can be used with any activity. The positive button opens app settings, and the
     * negative button has no listener, so it only closes the dialog.
     */
    public static void checkDeniedPermissionsNeverAskAgain(final Activity activity, String rationale,
                                                           @StringRes int positiveButton,
                                                           @StringRes int negativeButton) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startSettingActivity(activity);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .create();
        dialog.show();
    }

    /**
     * 跳转到系统的权限设置页面
     */
    public static void startSettingActivity(Activity activity) {
        // A "package" URI aims the intent at this app's own details page rather than the general
        // settings list.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, CustomEaseChatFragment.CODE_PERMISSION_SETTING);
    }

    // 显示联系方式
    private void showFetchContactInfo(String type, final String code, String nickName, String avatar) {
        // Shows a centred popup with the avatar, a type label ("wx" picks one label, any other
        // value the other) and the code. Its width is the screen width minus two margins, for
        // example 1080 − 2 × 48 = 984 px. Copy puts the code on the clipboard, greys out the
        // button and disables it. Focus plus a background drawable let outside taps dismiss it.
        if (getActivity() != null) {
            View pwContentView = getActivity().getLayoutInflater().inflate(R.layout.layout_fetch_weixin_qq, null);
            final PopupWindow popupWindow = new PopupWindow(pwContentView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置popupwindow外部可点击
            popupWindow.setOutsideTouchable(true);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            LinearLayout layoutFetchContainer = (LinearLayout) pwContentView.findViewById(R.id.layout_fetch_container);
            //动态设置容器宽度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutFetchContainer.getLayoutParams();
            int screenWidth = DeviceUtil.getScreenSize(getActivity().getResources())[0];
            layoutParams.width = screenWidth - getResources().getDimensionPixelOffset(R.dimen.layout_margin_super) * 2;
            layoutFetchContainer.setLayoutParams(layoutParams);

            final RoundImageView imageAvatar = (RoundImageView) pwContentView.findViewById(R.id.image_avatar);
            final TextView textNumberValue = (TextView) pwContentView.findViewById(R.id.text_number_value);
            TextView textTypeName = (TextView) pwContentView.findViewById(R.id.text_type_name);
            TextView textComment = (TextView) pwContentView.findViewById(R.id.text_comment);
            final LinearLayout layoutActionButton = (LinearLayout) pwContentView.findViewById(R.id.layout_action_button);
            final TextView textActionButton = (TextView) pwContentView.findViewById(R.id.text_action_button);
            TextView textOk = (TextView) pwContentView.findViewById(R.id.text_ok);

            String url = ImageUtil.makeAvatarImageUrl(avatar, 200);
            ImageLoader.getInstance().displayImage(url, imageAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);

            String typeName;
            if ("wx".equals(type)) {
                typeName = "微信号码";
            } else {
                typeName = "QQ号码";
            }
            textTypeName.setText(typeName);
            textNumberValue.setText(code);

            textOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            textActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(code);
                    textActionButton.setText("复制成功");
                    textActionButton.setTextColor(getResources().getColor(R.color.white));
                    layoutActionButton.setBackgroundColor(Color.parseColor("#DCDCDC"));
                    textActionButton.setClickable(false);
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Dismissing in any way restores full opacity, matching the 0.3 dim
                            // applied when the popup is shown.
                            updateWindowAttr(getActivity(), 1f);
                        }
                    }

            );
            // The activity layout must contain a view with id root, because the popup is anchored
            // there.
            popupWindow.showAtLocation((View) getActivity().findViewById(R.id.root), Gravity.CENTER, 0, 0);
            updateWindowAttr(getActivity(), 0.3f);
        }
    }

    /**
     * 改变屏幕透明度
     * 1.0 不透明
     * 0.0 全透明
     */
    protected void updateWindowAttr(Activity activity, float alpha) {
        // The attributes object is edited and then set back on the window, because changes only
        // take effect through setAttributes.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }
}
