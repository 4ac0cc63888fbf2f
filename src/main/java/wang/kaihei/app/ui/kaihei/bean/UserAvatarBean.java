/*
 * Holds a list of id and url pairs for member avatars as Serializable data. A UserAvatars entry is
 * either filled through setters after the no-argument constructor or built in one step with both
 * values.
 */
package wang.kaihei.app.ui.kaihei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The avatars of the last members of a room.
 */
public class UserAvatarBean implements Serializable {

    private List<UserAvatars> users;

    public List<UserAvatars> getUsers() {
        return users;
    }

    public void setUsers(List<UserAvatars> users) {
        this.users = users;
    }

    public static class UserAvatars implements Serializable {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public UserAvatars() {
        }

        /**
         * Stores both values as given, null included, with no checks.
         */
        public UserAvatars(String id, String url) {
            this.id = id;
            this.url = url;
        }
    }
}
