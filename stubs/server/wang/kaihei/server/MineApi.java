package wang.kaihei.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.server.BackendStandIn.Call;
import wang.kaihei.server.BackendStandIn.Handler;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * The "mine" pages, friends and the community's reports: album photos (table "photos": aid, uid,
 * url, desc), black lists ("blacks": uid, blackId), friends (HelperApi's "friends"), user
 * evaluations ("evaluations": uid, fid, type), reports (MentorApi's "reports"), partner
 * applications ("mentorApplies": uid, qq, imgUrl, status 0 under review, applyTime, failResult),
 * certifications (kept in the user's Mentor.mentorInfo) and the community's likes, comments and
 * posts ("trendEvents": uid, kind, trendsId, commentId).
 */
public final class MineApi {

    private static final int FRIEND_PAGE = 10;

    private MineApi() {
    }

    static void register() {
        // The older profile answer, with the caller's friendship to that user (fship 2: friends,
        // 1: asked, 0: none).
        Handler profile = BackendStandIn.handler("/api/v3/user/getUserInfo");
        route("/api/v3/user/getUserInfo", c -> {
            JSONObject answer = (JSONObject) profile.handle(c);
            if (answer.getString("birthday").isEmpty()) {
                answer.put("birthday", "1970-01-01"); // the older UserInfo's "not set"
            }
            JSONObject me = AccountApi.userOfToken(c.token());
            if (me != null && c.opt("fid") != null) {
                answer.put("fship", fship(me.getString("id"), answer.getString("id")));
            }
            return answer;
        });
        route("/api/v3/user/photos", c -> photos(c.need("aid")));
        route("/api/v3/user/addphoto", MineApi::addPhoto);
        route("/api/v3/user/deletePhoto", c -> {
            JSONObject photo = Records.byId("photos", c.need("pid"));
            if (photo == null || !photo.getString("uid").equals(c.user().getString("id"))) {
                throw fail("照片不存在");
            }
            Records.remove("photos", photo);
            return id(photo.getString("id"));
        });
        route("/api/v3/user/blackList", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : Records.where("blacks", "uid", c.user().getString("id"))) {
                JSONObject row = new JSONObject(true);
                row.put("blackId", b.getString("blackId"));
                list.add(row);
            }
            return list;
        });
        route("/api/v3/user/addBlackList", c -> {
            JSONObject me = c.user();
            JSONObject other = other(c.need("blackId"));
            if (black(me.getString("id"), other.getString("id")) == null) {
                JSONObject b = new JSONObject(true);
                b.put("uid", me.getString("id"));
                b.put("blackId", other.getString("id"));
                Records.insert("blacks", b);
            }
            return null;
        });
        route("/api/v3/user/removeBlackList", c -> {
            JSONObject b = black(c.user().getString("id"), other(c.need("blackId")).getString("id"));
            if (b == null) {
                throw fail("该用户不在黑名单中");
            }
            Records.remove("blacks", b);
            return null;
        });
        route("/api/v3/user/report", c -> {
            JSONObject r = new JSONObject(true);
            r.put("reporterId", c.user().getString("id"));
            r.put("reportedId", other(c.need("reportedUserId")).getString("id"));
            r.put("type", "user");
            r.put("content", "");
            r.put("pictures", new JSONArray());
            r.put("time", System.currentTimeMillis());
            Records.insert("reports", r);
            return null;
        });
        route("/api/v3/friend/delete", c -> {
            String me = c.user().getString("id");
            String fid = other(c.need("fid")).getString("id");
            if (!HelperApi.isFriend(me, fid)) {
                throw fail("对方不是你的好友");
            }
            for (JSONObject r : new ArrayList<>(Records.all("friends"))) {
                if (me.equals(r.getString("uid")) && fid.equals(r.getString("fid"))
                        || fid.equals(r.getString("uid")) && me.equals(r.getString("fid"))) {
                    Records.remove("friends", r);
                }
            }
            return null;
        });
        route("/api/v3/friend/evaluate", c -> {
            JSONObject e = new JSONObject(true);
            e.put("uid", c.user().getString("id"));
            e.put("fid", other(c.need("evaluateUserId")).getString("id"));
            e.put("type", c.need("type"));
            Records.insert("evaluations", e);
            return null;
        });
        route("/api/v3/user/getFriendList", MineApi::friends);
        route("/api/v3/user/recommendFriend", MineApi::recommend);
        route("/api/game/changeCurrentLolAccount", MineApi::changeAccount);
        route("/api/v3/mentor/apply", MineApi::apply);
        route("/api/v3/user/getMentorApplyLogList", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : Records.where("mentorApplies", "uid", c.user().getString("id"))) {
                list.add(0, Records.view(a, "uid"));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("mentorApplyList", list);
            return answer;
        });
        route("/api/v3/mentor/creditcertify", c -> {
            JSONArray credits = new JSONArray();
            for (String key : new String[]{"creditTypeId[0]", "creditTypeId[1]"}) {
                if (c.opt(key) != null) {
                    credits.add(c.opt(key));
                }
            }
            if (credits.isEmpty()) {
                throw fail("至少勾选一项");
            }
            mentorInfo(c.user()).put("mentorCreditInfo", credits);
            return null;
        });
        route("/api/v3/mentor/typecertify", c -> {
            String type = c.need("typeId");
            if (!type.matches("[1-3]")) {
                throw fail("认证类型不存在");
            }
            mentorInfo(c.user()).put("mentorTypeCertify", type);
            return null;
        });
        route("/api/v10/user/bindwx", c -> {
            JSONObject user = c.user();
            user.put("wxUnionId", c.need("unionId"));
            user.put("wxOpenId", c.need("openId"));
            return null;
        });
        route("/api/v10/mentor/getwxcertifystatus", c -> {
            JSONObject info = mentorInfo(c.user());
            info.put("wxCertified", c.user().getString("wxUnionId") == null ? 0 : 1);
            JSONObject answer = new JSONObject(true);
            answer.put("wxCertified", info.getIntValue("wxCertified"));
            return answer;
        });
        route("/api/v3/service/reviewlist", MineApi::reviews);
        for (String kind : new String[]{"/api/v5/saygood/trends", "/api/v7/saygood/trendsAddComment", "/api/v7/saygood/addTrends"}) {
            route(kind, c -> trendEvent(c, kind.substring(kind.lastIndexOf('/') + 1)));
        }
    }

    private static JSONObject other(String anyId) {
        JSONObject user = AccountApi.findUser(anyId);
        if (user == null) {
            throw fail("用户不存在");
        }
        return user;
    }

    private static JSONObject id(String id) {
        JSONObject answer = new JSONObject(true);
        answer.put("id", id);
        return answer;
    }

    /** The caller's friendship to the other user: 2 friends, 1 asked, 0 none. */
    static int fship(String me, String other) {
        if (HelperApi.isFriend(me, other)) {
            return 2;
        }
        for (JSONObject r : Records.where("friendRequests", "fromId", me)) {
            if (other.equals(r.getString("toId")) && "0".equals(r.getString("status"))) {
                return 1;
            }
        }
        return 0;
    }

    private static JSONObject black(String me, String other) {
        for (JSONObject b : Records.where("blacks", "uid", me)) {
            if (other.equals(b.getString("blackId"))) {
                return b;
            }
        }
        return null;
    }

    private static JSONObject mentorInfo(JSONObject user) {
        return user.getJSONObject("Mentor").getJSONObject("mentorInfo");
    }

    // ---- album ----

    private static JSONArray photos(String aid) {
        JSONArray list = new JSONArray();
        for (JSONObject p : Records.where("photos", "aid", aid)) {
            list.add(Records.view(p));
        }
        return list;
    }

    private static Object addPhoto(Call c) {
        JSONObject me = c.user();
        String aid = c.opt("aid", me.getJSONObject("album").getString("id"));
        if (!aid.equals(me.getJSONObject("album").getString("id"))) {
            throw fail("相册不存在");
        }
        if (Records.where("photos", "aid", aid).size() >= 8) {
            throw fail("最多上传8张照片");
        }
        JSONObject photo = new JSONObject(true);
        photo.put("aid", aid);
        photo.put("uid", me.getString("id"));
        photo.put("url", c.need("url"));
        photo.put("desc", c.opt("desc", ""));
        Records.insert("photos", photo);
        if (me.getJSONObject("album").getString("cover").isEmpty()) {
            me.getJSONObject("album").put("cover", photo.getString("url"));
        }
        return id(photo.getString("id"));
    }

    // ---- friends ----

    private static Object friends(Call c) {
        JSONArray users = new JSONArray();
        for (JSONObject r : Records.where("friends", "uid", c.user().getString("id"))) {
            JSONObject f = Records.byId("users", r.getString("fid"));
            JSONObject row = new JSONObject(true);
            row.put("id", f.getString("userId"));
            row.put("nickname", f.getString("nickName"));
            row.put("url", f.getString("avatar"));
            users.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("users", users);
        return answer;
    }

    /**
     * Players on the caller's current game server (any player while the caller has none), newest
     * first; "order" (a player's id) asks for the ones after it.
     */
    private static Object recommend(Call c) {
        JSONObject me = c.user();
        String server = me.getJSONObject("Kaihei").getJSONObject("current").getString("serverId");
        int cursor = Integer.parseInt(c.opt("order", String.valueOf(Integer.MAX_VALUE)));
        List<JSONObject> users = Records.all("users");
        JSONArray list = new JSONArray();
        for (int i = users.size() - 1; i >= 0 && list.size() < FRIEND_PAGE; i--) {
            JSONObject u = users.get(i);
            JSONObject current = u.getJSONObject("Kaihei").getJSONObject("current");
            if (u == me || u.getIntValue("id") >= cursor || server != null && !server.equals(current.getString("serverId"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("userId", u.getString("userId"));
            row.put("nickname", u.getString("nickName"));
            row.put("avatar", u.getString("avatar"));
            row.put("gameServerId", current.getString("serverId"));
            row.put("gameLevelId", current.getString("gameLevelId"));
            JSONObject setting = u.getJSONObject("Kaihei").getJSONObject("kaiheiSetting");
            JSONArray expertIn = new JSONArray();
            for (Object label : setting.getJSONArray("expertIn")) {
                expertIn.add(((JSONObject) label).getIntValue("labelid"));
            }
            row.put("expertIn", expertIn);
            row.put("psychology", setting.getString("psychology"));
            row.put("order", u.getIntValue("id"));
            int fship = fship(me.getString("id"), u.getString("id"));
            row.put("status", fship == 2 ? 0 : 1);
            row.put("isAdded", fship == 1);
            list.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("teamfriendList", list);
        return answer;
    }

    // ---- game account, partner application, reviews ----

    private static Object changeAccount(Call c) {
        JSONObject me = c.user();
        JSONObject account = Records.byId("gameAccounts", c.need("newGameId"));
        if (account == null || !me.getString("id").equals(account.getString("uid"))) {
            throw fail("游戏帐号不存在");
        }
        JSONObject info = account.getJSONObject("paiweiGame");
        JSONObject current = new JSONObject(true);
        current.put("accountId", account.getString("id"));
        current.put("gameId", account.getString("game"));
        current.put("serverId", account.getString("serverId"));
        current.put("serverName", account.getString("serverName"));
        current.put("accountName", account.getString("nickname"));
        current.put("gameFC", account.getString("fightPower"));
        current.put("gameLevelId", info.getString("levelId"));
        current.put("gameLevelname", info.getString("fvfLevel"));
        me.getJSONObject("Kaihei").put("current", current);
        JSONObject answer = new JSONObject(true);
        answer.put("gameId", account.getIntValue("game"));
        return answer;
    }

    private static Object apply(Call c) {
        JSONObject me = c.user();
        String qq = c.need("qq");
        if (!qq.matches("\\d{5,12}")) {
            throw fail("请输入正确的QQ号码");
        }
        for (JSONObject a : Records.where("mentorApplies", "uid", me.getString("id"))) {
            if (a.getIntValue("status") <= 1) {
                throw fail("你已提交过申请，请耐心等待审核");
            }
        }
        if ("1".equals(me.getString("isMentor"))) {
            throw fail("你已经是陪玩了");
        }
        JSONObject a = new JSONObject(true);
        a.put("uid", me.getString("id"));
        a.put("qq", qq);
        a.put("imgUrl", c.need("idCardPicture"));
        a.put("status", 0);
        a.put("applyTime", OrderApi.format(System.currentTimeMillis()));
        a.put("failResult", "");
        Records.insert("mentorApplies", a);
        return null;
    }

    /** A partner's reviews of one service, newest first; "cursor" is the id to go on after (0: first page). */
    private static Object reviews(Call c) {
        String mentor = other(c.need("mentorId")).getString("id");
        String service = c.opt("serviceType");
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        int size = Integer.parseInt(c.opt("pageSize", "10"));
        List<JSONObject> all = Records.where("reviews", "mentorId", mentor);
        JSONArray list = new JSONArray();
        for (int i = all.size() - 1; i >= 0 && list.size() < size; i--) {
            JSONObject r = all.get(i);
            JSONObject order = Records.byId("orders", r.getString("orderId"));
            if (cursor > 0 && r.getIntValue("id") >= cursor
                    || service != null && order != null && !service.equals(order.getString("serviceType"))) {
                continue;
            }
            JSONObject u = Records.byId("users", r.getString("userId"));
            JSONObject reviewer = new JSONObject(true);
            reviewer.put("avatar", u.getString("avatar").isEmpty() ? null : u.getString("avatar")); // none: no picture to load
            reviewer.put("nickName", u.getString("nickName"));
            JSONObject row = new JSONObject(true);
            row.put("id", r.getString("id"));
            row.put("anonymous", r.getBooleanValue("anonymous") ? 1 : 0);
            row.put("userInfo", reviewer);
            row.put("stars", r.getIntValue("stars"));
            row.put("comment", r.getString("comment"));
            row.put("createTime", String.valueOf(r.getLongValue("time") / 1000));
            list.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        return answer;
    }

    // ---- community ----

    private static Object trendEvent(Call c, String kind) {
        JSONObject e = new JSONObject(true);
        e.put("uid", c.user().getString("id"));
        e.put("kind", kind);
        e.put("trendsId", c.need("trendsid"));
        e.put("commentId", c.opt("commentid"));
        e.put("like", c.opt("sayflag"));
        Records.insert("trendEvents", e);
        return null;
    }
}
