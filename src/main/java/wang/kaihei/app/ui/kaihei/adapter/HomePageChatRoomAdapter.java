/*
 * Binds each chat-room row on the home page: the creator's enlarged avatar, nickname, time since
 * creation and rank, and the room's game server name and icon looked up from metadata. Each row
 * has two click targets. The user info area opens that user's profile, and the join button opens a
 * group chat for the room. Both cast the adapter's context to an Activity, so the adapter must be
 * built with an Activity context.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.EaseConstant;
import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.domain.MetaDataBean;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.ui.kaihei.bean.HomePageChatRoomBean;
import wang.kaihei.app.ui.mine.OthersHomepageActivity;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class HomePageChatRoomAdapter extends CommonListViewAdapter<HomePageChatRoomBean.User> {

    public HomePageChatRoomAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void initItemData(ListViewHolder holder, final HomePageChatRoomBean.User datum, int itemViewType) {
        CircleImageView civ_user_avatar = (CircleImageView) holder.getView(R.id.civ_user_avatar);
        TextView tv_server_name = (TextView) holder.getView(R.id.tv_server_name);
        ImageView iv_server_icon = (ImageView) holder.getView(R.id.iv_server_icon);
        TextView tv_room_create_time = (TextView) holder.getView(R.id.tv_room_create_time);
        TextView tv_user_nick = (TextView) holder.getView(R.id.tv_user_nick);
        TextView tv_game_level = (TextView) holder.getView(R.id.tv_game_level);
        TextView btn_join_chat_room = (TextView) holder.getView(R.id.btn_join_chat_room);
        RelativeLayout rl_user_info = (RelativeLayout) holder.getView(R.id.rl_user_info);

        // The avatar URL is rewritten to its large variant before loading, as the server icon is
        // below.
        String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(datum.getAvatar());
        ImageLoaderUtils.getImageLoaderUtils().displayImage(largeAvatorUrl,
                civ_user_avatar, ImageLoaderUtils.getDisplayImageOptions());
        tv_user_nick.setText(datum.getNickname());
        // The label is the elapsed time that DateUtil computes from the room's createTime and the
        // current clock.
        tv_room_create_time.setText(DateUtil.getDiffMinutes(datum.getCreateTime() / 1000L, System.currentTimeMillis()));

        final GameLevelEnum gameLevel = GameLevelEnum.findByLevelId(datum.getLevel());
        tv_game_level.setText(gameLevel.getGameLevelName());
        // The first argument is the left drawable, so the rank icon sits to the left of its name.
        tv_game_level.setCompoundDrawablesWithIntrinsicBounds(gameLevel.getDrawableResId(), 0, 0, 0);

        // The server is looked up in metadata by the row's server id; its game name gets the
        // suffix 开黑 and its image becomes the icon.
        MetaDataBean.GameServerList server = MetadataUtil.getInstance().getServerById(datum.getServerId());
        tv_server_name.setText(server.getGameServerGame() + "开黑");
        String largeServerUrl = ImageUtil.makeLargeAvatarImageUrl(server.getUrl());
        ImageLoaderUtils.getImageLoaderUtils().displayImage(largeServerUrl,
                iv_server_icon, ImageLoaderUtils.getDisplayImageOptions());

        // The listener captures only the room id, which is all the chat screen is given.
        btn_join_chat_room.setOnClickListener(new OnIntoChatRoomClick(datum.getRoomId()));

        //跳转到用户详情页面
        rl_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this row's user's profile, passing the user's id under the userId key.
                IntentBuilder.create((Activity) mContext)
                        .extra("userId", datum.getId())
                        .startActivity(OthersHomepageActivity.class);
            }
        });

    }

    /**
     * Holds one room's id; a new instance is made on each bind, so a reused row joins the room it
     * currently shows.
     */
    class OnIntoChatRoomClick implements View.OnClickListener {
        private String roomId;

        public OnIntoChatRoomClick(String roomId) {
            this.roomId = roomId;
        }

        // 以房间 id 作为会话 id 打开聊天页
        @Override
        public void onClick(View v) {
            // The room id goes under the userId key with the group chat type, and the chat screen
            // starts for a result with request code 101.
            IntentBuilder.create((Activity) mContext)
                    .extra("userId", roomId)
                    .extra("chatType", EaseConstant.CHATTYPE_GROUP)
                    .startActivityForResult(ChatActivity.class, 101);
        }
    }

}
