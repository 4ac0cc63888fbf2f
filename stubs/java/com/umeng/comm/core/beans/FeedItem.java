/*
 * Parcels a feed field by field, passing the creator, images and topics through their own CREATORs
 * and storing each flag as 1 or 0.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Umeng community feed (a post). isLiked and isCollected are for the logged-in user;
 * comments and likes are filled by the community service, newest first.
 */
public class FeedItem implements Parcelable {

    public String id;
    public String text;
    public CommUser creator;
    public List<ImageItem> imageUrls = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public String publishTime;
    public int likeCount;
    public int commentCount;
    public boolean isLiked;
    public boolean isCollected;
    public List<Comment> comments = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();

    public FeedItem() {
    }

    /**
     * The reads must mirror writeToParcel's order exactly, so a new field goes at the same
     * position in both methods.
     */
    protected FeedItem(Parcel in) {
        id = in.readString();
        text = in.readString();
        creator = in.readParcelable(CommUser.class.getClassLoader());
        in.readTypedList(imageUrls, ImageItem.CREATOR);
        in.readTypedList(topics, Topic.CREATOR);
        publishTime = in.readString();
        likeCount = in.readInt();
        commentCount = in.readInt();
        isLiked = in.readInt() == 1;
        isCollected = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeParcelable(creator, flags);
        dest.writeTypedList(imageUrls);
        dest.writeTypedList(topics);
        dest.writeString(publishTime);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(isLiked ? 1 : 0);
        dest.writeInt(isCollected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };
}
