/*
 * Recharges the wallet. The user picks an amount from a preset grid or types one, and picks Alipay
 * or WeChat. Commit sends the channel and the amount in fen through AccountExecutor.doRecharge,
 * keeps the returned charge certificate, and hands it to PaymentUtils.processPay. The payment
 * result comes back through onActivityResult with request code 1101. On "success" it is reported
 * to the server with the same channel and certificate, then the activity sets RESULT_OK and
 * finishes. processButtonCommitStatus enables commit only while a channel is selected and a usable
 * amount is held.
 */
package wang.kaihei.app.reborn.view.account;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RefreshUserOrderEvent;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.RechargeRequestBean;
import wang.kaihei.app.reborn.business.bean.account.RechargeResponseBean;
import wang.kaihei.app.reborn.business.bean.account.RechargeSuccessRequestBean;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.PaymentUtils;

/**
 * rechargeAmount holds either the selected grid's tag or the typed text, and null means no amount.
 * rechargeChannel is rewritten on each commit. rechargeCertificate must survive from the
 * doRecharge response until processPayResult reports success.
 */
public class RechargeActivity extends BaseActivity {

    /**
     * 充值数额
     */
    private EditText etRechargeAmount;
    /**
     * 充值金额宫格
     */
    private List<TextView> tvRechargeAmounts = new ArrayList<>();
    /**
     * 支付宝支付
     */
    private ImageView ivPaymentWayAlipay;
    /**
     * 微信支付
     */
    private ImageView ivPaymentWayWechat;
    /**
     * 充值按钮
     */
    private Button btnCommit;
    /**
     * 被选择的充值金额
     */
    private String rechargeAmount;
    /**
     * 充值通道，默认支付宝
     */
    private String rechargeChannel = "alipay";
    /**
     * 充值凭证，后面需要在充值成功时回调的东西
     */
    private String rechargeCertificate;

    @Override
    public void setRootView() {
        setContentView(R.layout.recharge);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        etRechargeAmount = (EditText) findViewById(R.id.et_recharge_amount);
        // Each grid view's tag is read as its amount string in selectRechargeGrid. The list lets
        // clearRechargetGridSelected deselect all six grid views together.
        tvRechargeAmounts.add((TextView) findViewById(R.id.tv_recharge_amount_10));
        tvRechargeAmounts.add((TextView) findViewById(R.id.tv_recharge_amount_30));
        tvRechargeAmounts.add((TextView) findViewById(R.id.tv_recharge_amount_50));
        tvRechargeAmounts.add((TextView) findViewById(R.id.tv_recharge_amount_100));
        tvRechargeAmounts.add((TextView) findViewById(R.id.tv_recharge_amount_200));
        tvRechargeAmounts.add((TextView) findViewById(R.id.tv_recharge_amount_500));


        View.OnClickListener tvRechargeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectRechargeGrid first empties the input box. That setText can fire the
                // TextWatcher, which clears grid selection and overwrites rechargeAmount, so the
                // grid's selection and tag amount are applied only after it.
                selectRechargeGrid((TextView) v);
            }
        };
        for (TextView tvRecharge : tvRechargeAmounts) {
            tvRecharge.setOnClickListener(tvRechargeClickListener);
        }


        ivPaymentWayAlipay = (ImageView) findViewById(R.id.iv_recharge_payment_way_alipay);
        ivPaymentWayWechat = (ImageView) findViewById(R.id.iv_recharge_payment_way_wechat);
        // 支付宝
        findViewById(R.id.rl_recharge_payment_way_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选择项直接取反
                if (ivPaymentWayAlipay.isSelected()) {
                    ivPaymentWayAlipay.setSelected(false);
                } else {
                    ivPaymentWayAlipay.setSelected(true);
                }
                // Clearing WeChat keeps at most one channel selected. Tapping the selected Alipay
                // row leaves none selected, and the button is then disabled.
                ivPaymentWayWechat.setSelected(false);
                processButtonCommitStatus();
            }
        });
        // 微信
        findViewById(R.id.rl_recharge_payment_way_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选择项直接取反
                if (ivPaymentWayWechat.isSelected()) {
                    ivPaymentWayWechat.setSelected(false);
                } else {
                    ivPaymentWayWechat.setSelected(true);
                }
                // Mirrors the Alipay handler: at most one channel stays selected, and deselecting
                // the current one disables commit.
                ivPaymentWayAlipay.setSelected(false);
                processButtonCommitStatus();
            }
        });

        etRechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入金额时宫格不能亮
                clearRechargetGridSelected();
                // 输入值保存在rechargeAmount
                rechargeAmount = etRechargeAmount.getText().toString();
                // Typing any text drops the grid choice, so the typed value is the only amount
                // held; clearing the box leaves an empty amount and a disabled button.
                processButtonCommitStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 强制保留两位小数
                String temp = s.toString();
                // Keeps at most two decimals. For "12.345", posDot is 2 and 6-2-1 = 3 > 2, so
                // delete(5, 6) removes the "5", giving "12.34". Each delete re-enters this
                // watcher, so longer pasted tails are trimmed one character at a time. A leading
                // dot (posDot 0) is not trimmed.
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });

        // btnCommit must be assigned before the default grid selection below, because
        // selectRechargeGrid calls processButtonCommitStatus, which calls btnCommit.setEnabled.
        btnCommit = (Button) findViewById(R.id.btn_recharge_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkEnter();
            }
        });

        // 默认选择50金额宫格
        selectRechargeGrid((TextView) findViewById(R.id.tv_recharge_amount_50));
        // 默认选择支付宝支付
        ivPaymentWayAlipay.setSelected(true);
        ivPaymentWayWechat.setSelected(false);
        // The grid selection above ran its button check before Alipay was selected, so the button
        // state is evaluated again now that a channel is set.
        processButtonCommitStatus();
    }

    @Override
    public void initData() {
        super.initData();
        // 用户信息不为空，显示账户余额
        if (KaiheiApplication.getInstance().getUserInfoDataModel() != null) {
            // The balance is built from userMoney and tempAccount, but unlike the wallet page it
            // is shown without formatMoneyOnYuan.
            TextView tvAccountRowsBalance = ((TextView) findViewById(R.id.tv_recharge_balance));
            tvAccountRowsBalance.setText("账户余额：" + (KaiheiApplication.getInstance().getUserInfoDataModel().userMoney +
                    KaiheiApplication.getInstance().getUserInfoDataModel().tempAccount) + "元");
        }
    }

    /**
     * 选择充值宫格设为选择状态
     *
     * @param rechargeGrid 被选择的金额宫格
     */
    private void selectRechargeGrid(TextView rechargeGrid) {
        // 清除已有选项
        clearRechargetGridSelected();
        // 选择金额宫格，充值金额输入框要清空
        etRechargeAmount.setText("");
        // 并让当前金额宫格选择状态
        rechargeGrid.setSelected(true);
        // 保存被选择的金额
        rechargeAmount = rechargeGrid.getTag().toString();
        // 重新处理按钮状态
        processButtonCommitStatus();
    }

    /**
     * 清除所有金额宫格选项
     */
    private void clearRechargetGridSelected() {
        // Clears the selected look on every grid view; rechargeAmount is cleared as well, so no
        // grid amount survives.
        for (TextView view : tvRechargeAmounts) {
            view.setSelected(false);
        }
        // 金额置空，方便比较
        rechargeAmount = null;
    }

    /**
     * 处理按钮的可用性
     */
    private void processButtonCommitStatus() {
        // Commit is enabled only if a channel is selected, the amount is non-empty, does not start
        // or end with ".", and parses above zero. "5." and ".5" are rejected, "0" is rejected, and
        // "0.01" is accepted.
        if ((ivPaymentWayAlipay.isSelected() || ivPaymentWayWechat.isSelected()) && !TextUtils.isEmpty(rechargeAmount)
                && rechargeAmount.startsWith(".") == false
                && rechargeAmount.endsWith(".") == false && Double.parseDouble(rechargeAmount) > 0) {
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }
    }

    /**
     * 按钮确认
     */
    private void checkEnter() {
        // Only emptiness is checked here; the other amount and channel rules rely on the button
        // being disabled.
        if (TextUtils.isEmpty(rechargeAmount)) {
            CommonUtil.showToast("请选择/输入充值金额哦");
        } else {
            showLoadingView();
            final RechargeRequestBean rechargeRequestBean = new RechargeRequestBean(); // 网络请求体
            // WeChat is checked first. If neither channel is selected, rechargeChannel keeps its
            // previous value.
            if (ivPaymentWayWechat.isSelected()) {
                rechargeChannel = "wx";
            } else if (ivPaymentWayAlipay.isSelected()) {
                rechargeChannel = "alipay";
            }
            rechargeRequestBean.channel = rechargeChannel;
            // 元换算为分，四舍五入避免浮点误差少算一分
            rechargeRequestBean.amount = String.valueOf(Math.round(Float.parseFloat(rechargeAmount) * 100));
            new AccountExecutor().doRecharge(rechargeRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    hideLoadingView();
                    // When the bean is null, the loading view is hidden and nothing else happens.
                    // The certificate is stored before payment starts because processPayResult
                    // sends it back on success.
                    RechargeResponseBean rechargeResponseBean = (RechargeResponseBean) responseData.responseBusinessBean;
                    if (rechargeResponseBean != null) {
                        rechargeCertificate = rechargeResponseBean.data.charge;
                        PaymentUtils.processPay(new KaiheiHost(RechargeActivity.this), rechargeCertificate);
                    }
                }

                @Override
                public void fail(ResponseData responseData) {
                    hideLoadingView();
                    CommonUtil.showToast(responseData.resultMessage);
                }
            });
        }
    }

    /**
     * 处理支付返回结果
     *
     * @param data 支付页面返回的数据
     */
    private void processPayResult(Intent data) {
        // 处理返回值
        // "success" - 支付成功
        // "fail"    - 支付失败
        // "cancel"  - 取消支付
        // "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
        // "unknown" - app进程异常被杀死(一般是低内存状态下,app进程被杀死)
        String result = data.getExtras().getString("pay_result");
        // "invalid" shows a toast and posts RefreshUserOrderEvent; "cancel" shows only a toast.
        // Any result other than these and "success", including "fail", "unknown" or a missing
        // value, falls to the final branch and shows "支付失败".
        if ("invalid".equals(result)) {
            CommonUtil.showToast("支付插件未安装");
            EventBus.getDefault().post(new RefreshUserOrderEvent());
        } else if ("cancel".equals(result)) {
            CommonUtil.showToast("已取消支付");
        } else if ("success".equals(result)) {
            showLoadingView();
            // 支付成功，这时候通知后台支付成功的状态
            RechargeSuccessRequestBean rechargeSuccessRequestBean = new RechargeSuccessRequestBean();
            rechargeSuccessRequestBean.channel = rechargeChannel;
            rechargeSuccessRequestBean.charge = rechargeCertificate;
            rechargeSuccessRequestBean.status = "1";
            new AccountExecutor().doRechargeSuccess(rechargeSuccessRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    hideLoadingView();
                    CommonUtil.showToast("充值成功");
                    // RESULT_OK is set only after the server accepts the success report. If the
                    // report fails, a toast is shown, the activity stays open and the caller
                    // receives no result.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void fail(ResponseData responseData) {
                    hideLoadingView();
                    CommonUtil.showToast(responseData.resultMessage);
                }
            });
        } else {
            CommonUtil.showToast("支付失败");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101：支付页面返回的请求码
        if (resultCode == RESULT_OK && 1101 == requestCode) {
            processPayResult(data);
        }
    }
}
