/*
 * Checks on a background thread whether the logged-in user is a member of a Hyphenate group, and
 * sends the answer to a Handler. The message carries the palace id and room id in a map. The
 * loading view shown in onPreExecute is hidden in onPostExecute. SparringGroupChatUtil uses the
 * answer to either open the chat at once or first join through the server.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.ui.base.BaseActivity;

public class HasJoinedHuanxinGroupChatTask extends AsyncTask<Void, Void, Boolean> {

    private String roomId;
    private String palaceId;
    private BaseActivity activity;
    private Handler handler;
    public static final String DATA_KEY_PALACE_ID = "dataKeyPalaceId";
    public static final String DATA_KEY_ROOM_ID = "dataKeyRoomId";
    public static final int MESSAGE_JOINED = 48;
    public static final int MESSAGE_UNJOIN = 49;

    public HasJoinedHuanxinGroupChatTask(BaseActivity activity, Handler handler, String roomId, String palaceId) {
        this.activity = activity;
        this.handler = handler;
        this.roomId = roomId;
        this.palaceId = palaceId;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoadingView();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            String userid = KaiheiApplication.getInstance().getUserInfoDataModel().userId;
            // Fetches the group from the server on every run, so the answer reflects the server's
            // current member list. Any HyphenateException falls through to false, so a failed
            // lookup is reported the same as not joined.
            EMGroup emGroup = EMClient.getInstance().groupManager().getGroupFromServer(roomId);
            // Membership is tested by looking for the app's stored userId among the group's member
            // id strings.
            if (emGroup.getMembers().contains(userid)) {
                return true;
            }
        } catch (HyphenateException e) {
            LogUtil.logError("", e);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean res) {
        super.onPostExecute(res);
        activity.hideLoadingView();
        // The handler must be non-null here, unlike in the exit task.
        Message message = handler.obtainMessage();
        if (res) {
            message.what = MESSAGE_JOINED;
        } else {
            message.what = MESSAGE_UNJOIN;
        }

        // Both ids travel with the message, so the receiver needs no per-request state to know
        // which chat to continue with.
        Map<String, String> map = new HashMap<>();
        map.put(DATA_KEY_PALACE_ID, palaceId);
        map.put(DATA_KEY_ROOM_ID, roomId);

        message.obj = map;
        handler.sendMessage(message);

    }
}
