/*
 * Settings screen for one kaihei room, driven by an owner id and a serialized room record read
 * from the launching intent; initWidget relies on initIntentValue having filled both. If the
 * current user is the owner, edit and blacklist rows are shown; otherwise only an exit row is
 * shown. A do-not-disturb toggle starts from a JSON record kept in preferences. Each change is
 * posted to the server and, on success, the stored record is refreshed and the chat SDK's group
 * push setting is updated on a worker thread. Both an exit and a successful edit end with
 * RESULT_OK for the caller.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.exceptions.HyphenateException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.GroupSwitchInfo;
import wang.kaihei.app.event.RefreshConversationEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.kaihei.ExitKaiheiRoomRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomDetailDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.KhdsToggleButton;

public class KaiheiRoomSettingActivity extends BaseActivity {
    //argument
    public static final String ARGUMENT_OWNER_ID = "argumentOwnerId";
    public static final String ARGUMENT_ROOM_INFO = "argumentRoomInfo";

    //request code
    private final int REQUEST_CODE_EDIT_ROOM = 8;

    private String ownerId;

    private KaiheiRoomDetailDataModel.RoomInfo roomInfo;

    private KhdsToggleButton tbNotifySwitch;

    private EMPushConfigs pushConfigs = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.kaihei_room_setting);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        Intent intent = getIntent();
        ownerId = intent.getStringExtra(ARGUMENT_OWNER_ID);
        // May be null if the extra is absent; initNotifySwitch and updateSettingData check for
        // that, while the click handlers and exitRoom dereference it directly and so require it.
        roomInfo = (KaiheiRoomDetailDataModel.RoomInfo) intent.getSerializableExtra(ARGUMENT_ROOM_INFO);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initNotifySwitch();

        RelativeLayout rlEdit = (RelativeLayout) findViewById(R.id.rl_kaihei_room_setting_edit);
        RelativeLayout rlBlack = (RelativeLayout) findViewById(R.id.rl_kaihei_room_setting_black);
        RelativeLayout rlExit = (RelativeLayout) findViewById(R.id.rl_kaihei_room_setting_exit);

        //房主视图
        if (TextUtils.equals(ownerId, KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
            rlEdit.setVisibility(View.VISIBLE);
            rlBlack.setVisibility(View.VISIBLE);
            rlExit.setVisibility(View.GONE);

            rlEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonPageExchange commonPageExchange = new CommonPageExchange();
                    // The request code routes the edit screen's result back to onActivityResult,
                    // which closes this screen when the edit succeeds.
                    commonPageExchange.toCreateKaiheiRoomActivity(new KaiheiHost(KaiheiRoomSettingActivity.this), roomInfo.gserverid, roomInfo, REQUEST_CODE_EDIT_ROOM);
                }
            });

            rlBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonPageExchange commonPageExchange = new CommonPageExchange();
                    commonPageExchange.toKaiheiRoomBlackListActivity(new KaiheiHost(KaiheiRoomSettingActivity.this), roomInfo.groupid, -1);
                }
            });
        }
        //非房主视图
        else {
            rlEdit.setVisibility(View.GONE);
            rlBlack.setVisibility(View.GONE);
            rlExit.setVisibility(View.VISIBLE);
            rlExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading view is hidden again in both the success and fail callbacks of
                    // exitRoom.
                    showLoadingView();
                    exitRoom();
                }
            });
        }

        initPushConfig();
    }

    private void initPushConfig() {
        // The SDK fetch is a blocking server call, so it runs on a new thread and initWidget
        // returns at once; any exception is caught and ignored.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pushConfigs == null)
                        EMClient.getInstance().pushManager().getPushConfigsFromServer();
                } catch (Exception ex) {

                }

            }
        });
        thread.start();
    }

    private void initNotifySwitch() {
        tbNotifySwitch = (KhdsToggleButton) findViewById(R.id.tb_kaihei_room_setting_notify_switch);
        tbNotifySwitch.setOnToggleChanged(new KhdsToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                updateSettingData(on);
            }
        });

        //获取状态
        String distrubGroupsJson = PreferenceHelper.readString("SHARED_KEY_DISTURB_GROUPS", null);
        if (!TextUtils.isEmpty(distrubGroupsJson)) {
            String groupSwitchJson = JsonUtil.getJsonValue(distrubGroupsJson, "GroupSwitch");
            if (!TextUtils.isEmpty(groupSwitchJson)) {
                List<GroupSwitchInfo> switchInfoList = JSON.parseArray(groupSwitchJson, GroupSwitchInfo.class);
                if (switchInfoList != null && switchInfoList.size() > 0) {
                    for (int i = 0; i < switchInfoList.size(); i++) {
                        GroupSwitchInfo switchInfo = switchInfoList.get(i);
                        // Entries that are null, have no groupid or belong to another group are
                        // skipped; a null roomInfo skips every entry, so no match is found.
                        if (switchInfo == null || roomInfo == null || TextUtils.isEmpty(switchInfo.groupid) || !switchInfo.groupid.equals(roomInfo.groupid)) {
                            continue;
                        }
                        // For example, an entry with Nodisturb "1" turns the toggle on, while "0"
                        // or a missing value turns it off; the break means only the first matching
                        // entry counts.
                        if ("1".equals(switchInfo.Nodisturb)) {
                            tbNotifySwitch.setToggleOn();
                        } else {
                            tbNotifySwitch.setToggleOff();
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * With no roomInfo the toggle change stays on screen only and nothing is sent.
     */
    private void updateSettingData(Boolean on) {
        if (roomInfo != null) {
            updateDisturbGroup(roomInfo.groupid, roomInfo.roomId, on);
        }
    }

    /**
     * Sends the room's group id and room id to the exit call; roomInfo must be non-null here.
     */
    private void exitRoom() {
        ExitKaiheiRoomRequestBean exitKaiheiRoomRequestBean = new ExitKaiheiRoomRequestBean();
        exitKaiheiRoomRequestBean.groupid = roomInfo.groupid;
        exitKaiheiRoomRequestBean.roomid = roomInfo.roomId;
        new KaiheiExecutor().ExitKaiheiRoom(exitKaiheiRoomRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast("已退出房间");
                setResult(RESULT_OK);
                Intent intent = new Intent(KaiheiRoomSettingActivity.this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it, this one included, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // Listeners for RefreshConversationEvent receive it 500 ms after MainActivity is
                // started rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new RefreshConversationEvent());
                    }
                }, 500);
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                // The server's message is shown as is, and the screen stays open so the user can
                // try again.
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * 更新免打扰群聊对象
     */
    private void updateDisturbGroup(final String groupId, final String roomId, final boolean isOn) {
        // An empty group id sends nothing, leaving the toggle changed only on screen.
        if (!TextUtils.isEmpty(groupId)) {
            Map<String, String> params = new HashMap<>();
            params.put("groupid", groupId);
            // The toggle state is sent as "1" for on and "0" for off, the same values
            // initNotifySwitch reads back from Nodisturb.
            params.put("nodisturb", String.valueOf(isOn ? 1 : 0));
            Requester.post().params(params).url(BaseConfig.getHostPHttps() + "/api/v52/group/disturb").build(mContext).
                    request(new AbstractListener<String>() {
                        @Override
                        public void onSuccess(String response) {
                            //更新免打扰记录
                            UserDataHelper.updateDisturbGroups(KaiheiRoomSettingActivity.this);
                            // The stored record is refreshed only after the server accepts the
                            // change. The SDK push step then runs only if push configs are
                            // available, for example after initPushConfig's fetch.
                            if (EMClient.getInstance().pushManager().getPushConfigs() != null) {
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The SDK call blocks and throws HyphenateException,
                                            // so it runs on its own thread; the list passed holds
                                            // the room id, with isOn as the flag.
                                            ArrayList<String> groupIdList = new ArrayList<>();
                                            groupIdList.add(roomId);
                                            EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIdList, isOn);
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                thread.start();
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // On failure only UIHelper reports the error; the toggle keeps the
                            // state the user set.
                            UIHelper.onErrorResponse(error);
                        }

                    });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit screen is acted on: it is passed on to this screen's
        // caller and this screen closes, so the caller sees the same result as after an exit.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EDIT_ROOM) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
