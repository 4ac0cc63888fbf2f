/*
 * Holds a user's basic profile, contact switches, money fields, album cover and liked labels, and
 * tells whether any user ID is present.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class UserInfoDataModel extends BusinessBean {

    /**
     * 身份证
     */
    public String aid;
    /**
     * 存钱罐>最后一条监控的用户余额
     */
    public Double userMoney;
    /**
     * An Integer, so it is null until set, unlike the int switches below that default to 0.
     */
    public Integer tempAccount;
    /**
     * 微信ID
     */
    public String wx;
    /**
     * qq
     */
    public String qq;
    /**
     * 开关微信
     */
    public int wSwitch;
    /**
     * 开关qq
     */
    public int qqSwitch;
    /**
     * 星座
     */
    public String first;
    /**
     * 身高
     */
    public String second;
    /**
     * 体重
     */
    public String third;
    /**
     * 电话号码
     */
    public String phoneNumber;
    public String hasPassword;


    /**
     * 用户ID
     */
    public String id;
    /**
     * 用户ID(兼容用)
     */
    public String userId;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 签名
     */
    public String signature;

    /**
     * 生日	 */
    public String birthday;
    /**
     * 人气	 */
    public String popularity;
    /**
     * 等级	 */
    public String level;
    /**
     * 余额	 */
    public String point;
    /**
     * 地址	 */
    public String location;
    /**
     * 性别	 */
    public String sex;
    /**
     * 是否是导师
     */
    public String isMentor;

    /**
     * 相册封面
     */
    public AlbumDataModel album = new AlbumDataModel();
    /**
     * 点赞的用户标签
     */
    public List<AchieveDataModel> achieves = new ArrayList<>();


    /**
     * True only when both id and userId are null or empty; with id null and userId 42 it returns
     * false, so a model that has either ID is not empty.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(userId);
    }
}
