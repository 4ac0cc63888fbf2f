/*
 * Feeds a ListView with AccurateFriendInfo rows, each showing avatar, nickname, server name, a
 * feature line, a rank label and an add-friend button that reflects the user's status. getView
 * reuses recycled rows through a ButterKnife-bound ViewHolder kept in the row's tag. It turns ids
 * from the data into display names through KaiheiApplication lookups and GameLevelEnum. Taps go to
 * the OnClickAddFriendListener given at construction; an add tap also marks the item as added and
 * redraws the list so the button shows the disabled background. update swaps in a new list and
 * redraws.
 */
package wang.kaihei.app.ui.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.domain.friend.AccurateFriendInfo;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

/**
 * 精确匹配用户Adapter
 */
public class AccurateFriendAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * Stored by reference as passed in; null is allowed and getCount and getItem treat it as an
     * empty list.
     */
    private List<AccurateFriendInfo> mDatas = null;
    /**
     * Receives both the row tap and the add tap, each with the user id.
     */
    private OnClickAddFriendListener mOnClickAddFriendListener = null;
    private LayoutInflater mInflater = null;

    public AccurateFriendAdapter(Context context, List<AccurateFriendInfo> list, OnClickAddFriendListener addFriendListener) {
        mContext = context;
        mDatas = list;
        mOnClickAddFriendListener = addFriendListener;
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<AccurateFriendInfo> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public AccurateFriendInfo getItem(int position) {
        // Returns null when no list is set, and getView then skips all binding; with a list, an
        // out-of-range position throws from List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever update supplies a different list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated and its ViewHolder stored as the tag; recycled rows read it
        // back, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.accurate_friend_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final AccurateFriendInfo accurateFriendInfo = getItem(position);
        if (accurateFriendInfo != null) {
            // A recycled row may still be loading or showing a previous user's avatar, so an empty
            // avatar cancels any pending load on this ImageView and clears its drawable.
            if (!TextUtils.isEmpty(accurateFriendInfo.getAvatar())) {
                String avatorUrl = ImageUtil.makeLargeAvatarImageUrl(accurateFriendInfo.getAvatar());
                ImageLoader.getInstance().displayImage(avatorUrl, viewHolder.imageAvator, ImageLoaderOptions.initOptions(-1, -1, false), null);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageAvator);
                viewHolder.imageAvator.setImageDrawable(null);
            }
            viewHolder.textNickName.setText(accurateFriendInfo.getNickname());
            // 游戏区服
            if (!TextUtils.isEmpty(accurateFriendInfo.getGameServerId())) {
                // The stored id is mapped to a display name; an empty id clears the text so a
                // recycled row does not keep an earlier server.
                viewHolder.textServerName.setText(KaiheiApplication.getInstance().getGameServerNameById(accurateFriendInfo.getGameServerId()));
            } else {
                viewHolder.textServerName.setText("");
            }
            // 特征
            StringBuilder featureBuilder = new StringBuilder();
            List<Integer> gameChannels  = accurateFriendInfo.getExpertIn();
            // Position names are joined with a trailing space each, and the mentality name is
            // appended only inside this branch. Example: two positions A and B plus a mentality M
            // give "A B M"; no positions give an empty line even when psychology is set.
            if (gameChannels != null && gameChannels.size() > 0) {
                for (int i=0; i<gameChannels.size(); i++) {
                    String gameChannelName = KaiheiApplication.getInstance().getGamePostionNameById(gameChannels.get(i));
                    featureBuilder.append(gameChannelName).append(" ");
                }
                if (!TextUtils.isEmpty(accurateFriendInfo.getPsychology())) {
                    featureBuilder.append(KaiheiApplication.getInstance().getGameMentalityNameById(accurateFriendInfo.getPsychology()));
                }
            }
            viewHolder.textFeature.setText(featureBuilder.toString());
            // 段位
            if (!TextUtils.isEmpty(accurateFriendInfo.getGameLevelId())) {
                GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(accurateFriendInfo.getGameLevelId());
                if (gameLevelEnum != null) {
                    viewHolder.textSpaPosition.setText(gameLevelEnum.getGameLevelName());
                } else {
                    // A level id that GameLevelEnum cannot match shows "无段位"; an empty level id
                    // clears the text.
                    viewHolder.textSpaPosition.setText("无段位");
                }
            } else {
                viewHolder.textSpaPosition.setText("");
            }
            // 添加按钮
            if (accurateFriendInfo.getStatus() == 0 || accurateFriendInfo.isAdded()) { // 已是好友 或 已经添加过
                viewHolder.textAddFriend.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_accurate_friend_add_disable));
                viewHolder.textAddFriend.setClickable(false);
            } else {
                viewHolder.textAddFriend.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_accurate_friend_add_enable));
                viewHolder.textAddFriend.setClickable(true);
            }

            // Listeners are reassigned on every bind and capture the final accurateFriendInfo, so
            // a recycled row always acts on the item it now shows.
            viewHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickAddFriendListener.onClickItem(accurateFriendInfo.getUserId());
                }
            });
            viewHolder.textAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marking the item and redrawing makes the next getView show the disabled
                    // background; the adapter never clears isAdded itself.
                    if (mOnClickAddFriendListener != null
                            && accurateFriendInfo.getStatus() != 0 && !accurateFriendInfo.isAdded()) {
                        mOnClickAddFriendListener.onClickAddFriend(accurateFriendInfo.getUserId());
                        accurateFriendInfo.setIsAdded(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Fields are filled by the generated ViewBinder when ButterKnife.bind runs in the constructor.
     */
    class ViewHolder {
        @Bind(R.id.layout_user)         LinearLayout layoutUser;
        @Bind(R.id.friend_avatar)       CircleImageView imageAvator;
        @Bind(R.id.image_sex)           ImageView imageSex;
        @Bind(R.id.text_nickname)       TextView textNickName;
        @Bind(R.id.text_feature)        TextView textFeature;
        @Bind(R.id.text_server_name)    TextView textServerName;
        @Bind(R.id.text_spa_position)   TextView textSpaPosition;
        @Bind(R.id.text_add_friend)     TextView textAddFriend;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks get the clicked user's id: onClickItem for a tap on the user block,
     * onClickAddFriend for an add tap that passes the status checks.
     */
    public interface OnClickAddFriendListener {
        void onClickItem(String fullUserId);
        void onClickAddFriend(String fullUserId);
    }
}
