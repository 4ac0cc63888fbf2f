/*
 * Runs the order payment flow. requestCreateCharge offers balance payment only when the user's
 * money covers the amount, shows a payment-way dialog, and each choice calls doCreateCharge with a
 * channel. For the balance channel a successful charge request goes straight to the server state
 * check in requestConfirmPayResult; for the other channels the returned charge goes to processPay,
 * which starts the Ping++ PaymentActivity under REQUEST_CODE_PAYMENT. The host screen must forward
 * its onActivityResult here with the same orderId and callback, and that result is mapped to a
 * failure or to the same server check. OnPayResult.onPaySuccess is called only after the getstate
 * request succeeds.
 */
package wang.kaihei.app.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.pingplusplus.android.PaymentActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.event.RefreshOrderDetailEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.CreateOrderChargeRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.CreateOrderChargeResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.CreateOrderChargeDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.OrderDetailActivity;

/**
 * 支付工具类
 */

public class PaymentUtils {

    private OnPayResult onPayResult;

    /********************* 微信支付宝跳转参数 ***************************/
    public static final int REQUEST_CODE_PAYMENT = 1101;

    /**
     * Channel values are sent to the server as the charge request's channel, and CHANNEL_BALANCE
     * also decides whether the external payment screen is skipped after the charge is created.
     */
    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WECHAT = "wx";
    public static final String CHANNEL_BALANCE = "balance";

    /**
     * 选择支付方式后请求服务器生成支付charge
     *
     * @param kaiheiHost     KaiheiHost
     * @param orderId        orderId
     * @param amount         amount
     * @param result         OnPayResult
     * @param cancelListener OnCancelListener
     */
    public static void requestCreateCharge(final KaiheiHost kaiheiHost, final String orderId,
                                           String amount, final OnPayResult result,
                                           final DialogInterface.OnCancelListener cancelListener) {

        // Balance is offered only when user info is loaded and userMoney >= amount, for example
        // money 50.0 and amount "30" shows it, while 20.0 does not; amount is parsed only when
        // user info exists.
        Boolean isShowBalanceWay = false;
        if (KaiheiApplication.getInstance().getUserInfoDataModel() != null
                && KaiheiApplication.getInstance().getUserInfoDataModel().userMoney >= Double.parseDouble(amount))
            isShowBalanceWay = true;
        // Each of the three listener methods passes a fixed channel to doCreateCharge;
        // cancelListener is handed to the dialog unchanged, so closing it without a choice never
        // reaches this class's callbacks.
        AlertDialogManager mDialogManager = new AlertDialogManager();
        mDialogManager.showPaymentWayDialog(kaiheiHost.context, new AlertDialogManager.OnSelectedPaymentWayListener() {
            @Override
            public void onSelectedBalance() {
                doCreateCharge(kaiheiHost, orderId, CHANNEL_BALANCE, result);
            }

            @Override
            public void onSelectedAlipay() {
                doCreateCharge(kaiheiHost, orderId, CHANNEL_ALIPAY, result);
            }

            @Override
            public void onSelectedWechat() {
                doCreateCharge(kaiheiHost, orderId, CHANNEL_WECHAT, result);
            }
        }, isShowBalanceWay, cancelListener);

    }

    /**
     * Requests a charge for the order on the given channel and continues the flow from the
     * server's answer.
     */
    private static void doCreateCharge(final KaiheiHost kaiheiHost,
                                       final String orderId,
                                       final String channel, final OnPayResult result) {
        // The loading view is only shown when the host wraps an activity; hosts with only a
        // context get no indicator.
        if (kaiheiHost.activity != null) {
            kaiheiHost.activity.showLoadingView();
        }

        CreateOrderChargeRequestBean requestBean = new CreateOrderChargeRequestBean();
        requestBean.orderId = orderId;
        requestBean.channel = channel;
        SparringExecutor mSparringExecutor = new SparringExecutor();
        mSparringExecutor.createOrderCharge(requestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // A balance payment needs no charge object, so success moves directly to
                // confirming the order state with the server.
                if (TextUtils.equals(channel, CHANNEL_BALANCE)) {
                    requestConfirmPayResult(kaiheiHost, orderId, result);
                } else {
                    // Assumes the response bean is a CreateOrderChargeResponseBean; when its data
                    // is null nothing further happens and no OnPayResult method is called.
                    CreateOrderChargeResponseBean responseBean = (CreateOrderChargeResponseBean) responseData.responseBusinessBean;
                    CreateOrderChargeDataModel dataModel = responseBean.data;
                    if (dataModel != null) {
                        String charge = dataModel.charge;
                        processPay(kaiheiHost, charge);
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                // The callback is told first, then the server's message is shown.
                if(result != null) {
                    result.onPayFail();
                }
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * pay result callback
     */
    public interface OnPayResult {
        /**
         * 支付成功
         */
        void onPaySuccess();

        /**
         * 支付失败
         */
        void onPayFail();
    }


    /**********************************
     * 微信支付宝代码
     ***************************************/
    public static void onActivityResult(KaiheiHost kaiheiHost, String orderId,
                                        int requestCode, int resultCode, Intent data,
                                        OnPayResult result) {

        // Only a RESULT_OK result for REQUEST_CODE_PAYMENT is handled; any other request code or
        // result code returns without calling the callback.
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE_PAYMENT == requestCode) {
            String result_msg = data.getExtras().getString("pay_result");
            /*
             * 处理返回值
             * "cancel"  - user canceled
             * "invalid" - payment plugin not installed
             * 其他结果向服务器确认
             */
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            // The error message is logged for every outcome, including success.
            LogUtil.log(errorMsg);
            // Besides failing, this case posts RefreshOrderDetailEvent so subscribers reload the
            // order detail.
            if ("invalid".equals(result_msg)) {
                CommonUtil.showToast("支付插件未安装");
                EventBus.getDefault().post(new RefreshOrderDetailEvent());
                if (result != null) {
                    result.onPayFail();
                }
            } else if ("cancel".equals(result_msg)) {
                CommonUtil.showToast("已取消支付");
                if (kaiheiHost.context instanceof OrderDetailActivity) {
                }
                if (result != null) {
                    result.onPayFail();
                }
            } else {
                // Every other pay_result value, including ones not named above, is checked against
                // the server instead of being trusted from the payment screen.
                requestConfirmPayResult(kaiheiHost, orderId, result);
            }
        }
    }

    /**
     * Posts the orderId to the getstate endpoint and treats any successful response as a paid
     * order; the response body is not inspected, and a network error shows the error and reports
     * failure.
     */
    public static void requestConfirmPayResult(KaiheiHost kaiheiHost,
                                               final String orderId, final OnPayResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/order/getstate")
                .params(params)
                .tag(kaiheiHost.context.getClass().getSimpleName())
                .build(kaiheiHost.context)
                .request(new AbstractListener<String>(kaiheiHost.activity) {

                    @Override
                    public void onSuccess(String response) {
                        if (result != null) {
                            result.onPaySuccess();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                        if (result != null) {
                            result.onPayFail();
                        }
                    }
                });
    }

    /**
     * 支付 API
     *
     * @param charge refer to ping++ api document
     */
    public static void processPay(KaiheiHost kaiheiHost, String charge) {
        Intent intent = new Intent(kaiheiHost.context, PaymentActivity.class);
        // The charge string is passed unchanged under the extra key that PaymentActivity reads.
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        // Started through the host so the result returns to the host's onActivityResult, which
        // must call this class's onActivityResult with the same request code.
        kaiheiHost.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
