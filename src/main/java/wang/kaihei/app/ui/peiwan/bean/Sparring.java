/*
 * Adds sparring fields (type, receiving flag, time, price range, grade, power, level, location) to
 * the shared user-info model and makes the inherited id its identity: equals and hashCode both
 * read only id. merge lets a partial update overwrite this object field by field, so a collection
 * can keep one instance per id and fold newer data into it.
 */
package wang.kaihei.app.ui.peiwan.bean;

import android.text.TextUtils;

import java.io.Serializable;

import wang.kaihei.app.domain.Location;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;

public class Sparring extends OtherUserInfoDataModel implements Serializable {
    String birthday;

    int sparringType;
    boolean receivingFlag;
    String sparringTime;
    String priceRange;
    String grade;
    String fightPower;
    String userId;
    int gameLevel;
    Location location;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSparringType() {
        return sparringType;
    }

    public void setSparringType(int sparringType) {
        this.sparringType = sparringType;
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

    public int getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(int gameLevel) {
        this.gameLevel = gameLevel;
    }



    /**
     * Two Sparring objects with the same id are equal whatever their other fields; the other
     * object's id is dereferenced, so it must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Sparring)
            return ((Sparring) o).id.equals(id);
        return false;
    }

    /**
     * Hashes only id to stay consistent with equals; id must be non-null here.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * 不为空的字段直接替换
     */
    public void merge(Sparring temp) {
        // Strings are copied only when temp's value is non-null and non-empty, so a blank field in
        // temp keeps this object's value.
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
        // sex is copied whenever temp's value is anything but "0", and that includes null or
        // empty.
        if (!TextUtils.equals(temp.sex, "0")) {
            this.sex = temp.sex;
        }
        if (!TextUtils.isEmpty(temp.avatar)) {
            this.avatar = temp.avatar;
        }
        // A sparringType of 0 in temp counts as unset and never overwrites.
        if (temp.sparringType != 0) {
            this.sparringType = temp.sparringType;
        }
        // The boolean has no unset state, so temp's value always wins, even false.
        this.receivingFlag = temp.receivingFlag;
        if (!TextUtils.isEmpty(temp.sparringTime)) {
            this.sparringTime = temp.sparringTime;
        }
        if (!TextUtils.isEmpty(temp.priceRange)) {
            this.priceRange = temp.priceRange;
        }
        if (!TextUtils.isEmpty(temp.grade)) {
            this.grade = temp.grade;
        }
        // Replaced only by a non-null location that Location.equals reports as different.
        if (temp.location != null && !temp.location.equals(this.location)) {
            this.location = temp.location;
        }
        // album is replaced as a whole when temp's is non-null; entries are not merged.
        if(temp.album!=null){
            this.album=temp.album;
        }

    }
}
