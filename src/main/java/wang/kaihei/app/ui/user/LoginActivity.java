/*
 * Runs phone-and-password sign-in and the setup that follows it. A click on the login view runs
 * validateForm, shows the loading view and posts the credentials. A successful reply stores the
 * token, id and avatar, and loadUserInfo then fetches the profile, prepares the Easemob, Getui and
 * UMeng community sessions and passes the login reply to processSettingStep. That step opens the
 * profile form, the game form or, after caching game accounts, the main screen, and finishes this
 * activity each time. initData refills the form from preference keys written by the last
 * successful sign-in.
 */
package wang.kaihei.app.ui.user;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.CommonRequestUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.domain.LoginResponse;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.chat.AVImClientManager;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.GetuiUtils;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.NotificationUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.utils.log.LogUtils;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * The five widget fields are public so LoginActivity$$ViewBinder can assign them; they are null
 * until binding runs.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Used both as the log tag and as the tag argument handed to each CommonRequest.
	 */
	public static final String TAG = LoginActivity.class.getSimpleName();

	@Bind(R.id.edit_account) public EditText editAccount;
	@Bind(R.id.edit_password) public EditText editPassword;

	@Bind(R.id.login_tv) public TextView login_tv;
	@Bind(R.id.text_forget) public TextView textForget;
	@Bind(R.id.text_register) public TextView textRegister;

	@Override
	public void setRootView() {
		setContentView(R.layout.aty_login);
		setImmerseLayout(this, findViewById(R.id.root));
	}

	@Override
	public void initData() {
		super.initData();

		// The password is refilled only when a non-empty saved account exists; both keys are
		// written together after a successful login, so they come as a pair.
		String savedAccount = PreferenceHelper.readString("saved_login_account");
		if (!TextUtils.isEmpty(savedAccount)) {
			editAccount.setText(savedAccount);
			editPassword.setText(PreferenceHelper.readString("saved_login_password"));
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		addListener();
	}

	/**
	 * All three views share this activity as their click listener, and widgetClick below tells
	 * them apart by view id.
	 */
	private void addListener() {
		login_tv.setOnClickListener(this);
		textForget.setOnClickListener(this);
		textRegister.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		// Clicks on views with any other id fall through the switch and do nothing here.
		switch (v.getId()) {
			case R.id.text_register:
				UIHelper.showRegist(this);
				break;
			case R.id.text_forget:
				UIHelper.showGetPass(this);
				break;
			case R.id.login_tv:
				onLogin();
				break;
		}
	}

	/**
	 * The loading view appears only once validation passes; each failing reply in the chain hides
	 * it again.
	 */
	private void onLogin() {
		if (validateForm()) {
			showLoadingView();
			doLogin();
		}
	}

	private void doLogin() {
		// The field text is copied into finals so the success callback saves exactly the pair that
		// was submitted, even if the user edits the fields meanwhile.
		final String account = editAccount.getText().toString();
		final String password = editPassword.getText().toString();
		final Map<String, String> params = new HashMap<>();
		params.put("phone", account);
		params.put("pass", password);

		CommonRequest<Feed<LoginResponse>> request = new CommonRequest<>(
				Request.Method.POST,
				TAG,
				BaseConfig.getHostPHttps() + "/api/v3/login/loginPhone",
				params,
				new TypeReference<Feed<LoginResponse>>() {
				}.getType(),
				new Response.Listener<Feed<LoginResponse>>() {

					@Override
					public void onResponse(Feed<LoginResponse> rsp) {
						// Three outcomes: a null reply shows the generic failure string, a reply
						// with success false shows the server's message, and success continues. On
						// success the loading view stays up until the profile reply arrives.
						if (rsp != null) {
							if (rsp.success()) {
								// These writes are what initData reads back the next time the
								// screen opens.
								PreferenceHelper.write("saved_login_account", account);
								PreferenceHelper.write("saved_login_password", password);

								LoginResponse result = rsp.data;

								// Set login user's accessToken and id;
								UserDataHelper.setAccessToken(result.getAccessToken());
								// Token, id and avatar are stored before the profile request is
								// sent.
								UserDataHelper.setLoginId(result.getId());
								UserDataHelper.setLoginAvator(result.getAvatar());

								// Load and process basic user info, including nick name and avator.
								loadUserInfo(result);

								// Post the current location after login.
								CommonRequestUtil.postUserLocation();
							} else {
								hideLoadingView();
								showMyToast(rsp.message);
							}
						} else {
							hideLoadingView();
							showMyToast(R.string.Login_failed);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoadingView();
						UIHelper.onErrorResponse(error);
					}

					@Override
					public void onStart() {
					}
				});
		CommonDataLoader.getInstance(getApplicationContext()).request(request);
	}

	/**
	 * POSTs with no parameters; loginResponse is carried through only so processSettingStep can
	 * route on its flags once the profile is in.
	 */
	public void loadUserInfo(final LoginResponse loginResponse) {
		CommonRequest<Feed<UserInfo>> request = new CommonRequest<>(
				Request.Method.POST,
				TAG,
				BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfo",
				null,
				new TypeReference<Feed<UserInfo>>() {
				}.getType(),
				new Response.Listener<Feed<UserInfo>>() {

					@Override
					public void onResponse(Feed<UserInfo> rsp) {

						final UserInfo myUserInfo = rsp.data;
						// With null profile data nothing is set up and no navigation happens; the
						// loading view is hidden and the user stays on this screen.
						if (myUserInfo != null) {
							UserDataHelper.setCurrentUserInfo(myUserInfo);

							Log.d(TAG, myUserInfo.getAccountName() + "  " + myUserInfo.getNickName() +
									",My LCChannel is: " + myUserInfo.getLCChannel());

							// Prepare for Easemob IM use.
							UserInfo u = UserDataHelper.getCurrentUserInfo();
							// u is read back from UserDataHelper right after setCurrentUserInfo
							// stored it, so it holds the same profile.
							EaseUserUtils.setUserAvator(LoginActivity.this, u.getAvatar());
							EaseUserUtils.setUserNickName(LoginActivity.this, u.getNickName());

							// Update clientId to server.
							GetuiUtils.updateGetuiClientId(LoginActivity.this);

							// Prepare for UMeng Community Web use.
							CommunityUtils.gotoLogin(LoginActivity.this, myUserInfo.getUserId(), myUserInfo.getNickName(), myUserInfo.getAvatar(), new LoginListener() {
								@Override
								public void onStart() {
								}

								@Override
								public void onComplete(int stCode, CommUser commUser) {
									// A status code of 0 counts as success; either way the result
									// is only logged and does not hold up navigation.
									if (stCode == 0) {
										LogUtils.d(TAG, "友盟微社区登录成功");
									} else {
										LogUtils.d(TAG, "友盟微社区登录失败，statusCode=" + stCode);
									}
								}
							});
							// The Easemob login is asynchronous, and processSettingStep runs
							// straight after without waiting, so the next screen may open before
							// the chat login finishes.
							processEasemobLogin(myUserInfo.getNickName(), myUserInfo.getUserId());

							// Go to next step according to server config.
							processSettingStep(loginResponse);
						}

						// Runs whether or not the profile data was present, after any navigation
						// has been started.
						hideLoadingView();
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoadingView();
						UIHelper.onErrorResponse(error);
					}

					@Override
					public void onStart() {
					}
				});

		CommonDataLoader.getInstance(this).request(request);
	}

	/**
	 * A session already logged in only reloads groups and conversations into memory; otherwise a
	 * login is attempted with the user id as the account name.
	 */
	private void processEasemobLogin(final String nickName, final String userId) {
		if (EasemobHelper.getInstance().isLoggedIn()) {
			// Already logged in: just load groups and conversations into memory.
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
		} else {
			EMChatManager.getInstance().login(userId, "<EASEMOB_PASSWORD>", new EMCallBack() {
				@Override
				public void onSuccess() {
					EasemobHelper.getInstance().setCurrentUserName(nickName);
					// Listeners are registered and the groups and conversations loaded only after
					// the login succeeds; the profile is then fetched asynchronously.
					EasemobHelper.getInstance().registerGroupAndContactListener();

					// Update the current group and session list.
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();

					EasemobHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, final String message) {
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showMessage(mContext.getString(R.string.Login_failed) + message);
						}
					});
				}
			});
		}
	}

	private void processSettingStep(LoginResponse login) {
		// Routing example: first 0 opens FillUserInfoActivity whatever the switch is; first 1 with
		// switch 0 opens FillGameActivity; both non-zero requests the game accounts. Each
		// startActivity here uses isFinish(true), so this activity is closed.
		int firstLogin = login.getFirst();
		int gameAndServerCfg = login.getKaiheiServerSwitch();

		if (firstLogin == 0) {
			IntentBuilder.create(LoginActivity.this).isFinish(true).startActivity(FillUserInfoActivity.class);
		} else if (gameAndServerCfg == 0) {
			IntentBuilder.create(LoginActivity.this).isFinish(true).startActivity(FillGameActivity.class);
		} else {
			requestBindAccounts();
		}
	}

	/**
	 * Fetches the user's game accounts and then opens MainActivity.
	 */
	private void requestBindAccounts() {
		Requester.post()
				.params(null)
				.url(BaseConfig.getHostPHttps() + "/api/v3/user/getGameAccountList")
				.build(mContext)
				.request(new AbstractListener<List<GameAccountDataModel>>() {
					@Override
					public void onSuccess(List<GameAccountDataModel> gameAccountList) {
						// A non-empty list is cached as JSON under "saved_game_accounts" and
						// passed to UserDataHelper; a null or empty list skips both, but
						// MainActivity still opens.
						if (gameAccountList != null && gameAccountList.size() > 0) {
							PreferenceHelper.write("saved_game_accounts", JSON.toJSONString(gameAccountList));
							UserDataHelper.updateGameAccounts(gameAccountList);
						}
						IntentBuilder.create(LoginActivity.this).isFinish(true).startActivity(MainActivity.class);
					}

					@Override
					public void onFailure(VolleyError error) {
						// On failure only the error is shown; there is no navigation, so the user
						// stays on the login screen.
						UIHelper.onErrorResponse(error);
					}
				});
	}

	@Override
	protected void onPause() {
		// Hides the loading view whenever the activity leaves the foreground, including when a
		// finishing navigation starts the next screen.
		hideLoadingView();
		super.onPause();
	}

	/**
	 * Load user's team list from server
	 */
	private void loadUserTeamList() {
		CommonRequest<String> request = new CommonRequest<>(Request.Method.GET,
				BaseConfig.getHostPHttps() + "/user/team/?uid=" + UserDataHelper.getLoginId(), null, new TypeReference<String>() {}.getType(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String rspStr) {

						List<Team> teamList = JsonUtil.parseArray(Team.class, rspStr);
						if (teamList != null) {
							UserDataHelper.setMyTeams(teamList, rspStr);
							for (Team t : teamList) {
								Log.d(TAG, "My team's LCChannel: [ " + t.getLCChannel()
										+ " ], ConvId: [ " + t.getLCConvId() + " ], teamId: " + t.getId());

								// Remove the notification tag of each team conversation.
								NotificationUtils.removeTag(t.getLCConvId());
							}
						}

						// Activate conversations of all teams
						AVImClientManager.getInstance().open(UserDataHelper.getLoginId(), new AVIMClientCallback() {
							@Override
							public void done(AVIMClient avimClient, AVIMException e) {
								if (e != null || avimClient == null) {
									Log.e(TAG, "open client failure! " + e);
									return;
								}
								for (Team t : UserDataHelper.getMyTeams()) {
									/**
									 * Step 1: Retrieve conversation by conversation id from all teams' channels
									 * Step 2: If found, join channel directly, DONE!
									 * Step 3: If not found, query by objectId, and join channel
									 */
									AVIMConversation conv = avimClient.getConversation(t.getLCConvId());
									if (conv != null) {
										Log.d(TAG, "found conversation [" + t.getLCConvId() + "] for team " + t.getId());
										conv.join(new AVIMConversationCallback() {
											@Override
											public void done(AVIMException e) {
												if (e != null) {
													Log.e(TAG, "3. Join team conversation failure! " + e);
												} else {
													Log.d(TAG, "3. Join team conversation success!");
												}
											}
										});
										continue;
									}

									// if conversation not found, then query for it.
									avimClient.getQuery().whereEqualTo("objectId", t.getLCConvId())
											.containsMembers(Arrays.asList(AVImClientManager.getInstance().getClientId()))
											.findInBackground(new AVIMConversationQueryCallback() {
												@Override
												public void done(List<AVIMConversation> convs, AVIMException e) {
													if (e == null) {
														if (convs != null && convs.size() > 0) {
															AVIMConversation c = convs.get(0);
															c.join(new AVIMConversationCallback() {
																@Override
																public void done(AVIMException e) {
																	if (e != null) {
																		Log.e(TAG, "4. Join team conversation failure! " + e);
																	} else {
																		Log.d(TAG, "4. Join team conversation success!");
																	}
																}
															});
														} else {
															Log.d(TAG, "no conversation found!");
														}
													} else {
														Log.d(TAG, "query conversation failure! " + e);
													}
												}
											});
								}
							}
						});
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoadingView();
						UIHelper.onErrorResponse(error);
					}

					@Override
					public void onStart() {
					}
				});

		CommonDataLoader.getInstance(getApplicationContext()).request(request);
	}

	/**
	 * The checks run in order and stop at the first failure, which shows its own hint and returns
	 * false: empty account, account that is not a phone number, empty password, then password
	 * length.
	 */
	private boolean validateForm() {
		String account = editAccount.getText().toString();
		String password = editPassword.getText().toString();

		if (StringUtils.isEmpty(account)) {
			showMyToast(R.string.login_account_hint);
		} else if (!StringUtils.isPhone(account)) {
			showMyToast(R.string.regist_account_hint);
		} else if (StringUtils.isEmpty(password)) {
			showMyToast(R.string.login_password_hint);
		} else {
			int passLength = password.length();
			// The length bounds are inclusive: a 6 or 16 character password passes, while "abc"
			// (length 3) or a 17 character one shows the length error.
			if (passLength < 6 || passLength > 16) {
				showMyToast(R.string.regist_password_length_error);
			} else {
				return true;
			}
		}

		return false;
	}
}
