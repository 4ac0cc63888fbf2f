package wang.kaihei.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * Recharging the wallet: prepay makes a Ping++-style charge (table charges) for the payment screen;
 * payresult records how it ended. No payment channel is reachable, so no charge is ever paid and
 * the balance (userMoney) never grows here.
 */
public final class ChargeApi {

    private ChargeApi() {
    }

    static void register() {
        route("/api/v6/charge/prepay", ChargeApi::prepay);
        route("/api/v6/charge/payresult", ChargeApi::payResult);
    }

    private static Object prepay(Call c) {
        JSONObject user = c.user();
        String channel = c.need("channel");
        if (!Arrays.asList("alipay", "wx").contains(channel)) {
            throw fail("不支持的支付方式");
        }
        long amount;
        try {
            amount = Long.parseLong(c.need("amount"));
        } catch (NumberFormatException e) {
            throw fail("参数错误 amount");
        }
        if (amount <= 0) {
            throw fail("请选择/输入充值金额");
        }
        JSONObject record = new JSONObject(true);
        record.put("uid", user.getString("id"));
        record.put("amount", amount);
        record.put("channel", channel);
        record.put("status", "0");
        record.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Records.insert("charges", record);
        // This charge has no "credential" field, which a real Ping++ charge gives the client SDK
        // to open the chosen channel, so the app cannot pay with it.
        JSONObject charge = new JSONObject(true);
        charge.put("id", "ch_standin_" + record.getString("id"));
        charge.put("object", "charge");
        charge.put("channel", channel);
        charge.put("amount", amount);
        charge.put("currency", "cny");
        charge.put("paid", false);
        record.put("chargeId", charge.getString("id"));
        JSONObject answer = new JSONObject(true);
        answer.put("amount", String.valueOf(amount));
        answer.put("charge", charge.toJSONString());
        answer.put("createTime", record.getString("createTime"));
        return answer;
    }

    private static Object payResult(Call c) {
        JSONObject user = c.user();
        JSONObject charge;
        try {
            charge = JSON.parseObject(c.need("charge"));
        } catch (RuntimeException e) {
            throw fail("参数错误 charge");
        }
        JSONObject record = Records.first("charges", "chargeId", charge.getString("id"));
        if (record == null || !user.getString("id").equals(record.getString("uid"))) {
            throw fail("充值记录不存在");
        }
        String status = c.need("status");
        if ("1".equals(status)) {
            throw fail("未收到支付，充值未完成");
        }
        record.put("status", status);
        return null;
    }
}
