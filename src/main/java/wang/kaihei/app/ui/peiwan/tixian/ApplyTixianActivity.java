/*
 * Withdrawal request screen. initWidget fills the balance lines from the cached user info and
 * wires listeners, initData fetches the phone number used for verification, and the two buttons
 * request an SMS code or post the withdrawal. cashVerifyMobile is the shared state that gates both
 * actions: until the fetch returns a non-empty phone, each button only shows a toast. A text
 * watcher on both inputs keeps submit enabled only when both are filled and the amount is
 * positive, and clamps the amount to the available balance.
 */
package wang.kaihei.app.ui.peiwan.tixian;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetCashVerifyInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.account.GetVerifyCodeRequestBean;
import wang.kaihei.app.reborn.business.bean.account.model.GetCashVerifyInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.CountDownButtonHelper;

/**
 * 申请提现
 */
public class ApplyTixianActivity extends BaseActivity implements TextWatcher {


    @Bind(R.id.et_tixian_amount)
    EditText etTixianAmount;
    @Bind(R.id.tv_user_phoneNO)
    TextView tvUserPhoneNO;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.btn_get_verify_code)
    TextView btnGetVerifyCode;
    @Bind(R.id.btn_submit_tixian_apply)
    TextView btnSubmitTixianApply;

    @Bind(R.id.tv_account_available)
    TextView tvAccountAvilable;

    @Bind(R.id.tv_account_all)
    TextView tvAccountAll;
    @Bind(R.id.tv_account_pending)
    TextView tvAccountPending;

    /**
     * Unmasked phone from the verify-info response; stays null when the response has none.
     */
    private String cashVerifyMobile;
    private CountDownButtonHelper countDownHelper;
    /**
     * Available balance; it stays 0 when no user info is cached, so any positive entry is clamped
     * to 0.0.
     */
    private double userMoney=0;
    private UserInfoDataModel currentUserInfo;
    @Override
    public void setRootView() {

        setContentView(R.layout.activity_apply_tixian);

    }

    @Override
    public void initWidget() {
        super.initWidget();


        currentUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (currentUserInfo != null) {
            userMoney = currentUserInfo.userMoney;
            int pendingMoney = currentUserInfo.tempAccount;
            // The total adds available and pending money, e.g. userMoney 100.5 and tempAccount 20
            // give "120.5" before formatting.
            tvAccountAll.setText("账户总额" + CommonUtil.formatMoneyOnYuan(String.valueOf(userMoney + pendingMoney)) + "元");
            tvAccountPending.setText("待收款" + CommonUtil.formatMoneyOnYuan(String.valueOf(pendingMoney)) + "元");
            tvAccountAvilable.setText("可提现金额" + CommonUtil.formatMoneyOnYuan(String.valueOf(userMoney)) + "元");
        }


        btnGetVerifyCode.setOnClickListener(this);
        btnSubmitTixianApply.setOnClickListener(this);
        etTixianAmount.addTextChangedListener(this);
        etVerifyCode.addTextChangedListener(this);
        // Created here so onDestroy can stop it; onDestroy relies on initWidget having run.
        countDownHelper = new CountDownButtonHelper(btnGetVerifyCode, "", 60, 1);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingView();
        new AccountExecutor().getCashVerifyInfo(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                GetCashVerifyInfoDataModel getCashVerifyInfoDataModel = ((GetCashVerifyInfoResponseBean) responseData.responseBusinessBean).data;
                if (getCashVerifyInfoDataModel == null || TextUtils.isEmpty(getCashVerifyInfoDataModel.phone)) {
                } else {
                    cashVerifyMobile = getCashVerifyInfoDataModel.phone;
                    if (tvUserPhoneNO != null) {
                        // Keeps the first three characters and everything from index 7 on, with
                        // **** between, e.g. 13812345678 becomes 138****5678; numbers shorter than
                        // 7 are shown unchanged.
                        tvUserPhoneNO.setText(cashVerifyMobile.length() >= 7
                                ? cashVerifyMobile.substring(0, 3) + "****" + cashVerifyMobile.substring(7)
                                : cashVerifyMobile);
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
            }
        });

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {

            case R.id.btn_get_verify_code://获取验证码
                getSmsValidationCode();
                break;
            case R.id.btn_submit_tixian_apply://提交信息

                submitApplyTixian();
                break;
        }
    }

    public void getSmsValidationCode() {
        if (TextUtils.isEmpty(cashVerifyMobile)) {
            CommonUtil.showToast("未查询到手机号码");
        } else {
            GetVerifyCodeRequestBean getVerifyCodeRequestBean = new GetVerifyCodeRequestBean();
            getVerifyCodeRequestBean.phone = cashVerifyMobile;
            // On success the countdown starts and the button is disabled.
            getVerifyCodeRequestBean.type = "3";
            new AccountExecutor().getVerifyCode(getVerifyCodeRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    hideLoadingView();
                    countDownHelper.start();
                    btnGetVerifyCode.setEnabled(false);


                }

                @Override
                public void fail(ResponseData responseData) {
                    hideLoadingView();
                    // Guarded so a null response shows no toast.
                    if (responseData != null) {
                        CommonUtil.showToast(responseData.resultMessage);
                    }
                }
            });
        }

    }

    /**
     * 提交申请
     */
    private void submitApplyTixian() {
        if (TextUtils.isEmpty(cashVerifyMobile)) {
            CommonUtil.showToast("未查询到手机号码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", cashVerifyMobile);
            // The amount is sent as the raw text; the watcher has already capped it at userMoney,
            // and no further parsing happens here.
            params.put("amount", etTixianAmount.getText().toString());
            params.put("code", etVerifyCode.getText().toString());
            Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/withdraw/apply")
                    .params(params)
                    .tag(getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<String>(this) {
                        @Override
                        public void onSuccess(String response) {
                            // RESULT_OK makes TixianRecordActivity refresh its list when the
                            // result arrives under CODE_APPLY_TIXIAN.
                            UserInfoUtil.getMyUserInfo();
                            CommonUtil.showToast("已提交提现申请");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }
                    });

        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for edits in either field. Submit needs both fields non-empty and an amount that
        // parses above 0, so "0", "." or letters keep it disabled.
        btnSubmitTixianApply.setEnabled(etTixianAmount.length() > 0 && etVerifyCode.length() > 0 && parseAmount(etTixianAmount.getText().toString()) > 0);

        String amountStr=etTixianAmount.getText().toString();

        if(!TextUtils.isEmpty(amountStr)){
            double amount=parseAmount(amountStr);
            // Clamping calls setText, which re-enters this watcher; the new text equals userMoney
            // rather than exceeding it, so the second pass stops. E.g. with userMoney 50, typing
            // 80 yields "50.0" and the cursor moves to the end.
            if(amount>userMoney){
                etTixianAmount.setText(String.valueOf(userMoney));
                etTixianAmount.setSelection(etTixianAmount.length());
            }

        }


    }


    /**
     * Returns 0 for text Double.valueOf cannot parse, empty text included, which callers treat as
     * no valid amount.
     */
    private double parseAmount(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started after a code request.
        countDownHelper.stop();
    }
}
