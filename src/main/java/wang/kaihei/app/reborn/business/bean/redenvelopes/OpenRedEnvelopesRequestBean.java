package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class OpenRedEnvelopesRequestBean extends RequestBusinessBean {
    /**
     * placeKey	召唤红包的key 怎么获取个key，从长链接中获得
     unicode	红包唯一的ID
     targetType	红包类型
     1：个人红包,2 群红包
     */
    public String placeKey;
    public String unicode;
    /**
     * targetType is a string code: "1" for a personal envelope, "2" for a group envelope.
     */
    public String targetType;
}
