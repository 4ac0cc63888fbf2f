/*
 * Shows the waiting screen after a search for game partners has started. It reads a record id,
 * room id and game nickname from the launching intent, spins a search icon, counts down to the end
 * of the search window and asks the server how many players were invited. When a room id is
 * present it also polls the chat room's members every five seconds and redraws the avatar strip
 * when the member count grows. Buttons lead to the group chat, the invite list, the room detail
 * page, or a confirmed cancel. onDestroy cancels whichever timers and animator were created.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.flowlayout.FlowLayout;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiResultRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiResultResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.SearchKaiheiResultDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.kaihei.component.FindKaiheiMetaUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.bean.UserAvatarBean;
import wang.kaihei.app.ui.kaihei.quicklykaihei.GroupRoomDetailActivity;
import wang.kaihei.app.ui.kaihei.utils.QuicklyKaiheiUIUtils;
import wang.kaihei.app.utils.EasyChatUtils;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class FindKaiheiResultActivity extends BaseActivity {

    /**
     * Intent extra keys that the launching screen must use; any missing extra leaves the matching
     * field null.
     */
    public static final String ARGUMENT_RECORD_ID = "argumentRecordId";
    public static final String ARGUMENT_ROOM_ID = "argumentRoomId";
    public static final String ARGUMENT_GAME_NICKNAME = "argumentGameNickname";

    private String recordId;
    private String roomId;
    private String gameNickName;
    private TextView tvDownTimer;
    private CountDownTimer searchFinishTimer;
    /**
     * Stays 0 unless a stored search start time exists (see processSearchTime).
     */
    private Long searchStartTime = 0L;
    private FlowLayout flUserAvatarContainer;
    /**
     * Last member id list seen for the chat room; it is compared by size only, so the display is
     * refreshed only when the room grows.
     */
    private List<String> members = new ArrayList<>();
    private CountDownTimer newPeopleJoinTimer;
    private ObjectAnimator searchAnimator;

    @Override
    public void setRootView() {
        setContentView(R.layout.find_kaihei_result);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();

        Intent intent = getIntent();
        this.recordId = intent.getStringExtra(ARGUMENT_RECORD_ID);
        this.roomId = intent.getStringExtra(ARGUMENT_ROOM_ID);
        this.gameNickName = intent.getStringExtra(ARGUMENT_GAME_NICKNAME);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        flUserAvatarContainer = (FlowLayout) findViewById(R.id.fl_user_avatar_container);
        tvDownTimer = (TextView) findViewById(R.id.tv_match_countdown);

        // initWidget shows gameNickName, so initIntentValue must have run first; tvDownTimer is
        // assigned above because the countdown started in initData writes to it.
        startAnim();

        TextView tvGameAccount = (TextView) findViewById(R.id.tv_game_account);
        tvGameAccount.setText(gameNickName);

        findViewById(R.id.btn_into_kaihei_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterRoom();
            }
        });

        findViewById(R.id.tv_find_kaihei_result_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears the stored search info and closes the screen; choosing cancel
                // does nothing and the search keeps running.
                AlertDialogManager.getInstance().showAlertDialog(FindKaiheiResultActivity.this, null,
                        "确定取消此次约开黑吗？", new AlertDialogManager.OnAlertDialogListener() {
                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickConfirm() {
                                FindKaiheiMetaUtil.resetCurrentKaiheiInfo();
                                finish();
                            }
                        }, false, true, true);
            }
        });

        findViewById(R.id.tv_notify_player_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonPageExchange().toFindKaiheiInviteListActivity(new KaiheiHost(FindKaiheiResultActivity.this),
                        recordId, roomId);
            }
        });

        //用户头像按钮
        findViewById(R.id.rl_member_avatars).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the room detail with the same request code 101 that enterRoom uses,
                // passing the room id and marking it as not a paid-companion room.
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                bundle.putBoolean("isPeiwanRoom", false);
                IntentBuilder.create(FindKaiheiResultActivity.this)
                        .extra(bundle)
                        .startActivityForResult(GroupRoomDetailActivity.class, 101);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        processSearchTime();

        ImageLoaderUtils.getImageLoaderUtils().displayImage(
                KaiheiApplication.getInstance().getUserInfoDataModel().avatar,
                (ImageView) findViewById(R.id.civ_kaihei_room_list_fast_data_item_user_avatar),
                ImageLoaderUtils.getDisplayImageOptions());

        getSearchKaiheiResult();
        // Avatar polling needs a chat room; the search-result request above still runs when roomId
        // is empty or null.
        if (!TextUtils.isEmpty(roomId)) {
            getLastFiveUserAvatar();
            startGetUserAvatarTimer();
        }
    }

    private void startAnim() {
        // One full turn every 2000 ms at constant speed, repeated forever; the animator is kept in
        // a field so onDestroy can stop it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.iv_search_anim),
                "rotation", 0, 360).setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        searchAnimator = animator;
    }

    private void getLastFiveUserAvatar() {
        EasyChatUtils.getEMChatRoom(roomId, new EasyChatUtils.OnFetchResult<EMGroup>() {
            @Override
            public void onResultSuccess(EMGroup result) {
                if (result != null) {
                    // Example: 3 members cached and the room now reports 4, so the list is
                    // replaced, the count shows "4" and avatars are fetched again. If the room
                    // drops from 4 to 3, nothing changes and the old count and avatars stay.
                    if(members.size() < result.getMembers().size()) {
                        members.clear();
                        members.addAll(result.getMembers());
                        ((TextView) findViewById(R.id.tv_chat_room_people_count)).setText(String.valueOf(members.size()));
                        EasyChatUtils.getLastFiveAvatar(FindKaiheiResultActivity.this, members, new AbstractListener<UserAvatarBean>() {
                            @Override
                            public void onSuccess(UserAvatarBean userAvatarBean) throws Exception {
                                // The container is cleared first so that each refresh replaces the
                                // avatars instead of appending duplicates.
                                flUserAvatarContainer.removeAllViews();
                                QuicklyKaiheiUIUtils.addAllUserAvatar(FindKaiheiResultActivity.this,
                                        flUserAvatarContainer, userAvatarBean.getUsers());
                            }

                            @Override
                            public void onFailure(VolleyError error) {
                                UIHelper.onErrorResponse(error);
                            }
                        });
                    }
                }
            }

            // A failed fetch leaves the display as it was; the next poll from newPeopleJoinTimer
            // tries again.
            @Override
            public void onResultFailure(HyphenateException e) {

            }
        });
    }

    private void getSearchKaiheiResult() {
        SearchKaiheiResultRequestBean searchKaiheiResultRequestBean = new SearchKaiheiResultRequestBean();
        searchKaiheiResultRequestBean.recordid = recordId;
        searchKaiheiResultRequestBean.roomid = roomId;

        KaiheiExecutor kaiheiExecutor = new KaiheiExecutor();
        kaiheiExecutor.getSearchKaiheiRoomResult(searchKaiheiResultRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // The cast relies on the executor putting a SearchKaiheiResultResponseBean into
                // the response; when data is null, the layout's default text stays.
                SearchKaiheiResultDataModel data = ((SearchKaiheiResultResponseBean) responseData.responseBusinessBean).data;
                if (data != null) {
                    ((TextView) findViewById(R.id.tv_notify_player_count)).setText("已邀请" + data.friendcount + "位好友和" +
                            data.sameservercount + "位匹配的玩家");
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * Remaining time = stored start + effective window − now. Example: a 600000 ms window started
     * 120000 ms ago gives a 480000 ms countdown that updates once per second. If the window has
     * already passed, the duration is zero or negative and CountDownTimer goes straight to
     * onFinish, showing "0分0秒". With no stored start time, no countdown runs.
     */
    private void processSearchTime() {
        String searchStartTimeStr = FindKaiheiMetaUtil.getSearchKaiheiStartTime();
        if (!TextUtils.isEmpty(searchStartTimeStr)) {
            // The stored value must be a decimal millisecond timestamp, or Long.valueOf throws
            // NumberFormatException.
            searchStartTime = Long.valueOf(searchStartTimeStr);
            searchFinishTimer = new CountDownTimer(searchStartTime +
                    FindKaiheiMetaUtil.getSearchKaiheiEffectiveTime() - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvDownTimer.setText(DateUtil.formatDuring(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    tvDownTimer.setText("0分0秒");
                }
            };
            searchFinishTimer.start();
        }
    }

    private void enterRoom() {
        // Opens the group chat, passing the room id under the "userId" key with the group chat
        // type, and flags that the chat was opened from this search.
        IntentBuilder.create(this)
                .extra("userId", roomId)
                .extra("chatType", EaseConstant.CHATTYPE_GROUP)
                .extra("isFromFindKaihei", true)
                .startActivityForResult(ChatActivity.class, 101);
    }

    private void startGetUserAvatarTimer() {
        // Polls every 5 s for a full effective window measured from now, not from the search
        // start. Example: a 600000 ms window gives about 120 polls.
        newPeopleJoinTimer = new CountDownTimer(FindKaiheiMetaUtil.getSearchKaiheiEffectiveTime(), 5 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getLastFiveUserAvatar();
            }

            @Override
            public void onFinish() {

            }
        };
        newPeopleJoinTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Without cancelling, the timers would keep updating views and making network calls after
        // the activity is destroyed.
        super.onDestroy();

        if (searchFinishTimer != null) {
            searchFinishTimer.cancel();
        }
        if (newPeopleJoinTimer != null) {
            newPeopleJoinTimer.cancel();
        }
        if (searchAnimator != null) {
            searchAnimator.cancel();
        }
    }
}
