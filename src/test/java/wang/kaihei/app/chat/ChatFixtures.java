package wang.kaihei.app.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMLocalServer;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocalServer;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.third.easemob.util.EasemobLoginUtil;
import wang.kaihei.app.ui.order.OrderFixtures;

/**
 * The order tests' two users on emptied servers (partner "小美", then "阿强" who stays signed in),
 * with his chat clients opened as the app's login does (LeanCloud under the login id, Easemob
 * under the user id).
 */
public final class ChatFixtures {

    public final OrderFixtures orders;
    public final LoginDataModel partner;
    public final LoginDataModel me;

    public ChatFixtures(String phonePrefix) {
        AVIMLocalServer.reset();
        EMLocalServer.get().reset();
        orders = new OrderFixtures(phonePrefix);
        partner = orders.partner;
        me = orders.player;
        AVImClientManager.getInstance().open(UserDataHelper.getLoginId(), null);
        EasemobLoginUtil.loginEasemob();
        TestSupport.runUntil(() -> EMClient.getInstance().isLoggedInBefore(), 5000);
    }

    /** The partner posts a LeanCloud message with this content (JSON of MessageContent) to a conversation. */
    public void partnerSays(String conversationId, JSONObject content) {
        content.put("sendUid", partner.basicInfo.userId);
        content.put("nickName", "小美");
        AVIMClient client = AVIMClient.getInstance(partner.basicInfo.id);
        client.open(null);
        AVIMMessage message = new AVIMMessage();
        message.setContent(JSON.toJSONString(content));
        client.getConversation(conversationId).sendMessage(message, null);
        TestSupport.run(100);
    }

    public static JSONObject content(int style, String msg) {
        JSONObject c = new JSONObject(true);
        c.put("style", style);
        c.put("msg", msg);
        return c;
    }

    /** Every row of the list drawn by its adapter, visible texts joined by "|". */
    public static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first visible view under root that shows exactly this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
