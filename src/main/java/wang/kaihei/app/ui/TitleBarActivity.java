/*
 * Base activity for screens with a title bar: before the content is built it hides the window
 * title and locks the screen to portrait. After super.onCreate it finds the title-bar controls,
 * inside a view with id titlebar if there is one and otherwise anywhere in the layout. It
 * registers itself as their click listener and routes each click to an empty hook that subclasses
 * override.
 */
package wang.kaihei.app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.widget.RoundImageView;

import wang.kaihei.app.R;

/**
 * 带标题栏的 Activity 基类，布局中需包含 id 为 titlebar 的标题栏及其控件
 */
public abstract class TitleBarActivity extends KJActivity {
    /**
     * Public so that subclasses and callers can change title-bar content directly; each is set
     * once in onCreate.
     */
    public RelativeLayout mRlTitleBar;
    public ImageView mImgBack;
    public TextView mTvTitle;
    public ImageView mImgMenu;
    public TextView mTvCancel;
    public TextView mTvSubmit;

    public RoundImageView mImgAvatar;
    public LinearLayout mLlMessage;
    public LinearLayout mLlTeamMember;
    public TextView mTvTeam;
    public TextView mTvMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 固定屏幕为竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The window feature has to be requested before any content is added, so it comes before
        // super.onCreate. The view lookups come after it, so the layout must already be set when
        // super.onCreate returns, or every lookup below yields null.
        super.onCreate(savedInstanceState);

        try {
            // 尝试获取默认的titleBar
            mRlTitleBar = (RelativeLayout) findViewById(R.id.titlebar);
            // Searching inside titlebar limits the lookups to that bar when a layout reuses these
            // ids elsewhere.
            if (mRlTitleBar != null) {
                mImgBack = (ImageView) mRlTitleBar
                        .findViewById(R.id.titlebar_back_iv);
                mTvTitle = (TextView) mRlTitleBar
                        .findViewById(R.id.titlebar_title_tv);
                mImgMenu = (ImageView) mRlTitleBar
                        .findViewById(R.id.titlebar_menu_iv);
                mTvCancel = (TextView) mRlTitleBar
                        .findViewById(R.id.titlebar_cancel_tv);
                mTvSubmit = (TextView) mRlTitleBar
                        .findViewById(R.id.titlebar_submit_tv);

                mImgAvatar = (RoundImageView) mRlTitleBar
                        .findViewById(R.id.titlebar_avatar_iv);
                mLlMessage = (LinearLayout) mRlTitleBar
                        .findViewById(R.id.titlebar_message_ll);
                mLlTeamMember = (LinearLayout) mRlTitleBar
                        .findViewById(R.id.titlebar_team_member_ll);
                mTvTeam = (TextView) mRlTitleBar
                        .findViewById(R.id.titlebar_team_tv);
                mTvMember = (TextView) mRlTitleBar
                        .findViewById(R.id.titlebar_member_tv);
            } else {
                // 没找到默认titleBar，获取自定义的
                mImgBack = (ImageView) findViewById(R.id.titlebar_back_iv);
                mTvTitle = (TextView) findViewById(R.id.titlebar_title_tv);
                mImgMenu = (ImageView) findViewById(R.id.titlebar_menu_iv);
                mTvCancel = (TextView) findViewById(R.id.titlebar_cancel_tv);
                mTvSubmit = (TextView) findViewById(R.id.titlebar_submit_tv);

                mImgAvatar = (RoundImageView) findViewById(R.id.titlebar_avatar_iv);
                mLlMessage = (LinearLayout) findViewById(R.id.titlebar_message_ll);
                mLlTeamMember = (LinearLayout) findViewById(R.id.titlebar_team_member_ll);
                mTvTeam = (TextView) findViewById(R.id.titlebar_team_tv);
                mTvMember = (TextView) findViewById(R.id.titlebar_member_tv);
            }

            /**
             * 注册事件
             */
            mImgBack.setOnClickListener(this);
            mImgMenu.setOnClickListener(this);
            mImgAvatar.setOnClickListener(this);
            mLlMessage.setOnClickListener(this);
            mTvTeam.setOnClickListener(this);
            mTvMember.setOnClickListener(this);
            mTvCancel.setOnClickListener(this);
            mTvSubmit.setOnClickListener(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
            // Back, menu, avatar, message, team, member, cancel and submit must all exist, because
            // each gets a listener; any missing one ends here with this message. The title and
            // team-member views may be absent.
            throw new NullPointerException(
                    "TitleBar Notfound from Activity layout");
        }
    }

    @Override
    public void widgetClick(View v) {
        // The parent handler runs first, and ids outside the title bar are ignored here.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_back_iv:
                onBackClick();
                break;
            case R.id.titlebar_menu_iv:
                onMenuClick();
                break;
            case R.id.titlebar_cancel_tv:
                onCancelClick();
                break;
            case R.id.titlebar_submit_tv:
                onSubmitClick();
                break;
            case R.id.titlebar_avatar_iv:
                onAvatarClick();
                break;
            case R.id.titlebar_team_tv:
                onTeamClick();
                break;
            case R.id.titlebar_member_tv:
                onMemberClick();
                break;
            case R.id.titlebar_message_ll:
                onMessageClick();
                break;
            default:
                break;
        }
    }

    /**
     * Each hook does nothing by default; a subclass overrides only the buttons it uses.
     */
    protected void onBackClick() {
    }

    protected void onMenuClick() {
    }

    protected void onAvatarClick() {
    }

    protected void onMessageClick() {
    }

    protected void onTeamClick() {
    }

    protected void onMemberClick() {
    }

    protected void onCancelClick() {
    }

    protected void onSubmitClick() {
    }
}
