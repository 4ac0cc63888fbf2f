/*
 * Holds one page of home-page chat rooms: an int flag for further pages and a list of User
 * entries, each a room with its owner. User is both Serializable and Parcelable. Its Parcel
 * constructor and writeToParcel handle the same seven fields in the same order. Android uses
 * CREATOR to rebuild single entries and arrays from a Parcel.
 */
package wang.kaihei.app.ui.kaihei.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A page of open team-up chat rooms of the home page; hasmore 0 on the last page.
 */
public class HomePageChatRoomBean implements Serializable {

    private int hasmore;
    private List<User> users;

    public int getHasmore() {
        return hasmore;
    }

    public void setHasmore(int hasmore) {
        this.hasmore = hasmore;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * A room with its owner (id, nickname, avatar), level, server and creation time (ms).
     * Parcelable
     * because the list is kept in the saved instance state.
     */
    public static class User implements Serializable, Parcelable {
        /**
         * Only these seven fields cross a Parcel; a new field is lost there unless it is added at
         * the same position in both the Parcel constructor and writeToParcel.
         */
        private String id;
        private String roomId;
        private String nickname;
        private String avatar;
        private String level;
        private int serverId;
        private long createTime;

        /**
         * Leaves every field null or 0 so the values can be filled through setters.
         */
        public User() {
        }

        /**
         * Reads strictly in write order: five strings from id to level, then serverId as an int
         * and createTime as a long. Any mismatch shifts every later value.
         */
        protected User(Parcel in) {
            id = in.readString();
            roomId = in.readString();
            nickname = in.readString();
            avatar = in.readString();
            level = in.readString();
            serverId = in.readInt();
            createTime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(roomId);
            dest.writeString(nickname);
            dest.writeString(avatar);
            dest.writeString(level);
            dest.writeInt(serverId);
            dest.writeLong(createTime);
        }

        @Override
        public int describeContents() {
            // 0 means the flattened data holds no file descriptors.
            return 0;
        }

        /**
         * Parcelable needs this public static CREATOR field; without it, restoring the list from a
         * Parcel throws at runtime.
         */
        public static final Creator<User> CREATOR = new Creator<User>() {
            @Override
            public User createFromParcel(Parcel in) {
                return new User(in);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getServerId() {
            return serverId;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
