package wang.kaihei.app.chat.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.chat.event.MessageChat;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.utils.log.LogUtils;

/**
 * 存放本地的消息
 * 1. 保存消息
 * 2， 获取消息
 * 3， 删除消息
 */
public class OrderMessageUtil {
    private final static String TAG = "OrderDataUtil";
    private static final String KAIHEIDASHI_FILE_NAME = "kaiheidashi_file_name";
    //本地存储订单的key
    public static final String KAIHEIDASHI_ORDER = "kaiheidashi_order" + UserDataHelper.getCurrentUserInfo().getUserId();

    /**
     * 保存聊天的数据
     *
     * @param conversation
     */
    public static void saveMessage(AVIMMessage message, AVIMConversation conversation) {
        String convId = conversation.getConversationId();
        MessageChat messageChat = new MessageChat();
        messageChat.messageId = message.getMessageId();
        messageChat.timestamp = message.getTimestamp();
        // 获取到messageContent
        MessageContent messageContent;
        if (!TextUtils.isEmpty(message.getContent())) {
            LogUtils.e("orderMsgTag","messageContent=" + message.getContent());
            messageContent = JSON.parseObject(message.getContent(), MessageContent.class);
            messageChat.converSubTitle = messageContent.msg;
            messageChat.messageContent = messageContent;
            messageChat.convId = conversation.getConversationId();
            messageChat.unreadCount = 1;
            messageChat.teamOrUserId = messageContent.sendUid;

            saveOrderMessage(messageChat);
        } else {
            LogUtils.e(TAG,"------------messageContent =null");
        }
    }

    /**
     * 保存聊天到文件中
     *
     * @param chatItem
     */
    public static void saveOrderMessage(MessageChat chatItem) {
        if (UserDataHelper.getCurrentUserInfo().getUserId() != null) {
            List<MessageChat> messageChats = getOrderMessage();
            messageChats.add(0, chatItem); // 新消息放在最前面
            String chatJson = JSON.toJSONString(messageChats);
            LogUtils.e(TAG, " save message" + chatJson);

            SharedPreferences sharedPreferences = KaiheiApplication.getInstance().getSharedPreferences(KAIHEIDASHI_FILE_NAME,
                    Context.MODE_PRIVATE);
            sharedPreferences.edit().putString(KAIHEIDASHI_ORDER, chatJson).commit();
            // 更新未读数
            EventBus.getDefault().post(new UpdateUnreadEvent());
        }

    }

    /**
     * 获取文件中的聊天数据
     *
     * @return
     */
    public static List<MessageChat> getOrderMessage() {
        List<MessageChat> chats = new ArrayList<>();

        if (UserDataHelper.getCurrentUserInfo().getUserId() != null) {
            SharedPreferences sharedPreferences = KaiheiApplication.getInstance().getSharedPreferences(KAIHEIDASHI_FILE_NAME,
                    Context.MODE_PRIVATE);
            String chatJson = sharedPreferences.getString(KAIHEIDASHI_ORDER, "");
            LogUtils.e(chatJson);
            if (!TextUtils.isEmpty(chatJson)) {
                chats = JSON.parseArray(chatJson, MessageChat.class);
            }
            LogUtils.e(TAG, JSON.toJSONString(chats));
        }
        return chats;
    }

    /**
     * 按messageId删除一条订单消息
     * @param messageId
     */
    public static void deleteMessageByConvId(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            List<MessageChat> messageChats = getOrderMessage();
            int deleteIndex = -1;
            if (messageChats.size() > 0) {
                for (int i = 0; i < messageChats.size(); i++) {
                    if (messageChats.get(i).messageId.equals(messageId)) {
                        deleteIndex = i;
                        break;
                    }
                }
            }
            if (deleteIndex != -1) {
                messageChats.remove(deleteIndex);
                String chatJson = JSON.toJSONString(messageChats);
                LogUtils.e(TAG, " save message" + chatJson);

                SharedPreferences sharedPreferences = KaiheiApplication.getInstance().getSharedPreferences(KAIHEIDASHI_FILE_NAME,
                        Context.MODE_PRIVATE);
                sharedPreferences.edit().putString(KAIHEIDASHI_ORDER, chatJson).commit();
                // 更新未读数
                EventBus.getDefault().post(new UpdateUnreadEvent());
            }

        }

    }


    /**
     * Clears unreadCount on the first entry with this messageId. The list is rewritten and
     * UpdateUnreadEvent posted even when nothing matches.
     */
    public static void resetUnreadItem(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            List<MessageChat> messageChats = getOrderMessage();
            if (messageChats.size() > 0) {
                for (int i = 0; i < messageChats.size(); i++) {
                    if (messageChats.get(i).messageId.equals(messageId)) {
                        messageChats.get(i).unreadCount = 0;
                        break;
                    }
                }
            }
            String chatJson = JSON.toJSONString(messageChats);
            LogUtils.e(TAG, " save message" + chatJson);

            SharedPreferences sharedPreferences = KaiheiApplication.getInstance().getSharedPreferences(KAIHEIDASHI_FILE_NAME,
                    Context.MODE_PRIVATE);
            sharedPreferences.edit().putString(KAIHEIDASHI_ORDER, chatJson).commit();
            // 更新未读数
            EventBus.getDefault().post(new UpdateUnreadEvent());
        }
    }
}
