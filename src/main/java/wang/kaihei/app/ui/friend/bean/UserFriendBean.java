/*
 * Holds the current user's friend list as plain Serializable data, each friend an id, nickname and
 * url. The nested User must be Serializable too, or serializing the outer object fails at its
 * list.
 */
package wang.kaihei.app.ui.friend.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The current user's friends.
 */
public class UserFriendBean implements Serializable {

    /**
     * Null until setUsers is called; no empty list is made by default.
     */
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public static class User implements Serializable {
        private String id;
        private String nickname;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
