package wang.kaihei.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMLocalServer;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.server.BackendStandIn.ApiError;
import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Sparring group chats ("palaces"), each backed by a chat group roomid = 900000 + id. Tables:
 * "palaces" (ownerId, palacetitle, avatar, description, gameid, roomid, activity), "palaceMembers"
 * (palaceId, uid, black "1"/"0", noDisturb, signDay), "palaceActivities" (palaceId, creatorId, body,
 * picturelist, time). A member's sign-in adds 10 to the palace's activity; the rich list ranks
 * members by the red packets they sent to the palace or its room ({@link RedPacketApi}'s "redPackets").
 */
public final class PalaceApi {

    private PalaceApi() {
    }

    static void register() {
        route("/api/v8/palace/createedit", PalaceApi::createEdit);
        route("/api/v10/palace/homepage", PalaceApi::home);
        route("/api/v5/palace/listall", PalaceApi::listAll);
        route("/api/v8/palace/getPalaceInfo", PalaceApi::basicInfo);
        route("/api/v6/palace/memberlist", c -> page(c, "memberlist", members(palace(c), "0")));
        route("/api/v6/palace/getBlacklist", c -> page(c, "blacklist", members(owned(c), "1")));
        route("/api/v5/palace/blacklist", c -> mark(c, "blacklist", "black"));
        route("/api/v6/palace/kickMember", c -> mark(c, "kicklist", "kick"));
        route("/api/v6/palace/getRichList", c -> page(c, "rich", rich(palace(c))));
        route("/api/v6/palace/getActivityList", c -> page(c, "activity", activities(palace(c))));
        route("/api/v6/palace/getLatestActivity", c -> {
            List<JSONObject> list = activities(palace(c));
            return list.isEmpty() ? null : list.get(0);
        });
        route("/api/v6/palace/sponseoredit", PalaceApi::editActivity);
        route("/api/v6/palace/deleteActivity", c -> {
            JSONObject p = owned(c);
            JSONObject a = Records.byId("palaceActivities", c.need("threadid"));
            if (a == null || !p.getString("id").equals(a.getString("palaceId"))) {
                throw fail("活动不存在");
            }
            Records.remove("palaceActivities", a);
            return null;
        });
        route("/api/v6/palace/InviteUser", PalaceApi::invite);
        route("/api/v5/palace/join", PalaceApi::join);
        route("/api/v5/palace/quit", c -> {
            JSONObject p = palace(c);
            JSONObject m = member(p, c.user());
            if (p.getString("ownerId").equals(c.user().getString("id"))) {
                throw fail("房主不能退出房间");
            }
            if (m != null) {
                Records.remove("palaceMembers", m);
                EMLocalServer.get().serverMember(p.getString("roomid"), c.user().getString("userId"), false);
            }
            return null;
        });
        route("/api/v5/palace/sign", PalaceApi::sign);
        route("/api/v5/palace/disturb", c -> {
            JSONObject m = member(palace(c), c.user());
            if (m == null) {
                throw fail("你不是房间成员");
            }
            m.put("noDisturb", "1".equals(c.opt("nodisturb")) ? "1" : "0");
            return null;
        });
    }

    private static JSONObject palace(Call c) {
        JSONObject p = Records.byId("palaces", c.opt("palaceid", c.opt("palaceId")));
        if (p == null) {
            throw fail("房间不存在");
        }
        return p;
    }

    private static JSONObject owned(Call c) {
        JSONObject p = palace(c);
        if (!p.getString("ownerId").equals(c.user().getString("id"))) {
            throw fail("只有房主可以操作");
        }
        return p;
    }

    private static JSONObject member(JSONObject p, JSONObject user) {
        for (JSONObject m : Records.where("palaceMembers", "palaceId", p.getString("id"))) {
            if (user.getString("id").equals(m.getString("uid"))) {
                return m;
            }
        }
        return null;
    }

    private static JSONObject addMember(JSONObject p, JSONObject user) {
        JSONObject m = new JSONObject(true);
        m.put("palaceId", p.getString("id"));
        m.put("uid", user.getString("id"));
        m.put("black", "0");
        m.put("noDisturb", "0");
        m.put("signDay", "");
        EMLocalServer.get().serverMember(p.getString("roomid"), user.getString("userId"), true);
        return Records.insert("palaceMembers", m);
    }

    private static Object createEdit(Call c) {
        JSONObject me = c.user();
        String title = c.need("palacetitle");
        if (title.length() > 16) {
            throw fail("标题最多16个字");
        }
        String game = c.need("gameid");
        if (MetaApi.game(game) == null) {
            throw fail("游戏不存在");
        }
        JSONObject p;
        if ("1".equals(c.opt("action"))) {
            p = owned(c);
        } else {
            p = new JSONObject(true);
            p.put("ownerId", me.getString("id"));
            p.put("activity", 0);
            Records.insert("palaces", p);
            p.put("roomid", String.valueOf(900000 + p.getIntValue("id")));
            EMLocalServer.get().serverGroup(p.getString("roomid"), title, me.getString("userId"));
            addMember(p, me);
        }
        p.put("palacetitle", title);
        p.put("description", c.need("description"));
        p.put("avatar", c.opt("avatar", me.getString("avatar")));
        p.put("gameid", game);
        JSONObject answer = new JSONObject(true);
        answer.put("palaceid", p.getString("id"));
        answer.put("roomid", p.getString("roomid"));
        return answer;
    }

    private static JSONObject info(JSONObject p, JSONObject viewer) {
        JSONObject m = viewer == null ? null : member(p, viewer);
        JSONObject j = new JSONObject(true);
        for (String k : new String[]{"palacetitle", "avatar", "description", "gameid", "roomid"}) {
            j.put(k, p.getString(k));
        }
        j.put("palaceid", p.getString("id"));
        j.put("ownerid", Records.byId("users", p.getString("ownerId")).getString("userId"));
        j.put("activity", p.getString("activity"));
        j.put("memberCount", String.valueOf(members(p, "0").size()));
        j.put("gameName", SparringApi.gameName(p.getString("gameid")));
        j.put("gameIcon", MetaApi.game(p.getString("gameid")).getString("icon"));
        j.put("ismember", m != null && "0".equals(m.getString("black")) ? "1" : "0");
        j.put("noDisturb", m == null ? "0" : m.getString("noDisturb"));
        j.put("signflag", m != null && today().equals(m.getString("signDay")) ? "1" : "0");
        j.put("lastsigntime", m == null ? "" : m.getString("signDay"));
        j.put("palaceBackground", "");
        return j;
    }

    private static Object home(Call c) {
        JSONObject p = palace(c);
        JSONObject home = new JSONObject(true);
        home.put("palaceInfo", info(p, c.user()));
        home.put("activity", first(activities(p), 3));
        home.put("rich", first(rich(p), 3));
        return home;
    }

    private static Object listAll(Call c) {
        c.user();
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        int size = Integer.parseInt(c.opt("pageSize", "20"));
        JSONArray list = new JSONArray();
        for (JSONObject p : Records.all("palaces")) {
            if (p.getIntValue("id") >= cursor && list.size() < size) {
                JSONObject j = new JSONObject(true);
                j.put("id", p.getIntValue("id"));
                for (String k : new String[]{"palacetitle", "avatar", "description", "gameid", "roomid", "activity"}) {
                    j.put(k, p.getString(k));
                }
                j.put("palaceid", p.getString("id"));
                j.put("membercount", String.valueOf(members(p, "0").size()));
                list.add(j);
            }
        }
        return list;
    }

    private static Object basicInfo(Call c) {
        JSONObject p = palace(c);
        JSONObject owner = Records.byId("users", p.getString("ownerId"));
        JSONObject o = person(owner);
        o.put("userId", owner.getString("userId"));
        o.put("location", owner.getString("location"));
        JSONObject answer = new JSONObject(true);
        answer.put("ownerInfo", o);
        answer.put("palaceInfo", info(p, c.user()));
        answer.put("memberlist", first(members(p, "0"), 10));
        answer.put("statistics", new JSONArray());
        return answer;
    }

    private static JSONObject person(JSONObject u) {
        JSONObject j = new JSONObject(true);
        j.put("nickname", u.getString("nickName"));
        j.put("avatar", u.getString("avatar"));
        j.put("sex", u.getString("sex"));
        j.put("birthday", u.getString("birthday"));
        j.put("charmLevel", u.getString("level"));
        return j;
    }

    /** Members with the black flag, the owner first ("relation" 0 owner, 2 member). */
    private static List<JSONObject> members(JSONObject p, String black) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : Records.where("palaceMembers", "palaceId", p.getString("id"))) {
            if (!black.equals(m.getString("black"))) {
                continue;
            }
            JSONObject u = Records.byId("users", m.getString("uid"));
            JSONObject j = person(u);
            j.put("id", m.getIntValue("id"));
            j.put("userid", u.getString("userId"));
            j.put("palaceid", p.getString("id"));
            j.put("city", u.getString("location"));
            j.put("location", u.getString("location"));
            j.put("relation", u.getString("id").equals(p.getString("ownerId")) ? "0" : "2");
            j.put("levelname", MentorApi.level(u).getString("levelName"));
            j.put("mentorCertified", u.getString("isMentor"));
            list.add(j);
        }
        return list;
    }

    /** Marks members by the JSON list [{userid, flag}]: "black" 1/0 moves them to and from the blacklist, "kick" 1 removes them. */
    private static Object mark(Call c, String param, String flag) {
        JSONObject p = owned(c);
        for (Object o : JSON.parseArray(c.need(param))) {
            JSONObject e = (JSONObject) o;
            JSONObject u = AccountApi.findUser(e.getString("userid"));
            JSONObject m = u == null ? null : member(p, u);
            if (m == null || u.getString("id").equals(p.getString("ownerId"))) {
                throw fail("不能操作该用户");
            }
            boolean on = "1".equals(e.getString(flag));
            if ("kick".equals(flag) && on) {
                Records.remove("palaceMembers", m);
            } else if ("black".equals(flag)) {
                m.put("black", on ? "1" : "0");
            }
            EMLocalServer.get().serverMember(p.getString("roomid"), u.getString("userId"), !on);
        }
        return null;
    }

    /**
     * The invitation message to the caller's own palace that the app sends to "userid" (style 1101:
     * remark {title, content}, gotoInfo {bizId palace id, roomId}); code 400 when the caller owns none.
     */
    private static Object invite(Call c) {
        JSONObject me = c.user();
        if (AccountApi.findUser(c.need("userid")) == null) {
            throw fail("用户不存在");
        }
        JSONObject p = Records.first("palaces", "ownerId", me.getString("id"));
        if (p == null) {
            throw new ApiError(400, "你还没有后宫团");
        }
        JSONObject remark = new JSONObject(true);
        remark.put("title", me.getString("nickName") + "邀请你加入" + p.getString("palacetitle"));
        remark.put("content", p.getString("description"));
        JSONObject gotoInfo = new JSONObject(true);
        gotoInfo.put("bizId", p.getString("id"));
        gotoInfo.put("roomId", p.getString("roomid"));
        JSONObject answer = new JSONObject(true);
        answer.put("sendUid", me.getString("userId"));
        answer.put("avatar", me.getString("avatar"));
        answer.put("nickName", me.getString("nickName"));
        answer.put("userLevel", me.getString("level"));
        answer.put("style", "1101");
        answer.put("remark", remark.toJSONString());
        answer.put("gotoInfo", gotoInfo.toJSONString());
        return answer.toJSONString();
    }

    private static Object join(Call c) {
        JSONObject p = palace(c);
        JSONObject m = member(p, c.user());
        if (m != null && "1".equals(m.getString("black"))) {
            throw fail("你已被房主拉黑，无法加入");
        }
        if (m == null) {
            addMember(p, c.user());
        }
        return null;
    }

    private static Object sign(Call c) {
        JSONObject p = palace(c);
        JSONObject m = member(p, c.user());
        if (m == null || "1".equals(m.getString("black"))) {
            throw fail("你不是房间成员");
        }
        if (today().equals(m.getString("signDay"))) {
            throw fail("今天已经签到过了");
        }
        m.put("signDay", today());
        p.put("activity", p.getIntValue("activity") + 10);
        JSONObject answer = new JSONObject(true);
        answer.put("activityPlus", 10);
        answer.put("activityTotal", p.getIntValue("activity"));
        answer.put("pointPlus", 0);
        answer.put("pointTotal", c.user().getIntValue("point"));
        return answer;
    }

    /** Members by the money of the red packets they sent into the room, most first. */
    private static List<JSONObject> rich(JSONObject p) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : Records.where("palaceMembers", "palaceId", p.getString("id"))) {
            long cents = 0;
            for (JSONObject rp : Records.all("redPackets")) {
                boolean here = p.getString("roomid").equals(rp.getString("placeKey"))
                        || "1".equals(rp.getString("targetType")) && p.getString("id").equals(rp.getString("placeKey"));
                cents += here && m.getString("uid").equals(rp.getString("creatorId")) && !"0".equals(rp.getString("status"))
                        ? rp.getLongValue("amount") : 0;
            }
            if (cents > 0) {
                JSONObject u = Records.byId("users", m.getString("uid"));
                JSONObject j = person(u);
                j.put("id", m.getIntValue("id"));
                j.put("userId", u.getString("userId"));
                j.put("location", u.getString("location"));
                j.put("cents", cents);
                j.put("totalMoney", String.valueOf(cents));
                list.add(j);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("cents"), a.getLongValue("cents")));
        return list;
    }

    /** The palace's activities, newest first. */
    private static List<JSONObject> activities(JSONObject p) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : Records.where("palaceActivities", "palaceId", p.getString("id"))) {
            JSONObject u = Records.byId("users", a.getString("creatorId"));
            JSONObject j = person(u);
            j.put("id", a.getIntValue("id"));
            j.put("threadid", a.getString("id"));
            j.put("creatorid", u.getString("userId"));
            j.put("location", u.getString("location"));
            j.put("title", p.getString("palacetitle"));
            j.put("body", a.getString("body"));
            j.put("extension", a.getString("picturelist"));
            j.put("createtime", a.getString("time"));
            j.put("head", a.getString("time"));
            list.add(0, j);
        }
        return list;
    }

    private static Object editActivity(Call c) {
        JSONObject p = owned(c);
        String body = c.opt("body");
        if (body == null) {
            throw fail("请输入活动内容");
        }
        JSONObject a;
        if ("1".equals(c.opt("action"))) {
            a = Records.byId("palaceActivities", c.need("threadid"));
            if (a == null || !p.getString("id").equals(a.getString("palaceId"))) {
                throw fail("活动不存在");
            }
        } else {
            a = new JSONObject(true);
            a.put("palaceId", p.getString("id"));
            a.put("creatorId", c.user().getString("id"));
            Records.insert("palaceActivities", a);
        }
        a.put("body", body);
        a.put("picturelist", c.opt("picturelist", "[]"));
        a.put("time", c.opt("time", SparringApi.format(System.currentTimeMillis())));
        return null;
    }

    /** {key: the rows after the cursor (a row's "id"), at most pageSize}. */
    private static Object page(Call c, String key, List<JSONObject> rows) {
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        int size = Integer.parseInt(c.opt("pageSize", "20"));
        int start = 0;
        for (int i = 0; i < rows.size() && cursor > 0; i++) {
            start = rows.get(i).getIntValue("id") == cursor ? i + 1 : start;
        }
        JSONObject answer = new JSONObject(true);
        answer.put(key, first(rows.subList(Math.min(start, rows.size()), rows.size()), size));
        return answer;
    }

    private static JSONArray first(List<JSONObject> rows, int n) {
        return new JSONArray(new ArrayList<Object>(rows.subList(0, Math.min(n, rows.size()))));
    }

    private static String today() {
        return SparringApi.format(System.currentTimeMillis()).substring(0, 10);
    }
}
