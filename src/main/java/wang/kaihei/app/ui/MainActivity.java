/*
 * Runs the app's main screen: a bottom bar that switches between two tab fragments, a side drawer,
 * an invite panel offering three service types, and a banner that follows the user's pending
 * order. onCreate starts push, sharing, location and the chat and community logins before
 * super.onCreate; setRootView, initWidget and initData then prepare the layout, views and first
 * requests. Pending-order state is spread across preferences, the application cache and
 * OrderStatusBiz. Several places repeat the same check: the stored sender id must equal the
 * logged-in user, a usable local order is fetched through orderDetail, and an unusable one is
 * reset by posting OrderWaittingEvent with status 0. EventBus delivers update, unread, user and
 * order events on the main thread from registration in setRootView until onDestroy.
 */
package wang.kaihei.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.common.AppUpdateHelper;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.db.InviteMessgeDao;
import wang.kaihei.app.domain.VersionAppInfo;
import wang.kaihei.app.domain.VersionInfo;
import wang.kaihei.app.event.AppUpdateEvent;
import wang.kaihei.app.event.FinishStepEvent;
import wang.kaihei.app.event.LoginSuccEvent;
import wang.kaihei.app.event.MainOrderDetialEvent;
import wang.kaihei.app.event.NewKaiheiNotifyEvent;
import wang.kaihei.app.event.OrderWaittingEvent;
import wang.kaihei.app.event.PushAcceptOrderEvent;
import wang.kaihei.app.event.UpdateMineUnreadEvent;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.event.UpdateUserAvatarEvent;
import wang.kaihei.app.event.UpdateUserEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.meta.MentorType;
import wang.kaihei.app.reborn.business.realm.OrderStatus;
import wang.kaihei.app.reborn.business.realm.PermissionUpdateTime;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.receivers.GeTuiPushReceiverService;
import wang.kaihei.app.reborn.receivers.GeTuiPushService;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LocationUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.view.account.MessageDispatchFragment;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.kaihei.KaiheiFirstBaseFragment;
import wang.kaihei.app.reborn.view.sparring.SparringBaseFragment;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.biz.MainBiz;
import wang.kaihei.app.ui.biz.OrderStatusBiz;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.kaihei.PlayersFragment;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.ui.peiwan.SparringChooseServiceActivity;
import wang.kaihei.app.ui.peiwan.SparringGameChooseActivity;
import wang.kaihei.app.ui.start.UpdateActivity;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.FragmentUtils;
import wang.kaihei.app.utils.GetuiUtils;
import wang.kaihei.app.utils.NotificationsUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.AcceptOrderMsgView;
import wang.kaihei.app.widget.CustomDrawerLayout;
import wang.kaihei.app.widget.MainDrawerView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 开黑主页面内容.
 *
 */
public class MainActivity extends BaseActivity implements MainBiz.MetaDataBiz.MetaDataListener {
    /**
     * 12小时间隔
     */
    private static final long CHECKING_INTERVAL = 12 * 60 * 60 * 1000;
    /**
     * 请求登录的requestCode
     */
    private final int REQUEST_CODE_LOGIN = 1;
    /**
     * These request codes are public so other classes can start screens with them.
     * onActivityResult in this class reacts only to REQUEST_CODE_LOGIN.
     */
    public static final int REQ_CREATE_TEAM = 200;
    public static final int REQ_SHOW_TEAM_CHAT = 201;
    /**
     * Intent extra read in onNewIntent. Only the value 1 switches to the second tab, and -1 is
     * used when the extra is absent.
     */
    public static final String PARAM_SELECT_TAB_INDEX = "PARAM_SELECT_TAB_INDEX";
    /**
     * 是否正在跳转步骤
     **/
    private boolean mIsJumpStep = false;
    /**
     * 跳转的tabIndex
     */
    private int paramSelectTabIndex = -1;
    //底部的按钮
    @Bind(R.id.bottombar_peilian)
    RadioButton mRbtnPeilian;
    @Bind(R.id.bottombar_invite)
    ImageView mImageInvite;
    @Bind(R.id.bottombar_xiaoxi)
    RadioButton mRbtnxiaoxi;
    /**
     * 陪练消息未读数量显示
     */
    @Bind(R.id.text_unread_message_count)
    TextView mTextUnreadMessageCount;
    @Bind(R.id.text_unread_community_tip)
    TextView mTextUnreadCommunityTip;
    @Bind(R.id.text_new_notify)
    TextView text_new_notify;

    /**
     * Refilled through setUpData whenever the drawer opens, after a successful login result, and
     * on user or avatar update events.
     */
    @Bind(R.id.main_drawer_view)
    MainDrawerView mainDrawerView;

    /**
     * Overlay opened by the invite button and closed by tapping the overlay or its cancel layout.
     * While it is visible, the back key closes it before doing anything else.
     */
    @Bind(R.id.layout_invite)
    FrameLayout layoutInvite;
    /**
     * The three service-type entries. When mentorTypeList holds at least three items, an entry's
     * position picks the list item it uses: chat takes the first, girl sparring the second, master
     * sparring the third.
     */
    @Bind(R.id.layout_type_girl_chat)
    LinearLayout layoutTypeGirlChat;
    @Bind(R.id.layout_type_girl_sparring)
    LinearLayout layoutTypeGirlSparring;
    @Bind(R.id.layout_type_master_sparring)
    LinearLayout layoutMasterSparring;
    @Bind(R.id.layout_cancel)
    LinearLayout layoutCancel;

    /**
     * Icon slots filled by updateMentorType in sorted list order. Each icon follows the type id,
     * not the slot.
     */
    @Bind(R.id.iv_mentor_one)
    ImageView iv_mentor_one;
    @Bind(R.id.iv_mentor_two)
    ImageView iv_mentor_two;
    @Bind(R.id.iv_mentor_three)
    ImageView iv_mentor_three;

    /**
     * Title slots paired with the icons above. They keep their layout text unless a type with id
     * 1, 2 or 3 lands on them.
     */
    @Bind(R.id.tv_mentor_one)
    TextView tv_mentor_one;
    @Bind(R.id.tv_mentor_two)
    TextView tv_mentor_two;
    @Bind(R.id.tv_mentor_three)
    TextView tv_mentor_three;

    /**
     * Banner handed to MainBiz.AcceptOrderMsgViewBiz in initWidget. After that, the biz updates it
     * from order events.
     */
    @Bind(R.id.accept_ordder_view)
    AcceptOrderMsgView accept_ordder_view;

    /**
     * Static, so it outlives a single activity instance. initWidget replaces it with the
     * metadata's mentor types and sorts it in place; widgetClick reads it to map each entry to a
     * type id.
     */
    private static List<MentorType> mentorTypeList = new ArrayList<MentorType>();

    /**
     * Indexed by tab number: 0 is mRbtnPeilian and 1 is mRbtnxiaoxi, matching the order of
     * mFragments.
     */
    private RadioButton[] mTgbArray;
    /**
     * Tab fragments in bottom-bar order. setIndexSelected hides and shows them by index.
     */
    private Fragment[] mFragments;
    private MessageDispatchFragment messageFragment;
    private SparringBaseFragment sparringFragment;
    private int actionBarMenuState;
    private int materialButtonState;
    private UserInfoDataModel mUserInfo = null;
    /**
     * Cached on the first successful reflective lookup. Later state saves can then invoke
     * noteStateNotSaved directly without walking the class hierarchy again.
     */
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;
    private CustomDrawerLayout drawerLayout;
    private FragmentUtils fragmentUtils;
    // 默认选中页签
    private int currentSelectIndex = 0;
    /**** 侧滑栏向右滑出和向左滑入 ****/
    private boolean direction;//false向左滑入，true向右滑出
    /**
     * Runs the delayed orderDetail retries. onDestroy removes all of its callbacks, so no retry
     * fires after the activity is gone.
     */
    private Handler handler = new Handler();
    // True after the first onStart; initData already requests metadata and version at launch.
    private boolean mStarted = false;
    // True once a newer version has been offered by this instance; a forced one is offered again.
    private boolean mUpdatePrompted = false;

    private InviteMessgeDao inviteMessgeDao;

    /**
     * LoginListen
     **/
    private LoginListen loginListen;
    /**
     * Opened in onCreate after super.onCreate and closed in onDestroy. shouldUpdate and
     * updateDbTime query it, so neither may run before it is assigned.
     */
    private Realm realm;

    /**
     * Registers as a sticky subscriber. Because of this, the latest sticky event of a subscribed
     * type, such as an AppUpdateEvent posted before this activity existed, is delivered right
     * after registration.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main);
        EventBus.getDefault().registerSticky(MainActivity.this);
        inviteMessgeDao = new InviteMessgeDao(this);
    }

    /**
     * Simple class names at which the superclass walk in invokeFragmentManagerNoteStateNotSaved
     * stops. The mFragments field is then read from that class.
     */
    private String[] activityClassName = {"Activity", "FragmentActivity"};

    /**
     * 订单详情页面 查询订单详情
     *
     * @param paramOrderId
     */
    private void orderDetail(final String paramOrderId) {
        // An empty id does nothing. A reply with orderStatus 2 either shows the newest receiver in
        // the banner or, with no receivers, posts a waiting event with status 1; in both cases it
        // starts the expiry countdown and stores the receiver count. Any other status shows the
        // waiting view with status 0 and passes 0 for the order to updateUsefullOrder.
        if (!TextUtils.isEmpty(paramOrderId)) {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", paramOrderId);
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/v12/order/detail")
                    .params(params)
                    .build(MainActivity.this)
                    .request(new AbstractListener<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                // Parse errors, and a missing receiver list, fall into the catch
                                // below, where they are only printed.
                                OrderDetailModel orderDetailModel = JSON.parseObject(response, OrderDetailModel.class);
                                if (orderDetailModel != null) {
                                    if (orderDetailModel.orderStatus == 2) {
                                        if (orderDetailModel.receiveUsers.size() > 0) {
                                            PushAcceptOrderEvent event = new PushAcceptOrderEvent();
                                            event.orderId = orderDetailModel.orderid + "";
                                            // The last entry of receiveUsers is taken as the
                                            // newest receiver. For example, with three receivers,
                                            // index 2 supplies the nickname, avatar and uid, and
                                            // receiveCount becomes 3.
                                            event.nick_name = orderDetailModel.receiveUsers.get(orderDetailModel.receiveUsers.size() - 1).nickname;
                                            event.avatar = orderDetailModel.receiveUsers.get(orderDetailModel.receiveUsers.size() - 1).avatar;
                                            event.uid = orderDetailModel.receiveUsers.get(orderDetailModel.receiveUsers.size() - 1).userId + "";
                                            event.receiveCount = orderDetailModel.receiveUsers.size();
                                            MainBiz.AcceptOrderMsgViewBiz.updataView(event, true);
                                        } else {
                                            EventBus.getDefault().post(new OrderWaittingEvent(1, orderDetailModel.orderid));
                                        }
                                        // The expiry time is stored on the biz before countTime
                                        // starts the countdown for this order id.
                                        MainBiz.AcceptOrderMsgViewBiz.orderexpireTime = orderDetailModel.expireTime;
                                        MainBiz.AcceptOrderMsgViewBiz.countTime(orderDetailModel.expireTime, orderDetailModel.orderid);

                                        // updateOrder reads this count later: only a positive
                                        // value lets onResume refresh the order again.
                                        KaiheiApplication.getInstance().setReceiveCount(orderDetailModel.receiveUsers.size());
                                    } else {
                                        MainBiz.AcceptOrderMsgViewBiz.waittingOrderView(new OrderWaittingEvent(0, orderDetailModel.orderid));
                                        OrderStatusBiz.WaittingAcceptOrderBiz.updateUsefullOrder(paramOrderId, 0);
                                    }
                                }
                            } catch (Exception e) {
                                if (e != null) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // On a failed request it retries every 3 seconds for as long as
                            // isOrderUsefull still reports the order as usable. Once the order
                            // stops being usable, the retries end.
                            if (!StringUtils.isEmpty(paramOrderId)
                                    && OrderStatusBiz.WaittingAcceptOrderBiz.isOrderUsefull(Long.valueOf(paramOrderId))) {
                                // Posted on the activity's handler, so removeCallbacksAndMessages
                                // in onDestroy cancels any retry still waiting.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        orderDetail(paramOrderId);
                                    }
                                }, 3000);
                            }
                        }
                    });
        }
    }

    /**
     * Refreshes both badges each time the screen comes back. It then calls updateOrder, which acts
     * only while a receive count is pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadMessageLabel();
        updateMineUnread();

        updateOrder();

    }

    private void updateOrder() {
        // Unlike the other pending-order checks, this one also requires a positive receive count
        // from the application before it looks at the stored order.
        if (KaiheiApplication.getInstance().getReceiveCount() > 0 && UserInfoUtil.isLogin()) {
            // The stored sender id must equal the logged-in user's id. This keeps an order left
            // behind by another account from being shown.
            String userID = PreferenceHelper.readString("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER", "");
            if (userID.equals(KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
                OrderStatus status = OrderStatusBiz.WaittingAcceptOrderBiz.getLocalOrder();
                if (status != null) {
                    if (OrderStatusBiz.WaittingAcceptOrderBiz.isOrderUsefull(status.getOrderId())) {
                        orderDetail(status.getOrderId() + "");
                    } else {
                        // Stale order: its cached count is set to 0, the application count is
                        // cleared, and a status-0 waiting event is posted.
                        // onEventMainThread(OrderWaittingEvent) turns that event into another
                        // orderDetail call.
                        KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + status.getOrderId(), 0);
                        KaiheiApplication.getInstance().setReceiveCount(0);
                        EventBus.getDefault().post(new OrderWaittingEvent(0, status.getOrderId()));
                    }
                }
            }
        }
    }

    /**
     * Only GONE and VISIBLE are applied. Any other value, such as INVISIBLE, leaves the badge as
     * it is.
     */
    public void onEventMainThread(NewKaiheiNotifyEvent event) {
        int visibility = event.getVisibility();
        if (visibility == View.GONE) {
            text_new_notify.setVisibility(View.GONE);
        } else if (visibility == View.VISIBLE) {
            text_new_notify.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the user id and the nickname must be non-empty, while the avatar may be empty. The
     * listener is stored in loginListen for the duration of the community login.
     */
    public void loginCommunity(String userId, String userNick, String avatar) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userNick)) {
            loginListen = new LoginListen();
            CommunityUtils.gotoLogin(mContext, userId, userNick, avatar, loginListen);
        }
    }

    /**
     * userName receives the nickname passed from onCreate. If the chat client is already logged
     * in, this only reloads local groups and conversations. Otherwise it logs in with the user id
     * and, on success, records the name, registers the group and contact listeners, reloads local
     * data and fetches the user's profile.
     */
    private void processEasemobLogin(final String userName, final String userId) {
        if (EasemobHelper.getInstance().isLoggedIn()) {

            // ** manually load all local groups and conversation
            long start = System.currentTimeMillis();
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
        } else {
            EMClient.getInstance().login(userId, "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话 **
                    // ** manually load all local groups and conversation 手动加载所有本地群和对话 **
                    EasemobHelper.getInstance().setCurrentUserName(userName);
                    // 注册群组和联系人监听
                    EasemobHelper.getInstance().registerGroupAndContactListener();

                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();

                    // 更新当前用户的信息
                    EasemobHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, final String message) {
                    // Login errors are logged only when they carry a message. Nothing retries, so
                    // the user stays logged out of chat until the next launch.
                    if (!TextUtils.isEmpty(message)) {
                        LogUtil.log("processEasemobLogin(), onError(), code: " + code + ", message: " + message);
                    }
                }
            });
        }
    }

    /**
     * 初始化推送服务.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PushAgent.getInstance(this).onAppStart();
        //推送初始化
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        //注册推送服务
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiPushReceiverService.class);
        MobSDK.init(this.getApplicationContext(), BaseConfig.getShareSdkAppKey(), BaseConfig.getShareSdkAppKeySecret());
        Log.e("ShareSDK", BaseConfig.getShareSdkAppKey());
        //打开定位请求
        LocationUtil.getInstance().startLocation(getApplicationContext());
        final UserInfoDataModel currentUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
        // If the user model is null, or any call here throws, the rest of this block is skipped
        // and the exception is only printed. Startup then continues with the battery check.
        try {
            UserDataHelper.updateDisturbGroups(mContext);
            EMClient.getInstance().updateCurrentUserNick(currentUserInfo.nickName);
            loginCommunity(currentUserInfo.userId, currentUserInfo.nickName, currentUserInfo.avatar);
            processEasemobLogin(currentUserInfo.nickName, currentUserInfo.userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // On API 23 and later, asks once to exempt the app from battery optimisation. The
        // preference is written only after the settings screen starts, so a failed start lets a
        // later launch ask again.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)
                    && !PreferenceHelper.readBoolean("PREF_ACCEPT_PERMISSION", false)) {
                Intent intents = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        .setData(Uri.parse("package:" + packageName));
                try {
                    startActivity(intents);
                    PreferenceHelper.write("PREF_ACCEPT_PERMISSION", true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // realm is assigned only after this call, so anything that runs before it cannot use
        // realm.
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        // For logged-in users whose isMentor is "1", shows the notification prompt at most once
        // per 24 hours while notifications are off. updateDbTime then records the time whether the
        // user confirms or cancels.
        if (UserInfoUtil.isLogin() && KaiheiApplication.getInstance().getUserInfoDataModel().isMentor.equals("1")) {
            if (shouldUpdate() && !NotificationsUtils.isNotificationEnabled(this)) {
                AlertDialogManager.getInstance().showAlertDialog(this, "请开启通知权限", "开启通知权限后才可以及时收到订单推送", new AlertDialogManager.OnAlertDialogListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm() {
                        NotificationsUtils.requestPermission(MainActivity.this);
                    }
                }, "开启", "不开启", true);
                updateDbTime();
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Calls the fragment manager's noteStateNotSaved by reflection; any exception is printed
        // and ignored.
        try {
            invokeFragmentManagerNoteStateNotSaved();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fragment保存状态.
     */
    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        // Every reflection failure inside this try is swallowed silently. The catch in
        // onSaveInstanceState therefore only sees errors from outside it.
        try {
            // After the first successful lookup, the cached method and manager are reused and the
            // reflection below is skipped.
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            // Walks up from the runtime class to the first superclass whose simple name is
            // Activity or FragmentActivity. The manager is then read from that class's mFragments
            // field.
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!activityClassName[0].equals(cls.getSimpleName()) && !activityClassName[1].equals(cls.getSimpleName()));

            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (fragmentMgrField != null) {
                fragmentMgr = fragmentMgrField.get(this);
                // getDeclaredMethod searches the manager's class and its superclasses, so a match
                // declared on a parent class is also found.
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 获取Field.
     *
     * @param clazz
     * @param fieldName
     * @return
     * @throws NoSuchFieldException
     */
    private Field prepareField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        // A null class throws NoSuchFieldException. Otherwise only that class is searched, since
        // getDeclaredField ignores superclasses, and the field is made accessible before it is
        // returned.
        if (clazz == null) {
            throw new NoSuchFieldException();
        }
        try {
            Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f;
        } finally {
            clazz.getSuperclass();
        }
    }

    /**
     * 获取Method调用FragmentManager的noteStateNotSaved方法.
     *
     * @param object
     * @param methodName
     * @param parameterTypes
     * @return
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;

        // The search stops before Object, so a method declared only on Object is never found. The
        // first class with a matching method wins, and null is returned if none has one.
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                // 继续在父类中查找
            }
        }
        return null;
    }

    /**
     * 更新权限更新的时间.
     */
    private void updateDbTime() {
        // Acts only once the 24-hour window has passed. It deletes every stored time in one
        // transaction and writes the current time in a second, so one row remains afterwards.
        if (shouldUpdate()) {

            final RealmResults<PermissionUpdateTime> userList = realm.where(PermissionUpdateTime.class).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    userList.deleteAllFromRealm();
                }
            });
            final PermissionUpdateTime updateTime = new PermissionUpdateTime();
            updateTime.setTime(System.currentTimeMillis());
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealm(updateTime);
                }
            });
        }
    }

    /**
     * 判断是否超过定义的更新日期.
     *
     * @return
     */
    private boolean shouldUpdate() {
        // Returns true when no time is stored or the first stored time is at least 24 hours old.
        // For example, a time stored 23 hours ago gives false and one stored 25 hours ago gives
        // true.
        RealmResults<PermissionUpdateTime> updateTimes = realm.where(PermissionUpdateTime.class).findAll();
        if (updateTimes != null && updateTimes.size() > 0) {
            PermissionUpdateTime dataUpdateTime = updateTimes.first();
            if (dataUpdateTime != null) {
                long now = System.currentTimeMillis();
                long duration = now - dataUpdateTime.getTime();
                if (duration < twentyFourHour) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the minimum gap shouldUpdate requires between
     * notification prompts.
     */
    private long twentyFourHour = 24 * 60 * 60 * 1000;

    //通知用户去授权
    private void Alert(String des) {
        // Uses the setting and cancel string resources as the two button labels of the rationale
        // dialog.
        checkDeniedPermissionsNeverAskAgain(this, des, R.string.setting, R.string.cancel);
    }

    /**
     * 提示不再提醒.
     *
     * @param activity       Activity
     * @param rationale      StringRes
     * @param positiveButton StringRes
     * @param negativeButton StringRes
     */
    public static void checkDeniedPermissionsNeverAskAgain(final Activity activity,
                                                           String rationale,
                                                           @StringRes int positiveButton,
                                                           @StringRes int negativeButton) {
        // The positive button asks NotificationsUtils to request the permission for the given
        // activity. The negative button has no listener, so it only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        NotificationsUtils.requestPermission(activity);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .create();
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After each stop, records under isBackHome whether AppUtil reports the app as being in
        // the background.
        PreferenceHelper.write("isBackHome", AppUtil.isAppIsInBackground(this));
    }

    /**
     * 初始化底部tab fragment.
     */
    private void initFragment() {
        // Only the first fragment is added here. The second is added the first time
        // setIndexSelected selects it.
        final SparringBaseFragment sparringFragment = new SparringBaseFragment();     // 陪练
        final MessageDispatchFragment messageFragment = new MessageDispatchFragment();  //消息
        mFragments = new Fragment[]{sparringFragment, messageFragment};
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, sparringFragment).commit();
        // 添加显示第一个
        setIndexSelected(0);
    }

    private int mIndex = 0;

    /**
     * 处理Fragment显示逻辑.
     *
     * @param index
     */
    private void setIndexSelected(int index) {
        // mIndex starts at 0, so selecting 0 right after initFragment returns here. The first
        // fragment is already visible from initFragment's add.
        if (mIndex == index) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hides the current fragment and shows the target, adding the target on first use. This
        // way each fragment keeps its view and state between switches instead of being recreated.
        ft.hide(mFragments[mIndex]);
        // 如果之前没有添加过
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.main_content, mFragments[index]).show(mFragments[index]);

        } else {
            ft.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets a switch from onNewIntent go through even after the
        // activity's state has been saved.
        ft.commitAllowingStateLoss();
        mIndex = index;
    }


    @Override
    public void initWidget() {
        // The biz helpers are bound first. mTgbArray must be filled before initFragment and
        // updateCheckStatus use it, and initAnimation must run before the invite panel can
        // animate.
        super.initWidget();
        MainBiz.AcceptOrderMsgViewBiz.initAnimation(accept_ordder_view, new WeakReference<>(this));
        MainBiz.MetaDataBiz.init(this);
        OrderStatusBiz.WaittingAcceptOrderBiz.init(this);
        initDrawerLayout();
        fragmentUtils = new FragmentUtils();
        mTgbArray = new RadioButton[]{
                mRbtnPeilian,
                mRbtnxiaoxi
        };
        initFragment();
        mRbtnPeilian.setOnClickListener(this);
        mRbtnxiaoxi.setOnClickListener(this);
        mImageInvite.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
        layoutInvite.setOnClickListener(this);
        layoutTypeGirlChat.setOnClickListener(this);
        layoutTypeGirlSparring.setOnClickListener(this);
        layoutMasterSparring.setOnClickListener(this);
        // Both branches select tab 0. mIsJumpStep only adds checking the second radio button.
        if (mIsJumpStep) {
            updateCheckStatus(1);
            setIndexSelected(0);
        } else {
            setIndexSelected(0);
        }

        initAnimation();
        // Mentor types are sorted and the first three fill the three slots in order; with fewer
        // than three, the slots keep their layout defaults. For example, a sorted list [A, B, C,
        // D] shows A, B and C and ignores D.
        if (KaiheiApplication.getInstance().getMetaDataModels() != null) {
            mentorTypeList = KaiheiApplication.getInstance().getMetaDataModels().getMentorType();
            if (mentorTypeList != null) {
                Collections.sort(mentorTypeList);
            }
            if (mentorTypeList != null && mentorTypeList.size() >= 3) {
                MentorType one = mentorTypeList.get(0);
                MentorType two = mentorTypeList.get(1);
                MentorType three = mentorTypeList.get(2);
                updateMentorType(1, one);
                updateMentorType(2, two);
                updateMentorType(3, three);
            }
        }
    }

    /**
     * Positions 1 to 3 map to the three icon and title pairs. Any other position does nothing.
     */
    private void updateMentorType(int postion, MentorType mentorType) {
        switch (postion) {
            case 1:
                updateMentorView(iv_mentor_one, tv_mentor_one, mentorType);
                break;
            case 2:
                updateMentorView(iv_mentor_two, tv_mentor_two, mentorType);
                break;
            case 3:
                updateMentorView(iv_mentor_three, tv_mentor_three, mentorType);
                break;
            default:
                break;
        }
    }

    /**
     * The icon follows the type id 1, 2 or 3. Any other id leaves both the icon and the title
     * unchanged.
     */
    private void updateMentorView(ImageView imageView, TextView textView, MentorType mentorType) {
        switch (mentorType.getId()) {
            case 1:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_invite_type_girl_sparring));
                textView.setText(mentorType.getTitle());
                break;
            case 2:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_invite_type_master_sparring));
                textView.setText(mentorType.getTitle());
                break;
            case 3:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_invite_type_girl_chat));
                textView.setText(mentorType.getTitle());
                break;
        }
    }


    /**
     * 初始化侧滑栏
     */
    private void initDrawerLayout() {
        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        // Sets the dim colour drawn behind the open drawer. The listener keeps direction and the
        // layout's isDrawerOpen flag in step with the drawer, and refreshes the drawer's data each
        // time it finishes opening.
        drawerLayout.setScrimColor(Color.parseColor("#66000000"));
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                direction = true;
                mainDrawerView.setUpData();
                drawerLayout.isDrawerOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                direction = false;
                drawerLayout.isDrawerOpen = false;
            }
        });
    }

    /**
     * 判断侧滑栏是否显示
     *
     * @return
     */
    public boolean isDrawerOpen() {
        // Asks the layout for the START drawer's state directly, rather than reading the
        // isDrawerOpen field that the listener maintains.
        return drawerLayout.isDrawerOpen(GravityCompat.START);

    }

    /**
     * 关闭侧滑栏
     */
    public void closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * 打开侧滑栏
     */
    public void openDrawer() {

        // Refreshes the data before opening so the drawer slides in already filled. onDrawerOpened
        // refreshes it once more after the slide ends.
        mainDrawerView.setUpData();
        drawerLayout.openDrawer(GravityCompat.START);

    }

    @Override
    public void initData() {
        //刷新
        GetuiUtils.sendHeartbeat(this);
        // 初始化用户信息
        mUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();

        // Same pending-order check as updateOrder, but without its receive-count condition. This
        // lets a usable order left from a previous run be restored at launch.
        if (UserInfoUtil.isLogin()) {
            String userID = PreferenceHelper.readString("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER", "");
            if (userID.equals(KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
                OrderStatus status = OrderStatusBiz.WaittingAcceptOrderBiz.getLocalOrder();
                if (status != null) {
                    if (OrderStatusBiz.WaittingAcceptOrderBiz.isOrderUsefull(status.getOrderId())) {
                        orderDetail(status.getOrderId() + "");
                    } else {
                        KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + status.getOrderId(), 0);
                        KaiheiApplication.getInstance().setReceiveCount(0);
                        EventBus.getDefault().post(new OrderWaittingEvent(0, status.getOrderId()));
                    }
                }
            }
        }

        //陪练科目信息初始化
        MainBiz.MetaDataBiz.requestMetadata(new WeakReference<>(this));

        //请求版本更新数据
        requestVersionData();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The pending order is refreshed on every start. Metadata and version info are refreshed
        // only when returning to this screen, as initData requests them at launch.
        if (UserInfoUtil.isLogin()) {
            String userID = PreferenceHelper.readString("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER", "");
            if (userID.equals(KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
                OrderStatus status = OrderStatusBiz.WaittingAcceptOrderBiz.getLocalOrder();
                if (status != null) {
                    if (OrderStatusBiz.WaittingAcceptOrderBiz.isOrderUsefull(status.getOrderId())) {
                        orderDetail(status.getOrderId() + "");
                    } else {
                        KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + status.getOrderId(), 0);
                        KaiheiApplication.getInstance().setReceiveCount(0);
                        EventBus.getDefault().post(new OrderWaittingEvent(0, status.getOrderId()));
                    }
                }
            }
        }

        if (mStarted) {
            //陪练科目信息初始化
            MainBiz.MetaDataBiz.requestMetadata(new WeakReference<>(this));

            //请求版本更新数据
            requestVersionData();
        }
        mStarted = true;
    }

    /**
     * Callbacks for permission request code 102, matched by their annotations. A grant does
     * nothing; a denial calls permissionFail with 5.
     */
    @PermissionSuccess(requestCode = 102)
    private void imeiSucc() {

    }

    @PermissionFail(requestCode = 102)
    private void imeiFail() {
        permissionFail(5);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The tab buttons update both the radio state and the shown fragment. The three type
        // entries use the sorted mentorTypeList when it holds three or more items; otherwise they
        // use the fixed service types 3, 1 and 2 and restart location.
        switch (v.getId()) {
            //聊豆
            case R.id.bottombar_peilian:
                updateCheckStatus(0);
                setIndexSelected(0);
                break;
            //消息
            case R.id.bottombar_xiaoxi:
                updateCheckStatus(1);
                setIndexSelected(1);
                break;
            case R.id.bottombar_invite:
                openInviteView();
                break;
            case R.id.layout_cancel:
            case R.id.layout_invite:
                closeInviteView();
                break;
            case R.id.layout_type_girl_chat:
                // For example, if the first sorted item has id 3, tapping this entry calls
                // requestCurrentOrder(3).
                if (mentorTypeList != null && mentorTypeList.size() >= 3) {
                    MentorType mentorType = mentorTypeList.get(0);
                    onMentorTypeClick(mentorType.getId());
                } else {
                    requestCurrentOrder(3);
                    locationSucc();
                }
                break;
            case R.id.layout_type_girl_sparring:
                if (mentorTypeList != null && mentorTypeList.size() >= 3) {
                    MentorType mentorType = mentorTypeList.get(1);
                    onMentorTypeClick(mentorType.getId());
                } else {
                    requestCurrentOrder(1);
                    locationSucc();
                }
                break;
            case R.id.layout_type_master_sparring:
                if (mentorTypeList != null && mentorTypeList.size() >= 3) {
                    MentorType mentorType = mentorTypeList.get(2);
                    onMentorTypeClick(mentorType.getId());
                } else {
                    requestCurrentOrder(2);
                    locationSucc();
                }
                break;
            default:
                break;
        }
    }

    private void onMentorTypeClick(int id) {
        requestCurrentOrder(id);
    }

    /**
     * 更新TAB标签的选中状态
     *
     * @param index
     */
    private void updateCheckStatus(int index) {
        // index must be 0 or 1, the valid indexes of mTgbArray. Checking that button leaves the
        // fragment unchanged, so callers follow with setIndexSelected.
        currentSelectIndex = index;
        mTgbArray[index].setChecked(true);
    }

    /**
     * 获取版本信息.
     */
    public void requestVersionData() {
        // Sends no parameters and tags the request with the simple class name. Exceptions while
        // handling the reply are printed, and network failures are ignored.
        Map<String, String> params = new HashMap<>();
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/index/getVersion")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(mContext)
                .request(new AbstractListener<VersionInfo>() {
                    @Override
                    public void onSuccess(VersionInfo response) {
                        if (response != null) {
                            try {
                                processVersionResponse(response);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {

                    }
                });
    }

    /**
     * 处理版本更新信息.
     *
     * @param responseData
     */
    private void processVersionResponse(VersionInfo responseData) {
        // Only a newer version code is handled, once per instance unless the update is forced.
        // postSticky delivers at once to onEventMainThread(AppUpdateEvent), which opens
        // UpdateActivity. A forced update instead starts it through showAppUpdate.
        if ((!mUpdatePrompted || responseData.getApp().needForceUpdate())
                && AppUtil.getVersionCode() < responseData.getApp().getVersion()) {
            mUpdatePrompted = true;
            AppUpdateEvent appUpdateEvent = new AppUpdateEvent(responseData.getApp());
            VersionAppInfo versionAppInfo = responseData.getApp();
            // The version info is stored in AppUpdateHelper before either path opens
            // UpdateActivity.
            AppUpdateHelper.setUpdateVersionInfo(versionAppInfo);
            if (versionAppInfo != null && versionAppInfo.needForceUpdate()) {
                showAppUpdate(appUpdateEvent);
            } else {
                EventBus.getDefault().postSticky(appUpdateEvent);
            }
        }
    }

    /**
     * 弹出窗口显示应用升级提示.
     *
     * @param appUpdateEvent
     */
    public void showAppUpdate(AppUpdateEvent appUpdateEvent) {
        // Passes the version info under PARAM_VERSION_INFO, the same extra that
        // onEventMainThread(AppUpdateEvent) uses.
        IntentBuilder.create(this)
                .extra("PARAM_VERSION_INFO", appUpdateEvent.getVersionAppInfo())
                .startActivity(UpdateActivity.class);

    }


    /**
     * 上一次按返回返回数的时间.
     */
    private long lastBackPressedTime = 0;

    @Override
    public void onBackPressed() {


        // Back is handled in this order: the invite panel, then the drawer, then a visible
        // PlayersFragment inside KaiheiFirstBaseFragment, and only after that the double-press
        // exit.
        if (layoutInvite.getVisibility() == View.VISIBLE) {
            closeInviteView();
        } else if (isDrawerOpen()) {
            closeDrawer();
        } else {
            //可见的PlayersFragment先处理返回键
            BaseFragment kaiheiFirstBaseFragment = (BaseFragment) getSupportFragmentManager()
                    .findFragmentByTag(KaiheiFirstBaseFragment.class.getName());
            if (kaiheiFirstBaseFragment != null && kaiheiFirstBaseFragment.isVisible()) {
                BaseFragment makeFriendListFragment = (BaseFragment) kaiheiFirstBaseFragment.getChildFragmentManager()
                        .findFragmentByTag(PlayersFragment.class.getSimpleName());
                if (makeFriendListFragment != null && makeFriendListFragment.isVisible()) {
                    boolean isBack = makeFriendListFragment.onBackPressed();
                    if (isBack) {
                        return;
                    }
                }
            }
            long ts = System.currentTimeMillis();
            // Exiting needs two presses within 2000 ms. For example, presses at 0 and 1500 ms
            // exit; presses at 0 and 2500 ms only show the toast again and restart the window.
            if (ts - lastBackPressedTime < 2000) {
                super.onBackPressed();
            } else {
                CommonUtil.showToast("再按一次退出应用");
                lastBackPressedTime = ts;
            }
        }
    }

    /**
     * 切换fragment.
     *
     * @param targetFragment
     */
    public void changeFragment(Fragment targetFragment) {
        if (targetFragment != null) {
            // Null targets are ignored. FragmentUtils performs the swap inside main_content using
            // a fresh transaction.
            fragmentUtils.changeFragment(getSupportFragmentManager().beginTransaction(), R.id.main_content, targetFragment);
        }
    }

    /**
     * 前往登录页.
     */
    public void goLoginActivity() {
        // Passes REQUEST_CODE_LOGIN so onActivityResult can recognise the return from login and
        // refresh the drawer.
        new CommonPageExchange().toLoginActivity(new KaiheiHost(MainActivity.this), REQUEST_CODE_LOGIN);
    }

    /**
     * 登录完成后回调.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the login request refreshes the drawer. Other codes and
        // cancelled results are ignored.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_LOGIN == requestCode) {
                mainDrawerView.setUpData();
            }
        }
    }

    /**
     * event bus发送应用更新，跳转到UpdateActivity.
     *
     * @param appUpdateEvent
     */
    public void onEventMainThread(AppUpdateEvent appUpdateEvent) {
        // Runs for sticky posts from processVersionResponse and, thanks to registerSticky, for one
        // posted before this activity registered.
        Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
        intent.putExtra("PARAM_VERSION_INFO", appUpdateEvent.getVersionAppInfo());
        startActivity(intent);
    }

    /**
     * event bus更新消息数量.
     *
     * @param updateUnreadEvent
     */
    public void onEventMainThread(UpdateUnreadEvent updateUnreadEvent) {
        updateUnreadMessageLabel();
    }

    /**
     * event bus更新我的数量.
     *
     * @param updateUnreadEvent
     */
    public void onEventMainThread(UpdateMineUnreadEvent updateUnreadEvent) {
        updateMineUnread();
    }

    /**
     * event bus步骤跳转
     *
     * @param finishStepEvent
     */
    public void onEventMainThread(FinishStepEvent finishStepEvent) {
    }


    /**
     * 当用户先在个人中心上传照片，然后才登录该界面，需要更新侧滑栏里的头像
     *
     * @param updateUnreadEvent
     */
    public void onEventMainThread(UpdateUserAvatarEvent updateUnreadEvent) {
        // Null-checked because these events may arrive before the views are bound or after they
        // are unbound.
        if (mainDrawerView != null) {
            mainDrawerView.setUpData();
        }
    }

    /**
     * 更新数据.
     *
     * @param event
     */
    public void onEventMainThread(UpdateUserEvent event) {
        if (mainDrawerView != null) {
            mainDrawerView.setUpData();
        }
    }

    /**
     * 刷新未读消息数
     */
    public void updateUnreadMessageLabel() {
        // The chat count takes priority: a positive count shows the number, capped to 99+ from
        // 100, and hides the community dot. Otherwise a positive community count shows only the
        // dot; if neither applies, or the user is logged out, both are hidden.
        if (UserInfoUtil.isLogin()) {
            int communityCount;
            int count = getUnreadMsgCountTotal();
            if (count > 0) {
                if (mTextUnreadCommunityTip != null) {
                    mTextUnreadCommunityTip.setVisibility(View.GONE);
                }
                if (mTextUnreadMessageCount != null) {
                    mTextUnreadMessageCount.setVisibility(View.VISIBLE);
                    if (count >= 100) {
                        mTextUnreadMessageCount.setText(String.valueOf("99+"));
                    } else {
                        mTextUnreadMessageCount.setText(String.valueOf(count));
                    }
                }
            } else if ((communityCount = getCommunityUnreadCount()) > 0) {
                if (mTextUnreadMessageCount != null) {
                    mTextUnreadMessageCount.setVisibility(View.GONE);
                }
                if (mTextUnreadCommunityTip != null) {
                    mTextUnreadCommunityTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (mTextUnreadMessageCount != null) {
                    mTextUnreadMessageCount.setVisibility(View.GONE);
                }
                if (mTextUnreadCommunityTip != null) {
                    mTextUnreadCommunityTip.setVisibility(View.GONE);
                }
            }
        } else {
            if (mTextUnreadMessageCount != null) {
                mTextUnreadMessageCount.setVisibility(View.GONE);
            }
            if (mTextUnreadCommunityTip != null) {
                mTextUnreadCommunityTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only refreshes mUserInfo from the application, returning early when the model is null. No
     * view is changed here.
     */
    private void updateMineUnread() {
        //更新用户数据
        mUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (mUserInfo == null) {
            return;
        }

    }

    /**
     * 获取未读消息数
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        // Starts from the client's total and subtracts chat-room unreads plus the unreads of the
        // conversations with ids -2 and -6. For example, a total of 10 with 3 in chat rooms, 2 in
        // -2 and 1 in -6 gives 4.
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        int invite = 0;
        if (EMClient.getInstance() != null && EMClient.getInstance().chatManager() != null) {
            unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        }
        // 陪练中的互动室信息不做未读处理
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
            if ("-2".equals(conversation.conversationId())) {
                invite = invite + conversation.getUnreadMsgCount();
            }

            if ("-6".equals(conversation.conversationId())) {
                unreadMsgCountTotal = unreadMsgCountTotal - conversation.getUnreadMsgCount();
            }
        }
        unreadMsgCountTotal = unreadMsgCountTotal - chatroomUnreadMsgCount - invite;
        return unreadMsgCountTotal;
    }

    private int getCommunityUnreadCount() {
        int count = 0;
        // Reads unReadTotal from the community SDK's config. The result is 0 when no MessageCount
        // has been set.
        MessageCount mMessageCount = KaiheiApplication.getInstance().mCommSDK.getConfig().mMessageCount;
        if (mMessageCount != null) {
            count = mMessageCount.unReadTotal;
        }
        return count;
    }


    //邀请布局View的显示和隐藏 Begin
    private Animation mButtonInAnimation;
    private Animation mButtonOutAnimation;

    /**
     * 初始化动画.
     */
    private void initAnimation() {
        // Loaded once in initWidget. openInviteView and closeInviteView skip animating while these
        // are still null.
        mButtonInAnimation = AnimationUtils.loadAnimation(this, R.anim.button_in);
        mButtonOutAnimation = AnimationUtils.loadAnimation(this, R.anim.button_out);
    }

    /**
     * 打开邀请布局.
     */
    private void openInviteView() {
        // Before showing the panel, refreshes the pending order the same way as the other checks.
        // With no local order, it falls back to the id stored under PREF_ACCEPT_CURRENT_ORDER_ID,
        // where -1 means none.
        if (UserInfoUtil.isLogin()) {
            String userID = PreferenceHelper.readString("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER", "");
            if (userID.equals(KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
                OrderStatus status = OrderStatusBiz.WaittingAcceptOrderBiz.getLocalOrder();
                if (status != null) {
                    if (OrderStatusBiz.WaittingAcceptOrderBiz.isOrderUsefull(status.getOrderId())) {
                        orderDetail(status.getOrderId() + "");
                    } else {
                        KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + status.getOrderId(), 0);
                        KaiheiApplication.getInstance().setReceiveCount(0);
                        EventBus.getDefault().post(new OrderWaittingEvent(0, status.getOrderId()));
                    }
                } else {
                    long orderid = PreferenceHelper.readLong("PREF_ACCEPT_CURRENT_ORDER_ID", -1L);
                    if (orderid != -1) {
                        orderDetail(orderid + "");
                    }
                }
            }
        }
        if (layoutInvite != null) {
            layoutInvite.setVisibility(View.VISIBLE);
        }

        // One Animation instance is shared by the three entries, so they start and run together.
        if (mButtonInAnimation != null) {
            layoutTypeGirlChat.startAnimation(mButtonInAnimation);
            layoutTypeGirlSparring.startAnimation(mButtonInAnimation);
            layoutMasterSparring.startAnimation(mButtonInAnimation);
        }
    }


    /**
     * 开始定位.
     */

    private void locationSucc() {
        try {
            // A failure to start location is printed and ignored, so tapping an entry never
            // crashes here.
            LocationUtil.getInstance().startLocation(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 关闭邀请布局.
     */
    private void closeInviteView() {
        // The panel is hidden first, then the out animation runs on the panel and on each of its
        // entries.
        if (layoutInvite != null) {
            layoutInvite.setVisibility(View.GONE);
        }

        if (mButtonOutAnimation != null) {
            layoutInvite.startAnimation(mButtonOutAnimation);
            layoutTypeGirlChat.startAnimation(mButtonOutAnimation);
            layoutTypeGirlSparring.startAnimation(mButtonOutAnimation);
            layoutMasterSparring.startAnimation(mButtonOutAnimation);
        }
    }
//邀请布局View的显示和隐藏 End


    /**
     * 查询正在约的订单
     */
    public void requestCurrentOrder(final int serviceType) {
        // Logged-out users are sent to login and offline users get a toast; neither case sends a
        // request. The type entries stay unclickable from the request's start until a reply or a
        // failure arrives.
        if (!UserInfoUtil.isLogin()) {
            goLoginActivity();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
            CommonUtil.showToast("网络连接失败，请检查网络后重试!");
            return;
        }

        Map<String, String> params = new HashMap<>();
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v12/order/readcurrent")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(MainActivity.this)
                .request(new AbstractListener<String>(this) {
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
                                String orderId = jsonObject.optString("orderid");
                                String count = jsonObject.optString("count");
                                // No current order means an empty or "0" id. Type 3 then fetches
                                // service info first, while the others open the game chooser with
                                // the type and sub-service 0; when an order does exist, its detail
                                // is shown and the user is told.
                                if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
                                    if (serviceType == 3) {
                                        getGameServiceInfo(serviceType);
                                    } else {
                                        IntentBuilder.create(MainActivity.this)
                                                .extra("PARAM_SERVICE_TYPE", serviceType)
                                                .extra("PARAM_SUBSERVICEID", 0)
                                                .startActivity(SparringGameChooseActivity.class);
                                    }
                                } else {
                                    //查询当前订单详情
                                    orderDetail(orderId);
                                    Toast.makeText(MainActivity.this, "您有正在约的订单", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                if (e != null) {
                                    e.printStackTrace();
                                }
                            } finally {
                                // Runs for every non-empty reply, including ones that failed to
                                // parse, so the panel always closes.
                                closeInviteView();
                            }
                        } else {
                            // An empty reply is treated as having no current order.
                            IntentBuilder.create(MainActivity.this)
                                    .extra("PARAM_SERVICE_TYPE", serviceType)
                                    .extra("PARAM_SUBSERVICEID", 0)
                                    .startActivity(SparringGameChooseActivity.class);
                            closeInviteView();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        enableTypeClick();
                        // On failure the chooser still opens with the service type, but without
                        // PARAM_SUBSERVICEID.
                        IntentBuilder.create(MainActivity.this)
                                .extra("PARAM_SERVICE_TYPE", serviceType)
                                .startActivity(SparringGameChooseActivity.class);
                        closeInviteView();

                    }
                });
    }

    /**
     * 发单前填写信息前，选择详细信息.
     *
     * @param id
     */
    private void getGameServiceInfo(final int id) {
        // Requests service info for this mentor type with gameId 5. Only a reply whose mentorType
        // is 3 opens SparringChooseServiceActivity; other types do nothing.
        Map<String, String> params = new HashMap<>();
        params.put("mentorType", String.valueOf(id));
        params.put("gameId", String.valueOf(5));
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/game/gameserviceinfo")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(MainActivity.this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getInt and getString throw JSONException when a key is missing, and
                            // that is caught below. A reply without mentorType or region therefore
                            // stops here, while credit is optional.
                            int mentortype= object.getInt("mentorType");
                            object.getString("region");
                            String level ="";
                            String service ="";
                            String credit ="";
                            if (object.has("credit")) {
                                credit = object.getString("credit");
                            }
                            // A type-2 reply must carry level; every other type must carry
                            // service.
                            if(mentortype ==2){
                                level = object.getString("level");
                            }else{
                                service = object.getString("service");
                            }
                            Log.d("datasss",level);
                            switch (mentortype) {
                                //聊豆
                                case 3:
                                    IntentBuilder.create(MainActivity.this)
                                            .extra("SERVICE", service)
                                            .extra("TYPE", mentortype)
                                            .extra("GAMEID", String.valueOf(5))
                                            .extra("GAMENAME", "妹子聊天")
                                            .extra("PARAM_SUBSERVICEID", 0)
                                            .extra("PARAM_CREDIT", credit)
                                            .startActivity(SparringChooseServiceActivity.class);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                });
    }

    /**
     * Blocks repeated taps on the type entries while a current-order request is in flight.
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

    @Override
    public void onUpdateMetaView() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int fromType = intent.getIntExtra("fromType", 0);
        // fromType 1000 forces the first tab. PARAM_SELECT_TAB_INDEX set to 1 then switches to the
        // second, so an intent carrying both ends on the second tab.
        if (fromType == 1000) {
            updateCheckStatus(0);
            setIndexSelected(0);
        }
        paramSelectTabIndex = intent.getIntExtra(PARAM_SELECT_TAB_INDEX, -1);
        if (paramSelectTabIndex == 1) {
            updateCheckStatus(1);
            setIndexSelected(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so no event arrives during it. It then cancels pending order
        // retries, releases the three biz helpers and closes realm if it was opened.
        EventBus.getDefault().unregister(MainActivity.this);
        super.onDestroy();
        GetuiUtils.sendHeartbeat(this);
        handler.removeCallbacksAndMessages(null);
        MainBiz.AcceptOrderMsgViewBiz.release();
        MainBiz.MetaDataBiz.release();
        OrderStatusBiz.WaittingAcceptOrderBiz.release();
        if (realm != null) {
            realm.close();
        }
    }

    //单独处理的广播
    public void onEventMainThread(PushAcceptOrderEvent event) {
        // Acts only when a local order exists, and a status-0 order is reset. For any other
        // status, a usable order updates the banner only when the push names the stored current
        // order id and the stored sender is the logged-in user; an unusable order is reset.
        OrderStatus status = OrderStatusBiz.WaittingAcceptOrderBiz.getLocalOrder();
        if (status != null) {
            if (status.getOrderStatus() == 0) {
                KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + status.getOrderId(), 0);
                KaiheiApplication.getInstance().setReceiveCount(0);
                EventBus.getDefault().post(new OrderWaittingEvent(0, status.getOrderId()));
            } else {
                if (OrderStatusBiz.WaittingAcceptOrderBiz.isOrderUsefull(status.getOrderId())) {
                    long orderid = PreferenceHelper.readLong("PREF_ACCEPT_CURRENT_ORDER_ID", -1L);
                    String userID = PreferenceHelper.readString("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER", "");
                    if (event.orderId.equals(orderid + "") && userID.equals(KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
                        MainBiz.AcceptOrderMsgViewBiz.updataView(event, false);
                    }
                } else {
                    KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + status.getOrderId(), 0);
                    KaiheiApplication.getInstance().setReceiveCount(0);
                    EventBus.getDefault().post(new OrderWaittingEvent(0, status.getOrderId()));
                }
            }
        }
    }

    public void onEventMainThread(OrderWaittingEvent event) {
        // Status 0 fetches the order again, which is how the resets posted elsewhere lead to a
        // fresh detail. Any other status shows the waiting banner.
        if (event.status == 0) {
            orderDetail(event.getOrderId() + "");
        } else {
            MainBiz.AcceptOrderMsgViewBiz.waittingOrderView(event);
        }
    }

    public void onEventMainThread(LoginSuccEvent event) {
        // Runs the same check as openInviteView once login completes, including the fallback to
        // the stored current order id.
        if (UserInfoUtil.isLogin()) {
            String userID = PreferenceHelper.readString("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER", "");
            if (userID.equals(KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
                OrderStatus status = OrderStatusBiz.WaittingAcceptOrderBiz.getLocalOrder();
                if (status != null) {
                    if (OrderStatusBiz.WaittingAcceptOrderBiz.isOrderUsefull(status.getOrderId())) {
                        orderDetail(status.getOrderId() + "");
                    } else {
                        KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + status.getOrderId(), 0);
                        KaiheiApplication.getInstance().setReceiveCount(0);
                        EventBus.getDefault().post(new OrderWaittingEvent(0, status.getOrderId()));
                    }
                } else {
                    long orderid = PreferenceHelper.readLong("PREF_ACCEPT_CURRENT_ORDER_ID", -1L);
                    if (orderid != -1) {
                        orderDetail(orderid + "");
                    }
                }
            }
        }
    }

    public void onEventMainThread(MainOrderDetialEvent event) {
        // Empty ids are ignored; any other id fetches that order's detail.
        if (!StringUtils.isEmpty(event.getOrderId())) {
            orderDetail(event.getOrderId());
        }
    }

    /**
     * Static, so it holds no reference to the activity. A status code of 0 is logged as success
     * and any other code as a failure.
     */
    private static class LoginListen implements LoginListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(int stCode, CommUser commUser) {
            LogUtil.log("login result is" + stCode);
            if (stCode == 0) {
                LogUtil.log("登录微社区成功");
            } else {
                LogUtil.log("登录微社区失败,statusCode=" + stCode);
            }
        }
    }
}
