/*
 * Resets a password with an SMS code, using the phone number and new password passed in the
 * fragment's arguments. The get-code button asks AccountExecutor to send a code to that phone and
 * starts the button's countdown only when the send succeeds. The next button checks that a code
 * was typed, then POSTs phone, password and code to the reset endpoint. On success it shows a
 * dialog whose confirm button opens LoginActivity. Both requests show the loading view before they
 * run and hide it in every callback that receives a response or error.
 */
package wang.kaihei.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetVerifyCodeRequestBean;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.account.LoginActivity;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CountDownButtonHelper;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 通过短信验证码重置密码
 *
 */
public class VerifyCodeFragment extends BaseFragment {

    public static final String TAG = VerifyCodeFragment.class.getSimpleName();

    @Bind(R.id.tip_tv)
    public TextView tip_tv;
    @Bind(R.id.et_register_verify_code)
    public EditText code_et;
    @Bind(R.id.btn_register_get_verify_code)
    public Button code_btn;
    @Bind(R.id.next_tv)
    public TextView next_tv;

    /**
     * Created only when arguments are present, so the success paths that call start and stop
     * require the fragment to have been given arguments.
     */
    private CountDownButtonHelper countDownHelper;

    /**
     * Both come from the arguments under "phone" and "password"; the password is sent to the
     * server under the key "passwd".
     */
    private String phone;
    private String pass;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_verify_code, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // The fragment itself listens for clicks on both views, and widgetClick below tells them
        // apart by view id.
        code_btn.setOnClickListener(this);
        next_tv.setOnClickListener(this);

        Bundle data = getArguments();
        if (data != null) {
            phone = data.getString("phone");
            pass = data.getString("password");

            // Before any send, the tip names the phone the code will go to; the success callback
            // of onValidate later changes it to say the code was sent.
            tip_tv.setText("点击获取验证码发送短信到 " + phone);

            countDownHelper = new CountDownButtonHelper(code_btn, "", 60, 1);
            countDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish() {

                }
            });
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.next_tv: {
                onNext();
                break;
            }
            case R.id.btn_register_get_verify_code: {
                onValidate();
                break;
            }
        }

    }

    /**
     * 获取验证码
     */
    private void onValidate() {
        // The loading view is shown before the call, and both success and fail hide it, so it does
        // not stay up after either outcome.
        showLoadingView();
        GetVerifyCodeRequestBean requestBean = new GetVerifyCodeRequestBean();
        requestBean.phone = phone;
        requestBean.type = "2";
        AccountExecutor registerExecutor = new AccountExecutor();
        registerExecutor.getVerifyCode(requestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData resultdata) {
                hideLoadingView();

                // The countdown starts only after the server accepts the request; on failure the
                // button is left as it was so the user can ask again.
                countDownHelper.start();
                tip_tv.setText("验证码已发送短信到 " + phone);
            }

            @Override
            public void fail(ResponseData resultdata) {
                hideLoadingView();
                // fail can be given a null response, in which case only the loading view is hidden
                // and no message is shown.
                if (resultdata != null)
                    CommonUtil.showToast(resultdata.resultMessage);
            }
        });
    }


    private void onNext() {
        // An empty code stops here with a toast from vaildateForm, and no request is sent.
        if (vaildateForm()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("passwd", pass);
            // The code is sent exactly as typed, with no trimming.
            params.put("code", code_et.getText().toString());

            // The anonymous TypeReference subclass keeps the full generic type Feed<String>, which
            // fastjson needs to parse the response body into that type.
            final Type type = new TypeReference<Feed<String>>() {
            }.getType();
            CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(
                    Request.Method.POST,
                    TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/index/resetPasswdByPhoneCode",
                    params,
                    type,
                    new Response.Listener<Feed<String>>() {

                        @Override
                        public void onResponse(Feed<String> response) {
                            hideLoadingView();
                            // Only a non-null response that reports success shows the dialog; a
                            // failed response shows its message, and a null response shows nothing
                            // apart from hiding the loading view.
                            if (response != null && response.success()) {
                                AlertDialogManager.getInstance().showAlertDialog(getActivity(), null,
                                        getString(R.string.rest_password_success),
                                        new AlertDialogManager.OnAlertDialogListener() {
                                            @Override
                                            public void onClickCancel() {

                                            }

                                            // FLAG_ACTIVITY_CLEAR_TOP means that if a
                                            // LoginActivity is already in the task, the activities
                                            // above it are closed and that one is reused.
                                            @Override
                                            public void onClickConfirm() {
                                                // 跳转到登录界面
                                                IntentBuilder.create(VerifyCodeFragment.this)
                                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                        .startActivity(LoginActivity.class);
                                            }
                                        }, false, false, false);
                                // Runs right after the dialog is shown, not after confirm, so the
                                // countdown stops as soon as the reset succeeds.
                                countDownHelper.stop();
                            } else if (response != null) {
                                CommonUtil.showToast(response.message);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoadingView();
                            UIHelper.onErrorResponse(error);
                        }

                        @Override
                        public void onStart() {
                            // The loader calls this when the request starts, which pairs with the
                            // hideLoadingView calls in the response and error callbacks.
                            showLoadingView();
                        }
                    }
            );

            // Queues the request; its outcome arrives only through the listener methods above.
            CommonDataLoader.getInstance(getActivity()).request(request);
        }
    }

    /**
     * 校验验证码输入
     *
     * @return 验证码不为空时返回 true
     */
    private boolean vaildateForm() {

        // Only emptiness is checked, so a code of any length or format passes and is left for the
        // server to judge.
        String code = code_et.getText().toString();
        if (StringUtils.isEmpty(code)) {
            CommonUtil.showToast(getString(R.string.regist_account_hint));
            return false;
        }

        return true;
    }

}
