/*
 * Settings screen for one group chat, built from a serialized home data model passed in the
 * intent. The palace owner gets an edit entry that opens the create screen for a result; anyone
 * else gets an exit button instead. The do-not-disturb toggle starts from the JSON cached in
 * preferences. A change is posted to the server, which then refreshes that cache and, when the
 * chat SDK already holds push configs, updates the group's push setting on a background thread. A
 * successful exit returns to MainActivity and posts RefreshConversationEvent after 500 ms; a
 * successful edit is passed back to the caller through setResult.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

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
import wang.kaihei.app.domain.PalaceSwitchInfo;
import wang.kaihei.app.event.RefreshConversationEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.ExitSparringGroupChatRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatHomeDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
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

/**
 * 群聊设置页面
 */
public class SparringGroupChatSettingActivity extends BaseActivity {
    /**
     * Intent extra key; the value is read back with getSerializableExtra.
     */
    public static final String ARGUMENT_SPARRING_GROUP_CHAT_HOME_DATA_MODEL = "argumentSparringGroupChatHomeDataModel";
    /**
     * Sent with the edit request and matched in onActivityResult to pass the update back to this
     * screen's caller.
     */
    private final int REQUEST_CODE_UPDATE_SPARRING_GROUP_CHAT = 1;

    private SparringGroupChatHomeDataModel sparringGroupChatHomeDataModel;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_group_chat_setting);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // initWidget reads palaceInfo.ownerid without a null check, so the extra must carry a
        // model whose palaceInfo is set.
        sparringGroupChatHomeDataModel = (SparringGroupChatHomeDataModel) getIntent().getSerializableExtra(ARGUMENT_SPARRING_GROUP_CHAT_HOME_DATA_MODEL);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // 如果是群主，则可编辑
        if (TextUtils.equals(sparringGroupChatHomeDataModel.palaceInfo.ownerid, KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
            findViewById(R.id.ll_sparring_group_chat_setting_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_sparring_group_chat_setting_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonPageExchange().toCreateSparringGroupChatActivity(new KaiheiHost(SparringGroupChatSettingActivity.this), sparringGroupChatHomeDataModel, REQUEST_CODE_UPDATE_SPARRING_GROUP_CHAT);
                }
            });
            // The owner gets no exit button, so only non-owners can leave through this screen.
            findViewById(R.id.tv_sparring_group_chat_setting_exit).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_sparring_group_chat_setting_edit).setVisibility(View.GONE);
            findViewById(R.id.tv_sparring_group_chat_setting_exit).setVisibility(View.VISIBLE);
            // 退出公会
            findViewById(R.id.tv_sparring_group_chat_setting_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both exit callbacks hide this loader.
                    showLoadingView();
                    exitSparringGroupChat(sparringGroupChatHomeDataModel.palaceInfo.palaceid, sparringGroupChatHomeDataModel.palaceInfo.roomid);
                }
            });
        }
        // 初始化免打扰设置
        final KhdsToggleButton toggleButton = (KhdsToggleButton) findViewById(R.id.tb_sparring_group_chat_setting_disturb_toggle);

        // The cached JSON is expected to hold a "PalaceSwitch" array whose entries carry palaceid
        // and Nodisturb.
        String distrubGroupsJson = PreferenceHelper.readString("SHARED_KEY_DISTURB_GROUPS", null);
        if (!TextUtils.isEmpty(distrubGroupsJson)) {
            String PalaceSwitchJson = JsonUtil.getJsonValue(distrubGroupsJson, "PalaceSwitch");
            if (!TextUtils.isEmpty(PalaceSwitchJson)) {
                // 根据群id判断是否开启了免打扰
                List<PalaceSwitchInfo> palaceInfoList = JSON.parseArray(PalaceSwitchJson, PalaceSwitchInfo.class);
                if (palaceInfoList != null && palaceInfoList.size() > 0) {
                    for (int i = 0; i < palaceInfoList.size(); i++) {
                        PalaceSwitchInfo palaceSwitchInfo = palaceInfoList.get(i);
                        if (palaceSwitchInfo != null && sparringGroupChatHomeDataModel != null && sparringGroupChatHomeDataModel.palaceInfo != null) {
                            if (!TextUtils.isEmpty(palaceSwitchInfo.palaceid) && palaceSwitchInfo.palaceid.equals(sparringGroupChatHomeDataModel.palaceInfo.palaceid)) {
                                // Nodisturb "1" turns the toggle on and any other value turns it
                                // off. The loop stops at the first matching palace; with no match,
                                // the toggle keeps its layout default.
                                if ("1".equals(palaceSwitchInfo.Nodisturb)) {
                                    toggleButton.setToggleOn();
                                } else {
                                    toggleButton.setToggleOff();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // 添加免打扰切换监听
        toggleButton.setOnToggleChanged(new KhdsToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // A null model or palaceInfo makes the toggle change local only, with no request
                // sent.
                if (sparringGroupChatHomeDataModel != null && sparringGroupChatHomeDataModel.palaceInfo != null) {
                    // 更新免打扰设置
                    updateDisturbGroup(sparringGroupChatHomeDataModel.palaceInfo.palaceid, sparringGroupChatHomeDataModel.palaceInfo.roomid, on);
                }
            }
        });
        // 初始化群组推送配置信息
        initPushConfig();
    }

    /**
     * Fetches the chat SDK's push configs on a new thread instead of the UI thread; any exception
     * is caught and ignored, so a failed fetch is silent.
     */
    private void initPushConfig() {
        new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (pushConfigs == null) {
                                EMClient.getInstance().pushManager().getPushConfigsFromServer();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
        ).start();
    }

    EMPushConfigs pushConfigs = null;

    /**
     * 退出公会
     *
     * @param palaceId 公会ID
     */
    private void exitSparringGroupChat(String palaceId, final String roomId) {
        // Only the palace id goes into the exit request; the chat room id is not sent.
        ExitSparringGroupChatRequestBean exitSparringGroupChatRequestBean = new ExitSparringGroupChatRequestBean();
        exitSparringGroupChatRequestBean.palaceid = palaceId;

        new SparringExecutor().exitSparringGroupChat(exitSparringGroupChatRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                Intent intent = new Intent(SparringGroupChatSettingActivity.this, MainActivity.class);
                // CLEAR_TOP returns to the MainActivity already in the task and finishes the
                // activities above it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The conversation refresh event is posted 500 ms later through a Handler created
                // on the callback's thread, not at once.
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
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    private void updateDisturbGroup(String palaceid, final String roomId, final boolean isOn) {
        // An empty palace id sends nothing; otherwise nodisturb is sent as "1" for on and "0" for
        // off.
        if (!TextUtils.isEmpty(palaceid)) {
            Map<String, String> params = new HashMap<>();
            params.put("palaceid", palaceid);
            params.put("nodisturb", String.valueOf(isOn ? 1 : 0));

            Requester
                    .post()
                    .params(params)
                    .url(BaseConfig.getHostPHttps() + "/api/v5/palace/disturb")
                    .build(mContext)
                    .request(new AbstractListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // 重新更新免打扰的列表
                            UserDataHelper.updateDisturbGroups(SparringGroupChatSettingActivity.this);
                            // The SDK push setting is updated only if the SDK already holds push
                            // configs, such as those initPushConfig fetched; the local preference
                            // cache is refreshed either way.
                            if (EMClient.getInstance().pushManager().getPushConfigs() != null) {
                                // 更新群组推送设置
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The SDK call takes a list, here holding only this
                                            // chat's room id; isOn passes the same on/off state
                                            // that was sent to the server.
                                            ArrayList<String> groupIdList = new ArrayList<>();
                                            groupIdList.add(roomId);
                                            EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIdList, isOn);
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // A failed request leaves the toggle in its new position; only the
                            // shared error handler reacts.
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Just finishes; a RESULT_OK set earlier by onActivityResult still reaches the caller.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful edit is passed on; a cancelled edit leaves this screen's result unset.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_UPDATE_SPARRING_GROUP_CHAT:
                    // 通知更新列表数据
                    setResult(RESULT_OK);
                    break;
                default:
                    break;
            }
        }
    }
}
