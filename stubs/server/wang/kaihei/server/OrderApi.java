package wang.kaihei.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMLocalServer;
import com.hyphenate.chat.EMMessage;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Sparring orders, their refunds and reviews. Table "orders": creatorId and mentorId (users' "id"),
 * gameId, serviceType, startTime (ms), duration (hours), unitPrice and totalPrice (yuan, to the cent), needs,
 * location, channel, paid, cancelled, createTime (ms). Table "refunds": orderId, mentorId, userId,
 * phone, amount (cents), reasons, comment, pictures, status (0 under review, 1 refunded, 2 refused),
 * applyTime. Table "reviews": orderId, mentorId, userId, stars, comment, anonymous.
 * No payment channel is reachable: an order is paid only from the balance (userMoney), or by the
 * payment provider's notice, which {@link #paid} stands for. The order helper ("-7") and the refund
 * helper ("-8") tell partners and buyers of new orders and refunds through the chat stand-in.
 */
public final class OrderApi {

    private static final int PAGE = 20;
    /** An invitation (no partner chosen) takes partners for ten minutes, as SparringApi has it. */
    private static final long INVITATION_MS = 10 * 60_000L;

    private OrderApi() {
    }

    static void register() {
        route("/api/v9/order/tosingle", OrderApi::toSingle);
        route("/api/v9/order/list", OrderApi::list);
        route("/v12/order/detail", c -> detailModel(mine(c), c.user()));
        route("/api/v3/yuedan/detail", c -> yuedanDetail(mine(c)));
        route("/v13/order/cancel", OrderApi::cancel);
        route("/api/v3/order/cancel", OrderApi::cancel);
        route("/v13/refund/page", OrderApi::refundPage);
        route("/v13/refund/apply", OrderApi::refundApply);
        route("/api/v3/refund/detail", OrderApi::refundDetail);
        route("/api/v10/review/add", OrderApi::reviewAdd);
        route("/api/sparring/evaluate", OrderApi::evaluate);
        route("/v12/mentor/orderhelper", OrderApi::orderHelper);
    }

    /** What the payment provider's notice of a paid order does; the app never reaches a provider. */
    public static void paid(String orderId) {
        JSONObject order = Records.byId("orders", orderId);
        order.put("paid", true);
        order.put("payTime", System.currentTimeMillis());
        SparringApi.push(order);
    }

    private static Object toSingle(Call c) {
        JSONObject me = c.user();
        JSONObject mentor = AccountApi.findUser(c.need("userId"));
        if (mentor == null || mentor.getString("id").equals(me.getString("id"))) {
            throw fail(mentor == null ? "陪玩不存在" : "不能给自己下单");
        }
        int duration = positive(c, "duration");
        int total = positive(c, "totalPrice");
        String channel = c.need("channel");
        JSONObject order = new JSONObject(true);
        order.put("creatorId", me.getString("id"));
        order.put("mentorId", mentor.getString("id"));
        order.put("gameId", c.opt("gameId", "1"));
        order.put("serviceType", c.opt("serviceType", "1"));
        order.put("startTime", time(c.need("startTime")));
        order.put("duration", duration);
        order.put("totalPrice", total);
        order.put("unitPrice", total / duration);
        order.put("needs", c.opt("comment", ""));
        order.put("location", c.opt("location", ""));
        order.put("channel", channel);
        order.put("paid", false);
        order.put("cancelled", false);
        order.put("createTime", System.currentTimeMillis());
        if ("balance".equals(channel)) {
            double money = me.getDoubleValue("userMoney");
            if (money < total) {
                throw fail("余额不足");
            }
            me.put("userMoney", money - total);
            order.put("paid", true);
            order.put("payTime", System.currentTimeMillis());
        } else if (!"alipay".equals(channel) && !"wx".equals(channel)) {
            throw fail("不支持的支付方式");
        }
        Records.insert("orders", order);
        notice("-7", mentor, me.getString("nickName") + " 约你" + SparringApi.serviceName(order) + duration + "小时", 117,
                "{\"orderId\":\"" + order.getString("id") + "\"}");
        JSONObject charge = new JSONObject(true);
        charge.put("id", "ch_order_" + order.getString("id"));
        charge.put("object", "charge");
        charge.put("channel", channel);
        charge.put("order_no", orderNo(order));
        charge.put("amount", total * 100);
        charge.put("paid", order.getBooleanValue("paid"));
        JSONObject answer = new JSONObject(true);
        answer.put("orderId", order.getString("id"));
        answer.put("charge", charge.toJSONString());
        return answer;
    }

    private static Object list(Call c) {
        String me = c.user().getString("id");
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        List<JSONObject> page = new ArrayList<>();
        List<JSONObject> all = Records.all("orders");
        for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            JSONObject o = all.get(i);
            int id = o.getIntValue("id");
            if ((cursor == 0 || id < cursor) && (me.equals(o.getString("creatorId")) || me.equals(o.getString("mentorId")))) {
                JSONObject row = new JSONObject(true);
                row.put("id", id);
                row.put("orderStatusName", statusName(o));
                row.put("startTime", o.getLongValue("startTime") / 1000);
                row.put("unitPrice", o.getIntValue("unitPrice"));
                row.put("duration", o.getIntValue("duration"));
                row.put("serviceTypeName", SparringApi.serviceName(o));
                page.add(row);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", page);
        return answer;
    }

    /** The order the caller created or serves, by "orderId". */
    private static JSONObject mine(Call c) {
        JSONObject order = Records.byId("orders", c.need("orderId"));
        String me = c.user().getString("id");
        if (order == null || !(me.equals(order.getString("creatorId")) || me.equals(order.getString("mentorId")))) {
            throw fail("订单不存在");
        }
        return order;
    }

    /**
     * Status of /v12/order/detail: 2 an open invitation, taken or not (the app's whole waiting state;
     * its receivers tell which), 6 to pay, 3 paid, 4 reviewed, 5 cancelled or expired.
     */
    static int status(JSONObject o) {
        String mentor = o.getString("mentorId");
        if (o.getBooleanValue("cancelled")) {
            return 5;
        }
        if (mentor == null) {
            if (System.currentTimeMillis() - o.getLongValue("createTime") > INVITATION_MS) {
                return 5;
            }
            return 2;
        }
        if (o.getBooleanValue("paid")) {
            return review(o.getString("id"), mentor) != null ? 4 : 3;
        }
        return expired(o) ? 5 : 6;
    }

    private static String statusName(JSONObject o) {
        switch (status(o)) {
            case 2: return taken(o) ? "待选择" : "待接单";
            case 3: return "进行中";
            case 4: return "已完成";
            case 5: return "已关闭";
            default: return "待支付";
        }
    }

    /** Whether a partner took the open invitation. */
    private static boolean taken(JSONObject o) {
        return o.getJSONArray("receivers") != null && !o.getJSONArray("receivers").isEmpty();
    }

    private static boolean expired(JSONObject o) {
        return o.getLongValue("startTime") + o.getIntValue("duration") * 3600_000L < System.currentTimeMillis();
    }

    private static Object detailModel(JSONObject o, JSONObject me) {
        int status = status(o);
        JSONObject creator = Records.byId("users", o.getString("creatorId"));
        JSONObject mentor = o.getString("mentorId") == null ? null : Records.byId("users", o.getString("mentorId"));
        JSONObject m = new JSONObject(true);
        m.put("orderid", o.getLongValue("id"));
        m.put("orderNo", orderNo(o));
        m.put("gameId", o.getIntValue("gameId"));
        m.put("gameName", name("AllGameList", o.getString("gameId")));
        m.put("serviceType", o.getIntValue("serviceType"));
        m.put("mentorType", o.getIntValue(o.containsKey("mentorType") ? "mentorType" : "serviceType"));
        m.put("payType", o.getIntValue("payType"));
        m.put("orderStatus", status);
        m.put("orderStatusName", statusName(o));
        m.put("payStatus", o.getBooleanValue("paid") ? 1 : 0);
        m.put("payStatusName", o.getBooleanValue("paid") ? "已支付" : "未支付");
        m.put("createTime", format(o.getLongValue("createTime")));
        m.put("startTime", format(o.getLongValue("startTime")));
        m.put("duration", o.getIntValue("duration"));
        m.put("unitPrice", o.getBigDecimal("unitPrice").movePointRight(2).intValue());
        m.put("expireTime", o.getLongValue("startTime") / 1000);
        m.put("reminder", status == 6 ? "订单待支付，支付后陪玩才会开始服务" : "");
        JSONObject c = new JSONObject(true);
        c.put("userId", creator.getString("userId"));
        c.put("nickname", creator.getString("nickName"));
        c.put("avatar", creator.getString("avatar"));
        m.put("createUserInfo", list(c));
        m.put("receiveUsers", SparringApi.receiveUsers(o));
        m.put("confirmUsers", new JSONArray());
        if (mentor != null) {
            JSONObject u = user(mentor);
            u.put("userId", mentor.getIntValue("userId"));
            u.put("orderStatus", status);
            u.put("payStatus", m.get("payStatus"));
            boolean refunded = refund(o.getString("id"), mentor.getString("id")) != null;
            boolean mayRefund = o.getBooleanValue("paid") && me.getString("id").equals(creator.getString("id"));
            u.put("isRefund", mayRefund && !refunded ? 1 : 0);
            u.put("refundState", refunded ? 3 : mayRefund ? 1 : 2);
            u.put("isReview", review(o.getString("id"), mentor.getString("id")) != null ? 1 : 0);
            m.put("confirmUsers", list(u));
        }
        JSONArray rows = new JSONArray();
        rows.add(info("陪玩项目", SparringApi.serviceName(o)));
        rows.add(info("开始时间", format(o.getLongValue("startTime"))));
        rows.add(info("时长", o.getIntValue("duration") + "小时"));
        rows.add(info("总价", yuan(o) + "元"));
        m.put("orderDetail", rows);
        return m;
    }

    private static Object yuedanDetail(JSONObject o) {
        JSONObject d = new JSONObject(true);
        d.put("id", o.getString("id"));
        d.put("orderNo", orderNo(o));
        d.put("LCConvId", "order_room_" + o.getString("id"));
        int status = status(o);
        boolean open = o.getString("mentorId") == null;
        d.put("state", status == 2 ? (taken(o) ? 101 : 100) : status == 6 ? 2 : status == 3 ? 3 : status == 4 ? 105
                : o.getBooleanValue("cancelled") ? 1 : 103);
        d.put("startTime", o.getLongValue("startTime"));
        d.put("unitPrice", o.getIntValue("unitPrice"));
        d.put("duration", o.getIntValue("duration"));
        d.put("totalPrice", o.getIntValue("totalPrice"));
        d.put("serviceType", o.getIntValue("serviceType"));
        d.put("needs", o.getString("needs"));
        d.put("location", o.getString("location"));
        d.put("isOpen", 0);
        d.put("createUserInfo", orderUser(Records.byId("users", o.getString("creatorId")), null));
        d.put("confirmUsers", open ? new JSONArray() : list(orderUser(Records.byId("users", o.getString("mentorId")), o)));
        d.put("receiveUsers", SparringApi.receiveUsers(o));
        return d;
    }

    private static Object cancel(Call c) {
        JSONObject o = mine(c);
        if (!c.user().getString("id").equals(o.getString("creatorId"))) {
            throw fail("只有下单人可以取消订单");
        }
        if (o.getBooleanValue("paid")) {
            throw fail("订单已支付，请申请退款");
        }
        if (status(o) == 5) {
            throw fail("订单已关闭");
        }
        o.put("cancelled", true);
        return null;
    }

    /** A paid order of the caller, by "orderId", whose mentor is "mentorId" (a users' id or userId). */
    private static JSONObject paidOrder(Call c) {
        JSONObject o = mine(c);
        JSONObject mentor = AccountApi.findUser(c.need("mentorId"));
        if (!c.user().getString("id").equals(o.getString("creatorId")) || mentor == null
                || !mentor.getString("id").equals(o.getString("mentorId"))) {
            throw fail("订单不存在");
        }
        if (!o.getBooleanValue("paid")) {
            throw fail("订单未支付");
        }
        return o;
    }

    private static Object refundPage(Call c) {
        JSONObject o = paidOrder(c);
        JSONObject refund = refund(o.getString("id"), o.getString("mentorId"));
        JSONObject info = new JSONObject(true);
        info.put("orderPrice", cents(o));
        info.put("refundPrice", refund == null ? 0 : refund.getIntValue("amount"));
        info.put("pictures", refund == null ? new JSONArray() : refund.getJSONArray("pictures"));
        info.put("phone", refund == null ? c.user().getString("phoneNumber") : refund.getString("phone"));
        JSONArray reasons = new JSONArray();
        for (Object r : MetaApi.DATA.getJSONObject("meta").getJSONArray("refundReasonList")) {
            JSONObject reason = new JSONObject(true);
            reason.put("id", ((JSONObject) r).getIntValue("id"));
            reason.put("content", ((JSONObject) r).getString("refundReason"));
            reason.put("checked", false);
            reasons.add(reason);
        }
        info.put("reason", reasons);
        JSONArray rows = new JSONArray();
        JSONObject one = new JSONObject(true);
        one.put("type", 1);
        one.put("info", list(info("订单编号", orderNo(o))));
        rows.add(one);
        JSONObject two = new JSONObject(true);
        two.put("type", 2);
        two.put("info", list(info("陪玩项目", SparringApi.serviceName(o)), info("订单金额", yuan(o) + "元")));
        rows.add(two);
        info.put("orderDetail", rows);
        return info;
    }

    private static Object refundApply(Call c) {
        JSONObject o = paidOrder(c);
        JSONObject refund = refund(o.getString("id"), o.getString("mentorId"));
        if (refund != null && refund.getIntValue("status") != 0) {
            throw fail("该订单的退款已处理");
        }
        String phone = c.need("phone");
        long amount;
        try {
            amount = Long.parseLong(c.need("refundPrice"));
        } catch (NumberFormatException e) {
            throw fail("退款金额错误");
        }
        if (amount <= 0 || amount > cents(o)) {
            throw fail("退款金额不能大于订单金额");
        }
        JSONArray reasons;
        try {
            reasons = JSON.parseArray(c.need("reason"));
        } catch (RuntimeException e) {
            reasons = null;
        }
        if (reasons == null || reasons.isEmpty()) {
            throw fail("请选择退款原因");
        }
        boolean fresh = refund == null;
        if (fresh) {
            refund = new JSONObject(true);
            refund.put("orderId", o.getString("id"));
            refund.put("mentorId", o.getString("mentorId"));
            refund.put("userId", o.getString("creatorId"));
        }
        refund.put("phone", phone);
        refund.put("amount", amount);
        refund.put("reasons", reasons);
        refund.put("comment", c.opt("comment", ""));
        refund.put("pictures", new JSONArray(new ArrayList<>(c.list("pictures"))));
        refund.put("status", 0);
        refund.put("applyTime", System.currentTimeMillis());
        if (fresh) {
            Records.insert("refunds", refund);
        }
        notice("-8", Records.byId("users", o.getString("mentorId")), c.user().getString("nickName") + " 申请退款¥"
                + yuan(amount) + "，请在48小时内处理", 123, "{\"refundId\":" + refund.getString("id") + "}");
        return refund.getString("id");
    }

    private static Object refundDetail(Call c) {
        JSONObject o = paidOrder(c);
        JSONObject refund = refund(o.getString("id"), o.getString("mentorId"));
        if (refund == null) {
            throw fail("没有退款申请");
        }
        StringBuilder reasons = new StringBuilder();
        for (Object r : refund.getJSONArray("reasons")) {
            reasons.append(reasons.length() > 0 ? "，" : "").append(((JSONObject) r).getString("content"));
        }
        JSONObject d = new JSONObject(true);
        d.put("status", refund.getIntValue("status"));
        d.put("refundNo", String.format("TK%08d", refund.getIntValue("id")));
        d.put("serviceType", o.getIntValue("serviceType"));
        d.put("applyTime", format(refund.getLongValue("applyTime")));
        d.put("reason", reasons.toString());
        d.put("amount", yuan(refund.getLongValue("amount")));
        d.put("comment", refund.getString("comment"));
        d.put("images", refund.getJSONArray("pictures"));
        d.put("mentorInfo", orderUser(Records.byId("users", o.getString("mentorId")), o));
        return d;
    }

    private static Object reviewAdd(Call c) {
        JSONObject o = paidOrder(c);
        int stars = positive(c, "stars");
        if (stars > 5) {
            throw fail("评分为1到5星");
        }
        addReview(o, o.getString("mentorId"), stars, c.opt("comment", ""), "1".equals(c.opt("anonymous")));
        return new JSONObject();
    }

    /** Scores for the order's partners: evaluateList[n][uid] and evaluateList[n][score], n from 1. */
    private static Object evaluate(Call c) {
        JSONObject o = Records.byId("orders", c.need("oid"));
        if (o == null || !c.user().getString("id").equals(o.getString("creatorId"))) {
            throw fail("订单不存在");
        }
        if (!o.getBooleanValue("paid")) {
            throw fail("订单未支付");
        }
        int n = 0;
        for (int i = 1; c.opt("evaluateList[" + i + "][uid]") != null; i++, n++) {
            JSONObject partner = AccountApi.findUser(c.need("evaluateList[" + i + "][uid]"));
            if (partner == null || !partner.getString("id").equals(o.getString("mentorId"))) {
                throw fail("评价对象不在订单中");
            }
            float score = Float.parseFloat(c.need("evaluateList[" + i + "][score]"));
            if (score < 1 || score > 5) {
                throw fail("评分为1到5星");
            }
            addReview(o, partner.getString("id"), Math.round(score), "", false);
        }
        if (n == 0) {
            throw fail("请先评分");
        }
        return null;
    }

    private static void addReview(JSONObject o, String mentorId, int stars, String comment, boolean anonymous) {
        if (review(o.getString("id"), mentorId) != null) {
            throw fail("已经评价过了");
        }
        JSONObject r = new JSONObject(true);
        r.put("orderId", o.getString("id"));
        r.put("mentorId", mentorId);
        r.put("userId", o.getString("creatorId"));
        r.put("stars", stars);
        r.put("comment", comment);
        r.put("anonymous", anonymous);
        r.put("time", System.currentTimeMillis());
        Records.insert("reviews", r);
    }

    /**
     * For a partner: orders placed with them and the open invitations pushed to them, newest first;
     * "index" is the cursor.
     */
    private static Object orderHelper(Call c) {
        String me = c.user().getString("id");
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        JSONArray rows = new JSONArray();
        List<JSONObject> all = Records.all("orders");
        for (int i = all.size() - 1; i >= 0 && rows.size() < 8; i--) {
            JSONObject o = all.get(i);
            int id = o.getIntValue("id");
            boolean invited = o.getString("mentorId") == null && o.getJSONArray("pushed") != null
                    && o.getJSONArray("pushed").contains(me) && SparringApi.closed(o) == null;
            if ((invited || me.equals(o.getString("mentorId"))) && (cursor == 0 || id < cursor)) {
                JSONObject creator = Records.byId("users", o.getString("creatorId"));
                int status = status(o);
                boolean taken = o.getJSONArray("receivers") != null && o.getJSONArray("receivers").contains(me);
                JSONObject row = new JSONObject(true);
                row.put("index", id);
                row.put("orderId", o.getString("id"));
                row.put("icon", creator.getString("avatar"));
                row.put("title", creator.getString("nickName") + " 约你" + SparringApi.serviceName(o) + o.getIntValue("duration") + "小时");
                row.put("status", !invited ? statusName(o) : taken ? "已抢单" : "待抢单");
                row.put("statusColor", (invited ? !taken : status == 3) ? "FF931E" : "999999");
                row.put("time", format(o.getLongValue("startTime")));
                row.put("price", "¥" + yuan(o));
                row.put("location", o.getString("location"));
                rows.add(row);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", rows);
        return answer;
    }

    // ---- helpers ----

    /**
     * Posts a message from the order helper ("-7") or the refund helper ("-8") to the user through the
     * chat stand-in: the text, drawn as the helper's card (style 1200, remark), and the page a tap
     * opens (pageInfo: 117 an order to take, with its orderId; 123 a refund, with its refundId).
     */
    static void notice(String helper, JSONObject to, String text, int page, String pageData) {
        EMMessage m = EMMessage.createTxtSendMessage(text, to.getString("userId"));
        m.setFrom(helper);
        m.setChatType(EMMessage.ChatType.Chat);
        JSONObject remark = new JSONObject(true);
        remark.put("name", "-7".equals(helper) ? "订单小助手" : "退款小助手");
        remark.put("content", text);
        remark.put("sub_title", "查看详情");
        remark.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("pageNumber", page);
        pageInfo.put("pageData", pageData);
        pageInfo.put("actionType", 0);
        m.setAttribute("style", 1200);
        m.setAttribute("remark", remark.toJSONString());
        m.setAttribute("pageInfo", pageInfo.toJSONString());
        EMLocalServer.get().serverMessage(m);
    }

    /** The order's total in cents, exact. */
    static long cents(JSONObject o) {
        return o.getBigDecimal("totalPrice").movePointRight(2).longValue();
    }

    /** The order's total in yuan as shown: "60", "22.5". */
    static String yuan(JSONObject o) {
        return yuan(cents(o));
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    private static JSONObject refund(String orderId, String mentorId) {
        for (JSONObject r : Records.where("refunds", "orderId", orderId)) {
            if (mentorId.equals(r.getString("mentorId"))) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject review(String orderId, String mentorId) {
        for (JSONObject r : Records.where("reviews", "orderId", orderId)) {
            if (mentorId.equals(r.getString("mentorId"))) {
                return r;
            }
        }
        return null;
    }

    /** The mean of a partner's review stars, 5 with none. */
    static float stars(String mentorId) {
        List<JSONObject> reviews = Records.where("reviews", "mentorId", mentorId);
        float sum = 0;
        for (JSONObject r : reviews) {
            sum += r.getIntValue("stars");
        }
        return reviews.isEmpty() ? 5f : sum / reviews.size();
    }

    /** ConfirmUsers' common fields. */
    private static JSONObject user(JSONObject u) {
        JSONObject j = new JSONObject(true);
        j.put("nickname", u.getString("nickName"));
        j.put("avatar", u.getString("avatar"));
        j.put("sex", u.getIntValue("sex"));
        j.put("location", u.getString("location"));
        j.put("star", stars(u.getString("id")));
        j.put("mentorType", 1);
        return j;
    }

    /** OrderDetail.OrderUser; reviewState 1 to review, 3 reviewed (for a partner of the order). */
    private static JSONObject orderUser(JSONObject u, JSONObject order) {
        JSONObject j = new JSONObject(true);
        j.put("id", u.getString("userId"));
        j.put("nickname", u.getString("nickName"));
        j.put("avatar", u.getString("avatar"));
        j.put("sex", u.getIntValue("sex"));
        j.put("city", u.getString("location"));
        j.put("stars", stars(u.getString("id")));
        if (order != null) {
            j.put("reviewState", review(order.getString("id"), u.getString("id")) != null ? 3
                    : order.getBooleanValue("paid") ? 1 : 2);
        }
        return j;
    }

    private static JSONObject info(String title, String content) {
        JSONObject j = new JSONObject(true);
        j.put("title", title);
        j.put("content", content);
        return j;
    }

    private static JSONArray list(Object... items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.add(item);
        }
        return a;
    }

    private static String orderNo(JSONObject o) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(o.getLongValue("createTime")))
                + String.format("%06d", o.getIntValue("id"));
    }

    private static String name(String metaList, String id) {
        for (Object e : MetaApi.DATA.getJSONObject("meta").getJSONArray(metaList)) {
            if (String.valueOf(((JSONObject) e).get("id")).equals(id)) {
                return ((JSONObject) e).getString("name");
            }
        }
        return "";
    }

    private static int positive(Call c, String name) {
        int v = c.needInt(name);
        if (v <= 0) {
            throw fail("参数错误 " + name);
        }
        return v;
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** A time as the app sends it: "yyyy-MM-dd HH:mm[:ss]", or seconds or milliseconds. */
    private static long time(String s) {
        if (s.matches("\\d+")) {
            long v = Long.parseLong(s);
            return v < 100_000_000_000L ? v * 1000 : v;
        }
        try {
            return new SimpleDateFormat(s.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(s).getTime();
        } catch (ParseException e) {
            throw fail("时间格式错误");
        }
    }
}
