/*
 * Stores chat conversations and their messages in a local SQLite database through KJDB, and
 * answers queries over them. getDB hands out one shared database per application context.
 * saveConversationAndMessage writes the conversation row before the message row.
 * retrieveLastMessage and ignoreConversation read the message_record table with raw SQL, and
 * deleteConversation removes both kinds of row. Values placed inside SQL string literals go
 * through sqlEscape.
 */
package wang.kaihei.app.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.database.DbModel;

import wang.kaihei.app.AppConfig;

public class DBHelper {

    /**
     * Keyed by application context, so callers passing different activities still share one
     * database object.
     */
    private static HashMap<Context, KJDB> dbCache = new HashMap<Context, KJDB>();

    /**
     * Synchronized so that two threads asking at once cannot each create and cache their own
     * database.
     */
    public synchronized static KJDB getDB(Context ctx) {
        ctx = ctx.getApplicationContext();

        KJDB db = dbCache.get(ctx);
        if (db == null) {
            db = KJDB.create(ctx, "conv.db", false);
            dbCache.put(ctx, db);
        }

        return db;
    }

    /**
     * Creates or refreshes the conversation row from the live conversation's attributes and stamps
     * it with the message time. Only then does it save the message, so the record's conversation
     * link refers to a stored row.
     */
    public static void saveConversationAndMessage(KJDB db, AVIMMessage msg, AVIMConversation c) {
        Conversation convObj = db.findById(c.getConversationId(), Conversation.class);
        String selfUid = AppConfig.getLoginId();

        if (convObj == null) {
            convObj = new Conversation();
            convObj.setId(c.getConversationId());
            convObj.setOwnerUid(selfUid);

            if ("privateChat".equals(c.getAttribute("conversationType"))) {
                Object fromUid = c.getAttribute("fromUid");
                Object toUid = c.getAttribute("toUid");

                // The chat is named after the other side: the sender's details when the login user
                // is the receiver, the receiver's when the login user is the sender. If the login
                // user is neither, these fields stay unset.
                if (selfUid.equals(toUid)) {
                    convObj.setTeamOrUid(String.valueOf(fromUid));
                    convObj.setName(String.valueOf(c.getAttribute("fromNickname")));
                    convObj.setAvatar(String.valueOf(c.getAttribute("fromAvatar")));

                } else if (selfUid.equals(fromUid)) {
                    convObj.setTeamOrUid(String.valueOf(toUid));
                    convObj.setName(String.valueOf(c.getAttribute("toNickname")));
                    convObj.setAvatar(String.valueOf(c.getAttribute("toAvatar")));
                }

                convObj.setType("privateChat");
            } else {
                convObj.setType("teamChat");

                Object teamId = c.getAttribute("teamId");
                // An absent or empty teamId falls back to the conversation's name as the team key.
                if (teamId != null && teamId.toString().length() > 0) {
                    convObj.setTeamOrUid(teamId.toString());
                } else {
                    convObj.setTeamOrUid(c.getName());
                }

                convObj.setName(String.valueOf(c.getAttribute("captainName")));
                convObj.setAvatar(String.valueOf(c.getAttribute("avatar")));
            }

            convObj.setUpdateAt(msg.getTimestamp());
            db.save(convObj);
        } else {
            // 更新名称和头像
            if ("privateChat".equals(c.getAttribute("conversationType"))) {
                Object fromUid = c.getAttribute("fromUid");
                Object toUid = c.getAttribute("toUid");

                if (selfUid.equals(toUid)) {
                    convObj.setName(String.valueOf(c.getAttribute("fromNickname")));
                    convObj.setAvatar(String.valueOf(c.getAttribute("fromAvatar")));

                } else if (selfUid.equals(fromUid)) {
                    convObj.setName(String.valueOf(c.getAttribute("toNickname")));
                    convObj.setAvatar(String.valueOf(c.getAttribute("toAvatar")));
                }
            } else if ("teamChat".equals(c.getAttribute("conversationType"))) {
                // Unlike the insert branch, a type other than privateChat or teamChat leaves the
                // name and avatar untouched. An empty teamId here keeps the stored team key.
                Object teamId = c.getAttribute("teamId");
                if (teamId != null && teamId.toString().length() > 0) {
                    convObj.setTeamOrUid(teamId.toString());
                }
                convObj.setName(String.valueOf(c.getAttribute("captainName")));
                convObj.setAvatar(String.valueOf(c.getAttribute("avatar")));
            }

            convObj.setUpdateAt(msg.getTimestamp());
            db.update(convObj);
        }

        // 再保存消息
        MessageRecord mr = new MessageRecord();
        mr.setId(msg.getMessageId());
        mr.setConv(convObj);
        mr.setFromUid(msg.getFrom());
        mr.setTimestamp(msg.getTimestamp());
        mr.setContent(msg.getContent());

        // Text messages are stored as chat and all others as oper; retrieveLastMessage reads the
        // content differently for each.
        if (msg instanceof AVIMTextMessage) {
            mr.setType("chat");
        } else {
            mr.setType("oper");
        }

        try {
            db.save(mr);
        } catch (Exception e) {
            db.update(mr); // 保存失败（如已存在）则改为更新
        }
    }

    /**
     * Messages go first, matched by their convId column, then the conversation row is removed by
     * its id.
     */
    public static void deleteConversation(KJDB db, String convId) {
        db.deleteByWhere(MessageRecord.class, "convId='" + sqlEscape(convId) + "'");
        db.deleteById(Conversation.class, convId);
    }

    /**
     * Maps each conversation id to the text of its newest message, using two queries. Any
     * exception is printed, and the entries gathered so far are returned.
     */
    public static Map<String, String> retrieveLastMessage(KJDB db) {
        Map<String, String> convId2Msg = new HashMap<String, String>();

        try {
            // 查询每个会话最后一条消息的 id
            List<DbModel> idList = db.findDbModelListBySQL("select max(timestamp) maxTs, id from message_record group by convId");

            // The grouped query relies on SQLite taking the bare id column from the row that holds
            // max(timestamp).
            String msgIds = "(";
            for (DbModel model : idList) {
                String msgId = model.getString("id");
                msgIds += "'" + sqlEscape(msgId) + "',";
            }

            // Drops the trailing comma, turning ('m1','m2', into ('m1','m2').
            msgIds = msgIds.substring(0, msgIds.length() - 1) + ")";

            List<DbModel> msgList = db.findDbModelListBySQL("select type,convId,content from message_record where id in " + msgIds);

            for (DbModel oneRow : msgList) {
                String type = oneRow.getString("type");
                String convId = oneRow.getString("convId");
                String content = oneRow.getString("content");

                // Chat content keeps its text under _lctext and oper content under attr.content;
                // any other type yields an empty string.
                JSONObject jsonObj = JSON.parseObject(content);
                String strMsg = "";

                if ("chat".equals(type)) {
                    strMsg = jsonObj.getString("_lctext");
                } else if ("oper".equals(type)) {
                    strMsg = jsonObj.getJSONObject("attr").getString("content");
                }

                convId2Msg.put(convId, strMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convId2Msg;
    }

    /**
     * Returns false once selfId has sent at least one message in the conversation. Returns true
     * when there is none or when the query throws.
     */
    public static boolean ignoreConversation(KJDB db, String convId, String selfId) {
        try {
            DbModel result = db.findDbModelBySQL("select count(id) c from message_record where convId='" + sqlEscape(convId) + "' and fromUid='" + sqlEscape(selfId) + "'");
            if (result != null && result.getInt("c") > 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String sqlEscape(String value) {
        // Doubles each quote, so O'Neil becomes O''Neil inside the literal; null passes through
        // unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
