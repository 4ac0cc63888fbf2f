package wang.kaihei.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import static wang.kaihei.server.BackendStandIn.route;

/**
 * Reference data from metadata.json (games, modes, servers, levels, app version) and the upload
 * token: the metadata, game list, version, server list and Qiniu token paths.
 */
public final class MetaApi {

    static final JSONObject DATA = load();

    private MetaApi() {
    }

    static void register() {
        route("/meta/data/data", c -> {
            JSONObject meta = DATA.getJSONObject("meta").clone();
            JSONArray servers = new JSONArray();
            for (Object o : DATA.getJSONArray("servers")) {
                JSONObject s = Records.view((JSONObject) o);
                s.put("gameServerId", s.getIntValue("id"));
                s.put("gameServerType", s.getIntValue("servertype"));
                s.put("gameISP", DATA.getJSONObject("serverTypes").getString(s.getString("servertype")));
                s.put("gameServerGame", "1");
                servers.add(s);
            }
            meta.put("gameServerList", servers);
            return meta;
        });
        route("/api/v8/game/gamelist", c -> {
            c.user();
            JSONArray games = new JSONArray();
            for (Object o : DATA.getJSONObject("meta").getJSONArray("AllGameList")) {
                JSONObject g = (JSONObject) o;
                JSONObject j = new JSONObject(true);
                for (String k : new String[]{"id", "name", "icon", "bigIcon"}) {
                    j.put(k, g.getString(k));
                }
                games.add(j);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("gameList", games);
            return answer;
        });
        route("/api/v3/index/getVersion", c -> DATA.getJSONObject("version"));
        route("/api/v52/metadata/getlolservers", c -> {
            JSONArray groups = new JSONArray();
            for (String type : DATA.getJSONObject("serverTypes").keySet()) {
                JSONArray list = new JSONArray();
                for (Object o : DATA.getJSONArray("servers")) {
                    if (type.equals(((JSONObject) o).getString("servertype"))) {
                        list.add(o);
                    }
                }
                JSONObject group = new JSONObject(true);
                group.put("name", DATA.getJSONObject("serverTypes").getString(type));
                group.put("list", list);
                groups.add(group);
            }
            return groups;
        });
        route("/api/v3/index/getQiniuUptoken", c -> {
            String bucket = c.opt("bucketName", "user-khw");
            JSONObject policy = new JSONObject(true);
            policy.put("scope", bucket);
            policy.put("uid", c.user().getString("userId"));
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
            JSONObject token = new JSONObject(true);
            // The uptoken is the prefix "standin:" plus the URL-safe Base64 of the JSON policy
            // (scope, uid, and a deadline one hour ahead in seconds), with no access key and no
            // signature, unlike a Qiniu upload token, which joins the access key, an HMAC-SHA1
            // signature of the encoded policy, and the encoded policy with colons.
            token.put("uptoken", "standin:" + Base64.getUrlEncoder().encodeToString(
                    policy.toJSONString().getBytes(StandardCharsets.UTF_8)));
            token.put("bucketName", bucket);
            return token;
        });
    }

    /** The server with this id, or null. */
    public static JSONObject server(String id) {
        return find(DATA.getJSONArray("servers"), "id", id);
    }

    public static JSONObject serverByName(String name) {
        JSONObject s = find(DATA.getJSONArray("servers"), "name", name);
        return s != null ? s : find(DATA.getJSONArray("servers"), "desc", name);
    }

    public static JSONObject game(String id) {
        return find(DATA.getJSONObject("meta").getJSONArray("AllGameList"), "id", id);
    }

    /** An entry of a "meta" list, e.g. list("gamePsychology", "id", "1"), or null. */
    public static JSONObject list(String list, String field, String value) {
        return find(DATA.getJSONObject("meta").getJSONArray(list), field, value);
    }

    private static JSONObject find(JSONArray array, String field, String value) {
        for (Object o : array) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject load() {
        try (InputStream in = MetaApi.class.getResourceAsStream("metadata.json")) {
            if (in != null) {
                return JSON.parseObject(BackendStandIn.read(in));
            }
            File dir = new File(System.getProperty("basedir", System.getProperty("user.dir")));
            byte[] bytes = Files.readAllBytes(new File(dir, "stubs/server/wang/kaihei/server/metadata.json").toPath());
            return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("metadata.json of the backend stand-in not found", e);
        }
    }
}
