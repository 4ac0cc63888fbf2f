/*
 * Shows a bottom dialog where the current user picks a game account and a team mode, then posts
 * those choices to the server. newInstance stores the current user info in the arguments, and
 * onCreateView binds the views and fills them from it. Tapping a row opens a
 * KaiheiSettingOptionFragment whose callbacks update the shown text and the selected-id fields.
 * Confirm sends only the values the user changed and, on success, reports the shown texts to the
 * registered listener.
 */
package wang.kaihei.app.ui.kaihei.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.domain.MetaDataBean;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class KaiheiSettingFragment extends DialogFragment implements View.OnClickListener {

	@Bind(R.id.tv_kaihei_setting_account) TextView tvKaiheiSettingAccount;
	@Bind(R.id.rl_game_account) RelativeLayout rlGameAccount;
	@Bind(R.id.tv_kaihei_setting_team_type) TextView tvKaiheiSettingTeamType;
	@Bind(R.id.rl_team_type) RelativeLayout rlTeamType;
	@Bind(R.id.btn_setting_confirm) TextView btnSettingConfirm;
	@Bind(R.id.btn_setting_cancel) TextView btnSettingCancel;

	/**
	 * Optional; submitKaiheiSettings checks it for null before reporting success.
	 */
	private OnKaiheiSettingListener kaiheiSettingListener;

	private UserInfo userInfo;
	/**
	 * Null until the user confirms an account in the option dialog; only then is it sent as
	 * newGameId.
	 */
	private String selectedAccountId;
	/**
	 * Stays 0 until a mode is chosen, and values of 0 or below are left out of the request.
	 */
	private int selectedGameModeId;

	public KaiheiSettingFragment(){}

	/**
	 * Use this rather than the constructor: initData reads the userInfo argument and would throw
	 * on a fragment built without arguments.
	 */
	public static KaiheiSettingFragment newInstance(){

		Bundle args = new Bundle();
		args.putSerializable("userInfo", UserDataHelper.getCurrentUserInfo());
		KaiheiSettingFragment fragment = new KaiheiSettingFragment();
		fragment.setArguments(args);
		return  fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.layout_kaihei_setting, container, false);
		ButterKnife.bind(this, rootView);
		initData();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateDialog, so getDialog() returns a window to adjust; the gravity
		// anchors it to the bottom edge.
		Window window = getDialog().getWindow();
		window.setGravity(Gravity.BOTTOM);
		//设置dialog宽度与屏幕一致
		//获取屏幕宽度
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = window.getAttributes();
		p.width = d.getWidth();
		window.setAttributes(p);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), R.style.dialog_bottom);
	}

	private void initData() {

		// Uses the snapshot taken in newInstance, so later changes to the current user are not
		// shown here.
		UserInfo userInfo = (UserInfo) getArguments().getSerializable("userInfo");
		tvKaiheiSettingAccount.setText(userInfo.getServerName() + " " + userInfo.getAccountName());
		tvKaiheiSettingTeamType.setText(MetadataUtil.getInstance().getGameModeNameById(userInfo.getKaiheiSetting().getModeId()));
		// The tag holds the mode id so showOptionDialog can pass the current selection;
		// onGameModeSelected replaces it later.
		tvKaiheiSettingTeamType.setTag(userInfo.getKaiheiSetting().getModeId());
		btnSettingConfirm.setOnClickListener(this);
		btnSettingCancel.setOnClickListener(this);
		rlGameAccount.setOnClickListener(this);
		rlTeamType.setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rl_game_account:
				showOptionDialog(KaiheiSettingOptionFragment.TYPE_GAME_ACCOUNT);
				break;
			case R.id.rl_team_type:
				showOptionDialog(KaiheiSettingOptionFragment.TYPE_TEAM_TYPE);
				break;
			case R.id.btn_setting_confirm:
				submitKaiheiSettings();
				break;
			case R.id.btn_setting_cancel:
				dismiss();
				break;
		}
	}

	private void submitKaiheiSettings() {

		Map<String, String> params = new HashMap<>();
		// With no changes, params stays empty and the request is still posted.
		if(!TextUtils.isEmpty(selectedAccountId)){
			params.put("newGameId", selectedAccountId);
		}

		if(selectedGameModeId > 0){
			params.put("newModeId", selectedGameModeId +"");
		}

		// The listener casts the host activity to BaseActivity, so this dialog must be shown from
		// one. The class's simple name is used as the request tag.
		Requester
				.post()
				.url(BaseConfig.getHostPHttps() + "/api/v3/user/changeCurrentLolAccountAndModeId")
				.params(params)
				.tag(getClass().getSimpleName())
				.build(getActivity())
				.request(new AbstractListener<String>((BaseActivity) getActivity()) {
					@Override
					public void onSuccess(String response) {
						ToastUtil.showMessage("设置成功");
						if(kaiheiSettingListener != null){
							// Reports the labels currently shown, such as the item text picked in
							// the option dialog, and passes this fragment so the caller can act on
							// it; the dialog is not dismissed here.
							kaiheiSettingListener.onSuccess(KaiheiSettingFragment.this, tvKaiheiSettingAccount.getText().toString(), tvKaiheiSettingTeamType.getText().toString());
						}
					}

					@Override
					public void onFailure(VolleyError error) {
						UIHelper.onErrorResponse(error);
					}
				});
	}

	private void showOptionDialog(int type) {
		// Passes the shown account text, the mode id stored in the tag (cast to Integer) and -1 as
		// the last argument.
		KaiheiSettingOptionFragment kaiheiSettingOptionFragment = KaiheiSettingOptionFragment.newInstance(type, tvKaiheiSettingAccount.getText().toString(),
				(Integer)tvKaiheiSettingTeamType.getTag(), -1);
        kaiheiSettingOptionFragment.setSelectListener(new KaiheiSettingOptionFragment.OnSelectListener() {
            @Override
            public void onDialogDismiss() {

            }

            @Override
            public void onAccountSelected(int id, GameAccountDataModel item) {
            }

            @Override
            public void onClickConfirm(GameAccountDataModel item) {
				// A null item leaves both the shown account and selectedAccountId unchanged.
				if (item != null) {
					tvKaiheiSettingAccount.setText(item.toString());
					selectedAccountId = item.id;
				}
            }

            @Override
            public void onGameModeSelected(int index, MetaDataBean.GameModeList item) {
				tvKaiheiSettingTeamType.setText(item.toString());
				// Keep the tag and the field in step: the tag feeds the next option dialog and the
				// field feeds the submit.
				tvKaiheiSettingTeamType.setTag(item.getGameModeId());
				selectedGameModeId = item.getGameModeId();
            }
        });
		kaiheiSettingOptionFragment.show(getFragmentManager(), KaiheiSettingOptionFragment.class.getSimpleName());

	}

	public void setKaiheiSettingListener(OnKaiheiSettingListener kaiheiSettingListener) {
		this.kaiheiSettingListener = kaiheiSettingListener;
	}

	public interface OnKaiheiSettingListener{
		void onSuccess(KaiheiSettingFragment kaiheiSettingFragment, String accountName, String modeName);
	}
}
