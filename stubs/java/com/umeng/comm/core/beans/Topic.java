/*
 * Parcels a topic as four strings, the follow flag as 1 or 0 and the two counts as longs, read
 * back in the same order.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a Umeng community topic; isFocused is whether the logged-in user follows it.
 */
public class Topic implements Parcelable {

    public String id;
    public String name;
    public String desc;
    public String icon;
    public boolean isFocused;
    public long feedCount;
    public long fansCount;

    public Topic() {
    }

    protected Topic(Parcel in) {
        id = in.readString();
        name = in.readString();
        desc = in.readString();
        icon = in.readString();
        isFocused = in.readInt() == 1;
        feedCount = in.readLong();
        fansCount = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(icon);
        dest.writeInt(isFocused ? 1 : 0);
        dest.writeLong(feedCount);
        dest.writeLong(fansCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
