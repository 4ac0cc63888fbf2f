/*
 * Plain holder of public string fields for a chat message's remark; no logic.
 */
package wang.kaihei.app.chat.bean;

/**
 * 聊天信息中的remark字段的对象
 */
public class MessageRemark {

    public String avatar;
    public String city;
    public String server;
    public String nick_name;
    public String game_type;
    public String time;
    public String price;
    public String yuedan_desc;
    public String game_times;
}
