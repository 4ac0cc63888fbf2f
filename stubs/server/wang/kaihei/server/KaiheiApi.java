/*
 * Serves the team-up endpoints that register binds to request paths, keeping groups, fast rooms
 * and search records as JSON rows in Records, while membership is held by chat groups from
 * EMLocalServer. Each handler reaches a chat group through chat(), which looks the roomId up among
 * groups first and then among fast rooms, and fails when neither has it. A new group's roomId is
 * 800000 plus its record id, and a new room's is 900000 plus its id, both set after the insert.
 * openRooms treats a fast room as open while it is younger than ROOM_MILLIS and has at least one
 * member, so a room that leave empties drops out at once. Most lists are paged by page(), which
 * keeps rows whose id is at least the cursor, up to pageSize (20 unless the request gives one).
 */
package wang.kaihei.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMLocalServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Team-up: kaihei groups (made by users, tables "kaiheiGroups"), fast rooms made by quick matching
 * ("fastRooms") and their search records ("searchRecords"). Each group and room is a chat group, as
 * the real backend makes them on the chat servers: its members are the chat group's members, users
 * are named by their chat id (the user's "userId").
 */
public final class KaiheiApi {

    /** A fast room takes new members for 20 minutes, up to five. */
    static final long ROOM_MILLIS = 20 * 60 * 1000L;
    static final int ROOM_SIZE = 5;

    private KaiheiApi() {
    }

    static void register() {
        route("/api/v4/hall/getKaiHeiList", KaiheiApi::hallList);
        route("/api/v3/user/getKaiHeiList", KaiheiApi::fastRoomList);
        route("/api/v4/group/create", KaiheiApi::saveGroup);
        route("/api/v5/group/detail", KaiheiApi::groupDetail);
        route("/api/v4/group/memberlist", c -> {
            JSONObject answer = new JSONObject();
            answer.put("users", page(memberRows(group(c.need("groupid"))), c.opt("cursor"), c));
            return answer;
        });
        route("/api/v4/group/mygrouplist", KaiheiApi::myGroups);
        route("/api/v4/group/blacklist", KaiheiApi::blacklist);
        route("/api/v4/group/join", c -> {
            JSONObject g = group(c.need("groupid"));
            String me = uid(c.user());
            if (g.getJSONArray("blacklist").contains(me)) {
                throw fail("你已被群主移出该群");
            }
            EMLocalServer.get().serverMember(g.getString("roomId"), me, true);
            return null;
        });
        route("/api/v4/group/quit", c -> {
            JSONObject g = group(c.need("groupid"));
            String me = uid(c.user());
            if (me.equals(g.getString("owner"))) {
                throw fail("群主不能退出群组");
            }
            leave(g.getString("roomId"), me);
            return null;
        });
        route("/api/v5/group/sign", KaiheiApi::sign);
        route("/api/v52/group/disturb", c -> {
            setDisturb(c.user(), group(c.need("groupid")).getString("id"), "1".equals(c.need("nodisturb")));
            return null;
        });
        route("/api/v52/undisturb/getUndisturbStatus", c -> {
            JSONArray switches = new JSONArray();
            for (Object id : disturbed(c.user())) {
                JSONObject s = new JSONObject(true);
                s.put("groupid", id);
                s.put("Nodisturb", "1");
                switches.add(s);
            }
            JSONObject answer = new JSONObject();
            answer.put("GroupSwitch", switches);
            return answer;
        });

        route("/api/v3/room/open", KaiheiApi::roomStatus);
        route("/api/v3/room/search", KaiheiApi::search);
        route("/api/v3/room/exit", c -> {
            leave(c.need("roomId"), uid(c.user()));
            return null;
        });
        route("/api/v3/room/kick", c -> {
            String roomId = c.need("roomId");
            if (!uid(c.user()).equals(chat(roomId).getOwner())) {
                throw fail("只有房主可以踢人");
            }
            for (String member : c.list("kickMembers")) {
                EMLocalServer.get().serverMember(roomId, member, false);
            }
            return null;
        });
        route("/api/v3/user/getUserInfosByGroupId", c -> {
            JSONArray users = new JSONArray();
            for (String member : chat(c.need("groupId")).getMembers()) {
                JSONObject u = AccountApi.findUser(member);
                if (u == null) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("id", member);
                row.put("nickname", u.getString("nickName"));
                row.put("url", u.getString("avatar"));
                row.put("sex", u.getIntValue("sex"));
                row.put("expertIn", positions(u));
                row.put("psychology", setting(u).getIntValue("psychology"));
                users.add(row);
            }
            JSONObject answer = new JSONObject();
            answer.put("users", users);
            return answer;
        });
        route("/api/v3/user/getUsersAvatarUrl", c -> {
            JSONArray users = new JSONArray();
            for (String id : c.list("userIds")) {
                JSONObject u = AccountApi.findUser(id);
                if (u != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", id);
                    row.put("url", u.getString("avatar"));
                    users.add(row);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("users", users);
            return answer;
        });
        route("/api/v3/user/sendUserGameCard", c -> {
            JSONObject user = c.user();
            JSONObject account = Records.byId("gameAccounts", c.need("gameId"));
            if (account == null || !user.getString("id").equals(account.getString("uid"))) {
                throw fail("游戏账号不存在");
            }
            JSONObject card = new JSONObject(true);
            card.put("userId", uid(user));
            card.put("gameNickName", account.getString("nickname"));
            card.put("gameAvatar", user.getString("avatar"));
            card.put("gameLevelId", account.getJSONObject("paiweiGame").getIntValue("levelId"));
            card.put("gameServerId", account.getIntValue("serverId"));
            card.put("usualUseHerosImgs", new JSONArray());
            JSONObject answer = new JSONObject();
            answer.put("userGameCardInfo", card);
            return answer.toJSONString();
        });
        route("/api/v5/rapidGangup/getinvitecount", c -> {
            List<JSONObject> invited = invitees(c);
            int friends = 0;
            for (JSONObject row : invited) {
                friends += "0".equals(row.getString("type")) ? 1 : 0;
            }
            JSONObject answer = new JSONObject(true);
            answer.put("sameservercount", String.valueOf(invited.size() - friends));
            answer.put("friendcount", String.valueOf(friends));
            return answer;
        });
        route("/api/v5/rapidGangup/getinvitelist", c -> {
            JSONObject answer = new JSONObject();
            answer.put("userlist", page(invitees(c), c.opt("cursor"), c));
            return answer;
        });
        route("/api/v5/rapidGangup/notify", c -> {
            record(c);
            return null;
        });
    }

    // ---- groups ----

    private static Object hallList(Call c) {
        String serverId = c.need("serverId");
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        JSONArray shortcut = new JSONArray();
        if (cursor == 0) {
            for (JSONObject room : openRooms(serverId)) {
                JSONObject row = new JSONObject(true);
                row.put("roomtype", "0");
                row.put("id", room.getIntValue("id"));
                row.put("owner", owner(room.getString("owner")));
                row.put("room", roomInfo(room, null));
                shortcut.add(row);
            }
        }
        JSONArray propose = new JSONArray();
        for (JSONObject g : Records.where("kaiheiGroups", "gserverid", serverId)) {
            if (g.getIntValue("id") >= cursor && propose.size() < pageSize(c)) {
                JSONObject row = new JSONObject(true);
                row.put("roomtype", "1");
                row.put("id", g.getIntValue("id"));
                row.put("owner", owner(g.getString("owner")));
                row.put("room", roomInfo(null, g));
                propose.add(row);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("shortcut", shortcut);
        answer.put("propose", propose);
        return answer;
    }

    private static JSONObject roomInfo(JSONObject room, JSONObject g) {
        JSONObject info = new JSONObject(true);
        JSONObject r = room != null ? room : g;
        info.put("roomId", r.getString("roomId"));
        info.put("createTime", r.getLongValue("createTime"));
        info.put("membercount", chat(r.getString("roomId")).getMemberCount());
        if (room != null) {
            info.put("serverId", room.getString("serverId"));
            info.put("gameid", "1");
        } else {
            info.put("serverId", g.getString("gserverid"));
            info.put("gameid", g.getString("gameid"));
            info.put("groupid", g.getString("id"));
            info.put("roonname", g.getString("grouptitle"));
            info.put("label", g.getString("discription"));
            info.put("activity", g.getString("activity"));
            info.put("availalbetime", g.getString("availabletime"));
            info.put("mentality", g.getString("mentality"));
            info.put("avatar", g.getString("avatar"));
        }
        return info;
    }

    private static Object saveGroup(Call c) {
        JSONObject user = c.user();
        String title = c.need("grouptitle");
        String server = c.need("gserverid");
        if (MetaApi.server(server) == null) {
            throw fail("服务器不存在");
        }
        JSONObject g;
        if ("1".equals(c.opt("action"))) {
            g = group(c.need("groupid"));
            if (!uid(user).equals(g.getString("owner"))) {
                throw fail("只有群主可以编辑群组");
            }
        } else {
            g = new JSONObject(true);
            g.put("owner", uid(user));
            g.put("createTime", System.currentTimeMillis());
            g.put("activity", 0);
            g.put("blacklist", new JSONArray());
            g.put("signs", new JSONObject());
        }
        g.put("grouptitle", title);
        g.put("discription", c.need("discription"));
        g.put("mentality", c.need("mentality"));
        g.put("availabletime", c.need("availabletime"));
        g.put("gameid", c.opt("gameid", "1"));
        g.put("gserverid", server);
        g.put("avatar", c.opt("avatar", g.getString("avatar") == null ? "" : g.getString("avatar")));
        if (!g.containsKey("id")) {
            Records.insert("kaiheiGroups", g);
            g.put("roomId", String.valueOf(800000 + g.getIntValue("id")));
            EMLocalServer.get().serverGroup(g.getString("roomId"), title, uid(user));
        }
        return null;
    }

    private static Object groupDetail(Call c) {
        JSONObject g = group(c.need("groupid"));
        JSONObject me = AccountApi.userOfToken(c.token());
        EMGroup chat = chat(g.getString("roomId"));
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"roomId", "grouptitle", "avatar", "gameid", "gserverid", "availabletime",
                "discription", "mentality"}) {
            info.put(key, g.getString(key));
        }
        info.put("groupid", g.getString("id"));
        info.put("activity", g.getIntValue("activity"));
        info.put("signflag", me != null && signs(g).contains(uid(me)) ? 1 : 0);
        int ranking = 1;
        for (JSONObject other : Records.all("kaiheiGroups")) {
            ranking += other.getIntValue("activity") > g.getIntValue("activity") ? 1 : 0;
        }
        info.put("ranking", ranking);
        info.put("ismember", me != null && chat.getMembers().contains(uid(me)) ? "1" : "0");
        JSONArray people = new JSONArray();
        int[] counts = new int[6];
        for (String member : chat.getMembers()) {
            JSONObject u = AccountApi.findUser(member);
            if (u == null) {
                continue;
            }
            JSONObject p = new JSONObject(true);
            p.put("userid", member);
            p.put("nickname", u.getString("nickName"));
            p.put("avatar", u.getString("avatar"));
            people.add(p);
            for (Object pos : positions(u)) {
                if ((Integer) pos >= 1 && (Integer) pos <= 5) {
                    counts[(Integer) pos]++;
                }
            }
        }
        JSONArray statistics = new JSONArray();
        for (int pos = 1; pos <= 5; pos++) {
            JSONObject s = new JSONObject(true);
            s.put("position", pos);
            s.put("amount", String.valueOf(counts[pos]));
            statistics.add(s);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("owner", owner(g.getString("owner")));
        answer.put("groupinfo", info);
        answer.put("statistics", statistics);
        answer.put("memberlist", people);
        return answer;
    }

    private static Object myGroups(Call c) {
        String me = uid(c.user());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : Records.all("kaiheiGroups")) {
            EMGroup chat = chat(g.getString("roomId"));
            if (chat.getMembers().contains(me)) {
                JSONObject row = new JSONObject(true);
                row.put("id", g.getIntValue("id"));
                row.put("availabletime", g.getString("availabletime"));
                row.put("gameid", g.getString("gameid"));
                row.put("serverid", g.getString("gserverid"));
                row.put("groupid", g.getString("id"));
                row.put("name", g.getString("grouptitle"));
                row.put("description", g.getString("discription"));
                row.put("mentality", g.getString("mentality"));
                row.put("avatar", g.getString("avatar"));
                row.put("membercount", String.valueOf(chat.getMemberCount()));
                row.put("roomid", g.getString("roomId"));
                rows.add(row);
            }
        }
        return page(rows, c.opt("cursor"), c);
    }

    /** Action "0" lists the members and the blacklisted users; "1" applies [{userid, black}]. */
    private static Object blacklist(Call c) {
        JSONObject g = group(c.need("groupid"));
        if (!uid(c.user()).equals(g.getString("owner"))) {
            throw fail("只有群主可以管理黑名单");
        }
        JSONArray black = g.getJSONArray("blacklist");
        if ("1".equals(c.opt("action"))) {
            for (Object o : JSON.parseArray(c.need("blacklist"))) {
                String user = ((JSONObject) o).getString("userid");
                if ("1".equals(((JSONObject) o).getString("black"))) {
                    if (!black.contains(user)) {
                        black.add(user);
                    }
                    EMLocalServer.get().serverMember(g.getString("roomId"), user, false);
                } else {
                    black.remove(user);
                }
            }
            return null;
        }
        List<String> users = new ArrayList<>();
        for (String member : chat(g.getString("roomId")).getMembers()) {
            if (!member.equals(g.getString("owner")) && !black.contains(member)) {
                users.add(member);
            }
        }
        users.addAll(black.toJavaList(String.class));
        List<JSONObject> rows = new ArrayList<>();
        for (String id : users) {
            JSONObject u = AccountApi.findUser(id);
            JSONObject row = new JSONObject(true);
            row.put("userid", id);
            row.put("avatar", u == null ? "" : u.getString("avatar"));
            row.put("nickname", u == null ? "" : u.getString("nickName"));
            row.put("black", black.contains(id) ? "1" : "0");
            rows.add(row);
        }
        JSONObject answer = new JSONObject();
        answer.put("blacklist", page(rows, c.opt("cursor"), c));
        return answer;
    }

    private static Object sign(Call c) {
        JSONObject user = c.user();
        JSONObject g = group(c.need("groupId"));
        String me = uid(user);
        if (!chat(g.getString("roomId")).getMembers().contains(me)) {
            throw fail("加入群组后才能签到");
        }
        if (signs(g).contains(me)) {
            throw fail("今天已经签到过了");
        }
        signs(g).add(me);
        g.put("activity", g.getIntValue("activity") + 1);
        user.put("point", String.valueOf(user.getIntValue("point") + 5));
        JSONObject answer = new JSONObject(true);
        answer.put("pointTotal", user.getIntValue("point"));
        answer.put("pointPlus", 5);
        answer.put("activityTotal", g.getIntValue("activity"));
        answer.put("activityPlus", 1);
        return answer;
    }

    // ---- fast rooms ----

    private static Object fastRoomList(Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject room : openRooms(c.opt("serverId"))) {
            JSONObject u = AccountApi.findUser(room.getString("owner"));
            JSONObject row = new JSONObject(true);
            row.put("id", room.getString("owner"));
            row.put("roomId", room.getString("roomId"));
            row.put("serverId", room.getIntValue("serverId"));
            row.put("nickname", u.getString("nickName"));
            row.put("createTime", room.getLongValue("createTime"));
            row.put("sex", u.getString("sex"));
            row.put("avatar", u.getString("avatar"));
            row.put("level", u.getString("level"));
            rows.add(row);
        }
        String after = c.opt("roomId");
        for (int i = 0; after != null && i < rows.size(); i++) {
            if (after.equals(rows.get(i).getString("roomId"))) {
                rows = rows.subList(i + 1, rows.size());
                break;
            }
        }
        List<JSONObject> shown = rows.subList(0, Math.min(rows.size(), pageSize(c)));
        JSONObject answer = new JSONObject(true);
        answer.put("hasmore", shown.size() < rows.size() ? 1 : 0);
        answer.put("users", shown);
        return answer;
    }

    /** State 2: the user's own room is waiting; 4: the user is in another's room; 3: none. */
    private static Object roomStatus(Call c) {
        String me = uid(c.user());
        JSONObject answer = new JSONObject(true);
        answer.put("state", 3);
        for (JSONObject room : openRooms(null)) {
            if (chat(room.getString("roomId")).getMembers().contains(me)) {
                answer.put("state", me.equals(room.getString("owner")) ? 2 : 4);
                answer.put("roomId", room.getString("roomId"));
                answer.put("createTime", room.getLongValue("createTime"));
            }
        }
        return answer;
    }

    /**
     * Quick matching with one of the user's game accounts (its id, else the current account): joins
     * the oldest open room of that server that has room, or opens a new one owned by the user.
     */
    private static Object search(Call c) {
        JSONObject user = c.user();
        String me = uid(user);
        JSONObject account = Records.byId("gameAccounts", c.need("gameId"));
        if (account == null || !user.getString("id").equals(account.getString("uid"))) {
            String current = user.getJSONObject("Kaihei").getJSONObject("current").getString("accountId");
            account = current == null ? null : Records.byId("gameAccounts", current);
        }
        if (account == null) {
            throw fail("请先绑定游戏账号");
        }
        JSONObject found = null;
        for (JSONObject room : openRooms(account.getString("serverId"))) {
            List<String> members = chat(room.getString("roomId")).getMembers();
            if (members.contains(me) || (found == null && members.size() < ROOM_SIZE)) {
                found = room;
            }
        }
        if (found == null) {
            found = new JSONObject(true);
            found.put("owner", me);
            found.put("serverId", account.getString("serverId"));
            found.put("createTime", System.currentTimeMillis());
            Records.insert("fastRooms", found);
            found.put("roomId", String.valueOf(900000 + found.getIntValue("id")));
            EMLocalServer.get().serverGroup(found.getString("roomId"), user.getString("nickName") + "的开黑房间", me);
        }
        EMLocalServer.get().serverMember(found.getString("roomId"), me, true);
        JSONObject rec = new JSONObject(true);
        rec.put("uid", me);
        rec.put("roomId", found.getString("roomId"));
        rec.put("starttime", String.valueOf(System.currentTimeMillis()));
        Records.insert("searchRecords", rec);
        JSONObject answer = new JSONObject(true);
        answer.put("recordId", rec.getString("id"));
        answer.put("roomId", found.getString("roomId"));
        answer.put("createTime", found.getLongValue("createTime"));
        return answer;
    }

    private static List<JSONObject> openRooms(String serverId) {
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject room : Records.all("fastRooms")) {
            if ((serverId == null || serverId.equals(room.getString("serverId")))
                    && System.currentTimeMillis() - room.getLongValue("createTime") < ROOM_MILLIS
                    && chat(room.getString("roomId")).getMemberCount() > 0) {
                open.add(room);
            }
        }
        return open;
    }

    private static JSONObject record(Call c) {
        JSONObject rec = Records.byId("searchRecords", c.need("recordid"));
        if (rec == null || !rec.getString("roomId").equals(c.need("roomid"))) {
            throw fail("约开黑记录不存在");
        }
        return rec;
    }

    /**
     * Players to invite to a search's room, not yet in it: friends ("0", table "friends": uid, fid)
     * first, then players with a game account on the room's server ("1").
     */
    private static List<JSONObject> invitees(Call c) {
        JSONObject me = c.user();
        String roomId = record(c).getString("roomId");
        JSONObject room = Records.first("fastRooms", "roomId", roomId);
        String serverId = room == null ? null : room.getString("serverId");
        List<String> members = chat(roomId).getMembers();
        List<JSONObject> rows = new ArrayList<>();
        for (String type : new String[]{"0", "1"}) {
            for (JSONObject u : Records.all("users")) {
                boolean friend = Records.where("friends", "uid", me.getString("id")).stream()
                        .anyMatch(f -> u.getString("id").equals(f.getString("fid")));
                boolean sameServer = Records.where("gameAccounts", "uid", u.getString("id")).stream()
                        .anyMatch(a -> a.getString("serverId").equals(serverId));
                if (!members.contains(uid(u)) && ("0".equals(type) ? friend : !friend && sameServer)) {
                    JSONObject row = member(u, rows.size() + 1);
                    row.put("type", type);
                    row.put("gserverid", serverId);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    // ---- helpers ----

    private static JSONObject group(String id) {
        JSONObject g = Records.byId("kaiheiGroups", id);
        if (g == null) {
            throw fail("群组不存在");
        }
        return g;
    }

    static EMGroup chat(String roomId) {
        JSONObject g = Records.first("kaiheiGroups", "roomId", roomId);
        JSONObject room = g != null ? g : Records.first("fastRooms", "roomId", roomId);
        if (room == null) {
            throw fail("房间不存在");
        }
        return EMLocalServer.get().serverGroup(roomId, room.getString("grouptitle"), room.getString("owner"));
    }

    /** Leaves a group or room; a fast room's owner leaving ends it for everyone. */
    private static void leave(String roomId, String user) {
        EMGroup chat = chat(roomId);
        if (!chat.getMembers().contains(user)) {
            throw fail("你不在该房间");
        }
        boolean ends = user.equals(chat.getOwner()) && Records.first("fastRooms", "roomId", roomId) != null;
        for (String member : chat.getMembers()) {
            if (ends || member.equals(user)) {
                EMLocalServer.get().serverMember(roomId, member, false);
            }
        }
    }

    static String uid(JSONObject user) {
        return user.getString("userId");
    }

    private static JSONObject setting(JSONObject user) {
        return user.getJSONObject("Kaihei").getJSONObject("kaiheiSetting");
    }

    private static JSONArray positions(JSONObject user) {
        JSONArray ids = new JSONArray();
        for (Object label : setting(user).getJSONArray("expertIn")) {
            ids.add(((JSONObject) label).getIntValue("labelid"));
        }
        return ids;
    }

    private static JSONObject owner(String userId) {
        JSONObject u = AccountApi.findUser(userId);
        JSONObject owner = new JSONObject(true);
        owner.put("id", userId);
        owner.put("nickname", u.getString("nickName"));
        owner.put("sex", u.getString("sex"));
        owner.put("level", u.getString("level"));
        owner.put("city", u.getString("location"));
        owner.put("point", u.getString("point"));
        owner.put("mentality", setting(u).getString("psychology"));
        owner.put("avatar", u.getString("avatar"));
        return owner;
    }

    /**
     * A player row as the member and invite lists show it (the member list reads good and psychologyId,
     * the invite list goodNum and psychology); id counts rows for the cursor. good counts the thumbs on
     * the player's labels, onlineTime is the play time set in the profile.
     */
    private static JSONObject member(JSONObject u, int id) {
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("userId", uid(u));
        row.put("city", u.getString("location"));
        row.put("sex", u.getString("sex"));
        row.put("level", u.getString("level"));
        row.put("nickname", u.getString("nickName"));
        row.put("good", String.valueOf(Records.where("labelThumbs", "uid", u.getString("id")).size()));
        row.put("goodNum", row.getString("good"));
        row.put("psychologyId", setting(u).getString("psychology"));
        row.put("psychology", setting(u).getString("psychology"));
        row.put("onlineTime", u.getString("funHourStart") == null ? "" : u.getString("funHourStart") + "-" + u.getString("funHourEnd"));
        JSONArray accounts = new JSONArray();
        for (JSONObject a : Records.where("gameAccounts", "uid", u.getString("id"))) {
            accounts.add(new JSONObject().fluentPut("gameLevelId", a.getJSONObject("paiweiGame").getIntValue("levelId")));
        }
        row.put("gameAccounts", accounts);
        row.put("avatar", u.getString("avatar"));
        row.put("expertIn", positions(u));
        row.put("kaiheiServerInfo", u.getJSONObject("Kaihei").getJSONArray("kaiheiServerInfo"));
        return row;
    }

    private static List<JSONObject> memberRows(JSONObject g) {
        List<JSONObject> rows = new ArrayList<>();
        for (String id : chat(g.getString("roomId")).getMembers()) {
            JSONObject u = AccountApi.findUser(id);
            if (u != null) {
                rows.add(member(u, rows.size() + 1));
            }
        }
        return rows;
    }

    private static JSONArray signs(JSONObject g) {
        String today = LocalDate.now().toString();
        JSONArray signs = g.getJSONObject("signs").getJSONArray(today);
        if (signs == null) {
            g.getJSONObject("signs").put(today, signs = new JSONArray());
        }
        return signs;
    }

    private static JSONArray disturbed(JSONObject user) {
        JSONArray groups = user.getJSONArray("disturbGroups");
        if (groups == null) {
            user.put("disturbGroups", groups = new JSONArray());
        }
        return groups;
    }

    private static void setDisturb(JSONObject user, String groupId, boolean on) {
        disturbed(user).remove(groupId);
        if (on) {
            disturbed(user).add(groupId);
        }
    }

    private static int pageSize(Call c) {
        return Integer.parseInt(c.opt("pageSize", "20"));
    }

    /** Rows whose "id" is at least the cursor (ids count from 1), a page long. */
    private static List<JSONObject> page(List<JSONObject> rows, String cursor, Call c) {
        int from = cursor == null ? 0 : Integer.parseInt(cursor);
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.getIntValue("id") >= from && page.size() < pageSize(c)) {
                page.add(row);
            }
        }
        return page;
    }
}
