/*
 * Caches chat user profiles as one JSON array string under a single key in the app's private
 * preference file. Each add reads and parses the whole list, then either appends the profile or
 * updates the entry with the same userId, and writes the whole list back. Lookups parse the stored
 * string again on every call.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.hyphenate.easeui.model.ChatUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatUserInfoUtil {
    /**
     * GroupAvatarUtil uses the same file name, and the two stay apart only by their different
     * keys.
     */
    private static final String PREFERENCE_NAME = "khw_config";
    private static final String SAVED_CHAT_USERINOF_LIST = "SAVED_CHAT_USERINOF_LIST";

    /**
     * 保存单个ChatUserInfo对象
     *
     * @param chatUserInfo
     */
    public static void addChatUserInfo(Context context, ChatUserInfo chatUserInfo) {
        List<ChatUserInfo> chatUserInfoList = getAllChatUserInfo(context);
        if (chatUserInfoList == null) {
            chatUserInfoList = new ArrayList<>();
        }

        // This lookup parses the stored list a second time. The loop below updates the first copy,
        // which is the one written back.
        ChatUserInfo existChatUserInfo = getChatUserInfoById(context, chatUserInfo.getUserId());
        if (existChatUserInfo == null) {
            chatUserInfoList.add(chatUserInfo);
        } else {
            for (ChatUserInfo item : chatUserInfoList) {
                // Every stored entry needs a non-null userId here, since equals is called on the
                // stored id.
                if (item.getUserId().equals(chatUserInfo.getUserId())) {
                    item.setNickname(chatUserInfo.getNickname());
                    item.setAvatar(chatUserInfo.getAvatar());
                    item.setLevel(chatUserInfo.getLevel());
                    // An empty incoming isMentor keeps the stored one. Updating stored {userId
                    // "7", isMentor "1"} with isMentor "" leaves "1", while nickname, avatar and
                    // level are replaced even when null.
                    if(!TextUtils.isEmpty(chatUserInfo.getIsMentor())){
                        item.setIsMentor(chatUserInfo.getIsMentor());
                    }
                }
            }
        }
        writeToSharePref(context, SAVED_CHAT_USERINOF_LIST, JSON.toJSONString(chatUserInfoList));
    }

    /**
     * 获取本地保存的所有ChatUserInfo
     *
     * @return
     */
    public static List<ChatUserInfo> getAllChatUserInfo(Context context) {
        List<ChatUserInfo> chatUserInfoList = new ArrayList<>();
        String savedChatUserJson = readString(context, SAVED_CHAT_USERINOF_LIST);
        if (!TextUtils.isEmpty(savedChatUserJson)) {
            // Returns an empty list when nothing is saved, but null when the saved text fails to
            // parse, so callers must check for null.
            chatUserInfoList = parseArray(ChatUserInfo.class, savedChatUserJson);
        }
        return chatUserInfoList;
    }

    /**
     * 根据userId获取相应的聊天缓存
     *
     * @param context
     * @param userId
     * @return
     */
    public static ChatUserInfo getChatUserInfoById(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        List<ChatUserInfo> chatUserInfoList = getAllChatUserInfo(context);
        if (chatUserInfoList != null) {
            for (ChatUserInfo chatUserInfo : chatUserInfoList) {
                if (userId.equals(chatUserInfo.getUserId())) {
                    return chatUserInfo;
                }
            }
        }
        return null;
    }

    public static void writeToSharePref(Context context, String key, String value) {
        SharedPreferences setting = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a readString right after sees the new value.
        editor.apply();
    }

    public static String readString(Context context, String key) {
        SharedPreferences setting = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return setting.getString(key, null);
    }

    /**
     * 解析列表
     */
    public static <M> List<M> parseArray(Class<M> model, String json) {
        List<M> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = JSON.parseArray(json, model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
