/*
 * Hosts the chat screen for one team. It takes the team from the launching intent or the cached
 * team list, refreshes it from the server, and joins the team's instant-messaging conversation so
 * the embedded ChatFragment can show it. updateUI draws the header (schedule or status text,
 * countdown, five avatar slots, title, menu items) from mTeam and the flags computed in initTeam.
 * Join, exit, close and kick actions call the server API, send a status text message whose
 * attributes carry an operation code, and set an activity result. Other members' copies receive
 * that message through onEvent and reload the team.
 */
package wang.kaihei.app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;
import org.kymjs.kjframe.widget.RoundImageView;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.chat.AVImClientManager;
import wang.kaihei.app.chat.ChatFragment;
import wang.kaihei.app.chat.DropdownPopup;
import wang.kaihei.app.chat.broadcast.TeamNotificationDispatcher;
import wang.kaihei.app.chat.event.PushMessageEvent;
import wang.kaihei.app.db.DBHelper;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.Member;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.dialog.ClickMemberDialog;
import wang.kaihei.app.ui.dialog.JoinTeamDialog;
import wang.kaihei.app.ui.widget.TeamTimeCountDownTimer;
import wang.kaihei.app.utils.NotificationUtils;

/**
 * 聊天页面
 */
public class TeamChat extends KJActivity implements DropdownPopup.OnItemClickListener,
                JoinTeamDialog.JoinTeamSuccessCallback, ClickMemberDialog.KickTeamMemberCallback {

    private static final String TAG = TeamChat.class.getSimpleName();
    public static final String DATA_KEY = "chat_key";
    public final static int REQUEST_CODE_GETIMAGE_BYSDCARD = 0x1;

    /**
     * Shows either a status text or the formatted start time, and clicking it opens the team
     * detail screen.
     */
    @BindView(id = R.id.team_time_tv, click = true)
    private TextView team_time_tv;                 // time/date
    @BindView(id = R.id.team_avatar_1_iv, click = true)
    private RoundImageView team_avatar_1_iv;
    @BindView(id = R.id.team_avatar_2_iv, click = true)
    private RoundImageView team_avatar_2_iv;
    @BindView(id = R.id.team_avatar_3_iv, click = true)
    private RoundImageView team_avatar_3_iv;
    @BindView(id = R.id.team_avatar_4_iv, click = true)
    private RoundImageView team_avatar_4_iv;
    @BindView(id = R.id.team_avatar_5_iv, click = true)
    private RoundImageView team_avatar_5_iv;
    @BindView(id = R.id.titlebar_back_iv, click = true)
    private ImageView mImgBack;
    @BindView(id = R.id.titlebar_title_tv)
    private TextView mTvTitle;
    @BindView(id = R.id.titlebar_menu_iv, click = true)
    private ImageView mImgMenu;
    /**
     * Options menu anchored to the title bar; updateUI shows or hides its close, exit-team and
     * leave-room items according to the role and time flags.
     */
    private DropdownPopup mDropdownPopup;
    /**
     * Filled in initWidget in slot order, so index i here is the view for member i of the team's
     * user list; the avatar loops and onPositionButtonClick rely on that mapping.
     */
    private List<RoundImageView> teamAvatarIVList = new ArrayList<RoundImageView>(
            5);

    private boolean mIsCaptain = false;      // user is captain of this team
    private boolean mHasJoined = false;      // user has joined this team
    /**
     * mIsTeamEnd and mIsTeamPastDue are only ever set to true, in updateUI, and the menu logic and
     * empty-slot click handling read them afterwards.
     */
    private boolean mIsTeamEnd = false;      // team is end
    private boolean mIsTeamPastDue = false;  // team is past due
    /**
     * Decides the activity result: when true, cancelAndQuit returns RESULT_OK with the current
     * team under "updatedTeam"; otherwise RESULT_CANCELED.
     */
    private boolean mTeamMemberUpdated = false;
    /**
     * Both image-loading objects are set to null in onDestroy, which is why every avatar loop
     * checks them before use.
     */
    private KJBitmap kjBitmap = new KJBitmap();
    private KJBitmap.Builder kjbBuilder = new KJBitmap.Builder();

    /**
     * Replaced wholesale by reloadTeamDetail and onJoinTeamSuccess; the exit and kick paths edit
     * its member list in place.
     */
    private Team mTeam;      // team object
    /**
     * Only created when the start is under ten minutes away; cancelled before a new one is made
     * and again in onDestroy.
     */
    private CountDownTimer mTimeCountdownTimer;

    /**
     * Operation codes are written into the "operation" attribute of outgoing status messages and
     * compared against the same attribute in handleTeamOperationMessage, so senders and receivers
     * must agree on these strings.
     */
    private static final String OPERATION_JOIN = "join";
    private static final String OPERATION_EXIT = "exit";
    private static final String OPERATION_CLOSE = "close";
    private static final String OPERATION_KICKOUT = "kickOut";

    protected ChatFragment chatFragment;
    /**
     * Stays null until prepareConversation resolves it; until then sendTeamStatusMessage sends
     * nothing and cancelAndQuit skips its cleanup.
     */
    private AVIMConversation mConversation; // 当前聊天的对话
    private String mTeamId;
    private KJDB db;

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_team_chat);
    }

    /**
     * Resolves mTeam from the intent extras, clears unread counters and starts the conversation
     * setup when a team is found; mTeamId must be present, because the cache lookup calls equals
     * on it.
     */
    @Override
    public void initData() {
        db = DBHelper.getDB(this);
        chatFragment = new ChatFragment();
        mTeamId = getIntent().getStringExtra("teamId");
        mTeam = (Team) getIntent().getSerializableExtra("teamObject");

        // Without a team object, both the operation and the chat counters are cleared and the team
        // is looked up by id in the locally held list; with one, only the chat counter is cleared.
        if (mTeam == null) {
            NotificationUtils.clearTeamOperMsgCount(mTeamId);
            NotificationUtils.clearTeamChatMsgCount(mTeamId);

            List<Team> teams = AppConfig.getInstance().getMyTeams();
            for (Team t : teams) {
                if (mTeamId.equals(t.getId())) {
                    mTeam = t;
                    break;
                }
            }
        } else {
            NotificationUtils.clearTeamChatMsgCount(mTeamId);
        }

        // If the team is not found locally, initTeam is skipped here; reloadTeamDetail runs it
        // later once the server responds.
        if (mTeam != null) {
            initTeam();
        }
    }

    @Override
    public void initDataFromThread() {
        super.initDataFromThread();

        mTeamId = getIntent().getStringExtra("teamId");
        reloadTeamDetail(true);
    }

    /**
     * Derives the captain and membership flags from mTeam and the login id, then fetches the
     * conversation only if none is held yet, so repeated reloads do not rejoin it.
     */
    private void initTeam() {
        Member captainInfo = mTeam.getCreateUserInfo();
        String selfId = AppConfig.getLoginId();

        // mIsCaptain is left unchanged when the creator info or its id is missing.
        if ((captainInfo != null) && (captainInfo.getId() != null)) {
            mIsCaptain = selfId.equals(captainInfo.getId());
        }

        // Reset first so that a reload after the user has left the team clears the flag.
        mHasJoined = false;
        List<Member> members = mTeam.getTeamUserList();
        if (members != null && members.size() > 0) {
            for (Member m : members) {
                if (selfId.equals(m.getId())) {
                    mHasJoined = true;
                    break;
                }
            }
        }
        if (mConversation == null) {
            getConversation();
        }
    }

    @Override
    public void initWidget() {

        // Order matters: slot 1 must be added first so list indices match member positions.
        teamAvatarIVList.add(team_avatar_1_iv);
        teamAvatarIVList.add(team_avatar_2_iv);
        teamAvatarIVList.add(team_avatar_3_iv);
        teamAvatarIVList.add(team_avatar_4_iv);
        teamAvatarIVList.add(team_avatar_5_iv);

        mDropdownPopup = new DropdownPopup(aty, R.layout.chat_team_dropdown);
        mDropdownPopup.setOnItemClickListener(this);

        changeFragment(R.id.main_content, chatFragment);

        updateUI();
    }

    /**
     * Returns early while mTeam is null; otherwise it parses the order and past-due times in
     * "yyyy-MM-dd HH:mm:ss" form and picks one of three states: past due first, then started, then
     * upcoming.
     */
    private void updateUI() {
        if (mTeam == null) {
            Log.d(TAG, "team is null...");
            return;
        }

        // Two-player team types ("双排" or any casing of "solo") show only the first two avatar
        // slots.
        if ("双排".equals(mTeam.getTeamType())
                || "solo".equalsIgnoreCase(mTeam.getTeamType())) {
            team_avatar_3_iv.setVisibility(View.GONE);
            team_avatar_4_iv.setVisibility(View.GONE);
            team_avatar_5_iv.setVisibility(View.GONE);
        }

        // fill team time
        String strTime;
        int timeTextColor;
        Resources res = getResources();

        // A parse failure on either time string is logged and the time text is left as it was, but
        // the avatar and menu code below still runs.
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            final SimpleDateFormat newSdf = new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault());
            final SimpleDateFormat hourSdf = new SimpleDateFormat("HH:mm",
                    Locale.getDefault());
            Date orderDate = sdf.parse(mTeam.getOrderTime());
            Date pastDueDate = sdf.parse(mTeam.getPastDueTime());
            Calendar calNow = Calendar.getInstance();
            long now = calNow.getTimeInMillis();

            // The past-due check comes first, so a team that is both past due and started shows
            // the past-due text, and only this branch disables chat input.
            if (pastDueDate.getTime() < now) {
                // 队伍已经过期
                mIsTeamPastDue = true;
                strTime = "队伍过期";
                timeTextColor = res.getColor(R.color.team_time_closed);
                team_time_tv.setTextColor(timeTextColor);

                chatFragment.disableChatInput();
            } else if (now > orderDate.getTime()) {
                // 队伍已经开始游戏
                mIsTeamEnd = true;
                strTime = "组队结束";
                timeTextColor = res.getColor(R.color.team_time_closed);
                team_time_tv.setTextColor(timeTextColor);
            } else {
                // 队伍尚未开始游戏
                Calendar calOrderDate = Calendar.getInstance();
                // Days are compared by DAY_OF_YEAR only; for example today at day 100 and an order
                // on day 101 gives the "明天" prefix.
                calOrderDate.setTime(orderDate);
                int dayOfToday = calNow.get(Calendar.DAY_OF_YEAR);
                int dayOfOrderDate = calOrderDate.get(Calendar.DAY_OF_YEAR);

                // The second clause handles year end: on day 365 of a 365-day year, an order on
                // day 1 also counts as tomorrow; day 1 is excluded from the plain +1 clause.
                if (dayOfToday == dayOfOrderDate) {
                    strTime = "今天 " + hourSdf.format(orderDate);
                } else if (((dayOfToday + 1) == dayOfOrderDate && dayOfOrderDate != 1)
                        || (dayOfToday == calNow.getActualMaximum(Calendar.DAY_OF_YEAR) && dayOfOrderDate == 1)) {
                    strTime = "明天 " + hourSdf.format(orderDate);
                } else {
                    strTime = newSdf.format(orderDate);
                }

                timeTextColor = res.getColor(R.color.team_time_normal);
                // Time left until the start; for example 5 minutes left gives 300000, which is
                // under the 600000 threshold and starts a countdown that ticks each second on
                // team_time_tv.
                long millisToTeamEnd = orderDate.getTime() - now;

                if (millisToTeamEnd < 10 * 60 * 1000) {
                    // 距离队伍开始10分钟以内，显示提醒颜色，并且显示倒计时
                    timeTextColor = res.getColor(R.color.team_time_alarm);

                    // Cancelling the previous timer keeps two countdowns from writing to the same
                    // view when updateUI runs again after a reload.
                    if (mTimeCountdownTimer != null) {
                        mTimeCountdownTimer.cancel();
                    }

                    mTimeCountdownTimer = new TeamTimeCountDownTimer(millisToTeamEnd,
                            1000, team_time_tv);
                    mTimeCountdownTimer.start();
                }
                team_time_tv.setTextColor(timeTextColor);
            }

            team_time_tv.setText(strTime);
        } catch (Exception e) {
            // The log uses the tag "TeamAdapter" rather than TAG.
            e.printStackTrace();
            Log.e("TeamAdapter", e.toString());
        }
        // Member i is drawn into slot i; avatars with an http URL load through KJBitmap with the
        // default head as placeholder, all others get the default head directly.
        List<Member> teamMembers = mTeam.getTeamUserList();

        for (int i = 0; i < teamMembers.size(); i++) {
            Member m = teamMembers.get(i);
            ImageView avatarIv = teamAvatarIVList.get(i);
            if (StringUtils.isHttp(m.getAvatar())) {
                if (kjbBuilder != null && kjBitmap != null) {
                    kjbBuilder.imageUrl(m.getAvatar())
                            .loadBitmapRes(R.drawable.default_head).view(avatarIv)
                            .display(kjBitmap);
                }
            } else {
                avatarIv.setImageResource(R.drawable.default_head);
            }
        }

        // Remaining slots up to five show the add icon; for example 3 members fill slots 0 to 2
        // and slots 3 and 4 show add_team.
        for (int i = teamMembers.size(); i < 5; ++i) {
            teamAvatarIVList.get(i).setImageResource(R.drawable.add_team);
        }

        // Title is the server description and the team type separated by two spaces.
        mTvTitle.setText(mTeam.getServerInfo().getDesc() + "  " + mTeam.getTeamType());

        // 如果当前用户是队长，并且队伍尚未开始游戏
        if (mIsCaptain && !mIsTeamPastDue && !mIsTeamEnd) {
            // The close item is visible only to the captain while the team has neither started nor
            // gone past due.
            mDropdownPopup.setMenuItemVisibility(R.id.chat_team_close_tv, View.VISIBLE);
        } else {
            mDropdownPopup.setMenuItemVisibility(R.id.chat_team_close_tv, View.GONE);
        }

        // 如果当前用户已经加入了队伍，并且不是队长，并且组队尚未开始
        if (mHasJoined && (!mIsCaptain) && (!mIsTeamEnd) && (!mIsTeamPastDue)) {
            // The exit-team item is visible only to a joined non-captain while the team has
            // neither started nor gone past due; the leave-room item below is shown only to users
            // who have not joined.
            mDropdownPopup.setMenuItemVisibility(R.id.chat_team_exit_tv, View.VISIBLE);
        } else {
            mDropdownPopup.setMenuItemVisibility(R.id.chat_team_exit_tv, View.GONE);
        }

        // 如果当前用户尚未加入队伍，则显示退出聊天室选项
        mDropdownPopup.setMenuItemVisibility(R.id.chat_room_exit_tv,
                mHasJoined ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(View v) {
        switch (v.getId()) {
        case R.id.chat_team_detail_tv:
            // 显示队伍详情
            UIHelper.showTeamDetail(aty, mTeamId);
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
            // forceQuit true makes cancelAndQuit quit and delete the conversation for a non-member
            // even if the database check would keep it.
            cancelAndQuit(true);
            aty.finish();
            break;
        default:
            break;
        }
    }

    /**
     * Leaves the conversation on the messaging service; failures are only logged and nothing local
     * changes.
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
        switch (v.getId()) {
        case R.id.titlebar_back_iv:
            // 取消当前操作
            cancelAndQuit(false);
            aty.finish();
            break;
        case R.id.titlebar_menu_iv:
            // 聊天选项菜单
            mDropdownPopup.show(mImgMenu);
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
        case R.id.team_time_tv:
            UIHelper.showTeamDetail(aty, mTeamId);
        default:
            break;
        }

    }

    /**
     * Asks for confirmation before doExitTeam calls the server.
     */
    private void onExitTeam() {
        UIHelper.confirmDialog(aty, "退出队伍？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doExitTeam();
            }
        });

    }

    /**
     * Calls the exit API with caching disabled; on success it removes the user locally, announces
     * the exit, returns the edited team and closes the screen.
     */
    private void doExitTeam() {
        Api.builder().setCacheExpiry(0).exitTeam(mTeamId).send(new HttpCallBack(REQUEST_TAG) {
            @Override
            public void onSuccess(String t) {
                Log.d(TeamChat.TAG, t);
                ViewInject.toast("退出队伍成功");

                // Removes every entry whose id equals the login id and keeps the last matching
                // nickname for the announcement text.
                List<Member> mebmers = mTeam.getTeamUserList();
                String myselfNickName = "";

                for (Iterator<Member> it = mebmers.iterator(); it.hasNext();) {
                    Member m = it.next();
                    if (m.getId().equals(AppConfig.getLoginId())) {
                        myselfNickName = m.getNickName();
                        it.remove();
                    }
                }
                // The message is sent on the conversation before quitQuitTeamConversation below is
                // called, so the notice goes out while the user is still a participant.
                sendTeamStatusMessage(AppConfig.getLoginId(),
                        AppConfig.getCurrentUserAvatar(),
                        mTeamId, myselfNickName + "退出了队伍",
                        OPERATION_EXIT);

                // The result carries the team with the user already removed, under the same
                // "updatedTeam" key that cancelAndQuit uses.
                Intent intent = new Intent();
                intent.putExtra("updatedTeam", mTeam);
                mTeamMemberUpdated = true;

                // Unsubscribing from the team's push channel stops team notifications for a user
                // who has left.
                PushService.unsubscribe(getApplicationContext(), mTeam
                        .getLCChannel());
                quitTeamConversation();

                aty.setResult(Activity.RESULT_OK, intent);
                aty.finish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.d(TeamChat.TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                // The failure body is parsed as an API error; if that yields nothing, the raw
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

    @Override
    public void onBackPressed() {
        cancelAndQuit(false);
        super.onBackPressed();
    }

    /**
     * Always sets the activity result first; the conversation cleanup after it applies only to
     * users who have not joined and only once a conversation is resolved.
     */
    private void cancelAndQuit(boolean forceQuit) {
        Intent data;

        if(mTeamMemberUpdated) {
            data = new Intent();
            data.putExtra("updatedTeam", mTeam);
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }

        // Members keep the conversation; only visitors may have it removed.
        if (!mHasJoined) {
            if (mConversation == null) {
                return;
            }

            // DBHelper decides from local data whether this visitor's conversation should be
            // dropped; either that or forceQuit triggers the cleanup.
            boolean shouldIgnore = DBHelper.ignoreConversation(db, mConversation.getConversationId(), AppConfig.getLoginId());

            if (forceQuit || shouldIgnore) {
                quitTeamConversation();

                DBHelper.deleteConversation(db, mConversation.getConversationId());
                // After deleting the local record, the broadcast carries the conversation id so
                // receivers of this action can refresh their message lists.
                Intent intent = new Intent("wang.kaihai.app.ACTION_MESSAGE_CHANGED");
                intent.putExtra("conversationId", mConversation.getConversationId());
                aty.sendBroadcast(intent);
            }
        }
    }

    /**
     * 关闭队伍
     */
    private void onCloseTeam() {
        // Closing is confirmed first; doCloseTeam then shows a loading view until the server
        // answers.
        UIHelper.confirmDialog(aty, "关闭并解散队伍？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCloseTeam();
            }
        });
    }

    private void doCloseTeam() {
        showLoadingView();
        Api.builder().closeTeam(mTeamId).send(new HttpCallBack(REQUEST_TAG) {
            @Override
            public void onSuccess(String t) {
                hideLoadingView();

                Log.d(TeamChat.TAG, t);
                // Announces the close with the current user as captain, so other members' onEvent
                // shows a toast and reloads.
                sendTeamStatusMessage(AppConfig.getLoginId(),
                        AppConfig.getCurrentUserAvatar(), mTeamId,
                        "队长" + AppConfig.getCurrentNickName() + "关闭了队伍",
                        OPERATION_CLOSE);

                PushService.unsubscribe(getApplicationContext(), mTeam.getLCChannel());
                ViewInject.toast("关闭队伍成功");

                // A closed team is returned under "closedTeam" rather than "updatedTeam", letting
                // the caller tell a close apart from a member change.
                Intent intent = new Intent();
                intent.putExtra("closedTeam", mTeam);

                aty.setResult(Activity.RESULT_OK, intent);
                aty.finish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                hideLoadingView();

                Log.d(TeamChat.TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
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
     * click team member avatar
     * 
     * @param index position of clicked member
     */
    private void onPositionButtonClick(int index) {
        // index is the zero-based slot; a slot beyond the member list counts as empty.
        Member member = null;
        List<Member> teamUserList = mTeam.getTeamUserList();
        if (teamUserList != null && teamUserList.size() > index) {
            member = teamUserList.get(index);
        }

        // For an empty slot the checks run in order: started, past due, already joined; only a
        // visitor on an open team reaches the join flow.
        if (null == member) {
            if (this.mIsTeamEnd) {
                ViewInject.toast("大神，队伍组队结束喽～");
            } else if (mIsTeamPastDue) {
                ViewInject.toast("大神，队伍已经过期啦");
            } else if (mHasJoined) {
                ViewInject.toast("大神，您已经加入该队伍！");
            } else {
                // click empty position: join with an account bound on the team's server
                List<GameAccount> allBindingAccounts = new ArrayList<GameAccount>(
                        AppConfig.getInstance().getGameAccounts());
                // Joining requires a game account bound on the same server as the team, matched by
                // server description.
                String serverDesc = mTeam.getServerInfo().getDesc();

                // With no bound accounts the list is replaced by what getGameAccountOnServer
                // returns; otherwise accounts on other servers are removed from the copy, e.g.
                // accounts on servers A and B with a team on B leave only B.
                if (allBindingAccounts.isEmpty()) {
                    allBindingAccounts = AppConfig.getInstance()
                            .getGameAccountOnServer(serverDesc);
                } else {
                    for (Iterator<GameAccount> it = allBindingAccounts.iterator(); it
                            .hasNext();) {
                        GameAccount tmp = it.next();
                        if (!tmp.getServerName().equals(serverDesc)) {
                            it.remove();
                        }
                    }
                }

                // The join dialog reports back through onJoinTeamSuccess because this activity is
                // passed as its callback.
                if (allBindingAccounts.isEmpty()) {
                    ViewInject.toast("尚未绑定该服务器上的游戏帐号.");
                } else {
                    UIHelper.joinTeamDialog(aty, allBindingAccounts, mTeamId, this);
                }
            }
        } else {
            // Clicking one's own avatar opens the Mine screen; another member opens a dialog that
            // gets the captain id, and kicks come back through onKickTeamMember.
            if (AppConfig.getLoginId().equals(member.getId())) {
                Intent intent = new Intent(aty, Mine.class);
                aty.startActivity(intent);
            } else {
                UIHelper.clickMemberDialog(aty, member, mTeamId, mTeam
                        .getCreateUserInfo().getId(), this);
            }
        }
    }

    /**
     * join team success, update UI
     */
    @Override
    public void onJoinTeamSuccess(Team newTeam) {
        // Takes the team returned by the join call, marks the result as updated and shows the exit
        // item straight away.
        this.mTeamMemberUpdated = true;
        this.mTeam = newTeam;
        mDropdownPopup.setMenuItemVisibility(R.id.chat_team_exit_tv, View.VISIBLE);
        mHasJoined = true;

        Member mySelf = null;

        // The user's own entry supplies the avatar and nickname for the join notice; if it is
        // missing the method logs and stops before subscribing or redrawing.
        if (this.mTeam != null) {
            List<Member> members = mTeam.getTeamUserList();
            for (Member m : members) {
                if (m.getId().equals(AppConfig.getLoginId())) {
                    mySelf = m;
                    break;
                }
            }

            if (mySelf == null) {
                Log.e(TAG, "error! joined the team but can't retrieve the member info");
                return;
            }
            sendTeamStatusMessage(AppConfig.getLoginId(),
                    mySelf.getAvatar(), mTeamId, mySelf.getNickName() + "加入了队伍",
                    OPERATION_JOIN);

            // Subscribing to the team's push channel routes its notifications to
            // TeamNotificationDispatcher.
            PushService.subscribe(getApplicationContext(), mTeam.getLCChannel(), TeamNotificationDispatcher.class);

            List<Member> teamMembers = mTeam.getTeamUserList();

            // Only occupied slots are redrawn; since joining adds a member, the remaining add
            // icons stay as they were.
            for (int i = 0; i < teamMembers.size(); i++) {
                Member m = teamMembers.get(i);
                ImageView avatarIv = teamAvatarIVList.get(i);
                if (StringUtils.isHttp(m.getAvatar())) {
                    if (kjbBuilder != null && kjBitmap != null) {
                        kjbBuilder.imageUrl(m.getAvatar())
                                .loadBitmapRes(R.drawable.default_head).view(avatarIv)
                                .display(kjBitmap);
                    }
                } else {
                    avatarIv.setImageResource(R.drawable.default_head);
                }
            }
        }
    }

    /**
     * captain kick team member out
     */
    @Override
    public void onKickTeamMember(String kickedMemberId) {
        // Removes the first member whose id matches, announces the kick and redraws all five
        // slots; the result is marked updated even when no member matches.
        this.mTeamMemberUpdated = true;
        if (this.mTeam != null) {
            List<Member> teamMembers = mTeam.getTeamUserList();
            Member kickedMember = null;
            boolean notFound = true;

            for (Iterator<Member> it = teamMembers.iterator(); it.hasNext();) {
                kickedMember = it.next();

                if (kickedMember.getId().equals(kickedMemberId)) {
                    it.remove();
                    notFound = false;
                    break;
                }
            }

            // An unknown id only logs, so no message is sent and no slot is redrawn.
            if (notFound) {
                Log.d(TAG, "The team member does not exist! teamId: [" + mTeamId
                        + "], kicked memberId: [" + kickedMemberId + "]");
                return;
            }
            // The sender id is the current user (the captain) while the avatar is the kicked
            // member's.
            sendTeamStatusMessage(AppConfig.getLoginId(),
                    kickedMember.getAvatar(),
                    mTeamId,
                    "队长把" + kickedMember.getNickName() + "踢出了队伍",
                    OPERATION_KICKOUT);

            // All five slots are redrawn so the vacated slot gets the add icon; for example
            // kicking one of 4 members leaves slots 0 to 2 with avatars and slots 3 and 4 with add
            // icons.
            for (int i = 0; i < teamAvatarIVList.size(); i++) {

                if (i < teamMembers.size()) {
                    Member m = teamMembers.get(i);
                    ImageView avatarIv = teamAvatarIVList.get(i);

                    if (StringUtils.isHttp(m.getAvatar())) {
                        if (kjbBuilder != null && kjBitmap != null) {
                            kjbBuilder.imageUrl(m.getAvatar())
                                    .loadBitmapRes(R.drawable.default_head).view(avatarIv)
                                    .display(kjBitmap);
                        }
                    } else {
                        avatarIv.setImageResource(R.drawable.default_head);
                    }
                } else {
                    teamAvatarIVList.get(i)
                            .setImageResource(R.drawable.add_team);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration makes onEvent receive PushMessageEvent posts; onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @TargetApi(13)
    private void detachFragment() {
        if (chatFragment != null && !chatFragment.isDetached()) {
            chatFragment.onDetach();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        Api.cancelRequest(REQUEST_TAG);
        if (mTimeCountdownTimer != null) {
            mTimeCountdownTimer.cancel();
        }
        detachFragment();

        kjBitmap = null;
        kjbBuilder = null;
        // Swapping in an empty View drops the references to the inflated layout.
        View view = new View(this);
        this.setContentView(view);
        System.gc();

        super.onDestroy();
    }

    /**
     * Without network it only shows a toast, leaving mConversation null; otherwise it reuses the
     * shared messaging client or opens one for the login id first.
     */
    private void getConversation() {
        if (!SystemTool.checkNet(AppConfig.getInstance().getAppContext())) {
            ViewInject.toast("网络中断，请检查网络连接");
            return;
        }

        AVIMClient client = AVImClientManager.getInstance().getClient();

        if (client == null) {
            AVImClientManager.getInstance().open(AppConfig.getLoginId(), new AVIMClientCallback() {

                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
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

    /**
     * Looks up the team's conversation id on the client; a cached object that already has the
     * "conversationType" attribute is joined directly, otherwise the server is queried by
     * objectId.
     */
    private void prepareConversation(AVIMClient client) {
        final String teamLCConvId = mTeam.getLCConvId();

        mConversation = client.getConversation(teamLCConvId);

        if (mConversation != null && mConversation.getAttribute("conversationType") != null) {
            joinSquare();
        } else {
            // conversation not cached locally, query it from the server
            client.getQuery().whereEqualTo("objectId", teamLCConvId)
                    .findInBackground(new AVIMConversationQueryCallback() {
                        @Override
                        public void done(List<AVIMConversation> list, AVIMException e) {
                            if (filterException(e)) {
                                // Exactly one match is required; zero or several results only log,
                                // leaving the chat without a conversation.
                                if (list != null && list.size() == 1) {
                                    mConversation = list.get(0);
                                    joinSquare();
                                } else {
                                    Log.e(TAG,
                                            "no conversation found or multiple conversation found! conversation id: "
                                                    + teamLCConvId);
                                }
                            } else {
                                e.printStackTrace();
                                Log.e(TAG, "find conversation error! conversation id: " + teamLCConvId);
                            }
                        }
                    });
        }
    }

    /**
     * 加入队伍对应的对话
     */
    private void joinSquare() {
        // Joining adds the user to the conversation; only after success is the conversation handed
        // to the chat fragment.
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
                        Log.e(TAG, "Join team conversation error! conversation id: "
                                + mConversation.getConversationId());
                    }
                }
            });
        }
    }

    /**
     * Returns true when e is null; otherwise prints the error, shows its message as a toast and
     * returns false, so callers branch on success with one call.
     */
    protected boolean filterException(Exception e) {
        if (e != null) {
            e.printStackTrace();
            ViewInject.toast(e.getMessage());
            return false;
        } else {
            return true;
        }
    }
    /**
     * Foreground reload used for incoming operation messages, with the loading view shown.
     */
    private void reloadTeamDetail() {
        reloadTeamDetail(false);
    }

    /**
     * On success it replaces mTeam, marks the result updated, recomputes the flags and redraws;
     * the loading view is hidden on both outcomes.
     */
    private void reloadTeamDetail(boolean background) {
        if (!background) {
            showLoadingView();
        }
        Api.builder().setCacheExpiry(0).getTeamDetail(mTeamId)
                .send(new HttpCallBack(REQUEST_TAG) {
                            @Override
                            public void onSuccess(String t) {
                                mTeam = Api.parseObj(Team.class, t);
                                mTeamMemberUpdated = true;
                                initTeam();
                                updateUI();
                                hideLoadingView();
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                hideLoadingView();
                                Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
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
     * Receives pushed messages from EventBus and ignores any whose conversation id differs from
     * the current one.
     */
    public void onEvent(PushMessageEvent event) {
        if (mConversation != null && event != null && mConversation.getConversationId().equals(event.getConversation().getConversationId())) {
            AVIMMessage avIMMsg = event.getMessage();
            // Text messages count as team operations when their attributes have type "push" or any
            // "operation" value, matching what sendTeamStatusMessage writes.
            if (avIMMsg instanceof AVIMTextMessage) {
                AVIMTextMessage textMsg = (AVIMTextMessage)avIMMsg;
                Map<String, Object> attrs = textMsg.getAttrs();
                if (attrs != null && ("push".equals(attrs.get("type")) || attrs.get("operation") != null)) {
                    // String.valueOf turns a missing value into the text "null", which matches no
                    // operation code and so triggers nothing.
                    String operation = String.valueOf(attrs.get("operation"));
                    String teamId = String.valueOf(attrs.get("teamId"));
                    handleTeamOperationMessage(teamId, operation);
                }
            } else {
                // Other message types are parsed as JSON, and only a "push" type with an "attr"
                // object carrying operation and teamId is handled.
                String msgContent = avIMMsg.getContent();
                com.alibaba.fastjson.JSONObject jsonMsg = JSON.parseObject(msgContent);

                if ("push".equals(jsonMsg.getString("type"))) {
                    JSONObject attrObj = jsonMsg.getJSONObject("attr");
                    String operation = attrObj.getString("operation");
                    String teamId = attrObj.getString("teamId");
                    handleTeamOperationMessage(teamId, operation);
                }
            }
        } else {
            Log.d(TAG, "received some messages which convId is not equal current chat room convId!");
        }
    }

    /**
     * Acts only on messages for this team; join, exit and kick reload the team, close shows a
     * toast and then reloads, and any other code is ignored.
     */
    private void handleTeamOperationMessage(String teamId, String operation) {
        if (mTeamId.equals(teamId)) {
            if (OPERATION_JOIN.equals(operation) || OPERATION_EXIT.equals(operation) || OPERATION_KICKOUT.equals(operation)) {
                reloadTeamDetail();
            } else if (OPERATION_CLOSE.equals(operation)) {
                ViewInject.toast("队长关闭了队伍");
                reloadTeamDetail();
            }
        }
    }

    /**
     * Builds a text message whose attributes hold sender, avatar, team id, text and operation
     * code, and sends it only when a conversation is held.
     */
    private void sendTeamStatusMessage(String sendUid, String avatar, String teamId, final String content, String operation) {
        final AVIMTextMessage message = new AVIMTextMessage();
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put("username", AppConfig.getCurrentNickName());
        attrs.put("sendUid", sendUid);
        attrs.put("avatar", avatar);
        attrs.put("teamId", teamId);
        attrs.put("content", content);
        attrs.put("operation", operation);

        message.setAttrs(attrs);
        // The same text goes into the message body and the "content" attribute.
        message.setText(content);

        if (mConversation != null) {
            mConversation.sendMessage(message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    // The status is set from the send outcome, and the message is stored and shown
                    // in the chat either way, so a failed send still appears locally.
                    if (filterException(e)) {
                        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
                    } else {
                        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
                    }
                    DBHelper.saveConversationAndMessage(db, message, mConversation);
                    if (chatFragment != null) {
                        chatFragment.addNewMessage(message);
                    }
                }
            });
        }
    }
}
