/*
 * One activity post in a group chat room: its text, pictures and the poster's profile. Lists of it
 * are held by the home model and the active-list model.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class ActivityInfoDataModel extends BusinessBean {

    public Integer id;

    // 话题ID
    public String threadid;
    public String communityId;

    // 标题
    public String title;

    // 正文
    public String body;

    public String topicId;
    // 生成时间
    public String createtime;

    // 图片
    public List<String> picturelist = new ArrayList<>();

    // 创建人ID
    public String creatorid;

    public String extension;

    // 头像
    public String head;

    // 位置
    public String location;

    // 昵称
    public String nickname;

    // 性别
    public String sex;

    // 生日
    public String birthday;

    // 头像
    public String avatar;
}
