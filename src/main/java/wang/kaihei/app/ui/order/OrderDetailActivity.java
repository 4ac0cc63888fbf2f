/*
 * Shows one order's details and the actions allowed in its current state. requestOrderDetail reads
 * the order id from the launching intent and posts it to the detail endpoint. It parses the reply
 * into mOrderDetailModel, and fillInfo then sets texts, info rows and which buttons show, based on
 * orderStatus and on whether the logged-in user created the order. The title bar's right button
 * cancels the order through cancelOrder, or opens the refund screen. Click handlers and EventBus
 * events read the stored model, or re-request it so the screen refreshes.
 */
package wang.kaihei.app.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.ApplyRefundFinishEvent;
import wang.kaihei.app.event.OrderWaittingEvent;
import wang.kaihei.app.event.PushAcceptOrderEvent;
import wang.kaihei.app.event.RefreshOrderDetailEvent;
import wang.kaihei.app.event.RefreshOrderEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.biz.MainBiz;
import wang.kaihei.app.ui.biz.OrderStatusBiz;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.bean.ConfirmUsers;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.ui.peiwan.RefundHelperActivity;
import wang.kaihei.app.ui.peiwan.SparringChooseActivity;
import wang.kaihei.app.ui.peiwan.SparringReportActivity;
import wang.kaihei.app.ui.peiwan.WaittingAcceptOrderActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key holding the order id as a String. requestOrderDetail re-reads it on every
     * fetch.
     */
    public static final String PARAM_ORDER_ID = "PARAM_ORDER_ID";
    /**
     * Intent extra key for a boolean. When it is true, back navigation goes to MainActivity
     * instead of just finishing.
     */
    public static final String PARAM_IS_FROM_EXPIRED = "PARAM_IS_FROM_EXPIRED";

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.layout_order_content)
    LinearLayout layoutOrderContent;
    @Bind(R.id.text_order_pay_status)
    TextView textOrderPayStatus;
    @Bind(R.id.text_order_status)
    TextView textOrderStatus;
    @Bind(R.id.text_order_number)
    TextView textOrderNumber;
    @Bind(R.id.text_order_time)
    TextView textOrderTime;
    @Bind(R.id.layout_order_info_container)
    LinearLayout layoutOrderInfoContainer;
    @Bind(R.id.layout_reminder)
    RelativeLayout layoutReminder;
    @Bind(R.id.text_reminder)
    TextView textReminder;
    @Bind(R.id.layout_receive_tip)
    RelativeLayout layoutReceiveTip;
    @Bind(R.id.text_receive_number)
    TextView textReceiveNumber;
    @Bind(R.id.text_go_choose)
    TextView textGoChoose;
    @Bind(R.id.layout_choosed_sparring)
    RelativeLayout layoutChoosedSparring;
    @Bind(R.id.image_choose_photo)
    CircleImageView imageChoosePhoto;
    @Bind(R.id.text_choose_nick_name)
    TextView textChooseNickName;
    @Bind(R.id.text_evaluate)
    TextView textEvaluate;
    @Bind(R.id.text_report)
    TextView textReport;

    /**
     * Set in onCreate. fillInfo uses it to inflate one row per order-detail entry.
     */
    private LayoutInflater mLayoutInflater = null;
    /**
     * Refreshed from the intent by each requestOrderDetail call. cancelOrder sends it, so
     * cancelling relies on a fetch having run first.
     */
    private String mParamOrderId;
    private boolean isFromExpired = false;
    private UserInfoDataModel userInfoDataModel = null;
    /**
     * Null until the first successful fetch. It is replaced on each refetch, and every handler
     * reads the latest copy.
     */
    private OrderDetailModel mOrderDetailModel = null;
    /**
     * Set only after a successful cancel, so that onBackPressed returns to MainActivity.
     */
    private boolean isOrderCancel = false;
    /**
     * User id of the first confirmed user. It is set only on the status-3 creator path of
     * fillInfo, and the report action stays inert until it is set.
     */
    private String confirmSpaUserId = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        // Registration lets the onEventMainThread handlers below receive events. It must be paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        commonTitleBar.setTitle("订单详情");
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        commonTitleBar.setRightTextStr("取消订单");
        // The right button starts hidden and only fillInfo makes it visible, so onClickRight runs
        // only once mOrderDetailModel has been loaded.
        commonTitleBar.setRightTextVisible(View.GONE);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onClickAvator() {
                onBackPressed();
            }

            @Override
            public void onClickRight() {
                // 取消订单 或者 申请退款
                if (mOrderDetailModel.confirmUsers != null && mOrderDetailModel.confirmUsers.size() > 0 && mOrderDetailModel.orderStatus == 3) {
                    if (mOrderDetailModel.confirmUsers != null && mOrderDetailModel.confirmUsers.size() > 0 && mOrderDetailModel.confirmUsers.get(0).refundState == 1) {
                        Intent intent = new Intent(OrderDetailActivity.this, RefundHelperActivity.class);
                        intent.putExtra("orderDetail", mOrderDetailModel);
                        startActivity(intent);
                    }
                } else {
                    // Every other case asks for confirmation first, and only the confirm button
                    // calls cancelOrder. Cancel just dismisses the dialog.
                    AlertDialogManager.getInstance().showAlertDialog(OrderDetailActivity.this, "取消订单",
                            "陪练已收到您的订单，您确定要取消吗?",
                            new AlertDialogManager.OnAlertDialogListener() {
                                @Override
                                public void onClickCancel() {

                                }

                                @Override
                                public void onClickConfirm() {
                                    cancelOrder();
                                }
                            }, "确定", "取消", true, true, true);
                }
            }
        });
        layoutReceiveTip.setOnClickListener(this);
        textEvaluate.setOnClickListener(this);
        textReport.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // After an expired-order entry or a cancel, this starts MainActivity with CLEAR_TOP, which
        // removes the activities above it in the task, instead of returning to the previous
        // screen.
        if (isFromExpired || isOrderCancel) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void initData() {
        // Defaults to false, so a normal launch gets plain finish-on-back behaviour.
        isFromExpired = getIntent().getBooleanExtra(PARAM_IS_FROM_EXPIRED, false);
        // Cached before the first fetch because isMeCreater compares against this model's userId.
        userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        requestOrderDetail();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        requestOrderDetail();
    }

    public void requestOrderDetail() {
        // The id is re-read on every call. Without the extra, no request is sent and the screen
        // stays as it is.
        mParamOrderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        if (mParamOrderId != null) {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", mParamOrderId);
            // POSTs orderId to the v12 detail endpoint. The tag is the class's simple name.
            Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v12/order/detail")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The content is hidden while loading and shown again in onCompleted.
                        layoutOrderContent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A parse failure, or any exception inside fillInfo, lands in the
                            // catch and shows the error view instead of a half-filled screen.
                            mOrderDetailModel = JSON.parseObject(response, OrderDetailModel.class);
                            // The expiry time is copied into a static field on MainBiz, so other
                            // screens read the value from the latest fetch.
                            MainBiz.AcceptOrderMsgViewBiz.orderexpireTime = mOrderDetailModel.expireTime;
                            fillInfo();
                        } catch (Exception e) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            showErrorView();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                        // The error view appears only when nothing has loaded yet. A failed
                        // refresh keeps the previously shown details and only reports the error.
                        if (mOrderDetailModel == null) {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        layoutOrderContent.setVisibility(View.VISIBLE);
                    }
                });
        }
    }

    private void fillInfo() {
        // Cancelling is offered only to the creator, and only in statuses 1, 2 and 6. The button
        // keeps whatever text it last had, which is "取消订单" from initWidget unless the status-3
        // branch changed it.
        if (mOrderDetailModel != null && (1 == mOrderDetailModel.orderStatus || 2 == mOrderDetailModel.orderStatus || 6 == mOrderDetailModel.orderStatus) && isMeCreater()) {
            commonTitleBar.setRightTextVisible(View.VISIBLE);
        }
        textOrderPayStatus.setText(mOrderDetailModel.payStatusName);
        textOrderStatus.setText(mOrderDetailModel.orderStatusName);
        textOrderNumber.setText("编号：" + mOrderDetailModel.orderNo);
        textOrderTime.setText("时间：" + mOrderDetailModel.createTime);
        List<OrderDetailModel.OrderDetailInfo> orderDetailInfoList = mOrderDetailModel.orderDetail;
        if (orderDetailInfoList != null && orderDetailInfoList.size() > 0) {
            // Old rows are cleared first, so a refetch replaces the list instead of appending
            // duplicates. For example, three entries give exactly three title/content rows.
            layoutOrderInfoContainer.removeAllViews();
            for (int i = 0; i < orderDetailInfoList.size(); i++) {
                final OrderDetailModel.OrderDetailInfo reserveInfo = orderDetailInfoList.get(i);
                // Each row is inflated with a null parent, and addView then attaches it to the
                // container.
                View reserveItemView = mLayoutInflater.inflate(R.layout.order_detail_info_item, null);
                TextView textTitle = (TextView) reserveItemView.findViewById(R.id.text_title);
                TextView textContent = (TextView) reserveItemView.findViewById(R.id.text_content);
                textTitle.setText(reserveInfo.title);
                textContent.setText(reserveInfo.content);
                layoutOrderInfoContainer.addView(reserveItemView);
            }
            layoutOrderInfoContainer.setVisibility(View.VISIBLE);
        } else {
            layoutOrderInfoContainer.setVisibility(View.GONE);
        }
        // 提示
        if (!TextUtils.isEmpty(mOrderDetailModel.reminder)) {
            layoutReminder.setVisibility(View.VISIBLE);
            textReminder.setText(mOrderDetailModel.reminder);
        } else {
            layoutReminder.setVisibility(View.GONE);
        }

        // Only statuses 2 to 5 get specific handling here. Statuses 1 and 6 keep only the common
        // fields and title-bar state set above.
        if (mOrderDetailModel.orderStatus == 2) {
            layoutReceiveTip.setVisibility(View.GONE);
        } else if (3 == mOrderDetailModel.orderStatus) {
            layoutReceiveTip.setVisibility(View.GONE);
            // 判断自己是否为发起人
            if (isMeCreater()) {
                // 取消订单 -> 申请退款
                if (mOrderDetailModel.confirmUsers != null && mOrderDetailModel.confirmUsers.size() > 0) {
                    final ConfirmUsers confirmUser = mOrderDetailModel.confirmUsers.get(0);
                    if (confirmUser != null) {
                        // Example: status 3, creator, isRefund 1 and isReview 0 make the right
                        // button read "申请退款" and show it, and make the evaluate button read "立即评价"
                        // and accept clicks.
                        if (confirmUser.isRefund == 1) {
                            commonTitleBar.setRightTextStr("申请退款");
                            commonTitleBar.setRightTextVisible(View.VISIBLE);
                        } else {
                            commonTitleBar.setRightTextVisible(View.GONE);
                        }
                    }
                    layoutChoosedSparring.setVisibility(View.VISIBLE);
                    // Nickname and avatar are filled only when an avatar string exists. Otherwise
                    // both keep their previous contents.
                    if (!TextUtils.isEmpty(confirmUser.avatar)) {
                        // Requests a 360-sized avatar URL from ImageUtil, with default_img as the
                        // placeholder and failure image.
                        String assignAvatorUrl = ImageUtil.makeAvatarImageUrl(confirmUser.avatar, 360);
                        ImageLoader.getInstance().displayImage(assignAvatorUrl, imageChoosePhoto, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                        textChooseNickName.setText(confirmUser.nickname);
                    }
                    imageChoosePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(OrderDetailActivity.this), String.valueOf(confirmUser.userId));
                        }
                    });
                    // Stored so that reportSparring knows whom to report.
                    confirmSpaUserId = String.valueOf(confirmUser.userId);
                    // 立即评价按钮
                    textEvaluate.setVisibility(View.VISIBLE);
                    //　是否已经评价
                    if (confirmUser.isReview == 1) {
                        textEvaluate.setText("已经评价");
                        textEvaluate.setBackgroundColor(getResources().getColor(R.color.transparent));
                        textEvaluate.setTextColor(getResources().getColor(R.color.cor4));
                        // Once a review exists, the button is restyled as a plain label and stops
                        // taking clicks.
                        textEvaluate.setClickable(false);
                    } else {
                        textEvaluate.setText("立即评价");
                        textEvaluate.setTextColor(getResources().getColor(R.color.white));
                        textEvaluate.setClickable(true);
                    }
                    textReport.setVisibility(View.VISIBLE);
                }
            } else {
                if (mOrderDetailModel.createUserInfo != null && mOrderDetailModel.createUserInfo.size() > 0) {
                    layoutChoosedSparring.setVisibility(View.VISIBLE);
                    final OrderDetailModel.CreateUserInfo createUserInfo = mOrderDetailModel.createUserInfo.get(0);
                    if (!TextUtils.isEmpty(createUserInfo.avatar)) {
                        String assignAvatorUrl = ImageUtil.makeAvatarImageUrl(createUserInfo.avatar, 360);
                        ImageLoader.getInstance().displayImage(assignAvatorUrl, imageChoosePhoto, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                        textChooseNickName.setText(createUserInfo.nickname);
                    }
                    imageChoosePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(OrderDetailActivity.this), String.valueOf(createUserInfo.userId));
                        }
                    });
                    textEvaluate.setVisibility(View.GONE);
                    textReport.setVisibility(View.GONE);
                }
            }


        } else if ( 4 == mOrderDetailModel.orderStatus) {
            layoutReceiveTip.setVisibility(View.GONE);
            if (mOrderDetailModel.confirmUsers != null && mOrderDetailModel.confirmUsers.size() > 0) {
                ConfirmUsers confirmUsers = mOrderDetailModel.confirmUsers.get(0);
                // Status 4 only updates the evaluate text and colours. It never changes the
                // button's visibility or clickability here.
                if (confirmUsers.isReview == 1) {
                    textEvaluate.setText("已经评价");
                    textEvaluate.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textEvaluate.setTextColor(getResources().getColor(R.color.cor4));
                } else {
                    textEvaluate.setText("立即评价");
                    textEvaluate.setTextColor(getResources().getColor(R.color.white));
                }
            }
            commonTitleBar.setRightTextVisible(View.GONE);
        } else if (5 == mOrderDetailModel.orderStatus) {
            layoutReceiveTip.setVisibility(View.GONE);
            commonTitleBar.setRightTextVisible(View.GONE);
        }
    }

    /**
     * True when the logged-in user's id equals the userId of the first createUserInfo entry. A
     * null or empty list gives false.
     */
    private boolean isMeCreater() {
        boolean isCreater = false;
        List<OrderDetailModel.CreateUserInfo> createUserInfoList = mOrderDetailModel.createUserInfo;
        if (createUserInfoList != null && createUserInfoList.size() > 0) {
            OrderDetailModel.CreateUserInfo createUserInfo = createUserInfoList.get(0);
            if (createUserInfo != null) {
                if (userInfoDataModel.userId.equals(createUserInfo.userId)) {
                    isCreater = true;
                }
            }
        }
        return isCreater;
    }

    /**
     * Same comparison as isMeCreater, but against the first confirmed user.
     */
    private boolean isMeMentor() {
        boolean isMentor = false;
        List<ConfirmUsers> confirmUsersList = mOrderDetailModel.confirmUsers;
        if (confirmUsersList != null) {
            ConfirmUsers confirmUsers = confirmUsersList.get(0);
            if (userInfoDataModel.userId.equals(confirmUsers.userId)) {
                isMentor = true;
            }
        }
        return isMentor;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // One handler serves every view registered with this listener, dispatching on the view id.
        // The receive tip and the go-choose text share the choose action.
        switch (view.getId()) {
            case R.id.layout_receive_tip:
            case R.id.text_go_choose:
                onClickChoose();
                break;
            case R.id.text_evaluate:
                onClickEvaluate();
                break;
            case R.id.text_report:
                reportSparring();
                break;
            default:
                break;
        }
    }

    private void onClickChoose() {
        if (mOrderDetailModel != null) {
            // Only status 2 has an action. Any other status, or a null receiveUsers list, makes
            // the click do nothing.
            switch (mOrderDetailModel.orderStatus) {
                case 2:
                    if (mOrderDetailModel.receiveUsers != null) {
                        // If someone has already received the order, the user goes to choose among
                        // them. If the list is empty, the user goes to the waiting screen with the
                        // game, service and mentor types it needs.
                        if (mOrderDetailModel.receiveUsers.size() > 0) {
                            IntentBuilder.create(this)
                                    .extra(PARAM_ORDER_ID, String.valueOf(mOrderDetailModel.orderid))
                                    .startActivity(SparringChooseActivity.class);
                        } else {
                            IntentBuilder.create(this)
                                    .extra("PARAM_GAME_ID", String.valueOf(mOrderDetailModel.gameId))
                                    .extra("PARAM_SERVICE_TYPE", String.valueOf(mOrderDetailModel.serviceType))
                                    .extra("PARAM_MENTOR_TYPE", String.valueOf(mOrderDetailModel.mentorType))
                                    .extra("PARAM_ORDER_ID", String.valueOf(mOrderDetailModel.orderid))
                                    .startActivity(WaittingAcceptOrderActivity.class);
                        }
                    }
                    break;
            }
        }
    }

    // 举报陪练
    private void reportSparring() {
        // Empty until fillInfo has run the status-3 creator branch, so before that a click does
        // nothing.
        if (!TextUtils.isEmpty(confirmSpaUserId)) {
            Intent intent = new Intent(this, SparringReportActivity.class);
            intent.putExtra("userId", confirmSpaUserId);
            startActivity(intent);
        }
    }

    private void onClickEvaluate() {
        if (mOrderDetailModel != null && mOrderDetailModel.confirmUsers != null && mOrderDetailModel.confirmUsers.size() > 0) {
            ConfirmUsers confirmUsers = mOrderDetailModel.confirmUsers.get(0);
            // Only an unreviewed order (isReview 0) opens the evaluation form, carrying the
            // confirmed user's id as mentorId plus the order id.
            if (confirmUsers.isReview == 0) {
                Intent intent = new Intent(mContext, SubmitEvluationActivity.class);
                intent.putExtra("mentorId", String.valueOf(confirmUsers.userId));
                intent.putExtra("orderId", String.valueOf(mOrderDetailModel.orderid));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Only request code 100 with RESULT_OK triggers a refetch. Every other result is
            // ignored.
            if (requestCode == 100) {
                requestOrderDetail();
            }
        }
    }

    /**
     * Refund completion, an explicit refresh request and a pushed accept-order event each refetch
     * the details. They run on the main thread, so fillInfo can touch views.
     */
    public void onEventMainThread(ApplyRefundFinishEvent event) {
        requestOrderDetail();
    }

    public void onEventMainThread(RefreshOrderDetailEvent event) {
        requestOrderDetail();
    }

    public void onEventMainThread(PushAcceptOrderEvent event) {
        requestOrderDetail();
    }

    private void cancelOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mParamOrderId);
        Requester.post()
            .url(BaseConfig.getHostPHttps() + "/v13/order/cancel")
            .params(params)
            .tag(getClass().getSimpleName())
            .build(this)
            .request(new AbstractListener<String>(this) {
                @Override
                public void onSuccess(String response) {
                    CommonUtil.showToast("取消订单成功!");
                    // Set before the refetch, so back navigation leads to MainActivity from now
                    // on.
                    isOrderCancel = true;
                    EventBus.getDefault().post(new RefreshOrderEvent());
                    requestOrderDetail();
                    // Resets the per-order cached count, keyed by the prefix plus the order id,
                    // and the app-wide receive count to zero.
                    KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + mParamOrderId, Integer.valueOf(0));
                    KaiheiApplication.getInstance().setReceiveCount(0);
                    // Long.valueOf requires a numeric order id. A non-numeric id would throw here,
                    // after the toast, flag and refresh above have already happened.
                    EventBus.getDefault().post(new OrderWaittingEvent(0, Long.valueOf(mParamOrderId)));
                    OrderStatusBiz.WaittingAcceptOrderBiz.updateUsefullOrder(mParamOrderId, 0);
                }

                @Override
                public void onFailure(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                }
            });
    }
}
