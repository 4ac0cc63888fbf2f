/*
 * Leaves a Hyphenate chat group on a background thread while the activity shows its loading view,
 * then reports the outcome to an optional Handler. onPreExecute and onPostExecute run on the UI
 * thread and bracket the network call. doInBackground returns true only if leaveGroup finishes
 * without a HyphenateException. The handler then gets a message with no payload whose what is the
 * success or the fail code.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.ui.base.BaseActivity;

public class ExitHuanxinGroupChatTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * These codes differ from the join codes (38/39) and the membership codes (48/49), so one
     * handler can tell all three tasks apart.
     */
    public static final int MESSAGE_EXIT_SUCCESS = 58;
    public static final int MESSAGE_EXIT_FAIL = 59;
    private String roomId;
    private String palaceId;
    private BaseActivity activity;
    private Handler handler;

    public ExitHuanxinGroupChatTask(BaseActivity activity, Handler handler, String roomId) {
        this.activity = activity;
        this.handler = handler;
        this.roomId = roomId;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoadingView();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            EMClient.getInstance().groupManager().leaveGroup(roomId);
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

        LogUtil.log("ExitGroupChat:" + res);

        // With no handler, the result is only logged.
        if (handler != null) {
            Message message = handler.obtainMessage();
            if (res) {
                message.what = MESSAGE_EXIT_SUCCESS;
            } else {
                message.what = MESSAGE_EXIT_FAIL;
            }
            handler.sendMessage(message);
        }
    }
}
