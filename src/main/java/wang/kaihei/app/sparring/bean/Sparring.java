/*
 * Holds a sparring partner's profile as a User subtype, with its own copies of the identity fields
 * plus the sparring details. equals and hashCode use the id alone, so collections treat two
 * objects with one id as the same partner. merge folds a partial copy into an existing object
 * without erasing what that object already holds.
 */
package wang.kaihei.app.sparring.bean;

import android.text.TextUtils;

import java.io.Serializable;

import wang.kaihei.app.domain.Location;
import wang.kaihei.app.domain.User;

/**
 * 陪练
 */
public class Sparring extends User implements Serializable {
    String id;
    String userId;
    String nickName;
    String fightPower;
    /**
     * merge treats 0 as unset, so merging can never set sex back to 0.
     */
    int sex;
    String birthday;
    String avatar;
    /**
     * As with sex, merge treats 0 as unset.
     */
    int sparringType;
    String signature;
    /**
     * pingStatus and receivingFlag can only turn true through merge, never back to false.
     */
    boolean pingStatus;

    boolean receivingFlag;
    String sparringTime;
    String priceRange;
    String grade;

    Location location;

    public Sparring() {
    }

    /**
     * fightPower is not a parameter here and stays null until it is set or merged.
     */
    public Sparring(String id, String userId, String nickName, int sex, String birthday, String avatar, int sparringType, String signature, boolean pingStatus, boolean receivingFlag, String sparringTime, String priceRange, String grade, Location location) {
        this.id = id;
        this.userId = userId;
        this.nickName = nickName;
        this.sex = sex;
        this.birthday = birthday;
        this.avatar = avatar;
        this.sparringType = sparringType;
        this.signature = signature;
        this.pingStatus = pingStatus;
        this.receivingFlag = receivingFlag;
        this.sparringTime = sparringTime;
        this.priceRange = priceRange;
        this.grade = grade;
        this.location = location;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int getSex() {
        return sex;
    }

    @Override
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSparringType() {
        return sparringType;
    }

    public void setSparringType(int sparringType) {
        this.sparringType = sparringType;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isPingStatus() {
        return pingStatus;
    }

    @Override
    public void setPingStatus(boolean pingStatus) {
        this.pingStatus = pingStatus;
    }

    public boolean isReceivingFlag() {
        return receivingFlag;
    }

    public void setReceivingFlag(boolean receivingFlag) {
        this.receivingFlag = receivingFlag;
    }

    public String getSparringTime() {
        return sparringTime;
    }

    public void setSparringTime(String sparringTime) {
        this.sparringTime = sparringTime;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getFightPower() {
        return fightPower;
    }

    public void setFightPower(String fightPower) {
        this.fightPower = fightPower;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * sparringSetting is not declared in this class, so these overrides read and write the
     * inherited field.
     */
    @Override
    public SparringSetting getSparringSetting() {
        return sparringSetting;
    }

    @Override
    public void setSparringSetting(SparringSetting sparringSetting) {
        this.sparringSetting = sparringSetting;
    }

    /**
     * Compares only ids and calls equals on the other object's id, so that id must be non-null. A
     * subclass instance with the same id also counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Sparring) {
            return ((Sparring) o).id.equals(id);
        }
        return false;
    }

    /**
     * Needs a non-null id, and stays consistent with equals because both use only the id.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Copies each field from temp only when temp holds a set value: a non-empty string, a non-zero
     * number, true, or a non-null object. Nothing can be cleared through merge. For example, a
     * temp with pingStatus false and an empty grade leaves this object's pingStatus true and its
     * grade unchanged. birthday is not copied.
     */
    public void merge(Sparring temp) {
        if (!TextUtils.isEmpty(temp.id)) {
            this.id = temp.id;
        }
        if (!TextUtils.isEmpty(temp.userId)) {
            this.userId = temp.userId;
        }
        if (!TextUtils.isEmpty(temp.nickName)) {
            this.nickName = temp.nickName;
        }
        if (!TextUtils.isEmpty(temp.fightPower)) {
            this.fightPower = temp.fightPower;
        }
        if (temp.sex != 0) {
            this.sex = temp.sex;
        }
        if (!TextUtils.isEmpty(temp.avatar)) {
            this.avatar = temp.avatar;
        }
        if (temp.sparringType != 0) {
            this.sparringType = temp.sparringType;
        }
        if (!TextUtils.isEmpty(temp.signature)) {
            this.signature = temp.signature;
        }
        if (temp.pingStatus) {
            this.pingStatus = temp.pingStatus;
        }
        if (temp.receivingFlag) {
            this.receivingFlag = temp.receivingFlag;
        }
        if (!TextUtils.isEmpty(temp.sparringTime)) {
            this.sparringTime = temp.sparringTime;
        }
        if (!TextUtils.isEmpty(temp.priceRange)) {
            this.priceRange = temp.priceRange;
        }
        if (!TextUtils.isEmpty(temp.grade)) {
            this.grade = temp.grade;
        }
        // Replaced only when temp's location is not equal to the current one; an equal location
        // keeps the existing object.
        if (temp.location != null && !temp.location.equals(this.location)) {
            this.location = temp.location;
        }
        // phone, email, LCChannel, album and gameData are inherited fields merged by the same
        // rule.
        if (!TextUtils.isEmpty(temp.phone)) {
            this.phone = temp.phone;
        }
        if (!TextUtils.isEmpty(temp.email)) {
            this.email = temp.email;
        }
        if (!TextUtils.isEmpty(temp.LCChannel)) {
            this.LCChannel = temp.LCChannel;
        }
        if (temp.album != null) {
            this.album = temp.album;
        }
        if (temp.gameData != null) {
            this.gameData = temp.gameData;
        }
        // A setting counts as present only when its sparringType list is non-null; a setting
        // without that list is ignored.
        if (temp.sparringSetting != null && temp.sparringSetting.sparringType != null) {
            this.sparringSetting = temp.sparringSetting;
        }
    }
}
