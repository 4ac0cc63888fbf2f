/*
 * Runs the SMS-code step of a password reset for a phone number and new password passed in as
 * fragment arguments. Clicking code_btn requests an SMS code and, on success, starts the countdown
 * on that button. Clicking next_tv checks that a code was typed and sends phone, password and code
 * to resetPass; on success a confirmation dialog leads to Login and the countdown is stopped. A
 * failure of either request is shown as a toast.
 */
package wang.kaihei.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.Login;
import wang.kaihei.app.ui.UIHelper;
import wang.kaihei.app.widget.CountDownButtonHelper;

public class VerifyCodeFragment extends TitleBarFragment {
	public static final String TAG = VerifyCodeFragment.class.getSimpleName();

	@BindView(id = R.id.code_et)
	private EditText code_et;
	
	@BindView(id = R.id.tip_tv)
	private TextView tip_tv;
	
	@BindView(id = R.id.code_btn,click = true)
	private Button code_btn;
	
	@BindView(id = R.id.next_tv,click = true)
	private TextView next_tv;
	
	/** 计时器 */
	private CountDownButtonHelper countDownHelper;

	private String phone;
	private String pass;
	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// Inflates with outsideAty as the context, so the host is expected to be a
		// TitleBarActivity.
		return View.inflate(outsideAty, R.layout.frag_verify_code, null);
	}

	@Override
	protected void setActionBarRes(ActionBarRes actionBarRes) {
		actionBarRes.setBackVisibility(View.VISIBLE);
		actionBarRes.setTitleVisibility(View.VISIBLE);
		actionBarRes.title = "验证码";
	}
	
	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		Bundle data = getArguments();
		// Without arguments, phone and pass stay null and countDownHelper is not created.
		if(data!=null){
			phone = data.getString("phone");
			pass = data.getString("password");
			tip_tv.setText("点击获取验证码发送短信到 "+phone);
			countDownHelper = new CountDownButtonHelper(code_btn, "重新获取", 1200 / 20, 1);
			countDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
				@Override
				public void finish(){}
			});
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.next_tv:
			onNext();
			break;
		case R.id.code_btn:
			onValidate();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackClick() {
		super.onBackClick();
		// Back closes the whole host activity rather than returning to a previous fragment.
		outsideAty.finish();
	}
	
	/**
	 * 获取验证码
	 */
	private void onValidate() {
		Api.builder().setCacheExpiry(0).getSmsCode(phone).send(new HttpCallBack() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The countdown and the updated tip only happen after the server accepts the
				// request; on failure only a toast is shown.
				countDownHelper.start();
				tip_tv.setText("验证码已发送短信到 "+phone);
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				// parseError yields null when strMsg is not a parsable error body, so the raw
				// message is shown instead.
				NetError error = Api.parseError(strMsg);
				if (error != null) {
					ViewInject.toast(error.getMessage());
				} else {
					ViewInject.toast(strMsg);
				}
			}
		});
	}
	
	/**
	 * 提交处理
	 */
	private void onNext() {
		if (vaildateForm()) {
			Api.builder().resetPass(phone, pass, code_et.getText().toString()).send(new HttpCallBack() {

				@Override
				public void onSuccess(Map<String, String> headers, byte[] t) {
					super.onSuccess(headers, t);
					
					UIHelper.confirmDialog(outsideAty,getString(R.string.rest_password_success), new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							outsideAty.skipActivity(outsideAty, Login.class);
						}
					});
					
					countDownHelper.stop();
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					NetError error = Api.parseError(strMsg);
					if (error != null) {
						ViewInject.toast(error.getMessage());
					} else {
						ViewInject.toast(strMsg);
					}
				}
			});
		}
	}

	/**
	 * Returns false and shows a hint toast only when the code field is empty; any non-empty text
	 * passes.
	 */
	private boolean vaildateForm() {
		boolean validated = true;
		String code = code_et.getText().toString();
		if (StringUtils.isEmpty(code)) {
			ViewInject.toast(R.string.regist_account_hint);
			validated = false;
		}
		return validated;
	}

}
