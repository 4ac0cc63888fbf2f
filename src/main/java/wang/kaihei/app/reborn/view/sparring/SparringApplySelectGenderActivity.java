/*
 * Lets the user choose between two application types. Each choice opens the apply screen with its
 * own type string under request code 1. When that screen returns RESULT_OK for that code, this
 * screen passes RESULT_OK on to its own caller and closes, so the caller sees the whole apply flow
 * as one result.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;

/**
 * 带练——申请带练——选择类型
 */
public class SparringApplySelectGenderActivity extends BaseActivity {

	@Override
	public void setRootView() {
		setContentView(R.layout.sparring_apply_select_gender);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Both rows start the same screen for a result and differ only in the type string they
		// pass.
		this.findViewById(R.id.rl_sparring_apply_select_gender_male).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 男性接单
				new CommonPageExchange().toSparringApplyActivity(new KaiheiHost(SparringApplySelectGenderActivity.this), "applyTypeMale", REQUEST_CODE_SPARRING_APPLY);
			}
		});

		this.findViewById(R.id.rl_sparring_apply_select_gender_female).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 女性接单
				new CommonPageExchange().toSparringApplyActivity(new KaiheiHost(SparringApplySelectGenderActivity.this), "applyTypeFemale", REQUEST_CODE_SPARRING_APPLY);
			}
		});
	}

	/**
	 * 申请带练页面的请求code
	 */
	private final int REQUEST_CODE_SPARRING_APPLY = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancel or a different request code, leaves this screen open
		// so the user can choose again.
		if (resultCode == Activity.RESULT_OK &&
				requestCode == REQUEST_CODE_SPARRING_APPLY) {
			// 申请成功
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
