/*
 * Shows three switches for notifications, sound and vibration, starting from the chat helper's
 * stored model, and writes each change back to that model. The notification switch also turns push
 * on or off through three services: Xiaomi push (pause and resume), Huawei push and the Hyphenate
 * chat SDK's offline push. Huawei push goes through a HuaweiApiClient built in initWidget. The
 * fragment is that client's own connection listener. The client is connected at the end of
 * initWidget, reconnected after a suspension while the activity is alive, and disconnected in
 * onDestroy.
 */
package wang.kaihei.app.ui.mine;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.exceptions.HyphenateException;
import com.xiaomi.mipush.sdk.MiPushClient;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.reborn.third.easemob.EasemobModel;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.widget.KhdsToggleButton;

/**
 * 推送消息设置
 */
public class NewMessageAlertFragment extends BaseFragment implements
        HuaweiApiClient.OnConnectionFailedListener, HuaweiApiClient.ConnectionCallbacks {

    public static final String TAG = NewMessageAlertFragment.class.getSimpleName();

    @Bind(R.id.alert_toggle)
    KhdsToggleButton mAlertToggle;
    @Bind(R.id.sound_toggle)
    KhdsToggleButton mSoundToggle;
    @Bind(R.id.vibrate_toggle)
    KhdsToggleButton mVibrateToggle;

    /**
     * Built in initWidget and released in onDestroy, so both steps rely on initWidget having run.
     */
    private HuaweiApiClient client;//华为推送客户端

    private EMPushConfigs pushConfigs = null;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflater and container passed in are not used; the layout is inflated against the
        // activity with no parent view.
        return View.inflate(getActivity(), R.layout.frag_message_alert_setting, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 获取当前设备推送配置
     */
    private void initPushConfig() {
        // Asks the chat SDK for this device's push configuration on a new worker thread rather
        // than on the thread that runs initWidget.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取当前设备不同厂商对应的deviceId和deviceToken
                    if (pushConfigs == null){
                        EMClient.getInstance().pushManager().getPushConfigsFromServer();
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    @Override
    protected void initWidget(View v) {
        super.initWidget(v);

        //初始化环信推送配置
        initPushConfig();

        //实例化华为推送
        client = new HuaweiApiClient.Builder(getActivity())
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // This one model instance gives the starting switch states, and every click listener below
        // captures it to store changes.
        final EasemobModel easemobModel = EasemobHelper.getInstance().getModel();

        // A switch is only ever turned on here; when a stored setting is false, the widget keeps
        // its own initial state.
        if (easemobModel.getSettingMsgNotification()) {
            mAlertToggle.setToggleOn();
        }
        if (easemobModel.getSettingMsgSound()) {
            mSoundToggle.setToggleOn();
        }
        if (easemobModel.getSettingMsgVibrate()) {
            mVibrateToggle.setToggleOn();
        }

        mAlertToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch flips according to its current visual state, and the stored setting
                // is written to match, so the switch and the model stay in step.
                if (mAlertToggle.isToggleOn()) {
                    mAlertToggle.setToggleOff();
                    easemobModel.setSettingMsgNotification(false);
                    //小米推送
                    MiPushClient.pausePush(getActivity(), null);
                    //华为推送
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Each click starts its own thread for the Huawei call, using the
                            // shared client field.
                            HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, false);
                        }
                    }).start();
                    // A HyphenateException is only printed, so the switch and the stored setting
                    // stay off even when this SDK call fails.
                    try {
                        //禁用环信推送
                        EMClient.getInstance()
                                .pushManager()
                                .disableOfflinePush(0, 24);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else {
                    mAlertToggle.setToggleOn();
                    easemobModel.setSettingMsgNotification(true);
                    //小米推送
                    MiPushClient.resumePush(getActivity(), null);
                    //华为推送
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, true);
                        }
                    }).start();
                    // As in the off branch, a failure here leaves the switch and the model on.
                    try {
                        EMClient.getInstance()
                                .pushManager()
                                .enableOfflinePush();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The sound and vibration switches only update the stored model; unlike the notification
        // switch, they call no push service.
        mSoundToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSoundToggle.isToggleOn()) {
                    mSoundToggle.setToggleOff();
                    easemobModel.setSettingMsgSound(false);
                } else {
                    mSoundToggle.setToggleOn();
                    easemobModel.setSettingMsgSound(true);
                }
            }
        });

        mVibrateToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVibrateToggle.isToggleOn()) {
                    mVibrateToggle.setToggleOff();
                    easemobModel.setSettingMsgVibrate(false);
                } else {
                    mVibrateToggle.setToggleOn();
                    easemobModel.setSettingMsgVibrate(true);
                }
            }
        });

        //连接华为推送客户端
        client.connect();
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
    }

    @Override
    public void onConnected() {
        // Only logs. Push calls do not wait for this callback.
        Log.i(TAG, "HuaweiApiClient 连接成功");
    }

    @Override
    @TargetApi(17)
    public void onConnectionSuspended(int i) {
        // Reconnects only while the hosting activity is neither destroyed nor finishing, so a
        // suspension during teardown does not reopen the connection that onDestroy closes.
        // isDestroyed needs API 17, which is why the method has the TargetApi annotation.
        if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
            //连接华为推送客户端
            client.connect();
        }
        Log.i(TAG, "HuaweiApiClient 连接断开");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the connection opened in initWidget is closed.
        super.onDestroy();
        //断开华为推送客户端连接
        client.disconnect();
    }
}
