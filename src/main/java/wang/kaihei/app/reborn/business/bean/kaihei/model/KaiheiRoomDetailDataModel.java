/*
 * Holds a room detail reply: the owner, the group info, per-position statistics and the member
 * list, matching the sample. RoomInfo, PeopleInfo and PostionStatistics are inner non-static
 * classes. Creating one of them therefore needs an enclosing KaiheiRoomDetailDataModel instance.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class KaiheiRoomDetailDataModel extends BusinessBean {

    /**
     * owner : {"userid":"4","sex":"1","level":"0;","point":"3","position":[0,0]}
     * statistics : [{"position":3,"amount":"1"}]
     * groupinfo : {"grouptitle":"爽爽5:22","availabletime":"1,2-3,6,22:00-25:00","discription":"","mentality":null}
     * memberlist : [{"userid":"4"}]
     */

    public KaiheiRoomUserInfoDataModel owner;
    public RoomInfo groupinfo;
    /**
     * statistics and memberlist are null until filled; they are not set to empty lists.
     */
    public List<PostionStatistics> statistics;
    public List<PeopleInfo> memberlist;

    public class RoomInfo extends BusinessBean {
        public String roomId;
        public String grouptitle;
        public String avatar;
        public String gameid;
        public String gserverid;
        public String availabletime;
        public String discription;
        public String mentality;
        /**
         * activity, signflag and ranking are primitive ints, so they read 0 when not set.
         */
        public int activity;
        //status为0表示群聊不在签到时间，1为在签到时间
        public int signflag;
        public int ranking;
        public String ismember;
        public String groupid;
    }

    public class PeopleInfo extends BusinessBean {
        public String userid;
        public String nickname;
        public String avatar;
    }

    public class PostionStatistics extends BusinessBean {
        /**
         * position is a boxed Integer, because the sample sends a number, while amount stays a
         * String.
         */
        public Integer position;
        public String amount;
        public String avatar;
    }
}
