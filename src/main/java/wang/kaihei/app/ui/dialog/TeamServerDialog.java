/*
 * A bottom-sheet dialog for picking a game server and one of the user's game accounts on it, then
 * handing both to the team-creation screen. The server wheel lists the server names from
 * AppConfig. Settling on a server refills the nickname wheel with only the accounts on that
 * server, and currentGameAccounts is refilled in step so that a wheel index maps to an account. On
 * submit the dialog joins the server, nickname and account id and sends them to TeamCreate as
 * TEAM_SERVER. Nothing is sent unless setTeamCreateActivity was called first.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.ui.TeamCreate;
import wang.kaihei.app.widget.wheelview.WheelView;

public class TeamServerDialog extends Dialog
        implements View.OnClickListener {

    /**
     * Its data is serverNames itself, so a wheel index is also an index into serverNames.
     */
    @BindView(id = R.id.dialog_team_server)
    private WheelView<String> mServer;
    @BindView(id = R.id.dialog_team_game)
    private WheelView<String> mGameNickname;

    private TeamCreate mTeamCreateActivity;

    private final List<String> serverNames = AppConfig.getInstance().getGameAccountServerNames();
    /**
     * Holds the accounts of the selected server in the same order as the nickname wheel entries,
     * because both are built in one loop. That lets the wheel's selected index pick the account
     * whose id is submitted. The list is only cleared and refilled, never replaced.
     */
    private final List<GameAccount> currentGameAccounts = new ArrayList<>();

    @BindView(id = R.id.cancel_tv, click = true)
    private TextView cancel_tv;
    @BindView(id = R.id.submit_tv, click = true)
    private TextView submit_tv;

    /**
     * The title feature is requested before setContentView, as Window requires. Views are bound
     * before initView because initView uses the bound wheels.
     */
    public TeamServerDialog(Context context) {
        super(context, R.style.dialog_bottom);
        final View view = getLayoutInflater().inflate(
                R.layout.dialog_team_server, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
        AnnotateUtil.initBindView(this, view);
        initView();
    }

    /**
     * Anchors the window to the bottom of the screen and stretches it to the full display width.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);

    }

    /**
     * server and accountName must be non-null because equals is called on them. If the server is
     * not in serverNames, neither wheel moves and currentGameAccounts keeps its previous contents.
     */
    public void setSelectedData(String server, String accountName) {
        for (int i = 0; i < serverNames.size(); i++) {
            if (server.equals(serverNames.get(i))) {
                mServer.setDefault(i);
                currentGameAccounts.clear();
                List<String> gameNameData = new ArrayList<>();
                for (GameAccount ga : AppConfig.getInstance().getGameAccounts()) {
                    if (server.equals(ga.getServerName())) {
                        gameNameData.add(ga.getNickname());
                        currentGameAccounts.add(ga);
                    }
                }
                mGameNickname.setData(gameNameData);
            }
        }
        // The loop does not break, so if two accounts share a nickname the later one is selected.
        // If no nickname matches, the wheel's previous default stays.
        for (int i = 0; i < currentGameAccounts.size(); i++) {
            if (accountName.equals(currentGameAccounts.get(i).getNickname())) {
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

        // When the server wheel settles, the account wheel is rebuilt for that server and its
        // first account is selected. While the wheel is still scrolling, selecting empties both
        // lists, so a submit made mid-scroll finds no account.
        mServer.setOnSelectListener(new WheelView.OnSelectListener<String>() {
            public void endSelect(int id, String item) {
                List<GameAccount> gameAccounts = AppConfig.getInstance().getGameAccounts();
                List<String> gameNameData = new ArrayList<>();
                currentGameAccounts.clear();
                for (GameAccount ga : gameAccounts) {
                    if (item.equals(ga.getServerName())) {
                        gameNameData.add(ga.getNickname());
                        currentGameAccounts.add(ga);
                    }
                }
                mGameNickname.setData(gameNameData);
                if (!gameNameData.isEmpty()) {
                    mGameNickname.setDefault(0);
                }
                mGameNickname.postInvalidate();
                mServer.postInvalidate();
            }

            public void selecting(int id, String item) {
                currentGameAccounts.clear();
                mGameNickname.setData(new ArrayList<String>());
                mGameNickname.postInvalidate();
            }
        });

        // Servers are loaded before setSelectedData runs, so the index it passes to
        // mServer.setDefault refers to these entries.
        mServer.setData(serverNames);
        // Fills the account wheel for the first server, for callers that never call setSelectedData.
        if (!serverNames.isEmpty()) setSelectedData(serverNames.get(0), "");
        mServer.postInvalidate();
        mGameNickname.postInvalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                if (null != mTeamCreateActivity) {
                    int selectedIndex = mGameNickname.getSelectedId();
                    // Rejects an index outside the account list, for example one read after
                    // selecting emptied it or for a server with no accounts. Breaking out skips
                    // updateData, but dismiss below still runs.
                    if (selectedIndex < 0 || selectedIndex >= currentGameAccounts.size()) {
                        break;
                    }
                    String selectedAccountId = currentGameAccounts.get(selectedIndex).getId();
                    // For server "S1", nickname "N" and account id "7", this builds
                    // "S1#&@#N#&@#7".
                    String selectedData = mServer.getSelected() + "#&@#" + mGameNickname.getSelected() + "#&@#" + selectedAccountId;
                    mTeamCreateActivity.updateData(TeamCreate.TEAM_SERVER, selectedData);
                }
                break;

            default:
                break;
        }
        // Reached on every click, so cancel and submit both close the dialog.
        dismiss();
    }

    /**
     * Until this is called, submit only closes the dialog.
     */
    public void setTeamCreateActivity(TeamCreate teamCreateActivity) {
        this.mTeamCreateActivity = teamCreateActivity;
    }

}
