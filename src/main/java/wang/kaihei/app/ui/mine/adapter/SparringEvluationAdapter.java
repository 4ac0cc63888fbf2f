/*
 * Fills review rows for a sparring player inside the CommonListViewAdapter framework, which calls
 * initItemData with a recycled ListViewHolder and the row's EvluationItem. Each row shows the
 * reviewer or an anonymous placeholder, a star score, the comment text and the creation time.
 */
package wang.kaihei.app.ui.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.Date;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.ui.peiwan.bean.SparringEvluationListBean;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

/**
 * 陪练我的评价adapter
 */
public class SparringEvluationAdapter extends CommonListViewAdapter<SparringEvluationListBean.EvluationItem> {

    /**
     * Picasso receives whatever get() returns at bind time.
     */
    private WeakReference<Context> mContext;

    public SparringEvluationAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        mContext = new WeakReference<Context>(context);
    }

    @Override
    protected void initItemData(ListViewHolder holder, SparringEvluationListBean.EvluationItem item, int itemViewType) {
        ImageView evluatorPortrait = (ImageView) holder.getView(R.id.iv_evluator_portrait);
        TextView evluatorName = (TextView) holder.getView(R.id.tv_evluator_name);
        TextView evluationTime = (TextView) holder.getView(R.id.tv_evluation_time);
        RatingBar evluationScore = (RatingBar) holder.getView(R.id.rb_evluation_score);
        TextView evluationContent = (TextView) holder.getView(R.id.tv_evluation_content);

        // Only anonymous == 0 shows the reviewer's avatar and nickname; any other value shows the
        // anonymous drawable and "匿名用户".
        if (item.getAnonymous() == 0) {
            Picasso.with(mContext.get()).load(item.getUserInfo().avatar).into(evluatorPortrait);
            evluatorName.setText(item.getUserInfo().nickName);
        } else {
            Picasso.with(mContext.get()).load(R.drawable.anonymous_portrait).into(evluatorPortrait);
            evluatorName.setText("匿名用户");
        }

        evluationScore.setRating(item.getStars());
        evluationContent.setText(item.getComment());
        // createTime is a string of seconds; it is parsed and multiplied by 1000 for Date, so
        // "1500000000" becomes 1500000000000 ms. A non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        evluationTime.setText(DateUtil.DATE_FORMAT_6.format(new Date(Long.parseLong(item.getCreateTime()) * 1000)));

    }
}
