package wang.kaihei.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Accounts: SMS codes, register, login (phone and third party), tokens, passwords, the user's
 * profile with its kaihei and mentor parts, and game accounts. Tables: users, tokens, smsCodes,
 * gameAccounts. A user record holds the profile fields at its top level and the "Kaihei" and
 * "Mentor" parts as the app's login answer names them; "pass" never leaves the stand-in.
 */
public final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Parameters every request carries, and fields a profile update must not overwrite. */
    private static final Set<String> NOT_PROFILE = new HashSet<>(Arrays.asList(
            "accessToken", "wifi", "meid", "version", "system", "phoneModel", "systemVersion", "uid", "fid",
            "id", "userId", "pass", "phoneNumber", "thirdParty", "first", "hasPassword", "isMentor", "userMoney",
            "level", "point", "popularity", "tempAccount", "Kaihei", "Mentor", "album", "achieves"));

    private AccountApi() {
    }

    static void register() {
        route("/api/v8/user/requestSmsCode", c -> issueSmsCode(c, c.opt("type", "1")));
        route("/api/v3/register/requestSmsCode", c -> issueSmsCode(c, "1"));
        route("/api/v52/register/requestSmsCode", c -> issueSmsCode(c, "1"));
        route("/api/v3/register/registerPhone", AccountApi::registerPhone);
        route("/api/v52/login/loginPhone", AccountApi::loginPhone);
        route("/api/v3/login/loginPhone", AccountApi::loginPhone);
        route("/api/v7/login/loginThirdParty", AccountApi::loginThirdParty);
        route("/api/v4/singlelogin/upgrade", c -> {
            JSONObject user = c.user();
            user.put("deviceToken", c.opt("token"));
            return tokenAnswer(user, c.token());
        });
        route("/api/v3/index/resetPasswdByPhoneCode", c -> {
            String phone = c.need("phone");
            JSONObject user = Records.first("users", "phoneNumber", phone);
            if (user == null) {
                throw fail("该手机号未注册");
            }
            String pass = c.need("passwd");
            useSmsCode(phone, "2", c.need("code"));
            user.put("pass", pass);
            user.put("hasPassword", "1");
            return tokenAnswer(user, null);
        });
        route("/api/v3/user/resetPasswdByOldPasswd", c -> {
            JSONObject user = c.user();
            if (!c.need("oldPasswd").equals(user.getString("pass"))) {
                throw fail("原密码错误");
            }
            user.put("pass", c.need("passwd"));
            return tokenAnswer(user, null);
        });

        route("/api/v52/user/getMyInfo", c -> mine(c.user()));
        route("/api/v10/user/getmyInfo", c -> mine(c.user()));
        route("/api/v52/user/getKaiheiSetting", c -> kaihei(c.user()));
        route("/api/v8/user/getMentorSetting", c -> c.user().getJSONObject("Mentor"));
        route("/api/v3/user/getUserInfo", c -> legacyProfile(c.opt("fid") != null ? other(c) : c.user()));
        route("/api/v8/user/getMentorInfo", c -> {
            JSONObject answer = profile(other(c));
            JSONObject me = userOfToken(c.token());
            if (me != null) {
                answer.put("fship", MineApi.fship(me.getString("id"), answer.getString("id")));
            }
            return answer;
        });
        route("/api/v3/user/update", c -> basicInfo(update(c.user(), c)));
        route("/api/v5/user/update", c -> basicInfo(update(c.user(), c)));
        route("/api/v10/user/update", c -> basicInfo(update(c.user(), c)));
        route("/api/v3/user/setUserStaticInfo", c -> {
            JSONObject user = c.user();
            c.need("nickName");
            update(user, c).put("first", "1");
            return login(user, c.token());
        });
        route("/api/v3/user/setKaiheiInfo", c -> kaihei(update(c.user(), c)));
        route("/api/v3/user/setKaiHeiGameAndServer", c -> {
            JSONObject user = c.user();
            c.need("kaiHeiGame");
            if (c.list("kaiHeiServer").isEmpty()) {
                throw fail("请选择服务器");
            }
            update(user, c);
            return login(user, c.token());
        });
        route("/api/v5/user/getLabel", c -> {
            JSONArray labels = new JSONArray();
            for (Object label : MetaApi.DATA.getJSONArray("labels")) {
                if (c.need("catalog").equals(((JSONObject) label).getString("catalog"))) {
                    labels.add(label);
                }
            }
            return labels;
        });

        route("/api/v3/user/getGameAccountList", c -> {
            JSONObject user = c.opt("fid") != null ? other(c) : c.user();
            return Records.where("gameAccounts", "uid", user.getString("id"));
        });
        route("/api/v3/user/bindGameAccount", AccountApi::bindGameAccount);
        route("/api/v3/user/deleteGameAccount", c -> {
            JSONObject user = c.user();
            JSONObject account = Records.byId("gameAccounts", c.need("aid"));
            if (account == null || !user.getString("id").equals(account.getString("uid"))) {
                throw fail("游戏帐号不存在");
            }
            Records.remove("gameAccounts", account);
            JSONObject kaihei = user.getJSONObject("Kaihei");
            if (account.getString("id").equals(kaihei.getJSONObject("current").getString("accountId"))) {
                List<JSONObject> rest = Records.where("gameAccounts", "uid", user.getString("id"));
                kaihei.put("current", rest.isEmpty() ? new JSONObject() : current(rest.get(0)));
            }
            return account;
        });
    }

    // ---- sign-in ----

    static String lastSmsCode(String phone) {
        List<JSONObject> codes = Records.where("smsCodes", "phone", phone);
        return codes.isEmpty() ? null : codes.get(codes.size() - 1).getString("code");
    }

    private static Object issueSmsCode(Call c, String type) {
        String phone = c.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        boolean registered = Records.first("users", "phoneNumber", phone) != null;
        if ("1".equals(type) && registered) {
            throw fail("该手机号已注册");
        }
        if ("2".equals(type) && !registered) {
            throw fail("该手机号未注册");
        }
        JSONObject code = new JSONObject(true);
        code.put("phone", phone);
        code.put("type", type);
        code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        // The code is only stored in smsCodes, where lastSmsCode reads it back; unlike the real
        // service, no text message is sent to the phone.
        Records.insert("smsCodes", code);
        JSONObject answer = new JSONObject(true);
        answer.put("phone", phone);
        answer.put("type", type);
        return answer;
    }

    /** Checks the last code issued to the phone for this purpose and uses it up. */
    private static void useSmsCode(String phone, String type, String code) {
        for (JSONObject issued : Records.where("smsCodes", "phone", phone)) {
            if (type.equals(issued.getString("type")) && code.equals(issued.getString("code"))) {
                Records.all("smsCodes").removeAll(Records.where("smsCodes", "phone", phone));
                return;
            }
        }
        throw fail("验证码错误");
    }

    private static Object registerPhone(Call c) {
        String phone = c.need("phone");
        String pass = c.need("pass");
        String code = c.need("code");
        if (Records.first("users", "phoneNumber", phone) != null) {
            throw fail("该手机号已注册");
        }
        useSmsCode(phone, "1", code);
        JSONObject user = newUser("用户" + phone.substring(Math.max(0, phone.length() - 4)), "", "0");
        user.put("phoneNumber", phone);
        user.put("pass", pass);
        user.put("hasPassword", "1");
        user.put("client", c.opt("client"));
        String token = newToken(user);
        JSONObject answer = new JSONObject(true);
        for (String field : new String[]{"id", "userId", "first", "second", "third", "avatar"}) {
            answer.put(field, user.get(field));
        }
        answer.put("gameId", user.getJSONObject("Kaihei").getString("KaiheiGameId"));
        answer.put("accessToken", token);
        return answer;
    }

    private static Object loginPhone(Call c) {
        JSONObject user = Records.first("users", "phoneNumber", c.need("phone"));
        String pass = c.need("pass");
        if (user == null) {
            throw fail("该手机号未注册");
        }
        if (!pass.equals(user.getString("pass"))) {
            throw fail("密码错误");
        }
        return login(user, newToken(user));
    }

    private static Object loginThirdParty(Call c) {
        String key = c.need("partyType") + ":" + c.need("uniqueKey");
        JSONObject user = Records.first("users", "thirdParty", key);
        if (user == null) {
            user = newUser(c.opt("name", "玩家"), c.opt("avatar", ""), c.opt("sex", "0"));
            user.put("thirdParty", key);
            user.put("birthday", c.opt("birthday", ""));
        }
        return login(user, newToken(user));
    }

    private static String newToken(JSONObject user) {
        JSONObject token = new JSONObject(true);
        token.put("token", UUID.randomUUID().toString().replace("-", ""));
        token.put("uid", user.getString("id"));
        Records.insert("tokens", token);
        return token.getString("token");
    }

    /** The user an access token was issued to, or null. */
    public static JSONObject userOfToken(String token) {
        JSONObject t = Records.first("tokens", "token", token);
        return t == null ? null : Records.byId("users", t.getString("uid"));
    }

    /** A user by id or userId (the app sends either as uid/fid), or null. */
    public static JSONObject findUser(String anyId) {
        JSONObject user = Records.byId("users", anyId);
        return user != null ? user : Records.first("users", "userId", anyId);
    }

    private static JSONObject other(Call c) {
        JSONObject user = findUser(c.need("fid"));
        if (user == null) {
            throw fail("用户不存在");
        }
        return user;
    }

    private static JSONObject newUser(String nickName, String avatar, String sex) {
        JSONObject user = new JSONObject(true);
        user.put("nickName", nickName);
        user.put("avatar", avatar);
        user.put("sex", sex);
        user.put("birthday", "");
        user.put("signature", "");
        user.put("location", "");
        user.put("level", "1");
        user.put("point", "0");
        user.put("popularity", "0");
        user.put("isMentor", "0");
        user.put("first", "0");
        user.put("second", "0");
        user.put("third", "0");
        user.put("hasPassword", "0");
        user.put("tempAccount", 0);
        user.put("userMoney", 0.0);
        user.put("achieves", new JSONArray());
        JSONObject setting = new JSONObject(true);
        setting.put("comment", "");
        setting.put("psychology", "");
        setting.put("psychologyName", "");
        setting.put("expertIn", new JSONArray());
        setting.put("seeking", new JSONArray());
        JSONObject kaihei = new JSONObject(true);
        kaihei.put("kaiheiNotifySwitch", "1");
        kaihei.put("needKaiheiGame", "1");
        kaihei.put("KaiheiGameId", "");
        kaihei.put("KaiheiGameName", "");
        kaihei.put("kaiheiServerSwitch", "0");
        kaihei.put("kaiheiServerInfo", new JSONArray());
        kaihei.put("kaiheiSetting", setting);
        kaihei.put("current", new JSONObject());
        user.put("Kaihei", kaihei);
        JSONObject certify = new JSONObject(true);
        for (String flag : new String[]{"isMaster", "isGeneral", "isRecreation", "wxCertified"}) {
            certify.put(flag, 0);
        }
        certify.put("mentorCreditInfo", new JSONArray());
        JSONObject mentor = new JSONObject(true);
        mentor.put("mentorSkill", new JSONArray());
        mentor.put("mentorInfo", certify);
        user.put("Mentor", mentor);
        Records.insert("users", user);
        user.put("userId", String.valueOf(10000 + user.getIntValue("id")));
        JSONObject album = new JSONObject(true);
        album.put("id", user.getString("id"));
        album.put("uid", user.getString("id"));
        album.put("cover", "");
        album.put("desc", "");
        user.put("album", album);
        user.put("aid", album.getString("id"));
        return user;
    }

    // ---- answers ----

    /** The profile fields of UserInfoDataModel. */
    public static JSONObject basicInfo(JSONObject user) {
        return Records.view(user, "pass", "thirdParty", "deviceToken", "Kaihei", "Mentor");
    }

    /** The login answer: LoginDataModel's parts, and the flat fields of the older LoginResponse. */
    private static JSONObject login(JSONObject user, String token) {
        JSONObject answer = mine(user);
        answer.put("accessToken", token);
        for (String field : new String[]{"id", "userId", "nickName", "avatar", "first"}) {
            answer.put(field, user.get(field));
        }
        answer.put("kaiheiServerSwitch", user.getJSONObject("Kaihei").getString("kaiheiServerSwitch"));
        return answer;
    }

    /** The Kaihei part as answered: its current part also holds the play time set in the profile ("HH:mm-HH:mm"). */
    private static JSONObject kaihei(JSONObject user) {
        JSONObject kaihei = user.getJSONObject("Kaihei").clone();
        if (user.getString("funHourStart") != null) {
            JSONObject current = kaihei.getJSONObject("current").clone();
            current.put("playtime", user.getString("funHourStart") + "-" + user.getString("funHourEnd"));
            kaihei.put("current", current);
        }
        return kaihei;
    }

    private static JSONObject mine(JSONObject user) {
        JSONObject answer = new JSONObject(true);
        answer.put("basicInfo", basicInfo(user));
        answer.put("Kaihei", kaihei(user));
        answer.put("Mentor", user.getJSONObject("Mentor"));
        return answer;
    }

    private static JSONObject tokenAnswer(JSONObject user, String token) {
        JSONObject answer = new JSONObject(true);
        answer.put("id", user.getString("id"));
        answer.put("userId", user.getString("userId"));
        if (token != null) {
            answer.put("accessToken", token);
        }
        return answer;
    }

    /** The flat profile another user sees (OtherUserInfoDataModel, the older UserInfo). */
    public static JSONObject profile(JSONObject user) {
        JSONObject answer = basicInfo(user);
        answer.remove("phoneNumber");
        JSONObject kaihei = user.getJSONObject("Kaihei");
        JSONObject current = kaihei.getJSONObject("current");
        answer.putAll(current);
        answer.put("gameId", kaihei.getString("KaiheiGameId"));
        answer.put("kaiheiSetting", kaihei.get("kaiheiSetting"));
        answer.put("kaiheiServerInfo", kaihei.get("kaiheiServerInfo"));
        answer.put("kaiheiNotifySwitch", kaihei.get("kaiheiNotifySwitch"));
        answer.putAll(user.getJSONObject("Mentor"));
        answer.put("gameList", Records.where("gameAccounts", "uid", user.getString("id")));
        return answer;
    }

    /** The profile in the older UserInfo shape: its kaiheiSetting holds label ids, not labels. */
    private static JSONObject legacyProfile(JSONObject user) {
        JSONObject answer = profile(user);
        JSONObject setting = user.getJSONObject("Kaihei").getJSONObject("kaiheiSetting");
        JSONObject legacy = new JSONObject(true);
        for (String list : new String[]{"expertIn", "seeking"}) {
            JSONArray ids = new JSONArray();
            for (Object label : setting.getJSONArray(list)) {
                ids.add(((JSONObject) label).getIntValue("labelid"));
            }
            legacy.put(list, ids);
        }
        legacy.put("psychology", setting.getIntValue("psychology"));
        legacy.put("comment", setting.getString("comment"));
        legacy.put("modeId", user.getJSONObject("Kaihei").getIntValue("modeId"));
        legacy.put("startTime", user.getString("funHourStart"));
        answer.put("kaiheiSetting", legacy);
        answer.put("gameId", user.getJSONObject("Kaihei").getIntValue("KaiheiGameId"));
        return answer;
    }

    // ---- updates ----

    /**
     * Applies a profile update: kaihei settings go to the Kaihei part, other fields to the user.
     * It works on a copy, so a rejected update changes nothing.
     */
    private static JSONObject update(JSONObject user, Call c) {
        if (c.params.containsKey("nickName") && c.opt("nickName") == null) {
            throw fail("昵称不能为空");
        }
        JSONObject draft = JSON.parseObject(user.toJSONString());
        apply(draft, c);
        user.putAll(draft);
        return user;
    }

    private static void apply(JSONObject user, Call c) {
        JSONObject kaihei = user.getJSONObject("Kaihei");
        JSONObject setting = kaihei.getJSONObject("kaiheiSetting");
        for (String key : c.params.keySet()) {
            String value = c.params.get(key);
            if (key.contains("[") || NOT_PROFILE.contains(key) || value == null) {
                continue;
            }
            if (key.equals("kaiHeiGame")) {
                JSONObject game = MetaApi.game(value);
                if (game == null) {
                    throw fail("游戏不存在");
                }
                kaihei.put("KaiheiGameId", value);
                kaihei.put("KaiheiGameName", game.getString("name"));
                kaihei.put("needKaiheiGame", "0");
            } else if (key.equals("kaiheiNotifySwitch")) {
                kaihei.put(key, value);
            } else if (key.equals("comment")) {
                setting.put(key, value);
            } else if (key.equals("psychology")) {
                setting.put("psychology", value);
                setting.put("psychologyName", labelName("3", value));
            } else {
                user.put(key, value);
            }
        }
        for (String list : new String[]{"expertIn", "seeking"}) {
            if (!c.list(list).isEmpty()) {
                JSONArray labels = new JSONArray();
                for (String id : c.list(list)) {
                    labels.add(label("2", id));
                }
                setting.put(list, labels);
            }
        }
        List<String> servers = c.list("kaiHeiServer");
        if (!servers.isEmpty()) {
            JSONArray info = new JSONArray();
            for (String id : servers) {
                JSONObject server = MetaApi.server(id);
                if (server == null) {
                    throw fail("服务器不存在");
                }
                info.add(server);
            }
            kaihei.put("kaiheiServerInfo", info);
            kaihei.put("kaiheiServerSwitch", "1");
        }
        String achieves = c.opt("achieves");
        if (achieves != null) {
            updateAchieves(user, achieves);
        }
    }

    /** "slot:labelId" pairs, comma separated: slots 1 and 2 hold custom labels, 3 a position, 4 a mood. */
    private static void updateAchieves(JSONObject user, String achieves) {
        JSONArray slots = user.getJSONArray("achieves");
        for (String pair : achieves.split(",")) {
            String[] parts = pair.split(":");
            int slot = parts.length == 2 && parts[0].trim().matches("[1-4]") ? Integer.parseInt(parts[0].trim()) - 1 : -1;
            if (slot < 0) {
                throw fail("参数错误 achieves");
            }
            while (slots.size() <= slot) {
                slots.add(new JSONObject());
            }
            JSONObject achieve = new JSONObject(true);
            achieve.put("labelId", parts[1].trim());
            achieve.put("labelName", labelName(slot <= 1 ? "1" : String.valueOf(slot), parts[1].trim()));
            achieve.put("goodNum", "0");
            achieve.put("voted", "0");
            slots.set(slot, achieve);
        }
    }

    private static JSONObject label(String catalog, String id) {
        for (Object o : MetaApi.DATA.getJSONArray("labels")) {
            JSONObject label = (JSONObject) o;
            if (catalog.equals(label.getString("catalog")) && id.equals(label.getString("labelid"))) {
                return label;
            }
        }
        throw fail("标签不存在 " + id);
    }

    private static String labelName(String catalog, String id) {
        return label(catalog, id).getString("labelname");
    }

    // ---- game accounts ----

    private static Object bindGameAccount(Call c) {
        JSONObject user = c.user();
        JSONObject server = MetaApi.serverByName(c.need("serverName"));
        String nickname = c.need("gameName");
        if (server == null) {
            throw fail("服务器不存在");
        }
        for (JSONObject bound : Records.where("gameAccounts", "serverId", server.getString("id"))) {
            if (nickname.equals(bound.getString("nickname"))) {
                throw fail("该游戏帐号已被绑定");
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("levelId", 0);
        info.put("fvfLevel", "");
        info.put("winTime", "0");
        info.put("odds", "0%");
        JSONObject account = new JSONObject(true);
        account.put("uid", user.getString("id"));
        account.put("openId", Integer.toHexString((server.getString("id") + ":" + nickname).hashCode()));
        account.put("nickname", nickname);
        account.put("serverId", server.getIntValue("id"));
        account.put("serverName", server.getString("name"));
        account.put("game", user.getJSONObject("Kaihei").getString("KaiheiGameId").isEmpty()
                ? "1" : user.getJSONObject("Kaihei").getString("KaiheiGameId"));
        account.put("fightPower", "0");
        account.put("classicGame", info);
        account.put("paiweiGame", info.clone());
        Records.insert("gameAccounts", account);
        if (user.getJSONObject("Kaihei").getJSONObject("current").isEmpty()) {
            user.getJSONObject("Kaihei").put("current", current(account));
        }
        // BindGameFragment reads the account's id from "gameId" and its openId from "id".
        JSONObject answer = Records.view(account);
        answer.put("gameId", account.getString("id"));
        answer.put("id", account.getString("openId"));
        return answer;
    }

    /** The kaihei "current" part (CurrentKaiheiInfoDataModel) for a game account. */
    private static JSONObject current(JSONObject account) {
        JSONObject current = new JSONObject(true);
        current.put("accountId", account.getString("id"));
        current.put("gameId", account.getString("game"));
        current.put("serverId", account.getString("serverId"));
        current.put("serverName", account.getString("serverName"));
        current.put("accountName", account.getString("nickname"));
        current.put("gameFC", account.getString("fightPower"));
        current.put("gameLevelId", account.getJSONObject("paiweiGame").getString("levelId"));
        current.put("gameLevelname", account.getJSONObject("paiweiGame").getString("fvfLevel"));
        return current;
    }
}
