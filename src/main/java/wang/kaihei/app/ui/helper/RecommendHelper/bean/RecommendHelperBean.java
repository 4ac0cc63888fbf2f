/*
 * Holds the list of recommended users; each entry's profile fields fill one RecommendHelperAdapter
 * row.
 */
package wang.kaihei.app.ui.helper.RecommendHelper.bean;

import java.util.List;

public class RecommendHelperBean {


    public List<RecommendUserInfo> list;

    public static class RecommendUserInfo {

        public String userId;
        public int index;
        public String nickName;
        public String avatar;
        public int sex;
        public int age;
        public String city;
        public String level;
        public String inviteId;
        /**
         * 1 means already greeted; the adapter treats any other value as not greeted.
         */
        public int isGreeted;
    }

}
