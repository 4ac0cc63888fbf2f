/*
 * Shows a list of recommended teammates and lets the user send each one a friend request. getView
 * recycles rows through a ViewHolder, fills it from one RecommendTeammateInfo, and restores the
 * add-friend button from that item's added flag. A click sets the flag at once, posts the request
 * and keeps a progress wheel visible for at least one second. Two pieces of state link the click,
 * the delayed runnable and the network callbacks: the item's added flag and the button's tag. A
 * failed request clears the flag, and notifyDataSetChanged then redraws the button as enabled.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.domain.kaihei.RecommendTeammateInfo;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.ProgressWheel;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class MainKaiheiTeammateAdapter  extends BaseAdapter {
	
	private LayoutInflater mInflater = null;
	private Context mContext = null;
	private List<RecommendTeammateInfo> mTeammateList = null;
	private StrangerListOnClickListener mStrangeListOnClickListener = null;
	
	public MainKaiheiTeammateAdapter(Context context, List<RecommendTeammateInfo> list, StrangerListOnClickListener clickListener) {
		mContext = context;
		mTeammateList = list;
		mInflater = LayoutInflater.from(context);
		mStrangeListOnClickListener = clickListener;
	}
	
	/**
	 * Keeps the new list reference as it is and triggers a redraw. A null list gives a count of
	 * zero.
	 */
	public void update(List<RecommendTeammateInfo> teammateList) {
		mTeammateList = teammateList;
		this.notifyDataSetChanged();
	}
	
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null only when no list is set. Otherwise an out-of-range position fails inside
	 * List.get.
	 */
	public RecommendTeammateInfo getItem(int position) {
		if (mTeammateList == null) {
			return null;
		}
		return mTeammateList.get(position);
	}

	public int getCount() {
		return (mTeammateList == null ? 0 : mTeammateList.size());
	}

	/**
	 * Views are reused, so every branch below must set each widget explicitly. Otherwise a
	 * recycled row would keep values from the previous teammate.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recommend_teammate_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final RecommendTeammateInfo mRecommendTeammateInfo = mTeammateList.get(position);
		
		if (mRecommendTeammateInfo != null) {
			
			viewHolder.nickname.setText(mRecommendTeammateInfo.getNickName());
			// A sex of 0 selects the female icon; any other value, including unknown codes,
			// selects the male icon.
			viewHolder.imageSex.setImageResource(mRecommendTeammateInfo.getSex() == 0 ? R.drawable.ic_female : R.drawable.ic_male);
			if (!TextUtils.isEmpty(mRecommendTeammateInfo.getCity())) {
				viewHolder.location.setText(mRecommendTeammateInfo.getCity());
				viewHolder.location.setVisibility(View.VISIBLE);
			} else {
				viewHolder.location.setVisibility(View.GONE);
			}
			viewHolder.playTime.setText(mRecommendTeammateInfo.getStartTime() + "-" + mRecommendTeammateInfo.getEndTime());
			// Concatenating with "" turns the count into a String, so the CharSequence overload of
			// setText is used and not the overload that takes a resource id.
			viewHolder.goodNum.setText(mRecommendTeammateInfo.getGood() + "");
			
			String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(mRecommendTeammateInfo.getAvatar());
			ImageLoader.getInstance().displayImage(largeAvatorUrl, viewHolder.friendAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);
			
			// The text is each position name followed by a space, then the psychology name. For
			// example, ids [1, 3] give "name1 name3 psy". Without positions, only the psychology
			// name is shown and the label is hidden.
			List<Integer> expertIns = mRecommendTeammateInfo.getExpertIn();
			if (expertIns != null && expertIns.size() > 0) {
				viewHolder.textExpertinTip.setVisibility(View.VISIBLE);
				StringBuilder featureBuilder = new StringBuilder();
				for (int i = 0; i < expertIns.size(); i++) {
					String expertInName = MetadataUtil.getInstance().getGamePositionNameById(expertIns.get(i));
					featureBuilder.append(expertInName).append(" ");
				}
				featureBuilder.append(MetadataUtil.getInstance().getGamePsyById(mRecommendTeammateInfo.getPsychologyId()));
				viewHolder.myFeature.setText(featureBuilder.toString());
			} else {
				viewHolder.textExpertinTip.setVisibility(View.GONE);
				viewHolder.myFeature.setText(MetadataUtil.getInstance().getGamePsyById(mRecommendTeammateInfo.getPsychologyId()));
			}
			
			List<Integer> seeking = mRecommendTeammateInfo.getSeeking();
			if (seeking != null && seeking.size() > 0) {
				viewHolder.textSeekingTip.setVisibility(View.VISIBLE);
				StringBuilder seekingBuilder = new StringBuilder();
				for (int i = 0; i < seeking.size(); i++) {
					String seekingName = MetadataUtil.getInstance().getGamePositionNameById(seeking.get(i));
					seekingBuilder.append(seekingName).append(" ");
				}
				viewHolder.seeking.setText(seekingBuilder.toString());
			} else {
				viewHolder.textSeekingTip.setVisibility(View.GONE);
				// The text is cleared, not left as is, because a recycled row may still hold the
				// previous teammate's seeking list.
				viewHolder.seeking.setText("");
			}
			
			// The numeric level id is turned into a String for the lookup. An unmatched id falls
			// back to the unranked label and drawable.
			GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(String.valueOf(mRecommendTeammateInfo.getGameLevelId()));
			if(gameLevelEnum != null) {
				viewHolder.ivPlayLevel.setImageResource(gameLevelEnum.getDrawableResId());
				viewHolder.tvPlayerLevel.setText(gameLevelEnum.getGameLevelName());
			} else {
				viewHolder.tvPlayerLevel.setText("无段位");
				viewHolder.ivPlayLevel.setImageResource(R.drawable.dw_wuduanwei);
			}
			
			// Rows that have already sent a request show a disabled "sent" state. The else branch
			// re-enables the button, because a recycled row may have been disabled for another
			// teammate.
			if(mRecommendTeammateInfo.isAdded()) {
				
				viewHolder.btnAddFriend.setEnabled(false);
				viewHolder.btnAddFriend.setText("已发送请求");
				viewHolder.btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.cor4));
			} else {
				viewHolder.btnAddFriend.setEnabled(true);
				viewHolder.btnAddFriend.setText("加为好友");
				viewHolder.btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.white));
			}
		}
		
		final ViewHolder holder = viewHolder;
		// The tag records which item this button currently shows. The delayed runnable compares
		// against it to detect that the row has been recycled.
		holder.btnAddFriend.setTag(mRecommendTeammateInfo);
		
		viewHolder.btnAddFriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is set before the request, so a redraw during the request shows the
				// sent state. The network callbacks clear it again on failure.
				mRecommendTeammateInfo.setAdded(true);
				holder.btnAddFriend.setEnabled(false);
				holder.mProgressBar.setVisibility(View.VISIBLE);
				Long time1 = System.currentTimeMillis();
				// The elapsed time covers only the building and hand-off of the request, because
				// applayAddFriend returns a timestamp taken after request(...) returns. For
				// example, 30 ms elapsed gives a remaining delay of 970 ms.
				Long time = applayAddFriend(mRecommendTeammateInfo) - time1;
				
				// keep the progress wheel visible for at least one second
				Long duration = 1000L;
				if(time < duration) {
					holder.mProgressBar.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							holder.mProgressBar.setVisibility(View.GONE);
							// The wheel is hidden in every case. The button is left alone if the
							// row now shows another teammate or if a failed request has already
							// reset the flag.
							if (holder.btnAddFriend.getTag() != mRecommendTeammateInfo || !mRecommendTeammateInfo.isAdded()) {
								return;
							}
							holder.btnAddFriend.setEnabled(false);
							holder.btnAddFriend.setText("已发送请求");
							holder.btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.cor4));
						}
					}, duration - time);
				} else {
					holder.mProgressBar.setVisibility(View.GONE);
					holder.btnAddFriend.setEnabled(false);
					holder.btnAddFriend.setText("已发送请求");
					holder.btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.cor4));
				}
			}
		});
		// A tap anywhere on the user area passes this row's item to the listener, if one was
		// supplied.
		viewHolder.userLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mStrangeListOnClickListener != null) {
					mStrangeListOnClickListener.onclickListItem(mRecommendTeammateInfo);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * The fields are filled by the generated ViewBinder when ButterKnife.bind runs in the
	 * constructor.
	 */
	static class ViewHolder {
		@Bind(R.id.nickname) TextView nickname;
		@Bind(R.id.item_location) TextView location;
		@Bind(R.id.play_time) TextView playTime;
		@Bind(R.id.good_num) TextView goodNum;
		
		@Bind(R.id.friend_avatar) CircleImageView friendAvatar;
		@Bind(R.id.image_sex) ImageView imageSex;
		@Bind(R.id.text_expertin_tip) TextView textExpertinTip;
		
		@Bind(R.id.my_feature) TextView myFeature;
		@Bind(R.id.text_seeking_tip) TextView textSeekingTip;
		@Bind(R.id.seeking) TextView seeking;
		@Bind(R.id.tv_duanwei) TextView tvPlayerLevel;
		@Bind(R.id.img_duanwei) ImageView ivPlayLevel;
		@Bind(R.id.comment) TextView comment;
		@Bind(R.id.btn_add_friend) Button btnAddFriend;
		@Bind(R.id.layout_user) LinearLayout userLayout;
		@Bind(R.id.button_progressbar) ProgressWheel mProgressBar;
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	public interface StrangerListOnClickListener {
		void onclickListItem(RecommendTeammateInfo mStrangerInfo);
	}

	/**
	 * Posts the add-friend call for one user. The success branch does nothing, and errors go to
	 * UIHelper. A failure or an error resets the row's added flag, so the user can try again.
	 */
	private Long applayAddFriend(RecommendTeammateInfo mRecommendTeammateInfo) {
		Map<String, String> params = new HashMap<String, String>();
        params.put("userIds", mRecommendTeammateInfo.getUserId());
        params.put("accessToken", UserDataHelper.getAccessToken());
        // The TypeReference keeps the generic Feed<String> type so that the response body is
        // parsed into that shape.
        CommonRequest<Feed<String>> request =  new CommonRequest<Feed<String>>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/friend/addTeamFriend", params, new TypeReference<Feed<String>>(){}.getType(), new Response.Listener<Feed<String>>() {

			@Override
			public void onStart() {}

			@Override
			public void onResponse(Feed<String> response) {
				// Nothing is needed on success, because the added flag was already set when the
				// button was clicked.
				if (response != null && response.success()) {
					
				} else {
					mRecommendTeammateInfo.setAdded(false);
					MainKaiheiTeammateAdapter.this.notifyDataSetChanged();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				UIHelper.onErrorResponse(error);
				mRecommendTeammateInfo.setAdded(false);
				MainKaiheiTeammateAdapter.this.notifyDataSetChanged();
			}
        });
        CommonDataLoader.getInstance(mContext).request(request);
        // The timestamp is taken after the request is handed to the loader. The click handler
        // subtracts its own start time from it.
        return System.currentTimeMillis();
	}
	
}
