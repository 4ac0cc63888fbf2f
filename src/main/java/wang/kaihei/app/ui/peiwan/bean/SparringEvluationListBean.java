/*
 * Holds one page of reviews as parsed data. Each EvluationItem carries a rating, text, time and
 * anonymity flag, and the reviewer's name and avatar sit in the separate Reviewer type. There is
 * no logic, only accessors and public fields.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the reviews of a partner's skill.
 */
public class SparringEvluationListBean implements Serializable {

    private List<EvluationItem> list;

    public List<EvluationItem> getList() {
        return list;
    }

    public void setList(List<EvluationItem> list) {
        this.list = list;
    }

    public static class EvluationItem implements Serializable {
        private String id;
        /**
         * anonymous is an int flag, not a boolean, and defaults to 0 when absent.
         */
        private int anonymous;
        /**
         * userInfo may be null, so display code must check it before reading the avatar or
         * nickName.
         */
        private Reviewer userInfo;
        /**
         * stars is a float, so half ratings such as 3.5 are kept.
         */
        private float stars;
        private String comment;
        /**
         * createTime is kept as a display String rather than a number.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(int anonymous) {
            this.anonymous = anonymous;
        }

        public Reviewer getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(Reviewer userInfo) {
            this.userInfo = userInfo;
        }

        public float getStars() {
            return stars;
        }

        public void setStars(float stars) {
            this.stars = stars;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Reviewer exposes public fields with no accessors, and either one may be null.
     */
    public static class Reviewer implements Serializable {
        public String avatar;
        public String nickName;
    }
}
