/*
 * Lets a signed-in user change the password by entering the old one and the new one twice. A click
 * on the submit view leads to onSubmit, which proceeds only once validateForm passes. It then
 * posts the phone number from the stored user info together with the old and new passwords. A
 * non-null success response shows a toast and closes the activity.
 */
package wang.kaihei.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;

public class ChangePasswordFragment extends BaseFragment {
    public static final String TAG = ChangePasswordFragment.class.getSimpleName();

    @Bind(R.id.submit_tv) TextView submit_tv;
    @Bind(R.id.old_pwd_et) TextView oldPass_et;
    @Bind(R.id.new_pwd_et) TextView newPass_et;
    @Bind(R.id.confirm_pwd_et) TextView newPass_cfm_et;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_change_password, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Registers the fragment itself as the click listener for the submit view.
        submit_tv.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }


    private void onSubmit() {
        // The old password is sent as typed and is not checked locally; only the new password is
        // validated.
        if (validateForm()) {

            String oldPwd = oldPass_et.getText().toString();
            String newPwd = newPass_et.getText().toString();

            UserInfoDataModel userInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
            // Without stored user info there is no phone number to send, so nothing is posted and
            // a toast says the user is not logged in.
            if (null != userInfo) {

                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", userInfo.phoneNumber);
                params.put("oldPasswd", oldPwd);
                params.put("passwd", newPwd);

                Requester.post()
                        .url(BaseConfig.getHostPHttps() + "/api/v3/user/resetPasswdByOldPasswd")
                        .params(params)
                        .tag(getClass().getSimpleName())
                        .build(getActivity())
                        .request(new AbstractListener<String>((BaseActivity)getActivity()) {
                            @Override
                            public void onSuccess(String response) {
                                // A null body counts as no result: nothing is shown and the screen
                                // stays open.
                                if (null != response) {
                                    CommonUtil.showToast(getString(R.string.change_pass_success));
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onFailure(VolleyError error) {
                                UIHelper.onErrorResponse(error);
                            }
                        });
            } else {
                CommonUtil.showToast("用户未登录");
            }
        }
    }

    /**
     * Checks length before equality, so only the first problem is shown. For example, "abc12"
     * fails with the length toast because it has 5 characters; "abc123" with a confirmation of
     * "abc124" passes the length check and fails the match check.
     */
    private boolean validateForm() {
        boolean valid = false;

        if (newPass_et.getText().toString().length() < 6) {
            CommonUtil.showToast(getString(R.string.regist_password_length_error));
        } else if (!newPass_et.getText().toString().equals(newPass_cfm_et.getText().toString())) {
            CommonUtil.showToast("两次输入的密码不一致");
        } else {
            valid = true;
        }

        return valid;
    }
}
