/*
 * Carries a team's identifiers, leader, chat room, channel, mode, type, server, creation time and
 * member list as public fields. It implements Serializable so the whole object can be passed or
 * stored through Java serialization.
 */
package wang.kaihei.app.chat.bean;

import java.io.Serializable;
import java.util.List;

public class TeamInfo implements Serializable {

    /**
     * 队伍的唯一ID
     */
    public String teamId;

    /**
     * 队长的用户id
     */
    public String teamLeaderUid;

    /**
     * 聊天室id
     */
    public String roomId;

    /**
     * 渠道Id LCChannel
     */
    public String LCChannel;

    /**
     * 游戏模式
     */
    public String gameMode;

    /**
     * 队伍类型
     */
    public String teamType;

    /**
     * 游戏服务器Id
     */
    public String gameServerId;

    /**
     * 组队成立时间
     */
    public String createTime;

    public List<TeamMember> teamMember;

    public int inviteStartTime;

    /**
     * Also Serializable, which serializing a TeamInfo requires for the members held in teamMember.
     */
    public static class TeamMember implements Serializable{

        public String userId;
        public String nickName;
        public String good;
        public String psychology;
        public String avatar;
        public String gameLevelId;
        public String sex;
        public String gameId;
        public String onlineTime;

    }
}
