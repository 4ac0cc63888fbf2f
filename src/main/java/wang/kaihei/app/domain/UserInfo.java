/*
 * Holds a profile as the server sends it, with accessors and no logic or validation. Most state
 * flags are raw ints, while sparring alone is a boolean. The album reuses User.Album, and mentor
 * skills come as a list of SparringServiceDataModel. Object and list fields stay null until set,
 * and int fields stay 0.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;
import java.util.List;
import wang.kaihei.app.domain.kaihei.KaiheiSetting;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;

/**
 * A user's profile as the server sends it (own or another user's); fship 2 means friends, sex 0
 * female / 1 male, money in cents.
 */
public class UserInfo implements Serializable {

    /**
     * Both id and userId exist, and nothing here keeps them in step or fills one from the other.
     */
    private String id;
    private String userId;
    private String nickName;
    private String avatar;
    private int sex;
    /**
     * Text as received, not parsed into a date.
     */
    private String birthday;
    /**
     * A single text value, not the Location bean, so it has no separate city or coordinates.
     */
    private String location;
    private String LCChannel;
    private String accountName;
    private String serverName;
    /**
     * These ints default to 0 when unset, so a 0 cannot be told apart from a missing value.
     */
    private int gameId;
    private int gameLevelId;
    private int gameFC;
    private String playtime;
    private int goods;
    /**
     * A raw int compared by callers; other values are not rejected here.
     */
    private int fship;
    /**
     * This flag and the ones below it are ints, not booleans, so a test must compare them with a
     * specific number.
     */
    private int isMentor;
    private int mentorSwitch;
    /**
     * The only boolean flag in this class, and false by default.
     */
    private boolean sparring;
    /**
     * Held as an int, so no fractional part is kept; any unit conversion is left to callers.
     */
    private int userMoney;
    private int tempAccount;
    private int kaiheiNotifySwitch;
    /**
     * Null until set.
     */
    private KaiheiSetting kaiheiSetting;
    private User.Album album;
    /**
     * The setter keeps the given list itself, not a copy. The field is null when no skills were
     * set.
     */
    private List<SparringServiceDataModel> mentorSkill;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLCChannel() {
        return LCChannel;
    }

    public void setLCChannel(String LCChannel) {
        this.LCChannel = LCChannel;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameLevelId() {
        return gameLevelId;
    }

    public void setGameLevelId(int gameLevelId) {
        this.gameLevelId = gameLevelId;
    }

    public int getGameFC() {
        return gameFC;
    }

    public void setGameFC(int gameFC) {
        this.gameFC = gameFC;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public int getGoods() {
        return goods;
    }

    public void setGoods(int goods) {
        this.goods = goods;
    }

    public int getFship() {
        return fship;
    }

    public void setFship(int fship) {
        this.fship = fship;
    }

    public int getIsMentor() {
        return isMentor;
    }

    public void setIsMentor(int isMentor) {
        this.isMentor = isMentor;
    }

    public int getMentorSwitch() {
        return mentorSwitch;
    }

    public void setMentorSwitch(int mentorSwitch) {
        this.mentorSwitch = mentorSwitch;
    }

    public boolean isSparring() {
        return sparring;
    }

    public void setSparring(boolean sparring) {
        this.sparring = sparring;
    }

    public int getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(int userMoney) {
        this.userMoney = userMoney;
    }

    public int getTempAccount() {
        return tempAccount;
    }

    public void setTempAccount(int tempAccount) {
        this.tempAccount = tempAccount;
    }

    public int getKaiheiNotifySwitch() {
        return kaiheiNotifySwitch;
    }

    public void setKaiheiNotifySwitch(int kaiheiNotifySwitch) {
        this.kaiheiNotifySwitch = kaiheiNotifySwitch;
    }

    public KaiheiSetting getKaiheiSetting() {
        return kaiheiSetting;
    }

    public void setKaiheiSetting(KaiheiSetting kaiheiSetting) {
        this.kaiheiSetting = kaiheiSetting;
    }

    public User.Album getAlbum() {
        return album;
    }

    public void setAlbum(User.Album album) {
        this.album = album;
    }

    public List<SparringServiceDataModel> getMentorSkill() {
        return mentorSkill;
    }

    public void setMentorSkill(List<SparringServiceDataModel> mentorSkill) {
        this.mentorSkill = mentorSkill;
    }
}
