package wang.kaihei.app.chat.event;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The JSON content of a chat message: text (msg) or picture (img), the sender, the display style
 * and, for notices, gotoType/gotoInfo (what to open) and remark (the order fields as JSON).
 */
public class MessageContent implements Serializable {

    public String msg;
    public String img;
    public String sendUid;
    public String nickName;
    public String avatar;
    public int style;
    public String gotoType;
    public String gotoInfo;
    public String remark;

    /** True when the message has nothing to show: no text, no picture and no remark. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(msg) && TextUtils.isEmpty(img) && TextUtils.isEmpty(remark);
    }

    @Override
    public String toString() {
        return "MessageContent{style=" + style + ", sendUid='" + sendUid
                + "', nickName='" + nickName
                + "', msg='" + msg + "', img='" + img + "', gotoType='" + gotoType + "', gotoInfo='"
                + gotoInfo + "', remark='" + remark + "'}";
    }
}
