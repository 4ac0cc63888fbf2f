/*
 * Base activity that starts a payment screen with server charge data and turns the result it
 * returns into a numeric status. processPay records the local order id and launches
 * PaymentActivity for request code 1101. onActivityResult reads pay_result: "invalid" shows a
 * toast and posts an order refresh event, and every other value is mapped to a status and passed
 * to requestConfirmPayResult.
 */
package wang.kaihei.app.ui.base;

import android.app.Activity;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.event.RefreshUserOrderEvent;
import wang.kaihei.app.reborn.util.CommonUtil;

public class BasePayActivity extends BaseActivity {

    protected static final String PAY_CHANNEL_ALIPAY = "alipay";
    /**
     * Matches the request code used in processPay, so onActivityResult can tell payment results
     * apart.
     */
    protected static final int REQUEST_CODE_PAYMENT = 1101;
    protected static String TAG = BasePayActivity.class.getSimpleName();
    protected String mOrderId;

    @Override
    public void setRootView() {

    }

    public BasePayActivity() {
    }

    private void gotoSpaChat() {

    }

    /**
     * @param orderId 本地订单号
     * @param chargeData invoke data
     */
    private void processPay(String orderId, String chargeData) {
        // Keeps the local order id so that later handling of the result can refer to this order.
        mOrderId = orderId;
        Intent intent = new Intent(this, PaymentActivity.class);
        // The charge data travels under this extra key, which the payment activity reads.
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", chargeData);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    private void processFailure(final int errorNo, final String strMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other-result returns are ignored; a payment result is also expected to
        // carry extras.
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE_PAYMENT == requestCode) {
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - payment succeed
             * "fail"    - payment failed
             * "cancel"  - user canceld
             * "invalid" - payment plugin not installed
             */
            String errorMsg = data.getExtras().getString("error_msg");

            if ("invalid".equals(result)) {
                // TODO 检查是否安装Wechat/AliPay plugin
                CommonUtil.showToast("支付插件未安装");
                //刷新订单状态
                EventBus.getDefault().post(new RefreshUserOrderEvent());

            } else {
                // 未知结果按支付失败处理
                int status = 4;
                // success gives 1, cancel gives 5, and fail or any unknown value stays at 4.
                if ("success".equals(result)) {
                    status = 1;
                } else if ("fail".equals(result)) {
                    status = 4;
                } else if ("cancel".equals(result)) {
                    status = 5;
                }
                requestConfirmPayResult(status);
            }

        }
    }

    private void requestConfirmPayResult(int status) {
    }
}
