/*
 * Settings screen that inflates frag_setting, wires click handling on its rows and acts on the
 * clicked view id. The account-safety row is offered only to users whose account has a password.
 * Logout goes through a confirmation dialog, then signs the user out, clears the activity stack
 * and opens MainActivity.
 */
package wang.kaihei.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.framework.app.ActivityStack;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 系统设置
 */
public class SystemSettingFragment extends BaseFragment {

    // 消息提醒
    @Bind(R.id.rl_sparring_message_notify)
    RelativeLayout mLayoutMessage;
    @Bind(R.id.rl_sparring_about_us)
    RelativeLayout mLayoutAbout;
    @Bind(R.id.rl_sparring_modify_password)
    RelativeLayout mLayoutAccountSafe;
    @Bind(R.id.text_login_out)
    TextView mTextLoginOut;


    @Override
    protected void initData() {
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_setting, null);
    }

    @Override
    protected void initWidget(View parentView) {

        // A null user model counts as having no password, so the row is hidden and gets no click
        // listener.
        if (KaiheiApplication.getInstance().getUserInfoDataModel() != null &&
                TextUtils.equals(KaiheiApplication.getInstance().getUserInfoDataModel().hasPassword, "1")) {
            // 只有当用户的hasPassword = 1时，才能点击账号安全

            mLayoutAccountSafe.setOnClickListener(this);
            mLayoutAccountSafe.setVisibility(View.VISIBLE);

        } else {
            mLayoutAccountSafe.setVisibility(View.GONE);
        }

        // These rows register the fragment as their click listener; clicks are dispatched by view
        // id in widgetClick.
        mLayoutMessage.setOnClickListener(this);
        mLayoutAbout.setOnClickListener(this);
        mTextLoginOut.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sparring_message_notify:// 消息提醒

                UIHelper.showMessageAlertSetting(getActivity());
                break;

            case R.id.rl_sparring_about_us:// 关于
                startActivity(new Intent(getActivity(), AboutAppActivity.class));
                break;

            case R.id.rl_sparring_modify_password:// 账号安全

                UIHelper.showChangePassword(getActivity());

                break;

            case R.id.text_login_out:// 退出登录

                // Confirmation dialog with a null title; cancelling does nothing, and only
                // confirming calls onLogout.
                AlertDialogManager.getInstance().showAlertDialog(getActivity(),
                        null, "确认退出登录吗？", new AlertDialogManager.OnAlertDialogListener(){

                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickConfirm() {

                                onLogout();
                            }
                        }, false, true);

                break;
        }
    }

    /**
     * Signs out with the fragment's activity first, while that activity is still on the stack.
     */
    private void onLogout() {
        // 点击退出登录后，直接返回首页
        UserInfoUtil.logout(getActivity(), false);

        // Every tracked activity is popped before MainActivity starts, so the home screen is
        // opened after the stack is cleared, and it receives the isLoginOut extra set to true.
        ActivityStack.popAllActivity();

        IntentBuilder.create(SystemSettingFragment.this)
                .extra("isLoginOut", true)
                .startActivity(MainActivity.class);
    }

}
