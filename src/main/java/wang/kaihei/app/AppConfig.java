/*
 * Keeps app-wide settings in one eagerly created singleton: storage folder names, metadata lists
 * (game servers, fvf levels, team types, team tags) parsed from a JSON string, and the user's game
 * accounts and teams, each also persisted as JSON in preferences. The metadata lists are final and
 * refilled in place, and each metadata getter first reloads them from the saved JSON when they are
 * empty, so the lists are available after a restart without network. Accounts and teams load
 * lazily on first read, then stay in memory, and every change to them is written straight back.
 * Static methods wrap PreferenceHelper for login id, access token, nickname, avatar and channel.
 * getAppContext returns null until initConfig has run.
 */
package wang.kaihei.app;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.Server;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.utils.PreferenceHelper;

@Deprecated
public class AppConfig {
    /**
     * Resolved from the runtime package of this class, so it is "wang.kaihei.app"; with a "/"
     * separator DOWNLOAD_PATH becomes "wang.kaihei.app/download".
     */
    public static final String APP_FOLDER = AppConfig.class.getPackage().getName();
    public static final String DOWNLOAD_PATH = APP_FOLDER + File.separator + "download";
    /**
     * 网络与图片缓存目录，相对外部存储根目录："wang.kaihei.app/cache"
     */
    public static final String CACHE_PATH = APP_FOLDER + File.separator + "cache";

    /**
     * Preference keys for the logged-in user's fields, read and written through PreferenceHelper
     * by the static getters and setters below.
     */
    private static final String KEY_LOGIN_ID = "login_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_NICK_NAME = "current_nick_name";
    private static final String KEY_USER_AVATAR = "current_user_avatar";
    private static final String KEY_LC_CHANNEL = "current_lc_channel";

    /**
     * Keys holding raw JSON snapshots of accounts, teams and metadata, read back when the
     * in-memory copies are missing or empty.
     */
    private static final String KEY_GAME_ACCOUNTS = "saved_game_accounts";
    private static final String KEY_MY_TEAMS = "saved_my_teams";
    private static final String KEY_META_DATA = "saved_meta_data";

    /**
     * Built during class initialization, so getInstance never returns null and needs no locking.
     */
    private static final AppConfig instance = new AppConfig();
    private Context appContext;
    /**
     * Null means not yet read from storage, while an empty list means read and empty; the getters
     * rely on this to load from preferences only once.
     */
    private List<GameAccount> gameAccounts;
    private List<Team> myTeams;
    /**
     * Final and refilled in place by fill, so a list a caller got earlier sees later metadata
     * updates instead of going stale.
     */
    private final List<Server> gameServers = new ArrayList<>();
    private final List<String> fvfLevels = new ArrayList<>();
    private final List<String> teamTypes = new ArrayList<>();
    private final List<String> teamTags = new ArrayList<>();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public void initConfig(Context context) {
        // Only the application context is kept, because this singleton outlives any activity
        // passed in.
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * 元数据 json：servers(服务器列表)、fvfLevels、teamTypes、teamTags(字符串列表)；
     * 同时保存，供 getXxx 在下次启动未联网时使用
     */
    public synchronized void parseMetaData(String json) {
        JSONObject obj;
        try {
            // Malformed JSON makes the call a no-op, leaving the previous lists and the stored
            // copy untouched.
            obj = JSON.parseObject(json);
        } catch (Exception e) {
            return;
        }
        if (obj == null) {
            return;
        }
        // Saved before filling, and only once the text parsed as an object, so the stored copy is
        // always text that parsed.
        write(KEY_META_DATA, json);
        // Each fill clears its list first, so a key absent from the JSON empties that list:
        // {"servers":[...]} alone leaves fvfLevels, teamTypes and teamTags empty.
        fill(gameServers, obj, "servers", Server.class);
        fill(fvfLevels, obj, "fvfLevels", String.class);
        fill(teamTypes, obj, "teamTypes", String.class);
        fill(teamTags, obj, "teamTags", String.class);
    }

    /**
     * Replaces the list contents with the array under key converted to clazz; a missing key leaves
     * the list empty rather than keeping old items.
     */
    private static <T> void fill(List<T> list, JSONObject obj, String key, Class<T> clazz) {
        list.clear();
        if (obj.getJSONArray(key) != null) {
            list.addAll(obj.getJSONArray(key).toJavaList(clazz));
        }
    }

    private void ensureMetaData() {
        // Reloads only when both servers and team types are empty and saved JSON exists; the
        // callers already hold the lock, and parseMetaData's lock is reentrant for the same
        // thread. If the saved JSON has neither list, every getter call parses and writes it
        // again.
        if (gameServers.isEmpty() && teamTypes.isEmpty() && !TextUtils.isEmpty(readString(KEY_META_DATA))) {
            parseMetaData(readString(KEY_META_DATA));
        }
    }

    /**
     * Returns the live cached list, not a copy: changes a caller makes land in the cache, and a
     * later parseMetaData alters what the caller holds.
     */
    public synchronized List<Server> getGameServers() {
        ensureMetaData();
        return gameServers;
    }

    public synchronized List<String> getFvfLevels() {
        ensureMetaData();
        return fvfLevels;
    }

    public synchronized List<String> getTeamType() {
        ensureMetaData();
        return teamTypes;
    }

    public synchronized List<String> getTeamTags() {
        ensureMetaData();
        return teamTags;
    }

    /** 第一个车队类型，没有元数据时为 "" */
    public String getDefaultTeamType() {
        // Goes through getTeamType so saved metadata is loaded first; types ["a","b"] give "a".
        List<String> types = getTeamType();
        return types.isEmpty() ? "" : types.get(0);
    }

    /** 绑定的游戏账号，首次从保存的 json 读取；返回的就是缓存本身 */
    public synchronized List<GameAccount> getGameAccounts() {
        // First call reads the saved JSON once; a missing or empty entry gives an empty list, and
        // storage is not read again afterwards.
        if (gameAccounts == null) {
            gameAccounts = new ArrayList<>();
            String json = readString(KEY_GAME_ACCOUNTS);
            if (!TextUtils.isEmpty(json)) {
                gameAccounts.addAll(JSON.parseArray(json, GameAccount.class));
            }
        }
        return gameAccounts;
    }

    public synchronized void updateGameAccounts(List<GameAccount> accounts) {
        // Copy first: a caller may pass the very list returned by getGameAccounts, which the next
        // line clears, and copying keeps its items. The whole list is then written back as JSON.
        List<GameAccount> copy = new ArrayList<>(accounts);
        getGameAccounts().clear();
        gameAccounts.addAll(copy);
        write(KEY_GAME_ACCOUNTS, JSON.toJSONString(gameAccounts));
    }

    /** 账号所在服务器名，去重并保持先后顺序 */
    public List<String> getGameAccountServerNames() {
        // Servers in first-seen order without repeats: accounts on A, B, A yield [A, B].
        List<String> names = new ArrayList<>();
        for (GameAccount ga : getGameAccounts()) {
            if (!names.contains(ga.getServerName())) {
                names.add(ga.getServerName());
            }
        }
        return names;
    }

    public List<GameAccount> getGameAccountOnServer(String serverName) {
        List<GameAccount> result = new ArrayList<>();
        for (GameAccount ga : getGameAccounts()) {
            // TextUtils.equals treats two nulls as equal, so a null serverName matches accounts
            // that have no server name.
            if (TextUtils.equals(ga.getServerName(), serverName)) {
                result.add(ga);
            }
        }
        return result;
    }

    /** 第一个游戏账号的 "服务器 昵称"，没有账号时为 null */
    public String getDefaultGameServerAndAccount() {
        List<GameAccount> accounts = getGameAccounts();
        // Both parts come from the first account, joined by one space, e.g. "S1 Nick".
        return accounts.isEmpty() ? null : accounts.get(0).getServerName() + " " + accounts.get(0).getNickname();
    }

    public String getAccountIdByName(String serverName, String nickname) {
        // Returns the id of the first account matching both server and nickname, or null when none
        // matches.
        for (GameAccount ga : getGameAccounts()) {
            if (TextUtils.equals(ga.getServerName(), serverName) && TextUtils.equals(ga.getNickname(), nickname)) {
                return ga.getId();
            }
        }
        return null;
    }

    /** 已加入的车队，首次从保存的 json 读取；返回的就是缓存本身 */
    public synchronized List<Team> getMyTeams() {
        if (myTeams == null) {
            myTeams = new ArrayList<>();
            String json = readString(KEY_MY_TEAMS);
            if (!TextUtils.isEmpty(json)) {
                myTeams.addAll(JSON.parseArray(json, Team.class));
            }
        }
        return myTeams;
    }

    public synchronized void setMyTeams(List<Team> teams, String json) {
        // Same copy-before-clear reason as updateGameAccounts; unlike it, the stored JSON is the
        // json argument as given, so callers must pass text describing the same teams.
        List<Team> copy = new ArrayList<>(teams);
        getMyTeams().clear();
        myTeams.addAll(copy);
        write(KEY_MY_TEAMS, json);
    }

    public synchronized void addToMyTeams(Team team, String teamJson) {
        // The duplicate check relies on Team.equals, and nothing is written when the team is
        // already present; otherwise the whole list is serialized and saved.
        if (!getMyTeams().contains(team)) {
            myTeams.add(team);
            write(KEY_MY_TEAMS, JSON.toJSONString(myTeams));
        }
    }

    // The values below live in the same preferences as PreferenceHelper.

    public static void write(String key, String value) {
        PreferenceHelper.write(key, value);
    }

    public static void write(String key, boolean value) {
        PreferenceHelper.write(key, value);
    }

    public static void write(String key, long value) {
        PreferenceHelper.write(key, value);
    }

    public static String readString(String key) {
        return PreferenceHelper.readString(key);
    }

    public static String readString(String key, String defValue) {
        return PreferenceHelper.readString(key, defValue);
    }

    public static boolean readBoolean(String key) {
        // An absent key reads as false.
        return readBoolean(key, false);
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return PreferenceHelper.readBoolean(key, defValue);
    }

    public static long readLong(String key, long defValue) {
        return PreferenceHelper.readLong(key, defValue);
    }

    public static String getLoginId() {
        // These user getters pass "" as the default for an unset key.
        return readString(KEY_LOGIN_ID, "");
    }

    public static void setLoginId(String loginId) {
        write(KEY_LOGIN_ID, loginId);
    }

    public static void setAccessToken(String accessToken) {
        write(KEY_ACCESS_TOKEN, accessToken);
    }

    public static String getCurrentNickName() {
        return readString(KEY_NICK_NAME, "");
    }

    public static void setCurrentNickName(String nickName) {
        write(KEY_NICK_NAME, nickName);
    }

    public static String getCurrentUserAvatar() {
        return readString(KEY_USER_AVATAR, "");
    }

    public static void setCurrentUserAvata(String avatar) {
        // Writes the same key that getCurrentUserAvatar reads.
        write(KEY_USER_AVATAR, avatar);
    }

    public static String getCurrentLCChannel() {
        return readString(KEY_LC_CHANNEL, "");
    }

    public static void setCurrentLCChannel(String channel) {
        write(KEY_LC_CHANNEL, channel);
    }
}
