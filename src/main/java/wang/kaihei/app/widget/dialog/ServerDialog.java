/*
 * Lets the user pick a game server and then one of their game accounts on it from two linked
 * wheels, returning the choice as one delimited string through a DialogCallback. Server names and
 * accounts come from UserDataHelper; currentGameAccounts holds the accounts shown in the account
 * wheel in the same order, so a wheel index maps straight to an account. The constructor fills
 * both wheels for the first server; setSelectedData and the server wheel's endSelect listener both
 * rebuild that list, and submit reads it by the selected index.
 */
package wang.kaihei.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.widget.wheelview.WheelView;

public class ServerDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.dialog_server)
    WheelView<String> mServer;
    @Bind(R.id.dialog_game)
    WheelView<String> mGameNickname;

    /**
     * Field initializers run before the constructor body, so this list is loaded before initView
     * uses it; it is read once, and later changes in UserDataHelper are not picked up by this
     * dialog.
     */
    private final List<String> serverNames = UserDataHelper.getGameAccountServerNames();

    /**
     * Kept parallel to the account wheel's data: entry i is the account behind wheel item i.
     */
    private final List<GameAccountDataModel> currentGameAccounts = new ArrayList<>();

    private int requestCode;
    private DialogCallback callback;

    public ServerDialog(Context context, int requestCode, DialogCallback callback) {
        super(context, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        View view = getLayoutInflater().inflate(R.layout.dialog_server, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
        ButterKnife.bind(this, view);

        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);
    }

    /**
     * set default data to server and game name.
     */
    public void setSelectedData(String serverName, String gameNickName) {
        //set the server name to default
        for (int i = 0; i < serverNames.size(); i++) {
            // serverName must be non-null. With no match, the server wheel and account list keep
            // their previous state; if a name repeats in serverNames, the last match sets the
            // default.
            if (serverName.equals(serverNames.get(i))) {
                mServer.setDefault(i);
                //update game data
                currentGameAccounts.clear();
                List<String> gameNameData = new ArrayList<>();
                // Filters accounts by server, keeping order: accounts A(s1), B(s2), C(s1) with
                // serverName s1 give wheel items [A's nickname, C's nickname] and
                // currentGameAccounts [A, C].
                for (GameAccountDataModel ga : UserDataHelper.getGameAccounts()) {
                    if (serverName.equals(ga.serverName)) {
                        gameNameData.add(ga.nickname);
                        currentGameAccounts.add(ga);
                    }
                }
                //set game data
                mGameNickname.setData(gameNameData);
            }
        }

        //set the game nickname to default
        for (int i = 0; i < currentGameAccounts.size(); i++) {
            // No break, so if two accounts share a nickname the later index wins; with no match
            // the account wheel keeps its current default.
            if (gameNickName.equals(currentGameAccounts.get(i).nickname)) {
                mGameNickname.setDefault(i);
            }
        }

        // Requests a redraw of both wheels after their data or defaults change.
        mServer.postInvalidate();
        mGameNickname.postInvalidate();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);

        mServer.setOnSelectListener(new WheelView.OnSelectListener<String>() {
            @Override
            public void endSelect(int id, String item) {
                // Accounts are fetched again on every selection, unlike serverNames, which is read
                // once.
                List<GameAccountDataModel> gameAccounts = UserDataHelper.getGameAccounts();

                List<String> gameNameData = new ArrayList<>();
                currentGameAccounts.clear();
                for (GameAccountDataModel ga : gameAccounts) {
                    if (item.equals(ga.serverName)) {
                        gameNameData.add(ga.nickname);
                        currentGameAccounts.add(ga);
                    }
                }
                mGameNickname.setData(gameNameData);
                // Setting a default needs at least one item; a server with no accounts leaves the
                // wheel empty and submit then sends nothing.
                if (!gameNameData.isEmpty()) {
                    mGameNickname.setDefault(0);
                }
                mGameNickname.postInvalidate();
                mServer.postInvalidate();
            }

            @Override
            public void selecting(int id, String item) {
                // While the server wheel is still moving, the account wheel is shown empty;
                // currentGameAccounts is rebuilt only in endSelect.
                mGameNickname.setData(new ArrayList<String>());
                mGameNickname.postInvalidate();
            }
        });

        mServer.setData(serverNames);
        // Fills the account wheel for the first server, for callers that never call setSelectedData.
        if (!serverNames.isEmpty()) setSelectedData(serverNames.get(0), "");
        mServer.postInvalidate();
        mGameNickname.postInvalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.submit_tv:
                if (callback != null) {
                    // The range check covers an empty account wheel or an index outside the list;
                    // in that case no callback runs but the dialog still dismisses.
                    int i = mGameNickname.getSelectedId();
                    if (i >= 0 && i < currentGameAccounts.size()) {
                        String accountId = currentGameAccounts.get(i).id;
                        // Joins server name, nickname, account id and server id with "#&@#", e.g.
                        // "S1#&@#Nick#&@#42#&@#7"; receivers split on that separator to read the
                        // four fields back in this order.
                        String str = mServer.getSelected() + "#&@#" + mGameNickname.getSelected() + "#&@#" + accountId
                                + "#&@#" + currentGameAccounts.get(i).serverId;
                        callback.onSelected(requestCode, str);
                    }
                }
                break;
        }
        // Runs for cancel, submit and any other id alike.
        dismiss();
    }
}
