package wang.kaihei.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.List;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * The points lottery ("treasure"): a catalog of prizes (table treasures, stocked on first use) that
 * users put their points into; when the points reach the total, or the draw time passes, a winner
 * is drawn in proportion to the points each put in. Participations are the table treasureUsers.
 */
public final class TreasureApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The stock: title, price (yuan), total points, days until the draw. */
    private static final String[][] STOCK = {
            {"机械键盘", "399", "4000", "7"},
            {"电竞耳机", "299", "3000", "5"},
            {"游戏鼠标", "199", "2000", "3"},
            {"点券充值卡 100元", "100", "1000", "2"},
    };

    private TreasureApi() {
    }

    static void register() {
        route("/api/v7/treasure/list", c -> {
            int page = Math.max(1, Integer.parseInt(c.opt("page", "1")));
            int size = Math.max(1, Integer.parseInt(c.opt("pageSize", "10")));
            List<JSONObject> all = treasures();
            JSONArray answer = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                answer.add(Records.view(settle(all.get(i)), "users"));
            }
            return answer;
        });
        route("/api/v7/treasure/detail", c -> detail(treasure(c), 1, 10));
        route("/api/v7/treasure/participant", c -> {
            JSONObject answer = new JSONObject(true);
            answer.put("users", detail(treasure(c), Integer.parseInt(c.opt("cursor", "1")),
                    Integer.parseInt(c.opt("limit", "10"))).get("users"));
            return answer;
        });
        route("/api/v7/treasure/attend", TreasureApi::attend);
    }

    private static List<JSONObject> treasures() {
        if (Records.all("treasures").isEmpty()) {
            long now = System.currentTimeMillis() / 1000;
            for (String[] item : STOCK) {
                JSONObject t = new JSONObject(true);
                t.put("title", item[0]);
                t.put("price", item[1]);
                t.put("total_points", item[2]);
                t.put("current_points", "0");
                t.put("percentage", "0%");
                t.put("draw_time", String.valueOf(now + Long.parseLong(item[3]) * 86400));
                t.put("finished", "0");
                t.put("description", item[0] + "，积分满" + item[2] + "或到开奖时间即开奖");
                t.put("cover", "");
                t.put("imgs", new JSONArray());
                t.put("create_time", String.valueOf(now));
                t.put("update_time", String.valueOf(now));
                Records.insert("treasures", t);
            }
        }
        return Records.all("treasures");
    }

    private static JSONObject treasure(Call c) {
        treasures();
        JSONObject t = Records.byId("treasures", c.need("treasureId"));
        if (t == null) {
            throw fail("活动不存在");
        }
        return settle(t);
    }

    /** The treasure with one page (1-based) of its participants, newest first, and its winner. */
    private static JSONObject detail(JSONObject t, int page, int limit) {
        JSONObject answer = Records.view(t);
        List<JSONObject> users = Records.where("treasureUsers", "treasureId", t.getString("id"));
        JSONArray list = new JSONArray();
        for (int i = users.size() - 1 - (page - 1) * limit; i >= 0 && list.size() < limit; i--) {
            list.add(Records.view(users.get(i), "treasureId"));
        }
        answer.put("users", list);
        return answer;
    }

    private static Object attend(Call c) {
        JSONObject user = c.user();
        JSONObject t = treasure(c);
        if (!"0".equals(t.getString("finished"))) {
            throw fail("活动已结束");
        }
        int point;
        try {
            point = Integer.parseInt(c.need("point"));
        } catch (NumberFormatException e) {
            throw fail("参数错误 point");
        }
        int have = Integer.parseInt(user.getString("point"));
        if (point <= 0) {
            throw fail("请输入投入的积分");
        }
        if (point > have) {
            throw fail("积分不足");
        }
        int total = t.getIntValue("total_points");
        point = Math.min(point, total - t.getIntValue("current_points"));
        user.put("point", String.valueOf(have - point));
        JSONObject u = new JSONObject(true);
        u.put("treasureId", t.getString("id"));
        u.put("user_id", user.getString("userId"));
        u.put("nickname", user.getString("nickName"));
        u.put("avatar", user.getString("avatar"));
        u.put("location", user.getString("location"));
        u.put("used_point", String.valueOf(point));
        u.put("participate_time", String.valueOf(System.currentTimeMillis() / 1000));
        Records.insert("treasureUsers", u);
        int current = t.getIntValue("current_points") + point;
        t.put("current_points", String.valueOf(current));
        t.put("percentage", current * 100 / total + "%");
        t.put("update_time", u.getString("participate_time"));
        if (current >= total) {
            draw(t);
        }
        return null;
    }

    /** Draws a winner once the draw time has passed. */
    private static JSONObject settle(JSONObject t) {
        if ("0".equals(t.getString("finished")) && t.getLongValue("draw_time") <= System.currentTimeMillis() / 1000) {
            draw(t);
        }
        return t;
    }

    /** A winner weighted by the points each participant put in; with none, it ends without one ("2"). */
    private static void draw(JSONObject t) {
        List<JSONObject> users = Records.where("treasureUsers", "treasureId", t.getString("id"));
        int sum = 0;
        for (JSONObject u : users) {
            sum += u.getIntValue("used_point");
        }
        if (sum == 0) {
            t.put("finished", "2");
            return;
        }
        int pick = RANDOM.nextInt(sum);
        for (JSONObject u : users) {
            pick -= u.getIntValue("used_point");
            if (pick < 0) {
                int points = 0;
                for (JSONObject v : users) {
                    points += v.getString("user_id").equals(u.getString("user_id")) ? v.getIntValue("used_point") : 0;
                }
                JSONObject winner = new JSONObject(true);
                winner.put("userId", u.getString("user_id"));
                winner.put("nickname", u.getString("nickname"));
                winner.put("avatar", u.getString("avatar"));
                winner.put("city", u.getString("location"));
                winner.put("totalPoints", String.valueOf(points));
                winner.put("lastTime", u.getString("participate_time"));
                t.put("winner", u.getString("user_id"));
                t.put("winnerData", winner);
                t.put("finished", "1");
                return;
            }
        }
    }
}
