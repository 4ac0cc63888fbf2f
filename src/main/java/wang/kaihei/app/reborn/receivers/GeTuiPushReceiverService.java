/*
 * Receives push payloads from the GeTui service and turns each one into a home-page invitation
 * event, which it broadcasts and stores. It shows a system notification only while the app is in
 * the background.
 */
package wang.kaihei.app.reborn.receivers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.model.EaseNotifier;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.event.HomePageMsgEvent;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.kaihei.model.HomePageMsgModel;
import wang.kaihei.app.ui.start.WelcomeActivity;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.NotificationUtils;

public class GeTuiPushReceiverService extends GTIntentService
{

    /**
     * The pid, client id, online state and command result callbacks are left empty.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        try {
            byte[] payload = msg.getPayload();
            if (payload != null) {
                // The bytes are decoded with the platform default charset and parsed by fastjson
                // into a HomePageMsgEvent.
                String data = new String(payload);
                HomePageMsgEvent homePageMsgEvent = JSON.parseObject(data, HomePageMsgEvent.class);
                // The event is posted and saved whether or not the app is in front.
                EventBus.getDefault().post(homePageMsgEvent);
                HomePageMsgModel.saveMsg(homePageMsgEvent);
                // On the background path the avatar is loaded synchronously, and the notification
                // is built only after the load returns.
                if (AppUtil.isAppIsInBackground(context)) {
                    // app 进入后台
                    // 通过个推推送通知
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(homePageMsgEvent.getAvatar());
                    Intent i = new Intent();
                    i.putExtra("fromType", 1000);
                    i.setClass(context, WelcomeActivity.class);
                    String serverNameById = KaiheiApplication.getInstance().getGameServerNameById(homePageMsgEvent.getServerId() + "");
                    // The subtitle reads server name, a bar, then level name, both looked up from
                    // ids turned into strings.
                    String subTitle = serverNameById + " | " + GameLevelEnum.findByLevelId(homePageMsgEvent.getLevelId() + "").getGameLevelName();
                    NotificationUtils.showNotification(context, bitmap,
                            homePageMsgEvent.getNickname() + "邀请你开黑", subTitle, i, EaseNotifier.notifyID);
                }

            }
        } catch (Exception e) {
            // Any failure, from parsing through to the notification, is caught and only printed,
            // so that push is dropped.
            e.printStackTrace();
        }


    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }
}
