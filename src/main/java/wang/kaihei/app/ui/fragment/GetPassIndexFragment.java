/*
 * First step of the password reset flow: it takes the account and a new password and, once both
 * pass the form checks, opens the verification-code screen with both values. The account field is
 * pre-filled with the last login account stored in AppConfig.
 */
package wang.kaihei.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.ui.UIHelper;

/**
 * 密码重置主页
 *
 */
public class GetPassIndexFragment extends TitleBarFragment {

    public static final String TAG = GetPassIndexFragment.class.getSimpleName();

    @BindView(id = R.id.account_et)
    private EditText account_et;
    @BindView(id = R.id.password_et)
    private EditText password_et;
    @BindView(id = R.id.next_tv, click = true)
    private TextView next_tv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return View.inflate(outsideAty, R.layout.frag_get_pass_index, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "重置密码";
    }

    @Override
    protected void initData() {
        super.initData();
        // The field is filled only when the saved account string is non-empty.
        String account = AppConfig.readString("saved_login_account");
        if (!TextUtils.isEmpty(account)) {
            // 展示上一次登录的帐号
            account_et.setText(account);
        }
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.next_tv:
                onNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        outsideAty.finish();
    }

    private void onValidate() {
    }

    /**
     * 触发“下一步”动作
     */
    private void onNext() {
        // Nothing leaves this screen until the form passes; the password is passed on as typed.
        if (vaildateForm()) {
            // 跳转到验证页面
            UIHelper.showVerifyCode(outsideAty, account_et.getText().toString(),
                    password_et.getText().toString());
        }
    }

    /**
     * 验证表单输入信息是否正确
     *
     * @return 通过校验则返回true
     */
    private boolean vaildateForm() {
        // Checks run in order, and the first failure shows its toast: empty account, empty
        // password, then password length outside 6 to 18 inclusive. For example, 5 characters
        // fails, 6 or 18 pass, and 19 fails.
        boolean result = false;
        String account = account_et.getText().toString();
        String password = password_et.getText().toString();
        if (StringUtils.isEmpty(account)) {
            ViewInject.toast(R.string.regist_account_hint);
        } else if (StringUtils.isEmpty(password)) {
            ViewInject.toast(R.string.regist_password_hint);
        } else if (password.length() < 6 || password.length() > 18) {
            ViewInject.toast(R.string.regist_password_length_error);
        } else {
            result = true;
        }
        return result;
    }

}
