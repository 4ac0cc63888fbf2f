/*
 * Serializable holder of two string flags, a room id and a nullable boxed last-sign timestamp.
 */
package wang.kaihei.app.reborn.third.easemob.bean;

import java.io.Serializable;

/**
 * 用于绑定聊天室id和签到标识
 */
public class GroupChatSignBean implements Serializable{

    public String signFlag;
    public String showFlag;
    public String roomId;   //关联的聊天室ID
    public Long lastSignTime;   //上次签到时间
}
