/*
 * Lists order participants, each with a RatingBar, and remembers each rating by user id across row
 * binds. mRatingRecorder, shared by all bars, stores each new value under the bar's tag and then
 * forwards the event to the optional listener passed to the constructor. Each bind tags the bar
 * with the user's id, restores the stored rating or 3 if none exists, and then sets the avatar and
 * sex icon.
 */
package wang.kaihei.app.ui.order.adapter;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class SparringCommentAdapter extends CommonListViewAdapter<OrderDetail.OrderUser> {
	private RatingBar.OnRatingBarChangeListener mRatingBarChangeListener;
	/**
	 * Keyed by each user's getId, so users with the same id share one rating. Entries are never
	 * removed, so a rating outlives changes to the list.
	 */
	private final Map<Object, Float> mRatings = new HashMap<Object, Float>();
	/**
	 * Depends on the tag being set before the bar can fire, which initItemData ensures by calling
	 * setTag first.
	 */
	private final RatingBar.OnRatingBarChangeListener mRatingRecorder = new RatingBar.OnRatingBarChangeListener() {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			mRatings.put(ratingBar.getTag(), rating);
			if (mRatingBarChangeListener != null) {
				mRatingBarChangeListener.onRatingChanged(ratingBar, rating, fromUser);
			}
		}
	};

	public SparringCommentAdapter(Context context, int itemLayoutId, RatingBar.OnRatingBarChangeListener
			ratingBarChangeListener) {
		super(context, itemLayoutId);
		mRatingBarChangeListener = ratingBarChangeListener;
	}

	@Override
	protected void initItemData(ListViewHolder holder, OrderDetail.OrderUser datum, int lastShowPosition) {
		RatingBar grade = (RatingBar) holder.getView(R.id.grade);
		// Set before the listener and the rating, so the recorder files the restored value under
		// this user and not under one the same bar showed earlier.
		grade.setTag(datum.getId());
		grade.setOnRatingBarChangeListener(mRatingRecorder);
		// The listener is already attached, so each bind's restore of the user's rating (3 if
		// none yet) is reported to it with fromUser false.
		Float savedRating = mRatings.get(datum.getId());
		grade.setRating(savedRating != null ? savedRating : 3.0f);

		String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(datum.getAvatar());
		ImageLoaderUtils.getImageLoaderUtils().displayImage(largeAvatorUrl, (ImageView) holder.getView(R.id.avatar));
		ImageView imageSex = (ImageView) holder.getView(R.id.image_sex);
		// Sex 0 shows the female icon, and any other value shows the male icon.
		if (datum.getSex() == 0) {
			imageSex.setImageResource(R.drawable.ic_female);
		} else {
			imageSex.setImageResource(R.drawable.ic_male);
		}

	}
}
