package wang.kaihei.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Applying to become a partner. Table "mentorApplies": uid, mentorType, gameId, phone, qq, wx, intro,
 * idCardPicture, gameImgs (JSON text), status (0 under review), time. The apply record list shows
 * each application, newest first, as title, subtitle and content lines. Also the partner search by nickname.
 */
public final class SparringApplyApi {

    private SparringApplyApi() {
    }

    static void register() {
        route("/v11/mentor/apply", SparringApplyApi::apply);
        route("/v11/mentor/updategameintro", c -> {
            JSONObject last = latest(c.user().getString("id"), c.need("gameId"));
            if (last == null) {
                throw fail("还没有申请这个游戏");
            }
            last.put("intro", c.need("intro"));
            return last.getString("id");
        });
        route("/v11/mentor/getmentorapplyloglist", SparringApplyApi::records);
        route("/v15/user/search", SparringApplyApi::search);
    }

    /** Users whose nickname holds the keyword (and whose location holds the city unless "全国"), by id from the cursor, 20 a page. */
    private static Object search(Call c) {
        String word = c.need("nickname").trim();
        String city = c.opt("city", "全国");
        int cursor = Integer.parseInt(c.opt("cursor", "0"));
        JSONArray list = new JSONArray();
        for (JSONObject u : Records.all("users")) {
            String name = u.getString("nickName");
            String where = String.valueOf(u.getString("location"));
            if (list.size() < 20 && u.getIntValue("id") >= cursor && name != null && name.contains(word)
                    && ("全国".equals(city) || where.contains(city.replace("市", "")))) {
                JSONObject r = new JSONObject(true);
                r.put("id", u.getIntValue("id"));
                r.put("userId", u.getString("userId"));
                r.put("nickName", name);
                r.put("avatar", u.getString("avatar"));
                list.add(r);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    private static Object apply(Call c) {
        String uid = c.user().getString("id");
        String intro = c.opt("gameIntro");
        if (intro == null || intro.trim().isEmpty()) {
            throw fail("请填写游戏简介");
        }
        String gameId = c.opt("gameId", "0");
        JSONObject last = latest(uid, gameId);
        if (last != null && last.getIntValue("status") == 0) {
            throw fail("该游戏的申请正在审核中");
        }
        JSONObject a = new JSONObject(true);
        a.put("uid", uid);
        for (String k : new String[]{"mentorType", "phone", "qq", "wx", "idCardPicture", "gameImgs"}) {
            a.put(k, c.opt(k));
        }
        a.put("gameId", gameId);
        a.put("intro", intro.trim());
        a.put("status", 0);
        a.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return Records.insert("mentorApplies", a).getString("id");
    }

    private static JSONObject latest(String uid, String gameId) {
        JSONObject found = null;
        for (JSONObject a : Records.where("mentorApplies", "uid", uid)) {
            if (gameId.equals(a.getString("gameId"))) {
                found = a;
            }
        }
        return found;
    }

    private static Object records(Call c) {
        List<JSONObject> mine = Records.where("mentorApplies", "uid", c.user().getString("id"));
        JSONArray list = new JSONArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject a = mine.get(i);
            JSONObject r = new JSONObject(true);
            r.put("title", "陪练申请 " + a.getString("time"));
            r.put("subtitle", a.getIntValue("status") == 0 ? "审核中" : "已通过");
            JSONArray content = new JSONArray();
            content.add(line("游戏简介", a.getString("intro")));
            if (a.getString("qq") != null) {
                content.add(line("QQ", a.getString("qq")));
            }
            r.put("content", content);
            list.add(r);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    private static JSONObject line(String key, String value) {
        JSONObject l = new JSONObject(true);
        l.put("type", 1);
        l.put("key", key);
        l.put("value", value);
        l.put("color", "333333");
        return l;
    }
}
