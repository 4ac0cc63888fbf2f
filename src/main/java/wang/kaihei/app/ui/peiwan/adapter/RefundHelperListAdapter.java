/*
 * RecyclerView adapter for refund records, each row showing title, price, avatar, nickname, refund
 * time, status and a live countdown to an expiry given in seconds. Each holder owns its own
 * CountDownTimer: binding cancels any previous one and may start a new one. An attach-state
 * listener cancels the timer when the row leaves the window and restarts it when the row returns.
 * Holders are never recycled, and a click passes the bound record along with its position.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.peiwan.bean.RefundHelper;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;

public class RefundHelperListAdapter extends RecyclerView.Adapter<RefundHelperListAdapter.MasonryView> {

    protected boolean hasmore = true;
    /**
     * Refers to the most recently created timer of any row; each holder keeps its own in its timer
     * field.
     */
    private CountDownTimer countDownTimer = null;
    protected BaseActivity context;
    protected List<RefundHelper> refundHelperList;
    private RecycleItemClickListener itemClickListener;
    /**
     * Shared by all rows: set to the remaining time at each bind that starts a timer, and reduced
     * by 1000 on every tick of any row's timer.
     */
    private long mCountDownMillions;

    /**
     * Replaces the list reference and signals that count items from offset changed.
     */
    public void update(List<RefundHelper> list, boolean hasmore, int offset, int count) {
        this.refundHelperList = list;
        this.hasmore = hasmore;
        notifyItemRangeChanged(offset, count);
    }


    /**
     * Replaces the list, resets hasmore to true and rebinds every item, which cancels and rebuilds
     * each bound row's timer.
     */
    public void notifyAll(List<RefundHelper> list) {
        this.refundHelperList = list;
        this.hasmore = true;
        notifyDataSetChanged();
    }

    public RefundHelperListAdapter(BaseActivity context, List<RefundHelper> gameModelList, boolean hasmore,
                                   RecycleItemClickListener itemClickListener) {
        this.context = context;
        this.refundHelperList = gameModelList;
        this.hasmore = hasmore;
        this.itemClickListener = itemClickListener;
    }


    /**
     * Create View Holder for Grid Item
     */
    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_helper_item, parent, false);
        final MasonryView holder = new MasonryView(view);
        holder.setIsRecyclable(false);
        // Ties the timer to window attachment so rows off screen stop ticking.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (holder.timer != null && holder.countDownPaused) {
                    holder.countDownPaused = false;
                    // start() runs the timer's full original duration again; the text stays
                    // correct only because onTick derives it from the expiry time, not from the
                    // timer's remainder.
                    holder.timer.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (holder.timer != null) {
                    // Only a holder that had a timer is marked paused, so attaching never starts a
                    // timer that was never set.
                    holder.timer.cancel();
                    holder.countDownPaused = true;
                }
            }
        });
        return holder;
    }

    /**
     * Bind Data to specific view
     */
    @Override
    public void onBindViewHolder(final MasonryView holder, int position) {
        final RefundHelper refundHelper = refundHelperList.get(position);
        holder.setGameChooseModel(refundHelper);
        // A holder can be bound again after notifyAll or update, so its old timer is cancelled
        // first; otherwise two timers would write to the same text view.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
            holder.countDownPaused = false;
        }
        if (refundHelper != null) {
            //商品名称
            holder.tv_name.setText(refundHelper.getTitle());
            //商品价格、单位
            holder.tv_price.setText(refundHelper.getPrice());
            if (!StringUtils.isEmpty(refundHelper.getAvatar())) {
                String largeServerUrl = ImageUtil.makeLargeAvatarImageUrl(refundHelper.getAvatar());
                ImageLoaderUtils.getImageLoaderUtils().displayImage(largeServerUrl, holder.riv_icon, ImageLoaderUtils.getDisplayImageOptions());
            }
            //昵称
            holder.tv_nickname.setText(refundHelper.getNickName() + "");
            //退款时间
            if (StringUtils.isEmpty(refundHelper.getRefundTime())) {
                // The refund time row is hidden when the value is empty.
                holder.tv_refund_time.setVisibility(View.GONE);
            } else {
                holder.tv_refund_time.setVisibility(View.VISIBLE);
                holder.tv_refund_time.setText(refundHelper.getRefundTime());
            }
            //状态描述
            holder.tv_status.setText(refundHelper.getStatusText());
            //过期时间倒计时
            if (StringUtils.isEmpty(refundHelper.getExpireTime())) {
                holder.tv_expire_time.setVisibility(View.GONE);
            } else {
                holder.tv_expire_time.setVisibility(View.VISIBLE);
                // The expiry is in seconds, so it is scaled to milliseconds; a non-numeric value
                // makes Long.valueOf throw NumberFormatException.
                long expireTime = Long.valueOf(refundHelper.getExpireTime()) * 1000;
                long currentTime = System.currentTimeMillis();
                long countDownTime = expireTime - currentTime;
                // A timer starts only with more than one second left; e.g. 90500 ms runs a timer
                // ticking every 1000 ms, while 800 ms shows "0秒" at once.
                if (countDownTime > 1000) {

                    mCountDownMillions = countDownTime;
                    //开启过期时间倒计时
                    countDownTimer = new CountDownTimer(countDownTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each tick takes 1000 ms off the stored remainder. Once less than
                            // one second is left before the expiry, this timer is cancelled.
                            if (Long.valueOf(refundHelper.getExpireTime()) * 1000 - System.currentTimeMillis() < 1000) {
                                cancel();
                                // cancel() stops the framework from calling onFinish, so it is
                                // called here to show the final text.
                                onFinish();
                            } else {
                                mCountDownMillions = mCountDownMillions - 1000;
                                // Passes the expiry in seconds and the current time in
                                // milliseconds; how they become text is left to DateUtil.
                                holder.tv_expire_time.setText(DateUtil.getDiffMinute(Long.valueOf(refundHelper.getExpireTime()), System.currentTimeMillis()));
                            }
                        }

                        @Override
                        public void onFinish() {
                            holder.tv_expire_time.setText("0秒");

                        }
                    };

                    // Stored on the holder so the attach listener and the next bind can cancel it.
                    holder.timer = countDownTimer;
                    countDownTimer.start();
                } else {
                    holder.tv_expire_time.setText("0秒");
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return refundHelperList == null ? 0 : refundHelperList.size();
    }

    /**
     * A simple ViewHolder for masonry item
     */
    public class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RefundHelper refundHelper;
        private CountDownTimer timer;
        private boolean countDownPaused;
        private LinearLayout layout_root;
        private TextView tv_name, tv_price, tv_nickname, tv_refund_time, tv_status, tv_expire_time;
        private RoundImageView riv_icon;

        public MasonryView(View itemView) {
            super(itemView);
            layout_root = (LinearLayout) itemView.findViewById(R.id.layout_root);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_refund_time = (TextView) itemView.findViewById(R.id.tv_refund_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_expire_time = (TextView) itemView.findViewById(R.id.tv_expire_time);
            riv_icon = (RoundImageView) itemView.findViewById(R.id.riv_icon);
            layout_root.setOnClickListener(this);
        }

        public void setGameChooseModel(RefundHelper refundHelper) {
            this.refundHelper = refundHelper;
        }

        @Override
        public void onClick(View v) {
            // Only the root layout is registered with this listener, so this check always passes
            // here.
            if (v.getId() == R.id.layout_root) {
                if (itemClickListener != null && refundHelper != null) {
                    itemClickListener.onItemClick(v, getLayoutPosition(), refundHelper);
                }
            }

        }
    }

    /**
     * Empties the same list object the caller supplied, then rebinds; a null list throws
     * NullPointerException.
     */
    public void clearData() {
        this.refundHelperList.clear();
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked view, its layout position and the bound record.
     */
    public interface RecycleItemClickListener {
        void onItemClick(View view, int position, RefundHelper refundHelper);
    }
}
