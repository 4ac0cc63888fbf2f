/*
 * Keeps a second cache of ChatUserInfo entries, stored as one JSON array under its own key in the
 * same preference file that ChatUserInfoUtil uses. Adding an entry rewrites the whole list, either
 * appending a new id or replacing only the nickname and avatar of a matching entry. Lookups match
 * on the entry's userId field.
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

public class GroupAvatarUtil {
    private static final String PREFERENCE_NAME = "khw_config";
    private static final String SAVED_GROUP_AVATAR_LIST = "SAVED_GROUP_AVATAR_LIST";

    /**
     * 保存单个群头像列表
     *
     * @param chatUserInfo
     */
    public static void addChatUserInfo(Context context, ChatUserInfo chatUserInfo) {
        List<ChatUserInfo> chatUserInfoList = getAllChatUserInfo(context);
        if (chatUserInfoList == null) {
            chatUserInfoList = new ArrayList<>();
        }

        // Parses the stored list again only to learn whether the id exists; the update below
        // changes the list fetched first.
        ChatUserInfo existChatUserInfo = getChatUserInfoById(context, chatUserInfo.getUserId());
        if (existChatUserInfo == null) {
            chatUserInfoList.add(chatUserInfo);
        } else {
            for (ChatUserInfo item : chatUserInfoList) {
                // Stored entries must have non-null ids, as equals is called on each one. Unlike
                // ChatUserInfoUtil, the level and isMentor of an existing entry are left as
                // stored.
                if (item.getUserId().equals(chatUserInfo.getUserId())) {
                    item.setNickname(chatUserInfo.getNickname());
                    item.setAvatar(chatUserInfo.getAvatar());
                }
            }
        }
        writeToSharePref(context, SAVED_GROUP_AVATAR_LIST, JSON.toJSONString(chatUserInfoList));
    }

    /**
     * 获取本地保存的所有ChatUserInfo
     *
     * @return
     */
    public static List<ChatUserInfo> getAllChatUserInfo(Context context) {
        List<ChatUserInfo> chatUserInfoList = new ArrayList<>();
        String savedChatUserJson = readString(context, SAVED_GROUP_AVATAR_LIST);
        if (!TextUtils.isEmpty(savedChatUserJson)) {
            // Empty list when nothing is stored; null if the stored text is not a valid array.
            // addChatUserInfo then starts a new list, so a bad stored string is replaced by a list
            // holding only the new entry.
            chatUserInfoList = parseArray(ChatUserInfo.class, savedChatUserJson);
        }
        return chatUserInfoList;
    }

    /**
     * 根据groupId获取相应的聊天缓存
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
                // Only fastjson's JSONException is caught; it is printed and null is returned.
                list = JSON.parseArray(json, model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
