/*
 * Shows one team's details, fetched from the server by a team id that the hosting activity passes
 * in. Depending on the current user, it also offers join or quit, member removal (leader only),
 * and game-mode change (leader only). initData reads the id, wires the adapter and requests the
 * team info. setUpData renders the result and decides which controls appear. Each action posts to
 * its own endpoint; on success it either re-requests the team info, which repaints the screen, or,
 * for quit, returns to the team list. mTeamId, mIsJoined and mSelectedGameModeId are shared across
 * these callbacks, so initData must run before any action fires.
 */
package wang.kaihei.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.adapter.TeamDetailAdapter;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.domain.MetaDataBean;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.kaihei.FastKaiheiOneTeamInfo;
import wang.kaihei.app.domain.kaihei.FastKaiheiTeamMember;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.FastKaiheiActivity;
import wang.kaihei.app.ui.kaihei.dialog.KaiheiSettingOptionFragment;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

/**
 * Implements the adapter's delete listener, so the adapter's edit mode can call onDeleteItem with
 * the id of the member to remove.
 */
public class TeamDetailFragment extends BaseFragment
        implements TeamDetailAdapter.OnDeleteTeamMemberListener {

    /**
     * Passed as the tag of every CommonRequest this fragment sends.
     */
    public static final String TAG = TeamDetailFragment.class.getSimpleName();

    /**
     * These fields are filled by TeamDetailFragment$$ViewBinder.bind and nulled again by its
     * unbind.
     */
    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;
    @Bind(R.id.text_server_name)
    TextView textServerName;
    @Bind(R.id.text_kaihei_type)
    TextView textKaiheiType;
    @Bind(R.id.team_list_view)
    ListView teamListView;
    @Bind(R.id.text_join_or_quit)
    TextView textJoinOrQuit;

    private TeamDetailAdapter mTeamDetailAdapter;
    /**
     * This same list instance is handed to the adapter when it is constructed in initData.
     */
    private List<FastKaiheiTeamMember> mTeamMemberList;
    /**
     * Becomes true once setUpData finds the current user among the members. It only returns to
     * false after a successful quit. It decides whether the bottom button quits or joins.
     */
    private boolean mIsJoined = false;
    /**
     * Read from the host activity's bundle in initData. Every request below sends it as "teamId".
     */
    private String mTeamId;
    /**
     * Written by the mode dialog's selection callback and read when the dialog is dismissed, to
     * build the edit request.
     */
    private int mSelectedGameModeId;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // With a null root, the layout root's layout_* attributes are not resolved against the
        // container.
        return View.inflate(getActivity(), R.layout.frag_team_detail, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Passing this as the listener routes clicks to widgetClick, whose switch matches these
        // two ids.
        textJoinOrQuit.setOnClickListener(this);
        textKaiheiType.setOnClickListener(this);
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack(){
                getActivity().finish();
            }

            @Override
            public void onClickAvator(){}

            @Override
            public void onClickRight(){
                // The current label is the toggle state. Cancel ("取消") means edit mode is on, so
                // it switches back to Edit and turns edit mode off; any other label turns edit
                // mode on. notifyDataSetChanged redraws the rows in the new mode.
                if("取消".equals(mCommonTitleBar.getRightTextStr())){
                    mCommonTitleBar.setRightTextStr("编辑");
                    mTeamDetailAdapter.setIsInEdit(false);
                    mTeamDetailAdapter.notifyDataSetChanged();
                } else {
                    mCommonTitleBar.setRightTextStr("取消");
                    mTeamDetailAdapter.setIsInEdit(true);
                    mTeamDetailAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The host must be a SimpleBackActivity whose bundle carries "teamId"; otherwise the cast
        // or the lookup fails here.
        mTeamId = ((SimpleBackActivity) getActivity()).getBundleData().getString("teamId");
        mTeamMemberList = new ArrayList<>();
        mTeamDetailAdapter = new TeamDetailAdapter(getActivity(), mTeamMemberList, this);
        // The adapter starts with an empty list, and rows appear only after the team-info response
        // calls setUpData.
        teamListView.setAdapter(mTeamDetailAdapter);

        // Also called again after a successful join, kick or mode edit, so the screen always
        // reflects the server state.
        requestTeamInfoById();
    }

    private void requestTeamInfoById() {
        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        // With no logged-in user, no request is sent and the screen keeps its empty list.
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("teamId", mTeamId);

            CommonRequest<Feed<FastKaiheiOneTeamInfo>> request =
                    new CommonRequest<>(Request.Method.POST,
                            TAG,
                            BaseConfig.getHostPHttps() + "/api/v3/team/teamInfo",
                            params,
                            new TypeReference<Feed<FastKaiheiOneTeamInfo>>() {
                            }.getType(),
                            new Response.Listener<Feed<FastKaiheiOneTeamInfo>>() {
                                @Override
                                public void onResponse(Feed<FastKaiheiOneTeamInfo> response) {
                                    // A null response leaves every view as it was; the loading
                                    // view is still hidden below.
                                    if (response != null) {
                                        FastKaiheiOneTeamInfo fastKaiheiOneTeamInfo = response.data;
                                        setUpData(fastKaiheiOneTeamInfo);
                                    }

                                    // Hidden after setUpData. It also closes a loading view left
                                    // open by a join, kick or edit request that triggered this
                                    // reload.
                                    hideLoadingView();
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoadingView();
                                    UIHelper.onErrorResponse(error);
                                }

                                @Override
                                public void onStart(){
                                    showLoadingView();
                                }
                            });

            // The request runs asynchronously. onStart shows the loading view, and exactly one of
            // onResponse or onErrorResponse later hides it.
            CommonDataLoader.getInstance(getActivity()).request(request);
        }
    }

    private void setUpData(FastKaiheiOneTeamInfo teamInfo) {
        // A null data payload changes nothing on screen.
        if (teamInfo != null) {
            // editButton
            UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                // Only the team leader gets the Edit button, and only when the member list has
                // more than one entry. For example, the leader with members [leader, A] sees Edit
                // ("编辑"), while a team of just [leader] hides it. Edit mode is reset to off on
                // each reload, so a kick that succeeds leaves the list out of edit mode; the label
                // is also reset to Edit to match.
                if(userInfo.getUserId().equals(teamInfo.getTeamLeaderUid())) {
                    mTeamDetailAdapter.setIsInEdit(false);
                    if (teamInfo.getTeamMember() != null
                            && teamInfo.getTeamMember().size() > 1) {
                        mCommonTitleBar.setRightTextStr("编辑");
                        mCommonTitleBar.setRightTextVisible(View.VISIBLE);
                    } else {
                        mCommonTitleBar.setRightTextVisible(View.GONE);
                    }
                } else {
                    mCommonTitleBar.setRightTextVisible(View.GONE);
                }
                // if is teamLeader
                if(userInfo.getUserId().equals(teamInfo.getTeamLeaderUid())) {
                    textKaiheiType.setVisibility(View.VISIBLE);
                }else{
                    textKaiheiType.setVisibility(View.GONE);
                }
            }
            // servername
            String Servername  = MetadataUtil.getInstance().getServerNameById( Integer.parseInt(teamInfo.getGameServerId()));
            textServerName.setText(Servername);

            // gamemode
            int gameModeId = Integer.parseInt(teamInfo.getGameMode());
            textKaiheiType.setText(MetadataUtil.getInstance().getGameModeNameById(gameModeId));
            // The numeric mode id is kept on the view's tag so showOptionDialog can preselect the
            // current mode.
            textKaiheiType.setTag(gameModeId);

            // team data
            mTeamDetailAdapter.update(teamInfo.getTeamMember());

            // if user is joined
            List<FastKaiheiTeamMember> fastKaiheiTeamMembers = teamInfo.getTeamMember();
            // Sets mIsJoined when any member's user id equals the current user's. The loop stops
            // at the first match, and a miss leaves the flag as it was.
            if (fastKaiheiTeamMembers != null && fastKaiheiTeamMembers.size() > 0
                    && userInfo != null) {
                for (FastKaiheiTeamMember teamMember : fastKaiheiTeamMembers) {
                    if (userInfo.getUserId().equals(teamMember.getUserId())) {
                        mIsJoined = true;
                        break;
                    }
                }
            }
            // confirmJoinButton
            if (mIsJoined) {
                textJoinOrQuit.setText("退出队伍");
                textJoinOrQuit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_color6));
            } else {
                textJoinOrQuit.setText("加入队伍");
                textJoinOrQuit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_color5));
            }
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // Ids not listed fall through with only the base class handling.
        switch (v.getId()) {
            case R.id.text_kaihei_type:
                showOptionDialog();
                break;
            case R.id.text_join_or_quit:
                processOnClickJoin();
                break;
        }
    }

    private void processOnClickJoin() {
        // Quitting asks for confirmation first; the second listener does nothing, so cancelling
        // just closes the dialog. Joining is sent at once, without a prompt.
        if (mIsJoined) {
            UIHelper.kaiheiJoinDialog(
                    getActivity(), "确定要退出该队伍吗?",
                    "确定", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestExitTeam();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        } else {
            // joinType is sent as 1 inside requestJoinTeam.
            requestJoinTeam();
        }
    }

    private void requestExitTeam() {
        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("accessToken", UserDataHelper.getAccessToken());
            // Unlike the team-info, kick and edit requests, quit and join send the access token;
            // quit also sends the user id.
            params.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
            params.put("teamId", mTeamId);

            CommonRequest<Feed<String>> request =
                    new CommonRequest<>(Request.Method.POST,
                            TAG,
                            BaseConfig.getHostPHttps() + "/api/v3/team/quit",
                            params,
                            new TypeReference<Feed<String>>() {
                            }.getType(),
                            new Response.Listener<Feed<String>>() {
                                @Override
                                public void onResponse(Feed<String> response) {
                                    if (response != null) {
                                        if(response.success()){
                                            // On success the loading view is not hidden here.
                                            // Instead the app starts FastKaiheiActivity with
                                            // FLAG_ACTIVITY_CLEAR_TOP, which finishes the
                                            // activities above an existing instance of it in the
                                            // task, this screen included.
                                            mIsJoined = false;
                                            showMyToast("退出队伍成功");
                                            // back to teamlist
                                            IntentBuilder.create(getActivity())
                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                    .startActivity(FastKaiheiActivity.class);
                                        } else {
                                            // failed
                                            showMyToast(response.message);
                                            // A server-side failure shows the server's message and
                                            // ends the loading view, leaving the user on this
                                            // screen.
                                            hideLoadingView();
                                        }
                                    } else {
                                        hideLoadingView();
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Network or parse errors end the loading view and are
                                    // reported by UIHelper.
                                    hideLoadingView();
                                    UIHelper.onErrorResponse(error);
                                }

                                @Override
                                public void onStart(){
                                    showLoadingView();
                                }
                            });

            CommonDataLoader.getInstance(getActivity()).request(request);
        }
    }

    private void requestJoinTeam() {
        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("accessToken", UserDataHelper.getAccessToken());
            params.put("teamId", mTeamId);
            // The game id is turned into text by string concatenation; joinType is the literal
            // "1".
            params.put("gameId", "" + userInfo.getGameId());
            params.put("joinType", String.valueOf(1));

            CommonRequest<Feed<String>> request =
                    new CommonRequest<>(Request.Method.POST,
                            TAG,
                            BaseConfig.getHostPHttps() + "/api/v3/team/join",
                            params,
                            new TypeReference<Feed<String>>() {
                            }.getType(),
                            new Response.Listener<Feed<String>>() {
                                @Override
                                public void onResponse(Feed<String> response) {
                                    if (response != null) {
                                        // On success the loading view is left open. The follow-up
                                        // team-info request shows it again and hides it when it
                                        // finishes, and that reload also flips the button to quit.
                                        if(response.success()){
                                            // reQueryData
                                            requestTeamInfoById();
                                        } else {
                                            // failed
                                            showMyToast(response.message);
                                            hideLoadingView();
                                        }
                                    } else {
                                        hideLoadingView();
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoadingView();
                                    UIHelper.onErrorResponse(error);
                                }

                                @Override
                                public void onStart(){
                                    showLoadingView();
                                }
                            });

            CommonDataLoader.getInstance(getActivity()).request(request);
        }
    }

    @Override
    public void onDeleteItem(String otherUserId) {
        // send request to KICK
        Map<String, String> params = new HashMap<>();
        // Removes the given member. It sends no access token, and unlike the other actions it does
        // not first check for a logged-in user.
        params.put("teamId", mTeamId);
        params.put("otherUserId", otherUserId);

        CommonRequest<Feed<String>> request =
                new CommonRequest<>(Request.Method.POST,
                        TAG,
                        BaseConfig.getHostPHttps() + "/api/v3/team/forcequit",
                        params,
                        new TypeReference<Feed<String>>() {
                        }.getType(),
                        new Response.Listener<Feed<String>>() {
                            @Override
                            public void onResponse(Feed<String> response) {
                                if (response != null) {
                                    // A successful kick reloads the team info, which shrinks the
                                    // list and may hide the Edit button when only the leader
                                    // remains.
                                    if (response.success()) {
                                        requestTeamInfoById();
                                    } else {
                                        showMyToast(response.message);
                                        hideLoadingView();
                                    }
                                } else {
                                    hideLoadingView();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoadingView();
                                UIHelper.onErrorResponse(error);
                            }

                            @Override
                            public void onStart(){
                                showLoadingView();
                            }
                        });

        CommonDataLoader.getInstance(getActivity()).request(request);
    }

    private void showOptionDialog() {
        KaiheiSettingOptionFragment kaiheiSettingOptionFragment
                = KaiheiSettingOptionFragment.newInstance(
                KaiheiSettingOptionFragment.TYPE_TEAM_TYPE, null, (Integer) textKaiheiType.getTag(), 0);
        kaiheiSettingOptionFragment.setSelectListener(new KaiheiSettingOptionFragment.OnSelectListener() {
            // Lets one dialog session send at most one edit request, carrying the last selected
            // mode, and only once the dialog closes.
            private boolean modeSelected = false;

            @Override
            public void onAccountSelected(int i, GameAccountDataModel item) {

            }

            @Override
            public void onClickConfirm(GameAccountDataModel item) {
            }

            // This updates the label at once, before the server confirms. A failed edit leaves the
            // new text showing until the next reload.
            public void onGameModeSelected(int i, MetaDataBean.GameModeList item) {
                textKaiheiType.setText(item.toString());
                mSelectedGameModeId = item.getGameModeId();
                modeSelected = true;
            }

            @Override
            public void onDialogDismiss() {
                // Resetting the flag before sending means a later dismiss with no new selection
                // does not resend the same mode.
                if (modeSelected) {
                    modeSelected = false;
                    requestEditTeam(String.valueOf(mSelectedGameModeId));
                }
            }
        });
        kaiheiSettingOptionFragment.show(getFragmentManager(),
                KaiheiSettingOptionFragment.class.getSimpleName());
    }

    /**
     * modeId is the decimal text of the selected game-mode id.
     */
    public void requestEditTeam(String modeId) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", mTeamId);
        params.put("modeId", modeId);

        CommonRequest<Feed<String>> request =
                new CommonRequest<>(Request.Method.POST,
                        TAG,
                        BaseConfig.getHostPHttps() + "/api/v3/team/edit",
                        params,
                        new TypeReference<Feed<String>>() {
                        }.getType(),
                        new Response.Listener<Feed<String>>() {
                            @Override
                            public void onResponse(Feed<String> response) {
                                if (response != null) {
                                    if (response.success()) {
                                        // reQueryData
                                        requestTeamInfoById();
                                    } else {
                                        // failed
                                        hideLoadingView();
                                    }
                                    // The server message is shown on both success and failure;
                                    // only a null response skips the toast.
                                    showMyToast(response.message);
                                } else {
                                    hideLoadingView();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoadingView();
                                UIHelper.onErrorResponse(error);
                            }

                            @Override
                            public void onStart() {
                                showLoadingView();
                            }
                        });

        // Like the other actions, this reuses the shared request queue; a successful edit's
        // loading view is closed by the reload that it triggers.
        CommonDataLoader.getInstance(getActivity()).request(request);
    }

}
