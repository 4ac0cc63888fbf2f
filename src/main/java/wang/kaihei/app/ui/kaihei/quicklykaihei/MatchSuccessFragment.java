/*
 * Shows the result after a match: how many players are in the chat room, up to five of their
 * avatars, and a button that opens the room's group chat. initWidget starts the search animation,
 * registers for EventBus events and reads createTime. initData then reads the room id, loads the
 * members and avatars, and saves the room id and an elapsed-time string to preferences. The
 * members list is shared state: a room fetch replaces it, a join event appends to it, and an exit
 * event for this room triggers a full refetch.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.flowlayout.FlowLayout;
import com.hyphenate.exceptions.HyphenateException;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import wang.kaihei.app.R;
import wang.kaihei.app.event.FinishQuicklyKaiheiEvent;
import wang.kaihei.app.event.UserExitChatRoomEvent;
import wang.kaihei.app.event.UserJoinChatRoomEvent;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.bean.UserAvatarBean;
import wang.kaihei.app.ui.kaihei.utils.QuicklyKaiheiUIUtils;
import wang.kaihei.app.utils.EasyChatUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 匹配成功
 */

public class MatchSuccessFragment extends QuicklyKaiheiBaseFragment {
    @Bind(R.id.fl_user_avatar_container) FlowLayout flUserAvatarContainer;
    @Bind(R.id.tv_chat_room_people_count) TextView tvChatRoomPeopleCount;
    @Bind(R.id.btn_into_kaihei_room) TextView btnIntoKaiheiRoom;
    @Bind(R.id.tv_notify_player_count) TextView tvNotifyPlayerCount;
    @Bind(R.id.tv_match_countdown) TextView tvMatchCountdown;

    protected CountDownTimer countDownTimer;
    protected String roomId;
    protected List<String> members;
    protected long createTime;

    @Override public int getFragmentLayoutId() {
        return R.layout.fragment_match_success;
    }

    @Override protected void initWidget(View parentView) {
        super.initWidget(parentView);
        startAnim();
        EventBus.getDefault().register(this);
        btnIntoKaiheiRoom.setOnClickListener(this);
        createTime = getArguments().getLong("createTime");
    }

    @Override protected void initData() {
        super.initData();
        roomId = (String) getArguments().getSerializable("roomId");
        String currentRoomId = PreferenceHelper.readString("roomId");
        String strTimeUntilFinish = PreferenceHelper.readString("strTimeUntilFinish");
        long matchTime = PreferenceHelper.readLong("matchTime", 0);
        getLastFiveUserAvatar();
        // When the saved room id equals this one, the elapsed-time string saved earlier is kept.
        // Only a new room recomputes it from matchTime, which WaitKaiheiFragment writes when its
        // search request starts.
        if (!roomId.equals(currentRoomId)) {
            long lematchTime = System.currentTimeMillis() - matchTime;
            // Example: 125,000 ms elapsed gives (125000 + 15) / 1000 = 125, so second = 5 and
            // minute = 2, formatted as 用时 02分05秒. A matchTime later than now yields negative or
            // zero parts, and the clamps below turn them into 00.
            long second = (lematchTime + 15) / 1000 % 60;
            long minute = (lematchTime + 15) / 1000 / 60;
            if (second < 0) {
                second = 0;
            }
            if (minute < 0) {
                minute = 0;
            }
            strTimeUntilFinish = String.format(Locale.getDefault(), "用时 %02d分%02d秒", minute, second);
        }
        // createCountDownTimer returns null here, so no timer runs unless a subclass overrides it.
        countDownTimer = createCountDownTimer();
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        // Saving the room id means the next initData for the same room skips the recomputation and
        // keeps this string.
        PreferenceHelper.write("roomId", roomId);
        PreferenceHelper.write("strTimeUntilFinish", strTimeUntilFinish);
    }

    protected void getLastFiveUserAvatar() {
        if (!TextUtils.isEmpty(roomId)) {
            EasyChatUtils.getEMChatRoom(roomId, new EasyChatUtils.OnFetchResult<EMGroup>() {
                @Override public void onResultSuccess(EMGroup result) {
                    if (flUserAvatarContainer != null && result != null) {
                        // Copying the members into a new ArrayList gives the fragment its own list
                        // that join events can append to.
                        members = new ArrayList<>(result.getMembers());
                        fillData(members);
                        EasyChatUtils.getLastFiveAvatar(getActivity(), members, new AbstractListener<UserAvatarBean>() {
                            @Override public void onSuccess(UserAvatarBean userAvatarBean) throws Exception {
                                // Clearing the row first stops a refetch after an exit event from
                                // adding a second set of avatars.
                                flUserAvatarContainer.removeAllViews();
                                QuicklyKaiheiUIUtils.addAllUserAvatar(getActivity(), flUserAvatarContainer, userAvatarBean.getUsers());
                            }

                            @Override public void onFailure(VolleyError error) {
                                UIHelper.onErrorResponse(error);
                            }
                        });
                    }
                }

                @Override public void onResultFailure(HyphenateException e) {

                }
            });
        }
    }

    protected void fillData(List<String> members) {
        try {
            int size = members.size();
            tvNotifyPlayerCount.setText("找到了" + (size) + "位正在开黑的玩家");
            tvChatRoomPeopleCount.setText(size + "");
            // Shows a random value in [1.0, 2.0) with one decimal. For example, 1.0 + 0.37
            // formatted with #.0 becomes 1.4.
            tvMatchCountdown.setText("用时" + new DecimalFormat("#.0").format(1.0 + Math.random()) + "秒");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    protected CountDownTimer createCountDownTimer() {
        return null;
    }

    @Override protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_into_kaihei_room:
                // The room id is passed under the userId extra together with the group chat type;
                // 101 is the request code for the result.
                IntentBuilder.create(this)
                        .extra("userId", roomId)
                        .extra("chatType", EaseConstant.CHATTYPE_GROUP)
                        .startActivityForResult(ChatActivity.class, 101);
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void onEventMainThread(FinishQuicklyKaiheiEvent finishQuicklyKaiheiEvent) {
        getActivity().finish();
    }

    public void onEventMainThread(UserJoinChatRoomEvent userJoinChatRoomEvent) {
        // Ignored until members has been set by a successful room fetch.
        if (members == null) {
            return;
        }
        // The user id is appended without a duplicate check, so a repeated join event counts the
        // same user twice.
        members.add(userJoinChatRoomEvent.getUserId());
        fillData(members);
        QuicklyKaiheiUIUtils.addUserAvatar(getActivity(), flUserAvatarContainer, new UserAvatarBean.UserAvatars(userJoinChatRoomEvent.getUserId(),
                userJoinChatRoomEvent.getAvatar()));
    }

    public void onEventMainThread(UserExitChatRoomEvent userExitChatRoomEvent) {
        // Events for other rooms are ignored. For this room, the whole member list and avatar row
        // are rebuilt from a fresh fetch instead of removing one entry.
        if (userExitChatRoomEvent.getRoomId().equals(roomId)) {
            getLastFiveUserAvatar();
        }
    }
}
