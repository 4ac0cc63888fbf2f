/*
 * Receives instant-messaging messages for the signed-in user, stores a summary of each in local
 * chat storage and, for messages sent by someone else, posts a sticky event and raises a system
 * notification. onMessage first makes sure the conversation carries its custom attributes,
 * querying the server when "converSationType" is missing, and then passes control to
 * handleMessage. handleMessage checks that the receiving client belongs to the current user, then
 * runs saveChat, then sendEvent, then picks a notification builder by conversation type. Each of
 * these parses the message content into a MessageContent and branches on its style and gotoType
 * fields; the order-related branches also look at the foreground activity to refresh or open order
 * screens.
 */
package wang.kaihei.app.chat.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

import wang.kaihei.app.chat.SingleChatActivity;
import wang.kaihei.app.chat.SparringChatActivity;
import wang.kaihei.app.chat.TeamChatActivity;
import wang.kaihei.app.chat.event.MessageChat;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.event.PushMessageEvent;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.event.PushAcceptOrderEvent;
import wang.kaihei.app.event.PushOrderEstablishEvent;
import wang.kaihei.app.event.RefreshOrderEvent;
import wang.kaihei.app.ui.friend.AccurateFriendActivity;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.OrderRecordActivity;
import wang.kaihei.app.ui.peiwan.GirlSpanInfoFragment;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.NotificationUtils;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.framework.app.ActivityStack;

/**
 * 消息接收器
 */
public class MessageHandler extends AVIMMessageHandler{
    private static final String TAG = MessageHandler.class.getSimpleName();
    /**
     * Used to build intents, start activities and show notifications; it is kept for as long as
     * the handler lives.
     */
    private Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }
    @Override
    public void onMessage(final AVIMMessage message, final AVIMConversation conversation, final AVIMClient client) {
        // Every later step reads "converSationType" and other custom attributes, so a conversation
        // that arrives without them is fetched again before anything is saved or shown.
        if (conversation.getAttribute("converSationType") == null) {
            queryConvAttrs(message, conversation, client);
        } else {
            handleMessage(message, conversation, client);
        }
    }
    /**
     * Looks up the conversation by its id in a background query and continues with handleMessage
     * once the query finishes; on a query error the message is only logged, so it is neither saved
     * nor notified.
     */
    private void queryConvAttrs(final AVIMMessage message, AVIMConversation conv, final AVIMClient client) {
        AVIMConversationQuery query = client.getQuery();
        query.whereEqualTo("objectId", conv.getConversationId());
        query.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                if (e == null) {
                    // The query matches on objectId, so the first result is taken as this same
                    // conversation, now carrying its attributes.
                    handleMessage(message, list.get(0), client);
                } else {
                    e.printStackTrace();
                    Log.i(TAG, "query conversation error: " + e.toString());
                }
            }
        });
    }

    /**
     * 保存聊天的数据
     *
     * @param conversation
     */
    private void saveChat(AVIMMessage message, AVIMConversation conversation) {
        // Id, message id, timestamp and type are filled in before the content is checked; the rest
        // of the row depends on the parsed content and the chat type.
        MessageChat messageChat = new MessageChat();
        messageChat.convId = conversation.getConversationId();
        String currentUserId = UserDataHelper.getCurrentUserInfo().getUserId();
        // String.valueOf turns a missing attribute into the text "null", which matches none of the
        // chat types below, so such a row gets no avatar or title.
        String chatType = String.valueOf(conversation.getAttribute("converSationType"));
        messageChat.messageId = message.getMessageId();
        messageChat.timestamp = message.getTimestamp();
        messageChat.type = chatType;
        // A message with empty content is not stored at all.
        if (!TextUtils.isEmpty(message.getContent())) {
            MessageContent messageContent = JSON.parseObject(message.getContent(), MessageContent.class);
            int gototype = -1;
            if (!TextUtils.isEmpty(messageContent.gotoType)) {
                // gotoType arrives as a string; a non-numeric value makes Integer.valueOf throw,
                // and handleMessage's generic catch then ends handling, so nothing is saved or
                // notified.
                gototype = Integer.valueOf(messageContent.gotoType);
            }
            // For gotoType 2, when gotoInfo names the current user, the stored messages of this
            // conversation are deleted and nothing is saved. For example, gotoInfo {"userId":"42"}
            // received by user 42 clears that conversation.
            if (gototype == 2) {
                String gotoInfoJsonStr = messageContent.gotoInfo;
                if (!TextUtils.isEmpty(gotoInfoJsonStr)) {
                    JSONObject jsonObject = JSON.parseObject(gotoInfoJsonStr);
                    if (jsonObject != null && jsonObject.containsKey("userId")) {
                        String userId = jsonObject.getString("userId");
                        if (currentUserId.equals(userId)) {
                            //把消息删除，返回
                            MessageDataUtil.deleteMessageByConvId(conversation.getConversationId());
                            return;
                        }
                    }
                }
            }
            // 不需要存储的text msg
            if (messageContent.style == 100 || messageContent.style == 9) {
                Log.i(TAG, "-----------saveChat(), content.style == 100 || content.style == 9, return");
                return;
            } else {
                Log.i(TAG, "-----------saveChat(), not return, style: " + messageContent.style);
            }
            // 图片消息显示为[图片]
            messageChat.converSubTitle = messageContent.msg;
            // msg is already the subtitle for every style; of the styles tested here, only -2
            // changes it, to the image placeholder text.
            if (messageContent.style == -1 || messageContent.style == 5 || messageContent.style == 8) {
                messageChat.converSubTitle = messageContent.msg;
            } else if (messageContent.style == -2) {
                messageChat.converSubTitle = "[图片]";
            }
            // The sender id is the default; the chat-type branches below replace it with the other
            // participant, or with the conversation's extension id.
            messageChat.teamOrUserId = messageContent.sendUid;

            // Private chats keep both participants as master (m) and guest (g) attributes, and the
            // row shows whichever side is not the current user. For example, when mUserId is the
            // current user, avatar and title come from gConverSationImg and gConverSationTitle,
            // and teamOrUserId becomes gUserId.
            if ("privateChat".equals(chatType)) {
                messageChat.type = "privateChat";
                String masterUserId = String.valueOf(conversation.getAttribute("mUserId"));
                String guestUserId = String.valueOf(conversation.getAttribute("gUserId"));
                UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {

                    // 显示对方的头像和名字
                    if (userInfo.getUserId().equals(masterUserId)) {
                        messageChat.avatar = String.valueOf(conversation.getAttribute("gConverSationImg"));
                        messageChat.converTitle = String.valueOf(conversation.getAttribute("gConverSationTitle"));
                        messageChat.teamOrUserId = guestUserId;
                    } else {
                        messageChat.avatar = String.valueOf(conversation.getAttribute("mConverSationImg"));
                        messageChat.converTitle = String.valueOf(conversation.getAttribute("mConverSationTitle"));
                        messageChat.teamOrUserId = masterUserId;
                    }
                }
            } else if ("teamChat".equals(chatType)) {
                messageChat.type = "teamChat";
                messageChat.avatar = String.valueOf(conversation.getAttribute("converSationImg"));
                messageChat.converTitle = String.valueOf(conversation.getAttribute("converSationTitle"));
                messageChat.teamOrUserId = String.valueOf(conversation.getAttribute("converSationExt"));
            } else if ("systemChat".equals(chatType)) {
                messageChat.type = "systemChat";
                messageChat.avatar = String.valueOf(conversation.getAttribute("converSationImg"));
                messageChat.converTitle = String.valueOf(conversation.getAttribute("converSationTitle"));
                messageChat.teamOrUserId = String.valueOf(conversation.getAttribute("converSationExt"));

            } else if ("sparringChat".equals(chatType)) {
                messageChat.type = "sparringChat";
                messageChat.avatar = String.valueOf(conversation.getAttribute("converSationImg"));
                messageChat.converTitle = String.valueOf(conversation.getAttribute("converSationTitle"));
                messageChat.teamOrUserId = String.valueOf(conversation.getAttribute("converSationExt"));
                Log.i(TAG, "-----------saveChat(), MESSAGE_SPARRING_CHAT" + message.getContent() + ",teamOrUserId: " + messageChat.teamOrUserId);
            }
            Log.i(TAG, "-----------saveChat(), onMessage" + message.getContent() + ",conversation, chatItem: " + messageChat.toString());
            messageChat.messageContent = messageContent;
            // The row carries an unread count of one for this single message.
            messageChat.unreadCount = 1;//未读消息

            // The chat row is written first; order messages of gotoType 3, 4 and 5 are also
            // written to order storage after it.
            MessageDataUtil.saveChatMessage(messageChat);
            if (gototype == 3 || gototype == 4 || gototype == 5) {

                OrderMessageUtil.saveOrderMessage(messageChat);
            }
        }
        Log.i(TAG,"no need to save  converSationType=" + chatType);
    }
    /**
     * 保存聊天的数据
     *
     * @param conversation
     */
    public void saveMessageDetail(final AVIMMessage message, AVIMConversation conversation) {
        Log.i(TAG, "----saveMessageDetail()-----------------");
        // Storage runs on a thread of its own, so the method returns at once and the caller gets
        // no signal of completion or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageDataUtil.saveMessage(message, conversation);
            }
        }).start();
    }

    /**
     * 处理接收到的消息 保存消息
     * 并发送通知
     * @param message .
     * @param client .
     */
    private void handleMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        if (message.getContent() != null) {
            Log.i(TAG,"------------------------handleMessage()------------,message: " + message.getContent().toString());
        }
        try {
            // Id of the current user, compared first with the receiving client and then with the
            // sender.
            String clientID = UserDataHelper.getCurrentUserInfo().getUserId();

            // A message delivered to a client whose id differs from the current user's is dropped
            // and that client is closed, so nothing is saved, posted or shown.
            if (client.getClientId().equals(clientID)) {
                // Saving comes before the sender check, so the user's own messages are also stored
                // in the conversation list.
                saveChat(message, conversation);

                // 此处判断是否为自己发的消息
                if (!message.getFrom().equals(clientID)) {
                    // Only messages from other users reach this point; the event is posted before
                    // any notification is built, and it is posted even when notifications are off.
                    sendEvent(message, conversation);

                    String converType = String.valueOf(conversation.getAttribute("converSationType"));
                    Log.i(TAG, "handleMessage(), converType: " + converType + ", conversation: " + conversation.toString());
                    // The notification gate is checked per conversation id. Each branch also
                    // requires the current user to be a member of the conversation, and system
                    // chats reuse the sparring notification builder.
                    if (NotificationUtils.isShowNotification(conversation.getConversationId())) {
                        if ("privateChat".equals(converType) && conversation.getMembers().contains(clientID)) {
                            sendPrivateChatNotification(message, conversation);
                        } else if ("teamChat".equals(converType) && conversation.getMembers().contains(clientID)) {
                            sendTeamNotification(message, conversation);

                        } else if ("sparringChat".equals(converType) && conversation.getMembers().contains(clientID)) {
                            sendSparringNotification(message, conversation);
                        } else if ("systemChat".equals(converType) && conversation.getMembers().contains(clientID)) {
                            sendSparringNotification(message, conversation);
                        }
                    }
                } else {
                    Log.i(TAG,"received message but not mine: " + message.toString());
                }
            } else {
                client.close(null);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.i(TAG,"IllegalStateException occurred in MessageHandler. client closed.");
            client.close(null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"unknown exception occurred in MessageHandler");
        }
    }

    /**
     * 发送事件，通知当前界面改变
     *
     * @param message
     */
    private void sendEvent(AVIMMessage message, AVIMConversation conversation) {
        Log.i(TAG, "------------------sendEvent----------------");
        // A sticky post keeps the latest PushMessageEvent in the bus, so subscribers that register
        // later still receive it.
        EventBus.getDefault().postSticky(new PushMessageEvent(message, conversation));
    }


    /**
     * Builds a team notification titled with the conversation title and opening TeamChatActivity
     * for the team in converSationExt. Order messages (gotoType 3 to 5) and styles 100 and 9 raise
     * no notification, and empty content gives an empty body.
     */
    private void sendTeamNotification(AVIMMessage message, AVIMConversation conversation) {
        String notificationContent = "";
        String notificationTitle = String.valueOf(conversation.getAttribute("converSationTitle"));
        if (!TextUtils.isEmpty(message.getContent())) {
            MessageContent messageContent = JSON.parseObject(message.getContent(), MessageContent.class);
            int gototype = -1;
            if (!TextUtils.isEmpty(messageContent.gotoType)) {
                // As in saveChat, a non-numeric gotoType throws here and is caught in
                // handleMessage.
                gototype = Integer.valueOf(messageContent.gotoType);
            }
            if (gototype == 3 || gototype == 4 || gototype == 5) {
                return;
            }
            if (messageContent.style == 100 || messageContent.style == 9) {
                return;
            }
            notificationContent = messageContent.msg;
        }
        String teamId = String.valueOf(conversation.getAttribute("converSationExt"));
        Intent intent = new Intent(context, TeamChatActivity.class);
        if (!TextUtils.isEmpty(teamId)) {
            intent.putExtra("teamId", teamId);
            NotificationUtils.showTeamChatMessage(context, teamId, notificationTitle, notificationContent, null, intent);
        }

    }

    /**
     * Builds a private-chat notification showing the other participant's name and avatar. The
     * content is parsed once for the body and again for gotoType; gotoType 10 opens
     * AccurateFriendActivity, and anything else opens SingleChatActivity with the other
     * participant.
     */
    private void sendPrivateChatNotification(AVIMMessage message, final AVIMConversation conversation) {
        String content = "";
        String avatarUrl = null;
        String userId = null;
        String converTitle = null;
        // -100 stands for "no gotoType", so a message without one takes the branch that opens the
        // private chat.
        int gototype = -100;
        if (!TextUtils.isEmpty(message.getContent())) {
            MessageContent messageContent = JSON.parseObject(message.getContent(), MessageContent.class);
            content = messageContent.msg;
        }
        String masterUserId = String.valueOf(conversation.getAttribute("mUserId"));
        String guestUserId = String.valueOf(conversation.getAttribute("gUserId"));
        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        // Without a current user id, avatar, title and user id stay null, and the notification is
        // built with them as null.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            // 显示对方的头像和名字
            if (userInfo.getUserId().equals(masterUserId)) {
                avatarUrl = String.valueOf(conversation.getAttribute("gConverSationImg"));
                converTitle = String.valueOf(conversation.getAttribute("gConverSationTitle"));
                userId = guestUserId;
            } else {
                avatarUrl = String.valueOf(conversation.getAttribute("mConverSationImg"));
                converTitle = String.valueOf(conversation.getAttribute("mConverSationTitle"));
                userId = masterUserId;
            }
        }
        // Copied into a final local so it can be passed to each notification call below.
        final String title = converTitle;
        if (!TextUtils.isEmpty(message.getContent())) {
            MessageContent messageContent = JSON.parseObject(message.getContent(), MessageContent.class);
            if (!TextUtils.isEmpty(messageContent.gotoType))
                gototype = Integer.valueOf(messageContent.gotoType);
        }

        // gotoType 10 opens AccurateFriendActivity with no extras, so only the notification text
        // carries who sent the message.
        if (gototype == 10) {
            final Intent intent = new Intent(context, AccurateFriendActivity.class);
            if(StringUtils.isHttp(avatarUrl)) {
                String avatarLoadUrl = ImageUtil.makeLargeAvatarImageUrl(avatarUrl);
                // loadImageSync blocks the calling thread until the large avatar is loaded or
                // fails; a null result means failure, and the notification is then shown without
                // an icon.
                Bitmap iconBmp = ImageLoader.getInstance().loadImageSync(avatarLoadUrl);
                if (iconBmp == null) {
                    NotificationUtils.showPrivateChatNotification(context,userId,title, content,null,intent,null);
                } else {
                    NotificationUtils.showPrivateChatNotification(context,userId, title, content,null,intent,iconBmp);
                }
            } else {
                NotificationUtils.showPrivateChatNotification(context,userId,title, content,null,intent,null);
            }

        } else {
            //点击的时候，跳转进入私聊
            final Intent intent = new Intent(context, SingleChatActivity.class);
            // The other participant is packed as a User extra so the private chat screen can open
            // on tapping the notification; the nickname is the conversation title chosen above.
            User user = new User();
            user.setId(userId);
            user.setAvatar(avatarUrl);
            user.setNickName(converTitle);
            intent.putExtra("wang.kaihei.app.chat_to_user", user);
            if(StringUtils.isHttp(avatarUrl)) {
                String avatarLoadUrl = ImageUtil.makeLargeAvatarImageUrl(avatarUrl);
                Bitmap iconBmp = ImageLoader.getInstance().loadImageSync(avatarLoadUrl);
                if (iconBmp == null) {
                    NotificationUtils.showPrivateChatNotification(context,userId,title, content,null,intent,null);
                } else {
                    NotificationUtils.showPrivateChatNotification(context,userId, title, content,null,intent,iconBmp);
                }
            } else {
                NotificationUtils.showPrivateChatNotification(context,userId,title, content,null,intent,null);
            }
        }
    }

    /**
     * 陪练和系统会话的通知
     * @param message
     * @param conversation
     */
    private void sendSparringNotification(AVIMMessage message, AVIMConversation conversation) {
        // Builds notifications for sparring and system chats, titled with the conversation title.
        // Only gotoTypes 3, 4, 5 and -1 raise one, and each of them also acts on the open screen
        // when the app is in the foreground; a message without gotoType (-100) or with any other
        // value shows nothing.
        String notificationTitle = String.valueOf(conversation.getAttribute("converSationTitle"));
        if (!TextUtils.isEmpty(message.getContent())) {
            MessageContent messageContent = JSON.parseObject(message.getContent(), MessageContent.class);

            int gototype = -100;
            String gotoInfo = null;
            if (!TextUtils.isEmpty(messageContent.gotoType)) {
                gototype = Integer.valueOf(messageContent.gotoType);
                // gotoInfo is read only when gotoType is present, so it stays null whenever
                // gotoType is missing.
                gotoInfo = messageContent.gotoInfo;
            }
            // -1 here must be sent explicitly as the gotoType "-1"; a missing gotoType becomes
            // -100 and is skipped.
            if (gototype == 3 || gototype == 4 || gototype == 5 || gototype == -1) {
                String notificationContent = messageContent.msg;

                // The notification is keyed by converSationExt, the same way team notifications
                // are.
                String teamId = String.valueOf(conversation.getAttribute("converSationExt"));
                Intent intent = null;
                // gotoType 3: if the order detail screen is on top and the message names an order,
                // PushAcceptOrderEvent tells it to update. The notification then opens the order
                // detail screen, with the order id when one is given.
                if (gototype == 3) {
                    String yuedanId = JsonUtil.getJsonValue(gotoInfo, "orderId");
                    if (!AppUtil.isAppIsInBackground(context)) {
                        Activity topActivity = ActivityStack.topActivity();
                        if (topActivity instanceof OrderDetailActivity) {
                            if(!TextUtils.isEmpty(yuedanId)) {
                                EventBus.getDefault().post(new PushAcceptOrderEvent());
                            }
                        }
                    }
                    intent = new Intent(context, OrderDetailActivity.class);
                    if(!TextUtils.isEmpty(yuedanId)) {
                        intent.putExtra("orderId", yuedanId);
                    }
                } else if (gototype == 4) {
                    // gotoType 4: refreshes the order list when it is on top, then builds a
                    // notification that opens the order detail screen for the given order.
                    if (!AppUtil.isAppIsInBackground(context)) {
                        Activity topActivity = ActivityStack.topActivity();
                        if (topActivity instanceof OrderRecordActivity) {
                            // 在订单列表时刷新
                            EventBus.getDefault().post(new RefreshOrderEvent());
                        }
                    }
                    intent = new Intent(context, OrderDetailActivity.class);
                    String yuedanId = JsonUtil.getJsonValue(gotoInfo, "orderId");
                    if(!TextUtils.isEmpty(yuedanId)) {
                        intent.putExtra("orderId", yuedanId);
                    }

                } else if (gototype == 5) {
                    // gotoType 5: when the order detail screen on top is showing
                    // GirlSpanInfoFragment, a fresh detail screen for the order is started and
                    // PushOrderEstablishEvent is posted. The notification intent carries no order
                    // id.
                    if (!AppUtil.isAppIsInBackground(context)) {
                        Activity topActivity = ActivityStack.topActivity();
                        if (topActivity instanceof OrderDetailActivity) {
                            if (showsGirlSpanInfo((OrderDetailActivity) topActivity)) {
                                String yuedanId = JsonUtil.getJsonValue(gotoInfo, "orderId");
                                Intent detailIntent = new Intent(context, OrderDetailActivity.class);
                                detailIntent.putExtra("orderId", yuedanId);
                                context.startActivity(detailIntent);
                                EventBus.getDefault().post(new PushOrderEstablishEvent());
                            }
                        }
                    }
                    intent = new Intent(context, OrderDetailActivity.class);
                } else if (gototype == -1) {
                    // gotoType -1: when the order list is on top, it is refreshed and, if gotoInfo
                    // has "order_id" (a different key from the "orderId" used above), the sparring
                    // chat for that order is opened.
                    if (!AppUtil.isAppIsInBackground(context)) {
                        Activity topActivity = ActivityStack.topActivity();
                        if (topActivity instanceof OrderRecordActivity) {
                            // 统一刷新一次订单
                            EventBus.getDefault().post(new RefreshOrderEvent());
                            String orderId = JsonUtil.getJsonValue(gotoInfo, "order_id");
                            if (!TextUtils.isEmpty(orderId)) {
                                Intent sparringIntent = new Intent(context, SparringChatActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("spa_order_id", orderId);
                                sparringIntent.putExtras(bundle);
                                context.startActivity(sparringIntent);
                            }
                        }
                    }
                    intent = new Intent(context, OrderDetailActivity.class);
                }

                // Each of the four handled gotoTypes sets an intent, so every message reaching
                // this point gets a notification.
                if (intent != null) {
                    NotificationUtils.showTeamChatMessage(context, teamId, notificationTitle, notificationContent, null, intent);
                }
            }
        }
    }

    /**
     * Scans the fragments in the activity's support fragment manager and returns true as soon as
     * one is a GirlSpanInfoFragment, or false when none is.
     */
    private static boolean showsGirlSpanInfo(OrderDetailActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GirlSpanInfoFragment) return true;
        }
        return false;
    }
}
