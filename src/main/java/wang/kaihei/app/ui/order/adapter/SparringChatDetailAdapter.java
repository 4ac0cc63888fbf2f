/*
 * Fills one row per OrderUser in an order's participant list: a large avatar, a sex icon, an age
 * worked out from the birthday, the city, the nickname and a captain label.
 */
package wang.kaihei.app.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class SparringChatDetailAdapter extends CommonListViewAdapter<OrderDetail.OrderUser> {
	public SparringChatDetailAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void initItemData(ListViewHolder holder, OrderDetail.OrderUser datum, int lastShowPosition) {
		ImageView avatar = (ImageView) holder.getView(R.id.avatar);
		ImageView image_sex = (ImageView) holder.getView(R.id.image_sex);
		TextView text_age = (TextView) holder.getView(R.id.text_age);
		TextView location = (TextView) holder.getView(R.id.location);
		TextView name = (TextView) holder.getView(R.id.name);
		TextView text_captain_label = (TextView) holder.getView(R.id.text_captain_label);

		String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(datum.getAvatar());
		ImageLoaderUtils.getImageLoaderUtils().displayImage(largeAvatorUrl, avatar, ImageLoaderUtils
				.getDisplayImageOptions());
		// Sex 0 shows the female icon, and every other value shows the male icon.
		image_sex.setImageResource(datum.getSex() == 0 ? R.drawable.ic_female : R.drawable.ic_male);
		// The birthday value is treated as milliseconds since the epoch, and the age DateUtil
		// computes from it is shown with an age suffix.
		text_age.setText(DateUtil.getAgeByBirthday(new Date(datum.getBirthday())) + "岁");
		location.setText(datum.getCity());
		name.setText(datum.getNickname());

		// GONE, so rows of non-captains leave no gap where the label would be.
		text_captain_label.setVisibility(datum.isCaptain() ? View.VISIBLE : View.GONE);
	}
}
