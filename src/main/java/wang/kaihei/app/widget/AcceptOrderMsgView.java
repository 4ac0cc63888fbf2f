/*
 * A panel that shows an order first waiting and then accepted. waitting() shows the progressview
 * with a waiting message and hides the avatar, count and choose button; orderReceive() stops and
 * hides the progressview and shows those three instead. resetData() fills the avatar and count
 * from a PushAcceptOrderEvent. A tap on the panel is forwarded to the listener's goToChoose().
 * Bound child fields are set from the inflated layout, cleared on detach and bound again on
 * attach.
 */
package wang.kaihei.app.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.easeui.utils.EaseImageUtils;

import wang.kaihei.app.R;
import wang.kaihei.app.event.PushAcceptOrderEvent;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.utils.ImageLoaderUtils;

public class AcceptOrderMsgView extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.btn_goto_choose)
    FrameLayout btnGotoChoose;
    @Bind(R.id.layout_accept_panel)
    LinearLayout layoutAcceptPanel;
    @Bind(R.id.tv_accept_number)
    TextView tvAcceptNumber;
    @Bind(R.id.civ_kaihei_user_avatar)
    CircleImageView civKaiheiUserAvatar;
    @Bind(R.id.tv_wait)
    TextView tv_wait;
    @Bind(R.id.progressview)
    RadarLayout progressview;
    private ObjectAnimator animator = null;

    public AcceptOrderMsgView(Context context) {
        this(context, null);
    }

    public AcceptOrderMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcceptOrderMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With this view as root, inflate attaches the layout to this view and returns this view,
        // so the bind below searches this view's own tree.
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_accept_order_msg, this);
        // Fields must be bound before the listener and progressview setup below, which dereference
        // them.
        ButterKnife.bind(this, parentView);
        layoutAcceptPanel.setOnClickListener(this);
        startRotationAnim();
        // The progressview is configured once here with setUseRing(false), a count of 2 and white;
        // waitting() only starts it.
        progressview.setUseRing(false);
        progressview.setCount(2);
        progressview.setColor(Color.WHITE);

    }


    public void startRotationAnim() {
    }

    /**
     * A null event leaves the avatar and count unchanged. The count is shown as plain digits, e.g.
     * a receiveCount of 3 gives "3".
     */
    public void resetData(PushAcceptOrderEvent acceptOrderEvent) {
        if (acceptOrderEvent != null) {
            String largeAvatorUrl = EaseImageUtils.makeLargeAvatarImageUrl(acceptOrderEvent.avatar);
            ImageLoaderUtils.getImageLoaderUtils().displayImage(largeAvatorUrl, civKaiheiUserAvatar, ImageLoaderUtils.getDisplayImageOptions());
            tvAcceptNumber.setText(String.valueOf(acceptOrderEvent.receiveCount));
        }


    }

    /**
     * Rebinds the fields that onDetachedFromWindow cleared, so a view that is removed and added
     * back works again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every bound field is null after this until the view is attached again. Of the later
        // calls, only stop() and the progressview branch of orderReceive() check for that.
        ButterKnife.unbind(this);
    }

    /**
     * Only the panel registers this listener, so the switch has one case; with no listener set, a
     * tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_accept_panel:
                if (onOperationListener != null) {
                    onOperationListener.goToChoose();
                }
                break;
        }
    }

    private void closeMSg() {
        setVisibility(GONE);
        cancelAnimation();


        if (onOperationListener != null) {
            onOperationListener.onClose();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }


    public void waitting() {

        progressview.setVisibility(VISIBLE);
        civKaiheiUserAvatar.setVisibility(GONE);
        btnGotoChoose.setVisibility(GONE);
        tv_wait.setText("正在发单，等待陪练接单");
        tvAcceptNumber.setVisibility(GONE);
        // The isStarted check keeps repeated waitting() calls from starting the progressview
        // again.
        if (!progressview.isStarted()) {
            progressview.start();
        }

    }

    /**
     * The reverse of waitting(): stops the progressview if it is running, hides it, and shows the
     * count, avatar and choose button.
     */
    public void orderReceive() {
        if (progressview != null) {

            if (progressview.isStarted()) {
                progressview.stop();
            }
            progressview.setVisibility(GONE);

        }
        tvAcceptNumber.setVisibility(VISIBLE);
        civKaiheiUserAvatar.setVisibility(View.VISIBLE);
        btnGotoChoose.setVisibility(VISIBLE);
        tv_wait.setText("人已接单");

    }

    public void stop() {
        if (progressview != null && progressview.isStarted()) {
            progressview.stop();
        }
    }


    private onOperationListener onOperationListener;

    public void setOnOperationListener(AcceptOrderMsgView.onOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public interface onOperationListener {
        /**
         * 关闭自己
         */
        void onClose();

        /**
         * 点击接单数字跳ChooseOrder界面
         */
        void goToChoose();
    }
}
