/*
 * Plain holder of public fields with no constructor logic. Each field stays null or zero until a
 * sender fills it in, and price and duration are kept as strings.
 */
package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class PushAcceptOrderEvent {

    public long time;
    public String avatar;
    public String nick_name;
    public String uid;
    public String yuedan_desc;
    public String orderId;
    public String price;
    public String service_type;
    public String city;
    public String duration;
    public String needs;
    public int receiveCount;

}
