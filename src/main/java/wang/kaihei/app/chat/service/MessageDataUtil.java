/*
 * Persists chat data in one private shared-preferences file: the conversation list under a key
 * ending in the current user id, and each conversation's message contents under a key built from
 * its conversation id. Every read parses fastjson JSON, and every write re-serializes the whole
 * list and commits synchronously. Changes to the conversation list go through saveSP, which also
 * posts an UpdateUnreadEvent on the default EventBus; saveMessage writes its key directly and
 * posts nothing.
 */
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

import wang.kaihei.app.chat.event.MessageChat;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * 本地消息存储: the conversation list (one MessageChat per conversation, newest first) and the
 * messages of each conversation, kept per user in shared preferences.
 */
public class MessageDataUtil {
    private static final String FILE_NAME = "kaiheidashi_file_name";
    private static final String CHAT_KEY = "kaiheidashi_chat";
    private static final String DETAIL_KEY = "kaiheidashi_msg_";

    private static SharedPreferences sp() {
        return KaiheiApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Key of the conversation list of the current user. */
    public static String getMessageDataKey() {
        // The user id is appended as is, so user 42 reads and writes kaiheidashi_chat42, and the
        // lists of different users never mix.
        return CHAT_KEY + KaiheiApplication.getInstance().getUserInfoDataModel().userId;
    }

    public static void saveSP(String key, String value) {
        // commit finishes the write before the event is posted, so subscribers that reload the
        // list see the new data.
        sp().edit().putString(key, value).commit();
        EventBus.getDefault().post(new UpdateUnreadEvent());
    }

    public static List<MessageChat> getChatMessage() {
        List<MessageChat> chats = null;
        String json = sp().getString(getMessageDataKey(), "");
        if (!TextUtils.isEmpty(json)) {
            chats = JSON.parseArray(json, MessageChat.class);
        }
        // Callers always get a mutable list, empty when nothing is stored, so they can add or
        // remove without a null check.
        return chats != null ? chats : new ArrayList<MessageChat>();
    }

    /**
     * Puts the item at the top of the conversation list; an item of the same conversation is
     * replaced and its unread count carried over.
     */
    public static void saveChatMessage(MessageChat chatItem) {
        // Only the first matching entry is merged and removed because of the break; its unread
        // count is added to the new item's count, e.g. stored 3 plus incoming 1 saves 4, and the
        // item moves to index 0.
        List<MessageChat> chats = getChatMessage();
        for (int i = 0; i < chats.size(); i++) {
            if (TextUtils.equals(chats.get(i).convId, chatItem.convId)) {
                chatItem.unreadCount += chats.get(i).unreadCount;
                chats.remove(i);
                break;
            }
        }
        chats.add(0, chatItem);
        saveSP(getMessageDataKey(), JSON.toJSONString(chats));
    }

    /** Appends a message to the stored messages of its conversation. */
    public static synchronized void saveMessage(AVIMMessage message, AVIMConversation conversation) {
        String key = DETAIL_KEY + conversation.getConversationId();
        List<String> messages = null;
        String json = sp().getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            messages = JSON.parseArray(json, String.class);
        }
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // Only the message content string is kept; sender and timestamp are not stored with it.
        messages.add(message.getContent());
        sp().edit().putString(key, JSON.toJSONString(messages)).commit();
    }

    /** Removes a conversation from the list together with its stored messages. */
    public static void deleteMessageByConvId(String convId) {
        // An empty or null id leaves storage untouched and posts no event.
        if (TextUtils.isEmpty(convId)) {
            return;
        }
        List<MessageChat> chats = getChatMessage();
        // The loop walks backwards so a removal does not shift indices still to be visited, and
        // every entry with this id is removed, not just the first.
        for (int i = chats.size() - 1; i >= 0; i--) {
            if (convId.equals(chats.get(i).convId)) {
                chats.remove(i);
            }
        }
        // The message key is dropped first; the list is saved afterwards through saveSP, which
        // posts the unread event.
        sp().edit().remove(DETAIL_KEY + convId).commit();
        saveSP(getMessageDataKey(), JSON.toJSONString(chats));
    }

    public static void resetUnreadItem(String convId) {
        updateUnread(convId, true);
    }

    public static void minusConvUnreadCount(String convId) {
        updateUnread(convId, false);
    }

    /**
     * Reset sets the count to 0; otherwise it drops by one and is clamped, so 1 becomes 0 and 0
     * stays 0. Every entry with the id is updated, and the list is saved and the event posted even
     * when no entry matches.
     */
    private static void updateUnread(String convId, boolean reset) {
        if (TextUtils.isEmpty(convId)) {
            return;
        }
        List<MessageChat> chats = getChatMessage();
        for (MessageChat chat : chats) {
            if (convId.equals(chat.convId)) {
                chat.unreadCount = reset ? 0 : Math.max(0, chat.unreadCount - 1);
            }
        }
        saveSP(getMessageDataKey(), JSON.toJSONString(chats));
    }
}
