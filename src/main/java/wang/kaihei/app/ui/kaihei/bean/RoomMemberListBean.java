/*
 * Holds a room's members as Serializable data, each with an id, nickname, url, int sex, int
 * psychology and a list of integer expertIn values; there is no logic here.
 */
package wang.kaihei.app.ui.kaihei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The members of a chat room.
 */
public class RoomMemberListBean implements Serializable {

    /**
     * Null until set, so an unset list and an empty room are different states.
     */
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * Serializable along with its outer bean; expertIn must also hold a Serializable list such as
     * ArrayList, or serializing the member list fails.
     */
    public static class User implements Serializable {
        private String id;
        private String nickname;
        private String url;
        private int sex;
        private List<Integer> expertIn;
        private int psychology;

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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public List<Integer> getExpertIn() {
            return expertIn;
        }

        public void setExpertIn(List<Integer> expertIn) {
            this.expertIn = expertIn;
        }

        public int getPsychology() {
            return psychology;
        }

        public void setPsychology(int psychology) {
            this.psychology = psychology;
        }
    }
}
