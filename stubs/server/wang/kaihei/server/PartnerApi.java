package wang.kaihei.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Partners as others see them: the lists by category (filter 5: "1" play-partners, "2" masters;
 * filter 3: game id, "0" any), a partner's game page, brief info, profile, comments (table "reviews"
 * of {@link OrderApi}) and the caller's grade. Lists page by the partner's numeric id ("cursor").
 * Also the caller's own side: whether they may apply, a skill's settings over games (the
 * "mentorSettings" of {@link SparringApi}, plus "remark") and the voice introduction (Mentor.mentorInfo.voice).
 */
public final class PartnerApi {

    private PartnerApi() {
    }

    static void register() {
        route("/v11/mentor/masterlist", c -> list(c, 20));
        route("/v14/mentor/mentorlist", c -> list(c, Integer.parseInt(c.opt("pageSize", "8"))));
        route("/v11/mentor/gamepage", PartnerApi::gamePage);
        route("/v12/mentor/mentorbriefinfo", c -> brief(user(c.need("userId"))));
        route("/v14/user/getmentorinfo", c -> profile(user(c.need("fid"))));
        route("/api/v8/user/getcommentlist", PartnerApi::comments);
        route("/api/v8/mentor/getgrade", c -> grade(c.user()));
        route("/v11/mentor/applyinfo", PartnerApi::applyInfo);
        route("/api/v8/mentor/settingdetail", PartnerApi::settingDetail);
        route("/api/v8/mentor/uploadvoice", c -> {
            c.user().getJSONObject("Mentor").getJSONObject("mentorInfo").put("voice", c.need("voice"));
            return null;
        });
    }

    /** A skill's price, time and remark for the listed games (JSON ids); games left out are closed. */
    private static Object settingDetail(Call c) {
        JSONObject me = c.user();
        String skill = c.need("skillId");
        List<String> games = JSON.parseArray(c.opt("gameidList", "[]"), String.class);
        if (games.isEmpty()) {
            throw fail("请选择游戏");
        }
        int price;
        try {
            price = Integer.parseInt(c.need("price"));
        } catch (NumberFormatException e) {
            throw fail("请设置价格");
        }
        if (price < 1 || price > 1000) {
            throw fail("价格应在1到1000元之间");
        }
        for (String g : games) {
            if (MetaApi.game(g) == null) {
                throw fail("游戏不存在");
            }
        }
        boolean open = "1".equals(c.opt("isOpen"));
        for (JSONObject s : Records.where("mentorSettings", "uid", me.getString("id"))) {
            if (skill.equals(s.getString("serviceId")) && !games.contains(s.getString("gameId"))) {
                s.put("isOpen", "0");
            }
        }
        for (String g : games) {
            JSONObject s = SparringApi.setting(me, g, skill, true);
            s.put("price", price);
            s.put("serverTime", c.opt("serverTime", ""));
            s.put("remark", c.opt("remark", ""));
            s.put("isOpen", open ? "1" : "0");
        }
        if (open) {
            me.put("isMentor", "1");
        }
        offered(me);
        return null;
    }

    /**
     * applyFlag 1 and the types the caller already serves; with an application under review a
     * failure instead, as the envelope of a success can't carry the message the app then shows.
     */
    private static Object applyInfo(Call c) {
        JSONObject me = c.user();
        boolean pending = false;
        for (JSONObject a : Records.where("mentorApplies", "uid", me.getString("id"))) {
            pending |= a.getIntValue("status") == 0;
        }
        if (pending) {
            throw fail("你的申请正在审核中，请耐心等待");
        }
        JSONObject info = new JSONObject(true);
        info.put("userId", me.getIntValue("id"));
        info.put("isGeneral", offersAny(me, 1) ? 1 : 0);
        info.put("isMaster", offersAny(me, 2) ? 1 : 0);
        info.put("isRcreation", offersAny(me, 3) ? 1 : 0);
        info.put("applyFlag", 1);
        return info;
    }

    private static JSONObject user(String anyId) {
        JSONObject u = AccountApi.findUser(anyId);
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    private static String filter(Call c, int id, String fallback) {
        String text = c.opt("filter");
        for (Object o : text == null ? new JSONArray() : JSON.parseArray(text)) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("filterId") == id && f.getString("filterValue") != null) {
                return f.getString("filterValue");
            }
        }
        return fallback;
    }

    private static Object list(Call c, int size) {
        int mentorType = "2".equals(filter(c, 5, "1")) ? 2 : 1;
        String gameId = filter(c, 3, "0");
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        List<JSONObject> services = SparringApi.services(mentorType);
        JSONArray list = new JSONArray();
        for (JSONObject u : Records.all("users")) {
            if (list.size() >= size || u.getIntValue("id") <= cursor) {
                continue;
            }
            String game = "0".equals(gameId) ? firstGame(u, services) : gameId;
            if (game == null || !SparringApi.offers(u, game, services)) {
                continue;
            }
            JSONObject j = new JSONObject(true);
            j.put("id", u.getIntValue("id"));
            j.put("index", u.getIntValue("id"));
            j.put("userId", u.getString("userId"));
            j.put("nickname", u.getString("nickName"));
            j.put("avatar", u.getString("avatar"));
            j.put("sex", u.getString("sex"));
            j.put("city", u.getString("location"));
            j.put("birthday", birthday(u.getString("birthday")));
            j.put("mentorPopularity", u.getIntValue("popularity"));
            j.put("levelName", MentorApi.level(u).getString("levelName"));
            j.put("levelColor", "ff6600");
            j.put("tagList", new JSONArray());
            j.put("gameInfo", gameInfo(u, game, services));
            list.add(j);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        return answer;
    }

    private static String firstGame(JSONObject u, List<JSONObject> services) {
        for (Object g : MetaApi.DATA.getJSONObject("meta").getJSONArray("AllGameList")) {
            if (SparringApi.offers(u, ((JSONObject) g).getString("id"), services)) {
                return ((JSONObject) g).getString("id");
            }
        }
        return null;
    }

    /** Stars, the applied intro and photos for the game, the lowest open price of the services. */
    static JSONObject gameInfo(JSONObject u, String gameId, List<JSONObject> services) {
        JSONObject apply = null;
        for (JSONObject a : Records.where("mentorApplies", "uid", u.getString("id"))) {
            apply = gameId.equals(a.getString("gameId")) ? a : apply;
        }
        int price = 0;
        for (JSONObject s : Records.where("mentorSettings", "uid", u.getString("id"))) {
            boolean game = gameId.equals(s.getString("gameId")) || "0".equals(s.getString("gameId"));
            for (JSONObject service : services) {
                if (game && "1".equals(s.getString("isOpen")) && service.getString("serviceId").equals(s.getString("serviceId"))
                        && (price == 0 || s.getIntValue("price") < price)) {
                    price = s.getIntValue("price");
                }
            }
        }
        JSONObject g = new JSONObject(true);
        g.put("gameId", gameId);
        g.put("title", SparringApi.gameName(gameId));
        g.put("stars", OrderApi.stars(u.getString("id")));
        g.put("desc", apply == null ? "" : apply.getString("intro"));
        JSONArray imgs = new JSONArray();
        for (Object o : apply == null || apply.getString("gameImgs") == null ? new JSONArray() : JSON.parseArray(apply.getString("gameImgs"))) {
            imgs.add(o instanceof JSONObject ? ((JSONObject) o).getString("url") : o);
        }
        g.put("gameImgs", imgs);
        g.put("unitPrice", String.valueOf(price));
        return g;
    }

    private static Object gamePage(Call c) {
        JSONObject u = user(c.need("userId"));
        String gameId = c.need("gameId");
        JSONArray services = new JSONArray();
        for (JSONObject s : Records.where("mentorSettings", "uid", u.getString("id"))) {
            JSONObject service = SparringApi.service(s.getIntValue("serviceId"));
            if ("1".equals(s.getString("isOpen")) && (gameId.equals(s.getString("gameId")) || "0".equals(s.getString("gameId")))) {
                JSONObject j = new JSONObject(true);
                j.put("serviceId", s.getString("serviceId"));
                j.put("title", service.getString("serviceName"));
                j.put("unitPrice", String.valueOf(s.getIntValue("price")));
                j.put("unit", service.getString("unit"));
                j.put("star", OrderApi.stars(u.getString("id")));
                j.put("icon", "");
                j.put("tagList", new JSONArray());
                services.add(j);
            }
        }
        JSONObject level = new JSONObject(true);
        level.put("levelName", MentorApi.level(u).getString("levelName"));
        level.put("levelColor", "ff6600");
        JSONObject info = new JSONObject(true);
        info.put("avatar", u.getString("avatar"));
        info.put("nickName", u.getString("nickName"));
        info.put("gameInfo", gameInfo(u, gameId, SparringApi.services(1)));
        info.put("levelInfo", level);
        info.put("tagList", new JSONArray());
        JSONObject page = new JSONObject(true);
        page.put("services", services);
        page.put("reviews", reviews(u, 0, 3));
        page.put("userInfo", info);
        return page;
    }

    /** The partner's reviews with an id above the cursor, at most size, each with its writer (time in seconds). */
    private static JSONArray reviews(JSONObject u, int cursor, int size) {
        JSONArray list = new JSONArray();
        for (JSONObject r : Records.where("reviews", "mentorId", u.getString("id"))) {
            if (r.getIntValue("id") <= cursor || list.size() >= size) {
                continue;
            }
            JSONObject writer = Records.byId("users", r.getString("userId"));
            JSONObject order = Records.byId("orders", r.getString("orderId"));
            boolean anonymous = r.getBooleanValue("anonymous");
            JSONObject j = new JSONObject(true);
            j.put("id", r.getIntValue("id"));
            j.put("comment", r.getString("comment"));
            j.put("stars", r.getFloatValue("stars"));
            j.put("dateTime", r.getLongValue("time") / 1000);
            j.put("userName", anonymous ? "匿名用户" : writer.getString("nickName"));
            j.put("avatar", anonymous ? "" : writer.getString("avatar"));
            j.put("userId", anonymous ? "" : writer.getString("userId"));
            j.put("sex", writer.getString("sex"));
            j.put("gameName", order == null ? "" : SparringApi.gameName(order.getString("gameId")));
            j.put("skillName", order == null ? "" : SparringApi.serviceName(order));
            list.add(j);
        }
        return list;
    }

    private static Object comments(Call c) {
        JSONObject u = user(c.need("fid"));
        JSONArray list = reviews(u, Integer.parseInt(c.opt("cursor", "0")), Integer.parseInt(c.opt("pageSize", "20")));
        for (Object o : list) {
            JSONObject j = (JSONObject) o;
            j.put("dateTime", j.getString("dateTime"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        return answer;
    }

    private static Object brief(JSONObject u) {
        JSONObject j = new JSONObject(true);
        j.put("avatar", u.getString("avatar"));
        j.put("nickName", u.getString("nickName"));
        j.put("isGeneral", offersAny(u, 1) ? 1 : 0);
        j.put("isMaster", offersAny(u, 2) ? 1 : 0);
        j.put("isRecreation", offersAny(u, 3) ? 1 : 0);
        return j;
    }

    private static boolean offersAny(JSONObject u, int mentorType) {
        return firstGame(u, SparringApi.services(mentorType)) != null;
    }

    /** Sets the kinds the user's open services are of in their mentorInfo, as brief answers them. */
    static void offered(JSONObject u) {
        JSONObject info = u.getJSONObject("Mentor").getJSONObject("mentorInfo");
        info.put("isGeneral", offersAny(u, 1) ? 1 : 0);
        info.put("isMaster", offersAny(u, 2) ? 1 : 0);
        info.put("isRecreation", offersAny(u, 3) ? 1 : 0);
    }

    private static Object profile(JSONObject u) {
        JSONObject p = AccountApi.profile(u);
        JSONObject level = MentorApi.level(u);
        JSONObject levelInfo = new JSONObject(true);
        levelInfo.put("level", level.getIntValue("level"));
        levelInfo.put("levelName", level.getString("levelName"));
        levelInfo.put("levelImg", "");
        p.put("levelInfo", levelInfo);
        int credit = SparringApi.credit(u);
        JSONObject gradeInfo = new JSONObject(true);
        gradeInfo.put("grade", String.valueOf(credit));
        gradeInfo.put("gradeName", credit >= 90 ? "优秀" : credit >= 60 ? "良好" : "较差");
        gradeInfo.put("gradeImg", "");
        p.put("gradeInfo", gradeInfo);
        p.put("evaluation", reviews(u, 0, 3));
        JSONArray skills = new JSONArray();
        Map<String, JSONObject> served = new LinkedHashMap<>();
        for (Object o : SparringApi.CATALOG.getJSONArray("services")) {
            JSONObject service = (JSONObject) o;
            JSONObject skill = null;
            JSONArray games = new JSONArray();
            for (JSONObject set : Records.where("mentorSettings", "uid", u.getString("id"))) {
                if (service.getString("serviceId").equals(set.getString("serviceId"))) {
                    skill = skill == null || "1".equals(set.getString("isOpen")) ? set : skill;
                    JSONObject g = MetaApi.game(set.getString("gameId"));
                    if (g != null && "1".equals(set.getString("isOpen"))) {
                        JSONObject gi = new JSONObject(true);
                        gi.put("id", g.getString("id"));
                        gi.put("name", g.getString("name"));
                        games.add(gi);
                        JSONObject si = new JSONObject(true);
                        si.put("serviceId", service.getString("serviceId"));
                        si.put("icon", "");
                        served.computeIfAbsent(g.getString("id"), id -> gameItem(u, g)).getJSONArray("services").add(si);
                    }
                }
            }
            if (skill != null) {
                JSONObject j = new JSONObject(true);
                j.put("skillId", service.getString("serviceId"));
                j.put("name", service.getString("serviceName"));
                j.put("isOpen", games.isEmpty() ? "0" : "1");
                j.put("price", String.valueOf(skill.getIntValue("price")));
                j.put("serverTime", skill.getString("serverTime"));
                j.put("remark", skill.getString("remark"));
                j.put("commentCount", Records.where("reviews", "mentorId", u.getString("id")).size());
                j.put("stars", OrderApi.stars(u.getString("id")));
                j.put("gameList", games);
                skills.add(j);
            }
        }
        p.put("mentorSkill", skills);
        p.put("gameList", new JSONArray(new ArrayList<>(served.values())));
        return p;
    }

    /** A game the partner serves, as GameItemModel reads it; profile adds its open services. */
    private static JSONObject gameItem(JSONObject u, JSONObject game) {
        JSONObject j = new JSONObject(true);
        j.put("gameId", game.getString("id"));
        j.put("title", game.getString("name"));
        j.put("icon", game.getString("icon"));
        j.put("stars", OrderApi.stars(u.getString("id")));
        j.put("services", new JSONArray());
        return j;
    }

    /** The caller's grade: credit and experience level, the levels with what each asks. */
    private static Object grade(JSONObject me) {
        JSONObject level = MentorApi.level(me);
        int credit = SparringApi.credit(me);
        JSONObject g = new JSONObject(true);
        g.put("icon", "");
        g.put("status", credit >= 60 ? "正常" : "异常");
        JSONObject abnormal = new JSONObject(true);
        abnormal.put("name", "信用分低于60");
        abnormal.put("condition", "当前信用分" + credit);
        abnormal.put("imapact", "不能接单");
        g.put("abnormal", credit < 60 ? abnormal : null);
        JSONArray impact = new JSONArray();
        impact.add(pair("信用分", String.valueOf(credit)));
        impact.add(pair("经验值", level.getString("exp")));
        g.put("impact", impact);
        JSONArray information = new JSONArray();
        JSONObject line = new JSONObject(true);
        line.put("text", level.getString("next"));
        line.put("color", "333333");
        information.add(line);
        g.put("information", information);
        JSONArray levels = new JSONArray();
        int exp = Integer.parseInt(level.getString("exp"));
        for (Object o : level.getJSONArray("totalLevel")) {
            JSONObject l = (JSONObject) o;
            JSONObject cond = new JSONObject(true);
            cond.put("description", "经验值达到" + l.getIntValue("min"));
            cond.put("complete", exp >= l.getIntValue("min") ? "1" : "0");
            JSONObject j = new JSONObject(true);
            j.put("id", l.getString("id"));
            j.put("name", l.getString("name"));
            j.put("complete", cond.getString("complete"));
            j.put("condition", new JSONArray(java.util.Collections.singletonList(cond)));
            levels.add(j);
        }
        g.put("level", levels);
        return g;
    }

    private static JSONObject pair(String key, String value) {
        JSONObject j = new JSONObject(true);
        j.put("key", key);
        j.put("value", value);
        j.put("color", "333333");
        return j;
    }

    private static Long birthday(String text) {
        try {
            return text == null || text.isEmpty() ? null : new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
