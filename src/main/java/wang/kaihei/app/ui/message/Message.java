/*
 * A serializable notification record with id, title, content, time, a read status and a typed
 * category; the integer constants name the values used for status and for the type's tid.
 * getTeamList treats content as a JSON array of Team, but only when the tid equals TYPE_XIAOMI.
 */
package wang.kaihei.app.ui.message;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import wang.kaihei.app.domain.Team;
import wang.kaihei.app.utils.JsonUtil;

/**
 * 消息
 */
public class Message implements Serializable {
    public static final int STATUS_ALL = -1;
    public static final int STATUS_UNREAD = 0;
    public static final int STATUS_READ = 1;

    public static final int TYPE_ALL = -1;
    public static final int TYPE_SYSTEM = 0;//系统消息
    public static final int TYPE_TEAM = 1;//队伍通知消息
    public static final int TYPE_XIAOMI = 2;//小蜜推荐战队
    public String id;

    public Type type;
    public String content;

    public Date time;
    public String title;

    public int status;

    /**
     * Type and ExtraData are non-static inner classes, so each instance keeps a reference to its
     * enclosing Message, and serializing one also serializes that message.
     */
    public class Type implements Serializable {
        public int tid;
        public String name;
    }

    public ExtraData extraData;

    public class ExtraData implements Serializable {
        public String teamId;
    }

    public List<Team> getTeamList()
    {
        Type type = this.type;
        // type must be set, or this dereference throws. Any tid other than TYPE_XIAOMI gives null
        // instead of an empty list.
        if (type.tid==TYPE_XIAOMI) {
            return JsonUtil.parseArray(Team.class, this.content);
        }
        return null;
    }
}
