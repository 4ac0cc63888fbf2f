/*
 * Runs a payment screen that either creates an order on the server and hands the returned charge
 * to the Ping++ PaymentActivity, or picks up an existing order and charge from the intent, then
 * asks the server to confirm payment. initData reads all intent extras once, and their values pick
 * the path. The six show methods switch between mutually exclusive state layouts as requests
 * start, succeed or fail. The orderId field is shared by order creation, the Ping++ result and
 * every confirm call, and confirm failures are retried through retryHandler. A confirmed payment
 * posts EventBus events and moves on to a chat or a waiting screen.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.pingplusplus.android.PaymentActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.OrderSuccessEvent;
import wang.kaihei.app.event.OrderWaittingEvent;
import wang.kaihei.app.event.PaySussEvent;
import wang.kaihei.app.event.RefreshOrderDetailEvent;
import wang.kaihei.app.event.SpaInvitationCloseEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.biz.MainBiz;
import wang.kaihei.app.ui.biz.OrderStatusBiz;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.DateUtil;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * <p>
 * 支付界面<br>
 * 1.开始支付<br>
 * 2.确认支付结果<br>
 * 3.支付结果<br>
 * </p>
 */

public class ThirdPartPayActivity extends BaseActivity {
    /**
     * Intent extra keys that initData reads, so callers must put their values under these names.
     */
    public static final String PARAM_GAME_ID = "PARAM_GAME_ID";
    public static final String PARAM_GAME_NAME = "PARAM_GAME_NAME";
    public static final String PARAM_MENTOR_TYPE = "PARAM_MENTOR_TYPE";
    public static final String PARAM_SERVICE_TYPE = "PARAM_SERVICE_TYPE";
    public static final String PARAM_START_TIME = "PARAM_START_TIME";
    public static final String PARAM_DURATION = "PARAM_DURATION";
    public static final String PARAM_UNIT_PRICE = "PARAM_UNIT_PRICE";
    public static final String PARAM_LOCATION = "PARAM_LOCATION";
    public static final String PARAM_COMMENT = "PARAM_COMMENT";
    public static final String PARAM_PAY_CHANNEL = "PARAM_PAY_CHANNEL";
    public static final String PARAM_SUBSERVICEID = "PARAM_SUBSERVICEID";
    /**
     * Holds the same string as PARAM_SUBSERVICEID, so both constants name one extra, the one
     * initData reads into single.
     */
    public static final String PARAM_SINGLE = "PARAM_SUBSERVICEID";
    public static final String PARAM_PAYTYPE = "PARAM_PAYTYPE";
    public static final String PARAM_CHARGE = "PARAM_CHARGE";

    public static final String PARAM_ORDERID = "PARAM_ORDERID";


    /**
     * Fields stay package-private so the ViewBinder in this package can assign them.
     */
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;

    // Define widgets
    @Bind(R.id.layout_start_paying)
    LinearLayout layoutStartPaying;
    @Bind(R.id.image_start_paying_progress)
    ImageView imageStartPayingProgress;
    @Bind(R.id.layout_confirm_result)
    LinearLayout layoutConfirmResult;
    @Bind(R.id.image_confirm_paying_progress)
    ImageView imageConfirmPayingProgress;
    @Bind(R.id.layout_pay_success)
    LinearLayout layoutPaySuccess;
    @Bind(R.id.layout_pay_failed)
    LinearLayout layoutPayFailed;
    @Bind(R.id.layout_pay_unknow_error)
    RelativeLayout layoutPayUnknowError;
    @Bind(R.id.text_contact_service)
    TextView textContactServie;
    @Bind(R.id.layout_pay_net_error)
    RelativeLayout layoutPayNetError;


    @Bind(R.id.text_re_try)
    TextView textReTry;

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_confirm_pay)
    TextView tv_confirm_pay;
    /**
     * 订单编号
     */
    private String orderId = null;
    /**
     * 增加确认支付失败重试
     */
    private int reConfirmCount = 3;

    /**
     * Works with reConfirmCount. Each confirm failure while the count is above zero decrements it
     * and posts a retry 2000 ms later. The count is never restored, so at most three retries
     * happen over the screen's life.
     */
    private final Handler retryHandler = new Handler();

    /**
     * Raw intent values copied in initData. createSpaOrder sends them as order fields, and the
     * waiting-screen hand-off reuses the game, service and mentor type.
     */
    private String paramGameId;
    private String paramMentorType;
    private String paramServiceType;
    private String paramStartTime;
    private String paramDuration;
    private String paramUnitPrice;
    private String paramLocation;
    private String paramComment;
    private String paramPayChannel;

    private String regionId;
    private String levelId;
    private String singleId;
    private String singleIcon;
    private String singleNick;
    /**
     * Read from PARAM_MONEY with default 0 and only forwarded to WaittingAcceptOrderActivity.
     */
    private long totalMoney;
    /**
     * A value of 1 selects the single-companion flow: the order is created with userId, and after
     * confirmation the chat with singleId opens.
     */
    private int single;
    /**
     * A value of 1 pays an order that already exists, using orderId and charge from the intent
     * instead of creating a new order.
     */
    private int payType;
    private String charge;
    private String paramServiceList;
    /**
     * Filled from the JSON array in PARAM_SERVICE_LIST. It stays empty when that extra is missing
     * or empty, and paramSelectList then holds no sub-service ids.
     */
    private List<SparringChooseServiceFragment.Service> selectList = new ArrayList<>();
    private List<Integer> paramSelectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending confirm retries so none fires against a destroyed activity.
        retryHandler.removeCallbacksAndMessages(null);
        // Pairs with the init call in initData.
        OrderStatusBiz.WaittingAcceptOrderBiz.release();
    }

    /**
     * Closes this screen whenever a SpaInvitationCloseEvent is delivered to it.
     */
    public void onEvent(SpaInvitationCloseEvent event) {
        finish();
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_third_part_pay);
    }

    @Override
    public void initWidget() {
        commonTitleBar.setTitle("支付");
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {

            @Override
            public void onClickRight() {
                // The right title bar button opens the help page in a web view.
                UIHelper.showWebView(ThirdPartPayActivity.this, BaseConfig.getHostHttps(), "帮助");
            }

            @Override
            public void onClickBack() {
                goBack();
            }

            @Override
            public void onClickAvator() {

            }
        });

        // These clicks reach widgetClick, with the activity itself acting as the listener.
        textContactServie.setOnClickListener(this);
        textReTry.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_confirm_pay.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }


    private void goBack() {
        AlertDialogManager.getInstance().showAlertDialog(this, "回到主页", "放心，订单支付成功后，系统会发送消息给您！", new AlertDialogManager.OnAlertDialogListener() {
            @Override
            public void onClickCancel() {

            }

            @Override
            public void onClickConfirm() {
                Intent intent = new Intent(ThirdPartPayActivity.this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity and closes the screens above it.
                // Cancel leaves the user on this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, "确定", "取消", true, true, true);
    }

    @Override
    public void initData() {
        super.initData();

        // Started before any request so the waiting-order helper is ready when a confirm success
        // calls updateUsefullOrder; onDestroy releases it.
        OrderStatusBiz.WaittingAcceptOrderBiz.init(this);


        paramGameId = getIntent().getStringExtra(PARAM_GAME_ID);
        paramMentorType = getIntent().getStringExtra(PARAM_MENTOR_TYPE);
        paramServiceType = getIntent().getStringExtra(PARAM_SERVICE_TYPE);
        paramStartTime = getIntent().getStringExtra(PARAM_START_TIME);
        paramDuration = getIntent().getStringExtra(PARAM_DURATION);
        paramUnitPrice = getIntent().getStringExtra(PARAM_UNIT_PRICE);
        paramLocation = getIntent().getStringExtra(PARAM_LOCATION);
        paramComment = getIntent().getStringExtra(PARAM_COMMENT);
        paramPayChannel = getIntent().getStringExtra(PARAM_PAY_CHANNEL);
        regionId = getIntent().getStringExtra("PARAM_REGION_ID");
        levelId = getIntent().getStringExtra("PARAM_LEVEL_ID");
        // Read with default 0, so the single flow runs only when the caller passes 1.
        single = getIntent().getIntExtra(PARAM_SUBSERVICEID, 0);
        singleId = getIntent().getStringExtra("PARAM_SINGLE_ID");
        singleIcon = getIntent().getStringExtra("PARAM_SINGLE_ICON");
        singleNick = getIntent().getStringExtra("PARAM_SINGLE_NICK");
        payType = getIntent().getIntExtra(PARAM_PAYTYPE, 0);
        totalMoney = getIntent().getLongExtra("PARAM_MONEY", 0);
        charge = getIntent().getStringExtra(PARAM_CHARGE);
        orderId = getIntent().getStringExtra(PARAM_ORDERID);
        paramServiceList = getIntent().getStringExtra("PARAM_SERVICE_LIST");

        // Parses the selected services and keeps only their sub-service ids, which createSpaOrder
        // sends as subServiceId.
        if (!StringUtils.isEmpty(paramServiceList)) {
            selectList = JSONArray.parseArray(paramServiceList, SparringChooseServiceFragment.Service.class);
        }

        for (int i = 0; i < selectList.size(); i++) {
            paramSelectList.add(selectList.get(i).getSubServiceId());
        }

        // Chooses the start path. Example: with single 0, payType 1 and channel "balance", order
        // creation is skipped and the intent's orderId is confirmed. With another channel, Ping++
        // is launched with PARAM_CHARGE, and nothing is started if that charge is empty. With
        // single 1, or with payType 0, a new order is created.
        if (single == 1) {
            createSpaOrder();
        } else if (payType == 1) {
            if (TextUtils.equals(paramPayChannel, "balance")) {
                requestConfirmPayResult(orderId);
            } else {
                String chargeJson = charge;
                if (!TextUtils.isEmpty(chargeJson)) {
                    processPay(chargeJson);
                }
            }
        } else {
            createSpaOrder();
        }


    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        // Both confirm buttons and retry all re-query payment status for the current orderId;
        // clicking does not reset reConfirmCount.
        switch (id) {
            // 查询订单状态
            case R.id.tv_confirm:
                requestConfirmPayResult(orderId);
                break;
            // 确认支付结果
            case R.id.tv_confirm_pay:
                requestConfirmPayResult(orderId);
                break;
            // 联系客服
            case R.id.text_contact_service:
                contactService();
                break;
            // 重试
            case R.id.text_re_try:
                requestConfirmPayResult(orderId);
                break;

        }
    }

    /**
     * 联系客服
     */
    private void contactService() {
        // MainActivity is brought to tab index 1 first, so the chat opens on top of it and back
        // returns there.
        Intent intentMain = new Intent(this, MainActivity.class);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentMain.putExtra("PARAM_SELECT_TAB_INDEX", 1);
        startActivity(intentMain);
        ChatUserInfo chatUserInfo = new ChatUserInfo();
        chatUserInfo.setUserId("support_helper");
        chatUserInfo.setNickname("客服");
        chatUserInfo.setAvatar(null);
        chatUserInfo.setLevel(null);
        chatUserInfo.setIsMentor(null);
        // Registers the support account's display info before its chat opens.
        ChatUserInfoUtil.addChatUserInfo(this, chatUserInfo);
        Intent intent2 = new Intent(this, ChatActivity.class);
        intent2.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
        intent2.putExtra("userId", "support_helper");
        startActivity(intent2);
    }

    /**
     * 开始支付
     */
    private void showStartPaying() {
        // Each show method makes exactly one of the six state layouts visible and stops the
        // spinner that is not in view. This one spins the creation spinner with a linear
        // interpolator for a constant speed.
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        layoutStartPaying.setVisibility(View.VISIBLE);
        layoutConfirmResult.setVisibility(View.GONE);
        layoutPaySuccess.setVisibility(View.GONE);
        layoutPayFailed.setVisibility(View.GONE);
        layoutPayUnknowError.setVisibility(View.GONE);
        layoutPayNetError.setVisibility(View.GONE);
        imageConfirmPayingProgress.clearAnimation();
        Animation progressAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        progressAnim.setInterpolator(linearInterpolator);
        imageStartPayingProgress.startAnimation(progressAnim);
    }

    /**
     * 确认支付结果
     */
    private void showConfrimResult() {
        // Shown while a confirm request is in flight; the spinner moves from the start layout to
        // the confirm layout.
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        layoutStartPaying.setVisibility(View.GONE);
        layoutConfirmResult.setVisibility(View.VISIBLE);
        layoutPaySuccess.setVisibility(View.GONE);
        layoutPayFailed.setVisibility(View.GONE);
        layoutPayUnknowError.setVisibility(View.GONE);
        layoutPayNetError.setVisibility(View.GONE);
        imageStartPayingProgress.clearAnimation();
        Animation progressAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        progressAnim.setInterpolator(linearInterpolator);
        imageConfirmPayingProgress.startAnimation(progressAnim);
    }

    /**
     * 支付成功
     */
    private void showPaySuccess() {
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        // Result states stop both spinners, since neither progress layout stays visible.
        imageStartPayingProgress.clearAnimation();
        imageConfirmPayingProgress.clearAnimation();
        layoutStartPaying.setVisibility(View.GONE);
        layoutConfirmResult.setVisibility(View.GONE);
        layoutPaySuccess.setVisibility(View.VISIBLE);
        layoutPayFailed.setVisibility(View.GONE);
        layoutPayUnknowError.setVisibility(View.GONE);
        layoutPayNetError.setVisibility(View.GONE);
    }

    /**
     * 支付失败
     */
    private void showPayFailed() {
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        imageStartPayingProgress.clearAnimation();
        imageConfirmPayingProgress.clearAnimation();
        layoutStartPaying.setVisibility(View.GONE);
        layoutConfirmResult.setVisibility(View.GONE);
        layoutPaySuccess.setVisibility(View.GONE);
        layoutPayFailed.setVisibility(View.VISIBLE);
        layoutPayUnknowError.setVisibility(View.GONE);
        layoutPayNetError.setVisibility(View.GONE);
    }

    /**
     * 确认支付失败
     */
    private void showPayUnknowError() {
        // The only state that hides the title bar back button.
        commonTitleBar.setLeftBtnVisible(View.GONE);
        imageStartPayingProgress.clearAnimation();
        imageConfirmPayingProgress.clearAnimation();
        layoutStartPaying.setVisibility(View.GONE);
        layoutConfirmResult.setVisibility(View.GONE);
        layoutPaySuccess.setVisibility(View.GONE);
        layoutPayFailed.setVisibility(View.GONE);
        layoutPayUnknowError.setVisibility(View.VISIBLE);
        layoutPayNetError.setVisibility(View.GONE);
    }

    /**
     * 网络错误
     */
    private void showPayNetError() {
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        imageStartPayingProgress.clearAnimation();
        imageConfirmPayingProgress.clearAnimation();
        layoutStartPaying.setVisibility(View.GONE);
        layoutConfirmResult.setVisibility(View.GONE);
        layoutPaySuccess.setVisibility(View.GONE);
        layoutPayFailed.setVisibility(View.GONE);
        layoutPayUnknowError.setVisibility(View.GONE);
        layoutPayNetError.setVisibility(View.VISIBLE);
    }


    /**
     * 创建订单接口
     */
    private void createSpaOrder() {

        Map<String, String> params = new HashMap<String, String>();
        // channel is sent as read from the intent. duration goes through String.valueOf, which
        // turns a missing value into the text "null".
        params.put("channel", paramPayChannel);
        // userId is sent only in the single flow, and payType only outside it.
        if (single == 1) {
            params.put("userId", singleId);
        }
        params.put("regionId", regionId);
        params.put("levelId", levelId);
        params.put("startTime", paramStartTime);
        params.put("duration", String.valueOf(paramDuration));
        // location is sent only when the service type is "5".
        if ("5".equals(paramServiceType)) {
            params.put("location", paramLocation);
        }
        params.put("comment", paramComment);
        ParamsUtils.putIntArray("subServiceId", paramSelectList, params);  //服务
        if (single != 1) {
            params.put("payType", String.valueOf(payType));
        }


        // onStart shows the creation spinner. The response must carry orderId and createTime, plus
        // a charge unless the channel is balance.
        Requester.post().url(BaseConfig.getHostPHttps() + "/v13/order/create")
                .params(params).tag(getClass().getSimpleName()).build(this)
                .request(new AbstractListener<String>(null) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showStartPaying();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Stored in the field before dispatch, so onActivityResult and the
                            // confirm buttons act on this order.
                            orderId = jsonObject.getString("orderId");
                            // Balance payments skip Ping++ and go straight to confirmation.
                            // Otherwise an empty charge starts nothing and leaves the start
                            // spinner running.
                            if (TextUtils.equals(paramPayChannel, "balance")) {
                                requestConfirmPayResult(orderId);
                            } else {
                                // 唤起Ping++ SDK
                                String chargeJson = jsonObject.optString("charge");
                                if (!TextUtils.isEmpty(chargeJson)) {
                                    processPay(chargeJson);
                                }
                            }
                            String time = jsonObject.getString("createTime");
                            if (!StringUtils.isEmpty(time)) {
                                // Expiry is the value DateUtil.getUnixTime returns for createTime
                                // plus 60*10*60 = 36000. For example, a base of 1000 gives 37000,
                                // which is stored in MainBiz's static field.
                                long expiretime = DateUtil.getUnixTime(time) + 60 * 10 * 60;
                                MainBiz.AcceptOrderMsgViewBiz.orderexpireTime = expiretime;
                            }
                        } catch (JSONException e) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            showPayFailed();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                        // With no connectivity the net-error state is shown; any other failure
                        // shows the failed state.
                        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
                            showPayNetError();
                        } else {
                            showPayFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }


    /**
     * 调用ping++
     */

    public void processPay(String chargeData) {
        Intent intent = new Intent(ThirdPartPayActivity.this,
                PaymentActivity.class);
        // Ping++ reads the charge JSON under this extra key; request code 1101 matches the answer
        // in onActivityResult.
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", chargeData);
        startActivityForResult(intent, 1101);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and non-OK results are ignored, so the current state stays on
        // screen.
        if (resultCode == RESULT_OK && 1101 == requestCode) {
            String result = data.getExtras().getString("pay_result");

            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            LogUtil.log(errorMsg);

            // invalid and cancel show the failed state and a dialog, and both of its buttons
            // finish the screen. Every other result, including success and fail, is checked with
            // the server when online, so the client result alone never marks the order paid.
            if ("invalid".equals(result)) {
                showPayFailed();
                CommonUtil.showToast("支付插件未安装");
                AlertDialogManager.getInstance().showAlertDialog(ThirdPartPayActivity.this, "提示", "支付插件未安装！", new AlertDialogManager.OnAlertDialogListener() {
                    // 点击取消
                    @Override
                    public void onClickCancel() {
                        finish();
                    }

                    // 点击确定
                    @Override
                    public void onClickConfirm() {
                        finish();
                    }
                });
            } else if ("cancel".equals(result)) {
                showPayFailed();
                AlertDialogManager.getInstance().showAlertDialog(ThirdPartPayActivity.this, "提示", "您取消了支付！", new AlertDialogManager.OnAlertDialogListener() {
                    // 点击取消
                    @Override
                    public void onClickCancel() {
                        finish();
                    }

                    // 点击确定
                    @Override
                    public void onClickConfirm() {
                        finish();
                    }
                });
            } else if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
                showPayNetError();
            } else {
                requestConfirmPayResult(orderId);
            }


        }

    }

    private void goToSparringRoom() {
        try {
            // Nothing opens without singleId. Any exception from updating user info or starting
            // the chat is printed and swallowed.
            if (singleId != null) {
                UpdateChatUserInfoUtil.updateUserInfo(this, singleId);
                IntentBuilder.create(this).extra("userId", singleId)
                        .extra("chatType", EaseConstant.CHATTYPE_SINGLE)
                        .isFinish(true)
                        .startActivity(ChatActivity.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认支付结果
     */
    public void requestConfirmPayResult(final String orderId) {
        Map<String, String> params = new HashMap<>();
        // orderId is the parameter, and retries pass it along unchanged.
        params.put("orderId", orderId);
        Requester.post().url(BaseConfig.getHostPHttps() + "/v12/order/confirmpay")
                .params(params).tag(getClass().getSimpleName()).build(this)
                .request(new AbstractListener<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Every attempt, including each retry, switches back to the confirming
                        // state.
                        showConfrimResult();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Reaching onSuccess counts as paid; the response body is not read.
                        KaiheiApplication.getInstance().clearOrderStatus();
                        EventBus.getDefault().post(new OrderSuccessEvent());
                        showPaySuccess();//支付成功
                        EventBus.getDefault().post(new PaySussEvent());
                        // payType 1 and single 1 both reset the accept count for this order and
                        // open the companion chat, but only single 1 finishes here. Long.valueOf
                        // needs a numeric orderId, or it throws NumberFormatException.
                        if (payType == 1) {
                            KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + orderId, 0);
                            KaiheiApplication.getInstance().setReceiveCount(0);

                            EventBus.getDefault().post(new OrderWaittingEvent(0, Long.valueOf(orderId)));
                            OrderStatusBiz.WaittingAcceptOrderBiz.updateUsefullOrder(orderId, 0);
                            goToSparringRoom();
                            EventBus.getDefault().post(new RefreshOrderDetailEvent());

                        } else if (single == 1) {
                            KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + orderId, 0);
                            KaiheiApplication.getInstance().setReceiveCount(0);
                            EventBus.getDefault().post(new OrderWaittingEvent(0, Long.valueOf(orderId)));
                            OrderStatusBiz.WaittingAcceptOrderBiz.updateUsefullOrder(orderId, 0);
                            goToSparringRoom();
                            finish();
                        } else {
                            // The default flow waits 500 ms, then opens the waiting screen with
                            // the order and money. It returns RESULT_OK to the caller before
                            // finishing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    IntentBuilder.create(ThirdPartPayActivity.this)
                                            .extra(PARAM_GAME_ID, String.valueOf(paramGameId))
                                            .extra(PARAM_SERVICE_TYPE, String.valueOf(paramServiceType))
                                            .extra(PARAM_MENTOR_TYPE, paramMentorType)
                                            .extra("PARAM_ORDER_ID", orderId)
                                            .extra("PARAM_MONEY", totalMoney)
                                            .startActivity(WaittingAcceptOrderActivity.class);
                                    Intent intent = new Intent(ThirdPartPayActivity.this, InvitationConfirmActivity.class);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 500);

                        }

                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // Example: with reConfirmCount 3, failures at counts 3, 2 and 1 each
                        // schedule a retry 2000 ms later. The fourth failure finds 0 and shows the
                        // net-error or unknown-error state, depending on connectivity.
                        if (reConfirmCount > 0) {
                            reConfirmCount--;
                            retryHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestConfirmPayResult(orderId);
                                }
                            }, 2000);
                        } else {
                            UIHelper.onErrorResponse(error);
                            if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
                                showPayNetError();
                            } else {
                                showPayUnknowError();
                            }
                        }
                    }
                });

    }

}
