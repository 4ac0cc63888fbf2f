/*
 * Home screen that swaps between a team list and a sparring list from the bottom bar; the middle
 * bar button opens a quick-option dialog instead of switching content. The title-bar avatar is
 * loaded from the stored URL once thread data is ready, and reloaded on each avatar-changed
 * broadcast. An unread-message dot is recomputed on resume, raised by EventBus team push messages
 * from other users, and hidden when the message screen opens. Results from team creation and team
 * chat are applied to the team fragment, and an update check runs at most once every twelve hours.
 */
package wang.kaihei.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import de.greenrobot.event.EventBus;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.UpdateManager;
import wang.kaihei.app.chat.bean.TeamPushMessage;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.ui.dialog.QuickOptionDialog;
import wang.kaihei.app.ui.fragment.SparringFragment;
import wang.kaihei.app.ui.fragment.TeamFragment;
import wang.kaihei.app.ui.fragment.TitleBarFragment;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.NotificationUtils;

public class Main extends TitleBarActivity {

    // 检查更新的间隔
    private static final long CHECKING_INTERVAL = 12 * 3600 * 1000;

    /**
     * Public request codes matched in onActivityResult; on RESULT_OK each expects a Team in the
     * result extras.
     */
    public static final int REQ_CREATE_TEAM = 200;

    public static final int REQ_SHOW_TEAM_CHAT = 201;

    @BindView(click = true, id = R.id.bottombar_content1)
    private RadioButton mRbtnContent1;

    @BindView(click = true, id = R.id.bottombar_content2)
    private RadioButton mRbtnContent2;

    @BindView(click = true, id = R.id.bottombar_content3)
    private RadioButton mRbtnContent3;

    /**
     * 头像
     */
    @BindView(id = R.id.titlebar_avatar_iv)
    private ImageView avatarIv;

    @BindView(id = R.id.iv_unread_msg_flag)
    private ImageView unreadMsgFlagIv;

    /**
     * currentFragment records which fragment is shown so back, menu and result handling can reach
     * it; it changes only through changeFragment.
     */
    private TitleBarFragment currentFragment;
    private TitleBarFragment teamFragment;
    private TitleBarFragment sparringFragment;

    private UpdateManager updateMgr;
    /**
     * One builder and one KJBitmap are reused for every avatar load on this screen.
     */
    private KJBitmap.Builder imageLoader = ImageApi.builder();
    private KJBitmap kjb = new KJBitmap();

    /**
     * 用户头像变了，修改顶部的头像
     */
    private BroadcastReceiver avatarChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action compared here must equal the one in the filter from registerBroadcast, or
            // no update is applied.
            if ("wang.kaihai.app.ACTION_USER_AVATAR_CHANGED".equals(intent.getAction())) {
                String currentUserAvatar = intent.getStringExtra("avatar");
                // A missing avatar extra is ignored; unlike threadDataInited, this path sets no
                // loading or error image and makes no http check.
                if (currentUserAvatar != null) {
                    String url = ImageUtil.makeLargeAvatarImageUrl(currentUserAvatar);
                    imageLoader.view(avatarIv)
                            .imageUrl(url)
                            .display(kjb);
                }
            }
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_main);
        updateMgr = UpdateManager.getInstance(this);
        // Pairs with the unregister in onDestroy; while registered, TeamPushMessage events are
        // delivered to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dot is recomputed on every return to this screen, which also replaces the INVISIBLE
        // state set by onMessageClick with VISIBLE or GONE.
        if (NotificationUtils.hasUnreadMessage()) {
            unreadMsgFlagIv.setVisibility(View.VISIBLE);
        } else {
            unreadMsgFlagIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter("wang.kaihai.app.ACTION_USER_AVATAR_CHANGED");
        registerReceiver(avatarChangedReceiver, intentFilter);
    }

    @Override
    public void unRegisterBroadcast() {
        unregisterReceiver(avatarChangedReceiver);
    }

    public void onEvent(TeamPushMessage pushMessage) {
        // Messages with an empty sender id, or sent by the logged-in user, do not raise the dot.
        if (!StringUtils.isEmpty(pushMessage.getSendUid()) && !pushMessage.getSendUid().equals(AppConfig.getLoginId())) {
            if (unreadMsgFlagIv.getVisibility() != View.VISIBLE)
                unreadMsgFlagIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        avatarIv.setVisibility(View.VISIBLE);
        avatarIv.postInvalidate();
        // Each fragment is created once and reused on every switch; onActivityResult casts
        // teamFragment back to this TeamFragment.
        teamFragment = new TeamFragment();
        sparringFragment = new SparringFragment();
    }

    @Override
    public void initDataFromThread() {
        super.initDataFromThread();
        long lastCheckUpdateTime = AppConfig.readLong("lastCheckUpdateTime", -1L);
        long currentTime = System.currentTimeMillis();
        // A stored time of -1 (no earlier check) triggers a check, as does a gap above
        // CHECKING_INTERVAL: 12 × 3600 × 1000 = 43,200,000 ms, computed in int and within range.
        // The time is written right after checkUpdate is called, so the next check waits twelve
        // hours whatever the result.
        if (lastCheckUpdateTime < 0 || currentTime - lastCheckUpdateTime > CHECKING_INTERVAL) {
            updateMgr.checkUpdate(this, false);
            AppConfig.write("lastCheckUpdateTime", currentTime);
        }
    }

    @Override
    protected void threadDataInited() {
        final String currentUserAvatar = AppConfig.getCurrentUserAvatar();
        // Only http avatar URLs are loaded, showing the default drawable while loading and on
        // error; otherwise the layout's image is left as is.
        if (StringUtils.isHttp(currentUserAvatar)) {
            String url = ImageUtil.makeLargeAvatarImageUrl(currentUserAvatar);
            imageLoader.view(avatarIv)
                    .loadBitmapRes(R.drawable.ic_actionbar_avatar_default)
                    .errorBitmapRes(R.drawable.ic_actionbar_avatar_default)
                    .imageUrl(url)
                    .display(kjb);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The team list is the first content shown, which also gives currentFragment its first
        // value.
        changeFragment(teamFragment);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.bottombar_content1:
                changeFragment(teamFragment);
                break;
            case R.id.bottombar_content2:
                // The middle button opens a dialog and leaves currentFragment unchanged.
                showQuickOption();
                break;
            case R.id.bottombar_content3:
                changeFragment(sparringFragment);
                break;
            default:
                break;
        }
    }

    private long lastBackPressedTime = 0;

    @Override
    public void onBackPressed() {
        // Each press first goes to the current fragment, then a second press within 2000 ms exits.
        // For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the
        // toast again and restart the window. Because lastBackPressedTime starts at 0, the first
        // press never exits.
        if (currentFragment != null) {
            currentFragment.onBackClick();
        }
        long ts = System.currentTimeMillis();
        if (ts - lastBackPressedTime < 2000) {
            super.onBackPressed();
        } else {
            ViewInject.toast("再次点击退出");
            lastBackPressedTime = ts;
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        currentFragment.onBackClick();
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        currentFragment.onMenuClick();
    }

    @Override
    protected void onMessageClick() {
        super.onMessageClick();
        // INVISIBLE keeps the view's space in the layout; onResume later resets the dot from the
        // real unread state.
        if (unreadMsgFlagIv.getVisibility() == View.VISIBLE)
            unreadMsgFlagIv.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, Message.class);
        startActivity(intent);
    }

    @Override
    protected void onAvatarClick() {
        super.onAvatarClick();
        showActivity(aty, Mine.class);
    }

    public void changeFragment(TitleBarFragment targetFragment) {
        // Recording the target before delegating keeps currentFragment in step with the fragment
        // shown in main_content.
        currentFragment = targetFragment;
        super.changeFragment(R.id.main_content, targetFragment);
    }

    private void showQuickOption() {
        QuickOptionDialog dialog = new QuickOptionDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CREATE_TEAM) {
            if (resultCode == RESULT_OK) {
                // The new team is added to the team list, and the team tab is shown if another tab
                // was active.
                Team newTeam = (Team) data.getSerializableExtra("newTeam");
                ((TeamFragment) teamFragment).addTeamToList(newTeam);
                if (currentFragment != teamFragment) {
                    changeFragment(teamFragment);
                }
            }
        } else if (requestCode == REQ_SHOW_TEAM_CHAT) {
            if (resultCode == RESULT_OK) {
                Team updatedTeam = (Team) data.getSerializableExtra("updatedTeam");
                Team closedTeam = (Team) data.getSerializableExtra("closedTeam");
                // An updated team takes precedence; a closed team is removed only when no update
                // came back. With neither extra, the list is left unchanged but the team tab is
                // still shown.
                if (updatedTeam != null) {
                    ((TeamFragment) teamFragment).updateTeamInList(updatedTeam);
                } else if (closedTeam != null) {
                    ((TeamFragment) teamFragment).removeTeamFromList(closedTeam);
                }
                if (currentFragment != teamFragment) {
                    changeFragment(teamFragment);
                }
            }
        }
    }
}
