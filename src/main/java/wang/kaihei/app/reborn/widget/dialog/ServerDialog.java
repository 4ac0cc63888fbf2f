/*
 * Bottom dialog with two linked wheels. The server wheel is filled from UserDataHelper's server
 * names, and the account wheel shows the nicknames of the user's game accounts on the chosen
 * server. currentGameAccounts is kept in the same order as the account wheel's items, so a wheel
 * index picks the matching account; the server listener and setSelectedData both rebuild the two
 * together. On submit the server, nickname, account id and server id are joined into one string
 * for the callback.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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

    /**
     * Read once when the dialog is built, so later changes in UserDataHelper do not reach the
     * server wheel.
     */
    private final List<String> serverNames =  UserDataHelper.getGameAccountServerNames();
    /**
     * Holds only the accounts of the current server, index for index with the nicknames shown in
     * mGameNickname.
     */
    private final List<GameAccountDataModel> currentGameAccounts = new ArrayList<>();

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.dialog_server)
    WheelView<String> mServer;
    @Bind(R.id.dialog_game)
    WheelView<String> mGameNickname;

    private int requestCode;
    private DialogCallback callback;

    public ServerDialog(Context ctx, int requestCode, DialogCallback callback){
        super(ctx, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        LayoutInflater inflater = getLayoutInflater();

        View contentView = inflater.inflate(R.layout.dialog_server, null);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.setContentView(contentView);
        // Binding has to follow setContentView and precede initView, which uses the bound fields.
        ButterKnife.bind(this, contentView);

        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs when the dialog is first shown, pinning the window to the bottom at the display's
        // full width.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        LayoutParams params = getWindow().getAttributes();
        params.width = d.getWidth();
        getWindow().setAttributes(params);

    }
    /**
     * Every server name is scanned without stopping, so a repeated name lets the last match win.
     * If no name matches, the server default and currentGameAccounts keep their earlier values.
     * The nickname is then matched the same way, e.g. accounts x, y, x with selectedAccount "x"
     * leave index 2 selected.
     */
    public void setSelectedData(String selectedServer, String selectedAccount){
        for (int i = 0; i < serverNames.size(); i++) {
            if(selectedServer.equals(serverNames.get(i))){
                mServer.setDefault(i);
                currentGameAccounts.clear();
                List<String> gameNameData = new ArrayList<>();
                for (GameAccountDataModel ga : UserDataHelper.getGameAccounts()) {
                    if(selectedServer.equals(ga.serverName)){
                        gameNameData.add(ga.nickname);
                        currentGameAccounts.add(ga);
                    }
                }
                mGameNickname.setData(gameNameData);
            }
        }
        for (int i = 0; i < currentGameAccounts.size(); i++) {
            if(selectedAccount.equals(currentGameAccounts.get(i).nickname)){
                mGameNickname.setDefault(i);
            }
        }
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
                List<GameAccountDataModel> gameAccounts = UserDataHelper.getGameAccounts();
                List<String> gameNameData = new ArrayList<>();
                currentGameAccounts.clear();
                for (GameAccountDataModel ga : gameAccounts) {
                    if(item.equals(ga.serverName)){
                        gameNameData.add(ga.nickname);
                        currentGameAccounts.add(ga);
                    }
                }
                mGameNickname.setData(gameNameData);
                if(!gameNameData.isEmpty()){
                    mGameNickname.setDefault(0);
                }
                mGameNickname.postInvalidate();
                mServer.postInvalidate();
            }

            @Override
            public void selecting(int id, String item) {
                // Empties the account wheel while the server wheel is still moving, so the
                // previous server's nicknames are not offered.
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
        switch (v.getId()){
            case R.id.submit_tv:
                if(callback != null){
                    // Needs currentGameAccounts to share the wheel's indices; nothing is reported
                    // when it holds no account for the selected row.
                    int selectedIndex = mGameNickname.getSelectedId();
                    if (selectedIndex >= 0 && selectedIndex < currentGameAccounts.size()) {
                        String selectedAccountId = currentGameAccounts.get(selectedIndex).id;
                        // Example: server "S1", nickname "n", id "42" and server id "7" give
                        // "S1#&@#n#&@#42#&@#7".
                        String str = mServer.getSelected()+"#&@#"+mGameNickname.getSelected()+"#&@#"+selectedAccountId+"#&@#"+currentGameAccounts.get(selectedIndex).serverId;
                        callback.onSelected(requestCode,str);
                    }
                }
                break;
            case R.id.cancel_tv:
                break;
        }
        // Reached for both buttons, so submit and cancel both close the dialog; cancel reports
        // nothing to the callback.
        dismiss();
    }


}
