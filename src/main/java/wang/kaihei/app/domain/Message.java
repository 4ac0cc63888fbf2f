/*
 * Holds one system message. Only messages whose type id is TYPE_XIAOMI carry a JSON list of teams
 * in their content, which getTeamList parses.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import wang.kaihei.app.domain.api.Api;

/**
 * 系统消息
 */
public class Message implements Serializable {

    /**
     * The -1 values lie outside both the type ids 0 to 2 and the read states 0 and 1.
     */
    public static final int TYPE_ALL = -1;
    // 普通系统消息
    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_TEAM = 1;
    public static final int TYPE_XIAOMI = 2;

    public static final int STATUS_ALL = -1;
    // 未读消息
    public static final int STATUS_UNREAD = 0;
    // 已读消息
    public static final int STATUS_READ = 1;

    public String id;
    public int status;
    public String title;
    /**
     * 消息类型
     */
    public Type type;
    public Date time;
    public ExtraData extraData;
    /**
     * 消息内容
     */
    public String content;

    // 仅该类型消息的内容按战队列表解析
    public List<Team> getTeamList() {
        // type must be non-null. Any other type id returns null rather than an empty list.
        if (type.tid == TYPE_XIAOMI) {
            return Api.parseArray(Team.class, content);
        }
        return null;
    }

    public class ExtraData implements Serializable {

        public String teamId;
    }

    public class Type implements Serializable {

        public int tid;

        public String name;
    }
}
