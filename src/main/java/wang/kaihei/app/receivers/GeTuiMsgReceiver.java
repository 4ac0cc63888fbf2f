/*
 * Receives push broadcasts and branches on the integer "action" extra. For action 10001 the byte
 * payload is parsed as JSON into a home-page message event, which is posted on the event bus and
 * cached. When the app is in the background, the event also becomes a notification that opens the
 * welcome screen. Action 10002 reads a client id extra, and other actions are ignored. Any
 * exception while handling a 10001 payload is caught and printed, so a malformed message does not
 * escape onReceive.
 */
package wang.kaihei.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.event.HomePageMsgEvent;
import wang.kaihei.app.ui.kaihei.model.HomePageMsgModel;
import wang.kaihei.app.ui.start.WelcomeActivity;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.utils.NotificationUtils;

public class GeTuiMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getInt returns 0 when the "action" key is absent, so such broadcasts fall to the default
        // branch and do nothing.
        switch (bundle.getInt("action")) {
            case 10001:
                try {
                    byte[] msgPayload = bundle.getByteArray("payload");
                    if (msgPayload != null) {
                        // The bytes are decoded with the platform default charset.
                        String data = new String(msgPayload);
                        // If the JSON cannot be parsed, the exception goes to the catch below,
                        // which skips posting, caching and notifying.
                        HomePageMsgEvent msgInfo = JSON.parseObject(data, HomePageMsgEvent.class);
                        //推送到主界面
                        EventBus.getDefault().post(msgInfo);
                        //缓存已读消息列表
                        HomePageMsgModel.saveMsg(msgInfo);
                        //推送到通知栏
                        if (AppUtil.isAppIsInBackground(context)) {
                            final Intent intent2 = new Intent();
                            // The fromType value 1000 travels to WelcomeActivity when the
                            // notification is tapped.
                            intent2.putExtra("fromType", 1000);
                            intent2.setClass(context, WelcomeActivity.class);
                            String serverName = MetadataUtil.getInstance().getServerNameById(msgInfo.getServerId());
                            // isEmpty is true for both null and "". A missing name triggers one
                            // metadata restore and a second lookup; whatever that retry returns is
                            // used as is, so a null result appears as the text "null".
                            if (TextUtils.isEmpty(serverName)) {
                                MetadataUtil.getInstance().restoreMetaData();
                                serverName = MetadataUtil.getInstance().getServerNameById(msgInfo.getServerId());
                            }
                            final String title = msgInfo.getNickname() + "正在开黑";
                            // The body reads "server | level name  elapsed". The level id is
                            // turned into a string for the enum lookup, and the elapsed part is
                            // DateUtil's difference between the message creation time and now.
                            final String text = serverName + " | " + GameLevelEnum.findByLevelId(msgInfo.getLevelId() + "").getGameLevelName() + "  " + DateUtil.getDiffMinutes(msgInfo.getCreateTime(), System.currentTimeMillis());
                            // The avatar loads off the main thread; the notification follows with or
                            // without it. The fixed notification id 10001 makes each new message
                            // replace the previous one instead of stacking.
                            ImageLoader.getInstance().loadImage(msgInfo.getAvatar(), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                    NotificationUtils.showNotification(context, bitmap, title, text, intent2, 10001);
                                }

                                // Failure and cancellation both reuse onLoadingComplete with a
                                // null bitmap, so notification building stays in one place.
                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    onLoadingComplete(imageUri, view, null);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    onLoadingComplete(imageUri, view, null);
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Action 10002 carries the push client id under the "clientid" key.
            case 10002:
                String clientid = bundle.getString("clientid");
                break;
            default:
                break;
        }
    }
}
