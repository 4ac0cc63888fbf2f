/*
 * Changes the signed-in user's password. The form is checked locally, then the account stored
 * under "saved_login_account" is sent with the old and new passwords. On success the stored login
 * account and password are rewritten, and a confirmation dialog closes the screen when its button
 * is clicked. Failures show the server error message when Api.parseError finds one, and otherwise
 * the raw text with a prefix.
 */
package wang.kaihei.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.UIHelper;

/**
 * 更换密码
 * 
 */
public class ChangePasswordFragment extends TitleBarFragment {

	public final static String TAG = ChangePasswordFragment.class
			.getSimpleName();

	@BindView(id = R.id.old_pwd_et)
	private TextView oldPass_et;
	@BindView(id = R.id.new_pwd_et)
	private TextView newPass_et;
	@BindView(id = R.id.confirm_pwd_et)
	private TextView newPass_cfm_et;

	@BindView(id = R.id.submit_tv, click = true)
	private TextView submit_tv;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return View
				.inflate(this.outsideAty, R.layout.frag_change_password, null);
	}

	@Override
	protected void setActionBarRes(ActionBarRes actionBarRes) {
		actionBarRes.setBackVisibility(View.VISIBLE);
		actionBarRes.setTitleVisibility(View.VISIBLE);
		actionBarRes.title = "修改密码";
	}
	
	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
	}

	@Override
	protected void widgetClick(View v) {
		// Handles only the submit button and does not call the base click handler.
		switch (v.getId()) {
		case R.id.submit_tv:
			onSubmit();
			break;
		}
	}

	@Override
	public void onBackClick() {
		// Back only closes the screen and sets no result code.
		outsideAty.finish();
	}

	/**
	 * 提交数据
	 */
	private void onSubmit() {
		if (validateForm()) {
			// The account comes from saved settings, not from the form.
			final String account = AppConfig
					.readString("saved_login_account");
			final String oldPwd = oldPass_et.getText().toString();
			final String newPwd = newPass_et.getText().toString();

			Api.builder().resetPassByOldPass(account, oldPwd, newPwd)
					.send(new HttpCallBack() {
						@Override
						public void onSuccess(Map<String, String> headers,
								byte[] t) {
							super.onSuccess(headers, t);
							// Stores the pair so that later sign-ins from saved credentials use
							// the new password.
							AppConfig.write("saved_login_account",
									account);
							AppConfig.write("saved_login_password", newPwd);

							UIHelper.confirmDialog(outsideAty,
									getString(R.string.change_pass_success),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											outsideAty.finish();
										}
									});
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							NetError error = Api.parseError(strMsg);
							if (error != null) {
								ViewInject.toast(error.getMessage());
							} else {
								ViewInject.toast("修改密码失败: " + strMsg);
							}
						}
					});
		}
	}

	/**
	 * 表单验证
	 */
	private boolean validateForm() {
		String msg = "";
		// The old password is not checked locally. A new password under six characters is reported
		// at once from a string resource. For example, "abc12" (5 characters) fails here, while
		// "abc123" confirmed as "abc124" passes the length check and fails on the mismatch.
		if (newPass_et.getText().toString().length() < 6) {
			ViewInject.toast(R.string.regist_password_length_error);
			return false;
		} else if (!newPass_et.getText().toString()
				.equals(newPass_cfm_et.getText().toString())) {
			msg = "两次输入的密码不一致";
		}
		// An empty message means every check passed.
		if (!msg.equals("")) {
			ViewInject.toast(msg);
			return false;
		} else {
			return true;
		}
	}
}
