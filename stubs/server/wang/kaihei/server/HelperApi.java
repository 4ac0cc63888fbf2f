package wang.kaihei.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * The message helpers: friend requests (table "friendRequests": fromId, toId, status "0" waiting,
 * "2" accepted, "3" ignored, inviteTime; an accepted one adds both rows to "friends": uid, fid),
 * a partner's greetings (table "greetSettings": uid, greetContent; "greetings": fromId, toId,
 * day) to the users recommended to them, and invitations into a team ({@link ChatApi}'s "teams";
 * table "teamInvites": fromId, toId, teamId, status 0 waiting / 1 accepted, time).
 */
public final class HelperApi {

    private static final List<String> REFERENCES = Arrays.asList(
            "你好呀，我是新来的陪玩，技术不错声音好听，一起开黑吗？",
            "嗨，今晚有空一起上分吗？我带你飞~",
            "看到你也在玩这个游戏，要不要组个队？");
    private static final int BATCH = 6;

    private HelperApi() {
    }

    static void register() {
        route("/api/v3/friend/addTeamFriend", HelperApi::addFriend);
        route("/api/v3/friend/friendAddList", HelperApi::friendRequests);
        route("/api/v3/friend/receive", c -> answer(c, "2"));
        route("/api/v3/friend/lose", c -> answer(c, "3"));
        route("/v11/mentor/recommenduserlist", HelperApi::recommend);
        route("/v11/mentor/getgreet", c -> {
            JSONObject setting = Records.first("greetSettings", "uid", c.user().getString("id"));
            JSONObject info = new JSONObject(true);
            info.put("greetContent", setting == null ? "" : setting.getString("greetContent"));
            info.put("references", REFERENCES);
            return info.toJSONString();
        });
        route("/v11/mentor/setgreet", c -> {
            String me = c.user().getString("id");
            String content = c.need("greetContent");
            if (content.length() < 8) {
                throw fail("招呼语至少8个字");
            }
            JSONObject setting = Records.first("greetSettings", "uid", me);
            if (setting == null) {
                setting = new JSONObject(true);
                setting.put("uid", me);
                Records.insert("greetSettings", setting);
            }
            setting.put("greetContent", content);
            return null;
        });
        route("/v14/mentor/greet", HelperApi::greet);
        route("/api/v3/team/oneteam", c -> {
            JSONObject team = c.opt("otherUserId") == null ? teamOf(c.user(), true)
                    : teamOf(AccountApi.findUser(c.opt("otherUserId")), false);
            if (team == null) {
                throw fail("该玩家当前没有队伍");
            }
            return ChatApi.teamInfo(team);
        });
        route("/api/v3/team/sendInvite", HelperApi::sendInvite);
        route("/api/v3/recommend/myFriendList", HelperApi::inviteFriends);
        route("/api/v3/team/teamInviteList", HelperApi::teamInvites);
        route("/api/v3/team/receiveInvite", HelperApi::receiveInvite);
    }

    /** Asks each of "userIds" (comma separated, users' id or userId) to be the caller's friend. */
    private static Object addFriend(Call c) {
        JSONObject me = c.user();
        for (String id : c.need("userIds").split(",")) {
            JSONObject other = AccountApi.findUser(id.trim());
            if (other == null || other.getString("id").equals(me.getString("id"))) {
                throw fail("用户不存在");
            }
            if (isFriend(me.getString("id"), other.getString("id"))) {
                continue;
            }
            JSONObject request = pending(me.getString("id"), other.getString("id"));
            if (request == null) {
                request = new JSONObject(true);
                request.put("fromId", me.getString("id"));
                request.put("toId", other.getString("id"));
                request.put("status", "0");
                Records.insert("friendRequests", request);
            }
            request.put("inviteTime", OrderApi.format(System.currentTimeMillis()));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("hasMore", 0);
        answer.put("teamfriendList", new JSONArray());
        return answer;
    }

    private static Object friendRequests(Call c) {
        JSONArray rows = new JSONArray();
        List<JSONObject> mine = Records.where("friendRequests", "toId", c.user().getString("id"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject r = mine.get(i);
            JSONObject from = Records.byId("users", r.getString("fromId"));
            JSONObject row = new JSONObject(true);
            row.put("userId", from.getString("userId"));
            row.put("nickname", from.getString("nickName"));
            row.put("avatar", from.getString("avatar"));
            row.put("sex", from.getString("sex"));
            row.put("location", from.getString("location"));
            row.put("inviteTime", r.getString("inviteTime"));
            row.put("status", r.getString("status"));
            rows.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("friendAddList", rows);
        return answer;
    }

    /** Accepts ("2") or ignores ("3") the waiting request from "fid". */
    private static Object answer(Call c, String status) {
        String me = c.user().getString("id");
        JSONObject from = AccountApi.findUser(c.need("fid"));
        JSONObject request = from == null ? null : pending(from.getString("id"), me);
        if (request == null) {
            throw fail("好友申请不存在");
        }
        request.put("status", status);
        if ("2".equals(status) && !isFriend(me, from.getString("id"))) {
            for (String[] pair : new String[][]{{me, from.getString("id")}, {from.getString("id"), me}}) {
                JSONObject row = new JSONObject(true);
                row.put("uid", pair[0]);
                row.put("fid", pair[1]);
                Records.insert("friends", row);
            }
        }
        return null;
    }

    private static JSONObject pending(String fromId, String toId) {
        for (JSONObject r : Records.where("friendRequests", "fromId", fromId)) {
            if (toId.equals(r.getString("toId")) && "0".equals(r.getString("status"))) {
                return r;
            }
        }
        return null;
    }

    static boolean isFriend(String uid, String fid) {
        for (JSONObject r : Records.where("friends", "uid", uid)) {
            if (fid.equals(r.getString("fid"))) {
                return true;
            }
        }
        return false;
    }

    /** The next batch of other users, newest first (each call moves on, wrapping round). */
    private static Object recommend(Call c) {
        JSONObject me = c.user();
        List<JSONObject> others = new ArrayList<>();
        List<JSONObject> users = Records.all("users");
        for (int i = users.size() - 1; i >= 0; i--) {
            if (!users.get(i).getString("id").equals(me.getString("id"))) {
                others.add(users.get(i));
            }
        }
        int start = others.isEmpty() ? 0 : me.getIntValue("recommendOffset") % others.size();
        JSONArray rows = new JSONArray();
        for (int i = 0; i < Math.min(BATCH, others.size()); i++) {
            JSONObject u = others.get((start + i) % others.size());
            JSONObject row = new JSONObject(true);
            row.put("userId", u.getString("userId"));
            row.put("index", start + i);
            row.put("nickName", u.getString("nickName"));
            row.put("avatar", u.getString("avatar"));
            row.put("sex", u.getIntValue("sex"));
            row.put("age", age(u.getString("birthday")));
            row.put("city", u.getString("location"));
            row.put("level", "Lv" + u.getString("level"));
            row.put("isGreeted", greetedToday(me.getString("id"), u.getString("id")) ? 1 : 0);
            rows.add(row);
        }
        me.put("recommendOffset", start + rows.size());
        JSONObject answer = new JSONObject(true);
        answer.put("list", rows);
        return answer;
    }

    /** Greets each of userList[n] once a day with the caller's greeting; answers who was greeted. */
    private static Object greet(Call c) {
        String me = c.user().getString("id");
        if (Records.first("greetSettings", "uid", me) == null) {
            throw fail("请先设置招呼语");
        }
        JSONArray done = new JSONArray();
        for (String id : c.list("userList")) {
            JSONObject u = AccountApi.findUser(id);
            if (u != null && !u.getString("id").equals(me) && !greetedToday(me, u.getString("id"))) {
                JSONObject g = new JSONObject(true);
                g.put("fromId", me);
                g.put("toId", u.getString("id"));
                g.put("day", LocalDate.now().toString());
                Records.insert("greetings", g);
                done.add(id);
            }
        }
        if (done.isEmpty()) {
            throw fail("今天已经打过招呼了");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("successList", done);
        return answer.toJSONString();
    }

    private static boolean greetedToday(String fromId, String toId) {
        for (JSONObject g : Records.where("greetings", "fromId", fromId)) {
            if (toId.equals(g.getString("toId")) && LocalDate.now().toString().equals(g.getString("day"))) {
                return true;
            }
        }
        return false;
    }

    private static int age(String birthday) {
        try {
            return LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The team the user is in (the latest), or with create a new one they lead; null when none. */
    private static JSONObject teamOf(JSONObject user, boolean create) {
        if (user == null) {
            return null;
        }
        List<JSONObject> teams = Records.all("teams");
        for (int i = teams.size() - 1; i >= 0; i--) {
            if (teams.get(i).getJSONArray("members").contains(user.getString("userId"))) {
                return teams.get(i);
            }
        }
        if (!create) {
            return null;
        }
        JSONArray servers = user.getJSONObject("Kaihei").getJSONArray("kaiheiServerInfo");
        int server = servers == null || servers.isEmpty() ? 1
                : Integer.parseInt(String.valueOf(((JSONObject) servers.get(0)).getOrDefault("id", "1")));
        return Records.byId("teams", ChatApi.newTeam(user.getString("userId"), server, 1));
    }

    private static Object sendInvite(Call c) {
        JSONObject me = c.user();
        JSONObject other = AccountApi.findUser(c.need("otherUserId"));
        if (other == null || other.getString("id").equals(me.getString("id"))) {
            throw fail("用户不存在");
        }
        JSONObject team = teamOf(me, true);
        if (team.getJSONArray("members").contains(other.getString("userId"))) {
            throw fail("对方已经在队伍中了");
        }
        JSONObject invite = new JSONObject(true);
        invite.put("fromId", me.getString("id"));
        invite.put("toId", other.getString("id"));
        invite.put("teamId", team.getString("id"));
        invite.put("status", 0);
        invite.put("time", System.currentTimeMillis());
        Records.insert("teamInvites", invite);
        return null;
    }

    /**
     * The caller's friends as FriendKaiheiActivity lists them, in the order they became friends;
     * "order" (a friendship's id) asks for the ones after it. isInvite is 0 once the caller has
     * invited the friend into the team they are in now, else 1.
     */
    private static Object inviteFriends(Call c) {
        JSONObject me = c.user();
        JSONObject team = teamOf(me, false);
        int cursor = Integer.parseInt(c.opt("order", "0"));
        JSONArray rows = new JSONArray();
        for (JSONObject r : Records.where("friends", "uid", me.getString("id"))) {
            if (r.getIntValue("id") <= cursor) {
                continue;
            }
            JSONObject f = Records.byId("users", r.getString("fid"));
            JSONObject kaihei = f.getJSONObject("Kaihei");
            JSONObject setting = kaihei.getJSONObject("kaiheiSetting");
            JSONArray expertIn = new JSONArray();
            for (Object label : setting.getJSONArray("expertIn")) {
                expertIn.add(((JSONObject) label).getIntValue("labelid"));
            }
            boolean invited = false;
            for (JSONObject invite : Records.where("teamInvites", "toId", f.getString("id"))) {
                invited |= team != null && team.getString("id").equals(invite.getString("teamId"))
                        && me.getString("id").equals(invite.getString("fromId"));
            }
            JSONObject row = new JSONObject(true);
            row.put("userId", f.getString("userId"));
            row.put("order", r.getString("id"));
            row.put("gameId", kaihei.getString("KaiheiGameId"));
            row.put("gameName", f.getString("nickName"));
            row.put("avatar", f.getString("avatar"));
            row.put("sex", f.getIntValue("sex"));
            row.put("expertIn", expertIn);
            row.put("psychology", setting.getString("psychology").matches("\\d+") ? setting.getIntValue("psychology") : 0);
            row.put("goodNum", Records.where("labelThumbs", "uid", f.getString("id")).size());
            row.put("level", kaihei.getJSONObject("current").getString("gameLevelId"));
            row.put("isInvite", invited ? 0 : 1);
            rows.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("hasMore", 0);
        answer.put("friendList", rows);
        return answer;
    }

    /** The caller's invitations, newest first, as KaiheiHelperBean lists them. */
    private static Object teamInvites(Call c) {
        JSONArray rows = new JSONArray();
        List<JSONObject> mine = Records.where("teamInvites", "toId", c.user().getString("id"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject invite = mine.get(i);
            JSONObject from = Records.byId("users", invite.getString("fromId"));
            JSONObject team = Records.byId("teams", invite.getString("teamId"));
            JSONObject setting = from.getJSONObject("Kaihei").getJSONObject("kaiheiSetting");
            JSONObject row = new JSONObject(true);
            row.put("inviteId", invite.getString("id"));
            row.put("fid", from.getString("userId"));
            row.put("inviteTime", OrderApi.format(invite.getLongValue("time")));
            row.put("serverName", team == null ? "" : serverName(team.getString("serverId")));
            row.put("modeId", team == null ? "" : team.getString("gameMode"));
            row.put("nickname", from.getString("nickName"));
            row.put("psychology", setting.getString("psychology").matches("\\d+") ? setting.getIntValue("psychology") : 0);
            row.put("avatar", from.getString("avatar"));
            row.put("comment", setting.getString("comment"));
            row.put("goodNum", 0);
            row.put("level", "");
            row.put("sex", from.getString("sex"));
            row.put("playTime", "");
            row.put("status", invite.getIntValue("status"));
            rows.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("hasMore", 0);
        answer.put("teamInviteList", rows);
        return answer;
    }

    private static Object receiveInvite(Call c) {
        JSONObject me = c.user();
        JSONObject invite = Records.byId("teamInvites", c.need("inviteId"));
        if (invite == null || !me.getString("id").equals(invite.getString("toId"))) {
            throw fail("邀请不存在");
        }
        JSONObject team = Records.byId("teams", invite.getString("teamId"));
        if (team == null) {
            throw fail("队伍已解散");
        }
        JSONArray members = team.getJSONArray("members");
        if (!members.contains(me.getString("userId"))) {
            if (members.size() >= ChatApi.TEAM_SIZE) {
                throw fail("队伍已满");
            }
            members.add(me.getString("userId"));
        }
        invite.put("status", 1);
        JSONObject answer = new JSONObject(true);
        answer.put("teamId", team.getString("id"));
        return answer;
    }

    private static String serverName(String id) {
        for (Object s : MetaApi.DATA.getJSONArray("servers")) {
            if (((JSONObject) s).getString("id").equals(id)) {
                return ((JSONObject) s).getString("name");
            }
        }
        return "";
    }
}
