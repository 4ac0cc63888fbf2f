package wang.kaihei.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * A partner's records and money: point, charm and experience records (table "mentorRecords":
 * uid, kind, title, comment, value, time), level, credit, reports (table "reports": reporterId,
 * reportedId, type, content, pictures, time), withdrawals (table "withdrawals": uid, amount,
 * status 0 in progress, createTime) and the refund pages of {@link OrderApi}'s "refunds", whose
 * status here also takes 3 (withdrawn by the buyer) and 4 (handed to customer service). The refund
 * helper ("-8") tells the buyer the partner's answer and the partner that customer service stepped in.
 */
public final class MentorApi {

    private static final long REVIEW_MS = 48 * 3600_000L;

    private MentorApi() {
    }

    static void register() {
        route("/api/v10/user/pointhistory", c -> history(c, "point"));
        route("/api/v10/user/charmhistory", c -> history(c, "charm"));
        route("/api/v10/mentor/exphistory", c -> history(c, "exp"));
        route("/api/v10/mentor/mylevel", c -> level(c.user()));
        route("/v13/credit/explain", c -> creditExplain(c.user()));
        route("/api/v3/report/create", MentorApi::report);
        route("/api/v7/withdraw/getWithdrawInfo", c -> {
            JSONObject me = c.user();
            JSONObject info = new JSONObject(true);
            info.put("userId", me.getString("userId"));
            info.put("name", me.getString("nickName"));
            info.put("phone", me.getString("phoneNumber"));
            info.put("amount", String.valueOf(me.getDoubleValue("userMoney")));
            info.put("certified", "1");
            return info;
        });
        route("/api/v3/withdraw/apply", MentorApi::withdraw);
        route("/api/v3/withdraw/list", MentorApi::withdrawals);
        route("/v13/refund/refundlist", MentorApi::refundList);
        route("/v13/refund/detail", c -> refundDetail(c.user(), refund(c)));
        route("/v13/refund/cancel", c -> decide(c, true, 3));
        route("/v13/refund/officialhelp", c -> decide(c, true, 4));
        route("/v13/refund/agree", c -> decide(c, false, 1));
        route("/v13/refund/refuse", c -> decide(c, false, 2));
    }

    /** Adds a record of what the user did or got, e.g. record(u, "exp", "抢单", "线上陪玩", 10). */
    static void record(JSONObject user, String kind, String title, String comment, int value) {
        JSONObject r = new JSONObject(true);
        r.put("uid", user.getString("id"));
        r.put("kind", kind);
        r.put("title", title);
        r.put("comment", comment);
        r.put("value", value);
        r.put("time", System.currentTimeMillis());
        Records.insert("mentorRecords", r);
    }

    private static int total(JSONObject user, String kind) {
        int sum = 0;
        for (JSONObject r : Records.where("mentorRecords", "uid", user.getString("id"))) {
            sum += kind.equals(r.getString("kind")) ? r.getIntValue("value") : 0;
        }
        return sum;
    }

    /** Newest first, "cursor" the index of the last one shown, "size" at most. */
    private static Object history(Call c, String kind) {
        JSONObject me = c.user();
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        int size = Integer.parseInt(c.opt("size", "20"));
        List<JSONObject> all = Records.where("mentorRecords", "uid", me.getString("id"));
        JSONArray list = new JSONArray();
        for (int i = all.size() - 1; i >= 0 && list.size() < size; i--) {
            JSONObject r = all.get(i);
            if (kind.equals(r.getString("kind")) && (cursor == 0 || r.getIntValue("id") < cursor)) {
                JSONObject j = new JSONObject(true);
                j.put("index", r.getIntValue("id"));
                j.put("title", r.getString("title"));
                j.put("comment", r.getString("comment"));
                j.put("date", SparringApi.format(r.getLongValue("time")));
                j.put("point", (r.getIntValue("value") >= 0 ? "+" : "") + r.getIntValue("value"));
                j.put("pointColor", r.getIntValue("value") >= 0 ? "FF931E" : "3BB4F2");
                list.add(j);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        return answer;
    }

    static JSONObject level(JSONObject me) {
        int exp = total(me, "exp");
        JSONArray levels = SparringApi.CATALOG.getJSONArray("expLevels");
        JSONObject current = levels.getJSONObject(0);
        JSONObject next = null;
        for (int i = 0; i < levels.size(); i++) {
            if (exp >= levels.getJSONObject(i).getIntValue("min")) {
                current = levels.getJSONObject(i);
                next = i + 1 < levels.size() ? levels.getJSONObject(i + 1) : null;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("level", current.getIntValue("id"));
        d.put("levelName", current.getString("name"));
        d.put("icon", "");
        d.put("exp", String.valueOf(exp));
        d.put("description", "经验值 " + exp);
        d.put("next", next == null ? "已是最高等级" : "距" + next.getString("name") + "还差" + (next.getIntValue("min") - exp) + "经验");
        d.put("totalLevel", levels);
        JSONObject item = new JSONObject(true);
        item.put("key", "接单推送");
        item.put("value", current.getIntValue("id") > 1 ? "优先" : "普通");
        JSONObject right = new JSONObject(true);
        right.put("title", current.getString("name") + "特权");
        right.put("items", new JSONArray(java.util.Collections.singletonList(item)));
        d.put("rights", new JSONArray(java.util.Collections.singletonList(right)));
        return d;
    }

    private static JSONObject cell(int type, String text, String color, int size) {
        JSONObject attr = new JSONObject(true);
        attr.put("bgColor", "FFFFFF");
        attr.put("height", type == 0 ? 10 : 44);
        JSONObject contents = new JSONObject(true);
        contents.put("text", text);
        contents.put("fontColor", color);
        contents.put("fontSize", size);
        contents.put("align", 1);
        contents.put("alignSpace", 15);
        contents.put("space", 5);
        JSONObject cell = new JSONObject(true);
        cell.put("cellType", type);
        cell.put("attr", attr);
        if (type != 0) {
            cell.put("contents", contents);
        }
        return cell;
    }

    private static Object creditExplain(JSONObject me) {
        int reports = Records.where("reports", "reportedId", me.getString("id")).size();
        int score = SparringApi.credit(me);
        JSONArray cells = new JSONArray();
        cells.add(cell(1, "当前信用分：" + score, "FF931E", 18));
        cells.add(cell(1, "被举报 " + reports + " 次", "333333", 14));
        cells.add(cell(0, null, null, 0));
        cells.add(cell(2, "信用分满分100。每被举报一次扣10分，每取消一次约单扣5分。"
                + "90分及以上陪练接单后再付款，60到89分需先付款再发单，低于60分当日不能发单。", "666666", 14));
        JSONObject answer = new JSONObject(true);
        answer.put("cellList", cells);
        return answer;
    }

    private static Object report(Call c) {
        JSONObject me = c.user();
        JSONObject target = AccountApi.findUser(c.need("reportedUserId"));
        if (target == null) {
            throw fail("被举报的用户不存在");
        }
        if (target == me) {
            throw fail("不能举报自己");
        }
        int type = c.needInt("reportType");
        if (type < 0 || type > 6) {
            throw fail("请选择举报类型");
        }
        for (JSONObject r : Records.where("reports", "reporterId", me.getString("id"))) {
            if (target.getString("id").equals(r.getString("reportedId"))
                    && System.currentTimeMillis() - r.getLongValue("time") < 24 * 3600_000L) {
                throw fail("您今天已经举报过该用户");
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("reporterId", me.getString("id"));
        r.put("reportedId", target.getString("id"));
        r.put("type", type);
        r.put("content", c.opt("content", ""));
        r.put("pictures", new JSONArray(new java.util.ArrayList<>(c.list("pictures"))));
        r.put("time", System.currentTimeMillis());
        Records.insert("reports", r);
        JSONObject answer = new JSONObject(true);
        answer.put("reportId", r.getString("id"));
        return answer;
    }

    private static Object withdraw(Call c) {
        JSONObject me = c.user();
        String phone = c.need("phone");
        if (!phone.equals(me.getString("phoneNumber"))) {
            throw fail("手机号与账号不符");
        }
        double amount;
        try {
            amount = Double.parseDouble(c.need("amount"));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的提现金额");
        }
        if (amount <= 0) {
            throw fail("请输入正确的提现金额");
        }
        if (amount > me.getDoubleValue("userMoney")) {
            throw fail("提现金额超出可提现余额");
        }
        String code = c.need("code");
        boolean ok = false;
        for (JSONObject issued : Records.where("smsCodes", "phone", phone)) {
            ok |= "3".equals(issued.getString("type")) && code.equals(issued.getString("code"));
        }
        if (!ok) {
            throw fail("验证码错误");
        }
        Records.all("smsCodes").removeAll(Records.where("smsCodes", "phone", phone));
        me.put("userMoney", me.getDoubleValue("userMoney") - amount);
        JSONObject w = new JSONObject(true);
        w.put("uid", me.getString("id"));
        w.put("amount", String.format("%.2f", amount));
        w.put("status", 0);
        w.put("createTime", System.currentTimeMillis());
        return Records.insert("withdrawals", w).getString("id");
    }

    private static Object withdrawals(Call c) {
        JSONObject me = c.user();
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        List<JSONObject> all = Records.where("withdrawals", "uid", me.getString("id"));
        JSONArray list = new JSONArray();
        for (int i = all.size() - 1; i >= 0 && list.size() < 20; i--) {
            if (cursor == 0 || all.get(i).getIntValue("id") < cursor) {
                list.add(Records.view(all.get(i), "uid"));
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        return answer;
    }

    // ---- refunds ----

    private static final String[] REFUND_STATUS = {"退款审核中", "退款成功", "陪练拒绝退款", "已撤销退款", "客服介入处理中"};

    /** The refund of "refundId", when the caller is its buyer or partner. */
    private static JSONObject refund(Call c) {
        JSONObject r = Records.byId("refunds", c.need("refundId"));
        String me = c.user().getString("id");
        if (r == null || !(me.equals(r.getString("userId")) || me.equals(r.getString("mentorId")))) {
            throw fail("退款不存在");
        }
        return r;
    }

    /** The order's refunds; without an order (the refund helper chat), every refund of the caller as buyer or partner. */
    private static Object refundList(Call c) {
        JSONObject me = c.user();
        JSONObject o = c.opt("orderId") == null ? null : Records.byId("orders", c.opt("orderId"));
        if (c.opt("orderId") != null && (o == null || !(me.getString("id").equals(o.getString("creatorId")) || me.getString("id").equals(o.getString("mentorId"))))) {
            throw fail("订单不存在");
        }
        int cursor = Integer.parseInt(c.opt("refundId", "0"));
        boolean pending = false;
        JSONArray list = new JSONArray();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject r : Records.all("refunds")) {
            if (o != null ? o.getString("id").equals(r.getString("orderId"))
                    : me.getString("id").equals(r.getString("userId")) || me.getString("id").equals(r.getString("mentorId"))) {
                all.add(r);
            }
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject r = all.get(i);
            boolean buyer = me.getString("id").equals(r.getString("userId"));
            int status = r.getIntValue("status");
            pending |= status == 0 || status == 1 || status == 4;
            if (cursor != 0 && r.getIntValue("id") >= cursor || list.size() >= 8) {
                continue;
            }
            JSONObject other = Records.byId("users", buyer ? r.getString("mentorId") : r.getString("userId"));
            JSONObject page = new JSONObject(true);
            page.put("pageNumber", 123);
            page.put("pageData", "{\"refundId\":" + r.getIntValue("id") + "}");
            page.put("actionType", 0);
            JSONObject j = new JSONObject(true);
            j.put("refundId", r.getIntValue("id"));
            j.put("title", SparringApi.serviceName(Records.byId("orders", r.getString("orderId"))));
            j.put("price", "¥" + OrderApi.yuan(r.getLongValue("amount")));
            j.put("avatar", other.getString("avatar"));
            j.put("nickName", other.getString("nickName"));
            j.put("refundTime", SparringApi.format(r.getLongValue("applyTime")));
            j.put("statusText", REFUND_STATUS[status]);
            j.put("expireTime", status == 0 ? String.valueOf((r.getLongValue("applyTime") + REVIEW_MS) / 1000) : "");
            j.put("toPage", page);
            list.add(j);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        answer.put("refundFlag", o != null && me.getString("id").equals(o.getString("creatorId")) && o.getBooleanValue("paid") && !pending ? 1 : 0);
        return answer;
    }

    private static JSONObject button(int type, String text) {
        JSONObject b = new JSONObject(true);
        b.put("type", type);
        b.put("text", text);
        b.put("fontColor", "FFFFFF");
        b.put("bgColor", type == 3 ? "999999" : "FF931E");
        b.put("border", 0);
        return b;
    }

    private static Object refundDetail(JSONObject me, JSONObject r) {
        boolean buyer = me.getString("id").equals(r.getString("userId"));
        int status = r.getIntValue("status");
        JSONObject o = Records.byId("orders", r.getString("orderId"));
        JSONArray cells = new JSONArray();
        JSONObject statusCell = cell(3, null, null, 0);
        JSONObject contents = new JSONObject(true);
        contents.put("title", REFUND_STATUS[status]);
        JSONObject service = new JSONObject(true);
        service.put("status", buyer && status == 2 ? 1 : buyer && status == 0 ? 2 : 0);
        service.put("text", buyer && status == 2 ? "申请客服介入" : buyer && status == 0 ? "等待陪练处理" : "");
        contents.put("customerService", service);
        statusCell.put("contents", contents);
        cells.add(statusCell);
        cells.add(cell(1, "订单：" + SparringApi.serviceName(o) + " " + OrderApi.yuan(o) + "元", "333333", 14));
        cells.add(cell(1, "退款金额：" + OrderApi.yuan(r.getLongValue("amount")) + "元", "FF931E", 14));
        StringBuilder reasons = new StringBuilder();
        for (Object reason : r.getJSONArray("reasons")) {
            reasons.append(reasons.length() > 0 ? "，" : "").append(((JSONObject) reason).getString("content"));
        }
        cells.add(cell(2, "退款原因：" + reasons + (r.getString("comment").isEmpty() ? "" : "\n" + r.getString("comment")), "666666", 14));
        cells.add(cell(1, "申请时间：" + SparringApi.format(r.getLongValue("applyTime")), "999999", 12));
        JSONArray buttons = new JSONArray();
        if (status == 0 && buyer) {
            buttons.add(button(2, "撤销申请"));
        } else if (status == 0) {
            buttons.add(button(3, "拒绝退款"));
            buttons.add(button(4, "同意退款"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("cellList", cells);
        answer.put("buttonList", buttons);
        return answer;
    }

    /** The buyer withdraws (3) or asks customer service (4); the partner agrees (1) or refuses (2). */
    private static Object decide(Call c, boolean byBuyer, int status) {
        JSONObject r = refund(c);
        String me = c.user().getString("id");
        if (!me.equals(r.getString(byBuyer ? "userId" : "mentorId"))) {
            throw fail(byBuyer ? "只有申请人可以操作" : "只有陪练可以处理退款");
        }
        int now = r.getIntValue("status");
        if (status == 4 ? now != 2 : now != 0) {
            throw fail(status == 4 ? "陪练拒绝退款后才能申请客服介入" : "该退款已处理");
        }
        r.put("status", status);
        JSONObject buyer = Records.byId("users", r.getString("userId"));
        if (status == 1) {
            buyer.put("userMoney", buyer.getDoubleValue("userMoney") + r.getLongValue("amount") / 100.0);
        }
        String page = "{\"refundId\":" + r.getString("id") + "}";
        String refund = "¥" + OrderApi.yuan(r.getLongValue("amount"));
        if (status == 1 || status == 2) {
            OrderApi.notice("-8", buyer, status == 1 ? "陪练已同意退款，" + refund + "已退回你的余额"
                    : "陪练拒绝了你" + refund + "的退款申请，可申请客服介入", 123, page);
        } else if (status == 4) {
            OrderApi.notice("-8", Records.byId("users", r.getString("mentorId")), "老板已就" + refund
                    + "的退款申请客服介入，客服会尽快联系你", 123, page);
        }
        return null;
    }
}
