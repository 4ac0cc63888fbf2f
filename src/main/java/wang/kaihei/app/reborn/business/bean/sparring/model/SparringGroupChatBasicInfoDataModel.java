/*
 * Basic info for a group chat room: the owner, the room itself, its members and per-position
 * statistics. Every field starts as an empty object or list on construction.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGroupChatBasicInfoDataModel extends BusinessBean {
    
    public OwnerInfo ownerInfo = new OwnerInfo();

    public PalaceInfoDataModel palaceInfo = new PalaceInfoDataModel();

    public List<MemberInfoDataModel> memberlist = new ArrayList<>();

    public List<PostionStatisticsInfo> statistics = new ArrayList<>();

    /**
     * PostionStatisticsInfo and OwnerInfo are inner, non-static classes, so building one needs an
     * instance of the outer model.
     */
    public class PostionStatisticsInfo extends BusinessBean {
        public String palaceid;
        public String PosName;
        public String PosAvatar;
        public String UserCount;
        public Integer bestPos;
    }

    public class OwnerInfo extends BusinessBean {

        // 用户ID
        public String userId;

        // 生日
        public String birthday;

        // 头像
        public String avatar;

        // 昵称
        public String nickname;

        public String location;

        // 魅力值
        public String charmLevel;

        // 性别
        public String sex;
    }
}
