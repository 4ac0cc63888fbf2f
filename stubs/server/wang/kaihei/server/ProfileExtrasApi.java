package wang.kaihei.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import wang.kaihei.server.BackendStandIn.Call;

import static wang.kaihei.server.BackendStandIn.fail;
import static wang.kaihei.server.BackendStandIn.route;

/**
 * What users do to each other's profiles and the cash certification: thumbs on a profile label
 * (table "labelThumbs": uid, labelId, voter; the label's goodNum counts them), charm given
 * (added to the receiver's popularity), and the certification form (table "certifications"),
 * which needs the SMS code of type 4 issued to its phone and lets the user withdraw
 * (mentorInfo.WithdrawCeritfy "1"). Also where the user is (the city becomes
 * the profile's location), the push client id, and the paid state of an order.
 */
public final class ProfileExtrasApi {

    private ProfileExtrasApi() {
    }

    static void register() {
        route("/api/v5/saygood/label", ProfileExtrasApi::thumb);
        route("/api/v5/user/giveCharm", ProfileExtrasApi::giveCharm);
        route("/api/v7/user/certify", ProfileExtrasApi::certify);
        route("/api/v3/user/updateLocation", c -> {
            JSONObject me = AccountApi.userOfToken(c.token());
            JSONObject where = new JSONObject(true);
            for (String field : new String[]{"cityCode", "lng", "lat", "desc"}) {
                where.put(field, c.opt(field, ""));
            }
            where.put("city", c.need("city"));
            if (me != null) {
                me.put("position", where);
                me.put("location", where.getString("city"));
            }
            return null;
        });
        route("/api/v3/client/info", c -> {
            c.user().put("clientId", c.need("clientId"));
            return null;
        });
        route("/api/v3/order/getstate", c -> {
            JSONObject o = Records.byId("orders", c.need("orderId"));
            if (o == null || !c.user().getString("id").equals(o.getString("creatorId"))) {
                throw fail("订单不存在");
            }
            if (!o.getBooleanValue("paid")) {
                throw fail("订单未支付");
            }
            JSONObject state = new JSONObject(true);
            state.put("orderId", o.getString("id"));
            state.put("paid", "1");
            return state;
        });
    }

    private static Object thumb(Call c) {
        JSONObject me = c.user();
        JSONObject owner = AccountApi.findUser(c.need("userid"));
        if (owner == null) {
            throw fail("用户不存在");
        }
        String labelId = c.need("labelid");
        JSONObject achieve = null;
        for (Object o : owner.getJSONArray("achieves")) {
            if (labelId.equals(((JSONObject) o).getString("labelId"))) {
                achieve = (JSONObject) o;
            }
        }
        if (achieve == null) {
            throw fail("标签不存在");
        }
        JSONObject mine = null;
        List<JSONObject> thumbs = Records.where("labelThumbs", "uid", owner.getString("id"));
        thumbs.removeIf(t -> !labelId.equals(t.getString("labelId")));
        for (JSONObject t : thumbs) {
            if (me.getString("id").equals(t.getString("voter"))) {
                mine = t;
            }
        }
        if ("1".equals(c.need("sayflag"))) {
            if (mine != null) {
                throw fail("已经赞过了");
            }
            JSONObject t = new JSONObject(true);
            t.put("uid", owner.getString("id"));
            t.put("labelId", labelId);
            t.put("voter", me.getString("id"));
            Records.insert("labelThumbs", t);
            thumbs.add(t);
        } else if (mine != null) {
            Records.remove("labelThumbs", mine);
            thumbs.remove(mine);
        }
        achieve.put("goodNum", String.valueOf(thumbs.size()));
        return null;
    }

    private static Object giveCharm(Call c) {
        JSONObject me = c.user();
        JSONObject receiver = AccountApi.findUser(c.need("userId"));
        if (receiver == null) {
            throw fail("用户不存在");
        }
        if (receiver.getString("id").equals(me.getString("id"))) {
            throw fail("不能给自己赠送魅力值");
        }
        int value = c.needInt("charmValue");
        if (value <= 0) {
            throw fail("请选择赠送的魅力值");
        }
        receiver.put("popularity", String.valueOf(receiver.getIntValue("popularity") + value));
        return null;
    }

    private static Object certify(Call c) {
        JSONObject me = c.user();
        String phone = c.need("phone");
        JSONObject cert = new JSONObject(true);
        for (String field : new String[]{"name", "sex", "idCardNo", "alipayAccount", "idCardPicture"}) {
            cert.put(field, c.need(field));
        }
        if (!cert.getString("idCardNo").matches("\\d{17}[\\dXx]")) {
            throw fail("请输入正确的身份证号");
        }
        boolean ok = false;
        for (JSONObject issued : Records.where("smsCodes", "phone", phone)) {
            ok |= "4".equals(issued.getString("type")) && c.need("smsCode").equals(issued.getString("code"));
        }
        if (!ok) {
            throw fail("验证码错误");
        }
        Records.all("smsCodes").removeAll(Records.where("smsCodes", "phone", phone));
        cert.put("uid", me.getString("id"));
        cert.put("phone", phone);
        Records.insert("certifications", cert);
        me.getJSONObject("Mentor").getJSONObject("mentorInfo").put("WithdrawCeritfy", "1");
        return null;
    }
}
