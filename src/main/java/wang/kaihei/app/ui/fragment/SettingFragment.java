/*
 * Runs the settings screen: notification switches, a collapsible notification section, an update
 * check and logout. initData reads the three notification flags from AppConfig into the switches.
 * initWidget attaches listeners that write each switch back under the same key. The master switch
 * also enables or disables the sound and vibration switches, both when loaded and when changed.
 * Logout takes apart the session step by step: push channels, IM client, stored credentials and
 * cached lists, notification counters, then every open activity, before opening Login.
 */
package wang.kaihei.app.ui.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.PushService;
import com.avos.avoscloud.im.v2.AVIMClient;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.widget.switchbutton.SwitchButton;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.UpdateManager;
import wang.kaihei.app.chat.AVImClientManager;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.ui.Login;
import wang.kaihei.app.utils.NotificationUtils;

public class SettingFragment extends TitleBarFragment {
    public static final String TAG = SettingFragment.class.getSimpleName();

    @BindView(id = R.id.notification_tv, click = true)
    private TextView mTvNotification;

    @BindView(id = R.id.notification_ll)
    private LinearLayout mNotificationLayout;

    @BindView(id = R.id.about_tv)
    private TextView mAbout;

    @BindView(id = R.id.check_update_tv, click = true)
    private TextView mCheckUpdate;

    @BindView(id = R.id.logout_tv, click = true)
    private TextView mTvLogout;

    @BindView(id = R.id.message_sb)
    private SwitchButton mSbAccept;

    @BindView(id = R.id.sound_sb)
    private SwitchButton mSbVoice;

    @BindView(id = R.id.vibration_sb)
    private SwitchButton mSbVibration;

    /**
     * Arrow icons for the notification row: the down arrow while the section is expanded, the
     * right arrow while it is collapsed.
     */
    private Drawable iconDown;
    private Drawable iconRight;

    private UpdateManager updateManager;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(outsideAty, R.layout.frag_setting, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "系统设置";
    }

    @Override
    protected void initData() {
        updateManager = UpdateManager.getInstance(outsideAty);

        // Every notification flag defaults to true when nothing is stored, so a fresh install
        // starts with all notifications on.
        boolean enableNotification = AppConfig.readBoolean("KEY_NOTIFICATION_ACCEPT", true);
        setToggle(enableNotification, mSbAccept);
        // The sound and vibration switches can be changed only while the master switch is on;
        // their stored values are still shown when they are disabled.
        mSbVoice.setEnabled(enableNotification);
        mSbVibration.setEnabled(enableNotification);
        setToggle(AppConfig.readBoolean("KEY_NOTIFICATION_SOUND", true), mSbVoice);
        setToggle(AppConfig.readBoolean("KEY_NOTIFICATION_VIBRATION", true), mSbVibration);
    }

    @Override
    protected void initWidget(View parentView) {
        Resources res = outsideAty.getResources();
        iconDown = res.getDrawable(R.drawable.down_arrow);
        iconRight = res.getDrawable(R.drawable.right_arrow);
        setToggleChanged(mSbAccept, "KEY_NOTIFICATION_ACCEPT");
        setToggleChanged(mSbVoice, "KEY_NOTIFICATION_SOUND");
        setToggleChanged(mSbVibration, "KEY_NOTIFICATION_VIBRATION");
        // The version text is a fixed string added to the label's existing text, not read from the
        // package.
        mAbout.setText(mAbout.getText() + "0.9.13(build 13)");
    }

    /**
     * Stores the switch state under the given key on every change. Only the master switch also
     * changes whether the other two can be used.
     */
    private void setToggleChanged(SwitchButton sb, final  String key) {
        sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.write(key, isChecked);
                if(buttonView.equals(mSbAccept)) {
                    mSbVoice.setEnabled(isChecked);
                    mSbVibration.setEnabled(isChecked);
                }
            }
        });
    }

    private void setToggle(boolean value, SwitchButton sb) {
        sb.setChecked(value);
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        outsideAty.finish();
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.notification_tv:
                toggleNotificationSetting();
                break;
            case R.id.check_update_tv:
                checkUpdate();
                break;
            case R.id.logout_tv:
                onLogout();
                break;
            default:
                break;

        }
    }

    /**
     * Works as a toggle keyed on the section's current visibility. setBounds comes first because
     * setCompoundDrawables draws a drawable at its own bounds, and an icon with no bounds set
     * would not show.
     */
    private void toggleNotificationSetting() {
        if(mNotificationLayout.getVisibility() == View.VISIBLE) {
            iconRight.setBounds(0, 0, iconRight.getMinimumWidth(), iconRight.getMinimumHeight());
            mTvNotification.setCompoundDrawables(null, null, iconRight, null);
            mNotificationLayout.setVisibility(View.GONE);
        } else {
            iconDown.setBounds(0, 0, iconDown.getMinimumWidth(), iconDown.getMinimumHeight());
            mTvNotification.setCompoundDrawables(null, null, iconDown, null);
            mNotificationLayout.setVisibility(View.VISIBLE);
        }
        mTvNotification.postInvalidate();
    }

    private void checkUpdate() {
        updateManager.checkUpdate(outsideAty);
        // Stores when the last check ran, in epoch milliseconds.
        AppConfig.write("lastCheckUpdateTime", System.currentTimeMillis());
    }

    /**
     * Steps run in a fixed order. The team and current push channels are read and unsubscribed
     * before the team list and channel are cleared, and the login id and token are blanked before
     * the activity stack is finished.
     */
    private void onLogout() {
        // unsubscribe team channels
        for(Team t : AppConfig.getInstance().getMyTeams()) {
            PushService.unsubscribe(getActivity(), t.getLCChannel());
        }
        PushService.unsubscribe(getActivity(), AppConfig.getCurrentLCChannel());

        // close IM client
        AVIMClient client = AVImClientManager.getInstance().getClient();
        if (client != null) {
            // Passes a null callback, so nothing here waits for the close to finish.
            client.close(null);
        }

        AppConfig.setLoginId("");
        AppConfig.setAccessToken("");
        AppConfig.setCurrentUserAvata("");
        AppConfig.setCurrentNickName("");
        AppConfig.setCurrentLCChannel("");
        AppConfig.getInstance().getMyTeams().clear();
        // Clears both the saved game-account string and the list in memory, so neither one can
        // bring back the previous user's accounts.
        AppConfig.write("saved_game_accounts", "");
        AppConfig.getInstance().getGameAccounts().clear();

        // reset all notification counter
        NotificationUtils.resetAllCounters();

        // Finishes every tracked activity first so that Login opens with no earlier screen to go
        // back to.
        KJActivityStack.create().finishAllActivity();
        outsideAty.skipActivity(outsideAty, Login.class);
    }

}
