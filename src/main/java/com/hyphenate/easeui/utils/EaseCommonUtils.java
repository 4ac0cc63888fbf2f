/*
 * Stateless static helpers for the chat screens. They read one value out of JSON text, format a
 * message time as a relative label, map the fragment's int chat type to the client's conversation
 * type, and turn a message into a one-line digest.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the chat UI: JSON attribute values, date labels, conversation types and message
 * digests.
 */
public class EaseCommonUtils {

    /** The value of key in a JSON object text as a string, or null when absent or not JSON. */
    public static String getJsonValue(String json, String key) {
        // Empty or null JSON text, or a null key, gives null before any parsing.
        if (TextUtils.isEmpty(json) || key == null) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            // Text that parses to no object gives null; a parse failure is caught below and also
            // gives null.
            return object == null ? null : object.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /** "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String displayDateAndTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        // Yesterday is computed on a copy of now, so year ends work: on January 1, a time on
        // December 31 of the previous year gives 昨天 HH:mm.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // The yesterday check comes before the year check, since it is the only case that may
        // cross years.
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            // Other days of the current year, including later dates in the same year, use month
            // and day.
            pattern = "MM-dd HH:mm";
        }
        // A new formatter on each call keeps the method free of shared state; Locale.CHINA fixes
        // the formatting locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        // Any value other than group or chat room, single included, maps to a one-to-one chat.
        return EMConversation.EMConversationType.Chat;
    }

    /** One-line text of a message for lists and notifications. */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                // The text itself, or empty when the body is not a text body.
                return message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                // Other message types give an empty digest.
                return "";
        }
    }
}
