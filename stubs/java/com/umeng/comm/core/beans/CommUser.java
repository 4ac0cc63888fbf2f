/*
 * Parcels a community user as id, name and icon URL, then the permission ordinal, then a count
 * followed by one ordinal per sub-permission; the Parcel constructor reads them back in that same
 * order.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng community user.
 */
public class CommUser implements Parcelable {

    /** How strictly user names are checked. */
    public enum USERNAME_RULE { DEFAULT, NO_RESTRICT }

    public enum Permisson { NORMAL, ADMIN, BANNED }

    public enum SubPermission { DELETE_CONTENT, BAN_USER, ALL }

    public String id;
    public String name;
    public String iconUrl;
    public Permisson permisson = Permisson.NORMAL;
    public List<SubPermission> subPermissions = new ArrayList<>();

    public CommUser() {
    }

    public CommUser(String id) {
        this.id = id;
    }

    protected CommUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        permisson = Permisson.values()[in.readInt()];
        for (int n = in.readInt(); n > 0; n--) {
            subPermissions.add(SubPermission.values()[in.readInt()]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeInt(permisson.ordinal());
        dest.writeInt(subPermissions.size());
        for (SubPermission p : subPermissions) {
            dest.writeInt(p.ordinal());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommUser> CREATOR = new Creator<CommUser>() {
        @Override
        public CommUser createFromParcel(Parcel in) {
            return new CommUser(in);
        }

        @Override
        public CommUser[] newArray(int size) {
            return new CommUser[size];
        }
    };

    @Override
    public String toString() {
        return "CommUser{id=" + id + ", name=" + name + ", iconUrl=" + iconUrl + "}";
    }
}
