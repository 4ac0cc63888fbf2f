/*
 * Fills one list row per OrderUser on the screen for choosing whom to review. Each row shows the
 * avatar, loaded through Picasso, a sex icon, the nickname, and a review-state label with an
 * arrow.
 */
package wang.kaihei.app.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class ChooseEvluationAdapter extends CommonListViewAdapter<OrderDetail.OrderUser> {
	/**
	 * A weak reference, so the adapter does not keep the context alive. initItemData calls get()
	 * and dereferences the result, so binding assumes the context is still reachable.
	 */
	private WeakReference<Context> mContext;

	public ChooseEvluationAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
		this.mContext = new WeakReference<>(context);
	}

	@Override
	protected void initItemData(ListViewHolder holder, OrderDetail.OrderUser datum, int lastShowPosition) {
		//头像
		ImageView ivProtrait = (ImageView) holder.getView(R.id.iv_portrait);
		//性别
		ImageView ivSex = (ImageView) holder.getView(R.id.iv_sex);
		//用户名
		TextView tvName = (TextView) holder.getView(R.id.tv_user_name);
		//评价状态
		TextView tvEvluationState = (TextView) holder.getView(R.id.tv_evluation_state);
		//箭头
		ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);
		//设置头像信息
		if (!TextUtils.isEmpty(datum.getAvatar())) {
			// With an empty avatar no load is started, and the ImageView keeps whatever it already
			// showed.
			Picasso.with(mContext.get()).load(datum.getAvatar()).into(ivProtrait);
		}
		//设置性别信息
		int sex = datum.getSex();
		// Sex 0 gives the female icon. Sex 1 and every other value give the male icon.
		if (sex == 0) {
			ivSex.setImageResource(R.drawable.ic_female);
		} else if (sex == 1) {
			ivSex.setImageResource(R.drawable.ic_male);
		} else {
			ivSex.setImageResource(R.drawable.ic_male);
		}
		//设置用户名
		tvName.setText(datum.getNickname());
		//设置评价状态
		if (datum.getReviewState() == 1) {
			// Only state 1 shows the arrow. States 2 and 3 make it INVISIBLE, which keeps its
			// space. Any other state changes neither label, color nor arrow.
			tvEvluationState.setText("等待评价");
			tvEvluationState.setTextColor(mContext.get().getResources().getColor(R.color.cor5));
			ivArrow.setVisibility(View.VISIBLE);
		} else if (datum.getReviewState() == 2) {
			tvEvluationState.setText("超过期限");
			tvEvluationState.setTextColor(mContext.get().getResources().getColor(R.color.cor4));
			ivArrow.setVisibility(View.INVISIBLE);
		} else if (datum.getReviewState() == 3) {
			tvEvluationState.setText("已评价");
			tvEvluationState.setTextColor(mContext.get().getResources().getColor(R.color.cor4));
			ivArrow.setVisibility(View.INVISIBLE);

		}
	}
}
