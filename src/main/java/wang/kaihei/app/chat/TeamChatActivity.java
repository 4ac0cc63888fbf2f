/*
 * Runs a team chat screen: a ChatFragment shows the messages, and the activity shows the title, up
 * to five member avatars and a dropdown of team actions. initData reads teamId and converId from
 * the intent, adds the fragment and requests team info. On success, initTeam fills the header,
 * sets the menu and the joined flag, then getConversation opens the IM client and hands the room's
 * conversation to the fragment. Exit, close, join and kick send status messages through that
 * conversation alongside the server calls. EventBus push events for the room reload the team info
 * after a short delay. The members share mTeamInfo, mTeam, mConversation and several flags.
 */
package wang.kaihei.app.chat;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.R;
import wang.kaihei.app.chat.bean.TeamInfo;
import wang.kaihei.app.chat.dialog.ClickMemberDialog;
import wang.kaihei.app.chat.dialog.JoinTeamDialog;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.event.PushMessageEvent;
import wang.kaihei.app.chat.service.MessageDataUtil;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.Member;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.event.ExitTeamEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.MineActivity;
import wang.kaihei.app.ui.mine.OthersHomepageActivity;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.SystemTool;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.utils.log.LogUtils;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.DateUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class TeamChatActivity extends BaseActivity implements DropdownPopup.OnItemClickListener, JoinTeamDialog.JoinTeamSuccessCallback, ClickMemberDialog.KickTeamMemberCallback {

    /**
     * Used both as the log tag and as the request tag passed to every CommonRequest.
     */
    private static final String TAG = TeamChatActivity.class.getSimpleName();
    public static final String DATA_KEY="chat_key";
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;

    /**
     * Filled by TeamChatActivity$$ViewBinder.bind and nulled by its unbind, so these fields are
     * null before binding and after unbinding.
     */
    @Bind(R.id.titlebar_back_iv)
    ImageView mImgBack;
    @Bind(R.id.titlebar_title_tv)
    TextView mTvTitle;
    @Bind(R.id.layout_team_info)
    RelativeLayout layoutTeamInfo;

    @Bind(R.id.team_avatar_1_iv)
    CircleImageView team_avatar_1_iv;
    @Bind(R.id.team_avatar_2_iv)
    CircleImageView team_avatar_2_iv;
    @Bind(R.id.team_avatar_3_iv)
    CircleImageView team_avatar_3_iv;
    @Bind(R.id.team_avatar_4_iv)
    CircleImageView team_avatar_4_iv;
    @Bind(R.id.team_avatar_5_iv)
    CircleImageView team_avatar_5_iv;
    @Bind(R.id.mode_or_time)
    TextView modeOrTime;

    /**
     * Slots in display order: member i is drawn into slot i, so at most five members can be
     * placed.
     */
    private List<CircleImageView> teamAvatarIVList = new ArrayList<>(5);

    /**
     * Conversation of the team room. It is null until prepareConversation or the query resolves
     * it, and it is reset to null when a push moves the user to another team. Status messages are
     * sent only while it is non-null.
     */
    private AVIMConversation mConversation;
    /**
     * Starts as the intent's converId and is replaced by roomId from each successful team-info
     * response.
     */
    private String mConversationId;

    ChatFragment chatFragment;


    /**
     * Starts as the intent's teamId and is replaced by joinTeamId when a type 9 push arrives.
     */
    private String mTeamId;

    /**
     * Latest team info from the server; null until the first successful reload.
     */
    private TeamInfo mTeamInfo;

    private DropdownPopup mDropdownPopup;

    /**
     * Set in initTeam by comparing the current user id with teamLeaderUid. It keeps its old value
     * when the leader id is empty.
     */
    private boolean mIsCaptain = false;
    /**
     * True when the current user's id appears in the member list of the last initTeam, or after a
     * join succeeds.
     */
    private boolean mHasJoined = false;
    /**
     * Read by updateUI and onPositionButtonClick to hide the close and exit items and to choose
     * toast messages.
     */
    private boolean mIsTeamEnd = false;
    private boolean mIsTeamPastDue = false;
    /**
     * Set on every team change made or loaded here. cancelAndQuit uses it to return RESULT_OK with
     * the team instead of RESULT_CANCELED.
     */
    private boolean mTeamMemberUpdated = false;
    /**
     * Set by a type 2 push naming the current user and cleared by a type 1 push naming them. While
     * it is set, getConversation does nothing.
     */
    private boolean mIsQuitThisTeam = false;

    private CountDownTimer mTimeCountdownTimer;

    /**
     * Values of the "operation" attribute in status messages, telling receivers which team change
     * happened.
     */
    private static final String OPERATION_JOIN="join";
    private static final String OPERATION_EXIT="exit";
    private static final String OPERATION_KICKOUT="kickOut";
    private static final String OPERATION_CLOSE="close";

    /**
     * 设置根布局
     */
    @Override
    public void setRootView() {
        // The layout must contain main_content for the fragment and every id the binder requires.
        setContentView(R.layout.aty_team_chat);
    }


    /**
     * 初始化控件外的数据
     */
    @Override
    public void initData() {
        // The add order fixes the slot index of each avatar view.
        teamAvatarIVList.add(team_avatar_1_iv);
        teamAvatarIVList.add(team_avatar_2_iv);
        teamAvatarIVList.add(team_avatar_3_iv);
        teamAvatarIVList.add(team_avatar_4_iv);
        teamAvatarIVList.add(team_avatar_5_iv);
        // The popup reports menu taps back through onItemClick.
        mDropdownPopup = new DropdownPopup(this, R.layout.chat_team_dropdown);
        mDropdownPopup.setOnItemClickListener(TeamChatActivity.this);

        mTeamId = getIntent().getStringExtra("teamId");
        mConversationId = getIntent().getStringExtra("converId");
        // The fragment is added before any conversation exists and only receives one later through
        // setConversation.
        chatFragment=new ChatFragment ();

        changeFragment(R.id.main_content,chatFragment );

        // Shows the loading view. Its success path runs initTeam, which then fetches the
        // conversation, so the chat only becomes live after this request returns.
        reloadTeamDetail(false);



        // This listener finishes directly without calling cancelAndQuit, so unlike the back key it
        // sets no result.
        this.mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Applies mTeamInfo to the title, menu, avatars and joined state, then starts the conversation
     * lookup. It runs from the network response, so the activity may already be closing.
     */
    private void initTeam() {
        // Returns when the activity is finishing or its views are not bound.
        if (isFinishing() || mTvTitle == null) return;

        final String selfId = UserDataHelper.getCurrentUserInfo().getUserId();

        if (mTeamInfo != null && !TextUtils.isEmpty(mTeamInfo.teamLeaderUid)) {
            mIsCaptain = selfId.equals(mTeamInfo.teamLeaderUid);
        }

        if (mTeamInfo != null && !TextUtils.isEmpty(mTeamInfo.gameServerId)) {
            // Both ids are parsed as ints, so a non-numeric id throws NumberFormatException. Only
            // gameServerId is checked for emptiness. The title is the server name, a space and
            // then the mode name.
            String Servername = MetadataUtil.getInstance().getServerNameById(Integer.parseInt(mTeamInfo.gameServerId));
            String gameModeName = MetadataUtil.getInstance().getGameModeNameById(Integer.parseInt(mTeamInfo.gameMode));
            mTvTitle.setText(Servername+" "+gameModeName);
            // For teamType "1", detail and exit are shown and close is hidden, whatever the
            // captain flag.
            if ("1".equals(mTeamInfo.teamType)) {
                mDropdownPopup.setMenuItemVisibility(R.id.chat_team_detail_tv, View.VISIBLE);
                mDropdownPopup.setMenuItemVisibility(R.id.chat_team_exit_tv, View.VISIBLE);
                mDropdownPopup.setMenuItemVisibility(R.id.chat_team_close_tv, View.GONE);
                mDropdownPopup.setMenuItemVisibility(R.id.chat_room_exit_tv,View.GONE );
            } else {

                // inviteStartTime is in seconds, and multiplying by the long literal 1000L keeps
                // the millisecond product in long arithmetic.
                Long time = mTeamInfo.inviteStartTime*1000L;
                DateUtil.displayDateAndTime(new Date(time));

                // For other team types, a captain can close but not exit, and any other member can
                // exit but not close.
                if (mIsCaptain) {
                    mDropdownPopup.setMenuItemVisibility(R.id.chat_team_detail_tv, View.VISIBLE);
                    mDropdownPopup.setMenuItemVisibility(R.id.chat_team_exit_tv, View.GONE);
                    mDropdownPopup.setMenuItemVisibility(R.id.chat_team_close_tv, View.VISIBLE);
                    mDropdownPopup.setMenuItemVisibility(R.id.chat_room_exit_tv,View.GONE );

                } else {
                    mDropdownPopup.setMenuItemVisibility(R.id.chat_team_detail_tv, View.VISIBLE);
                    mDropdownPopup.setMenuItemVisibility(R.id.chat_team_exit_tv, View.VISIBLE);
                    mDropdownPopup.setMenuItemVisibility(R.id.chat_team_close_tv, View.GONE);
                    mDropdownPopup.setMenuItemVisibility(R.id.chat_room_exit_tv,View.GONE );
                }
            }
        }


        // A null or empty member list hides the avatar header.
        final List<TeamInfo.TeamMember> members = mTeamInfo.teamMember;

        if (members != null && members.size() > 0) {
            layoutTeamInfo.setVisibility(View.VISIBLE);

            for (int i=0;i<members.size();i++){
                final TeamInfo.TeamMember member = members.get(i);
                ImageView avatarIv = teamAvatarIVList.get(i);
                // Only URLs that StringUtils.isHttp accepts are loaded, through the large-avatar
                // URL. Any other value gets the default head image.
                if (StringUtils.isHttp(member.avatar)) {
                    //采用大图，拉伸拉伸
                    String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(member.avatar);
                    ImageLoader.getInstance().displayImage(largeAvatorUrl, avatarIv);
                } else {
                    avatarIv.setImageResource(R.drawable.default_head);
                }
                // member is final per iteration, so each slot opens the homepage of its own
                // member.
                teamAvatarIVList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TeamChatActivity.this, OthersHomepageActivity.class);
                        intent.putExtra("userId", member.userId);
                        startActivity(intent);
                    }
                });
            }

            // Fills the rest up to five with the add-team image. For example, 3 members leave
            // slots 3 and 4 as add_team.
            for (int i=members.size();i<5;i++){
                teamAvatarIVList.get(i).setImageResource(R.drawable.add_team);
            }

        } else {
            layoutTeamInfo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(mTeamInfo.inviteStartTime))) {
            long date = Long.valueOf(mTeamInfo.inviteStartTime);
            new Date (date);
        }

        // The user counts as joined only if some member's userId equals the current user id; null
        // or empty members mean not joined.
        boolean hasJoined = false;
        if (members != null && members.size() > 0) {
            for (TeamInfo.TeamMember teamMember : members) {
                if (selfId.equals(teamMember.userId)) {
                    hasJoined = true;
                    break;
                }
            }
        }
        mHasJoined = hasJoined;

        // Called only after mConversationId was replaced by the server's roomId, so the lookup
        // targets that room.
        getConversation();

    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {
        // The activity is the click listener; widgetClick maps this id to opening the team detail.
        layoutTeamInfo.setOnClickListener(this);

        modeOrTime.setText("队伍详情");

    }


    /**
     * Adds the fragment on first use, tagged with its class name, and shows it if it is hidden.
     * For an already added and visible fragment, the commit carries no operations.
     */
    public void changeFragment(int resView, Fragment targetFragment){
        FragmentTransaction tans=getSupportFragmentManager().beginTransaction();
        if(!targetFragment.isAdded()){
            // 第一次使用
            tans.add(resView, targetFragment,
                    targetFragment.getClass().getName());
        }
        if (targetFragment.isHidden()) {
            tans.show(targetFragment);
        }
        tans.commit();
    }

    /**
     * Draws the avatars and menu from mTeam rather than mTeamInfo, and does nothing while mTeam is
     * null.
     */
    private void updateUI() {

        if (mTeam == null) {
            Log.d(TAG, "team is null...");
            return;
        }
        //排位或solo队伍隐藏后三个头像
        if ("排位".equals(mTeam.getTeamType()) || "solo".equalsIgnoreCase(mTeam.getTeamType())) {
            // Ranked or solo teams keep only the first two slots visible.
            team_avatar_3_iv.setVisibility(View.GONE);
            team_avatar_4_iv.setVisibility(View.GONE);
            team_avatar_5_iv.setVisibility(View.GONE);
        }


        final List<Member> teamMembers = mTeam.getTeamUserList();

        // Avatars load the raw URL here, without the large-avatar conversion used elsewhere.
        for (int i=0;i<teamMembers.size();i++){
            Member m = teamMembers.get(i);
            ImageView avatarIv=teamAvatarIVList.get(i);
            if (StringUtils.isHttp(m.getAvatar())) {
                ImageLoader.getInstance().displayImage(m.getAvatar(), avatarIv);
            } else {
                avatarIv.setImageResource(R.drawable.default_head);
            }
        }

        for (int i=teamMembers.size();i<5;i++){
            teamAvatarIVList.get(i).setImageResource(R.drawable.add_team);
        }

        // Close is offered only to a captain of a team that is neither past due nor ended.
        if (mIsCaptain && !mIsTeamPastDue && !mIsTeamEnd) {

            mDropdownPopup.setMenuItemVisibility(R.id.chat_team_close_tv, View.VISIBLE);

        } else {
            mDropdownPopup.setMenuItemVisibility(R.id.chat_team_close_tv, View.GONE);
        }

        // Exit is offered only to a joined non-captain of a team that is still live.
        if (mHasJoined && !mIsCaptain && !mIsTeamEnd && !mIsTeamPastDue) {
            mDropdownPopup.setMenuItemVisibility(R.id.chat_team_exit_tv, View.VISIBLE);
        } else {
            mDropdownPopup.setMenuItemVisibility(R.id.chat_team_exit_tv, View.GONE);
        }

        //聊天室的退出按钮，已经加入的人不显示
        mDropdownPopup.setMenuItemVisibility(R.id.chat_room_exit_tv, mHasJoined ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(View v) {
        // Detail, exit and close dismiss the popup after acting. Room exit sets the result and
        // finishes, then falls through to default, which does nothing.
        switch (v.getId()) {
            case R.id.chat_team_detail_tv:
                UIHelper.showTeamDetail(this, mTeamId);
                mDropdownPopup.dismiss();
                break;
            case R.id.chat_team_exit_tv:
                onExitTeam();
                mDropdownPopup.dismiss();
                break;
            case R.id.chat_team_close_tv:
                onCloseTeam();
                mDropdownPopup.dismiss();
                break;
            case R.id.chat_room_exit_tv:
                cancelAndQuit(true);
                finish();
            default:
                break;
        }
    }



    /**
     * Leaves the IM conversation. A failure is only logged, and nothing happens when there is no
     * conversation.
     */
    private void quitTeamConversation() {
        if (mConversation != null) {
            mConversation.quit(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e != null) {
                        Log.e(TAG, "quit team conversation failed!" + e);
                    }
                }
            });
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Avatar ids map to slot indices 0 to 4. The back image here calls cancelAndQuit before
        // finishing so the caller gets a result.
        switch (v.getId()) {
            case R.id.titlebar_back_iv:
                cancelAndQuit(false);
                finish();
                break;
            case R.id.layout_team_info:
                UIHelper.showTeamDetail(this, mTeamId);
                break;
            case R.id.team_avatar_1_iv:
                onPositionButtonClick(0);
                break;
            case R.id.team_avatar_2_iv:
                onPositionButtonClick(1);
                break;
            case R.id.team_avatar_3_iv:
                onPositionButtonClick(2);
                break;
            case R.id.team_avatar_4_iv:
                onPositionButtonClick(3);
                break;
            case R.id.team_avatar_5_iv:
                onPositionButtonClick(4);
                break;
            default:
                break;
        }
    }

    /**
     * After confirmation, removes the current user from mTeamInfo's members locally and keeps
     * their nickname for the message. It then sends the exit message, and the server exit follows
     * from sendExitTeamMessage.
     */
    private void onExitTeam() {
        UIHelper.okCancelDialog(this, "确定要退出队伍？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TeamInfo.TeamMember> teamMembers=mTeamInfo.teamMember;
                String userTeamName="";
                // Iterator.remove allows removal while iterating, and every entry with the current
                // id is removed. With no match the nickname stays empty, so the text is only the
                // suffix.
                Iterator<TeamInfo.TeamMember> it=teamMembers.iterator();
                while (it.hasNext()) {
                    TeamInfo.TeamMember member = it.next();
                    if (member.userId.equals(UserDataHelper.getCurrentUserInfo().getUserId())) {
                        userTeamName=member.nickName;
                        it.remove();
                    }
                }
                UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
                // OPERATION_EXIT makes sendExitTeamMessage call doExitTeam after the send
                // completes, or at once when there is no conversation.
                sendExitTeamMessage(UserDataHelper.getLoginId(), userInfo.getAvatar(), mTeamId, userTeamName + "退出了队伍", OPERATION_EXIT);
            }
        });
    }


    /**
     * Posts accessToken, uid and teamId to the quit endpoint. On success it toasts, posts
     * ExitTeamEvent, deletes the room's local messages, leaves the conversation, returns RESULT_OK
     * with updatedTeam and finishes. On failure it toasts the server's message.
     */
    private void doExitTeam() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", UserDataHelper.getAccessToken());
        params.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
        params.put("teamId", mTeamId);
        final CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/team/quit", params, //
                new TypeReference<Feed<String>>() {
                }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> feed) {
                LogUtils.e("-----------doExitTeam");
                if (feed.success()) {
                    showMyToast("退出队伍成功");
                    EventBus.getDefault().post(new ExitTeamEvent());

                    // Local history for this room is deleted before the conversation is left.
                    if (mConversation != null) {
                        MessageDataUtil.deleteMessageByConvId(mConversation.getConversationId());
                    }

                    quitTeamConversation();
                    Intent data = new Intent();
                    data.putExtra("updatedTeam", mTeam);
                    mTeamMemberUpdated = true;
                    // The result must be set before finish so it reaches the caller.
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showMyToast(feed.message);
                }


                // Runs on both outcomes; on success, finish has already been requested by then.
                hideLoadingView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        }) {
            @Override
            public void onStart() {
                showLoadingView();
            }
        };
        CommonDataLoader.getInstance(this).request(request);
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed finishes the activity, or the caller
        // would not get the result.
        cancelAndQuit(false);
        super.onBackPressed();
    }

    /**
     * Sets the result for the caller: RESULT_OK with updatedTeam when team data changed on this
     * screen, otherwise RESULT_CANCELED.
     */
    private void cancelAndQuit(boolean forceQuit) {
        if (mTeamMemberUpdated) {
            Intent data = new Intent();
            data.putExtra("updatedTeam", mTeam);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        if (!mHasJoined && mConversation == null) {

        }
    }


    private void onCloseTeam() {
        // Only the dialog's OK button triggers doCloseTeam.
        UIHelper.okCancelDialog(this, "关闭并解散队伍？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCloseTeam();
            }
        });
    }

    /**
     * Shows the loading view up front and again in onStart. Unlike exit, the server call goes
     * first, and the close message is sent only after success. The activity then returns
     * closedTeam with RESULT_OK and finishes.
     */
    private void doCloseTeam() {
        showLoadingView();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", UserDataHelper.getAccessToken());
        params.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
        params.put("teamId", mTeamId);
        final CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/team/closeFriendTeam", params, //
                new TypeReference<Feed<String>>() {
                }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> feed) {
                hideLoadingView();
                // A null feed only hides the loading view, with no toast.
                if (feed != null) {
                    if (feed.success()) {
                        LogUtils.e(feed.toString());

                        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
                        // With OPERATION_CLOSE this only sends the message; doExitTeam runs only
                        // for EXIT.
                        sendExitTeamMessage(UserDataHelper.getLoginId(), userInfo.getAvatar(), mTeamId, "队长" + userInfo.getNickName() + "关闭了队伍", OPERATION_CLOSE);

                        ToastUtil.showMessage("关闭队伍成功");
                        Intent data = new Intent();
                        // The caller receives the TeamInfo under closedTeam, while exit returns
                        // mTeam under updatedTeam.
                        data.putExtra("closedTeam", mTeamInfo);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        showMyToast(feed.message);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        }) {
            @Override
            public void onStart() {
                showLoadingView();
            }
        };
        CommonDataLoader.getInstance(this).request(request);
    }

    /**
     * Looks up the member in mTeam's user list at the tapped slot. An index beyond the list leaves
     * member null and counts as an empty slot.
     */
    private void onPositionButtonClick(int index) {
        List<Member> teamUserList = mTeam.getTeamUserList();
        Member member=null;
        if (teamUserList != null && teamUserList.size() > index)
            member=teamUserList.get(index);
        // For an empty slot the toasts are checked in order: ended, then past due, then already
        // joined.
        if (member==null){
            if (mIsTeamEnd) {
                ToastUtil.showMessage("大神，队伍组队结束喽～");
            } else if (mIsTeamPastDue) {
                ToastUtil.showMessage("大神，队伍已经过期啦");
            } else if (mHasJoined) {
                ToastUtil.showMessage("大神，您已经加入该队伍！");
            } else {
                new ArrayList<>(UserDataHelper.getGameAccounts());
                if (UserDataHelper.getLoginId().equals(member.getId())) {
                    Intent i = new Intent(this, MineActivity.class);
                    startActivity(i);
                } else {
                    //点击的按钮不是自己的
                    UIHelper.clickMemberDialog(this, member, mTeamId, mTeam.getCreateUserInfo().getId(), this);
                }
            }
        }
    }

    @Override
    public void onJoinTeamSuccess(Team newTeam) {
        mTeamMemberUpdated = true;
        mTeam = newTeam;
        mDropdownPopup.setMenuItemVisibility(R.id.chat_team_exit_tv, View.VISIBLE);
        mHasJoined = true;

        // 加入之后发送提示消息
        Member mySelf = null;
        if (mTeam != null) {
            // The user's own entry is found by matching the member id with the login id.
            for (Member m : mTeam.getTeamUserList()) {
                if (m.getId().equals(UserDataHelper.getLoginId())) {
                    mySelf = m;
                    break;
                }
            }
            if (mySelf == null) {
                Log.e(TAG, "error! joined the team but can't retrieve the member info");
                return;
            }
            sendTeamStatusMessage(UserDataHelper.getLoginId(), mySelf.getAvatar(), mTeamId, mySelf.getNickName()+"加入了队伍", OPERATION_JOIN);

            List<Member> teamMembers = mTeam.getTeamUserList();

            // Only slots that hold members are redrawn; joining adds a member, so no filled slot
            // becomes empty.
            for (int i=0;i<teamMembers.size();i++){
                Member m = teamMembers.get(i);
                ImageView avatarIv=teamAvatarIVList.get(i);
                if (StringUtils.isHttp(m.getAvatar())) {
                    //采用大图，拉伸拉伸
                    String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(m.getAvatar());
                    ImageLoader.getInstance().displayImage(largeAvatorUrl, avatarIv);
                } else {
                    avatarIv.setImageResource(R.drawable.default_head);
                }
            }
        }
    }

    @Override
    public void onKickTeamMember(String kickedMemberId) {

        // Marked as updated even when mTeam is null or the member is not found.
        mTeamMemberUpdated = true;

        if (mTeam != null) {
            List<Member> teamMembers = mTeam.getTeamUserList();

            boolean notFound = true;
            Member kickedMember=null;
            // kickedMember holds the last entry examined, and notFound decides whether that entry
            // is the match.
            for (Iterator<Member> it=teamMembers.iterator();it.hasNext();){
                kickedMember = it.next();
                if (kickedMember.getId().equals(kickedMemberId)) {
                    it.remove();
                    notFound = false;
                    break;
                }
            }

            if (notFound) {
                Log.d(TAG, "The team member does not exist! teamId: [" + mTeamId + "], kicked memberId: [" + kickedMemberId + "]");
                return;   //如果成员不存在，直接返回
            }
            sendTeamStatusMessage(UserDataHelper.getLoginId(), kickedMember.getAvatar(), mTeamId, "队长把"+kickedMember.getNickName()+"踢出了队伍", OPERATION_KICKOUT);

            // Walks all five slots, unlike the join path, because the list shrank and the slot
            // after the last member must revert to add_team. For example, 4 members after a kick
            // leave slot 4 as add_team.
            for (int i=0;i<teamAvatarIVList.size();i++){
                if (i<teamMembers.size()){
                    Member m = teamMembers.get(i);
                    ImageView avatarIv=teamAvatarIVList.get(i);
                    if (StringUtils.isHttp(m.getAvatar())) {
                        //采用大图，拉伸拉伸
                        String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(m.getAvatar());
                        ImageLoader.getInstance().displayImage(largeAvatorUrl, avatarIv);
                    } else {
                        avatarIv.setImageResource(R.drawable.default_head);
                    }
                }else {
                    teamAvatarIVList.get(i).setImageResource(R.drawable.add_team);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEvent(PushMessageEvent); it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void detachFragment() {
        // Calls the fragment's onDetach directly when it is not yet detached.
        if (chatFragment != null && !chatFragment.isDetached()){
            chatFragment.onDetach();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that push events no longer reach this activity once it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        detachFragment();

        // Replaces the content with a blank View and requests a garbage collection before the
        // superclass teardown.
        View view = new View(this);
        setContentView(view);
        System.gc();
        super.onDestroy();
    }

    /**
     * Skipped after the user quit this team. Without network it toasts and returns with no retry.
     * It reuses the shared IM client or opens one with the current user id, then prepares the
     * conversation.
     */
    private void getConversation() {
        if (!mIsQuitThisTeam) {
            if (!SystemTool.checkNet(KaiheiApplication.getInstance().getApplicationContext())) {
                ToastUtil.showMessage("网络连接失败，请检查网络连接");
                return;
            }
            AVIMClient client = AVImClientManager.getInstance().getClient();
            if (client == null) {
                AVImClientManager.getInstance().open(UserDataHelper.getCurrentUserInfo().getUserId(), new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        // filterException toasts the error and returns false on failure, so only a
                        // clean open proceeds.
                        if (filterException(e)) {
                            prepareConversation(avimClient);
                        } else {
                            Log.e(TAG, "open AVIMClient failed in TeamChat!");
                        }
                    }
                });
            } else {
                prepareConversation(client);
            }
        }
    }

    /**
     * Uses the client's conversation only when it has the converSationType attribute; otherwise it
     * queries by objectId. Exactly one match becomes mConversation and goes to the fragment. Zero
     * or several matches fall back to joinSquare.
     */
    private void prepareConversation(AVIMClient client) {
        mConversation = client.getConversation(mConversationId);
        if (mConversation != null && mConversation.getAttribute("converSationType") != null) {
            chatFragment.setConversation(mConversation);
        } else {
            client.getQuery().whereEqualTo("objectId", mConversationId).findInBackground(new AVIMConversationQueryCallback() {
                @Override
                public void done(List<AVIMConversation> list, AVIMException e) {
                    if (filterException(e)) {
                        if (list != null && list.size() == 1) {
                            mConversation = list.get(0);
                            chatFragment.setConversation(mConversation);
                        } else {
                            // joinSquare works on whatever client.getConversation returned and
                            // does nothing when that was null.
                            joinSquare();
                            Log.e(TAG, "no conversation found or multiple conversation found! conversation id: " + mConversationId);
                        }
                    } else {
                        e.printStackTrace();
                        Log.e(TAG, "find conversation error! conversation id: " + mConversationId);
                    }
                }
            });
        }
    }

    /**
     * Joins mConversation as a member and, on success, hands it to the fragment.
     */
    private void joinSquare() {
        if (mConversation != null) {
            mConversation.join(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (filterException(e)) {
                        if (chatFragment != null) {
                            chatFragment.setConversation(mConversation);
                        }
                    } else {
                        e.printStackTrace();
                        Log.e(TAG, "Join team conversation error! conversation id: " + mConversation.getConversationId());
                    }
                }
            });
        }
    }


    /**
     * Returns true for a null exception. Any other exception is printed and its message toasted,
     * then it returns false.
     */
    protected boolean filterException(Exception e) {
        if (e != null) {
            e.printStackTrace();
            ToastUtil.showMessage(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * The no-argument form used by push handlers; it shows the loading view.
     */
    private void reloadTeamDetail() {
        reloadTeamDetail(false);
    }

    /**
     * With background true the up-front loading view is skipped, but onStart below still shows it
     * when the request starts. On success it stores the TeamInfo, marks the team updated, resets
     * the unread count of the room and runs initTeam.
     */
    private void reloadTeamDetail(boolean background) {
        if (!background) {
            showLoadingView();
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", UserDataHelper.getAccessToken());
        params.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
        params.put("teamId", mTeamId);
        final CommonRequest<Feed<TeamInfo>> request = new CommonRequest<Feed<TeamInfo>>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/team/teamInfo", params, //
                new TypeReference<Feed<TeamInfo>>() {
                }.getType(), new Response.Listener<Feed<TeamInfo>>() {
            @Override
            public void onResponse(Feed<TeamInfo> data) {
                if (data.success()) {
                    mTeamInfo = data.data;
                    mTeamMemberUpdated = true;
                    if (mTeamInfo !=null) {
                        // The server's roomId replaces the intent's converId, so initTeam's lookup
                        // uses that room.
                        mConversationId=mTeamInfo.roomId;
                        MessageDataUtil.resetUnreadItem(mConversationId);
                        initTeam();
                    }
                } else {
                    showMyToast(data.message);
                }
                hideLoadingView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        }) {
            @Override
            public void onStart() {
                showLoadingView();
            }
        };
        CommonDataLoader.getInstance(this).request(request);
    }
    /**
     * Team model separate from mTeamInfo, read by updateUI, position clicks and kicks, and
     * replaced in onJoinTeamSuccess.
     */
    private Team mTeam;

    public void onEvent(PushMessageEvent event) {
        // Handles only pushes for the current conversation. The content is parsed as
        // MessageContent: gotoType 1, 2 or 6 carries gotoInfo JSON with userId and teamId, and 9
        // carries joinTeamId.
        if (mConversation != null && event != null && mConversation.getConversationId().equals(event.getConversation().getConversationId())) {
            MessageContent msg = JSON.parseObject(event.getMessage().getContent(), MessageContent.class);

            if (msg != null && !TextUtils.isEmpty(msg.gotoType)){
                // parseInt throws NumberFormatException on a non-numeric gotoType.
                int gotoTye = Integer.parseInt(msg.gotoType);
                if(1 == gotoTye || 2 == gotoTye || 6 == gotoTye){
                    String content = msg.gotoInfo;
                    if(!TextUtils.isEmpty(content)) {
                        JSONObject jsonObject = JSON.parseObject(content);
                        if (jsonObject != null) {
                            // Type 2 naming the current user sets mIsQuitThisTeam, which stops
                            // later conversation lookups. Type 1 naming them clears it, and type 6
                            // only reloads.
                            if(2 ==gotoTye ){ //只有自己退队时才置 mIsQuitThisTeam = true
                                if (jsonObject.containsKey("userId")){
                                    String userId = jsonObject.getString("userId");
                                    UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
                                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && userInfo.getUserId().equals(userId)){
                                        mIsQuitThisTeam = true;
                                    }

                                }

                            }else if (1 ==gotoTye){ //只有自己加入队伍时才置 mIsQuitThisTeam = false
                                if (jsonObject.containsKey("userId")){
                                    String userId = jsonObject.getString("userId");
                                    UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
                                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && userInfo.getUserId().equals(userId)){
                                        mIsQuitThisTeam = false;
                                    }

                                }
                            }
                            if(jsonObject.containsKey("teamId")){
                                //当前队伍有变化，重新加载队伍详情
                                String teamId = jsonObject.getString("teamId");
                                // Reloads only when the pushed teamId is the team shown. new
                                // Handler() binds to the looper of the thread delivering the
                                // event, and the reload runs after 500 ms.
                                if (!TextUtils.isEmpty(teamId) && mTeamInfo!=null && teamId.equals(mTeamInfo.teamId)){

                                    Handler hand = new Handler();
                                    hand.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            reloadTeamDetail();
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                }else if(9 == gotoTye){
                    String content = msg.gotoInfo;
                    if(!TextUtils.isEmpty(content)) {
                        JSONObject jsonObject = JSON.parseObject(content);
                        if (jsonObject != null && jsonObject.containsKey("joinTeamId")) {
                            //重新进入新的队伍
                            String joinTeamId = jsonObject.getString("joinTeamId");
                            if (!TextUtils.isEmpty(joinTeamId)) {
                                // Switches to the new team and clears mConversation so no status
                                // message goes to the old room. The reload fetches the new roomId,
                                // and initTeam then looks up that conversation unless
                                // mIsQuitThisTeam is set.
                                mTeamId = joinTeamId;
                                mConversation = null;
                                Handler hand = new Handler();
                                hand.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMyToast("队伍已解散，并加入新队伍");
                                        reloadTeamDetail();
                                    }
                                }, 500);
                            }
                        }
                    }
                }
            }
        } else {
            Log.d(TAG, "received some messages which convId is not equal current chat room convId!");
        }
    }



    /**
     * Reloads team info when the operation targets the current team, and close also toasts. Other
     * teams and unknown operations are ignored.
     */
    private void handleTeamOperationMessage(String teamId, String operation) {
        if (mTeamId.equals(teamId)) {
            if (OPERATION_JOIN.equals(operation)) {
                reloadTeamDetail();
            } else if (OPERATION_EXIT.equals(operation)) {
                reloadTeamDetail();
            } else if (OPERATION_KICKOUT.equals(operation)) {
                reloadTeamDetail();
            } else if (OPERATION_CLOSE.equals(operation)) {
                ToastUtil.showMessage("队长关闭了队伍");
                reloadTeamDetail();
            }
        }
    }

    /**
     * Builds a text message whose attrs carry sender name, sender id, avatar, team id, content and
     * operation, with content also as the text. It is sent only when mConversation exists. On
     * completion it is marked sent or failed and added to the fragment either way.
     */
    private void sendTeamStatusMessage(String sendUid, String avatar, String teamId, String content, String operation) {
        final AVIMTextMessage message = new AVIMTextMessage();
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("username", UserDataHelper.getCurrentUserInfo().getNickName());
        attrs.put("sendUid", sendUid);
        attrs.put("avatar", avatar);
        attrs.put("teamId", teamId);
        attrs.put("content", content);
        attrs.put("operation", operation);
        message.setAttrs(attrs);
        message.setText(content);
        Log.i(TAG, "sendTeamStatusMessage(), message: " + message.toString());
        if (mConversation != null) {
            mConversation.sendMessage(message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (filterException(e)) {
                        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
                    } else {
                        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
                    }
                    if (chatFragment != null) {
                        chatFragment.addNewMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Builds the same message as sendTeamStatusMessage, but for EXIT it then calls doExitTeam. It
     * does so whether or not the send succeeded, and directly when there is no conversation, so
     * the server exit never waits on the chat.
     */
    private void sendExitTeamMessage(String sendUid, String avatar, String teamId, String content, final String operation) {
        final AVIMTextMessage message = new AVIMTextMessage();
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("username", UserDataHelper.getCurrentUserInfo().getNickName());
        attrs.put("sendUid", sendUid);
        attrs.put("avatar", avatar);
        attrs.put("teamId", teamId);
        attrs.put("content", content);
        attrs.put("operation", operation);
        message.setAttrs(attrs);
        message.setText(content);
        Log.i(TAG, "sendTeamStatusMessage(), message: " + message.toString());
        if (mConversation != null) {
            mConversation.sendMessage(message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (filterException(e)) {
                        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
                    } else {
                        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
                    }
                    if (chatFragment != null) {
                        chatFragment.addNewMessage(message);
                    }
                    // Exit proceeds even after a failed send; the message is then shown as failed.
                    if (OPERATION_EXIT.equals(operation)) {
                        doExitTeam();
                    }
                }
            });
        } else if (OPERATION_EXIT.equals(operation)) {
            doExitTeam();
        }
    }
}
