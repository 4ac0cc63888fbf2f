/*
 * Shows the signed-in user's kaihei settings (game, servers, game account, play time, wanted
 * teammate positions, recruit note and the notification switch) and sends taps on each row to the
 * screen that edits it. On every resume it fetches the user's kaihei info through UserInfoUtil,
 * and on success setUpData copies the models cached on KaiheiApplication into the bound views. The
 * notification toggle posts a switch value to the user update endpoint and then repeats that
 * fetch, so the toggle is redrawn from the server's value. A per-user preference flag hides the
 * unread marker on the play-time row once that row has been opened.
 */
package wang.kaihei.app.ui.kaihei;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.KaiheiSettingDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.user.FillGameActivity;
import wang.kaihei.app.ui.user.FillServerActivity;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.KhdsToggleButton;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class KaiheiSettingFragment extends BaseFragment {

    @Bind(R.id.layout_game_name)
    public RelativeLayout mLayoutGameName;

    @Bind(R.id.text_game_name)
    public TextView mTextGameName;

    @Bind(R.id.layout_game_server)
    public RelativeLayout mLayoutGameServer;

    @Bind(R.id.text_game_server)
    public TextView mTextGameServer;

    @Bind(R.id.layout_game_account)
    public RelativeLayout mLayoutAccount;

    @Bind(R.id.text_game_account)
    public TextView mTextGameAccount;

    /**
     * Its on/off state is set only from kaiheiNotifySwitch in setUpData; its clicks go to the
     * listener set in initWidget, not to widgetClick.
     */
    @Bind(R.id.notice_toggle)
    public KhdsToggleButton mNoticeToggle;

    @Bind(R.id.layout_team_member)
    public RelativeLayout mLayoutMember;

    @Bind(R.id.text_pref_team_member)
    public TextView mTextTeamMember;

    @Bind(R.id.layout_play_time)
    public RelativeLayout mLayoutPlayTime;

    @Bind(R.id.text_play_time)
    public TextView mTextPlayTime;

    /**
     * Unread marker on the play-time row, visible until the per-user HAS_KAIHEI_TIME_CLICKED
     * preference is true.
     */
    @Bind(R.id.text_kaiheitime_unread_tip)
    public TextView mTextKaiheiTimeTip;

    @Bind(R.id.layout_recruit_tip)
    public RelativeLayout mLayoutRecruitTip;

    @Bind(R.id.text_recruit_tip)
    public TextView mTextRecruitTip;

    @Bind(R.id.submit_tv)
    public TextView mTextSubmit;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout parameters are not resolved
        // against container.
        return View.inflate(getActivity(), R.layout.frag_kaihei_setting, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // These views take the fragment itself as listener; their ids are handled in widgetClick
        // below.
        mLayoutGameName.setOnClickListener(this);
        mLayoutGameServer.setOnClickListener(this);
        mLayoutAccount.setOnClickListener(this);
        mLayoutMember.setOnClickListener(this);
        mLayoutPlayTime.setOnClickListener(this);
        mTextSubmit.setOnClickListener(this);
        mLayoutRecruitTip.setOnClickListener(this);

        // Turning the switch off goes through a warning dialog, while turning it on posts at once.
        mNoticeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: if the toggle shows on, the dialog's cancel callback posts 0
                // (notifications off) and its confirm callback opens the play-time screen without
                // changing the switch. If the toggle shows off, 1 is posted directly.
                if (mNoticeToggle.isToggleOn()) {
                    AlertDialogManager.getInstance().showAlertDialog(getActivity(), null,
                            "关闭开黑通知后，您将收不到任何开黑通知，建议您调整开黑通知的时间", new AlertDialogManager.OnAlertDialogListener() {
                                @Override
                                public void onClickCancel() {
                                    setReceiveNoticeFlag(0);
                                }

                                @Override
                                public void onClickConfirm() {
                                    UIHelper.showPlayTime(getActivity());
                                }
                            }, "调整时间", "关闭", true, true, true);
                } else {
                    setReceiveNoticeFlag(1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    /**
     * Sends kaiheiNotifySwitch as a decimal string (0 or 1 from the callers above), tagged with
     * this class's simple name. On success the info is fetched again so the toggle reflects the
     * stored value; on failure UIHelper reports the error and the toggle keeps its current state.
     * The toggle is made unclickable in onStart and clickable again in onCompleted, so a second
     * tap cannot post while the first request is running.
     */
    private void setReceiveNoticeFlag(final int receivingFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("kaiheiNotifySwitch", "" + receivingFlag);

        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/update").params(params)
                .tag(getClass().getSimpleName()).build(getActivity())
                .request(new AbstractListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        updateUserInfo();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mNoticeToggle.setClickable(true);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mNoticeToggle.setClickable(false);
                    }
                });
    }

    /**
     * Called from onResume and after a successful switch update. Both callbacks hide the loading
     * view; on failure the views keep their previous contents and the error text is shown as a
     * toast.
     */
    private void updateUserInfo() {
        showLoadingView();
        UserInfoUtil.getMyKaiheiInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                hideLoadingView();
                setUpData();
            }

            @Override
            public void onFail(String errorText) {
                hideLoadingView();
                CommonUtil.showToast(errorText);
            }
        });
    }

    private void setUpData() {
        // The callback can arrive after unbind has nulled the fields; mTextGameName stands in for
        // all the bound views.
        if (null != mTextGameName) {
            UserInfoDataModel userInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
            UserKaiheiDataModel userKaiheiDataModel = KaiheiApplication.getInstance().getUserKaiheiDataModel();
            if (userInfo != null) {
                // Only the value "1" sets the text; any other value leaves whatever the layout or
                // an earlier pass showed.
                if (TextUtils.equals(userKaiheiDataModel.needKaiheiGame, "1")) {
                    mTextGameName.setText("LOL");
                }

                List<GameServerDataModel> serverArray = userKaiheiDataModel.kaiheiServerInfo;
                // Trace: servers with desc "A" and "B" build "A、B、", then deleteCharAt drops the
                // one-character trailing separator to give "A、B". An empty list leaves the server
                // text as it was.
                StringBuffer serverNames = new StringBuffer();
                for (GameServerDataModel gameServerDataModel : serverArray) {
                    serverNames.append(gameServerDataModel.desc + "、");
                }

                if (!TextUtils.isEmpty(serverNames.toString())) {
                    serverNames.deleteCharAt(serverNames.length() - 1);
                    mTextGameServer.setText(serverNames.toString());
                }

                // Shown when either part is non-empty, with the two parts joined by a single
                // space.
                if (!TextUtils.isEmpty(userKaiheiDataModel.current.serverName) || !TextUtils.isEmpty(
                        userKaiheiDataModel.current.accountName)) {
                    mTextGameAccount.setText(userKaiheiDataModel.current.serverName + " " + userKaiheiDataModel.current.accountName);
                }

                mTextPlayTime.setText(userKaiheiDataModel.current.playtime);

                if (TextUtils.equals(userKaiheiDataModel.kaiheiNotifySwitch, "1")) {
                    mNoticeToggle.setToggleOn();
                } else {
                    mNoticeToggle.setToggleOff();
                }

                // The key includes userId, so each account on the device has its own flag; the
                // default of false keeps the marker visible.
                if (PreferenceHelper.readBoolean("HAS_KAIHEI_TIME_CLICKED" + userInfo.userId, false)) {
                    mTextKaiheiTimeTip.setVisibility(View.GONE);
                } else {
                    mTextKaiheiTimeTip.setVisibility(View.VISIBLE);
                }

                KaiheiSettingDataModel kaiheiSetting = userKaiheiDataModel.kaiheiSetting;
                if (kaiheiSetting != null) {
                    List<PersonalLabelDataModel> seekArray = kaiheiSetting.seeking;
                    // A null or empty list leaves the teammate text unchanged. Each cid is mapped
                    // to a position name, and the separator goes only between items, so three
                    // entries give "n1、n2、n3" with no trailing sign.
                    if (seekArray != null && seekArray.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < seekArray.size(); i++) {
                            builder.append(KaiheiApplication.getInstance().getGamePostionNameById(Integer.valueOf(seekArray.get(i).cid)));
                            if (i != seekArray.size() - 1) {
                                builder.append("、");
                            }
                        }
                        mTextTeamMember.setText(builder.toString());
                    }

                    String comment = kaiheiSetting.comment;
                    // Set even when the comment is null or empty, which clears any earlier recruit
                    // text.
                    mTextRecruitTip.setText(comment);
                }
            }
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.layout_game_name:
                Intent intentGame = new Intent(getActivity(), FillGameActivity.class);
                // These extras tell FillGameActivity that it was opened from this screen and not
                // from the main activity.
                intentGame.putExtra("isFromMainActivity", false);
                intentGame.putExtra("isFromKaiheiSetting", true);
                startActivity(intentGame);
                break;
            case R.id.layout_game_server:
                // Same origin flags as the game row, plus selectGameId 1 for the server picker.
                IntentBuilder.create(this)
                        .extra("isFromMainActivity", false)
                        .extra("isFromKaiheiSetting", true)
                        .extra("selectGameId", 1)
                        .startActivity(FillServerActivity.class);
                break;
            case R.id.layout_play_time:
                UserInfoDataModel userInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
                if (userInfo != null) {
                    // The flag is written before the activity launches, so the marker stays hidden
                    // when onResume rebuilds the views on return. Without userInfo nothing is
                    // saved and the marker is hidden only in the current view.
                    PreferenceHelper.write("HAS_KAIHEI_TIME_CLICKED" + userInfo.userId, true);
                }
                mTextKaiheiTimeTip.setVisibility(View.GONE);
                Intent timeIntent = new Intent(getActivity(), SelectPlayTimeActivity.class);
                startActivity(timeIntent);
                break;
            // 游戏帐号
            case R.id.layout_game_account:
                UIHelper.showGame(getActivity());
                break;
            case R.id.layout_team_member:
                // The team-member and recruit rows open the same settings screen; the codes 2 and
                // 4 select which item it edits.
                UIHelper.showPrefItemSetting(getActivity(), 2);
                break;
            case R.id.layout_recruit_tip:
                UIHelper.showPrefItemSetting(getActivity(), 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
