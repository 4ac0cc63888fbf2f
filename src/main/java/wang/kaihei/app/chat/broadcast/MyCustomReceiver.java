/*
 * Turns push broadcasts with the action wang.kaihei.app.PUSH_MESSAGE into notifications. onReceive
 * reads the channel and JSON data extras, parses the data and branches on msgType. Team messages
 * are posted on the EventBus and, unless the current user sent them, go to handleTeamOperation,
 * which ends in sendTeamOperationNotification. Xiaomi-type messages show a Xiaomi notification,
 * and every other type shows a plain one. When an avatar URL is HTTP, the notification is posted
 * from the image loader's callbacks instead of inline, so each of the three callbacks posts it,
 * with a null icon when no bitmap is available.
 */
package wang.kaihei.app.chat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.chat.TeamChatActivity;
import wang.kaihei.app.chat.bean.TeamPushMessage;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.NotificationUtils;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.utils.log.LogUtils;

/**
 * Team message push
 */
public class MyCustomReceiver extends BroadcastReceiver {
    /**
     * Tag used for both android.util.Log and LogUtils output.
     */
    private static final String TAG = MyCustomReceiver.class.getSimpleName();
    /**
     * Values of the msgType field in the push data; onReceive tests only the team and Xiaomi
     * values, so MSG_TYPE_SYSTEM and any unknown number take the plain-notification branch.
     */
    public static final int MSG_TYPE_SYSTEM = 0;
    public static final int MSG_TYPE_TEAM = 1;
    public static final int MSG_TYPE_XIAOMI = 2;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "Got Broadcast");
        try {
            String action = intent.getAction();
            // A null or different action is ignored without logging.
            if (action != null && action.equals("wang.kaihei.app.PUSH_MESSAGE")) {
                String channel = intent.getExtras().getString("com.avos.avoscloud.Channel");
                String data = intent.getExtras().getString("com.avos.avoscloud.Data");

            /* If it is either channel or data are empty,
             * we do nothing since this is an invalid message.
             */

                if (StringUtils.isEmpty(channel) || StringUtils.isEmpty(data)) {
                    Log.e(TAG, "channel or data is empty!!");
                    return;
                }

                // Malformed JSON throws JSONException here, which is caught at the bottom, so the
                // broadcast ends without a notification. Title and alert use optString, so missing
                // keys give empty strings, but msgType uses getInt and a missing msgType aborts
                // the same way.
                JSONObject jsonObject = new JSONObject(data);
                final String title = jsonObject.optString("title");
                final String content = jsonObject.optString("alert");
                int msgType = jsonObject.getInt("msgType");
                // Example: msgType 1 takes the team branch and 2 the Xiaomi branch, while 0 or 7
                // fall through to showNotification.
                if (msgType == MyCustomReceiver.MSG_TYPE_TEAM) {
                    // send msg
                    String sendUid = jsonObject.optString("sendUid");
                    // The EventBus event is posted before handleTeamOperation checks the sender,
                    // so subscribers also hear about messages the current user sent.
                    sendPushEventToSubscriber(sendUid);
                    handleTeamOperation(context, jsonObject, title, content);
                } else if (msgType == MSG_TYPE_XIAOMI) {
                    ToastUtil.showMessage("MSG_TYPE_XIAOMI");

                    Bundle bundle = new Bundle();
                    final Intent intentForResume = new Intent(context, SimpleBackActivity.class);

                    // iconBmp stays null and is passed only in the non-HTTP branch, which gives a
                    // notification without a large icon.
                    Bitmap iconBmp = null;
                    // getString throws if "avatar" is missing, and the JSONException handler then
                    // skips the notification entirely.
                    String captainAvatar = jsonObject.getString("avatar");
                    if (StringUtils.isHttp(captainAvatar)) {
                        String avatarLoadUrl = ImageUtil.makeLargeAvatarImageUrl(captainAvatar);
                        // loadImage returns before the bitmap arrives, so title, content and the
                        // resume intent are captured as finals for use in the callbacks.
                        ImageLoader.getInstance().loadImage(avatarLoadUrl, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // A null bitmap is only logged; the notification is still posted
                                // with it.
                                if (loadedImage == null) {
                                    LogUtils.e(TAG, "iconBmp = null");
                                }
                                NotificationUtils.showXiaomiMessage(context, title, content, null, intentForResume, loadedImage);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                LogUtils.e(TAG, "iconBmp = null");
                                NotificationUtils.showXiaomiMessage(context, title, content, null, intentForResume, null);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                NotificationUtils.showXiaomiMessage(context, title, content, null, intentForResume, null);
                            }
                        });
                    } else {
                        NotificationUtils.showXiaomiMessage(context, title, content, null, intentForResume, iconBmp);
                    }

                } else {
                    // Messages that are neither team nor Xiaomi reuse the incoming broadcast
                    // intent as the notification's intent.
                    NotificationUtils.showNotification(context, title, content, null, intent);
                }
            }
        } catch(JSONException e){
            e.printStackTrace();
            Log.d(TAG, "JSONException: " + e.getMessage());
        } catch(Exception e){
            e.printStackTrace();
            Log.e(TAG, "unknown exception: " + e.toString());
        }
    }

    /**
     * The JSON must hold teamId and avatar, which are read with getString; a JSONException
     * propagates to onReceive's handler. Messages whose sendUid equals the logged-in user's id are
     * dropped, so senders are not notified of their own team messages.
     */
    private void handleTeamOperation(final Context context, JSONObject jsonObject, final String title, final String content)
            throws JSONException {
        String sendUid = jsonObject.optString("sendUid");
        if (!UserDataHelper.getLoginId().equals(sendUid)) {

            final String teamId = jsonObject.getString("teamId");

            String avatar = jsonObject.getString("avatar");
            if (StringUtils.isHttp(avatar)) {

                String avatarLoadUrl = ImageUtil.makeLargeAvatarImageUrl(avatar);
                // All three outcomes call sendTeamOperationNotification; a failed or cancelled
                // load, or a null bitmap, yields a notification without the avatar.
                ImageLoader.getInstance().loadImage(avatarLoadUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap portraitBitmap) {
                        if (portraitBitmap == null) {
                            sendTeamOperationNotification(context, teamId, title, content, null);
                        } else {
                            sendTeamOperationNotification(context, teamId, title, content, portraitBitmap);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        sendTeamOperationNotification(context, teamId, title, content, null);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        sendTeamOperationNotification(context, teamId, title, content, null);
                    }
                });

            } else  {
                sendTeamOperationNotification(context, teamId, title, content, null);
            }

        }
    }

    /**
     * Builds the tap target: an intent to TeamChatActivity carrying the team id under the "teamId"
     * key, the same key TeamNotificationDispatcher reads.
     */
    private void sendTeamOperationNotification(Context context, String teamId, String title, String content, Bitmap bitmap) {
        Intent intentForTeam = new Intent(context, TeamChatActivity.class);
        intentForTeam.putExtra("teamId", teamId);
        NotificationUtils.showTeamOperation(context, teamId, title, content, null, intentForTeam, bitmap);
    }

    /**
     * Wraps only the sender id in a TeamPushMessage and posts it on the default EventBus for any
     * registered subscriber.
     */
    private void sendPushEventToSubscriber(String uid) {
        TeamPushMessage teamPushMessage = new TeamPushMessage();
        teamPushMessage.setSendUid(uid);
        EventBus.getDefault().post(teamPushMessage);
    }
}
