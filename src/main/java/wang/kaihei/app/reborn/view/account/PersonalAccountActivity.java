/*
 * Shows the user's wallet balance and routes to the recharge, withdrawal and withdrawal-record
 * screens. initData draws the balance from cached user info right away, then draws it again once a
 * fresh user-info request succeeds. initWidget gives every user the recharge entry, but wires the
 * withdrawal entries only when the cached user info marks the user as a mentor ("1"); otherwise it
 * hides them. When recharge or withdrawal returns RESULT_OK, the activity shows a loading view,
 * refetches user info and reruns initData so the balance reflects the change.
 */
package wang.kaihei.app.reborn.view.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.tixian.ApplyTixianActivity;
import wang.kaihei.app.ui.peiwan.tixian.TixianRecordActivity;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 个人钱包页面
 */
public class PersonalAccountActivity extends BaseActivity {

    /**
     * 申请提现页面请求码
     */
    private final int REQUEST_CODE_CASH = 200;
    /**
     * 充值页面请求码
     */
    private final int REQUEST_CODE_RECHARGE = 201;

    @Override
    public void setRootView() {
        setContentView(R.layout.personal_account);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // 充值
        findViewById(R.id.tv_personal_account_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommonPageExchange().toRechargeActivity(new KaiheiHost(PersonalAccountActivity.this), REQUEST_CODE_RECHARGE);
            }
        });
        // 非陪玩跟随着隐藏提现与提现记录
        if (KaiheiApplication.getInstance().getUserInfoDataModel() != null &&
                TextUtils.equals(KaiheiApplication.getInstance().getUserInfoDataModel().isMentor, "1")) {
            // The mentor check reads the cached user info. If that model is still null, the else
            // branch runs and both withdrawal entries are hidden, just as for a non-mentor.
            findViewById(R.id.ll_personal_account_cash_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 提现记录
                    IntentBuilder.create(PersonalAccountActivity.this).startActivity(TixianRecordActivity.class);
                }
            });
            findViewById(R.id.tv_personal_account_cash).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Withdrawal needs WithdrawCeritfy in the cached sparring info to equal "1".
                    // Any other value shows a prompt whose confirm opens authentication and whose
                    // cancel does nothing; only a certified user reaches the apply screen, opened
                    // for result with REQUEST_CODE_CASH.
                    if (!TextUtils.equals(KaiheiApplication.getInstance().getUserSparringDataModel().mentorInfo.WithdrawCeritfy, "1")) {
                        new AlertDialogManager().showAlertDialog(PersonalAccountActivity.this,
                                null, "请先进行提现认证",
                                new AlertDialogManager.OnAlertDialogListener() {
                                    @Override
                                    public void onClickCancel() {
                                    }

                                    @Override
                                    public void onClickConfirm() {
                                        // 前往提现认证
                                        UIHelper.showAuthenticate(PersonalAccountActivity.this);
                                    }
                                }, false, true, false);
                    } else {
                        // 前往申请提现
                        IntentBuilder.create(PersonalAccountActivity.this).startActivityForResult(ApplyTixianActivity.class, REQUEST_CODE_CASH);
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden withdrawal rows take no space in the
            // layout.
            findViewById(R.id.ll_personal_account_cash_record).setVisibility(View.GONE);
            findViewById(R.id.tv_personal_account_cash).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // No listener is passed, so nothing on this page reacts when the sparring info arrives;
        // the withdrawal button reads it from the cache only when tapped.
        UserInfoUtil.getMySparringInfo();
        // Draws the cached balance first so the field is filled while the network refresh runs. If
        // the refresh fails, onFail does nothing and the cached figure stays on screen.
        setData();
        // 返回时刷新页面账户金额数据
        UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                setData();
            }

            @Override
            public void onFail(String errorText) {
            }
        });
    }

    /**
     * 页面数据
     */
    private void setData() {
        // 用户信息不为空，显示账户金额
        if (KaiheiApplication.getInstance().getUserInfoDataModel() != null) {
            // The shown balance uses both userMoney and tempAccount, formatted in yuan. When the
            // cached model is null, setData leaves the previous text unchanged.
            TextView tvAccountRowsBalance = ((TextView) findViewById(R.id.tv_personal_account_balance));
            tvAccountRowsBalance.setText(CommonUtil.formatMoneyOnYuan(String.valueOf(KaiheiApplication.getInstance().getUserInfoDataModel().userMoney +
                    KaiheiApplication.getInstance().getUserInfoDataModel().tempAccount)) + "元");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a refresh; a cancelled recharge or withdrawal leaves the page as
        // it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 返回更新数据
                case REQUEST_CODE_CASH:
                // Both request codes fall through to the same refresh path.
                case REQUEST_CODE_RECHARGE:
                    showLoadingView();
                    UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
                        @Override
                        public void onSuccess() {
                            hideLoadingView();
                            // initData calls getMySparringInfo and issues its own getMyUserInfo
                            // again, so this path requests user info a second time after the
                            // loading view is hidden.
                            initData();
                        }

                        @Override
                        public void onFail(String errorText) {
                            // On failure the error text is shown and the balance is not redrawn.
                            CommonUtil.showToast(errorText);
                            hideLoadingView();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
