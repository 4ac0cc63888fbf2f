/*
 * Lets a signed-in user bind a game account by choosing a game and a server in separate picker
 * screens, whose results come back through onActivityResult, and by typing a nickname. Submitting
 * checks the three fields in order, sends the server and nickname, and on success adds the new
 * account to the AppConfig account list. Two settings keyed by the login id, "play_time_data_" and
 * "config_binding_account_done_", then decide whether the screen closes, fetches play times, or
 * opens Main. Going back from the only open activity clears the stored login and returns to the
 * Login screen.
 */
package wang.kaihei.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.PlayTime;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.Login;
import wang.kaihei.app.ui.Main;
import wang.kaihei.app.ui.UIHelper;

/**
 * 绑定游戏帐号
 *
 */
public class BindGameFragment extends TitleBarFragment {

	public final static String TAG = BindGameFragment.class.getSimpleName();

	/**
	 * This fragment fills mGameTv and mServerTv only from picker results; mNicknameTv is the one
	 * field the user types into.
	 */
	@BindView(id = R.id.game_tv)
	private TextView mGameTv;
	@BindView(id = R.id.server_tv)
	private TextView mServerTv;
	@BindView(id = R.id.nickname_tv)
	private EditText mNicknameTv;

	@BindView(id = R.id.game_rl, click = true)
	private RelativeLayout mGameRl;
	@BindView(id = R.id.server_rl, click = true)
	private RelativeLayout mServerRl;

	@BindView(id = R.id.submit_tv, click = true)
	private TextView mSubmitTv;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return View
				.inflate(this.outsideAty, R.layout.frag_bind_game, null);
	}

	@Override
	protected void setActionBarRes(ActionBarRes actionBarRes) {
		actionBarRes.setBackVisibility(View.VISIBLE);
		actionBarRes.setTitleVisibility(View.VISIBLE);
		actionBarRes.title = "绑定游戏帐号";
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.submit_tv:
			if (validateForm()) {
				onSubmit();
			}
			break;

		case R.id.game_rl:
			// The game picker's result is handled in onActivityResult, which then opens the server
			// picker on its own.
			UIHelper.showSelectGame(BindGameFragment.this);
			break;

		case R.id.server_rl:
			// With no game chosen, the game picker opens instead of the server picker. With a game
			// chosen, the current server text is passed as originServer under the fixed game key
			// shown.
			String originServer = mServerTv.getText().toString();
			if (mGameTv.getText() != null && mGameTv.getText().length() > 0) {
				UIHelper.showSelectServer(BindGameFragment.this, "lol",
						originServer);
			}
			else {
				UIHelper.showSelectGame(BindGameFragment.this);
			}
			break;
		}
	}

	/**
	 * 表单验证
	 */
	private boolean validateForm() {
		String msg = "";
		// Fields are checked in screen order and only the first empty one is reported. For
		// example, a chosen game with an empty server gives the server prompt and returns false
		// without checking the nickname.
		if (StringUtils.isEmpty(mGameTv.getText())) {
			msg = "请选择游戏";
		} else if (StringUtils.isEmpty(mServerTv.getText())) {
			msg = "请选择游戏服务器";
		} else if (StringUtils.isEmpty(mNicknameTv.getText())) {
			msg = "请输入游戏昵称";
			// Only the typed nickname field gets focus.
			mNicknameTv.requestFocus();
		}
		if (!msg.equals("")) {
			ViewInject.toast(msg);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onStop() {
		// Hides the loading indicator so it does not stay up if the screen stops while a request
		// is pending.
		outsideAty.hideLoadingView();
		super.onStop();
	}

	private void onSubmit() {
		// Captured as finals because the callbacks below use them after the request returns.
		final String selectedServer = mServerTv.getText().toString();
		final String gameNickName = mNicknameTv.getText().toString();

		outsideAty.showLoadingView();
		// A cache expiry of 0 keeps the bind response from being reused from the cache.
		Api.jsonBuilder()
			.setCacheExpiry(0)
			.bindGameAccount(selectedServer, gameNickName)
			.send(new HttpCallBack() {
	
				@Override
				public void onSuccess(String t) {
					Log.d(TAG, t);
					// The new account takes its id from the "id" field of the response and its
					// server and nickname from the values that were submitted.
					GameAccount ga = new GameAccount();
					ga.setId(Api.parseStr("id", t));
					ga.setServerName(selectedServer);
					ga.setNickname(gameNickName);
					AppConfig.getInstance().getGameAccounts().add(ga);
				}
	
				@Override
				public void onSuccess(Map<String, String> headers, byte[] t) {				
					super.onSuccess(headers, t);
					
					ViewInject.toast("绑定帐号成功");
					
					// There are three cases, all keyed by the login id. With no saved play-time
					// data, the screen closes with RESULT_OK and play times are fetched. With the
					// binding-done flag set, the screen only closes with RESULT_OK. Otherwise the
					// flag is set now and Main opens, so a later bind takes the second path.
					if (StringUtils.isEmpty(AppConfig.readString("play_time_data_" + AppConfig.getLoginId()))) {
						outsideAty.setResult(Activity.RESULT_OK);
						outsideAty.finish();
						
						getPlayTime();
					} else if (AppConfig.readBoolean("config_binding_account_done_" + AppConfig.getLoginId())) {
						outsideAty.setResult(Activity.RESULT_OK);
						outsideAty.finish();
					} else {
						AppConfig.write("config_binding_account_done_" + AppConfig.getLoginId(), true);
						outsideAty.showActivity(outsideAty, Main.class);
					}
				}
	
				@Override
				public void onFailure(int errorNo, String strMsg) {
					// Hides the loading indicator. A server error message from Api.parseError is
					// shown in preference to the raw failure text.
					outsideAty.hideLoadingView();
					KJLoger.log(TAG, "Error binding game account. errorCode: " + errorNo + ", msg: " + strMsg);
					NetError error = Api.parseError(strMsg);
					if (error != null) {
						ViewInject.toast(error.getMessage());
					} else {
						ViewInject.toast(strMsg);
					}					
				}
			});		
	}
	
	private void getPlayTime() {
		Api.builder().setCacheExpiry(0).getPlayTime().send(new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				Log.d(TAG, t);
				// Only the first PlayTime is used. A null or empty list shows an error toast and
				// leaves the current screen as it is.
				List<PlayTime> listPlayTime = Api.parseArray(PlayTime.class, t);

				if (listPlayTime == null || listPlayTime.isEmpty()) {
					Log.e(TAG, "play time is empty.");
					ViewInject.toast("获取玩游戏时间段错误");
				} else {
					PlayTime pt = listPlayTime.get(0);
					final String playTimeId = pt.id;
					final String startTime = pt.startTime;
					final String endTime = pt.endTime;

					// The first entry's id is stored for this login before the branch, so it is
					// saved in both cases.
					AppConfig.write("play_time_id_" + AppConfig.getLoginId(), playTimeId);
					String savedPlayTime = AppConfig.readString("play_time_data_" + AppConfig.getLoginId());
					
					// Only when saved data already exists and both start and end times are present
					// does the raw response replace the saved data and Main replace this activity.
					// Otherwise the play-time screen opens and this activity finishes.
					if (!StringUtils.isEmpty(savedPlayTime) && !StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
						AppConfig.write("play_time_data_" + AppConfig.getLoginId(), t);
						outsideAty.skipActivity(outsideAty, Main.class);
					} else {
						UIHelper.showPlayTime(outsideAty);
						outsideAty.finish();
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				Log.e(TAG, "get play time failure. errorNo: " + errorNo + ", msg: " + strMsg);
				// Uses the same message preference as the bind failure, adding a fixed prefix when
				// no server error is parsed.
				NetError error = Api.parseError(strMsg);
				if (error != null) {
					ViewInject.toast(error.getMessage());
				} else {
					ViewInject.toast("获取玩游戏时间段错误\n" + strMsg);
				}
			}
		});
	}
	
	@Override
	public void onBackClick() {
		super.onBackClick();
		
		// Reports cancellation to the caller before the stack check.
		outsideAty.setResult(Activity.RESULT_CANCELED);
		outsideAty.finish();
		
		// A count of one or less means nothing else is open, so the stored login id, token,
		// avatar, nickname and channel are cleared, every activity is finished, and Login opens.
		if (KJActivityStack.create().getCount() <= 1) {
			AppConfig.setLoginId("");
			AppConfig.setAccessToken("");
			AppConfig.setCurrentUserAvata("");
			AppConfig.setCurrentNickName("");
			AppConfig.setCurrentLCChannel("");
			KJActivityStack.create().finishAllActivity();
			outsideAty.skipActivity(this.outsideAty, Login.class);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes come from SimpleBackPage. Any result other than RESULT_OK leaves the
		// fields unchanged.
		if (requestCode == SimpleBackPage.SELECT_SERVER.getValue()) {
			if (resultCode == Activity.RESULT_OK) {
				String serverName = data.getStringExtra("selectedServerName");
				mServerTv.setText(serverName);
			}
		} else if (requestCode == SimpleBackPage.SELECT_GAME.getValue()) {
			if (resultCode == Activity.RESULT_OK) {
				String gameName = data.getStringExtra("gameName");
				mGameTv.setText(gameName);
				String originServer = mServerTv.getText().toString();
				// After a game is chosen the server picker opens at once, passing the current
				// server text as the prior choice when the game text is not empty.
				if (mGameTv.getText() != null && mGameTv.getText().length() > 0) {
					UIHelper.showSelectServer(BindGameFragment.this, gameName, originServer);
				}
				else {
					UIHelper.showSelectServer(BindGameFragment.this, gameName);
				}
			}
		}
	}
}
