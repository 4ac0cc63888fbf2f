package wang.kaihei.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Teams and their group chat (team chat and team detail screens), the private chat room of two
 * users, praise thanks in chat rows.
 * A team: leader, server, game mode, up to five members (user ids as the app shows them) and
 * the id of its chat conversation ("roomId").
 */
public final class ChatApi {

    static final int TEAM_SIZE = 5;

    private ChatApi() {
    }

    static void register() {
        route("/api/v3/team/teamInfo", c -> teamInfo(team(c)));
        route("/api/v3/team/join", ChatApi::join);
        route("/api/v3/team/quit", c -> leave(c, userId(c.user())));
        route("/api/v3/team/forcequit", c -> {
            JSONObject team = team(c);
            if (!team.getString("leaderId").equals(userId(c.user()))) {
                throw fail("只有队长可以踢人");
            }
            return leave(c, c.need("otherUserId"));
        });
        route("/api/v3/team/edit", c -> {
            JSONObject team = team(c);
            if (!team.getString("leaderId").equals(userId(c.user()))) {
                throw fail("只有队长可以修改队伍");
            }
            team.put("gameMode", c.need("modeId"));
            return "修改成功";
        });
        route("/api/team/closeFriendTeam", c -> {
            JSONObject team = team(c);
            if (!team.getString("leaderId").equals(userId(c.user()))) {
                throw fail("只有队长可以关闭队伍");
            }
            Records.remove("teams", team);
            return "关闭成功";
        });
        route("/api/v3/chat/createUserRoom", c -> {
            JSONObject me = c.user();
            JSONObject other = AccountApi.findUser(c.need("fid"));
            if (other == null || other.getString("id").equals(me.getString("id"))) {
                throw fail(other == null ? "用户不存在" : "不能和自己聊天");
            }
            int a = me.getIntValue("id");
            int b = other.getIntValue("id");
            JSONObject room = new JSONObject(true);
            room.put("id", "user_room_" + Math.min(a, b) + "_" + Math.max(a, b));
            return room;
        });
        route("/api/v5/saygood/thank", c -> {
            c.user();
            if (AccountApi.findUser(c.need("userid")) == null) {
                throw fail("用户不存在");
            }
            return "感谢已送达";
        });
    }

    /** What the quick match does when it puts a leader into a new team: returns the team id. */
    public static String newTeam(String leaderUserId, int serverId, int gameMode) {
        JSONObject team = new JSONObject(true);
        team.put("leaderId", leaderUserId);
        team.put("serverId", String.valueOf(serverId));
        team.put("gameMode", String.valueOf(gameMode));
        team.put("createTime", System.currentTimeMillis());
        JSONArray members = new JSONArray();
        members.add(leaderUserId);
        team.put("members", members);
        Records.insert("teams", team);
        team.put("roomId", "team_room_" + team.getString("id"));
        return team.getString("id");
    }

    private static String userId(JSONObject user) {
        return user.getString("userId");
    }

    private static JSONObject team(Call c) {
        JSONObject team = Records.byId("teams", c.need("teamId"));
        if (team == null) {
            throw fail("队伍不存在");
        }
        return team;
    }

    private static Object join(Call c) {
        JSONObject team = team(c);
        JSONArray members = team.getJSONArray("members");
        String me = userId(c.user());
        if (members.contains(me)) {
            throw fail("您已经在队伍中了");
        }
        if (members.size() >= TEAM_SIZE) {
            throw fail("队伍已满");
        }
        members.add(me);
        return "加入成功";
    }

    private static Object leave(Call c, String userId) {
        JSONObject team = team(c);
        if (!team.getJSONArray("members").remove(userId)) {
            throw fail("不在该队伍中");
        }
        return "退出成功";
    }

    static JSONObject teamInfo(JSONObject team) {
        JSONObject info = new JSONObject(true);
        info.put("teamId", team.getString("id"));
        info.put("teamLeaderUid", team.getString("leaderId"));
        info.put("roomId", team.getString("roomId"));
        info.put("gameServerId", team.getString("serverId"));
        info.put("gameMode", team.getString("gameMode"));
        info.put("teamType", "1");
        info.put("createTime", String.valueOf(team.getLongValue("createTime") / 1000));
        info.put("inviteStartTime", (int) (team.getLongValue("createTime") / 1000));
        JSONArray members = new JSONArray();
        for (Object id : team.getJSONArray("members")) {
            JSONObject user = AccountApi.findUser(String.valueOf(id));
            if (user == null) {
                continue;
            }
            JSONObject m = new JSONObject(true);
            m.put("userId", userId(user));
            m.put("nickName", user.getString("nickName"));
            m.put("gameName", user.getString("nickName"));
            m.put("avatar", user.getString("avatar"));
            m.put("sex", user.getString("sex"));
            m.put("good", "0");
            m.put("psychology", "");
            m.put("psychologyId", "");
            m.put("gameLevelId", "0");
            m.put("onlineTime", 0);
            members.add(m);
        }
        info.put("teamMember", members);
        return info;
    }
}
