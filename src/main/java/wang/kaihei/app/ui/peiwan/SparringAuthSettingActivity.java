/*
 * Shows the current user's four mentor certification statuses and opens the matching certification
 * screen when a row is tapped. initWidget wires the four row clicks and caches the four status
 * labels. Each onResume shows a loading view and refetches the sparring info through UserInfoUtil.
 * On success, fillData reads the model from KaiheiApplication and marks each label selected with
 * "已认证" when certified, or unselected with "未认证" otherwise. Because the fetch repeats on every
 * resume, returning from a certification screen refreshes the statuses.
 */
package wang.kaihei.app.ui.peiwan;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.model.SparringCertifyDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserSparringDataModel;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;

public class SparringAuthSettingActivity extends BaseActivity {


    /**
     * Replaced from the application instance on every fillData call rather than kept between
     * fetches.
     */
    private UserSparringDataModel userSparringDataModel;
    /**
     * The status labels are found once in initWidget and rewritten by fillData after each
     * successful fetch.
     */
    private TextView tvVerifyCash;
    private TextView tvVerifyWeixin;
    private TextView tvVerifyReal;
    private TextView tvVerifyPromise;


    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_auth_setting);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.rl_sparring_setting_cash_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showAuthenticate(SparringAuthSettingActivity.this);
            }
        });

        findViewById(R.id.rl_sparring_setting_credit_real).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showAuthType(SparringAuthSettingActivity.this);
            }
        });

        findViewById(R.id.rl_sparring_setting_credit_promise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showAuthReputation(SparringAuthSettingActivity.this);
            }
        });

        findViewById(R.id.rl_sparring_setting_weixin_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showAuthWx(SparringAuthSettingActivity.this);
            }
        });

        tvVerifyCash = (TextView)findViewById(R.id.tv_sparring_setting_verify_cash);
        tvVerifyWeixin = (TextView)findViewById(R.id.tv_sparring_setting_verify_weixin);
        tvVerifyReal = (TextView)findViewById(R.id.tv_sparring_setting_credit_real);
        tvVerifyPromise = (TextView)findViewById(R.id.tv_sparring_setting_credit_promise);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both callbacks hide the loading view, so it never stays up after the request ends.
        showLoadingView();
        UserInfoUtil.getMySparringInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                hideLoadingView();
                fillData();
            }

            @Override
            public void onFail(String errorText) {
                // On failure only the error text is shown, and the labels keep whatever fillData
                // last wrote.
                CommonUtil.showToast(errorText);
                hideLoadingView();
            }
        });
    }



    private void fillData() {

        // onSuccess carries no data, so the result is read from the model held by
        // KaiheiApplication.
        userSparringDataModel = KaiheiApplication.getInstance().getUserSparringDataModel();
        // If the model or its mentorInfo is null, no label or row visibility is changed.
        if (userSparringDataModel != null) {
            final SparringCertifyDataModel sparringCertifyDataModel = userSparringDataModel.mentorInfo;
            if (sparringCertifyDataModel != null) {

                // Withdrawal certification is a string compared with "1", while wxCertified below
                // is an int compared with 1.
                if (TextUtils.equals(sparringCertifyDataModel.WithdrawCeritfy, "1")) {
                    tvVerifyCash.setSelected(true);
                    tvVerifyCash.setText("已认证");
                } else {
                    tvVerifyCash.setSelected(false);
                    tvVerifyCash.setText("未认证");
                }

                if (sparringCertifyDataModel.wxCertified == 1) {
                    tvVerifyWeixin.setSelected(true);
                    tvVerifyWeixin.setText("已认证");
                } else {
                    tvVerifyWeixin.setSelected(false);
                    tvVerifyWeixin.setText("未认证");
                }

                // Credit promise counts as certified when any entry in mentorCreditInfo has an id
                // equal to KE_HU_BAO_ZHANG's toString. A null or empty list leaves it false, and
                // the loop keeps scanning after a match without changing the result.
                Boolean hasCreditPromise = false;
                SparringCertifyDataModel.CreditInfo creditInfo;
                if (sparringCertifyDataModel.mentorCreditInfo != null && !sparringCertifyDataModel.mentorCreditInfo.isEmpty()) {
                    for (int i = 0; i < sparringCertifyDataModel.mentorCreditInfo.size(); i++) {
                        creditInfo = sparringCertifyDataModel.mentorCreditInfo.get(i);
                        if (!TextUtils.isEmpty(creditInfo.id)) {
                            if (TextUtils.equals(creditInfo.id, Constants.SparringCreditType.KE_HU_BAO_ZHANG.toString())) {
                                hasCreditPromise = true;
                            }
                        }
                    }
                }

                // Real certification is the string flag mentorTypeCertify compared with "1".
                if (TextUtils.equals(sparringCertifyDataModel.mentorTypeCertify, "1")) {
                    tvVerifyReal.setSelected(true);
                    tvVerifyReal.setText("已认证");
                } else {
                    tvVerifyReal.setSelected(false);
                    tvVerifyReal.setText("未认证");
                }

                if (hasCreditPromise) {
                    tvVerifyPromise.setSelected(true);
                    tvVerifyPromise.setText("已认证");
                } else {
                    tvVerifyPromise.setSelected(false);
                    tvVerifyPromise.setText("未认证");
                }

                // The real-certification row is shown only when isGeneral or isRecreation equals
                // 1. For example, when both are 0 the row becomes GONE and takes no layout space,
                // though its label was still filled above.
                if (sparringCertifyDataModel.isGeneral == 1 || sparringCertifyDataModel.isRecreation == 1) {
                    findViewById(R.id.rl_sparring_setting_credit_real).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rl_sparring_setting_credit_real).setVisibility(View.GONE);
                }
            }
        }
    }
}
