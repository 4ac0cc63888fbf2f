/*
 * Joins a Hyphenate group on a background thread and reports success or failure to a Handler. The
 * message carries the palace id and room id in a map. The activity's loading view covers the time
 * between onPreExecute and onPostExecute, and the handler must be non-null.
 * SparringGroupChatUtil's handler acts on the success code; the fail code falls through its switch
 * with no action.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.ui.base.BaseActivity;

public class JoinHuanxinGroupChatTask extends AsyncTask<Void, Void, Boolean> {

    private String roomId;
    private String palaceId;
    private BaseActivity activity;
    private Handler handler;
    /**
     * These key strings match those of HasJoinedHuanxinGroupChatTask, so a receiver can read
     * either task's map with either set of constants.
     */
    public static final String DATA_KEY_PALACE_ID = "dataKeyPalaceId";
    public static final String DATA_KEY_ROOM_ID = "dataKeyRoomId";
    public static final int MESSAGE_JOIN_SUCCESS = 38;
    public static final int MESSAGE_JOIN_FAIL = 39;

    public JoinHuanxinGroupChatTask(BaseActivity activity, Handler handler, String roomId, String palaceId) {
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
            // The task counts as a success if joinGroup returns without throwing. A
            // HyphenateException is printed and turned into false.
            EMClient.getInstance().groupManager().joinGroup(roomId);
            return true;
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean res) {
        super.onPostExecute(res);
        activity.hideLoadingView();

        Message message = handler.obtainMessage();
        if (res) {
            message.what = MESSAGE_JOIN_SUCCESS;
        } else {
            message.what = MESSAGE_JOIN_FAIL;
        }

        Map<String, String> map = new HashMap<>();
        map.put(DATA_KEY_PALACE_ID, palaceId);
        map.put(DATA_KEY_ROOM_ID, roomId);

        message.obj = map;
        handler.sendMessage(message);
    }
}
