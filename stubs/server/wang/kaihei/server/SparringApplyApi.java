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
 * each application, newest first, as title, subtitle and content lines. The steps before: service
 * types, the games of a type with the caller's state, the contact (user.mentorContact) and the sample
 * photos a game asks for. Also the partner search by nickname. Registers {@link PartnerApi} and
 * {@link PalaceApi}.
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
        route("/v11/mentor/mentortype", c -> {
            c.user();
            JSONArray list = new JSONArray();
            String[][] types = {{"1", "娱乐陪玩", "陪老板一起开黑"}, {"2", "大神陪练", "带老板上分"}, {"3", "语音陪聊", "陪老板聊天"}};
            for (String[] t : types) {
                JSONObject j = new JSONObject(true);
                j.put("mentorType", Integer.parseInt(t[0]));
                j.put("mentorName", t[1]);
                j.put("desc", t[2]);
                j.put("icon", "");
                list.add(j);
            }
            return listOf(list);
        });
        route("/v11/mentor/applygamelist", SparringApplyApi::applyGames);
        route("/v11/mentor/updateuserinfo", SparringApplyApi::contact);
        route("/v11/game/standard", c -> {
            String game = SparringApi.gameName(c.need("gameId"));
            JSONArray list = new JSONArray();
            String[][] samples = {{"rank", "段位截图", "需能看清昵称和段位"}, {"record", "战绩截图", "最近20场战绩"}};
            for (String[] s : samples) {
                JSONObject j = new JSONObject(true);
                j.put("identifier", s[0]);
                j.put("title", game + s[1]);
                j.put("tip", s[2]);
                j.put("desc", "请上传" + game + s[1] + "，" + s[2]);
                j.put("demo", "");
                list.add(j);
            }
            return listOf(list);
        });
        route("/v11/mentor/updategameimg", c -> {
            JSONObject last = latest(c.user().getString("id"), c.need("gameId"));
            if (last == null) {
                throw fail("还没有申请这个游戏");
            }
            last.put("gameImgs", c.need("gameImgs"));
            return null;
        });
        PartnerApi.register();
        PalaceApi.register();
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

    private static JSONObject listOf(JSONArray list) {
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** The games of the type (flag isRecreation, isMaster) with the caller's state: 1 under review, 2 passed, 3 may apply. */
    private static Object applyGames(Call c) {
        String uid = c.user().getString("id");
        String type = c.opt("type", "1");
        JSONArray list = new JSONArray();
        for (Object o : MetaApi.DATA.getJSONObject("meta").getJSONArray("AllGameList")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("2".equals(type) ? "isMaster" : "isRecreation") != 1) {
                continue;
            }
            JSONObject last = latest(uid, g.getString("id"));
            int status = last == null ? 3 : last.getIntValue("status") == 0 ? 1 : 2;
            JSONObject j = new JSONObject(true);
            j.put("gameId", g.getIntValue("id"));
            j.put("gameName", g.getString("name"));
            j.put("status", status);
            j.put("subtitle", status == 1 ? "审核中" : status == 2 ? "已通过" : "可申请");
            j.put("color", status == 1 ? "ff9900" : status == 2 ? "33aa33" : "333333");
            JSONObject req = new JSONObject(true);
            req.put("title", g.getString("name") + "申请要求");
            req.put("content", "2".equals(type) ? "段位钻石以上" : "会玩即可");
            req.put("desc", "需上传游戏截图");
            j.put("requirement", req);
            list.add(j);
        }
        return listOf(list);
    }

    /** The contact a partner leaves: a new phone needs the SMS code the stand-in issued to it. */
    private static Object contact(Call c) {
        JSONObject me = c.user();
        String phone = c.opt("phone");
        if (phone != null && !c.opt("code", "").equals(AccountApi.lastSmsCode(phone))) {
            throw fail("验证码错误");
        }
        if (c.opt("qq") == null) {
            throw fail("请填写QQ号");
        }
        JSONObject contact = new JSONObject(true);
        contact.put("phone", phone != null ? phone : me.getString("phoneNumber"));
        contact.put("qq", c.opt("qq"));
        contact.put("wx", c.opt("wx"));
        me.put("mentorContact", contact);
        return contact;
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
