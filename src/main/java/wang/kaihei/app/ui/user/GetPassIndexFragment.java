/*
 * Collects an account and a password, with the account filled in beforehand from the stored user's
 * phone number. Once both pass validation, it opens the verification-code screen with the two
 * values. initData does the prefill, and initWidget routes the next button's click through
 * widgetClick to onNext. onNext proceeds only when vaildateForm returns true.
 */
package wang.kaihei.app.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.StringUtils;

public class GetPassIndexFragment extends BaseFragment {

    public static final String TAG = GetPassIndexFragment.class
            .getSimpleName();
    @Bind(R.id.et_register_mobile)
    public EditText account_et;
    @Bind(R.id.et_register_password)
    public EditText password_et;
    @Bind(R.id.next_tv)
    public TextView next_tv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        return View.inflate(getActivity(), R.layout.frag_get_pass_index, null);
    }

    @Override
    protected void initData() {
        super.initData();

        UserInfoDataModel userInfo=KaiheiApplication
                                .getInstance()
                                .getUserInfoDataModel();
        // When no user model is stored, the account field stays empty for the user to type in.
        if (userInfo!=null){
         account_et.setText(userInfo.phoneNumber);
        }


    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        next_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.next_tv:
                onNext();
                break;
        }
    }

    private void onValidate() {

    }

    /**
     * 下一步
     */
    private void onNext() {

        if (vaildateForm()) {
            // 打开短信验证界面
        UIHelper.showVerifyCode(getActivity(),
                account_et.getText().toString(),
                password_et.getText().toString());

        }
    }

    /**
     * 验证表单
     *
     * @return
     */
    private boolean vaildateForm() {
        boolean isValidate = false;

        String account = account_et.getText().toString();
        String password = password_et.getText().toString();
        // Checks run in order and only the first failure is toasted. The password must be 6 to 18
        // characters inclusive, so a 5-character password is rejected and an 18-character one is
        // accepted. The length counts the raw text, spaces included.
        if (StringUtils.isEmpty(account)) {
            CommonUtil.showToast(getString(R.string.regist_account_hint));
        } else if (StringUtils.isEmpty(password)) {
            CommonUtil.showToast(getString(R.string.regist_password_hint));
        } else if (password.length() < 6 || password.length() > 18) {
            CommonUtil.showToast(getString(R.string.regist_password_length_error));
        } else {
            isValidate = true;
        }
        return isValidate;
    }

}
