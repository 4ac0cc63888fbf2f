package wang.kaihei.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Finding and ordering play-partners. The catalog (sparring.json) holds the services with their
 * sub-services and prices (cents), the regions of the games that have any and the levels of the
 * master service, and the game (chatGame) that chat services (mentorType 3) are set and ordered
 * for, the gameId 5 that MainActivity asks for; a sub-service's id in answers is gameId * 1000 +
 * its catalog id. Table
 * "mentorSettings": uid, gameId ("0" for a skill set for every game), serviceId, isOpen ("1"/"0"),
 * price (yuan), serverTime ("HH:mm-HH:mm"), gameLevel, subServices (ids). An invitation is an
 * order (table "orders", as {@link OrderApi} keeps them) with "broadcast" set: it has no mentorId
 * until its creator picks one of "receivers", the partners who took it; once it can be taken it is
 * pushed (order helper messages) to the partners who offer its service, kept in "pushed".
 */
public final class SparringApi {

    static final JSONObject CATALOG = load("sparring.json");
    private static final long EXPIRE_MS = 10 * 60_000L;

    private SparringApi() {
    }

    static void register() {
        route("/v12/game/ordergamelist", SparringApi::gameList);
        route("/v13/game/gameserviceinfo", SparringApi::gameServiceInfo);
        route("/api/v9/mentor/receivelist", SparringApi::receiveList);
        route("/v13/order/create", SparringApi::create);
        route("/v15/order/receiveorderinfo", SparringApi::receiveOrderInfo);
        route("/v12/order/receive", SparringApi::receive);
        route("/v13/order/confirm", SparringApi::confirm);
        route("/v12/order/confirmpay", SparringApi::confirmPay);
        route("/api/v9/order/confirmpay", SparringApi::confirmPay);
        route("/api/v3/mentorservice/index", SparringApi::skills);
        route("/api/v3/mentorservice/detail", c -> skillDetail(setting(c.user(), "0", c.need("serviceId"), false)));
        route("/api/v3/mentorservice/setting", SparringApi::saveSkill);
        route("/v11/mentor/settinggamelist", SparringApi::settingGames);
        route("/v12/mentor/settinggameinfo", SparringApi::settingGameInfo);
        route("/v11/mentor/setservice", SparringApi::setService);
        route("/v12/mentor/setsubservice", SparringApi::setSubService);
        route("/v12/order/readcurrent", SparringApi::current);
    }

    // ---- catalog ----

    static JSONObject service(int serviceId) {
        for (Object s : CATALOG.getJSONArray("services")) {
            if (((JSONObject) s).getIntValue("serviceId") == serviceId) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    static List<JSONObject> services(int mentorType) {
        List<JSONObject> found = new ArrayList<>();
        for (Object s : CATALOG.getJSONArray("services")) {
            if (((JSONObject) s).getIntValue("mentorType") == mentorType) {
                found.add((JSONObject) s);
            }
        }
        return found;
    }

    /** The games that offer partners of this type (1 girls, 2 masters, as the metadata flags them; 3 chat: chatGame). */
    private static List<JSONObject> games(int mentorType) {
        List<JSONObject> found = new ArrayList<>();
        for (Object g : MetaApi.DATA.getJSONObject("meta").getJSONArray("AllGameList")) {
            if (mentorType == 3 ? CATALOG.getString("chatGame").equals(((JSONObject) g).getString("id"))
                    : ((JSONObject) g).getIntValue(mentorType == 2 ? "isMaster" : "isRecreation") == 1) {
                found.add((JSONObject) g);
            }
        }
        return found;
    }

    /** A service as the order screens read it, its sub-services priced for the game and level. */
    private static JSONObject serviceTab(JSONObject s, String gameId, int factor, List<Integer> selected) {
        JSONObject tab = new JSONObject(true);
        tab.put("serviceId", s.getIntValue("serviceId"));
        tab.put("serviceName", s.getString("serviceName"));
        tab.put("unit", s.getString("unit"));
        JSONArray subs = new JSONArray();
        int index = 0;
        for (Object o : s.getJSONArray("subService")) {
            JSONObject sub = (JSONObject) o;
            int id = Integer.parseInt(gameId) * 1000 + sub.getIntValue("id");
            int cents = sub.getIntValue("unitPrice") * factor / 100;
            JSONObject alert = new JSONObject(true);
            alert.put("title", sub.getString("name"));
            alert.put("content", sub.getString("tip"));
            JSONObject j = new JSONObject(true);
            j.put("subServiceId", id);
            j.put("subServiceName", sub.getString("name"));
            j.put("unitPrice", cents);
            j.put("price", String.format("%.2f%s", cents / 100.0, s.getString("unit")));
            j.put("isBase", sub.getIntValue("isBase"));
            j.put("isSelected", selected != null && selected.contains(id) && sub.getIntValue("isBase") == 0 ? 1 : 0);
            j.put("desc", sub.getString("desc"));
            j.put("icon", "");
            j.put("index", index++);
            j.put("alert", alert);
            subs.add(j);
        }
        tab.put("subService", subs);
        return tab;
    }

    /** The sub-service with this answer id: {service, sub}, or null. */
    private static JSONObject[] subService(int id) {
        for (Object s : CATALOG.getJSONArray("services")) {
            for (Object sub : ((JSONObject) s).getJSONArray("subService")) {
                if (((JSONObject) sub).getIntValue("id") == id % 1000) {
                    return new JSONObject[]{(JSONObject) s, (JSONObject) sub};
                }
            }
        }
        return null;
    }

    private static Object region(String gameId) {
        JSONObject fixed = CATALOG.getJSONObject("regions").getJSONObject(gameId);
        if (fixed != null || !"1".equals(gameId)) {
            return fixed != null ? fixed : new JSONObject();
        }
        JSONArray groups = new JSONArray();
        JSONObject types = MetaApi.DATA.getJSONObject("serverTypes");
        for (String type : types.keySet()) {
            JSONArray list = new JSONArray();
            for (Object o : MetaApi.DATA.getJSONArray("servers")) {
                JSONObject s = (JSONObject) o;
                if (type.equals(s.getString("servertype"))) {
                    list.add(item(s.getIntValue("id"), s.getString("name") + " " + s.getString("desc")));
                }
            }
            JSONObject group = new JSONObject(true);
            group.put("name", types.getString(type));
            group.put("list", list);
            groups.add(group);
        }
        JSONObject region = new JSONObject(true);
        region.put("title", "大区选择");
        region.put("groupList", groups);
        return region;
    }

    private static JSONObject item(int id, String name) {
        JSONObject j = new JSONObject(true);
        j.put("id", id);
        j.put("name", name);
        j.put("icon", "");
        return j;
    }

    // ---- finding partners ----

    private static Object gameList(Call c) {
        c.user();
        int mentorType = Integer.parseInt(c.opt("mentorType", "1"));
        JSONObject single = c.opt("userId") == null ? null : AccountApi.findUser(c.opt("userId"));
        JSONArray list = new JSONArray();
        for (JSONObject g : games(mentorType)) {
            int count = partners(g.getString("id"), services(mentorType), null).size();
            if (single != null && !offers(single, g.getString("id"), services(mentorType))) {
                continue;
            }
            JSONObject j = new JSONObject(true);
            j.put("id", g.getIntValue("id"));
            j.put("type", mentorType);
            j.put("name", g.getString("name"));
            j.put("icon", g.getString("icon"));
            j.put("bigIcon", g.getString("bigIcon"));
            j.put("mentorCount", String.valueOf(count));
            list.add(j);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        return answer;
    }

    private static Object gameServiceInfo(Call c) {
        JSONObject me = c.user();
        int mentorType = Integer.parseInt(c.opt("mentorType", "1"));
        String gameId = c.need("gameId");
        if (MetaApi.game(gameId) == null && mentorType != 3) {
            throw fail("游戏不存在");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("mentorType", mentorType);
        answer.put("region", mentorType == 3 ? new JSONObject() : region(gameId));
        if (mentorType == 2) {
            JSONArray levels = new JSONArray();
            for (Object o : CATALOG.getJSONArray("levels")) {
                JSONObject l = (JSONObject) o;
                JSONArray tabs = new JSONArray();
                for (JSONObject s : services(2)) {
                    tabs.add(serviceTab(s, gameId, l.getIntValue("factor"), null));
                }
                JSONObject level = item(l.getIntValue("id"), l.getString("name"));
                level.put("service", tabs.toJSONString());
                levels.add(level);
            }
            JSONObject group = new JSONObject(true);
            group.put("name", "段位");
            group.put("list", levels);
            JSONObject level = new JSONObject(true);
            level.put("title", "段位选择");
            level.put("groupList", JSON.parseArray("[" + group.toJSONString() + "]"));
            answer.put("level", level);
        } else {
            JSONArray tabs = new JSONArray();
            for (JSONObject s : services(mentorType)) {
                tabs.add(serviceTab(s, gameId, 100, null));
            }
            answer.put("service", tabs);
        }
        int score = credit(me);
        JSONObject credit = new JSONObject(true);
        credit.put("payType", score >= 90 ? 1 : score >= 60 ? 2 : 3);
        credit.put("desc", "信用分" + score + (score >= 90 ? "，陪练接单后再付款" : score >= 60 ? "，需先付款再发单" : "，今日不能发单"));
        answer.put("credit", credit);
        return answer;
    }

    /** The partners (users) with an open setting of one of the services for the game. */
    private static List<JSONObject> partners(String gameId, List<JSONObject> services, String except) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : Records.all("users")) {
            if (!u.getString("id").equals(except) && offers(u, gameId, services)) {
                found.add(u);
            }
        }
        return found;
    }

    static boolean offers(JSONObject user, String gameId, List<JSONObject> services) {
        for (JSONObject s : Records.where("mentorSettings", "uid", user.getString("id"))) {
            boolean game = gameId.equals(s.getString("gameId")) || "0".equals(s.getString("gameId"));
            for (JSONObject service : services) {
                if (game && "1".equals(s.getString("isOpen")) && service.getString("serviceId").equals(s.getString("serviceId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JSONObject> only(String serviceId) {
        List<JSONObject> list = new ArrayList<>();
        list.add(service(Integer.parseInt(serviceId)));
        return list;
    }

    private static Object receiveList(Call c) {
        JSONObject me = c.user();
        String gameId = c.opt("gameId");
        List<JSONObject> services = services(Integer.parseInt(c.opt("mentorType", "1")));
        if (c.opt("orderId") != null) {
            JSONObject o = Records.byId("orders", c.opt("orderId"));
            if (o == null) {
                throw fail("订单不存在");
            }
            gameId = o.getString("gameId");
            services = only(o.getString("serviceType"));
        } else if (c.opt("serviceType") != null && service(Integer.parseInt(c.opt("serviceType"))) != null) {
            services = only(c.opt("serviceType"));
        }
        if (c.opt("orderId") == null && !services.isEmpty() && services.get(0).getIntValue("mentorType") == 3) {
            // the chat screens hand on the mentor type as the gameId; chat orders are for chatGame
            gameId = CATALOG.getString("chatGame");
        }
        if (gameId == null) {
            throw fail("缺少参数 gameId");
        }
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        int size = Integer.parseInt(c.opt("size", "10"));
        List<JSONObject> all = partners(gameId, services, me.getString("id"));
        JSONArray list = new JSONArray();
        for (JSONObject u : all) {
            if (u.getIntValue("id") > cursor && list.size() < size) {
                JSONObject j = new JSONObject(true);
                j.put("id", u.getIntValue("id"));
                j.put("userId", u.getString("userId"));
                j.put("nickname", u.getString("nickName"));
                j.put("avatar", u.getString("avatar"));
                j.put("sex", u.getString("sex"));
                j.put("birthday", u.getString("birthday"));
                j.put("city", u.getString("location"));
                j.put("mentorPopularity", u.getIntValue("popularity"));
                list.add(j);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("count", all.size());
        answer.put("list", list);
        return answer;
    }

    // ---- invitations ----

    private static Object create(Call c) {
        JSONObject me = c.user();
        List<String> ids = c.list("subServiceId");
        if (ids.isEmpty()) {
            throw fail("请选择服务");
        }
        JSONObject[] first = subService(Integer.parseInt(ids.get(0)));
        if (first == null) {
            throw fail("服务不存在");
        }
        String gameId = String.valueOf(Integer.parseInt(ids.get(0)) / 1000);
        int factor = 100;
        if (first[0].getIntValue("mentorType") == 2) {
            JSONObject level = level(c.opt("levelId"));
            if (level == null) {
                throw fail("请选择段位");
            }
            factor = level.getIntValue("factor");
        }
        int cents = 0;
        JSONArray subs = new JSONArray();
        for (String id : ids) {
            JSONObject[] sub = subService(Integer.parseInt(id));
            if (sub == null || sub[0] != first[0] || !gameId.equals(String.valueOf(Integer.parseInt(id) / 1000))) {
                throw fail("服务不存在");
            }
            cents += sub[1].getIntValue("unitPrice") * factor / 100;
            subs.add(Integer.parseInt(id));
        }
        int duration;
        try {
            duration = Integer.parseInt(c.need("duration"));
        } catch (NumberFormatException e) {
            throw fail("参数错误 duration");
        }
        if (duration <= 0) {
            throw fail("请选择时长");
        }
        int serviceId = first[0].getIntValue("serviceId");
        if (serviceId == 5 && c.opt("location") == null) {
            throw fail("请填写目的地");
        }
        JSONObject single = c.opt("userId") == null ? null : AccountApi.findUser(c.opt("userId"));
        if (c.opt("userId") != null && (single == null || single == me)) {
            throw fail(single == null ? "陪玩不存在" : "不能给自己下单");
        }
        int payType = single != null ? 2 : Integer.parseInt(c.opt("payType", "1"));
        if (single == null && payType != (credit(me) >= 90 ? 1 : credit(me) >= 60 ? 2 : 3)) {
            throw fail(credit(me) < 60 ? "信用分太低，今日已被限制发单" : "信用状态已变化，请重新下单");
        }
        JSONObject o = new JSONObject(true);
        o.put("creatorId", me.getString("id"));
        o.put("mentorId", single == null ? null : single.getString("id"));
        o.put("gameId", gameId);
        o.put("serviceType", String.valueOf(serviceId));
        o.put("mentorType", first[0].getIntValue("mentorType"));
        o.put("startTime", time(c.need("startTime")));
        o.put("duration", duration);
        o.put("unitPrice", BigDecimal.valueOf(cents, 2));
        o.put("totalPrice", BigDecimal.valueOf((long) cents * duration, 2));
        o.put("needs", c.opt("comment", ""));
        o.put("location", c.opt("location", ""));
        o.put("regionId", c.opt("regionId", ""));
        o.put("levelId", c.opt("levelId", ""));
        o.put("subServices", subs);
        o.put("payType", payType);
        o.put("broadcast", single == null);
        o.put("receivers", new JSONArray());
        o.put("paid", false);
        o.put("cancelled", false);
        o.put("createTime", System.currentTimeMillis());
        String channel = c.opt("channel");
        JSONObject answer = new JSONObject(true);
        if (payType != 1) {
            Object charge = pay(o, me, channel);
            if (charge != null) {
                answer.put("charge", charge);
            }
        }
        Records.insert("orders", o);
        o.put("channel", channel);
        if (single != null) {
            OrderApi.notice("-7", single, me.getString("nickName") + " 约你" + serviceName(o) + duration + "小时", 117,
                    "{\"orderId\":\"" + o.getString("id") + "\"}");
        }
        push(o);
        MentorApi.record(me, "point", "发布约单", serviceName(o) + o.getIntValue("duration") + "小时", 5);
        answer.put("orderId", o.getString("id"));
        answer.put("createTime", format(o.getLongValue("createTime")));
        return answer;
    }

    private static JSONObject level(String id) {
        for (Object l : CATALOG.getJSONArray("levels")) {
            if (((JSONObject) l).getString("id").equals(id)) {
                return (JSONObject) l;
            }
        }
        return null;
    }

    /**
     * Tells the partners who offer the invitation's service of it, once, when it can be taken: an
     * order helper message to each, who are kept in "pushed".
     */
    static void push(JSONObject o) {
        if (!o.getBooleanValue("broadcast") || o.containsKey("pushed") || closed(o) != null) {
            return;
        }
        JSONObject creator = Records.byId("users", o.getString("creatorId"));
        JSONArray pushed = new JSONArray();
        for (JSONObject u : partners(o.getString("gameId"), only(o.getString("serviceType")), creator.getString("id"))) {
            pushed.add(u.getString("id"));
            OrderApi.notice("-7", u, creator.getString("nickName") + " 发布了" + gameName(o.getString("gameId")) + " "
                    + serviceName(o) + o.getIntValue("duration") + "小时的订单，快来抢单", 117,
                    "{\"orderId\":\"" + o.getString("id") + "\"}");
        }
        o.put("pushed", pushed);
    }

    /** Pays the order: from the balance at once, else a charge for the payment screen (null when paid). */
    private static String pay(JSONObject o, JSONObject payer, String channel) {
        long total = OrderApi.cents(o);
        if ("balance".equals(channel)) {
            if (payer.getDoubleValue("userMoney") * 100 < total) {
                throw fail("余额不足");
            }
            payer.put("userMoney", payer.getDoubleValue("userMoney") - total / 100.0);
            o.put("paid", true);
            o.put("payTime", System.currentTimeMillis());
            return null;
        }
        if (!"alipay".equals(channel) && !"wx".equals(channel)) {
            throw fail("请选择支付方式");
        }
        o.put("channel", channel);
        JSONObject charge = new JSONObject(true);
        charge.put("id", "ch_sparring_" + System.nanoTime());
        charge.put("object", "charge");
        charge.put("channel", channel);
        charge.put("amount", total);
        charge.put("currency", "cny");
        charge.put("paid", false);
        return charge.toJSONString();
    }

    /**
     * An invitation the caller may take: open, unexpired, of a service they offer, not their own;
     * or an order placed with the caller or given to them, as the order helper lists them.
     */
    private static JSONObject invitation(Call c, JSONObject me) {
        JSONObject o = Records.byId("orders", c.need("orderId"));
        if (o != null && me.getString("id").equals(o.getString("mentorId"))) {
            return o;
        }
        if (o == null || !o.getBooleanValue("broadcast")) {
            throw fail("订单不存在");
        }
        if (me.getString("id").equals(o.getString("creatorId"))) {
            throw fail("不能接自己的订单");
        }
        if (!offers(me, o.getString("gameId"), only(o.getString("serviceType")))) {
            throw fail("您还没有开通该服务，不能接单");
        }
        return o;
    }

    /** Why the invitation can no longer be taken, or null. */
    static String closed(JSONObject o) {
        if (o.getBooleanValue("cancelled")) {
            return "订单已取消";
        }
        if (o.getString("mentorId") != null) {
            return "老板已选定陪练";
        }
        if (o.getIntValue("payType") == 2 && !o.getBooleanValue("paid")) {
            return "订单未支付";
        }
        return System.currentTimeMillis() - o.getLongValue("createTime") > EXPIRE_MS ? "订单已过期" : null;
    }

    /** The caller's invitation still waiting for partners (orderid "0" when none) and how many took it. */
    private static Object current(Call c) {
        JSONObject me = c.user();
        JSONObject answer = new JSONObject(true);
        answer.put("orderid", "0");
        answer.put("count", "0");
        for (JSONObject o : Records.where("orders", "creatorId", me.getString("id"))) {
            if (o.getBooleanValue("broadcast") && closed(o) == null) {
                answer.put("orderid", o.getString("id"));
                answer.put("count", String.valueOf(o.getJSONArray("receivers").size()));
            }
        }
        return answer;
    }

    private static Object receive(Call c) {
        JSONObject me = c.user();
        JSONObject o = invitation(c, me);
        String closed = closed(o);
        if (closed != null) {
            throw fail(closed);
        }
        JSONArray receivers = o.getJSONArray("receivers");
        if (receivers.contains(me.getString("id"))) {
            throw fail("您已经抢过这个订单了");
        }
        receivers.add(me.getString("id"));
        MentorApi.record(me, "exp", "抢单", serviceName(o), 10);
        return null;
    }

    private static Object receiveOrderInfo(Call c) {
        JSONObject me = c.user();
        JSONObject o = invitation(c, me);
        JSONObject creator = Records.byId("users", o.getString("creatorId"));
        JSONObject d = new JSONObject(true);
        d.put("orderId", o.getString("id"));
        d.put("title", serviceName(o) + "订单");
        d.put("comment", o.getString("needs"));
        JSONObject user = new JSONObject(true);
        user.put("userId", creator.getIntValue("userId"));
        user.put("userName", creator.getString("nickName"));
        user.put("avatar", creator.getString("avatar"));
        user.put("gender", "1".equals(creator.getString("sex")) ? 1 : 0);
        user.put("city", creator.getString("location"));
        user.put("level", "LV" + creator.getString("level"));
        user.put("age", age(creator.getString("birthday")));
        d.put("userInfo", user);
        JSONObject info = new JSONObject(true);
        info.put("serviceName", gameName(o.getString("gameId")) + " " + serviceName(o));
        info.put("amount", "¥" + OrderApi.yuan(o));
        JSONArray tags = new JSONArray();
        for (Object id : o.getJSONArray("subServices") == null ? new JSONArray() : o.getJSONArray("subServices")) {
            JSONObject tag = new JSONObject(true);
            tag.put("text", subService((Integer) id)[1].getString("name"));
            tag.put("bgColor", "FFF3E0");
            tag.put("textColor", "FF931E");
            tags.add(tag);
        }
        info.put("subService", tags);
        JSONArray reserve = new JSONArray();
        reserve.add(reserve(1, "开始时间", format(o.getLongValue("startTime"))));
        reserve.add(reserve(2, "时长", o.getIntValue("duration") + "小时", "单价",
                OrderApi.yuan(o.getBigDecimal("unitPrice").movePointRight(2).longValue()) + "元"));
        if (!o.getString("location").isEmpty()) {
            reserve.add(reserve(1, "目的地", o.getString("location")));
        }
        info.put("reserveInfo", reserve);
        String closed = closed(o);
        boolean taken = o.getJSONArray("receivers") != null && o.getJSONArray("receivers").contains(me.getString("id"));
        boolean chosen = me.getString("id").equals(o.getString("mentorId"));
        info.put("statusName", chosen ? "订单已成立" : closed != null ? closed : taken ? "已抢单" : "待抢单");
        d.put("orderInfo", info);
        if (taken || closed != null) {
            JSONObject explain = new JSONObject(true);
            explain.put("icon", "");
            explain.put("iconName", chosen ? "老板选择了你" : closed != null ? closed : "抢单成功");
            explain.put("iconNameFont", 18);
            explain.put("iconNameColor", chosen || closed == null ? "FF931E" : "999999");
            explain.put("desc", chosen ? "订单已成立，请按时提供服务" : closed != null ? "下次早点来哦" : "等待老板从抢单的陪练中选择");
            explain.put("descFont", 14);
            explain.put("descColor", "666666");
            d.put("statusExplain", explain);
        }
        JSONObject action = new JSONObject(true);
        action.put("type", chosen ? 3 : taken || closed != null ? 2 : 1);
        JSONObject button = new JSONObject(true);
        button.put("text", chosen ? "查看订单" : taken || closed != null ? "返回" : "立即抢单");
        button.put("bgColor", "FF931E");
        button.put("fontColor", "FFFFFF");
        button.put("action", action);
        d.put("buttonInfo", button);
        return d;
    }

    private static JSONObject reserve(int type, String... titleContent) {
        JSONArray info = new JSONArray();
        for (int i = 0; i + 1 < titleContent.length; i += 2) {
            JSONObject j = new JSONObject(true);
            j.put("title", titleContent[i]);
            j.put("content", titleContent[i + 1]);
            info.add(j);
        }
        JSONObject r = new JSONObject(true);
        r.put("type", type);
        r.put("info", info);
        return r;
    }

    private static Object confirm(Call c) {
        JSONObject me = c.user();
        JSONObject o = Records.byId("orders", c.need("orderId"));
        if (o == null || !me.getString("id").equals(o.getString("creatorId")) || !o.getBooleanValue("broadcast")) {
            throw fail("订单不存在");
        }
        String closed = closed(o);
        if (closed != null) {
            throw fail(closed);
        }
        List<String> chosen = c.list("mentorList");
        JSONObject mentor = chosen.isEmpty() ? null : AccountApi.findUser(chosen.get(0));
        if (mentor == null || !o.getJSONArray("receivers").contains(mentor.getString("id"))) {
            throw fail("请选择已抢单的陪练");
        }
        JSONObject answer = new JSONObject(true);
        if (!o.getBooleanValue("paid")) {
            String charge = pay(o, me, c.opt("channel"));
            if (charge != null) {
                answer.put("charge", charge);
            }
        }
        o.put("mentorId", mentor.getString("id"));
        MentorApi.record(mentor, "charm", "被老板选中", serviceName(o), 1);
        OrderApi.notice("-7", mentor, me.getString("nickName") + " 选择了你，" + serviceName(o) + "订单已成立", 117,
                "{\"orderId\":\"" + o.getString("id") + "\"}");
        answer.put("orderId", o.getString("id"));
        return answer;
    }

    /** The app asks after paying: answers when the order is paid, and settles it with the partner once. */
    private static Object confirmPay(Call c) {
        JSONObject me = c.user();
        JSONObject o = Records.byId("orders", c.need("orderId"));
        if (o == null || !me.getString("id").equals(o.getString("creatorId"))) {
            throw fail("订单不存在");
        }
        if (!o.getBooleanValue("paid")) {
            throw fail("订单尚未支付成功");
        }
        JSONObject mentor = o.getString("mentorId") == null ? null : Records.byId("users", o.getString("mentorId"));
        if (mentor != null && !o.getBooleanValue("settled")) {
            o.put("settled", true);
            mentor.put("tempAccount", mentor.getBigDecimal("tempAccount").add(o.getBigDecimal("totalPrice")));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("orderId", o.getString("id"));
        answer.put("paid", true);
        return answer;
    }

    /** The partners who took a broadcast order, as ReceiveUserInfo; empty for other orders. */
    static JSONArray receiveUsers(JSONObject o) {
        JSONArray list = new JSONArray();
        for (Object id : o.getJSONArray("receivers") == null ? new JSONArray() : o.getJSONArray("receivers")) {
            JSONObject u = Records.byId("users", id);
            JSONObject j = new JSONObject(true);
            j.put("userId", u.getLongValue("userId"));
            j.put("nickname", u.getString("nickName"));
            j.put("avatar", u.getString("avatar"));
            j.put("sex", u.getIntValue("sex"));
            j.put("location", u.getString("location"));
            j.put("popularity", u.getIntValue("popularity"));
            j.put("mentorType", o.getIntValue("mentorType"));
            j.put("star", OrderApi.stars(u.getString("id")));
            j.put("gameInfo", PartnerApi.gameInfo(u, o.getString("gameId"), only(o.getString("serviceType"))));
            j.put("orderId", o.getString("id"));
            list.add(j);
        }
        return list;
    }

    // ---- a partner's settings ----

    /** The caller's setting of a service for a game; created closed when absent and create is set. */
    static JSONObject setting(JSONObject user, String gameId, String serviceId, boolean create) {
        if (service(Integer.parseInt(serviceId)) == null) {
            throw fail("服务不存在");
        }
        for (JSONObject s : Records.where("mentorSettings", "uid", user.getString("id"))) {
            if (gameId.equals(s.getString("gameId")) && serviceId.equals(s.getString("serviceId"))) {
                return s;
            }
        }
        JSONObject s = new JSONObject(true);
        s.put("uid", user.getString("id"));
        s.put("gameId", gameId);
        s.put("serviceId", serviceId);
        s.put("isOpen", "0");
        s.put("price", 0);
        s.put("serverTime", "");
        s.put("gameLevel", 0);
        s.put("subServices", new JSONArray());
        return create ? Records.insert("mentorSettings", s) : s;
    }

    private static void opened(JSONObject user, JSONObject setting, String isOpen) {
        setting.put("isOpen", "1".equals(isOpen) ? "1" : "0");
        if ("1".equals(isOpen)) {
            user.put("isMentor", "1");
        }
        PartnerApi.offered(user);
    }

    private static Object skills(Call c) {
        JSONObject me = c.user();
        JSONArray list = new JSONArray();
        for (Object o : CATALOG.getJSONArray("services")) {
            JSONObject s = (JSONObject) o;
            boolean open = false;
            for (JSONObject set : Records.where("mentorSettings", "uid", me.getString("id"))) {
                open |= s.getString("serviceId").equals(set.getString("serviceId")) && "1".equals(set.getString("isOpen"));
            }
            JSONObject j = new JSONObject(true);
            j.put("id", s.getIntValue("serviceId"));
            j.put("name", s.getString("serviceName"));
            j.put("skillId", s.getString("serviceId"));
            j.put("isOpen", open ? "1" : "0");
            list.add(j);
        }
        return list;
    }

    private static JSONObject skillDetail(JSONObject s) {
        String[] time = s.getString("serverTime").split("-");
        JSONObject d = new JSONObject(true);
        d.put("serviceId", s.getIntValue("serviceId"));
        d.put("gameLevel", s.getIntValue("gameLevel"));
        d.put("unitPrice", s.getIntValue("price"));
        d.put("startTime", time.length == 2 ? time[0] : "");
        d.put("endTime", time.length == 2 ? time[1] : "");
        d.put("isOpen", s.getIntValue("isOpen"));
        return d;
    }

    private static Object saveSkill(Call c) {
        JSONObject me = c.user();
        JSONObject s = setting(me, "0", c.need("serviceId"), true);
        int price = Integer.parseInt(c.opt("unitPrice", "0"));
        if (price < 0 || price > 1000) {
            throw fail("价格应在1到1000元之间");
        }
        if ("1".equals(c.opt("isOpen")) && price == 0 && s.getIntValue("price") == 0) {
            throw fail("请先设置价格");
        }
        if (price > 0) {
            s.put("price", price);
        }
        if (c.opt("startTime") != null && c.opt("endTime") != null) {
            s.put("serverTime", c.opt("startTime") + "-" + c.opt("endTime"));
        }
        if (c.opt("gameLevel") != null) {
            s.put("gameLevel", Integer.parseInt(c.opt("gameLevel")));
        }
        opened(me, s, c.opt("isOpen", s.getString("isOpen")));
        return null;
    }

    private static Object settingGames(Call c) {
        c.user();
        JSONArray list = new JSONArray();
        for (int type = 1; type <= 3; type++) {
            for (JSONObject g : games(type)) {
                JSONObject j = new JSONObject(true);
                j.put("type", String.valueOf(type));
                j.put("gameId", g.getString("id"));
                j.put("gameName", g.getString("name") + (type == 2 ? "（大神陪练）" : ""));
                j.put("icon", g.getString("icon"));
                list.add(j);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        return answer;
    }

    private static Object settingGameInfo(Call c) {
        JSONObject me = c.user();
        String gameId = c.need("gameId");
        if (MetaApi.game(gameId) == null) {
            throw fail("游戏不存在");
        }
        // without a mentorType (the app sends none), the services of every type the game offers
        List<JSONObject> services = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            if (c.opt("mentorType") != null ? c.opt("mentorType").equals(String.valueOf(type))
                    : games(type).contains(MetaApi.game(gameId))) {
                services.addAll(services(type));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : services) {
            JSONObject set = setting(me, gameId, s.getString("serviceId"), false);
            List<Integer> on = set.getJSONArray("subServices").toJavaList(Integer.class);
            JSONObject tab = serviceTab(s, gameId, 100, on);
            JSONObject j = new JSONObject(true);
            j.put("id", s.getIntValue("serviceId"));
            j.put("name", s.getString("serviceName"));
            j.put("isOpen", set.getString("isOpen"));
            j.put("price", set.getIntValue("price"));
            j.put("serverTime", set.getString("serverTime"));
            j.put("unit", s.getString("unit"));
            j.put("onSubService", on);
            j.put("subService", tab.getJSONArray("subService"));
            list.add(j);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("desc", "开启服务后，老板发布的" + MetaApi.game(gameId).getString("name") + "订单会推送给你");
        answer.put("gameImgs", new JSONArray());
        answer.put("services", list);
        return answer;
    }

    private static Object setService(Call c) {
        JSONObject me = c.user();
        if (MetaApi.game(c.need("gameId")) == null) {
            throw fail("游戏不存在");
        }
        JSONObject s = setting(me, c.need("gameId"), c.need("serviceId"), true);
        String price = c.opt("price");
        if (price != null) {
            int p;
            try {
                p = Integer.parseInt(price);
            } catch (NumberFormatException e) {
                throw fail("请设置价格");
            }
            if (p < 1 || p > 1000) {
                throw fail("价格应在1到1000元之间");
            }
            s.put("price", p);
        }
        if (c.opt("serverTime") != null) {
            s.put("serverTime", c.opt("serverTime"));
        }
        if ("1".equals(c.opt("isOpen")) && s.getIntValue("price") == 0) {
            throw fail("请先设置价格");
        }
        opened(me, s, c.opt("isOpen", s.getString("isOpen")));
        return null;
    }

    private static Object setSubService(Call c) {
        JSONObject me = c.user();
        JSONObject s = setting(me, c.need("gameId"), c.need("serviceId"), true);
        JSONArray on = new JSONArray();
        for (String id : c.list("subSerList")) {
            JSONObject[] sub = subService(Integer.parseInt(id));
            if (sub == null || !sub[0].getString("serviceId").equals(s.getString("serviceId"))) {
                throw fail("服务不存在");
            }
            on.add(Integer.parseInt(id));
        }
        if (on.size() > 3) {
            throw fail("最多选择3项服务");
        }
        s.put("subServices", on);
        return null;
    }

    // ---- helpers ----

    /** The game's name; 5 stands for chatting, which MainActivity asks for with no game. */
    static String gameName(String gameId) {
        JSONObject game = MetaApi.game(gameId);
        return game != null ? game.getString("name") : "妹子聊天";
    }

    static String serviceName(JSONObject order) {
        JSONObject s = service(order.getIntValue("serviceType"));
        return s != null ? s.getString("serviceName") : "";
    }

    /** 100, less 10 for each report against the user and 5 for each invitation they cancelled. */
    static int credit(JSONObject user) {
        int score = 100 - 10 * Records.where("reports", "reportedId", user.getString("id")).size();
        for (JSONObject o : Records.where("orders", "creatorId", user.getString("id"))) {
            score -= o.getBooleanValue("cancelled") ? 5 : 0;
        }
        return Math.max(0, score);
    }

    private static String age(String birthday) {
        try {
            Date born = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            return String.valueOf((System.currentTimeMillis() - born.getTime()) / (365L * 24 * 3600_000));
        } catch (ParseException | RuntimeException e) {
            return "";
        }
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw fail("开始时间格式错误");
        }
    }

    static JSONObject load(String name) {
        try (InputStream in = SparringApi.class.getResourceAsStream(name)) {
            byte[] bytes = in != null ? readAll(in)
                    : Files.readAllBytes(Paths.get(System.getProperty("basedir", System.getProperty("user.dir")),
                    "stubs/server/wang/kaihei/server", name));
            return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(name + " of the backend stand-in not found", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return BackendStandIn.read(in).getBytes(StandardCharsets.UTF_8);
    }
}
