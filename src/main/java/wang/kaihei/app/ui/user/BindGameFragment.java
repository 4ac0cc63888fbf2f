/*
 * Lets the logged-in user link a game account by picking a game, then a server, then typing an
 * in-game nickname, and posts them to the server. The pickers are separate screens started through
 * UIHelper, and onActivityResult writes their answers into mGameTv and mServerTv. A game pick
 * leads straight into a server pick. The submit button runs validateForm before onSubmit sends the
 * request. On success the new account is added to the cached account list and the hosting activity
 * finishes with RESULT_OK.
 */
package wang.kaihei.app.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 绑定游戏fragment
 *
 */
public class BindGameFragment extends BaseFragment {

    public static final String TAG = BindGameFragment.class.getSimpleName();

    @Bind(R.id.title_bar)
    public CommonTitleBar mCommonTitleBar;
    @Bind(R.id.game_rl)
    public RelativeLayout mGameRl;
    @Bind(R.id.server_rl)
    public RelativeLayout mServerRl;
    @Bind(R.id.submit_tv)
    public TextView mSubmitTv;
    @Bind(R.id.game_tv)
    public TextView mGameTv;
    @Bind(R.id.server_tv)
    public TextView mServerTv;
    @Bind(R.id.nickname_tv)
    public EditText mNicknameTv;

    /**
     * The game picker is started before the layout is even inflated, so the user lands in it at
     * once. Its answer is handled in onActivityResult under the SELECT_GAME request code.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // 直接显示选择游戏
        UIHelper.showSelectGame(this);
        return View.inflate(getActivity(), R.layout.frag_bind_game, null);
    }

    /**
     * Routes taps on the game row, server row and submit button to widgetClick. The title bar's
     * back button finishes the hosting activity, and the avatar and right-button callbacks do
     * nothing.
     */
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        mGameRl.setOnClickListener(this);
        mServerRl.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);

        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

            }
        });

    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.submit_tv:
                // 验证表单数据
                if (validateForm()) {
                    onSubmit();
                }
                break;
            case R.id.game_rl:
                UIHelper.showSelectGame(this);
                break;
            // A server can only be chosen after a game. With mGameTv empty, the tap opens the game
            // picker instead, and its result then leads on to the server picker. The current
            // server text is passed along as originServer.
            case R.id.server_rl:
                String originServer = mServerTv.getText().toString();
                if (this.mGameTv.getText() == null || this.mGameTv.getText().length() <= 0) {
                    UIHelper.showSelectGame(this);
                } else {
                    // TODO: 如何获取游戏名字
                    UIHelper.showSelectServer(this, "lol", originServer);
                }
                break;
        }
    }

    /**
     * Checks game, then server, then nickname, and stops at the first empty one with a toast, so
     * one message shows per tap. Only the nickname field, the one typed into, takes focus.
     * Example: game set and server empty gives the server toast and false, whatever the nickname
     * holds.
     */
    private boolean validateForm() {
        if (StringUtils.isEmpty(this.mGameTv.getText())) {
            CommonUtil.showToast("请选择游戏");
            return false;
        }

        if (StringUtils.isEmpty(this.mServerTv.getText())) {
            CommonUtil.showToast("请选择游戏服务器");
            return false;
        }

        if (StringUtils.isEmpty(this.mNicknameTv.getText())) {
            this.mNicknameTv.requestFocus();
            CommonUtil.showToast("请输入游戏昵称");
            return false;
        }

        return true;
    }

    /**
     * Sends uid from the logged-in user model, the server text as serverName and the nickname as
     * gameName. Both texts are captured as finals because the success callback reuses them to
     * build the local account. The listener is built on getActivity() cast to BaseActivity, so the
     * fragment must be hosted by a BaseActivity.
     */
    private void onSubmit() {
        final String selectedServer = this.mServerTv.getText().toString();
        final String gameNickName = this.mNicknameTv.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().id);
        params.put("serverName", selectedServer);
        params.put("gameName", gameNickName);
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/bindGameAccount").params(params).tag(this.getClass().getSimpleName()).build(getActivity()).request(new AbstractListener<String>((BaseActivity) getActivity()) {
            @Override
            public void onSuccess(String response) {
                CommonUtil.showToast("绑定帐号成功");
                // Mirrors the bound account locally: the response's gameId becomes id and its id
                // becomes openId, while server and nickname come from the submitted form.
                GameAccountDataModel gameAccount = new GameAccountDataModel();
                gameAccount.id = Api.parseStr("gameId", response);
                gameAccount.openId = Api.parseStr("id", response);
                gameAccount.serverName = selectedServer;
                gameAccount.nickname = gameNickName;
                // serverId comes from the first cached server whose desc (what the server picker
                // shows and returns) equals the selected text. If none matches, it keeps its default value.
                for (GameServerDataModel server : KaiheiApplication.getInstance().getGameServerList()) {
                    if (TextUtils.equals(server.desc, selectedServer)) {
                        gameAccount.serverId = Integer.valueOf(server.id);
                        break;
                    }
                }
                // 刷新用户信息
                UserInfoUtil.getMyKaiheiInfo();
                // 更新所有游戏
                UserDataHelper.getGameAccounts().add(gameAccount);
                // RESULT_OK tells the screen that opened this one that an account was added.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker's answer only changes the form when it returns RESULT_OK. A cancelled picker
        // leaves the current text as it was.
        if (requestCode == SimpleBackPage.SELECT_SERVER.getValue()) {
            if (resultCode == Activity.RESULT_OK) {
                String selectedServerName = data.getStringExtra("selectedServerName");
                this.mServerTv.setText(selectedServerName);
            }
        } else if (requestCode == SimpleBackPage.SELECT_GAME.getValue()) {
            if (resultCode == Activity.RESULT_OK) {
                String gameName = data.getStringExtra("gameName");
                this.mGameTv.setText(gameName);
                // 进入选择服务器
                String originServer = this.mServerTv.getText().toString();
                if (this.mGameTv.getText() == null || this.mGameTv.getText().length() <= 0) {
                    UIHelper.showSelectServer(this, gameName);
                } else {
                    UIHelper.showSelectServer(this, gameName, originServer);
                }
            }
        }
    }

}
