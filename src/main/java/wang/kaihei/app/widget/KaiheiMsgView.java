/*
 * Shows a floating invitation bar with the inviter's avatar, nickname, server, level and message
 * age, and opens the group chat of the invitation's room. resetData fills the views from an event
 * and stores its room id. Both the close icon and the join button call closeMSg. closeMSg removes
 * the latest stored message, then either shows the new last message in
 * HomePageMsgModel.homePageMsgs or hides the bar and tells the listener. The join button only acts
 * once a room id has been stored.
 */
package wang.kaihei.app.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseImageUtils;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.event.HomePageMsgEvent;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.kaihei.model.HomePageMsgModel;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * @Description 开黑邀请消息提示悬浮条
 */


public class KaiheiMsgView extends FrameLayout implements View.OnClickListener {
    @Bind(R.id.iv_close_kaihei_msg)
    ImageView ivCloseKaiheiMsg;
    @Bind(R.id.tv_kaihei_user_nick)
    TextView tvKaiheiUserNick;
    @Bind(R.id.tv_kaihei_server_name)
    TextView tvKaiheiServerName;
    @Bind(R.id.tv_kaihei_user_level)
    TextView tvKaiheiUserLevel;
    @Bind(R.id.tv_msg_crate_time)
    TextView tvMsgCrateTime;
    @Bind(R.id.civ_kaihei_user_avatar)
    CircleImageView civKaiheiUserAvatar;
    @Bind(R.id.iv_to_kaihei_anim)
    ImageView ivToKaiheiAnim;
    @Bind(R.id.btn_to_kaihei)
    FrameLayout btnToKaihei;

    /**
     * Optional listener, told only when the message queue runs empty on close.
     */
    private KaiheiMsgView.onOperationListener onOperationListener;
    /**
     * Set by resetData and null before the first call. While it is null or empty, the join button
     * does nothing.
     */
    private String roomId;
    private ObjectAnimator animator = null;

    public KaiheiMsgView(Context context) {
        this(context, null);
    }

    public KaiheiMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once per instance.
     */
    public KaiheiMsgView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflates the layout directly into this FrameLayout and binds the fields, which must happen
     * before the click listeners are attached.
     */
    private void init() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // 获取组件布局
        View mView = mInflater.inflate(R.layout.layout_home_page_msg, this);
        // 绑定控件
        ButterKnife.bind(this, mView);

        ivCloseKaiheiMsg.setOnClickListener(this);
        btnToKaihei.setOnClickListener(this);

    }

    /**
     * A null event changes nothing, leaving the previous message and room id in place.
     */
    public void resetData(HomePageMsgEvent homePageMsgEvent) {
        if (homePageMsgEvent != null) {
            //头像
            String avatar = EaseImageUtils.makeLargeAvatarImageUrl(homePageMsgEvent.getAvatar());
            ImageLoaderUtils.getImageLoaderUtils().displayImage(avatar, civKaiheiUserAvatar, ImageLoaderUtils.getDisplayImageOptions());

            tvKaiheiUserNick.setText(homePageMsgEvent.getNickname() + "邀请你开黑");
            // The numeric server id is turned into a string with +"" because the server name
            // lookup is keyed by string.
            tvKaiheiServerName.setText(KaiheiApplication.getInstance().getGameServerNameById(homePageMsgEvent.getServerId() + ""));
            tvKaiheiUserLevel.setText(GameLevelEnum.findByLevelId(homePageMsgEvent.getLevelId() + "").getGameLevelName());
            // The time shown is the difference between the message's creation time and now,
            // formatted by DateUtil.getDiffMinutes.
            tvMsgCrateTime.setText(DateUtil.getDiffMinutes(homePageMsgEvent.getCreateTime(), System.currentTimeMillis()));

            // The room id is stored last, so the join button always targets the message currently
            // displayed.
            this.roomId = homePageMsgEvent.getRoomId();
        }

    }

    /**
     * Releases the bound view fields through ButterKnife once the view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_kaihei_msg:
                closeMSg();
                break;
            case R.id.btn_to_kaihei:
                if (!TextUtils.isEmpty(roomId)) {
                    // The invitation is removed from the queue before the chat opens, so returning
                    // to this screen shows the next message or none.
                    closeMSg();
                    // Requires an Activity context, because getContext() is cast to Activity. The
                    // room id is passed under the "userId" extra together with the group chat
                    // type, and the result comes back with request code 101.
                    IntentBuilder.create((Activity) getContext())
                            .extra("userId", roomId)
                            .extra("chatType", EaseConstant.CHATTYPE_GROUP)
                            .startActivityForResult(ChatActivity.class, 101);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Drops the latest message, then shows whatever is now last. With three queued messages, one
     * is deleted and the second becomes visible. When none remain, the bar hides, any animation
     * stops and the listener is notified.
     */
    private void closeMSg() {
        HomePageMsgModel.deleteLastMsgFromMemoryAndDisk();
        if (HomePageMsgModel.homePageMsgs.size() > 0) {
            resetData(HomePageMsgModel.homePageMsgs.getLast());
        } else {
            setVisibility(View.GONE);
            cancelAnimation();

            if (onOperationListener != null) {
                onOperationListener.onClose();
            }
        }
    }


    /**
     * Does nothing while no animator is set.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setOnOperationListener(KaiheiMsgView.onOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    //定义操作处理回调的接口
    public interface onOperationListener {
        void onClose();
    }
}
