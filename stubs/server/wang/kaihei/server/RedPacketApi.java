package wang.kaihei.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMLocalServer;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import wang.kaihei.server.BackendStandIn.ApiError;
import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Red packets (table "redPackets"): amount in cents split into count shares when created (catalog
 * "1" equal, "0" random). Type "1" is paid from the balance (userMoney, code 601 when short), can
 * be opened at once and its envelope message is posted to the chat it was sent to; type "0" waits
 * for a cash payment, which no channel delivers here, so it stays unpaid. Status: "0" unpaid, "1"
 * open, "3" all taken. Table "redPacketShares": who took which share. Amounts are answered in cents.
 */
public final class RedPacketApi {

    static final int INSUFFICIENT_BALANCE = 601;

    private RedPacketApi() {
    }

    static void register() {
        route("/api/v6/redpackage/create", RedPacketApi::create);
        route("/api/v6/redpackage/paidRedPackage", RedPacketApi::paid);
        route("/api/v6/redpackage/drawnRedpackage", c -> grab(c.user(), packet(c)));
        route("/api/v6/redpackage/openRedpackage", RedPacketApi::open);
        route("/api/v6/redpackage/queryRedpackage", RedPacketApi::query);
    }

    private static Object create(Call c) {
        JSONObject me = c.user();
        long amount = positive(c, "amount");
        int count = (int) positive(c, "count");
        if (amount < count) {
            throw fail("每个红包至少0.01元");
        }
        JSONObject p = new JSONObject(true);
        p.put("creatorId", me.getString("id"));
        p.put("amount", amount);
        p.put("count", count);
        p.put("targetType", c.need("targetType"));
        p.put("placeKey", c.need("placeKey"));
        p.put("description", c.opt("description", "恭喜发财，大吉大利"));
        p.put("createTime", now());
        p.put("shares", split(amount, count, "0".equals(c.opt("catalog"))));
        if ("1".equals(c.need("type"))) {
            if (me.getDoubleValue("userMoney") * 100 < amount) {
                throw new ApiError(INSUFFICIENT_BALANCE, "余额不足");
            }
            me.put("userMoney", me.getDoubleValue("userMoney") - amount / 100.0);
            p.put("status", "1");
        } else {
            p.put("status", "0");
        }
        Records.insert("redPackets", p);
        p.put("unicode", "rp" + p.getString("id"));
        if ("1".equals(p.getString("status"))) {
            post(p, me, "0".equals(c.opt("catalog")) ? "0" : "1");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("unicode", p.getString("unicode"));
        if ("0".equals(p.getString("status"))) {
            JSONObject charge = new JSONObject(true);
            charge.put("id", "ch_standin_rp" + p.getString("id"));
            charge.put("object", "charge");
            charge.put("channel", c.opt("channel", "alipay"));
            charge.put("amount", amount);
            charge.put("currency", "cny");
            charge.put("paid", false);
            answer.put("charge", charge.toJSONString());
        }
        return answer;
    }

    /**
     * Posts the envelope message (style 1001) from the creator into the chat it was sent to: the
     * user's single chat (target "0", placeKey a user) or a group's room: a partner group's (target
     * "1", placeKey the palace id), a team-up group's (target "2", placeKey the group id), or an old
     * partner room or other group chat (targets "3" and "4", placeKey the room id itself).
     */
    private static void post(JSONObject p, JSONObject creator, String catalog) {
        String target = p.getString("targetType");
        JSONObject peer = "0".equals(target) ? AccountApi.findUser(p.getString("placeKey")) : null;
        JSONObject palace = "1".equals(target) ? Records.byId("palaces", p.getString("placeKey")) : null;
        JSONObject group = "2".equals(target) ? Records.byId("kaiheiGroups", p.getString("placeKey")) : null;
        String room = palace != null ? palace.getString("roomid") : group != null ? group.getString("roomId")
                : "3".equals(target) || "4".equals(target) ? p.getString("placeKey") : null;
        if (peer == null && room == null) {
            return;
        }
        EMMessage m = EMMessage.createTxtSendMessage("[红包]" + p.getString("description"),
                peer != null ? peer.getString("userId") : room);
        m.setFrom(creator.getString("userId"));
        m.setChatType(peer != null ? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat);
        JSONObject remark = new JSONObject(true);
        remark.put("creatorid", creator.getString("userId"));
        remark.put("unicode", p.getString("unicode"));
        remark.put("catalog", catalog);
        remark.put("description", p.getString("description"));
        m.setAttribute("style", 1001);
        m.setAttribute("remark", remark.toJSONString());
        m.setAttribute("nickName", creator.getString("nickName"));
        m.setAttribute("avatar", creator.getString("avatar"));
        EMLocalServer.get().serverMessage(m);
    }

    /** The app reports how the cash payment ended; no payment ever arrives here. */
    private static Object paid(Call c) {
        JSONObject p = packet(c);
        if (!c.user().getString("id").equals(p.getString("creatorId"))) {
            throw fail("红包不存在");
        }
        if ("1".equals(c.need("status"))) {
            throw fail("未收到支付，红包未发出");
        }
        p.put("payStatus", c.need("status"));
        return null;
    }

    private static Object grab(JSONObject me, JSONObject p) {
        JSONObject answer = new JSONObject(true);
        answer.put("creation", creation(p));
        answer.put("drawn", share(p, me) != null ? "1" : "0");
        JSONObject target = new JSONObject(true);
        target.put("targetType", p.getString("targetType"));
        target.put("placeKey", p.getString("placeKey"));
        JSONArray targets = new JSONArray();
        targets.add(target);
        answer.put("targetList", targets);
        return answer;
    }

    private static Object open(Call c) {
        JSONObject me = c.user();
        JSONObject p = packet(c);
        if ("0".equals(p.getString("status"))) {
            throw fail("红包未支付");
        }
        if (share(p, me) != null) {
            throw fail("你已经领过这个红包了");
        }
        if ("0".equals(p.getString("targetType")) && me.getString("id").equals(p.getString("creatorId"))) {
            throw fail("不能领取自己发给别人的红包");
        }
        if ("3".equals(p.getString("status"))) {
            throw fail("红包已被抢完");
        }
        List<JSONObject> taken = Records.where("redPacketShares", "packetId", p.getString("id"));
        long money = p.getJSONArray("shares").getLongValue(taken.size());
        JSONObject s = new JSONObject(true);
        s.put("packetId", p.getString("id"));
        s.put("uid", me.getString("id"));
        s.put("money", money);
        s.put("time", now());
        Records.insert("redPacketShares", s);
        me.put("userMoney", me.getDoubleValue("userMoney") + money / 100.0);
        if (taken.size() + 1 == p.getIntValue("count")) {
            p.put("status", "3");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("unicode", p.getString("unicode"));
        return answer;
    }

    private static Object query(Call c) {
        JSONObject me = c.user();
        JSONObject p = packet(c);
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        int size = Integer.parseInt(c.opt("pageSize", "20"));
        JSONObject answer = (JSONObject) grab(me, p);
        answer.remove("targetList");
        JSONObject mine = share(p, me);
        answer.put("myRedPackage", mine == null ? new JSONObject() : receiver(p, mine));
        JSONArray list = new JSONArray();
        List<JSONObject> taken = Records.where("redPacketShares", "packetId", p.getString("id"));
        for (int i = cursor; i < taken.size() && list.size() < size; i++) {
            list.add(receiver(p, taken.get(i)));
        }
        answer.put("redPackage", list);
        return answer;
    }

    private static JSONObject packet(Call c) {
        String unicode = c.need("unicode");
        JSONObject p = unicode.startsWith("rp") ? Records.byId("redPackets", unicode.substring(2)) : null;
        if (p == null) {
            throw fail("红包不存在");
        }
        return p;
    }

    private static JSONObject share(JSONObject p, JSONObject user) {
        for (JSONObject s : Records.where("redPacketShares", "packetId", p.getString("id"))) {
            if (user.getString("id").equals(s.getString("uid"))) {
                return s;
            }
        }
        return null;
    }

    private static JSONObject creation(JSONObject p) {
        JSONObject creator = Records.byId("users", p.getString("creatorId"));
        JSONObject info = person(creator);
        info.put("creatorid", creator.getString("userId"));
        long drawnMoney = 0;
        List<JSONObject> taken = Records.where("redPacketShares", "packetId", p.getString("id"));
        for (JSONObject s : taken) {
            drawnMoney += s.getLongValue("money");
        }
        info.put("count", p.getString("count"));
        info.put("money", p.getString("amount"));
        info.put("unicode", p.getString("unicode"));
        info.put("status", p.getString("status"));
        info.put("drawncount", String.valueOf(taken.size()));
        info.put("drawnmoney", String.valueOf(drawnMoney));
        info.put("createtime", p.getString("createTime"));
        info.put("updatetime", taken.isEmpty() ? p.getString("createTime") : taken.get(taken.size() - 1).getString("time"));
        info.put("description", p.getString("description"));
        return info;
    }

    private static JSONObject receiver(JSONObject p, JSONObject s) {
        JSONObject r = person(Records.byId("users", s.getString("uid")));
        r.put("receiverUserId", Records.byId("users", s.getString("uid")).getString("userId"));
        r.put("money", s.getString("money"));
        r.put("updatetime", s.getString("time"));
        r.put("unicode", p.getString("unicode"));
        return r;
    }

    private static JSONObject person(JSONObject u) {
        JSONObject r = new JSONObject(true);
        for (String f : new String[]{"sex", "birthday", "location", "avatar"}) {
            r.put(f, u.getString(f));
        }
        r.put("nickname", u.getString("nickName"));
        r.put("charmLevel", u.getString("level"));
        return r;
    }

    /** count shares of the amount: equal (the remainder on the first), or random of at least 1 cent each. */
    private static JSONArray split(long amount, int count, boolean random) {
        JSONArray shares = new JSONArray();
        long left = amount;
        Random rnd = new Random(amount * 31 + count);
        for (int i = count; i > 0; i--) {
            long share = i == 1 ? left : random ? 1 + (long) (rnd.nextDouble() * (left - i) * 2 / i) : amount / count;
            share = Math.min(share, left - (i - 1));
            if (!random && i == count) {
                share += amount % count;
            }
            shares.add(share);
            left -= share;
        }
        return shares;
    }

    private static long positive(Call c, String name) {
        try {
            long v = Long.parseLong(c.need(name));
            if (v > 0) {
                return v;
            }
        } catch (NumberFormatException ignored) {
        }
        throw fail("参数错误 " + name);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
