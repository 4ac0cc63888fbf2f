package wang.kaihei.app.ui.order;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.server.BackendStandIn;

/** Two signed-in users and orders between them, made through the app's own requests. */
public final class OrderFixtures {

    public final LoginDataModel player;
    public final LoginDataModel partner;

    /** On an emptied backend, registers a partner, then the player, who stays the app's signed-in user. */
    public OrderFixtures(String phonePrefix) {
        TestSupport.startBackend();
        BackendStandIn.reset();
        partner = TestSupport.loginWithProfile(phonePrefix + "01", "pass1234", "小美");
        player = TestSupport.loginWithProfile(phonePrefix + "02", "pass1234", "阿强");
    }

    /** Makes the login the app's signed-in user, as LoginActivity stores it. */
    public static void use(LoginDataModel login) {
        UserInfoUtil.saveUserBasicInfo(login.basicInfo);
        UserInfoUtil.saveUserKaiheiInfo(login.Kaihei);
        UserInfoUtil.saveUserSparringInfo(login.Mentor);
        UserInfoUtil.saveUserAccessToken(login.accessToken);
    }

    /** The player books the partner for two hours tomorrow at 60 yuan, as PlaceOrderDialog does (unpaid). */
    public String placeOrder() {
        return placeOrder("1", "1");
    }

    /** The same for this game and catalogue service: "5", "2" is 妹子聊天's 语音陪聊. */
    public String placeOrder(String gameId, String serviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", "alipay");
        params.put("userId", partner.basicInfo.userId);
        params.put("gameId", gameId);
        params.put("serviceType", serviceType);
        params.put("startTime", DateUtil.formatDate2(new Date(System.currentTimeMillis() + 86400_000L)));
        params.put("duration", "2");
        params.put("totalPrice", "60");
        return JSON.parseObject(post("/api/v9/order/tosingle", params)).getString("orderId");
    }

    public static OrderDetailModel detailModel(String orderId) {
        return JSON.parseObject(post("/v12/order/detail", orderParam(orderId)), OrderDetailModel.class);
    }

    public static OrderDetail detail(String orderId) {
        return JSON.parseObject(post("/api/v3/yuedan/detail", orderParam(orderId)), OrderDetail.class);
    }

    static Map<String, String> orderParam(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        return params;
    }

    /** Posts as the signed-in user through Requester; answers "data", or throws the failure. */
    public static String post(String path, Map<String, String> params) {
        return TestSupport.post(path, params);
    }
}
