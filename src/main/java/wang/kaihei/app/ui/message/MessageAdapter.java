package wang.kaihei.app.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.SingleChatActivity;
import wang.kaihei.app.chat.SparringChatActivity;
import wang.kaihei.app.chat.TeamChatActivity;
import wang.kaihei.app.chat.event.MessageChat;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.service.MessageDataUtil;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.ui.friend.AccurateFriendActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.helper.friendHelper.FriendHelperActivity;
import wang.kaihei.app.ui.helper.kaiheiHelper.KaiheiHelperActivity;
import wang.kaihei.app.ui.helper.orderHelper.OrderHelperActivity;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.utils.log.LogUtils;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class MessageAdapter extends BaseAdapter {
    private static final String TAG = "MessageAdapter";


    private LayoutInflater mLayoutInflater;
    private List<MessageChat> mChatItems;
    private Context mContext;


    public MessageAdapter(Context context, List<MessageChat> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mChatItems = data;
        mContext = context;
    }

    public void update(List<MessageChat> data){
        mChatItems = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mChatItems != null ? mChatItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mChatItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.message_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MessageChat chatItem = mChatItems.get(position);
        Log.i("debugTag","position: " + position +", chatItem: "+chatItem.toString());
        //未读消息数提示
        if (chatItem.unreadCount == 0) {
            viewHolder.mMessageCount.setVisibility(View.GONE);
        } else {
            viewHolder.mMessageCount.setVisibility(View.VISIBLE);
            if (chatItem.unreadCount > 99) {
                viewHolder.mMessageCount.setText("99+");
            } else {
                viewHolder.mMessageCount.setText(chatItem.unreadCount + "");
            }
        }

        //显示用户头像
        if (TextUtils.isEmpty(chatItem.avatar)) {
            viewHolder.mAvatar.setImageResource(R.drawable.default_head);
        } else {
            ImageLoader.getInstance().displayImage(chatItem.avatar, viewHolder.mAvatar);
        }

        // 显示用户名称
        viewHolder.mMessageTitle.setText(chatItem.converTitle);

        //显示时间
        if(chatItem.timestamp !=null ){
            Date messageDate = new Date(chatItem.timestamp);
            viewHolder.mMessageTime.setText(DateUtil.formatDate5(messageDate));
        }
        // 显示消息内容
        viewHolder.mMessageSubTitle.setText(chatItem.converSubTitle);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageChat clickChatItem = mChatItems.get(position);
                if (clickChatItem != null) {
                    MessageContent messageContent = clickChatItem.messageContent;
                    int gototype = -100;
                    if (!TextUtils.isEmpty(messageContent.gotoType)) {
                        try {
                            gototype = Integer.valueOf(messageContent.gotoType).intValue();
                        } catch (Exception e) {

                        }
                    }
                    // 3 4 5 的 gotoType 跳转到订单助手
                    if (gototype == 3 || gototype == 4 || gototype == 5) {
                        Intent intent = new Intent(mContext, OrderHelperActivity.class);
                        mContext.startActivity(intent);
                    } else if (gototype == 7) {
                        Intent intent = new Intent(mContext, KaiheiHelperActivity.class);
                        mContext.startActivity(intent);
                        mChatItems.get(position).unreadCount = 0;
                        MessageDataUtil.saveSP(MessageDataUtil.getMessageDataKey(), JSON.toJSONString(mChatItems));

                    } else if (gototype == 8) {
                        Intent intent = new Intent(mContext, FriendHelperActivity.class);
                        mContext.startActivity(intent);
                        mChatItems.get(position).unreadCount = 0;
                        MessageDataUtil.saveSP(MessageDataUtil.getMessageDataKey(), JSON.toJSONString(mChatItems));

                    } else if (gototype == 9) {
                        // 不做跳转
                    } else if (gototype == 10) {
                        Intent intent = new Intent(mContext, AccurateFriendActivity.class);
                        mContext.startActivity(intent);
                        mChatItems.get(position).unreadCount = 0;
                        MessageDataUtil.saveSP(MessageDataUtil.getMessageDataKey(), JSON.toJSONString(mChatItems));

                    } else if ("privateChat".equals(clickChatItem.type)) {
                        //如果是私聊,点击之后,跳转私聊
                        Intent i = new Intent(mContext, SingleChatActivity.class);
                        User user = new User();
                        user.setNickName(clickChatItem.messageContent.nickName);
                        user.setAvatar(clickChatItem.messageContent.avatar);
                        user.setId(clickChatItem.teamOrUserId);
                        i.putExtra("wang.kaihei.app.chat_to_user", user);
                        mContext.startActivity(i);
                        LogUtils.e(TAG, JSON.toJSONString(clickChatItem));
                        LogUtils.e("private 私聊");
                        mChatItems.get(position).unreadCount = 0;
                        MessageDataUtil.saveSP(MessageDataUtil.getMessageDataKey(), JSON.toJSONString(mChatItems));
                    } else if ("sparringChat".equals(clickChatItem.type)) {
                        Intent intent = new Intent(mContext, SparringChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("spa_order_id", clickChatItem.teamOrUserId);
                        intent.putExtras(bundle);
                        LogUtils.e(TAG, JSON.toJSONString(clickChatItem));
                        mChatItems.get(position).unreadCount = 0;
                        MessageDataUtil.saveSP(MessageDataUtil.getMessageDataKey(), JSON.toJSONString(mChatItems));
                        mContext.startActivity(intent);
                        LogUtils.e("Sparring聊天 逻辑 不知道");
                    } else if ("teamChat".equals(clickChatItem.type)) {
                        //如果是团聊,点击之后,跳转团聊
                        String teamId = clickChatItem.teamOrUserId;
                        if (!TextUtils.isEmpty(teamId)) {
                            Intent i = new Intent(mContext, TeamChatActivity.class);
                            Bundle data = new Bundle();
                            data.putString("teamId", teamId);
                            data.putString("teamName",clickChatItem.converTitle);
                            data.putString("converId",clickChatItem.convId);
                            i.putExtras(data);
                            LogUtils.e(TAG, JSON.toJSONString(clickChatItem));
                            mChatItems.get(position).unreadCount = 0;
                            MessageDataUtil.saveSP(MessageDataUtil.getMessageDataKey(), JSON.toJSONString(mChatItems));
                            LogUtils.e("Team聊天");
                            mContext.startActivity(i);
                        }
                    } else if ("systemChat".equals(clickChatItem.type)) {
                        //系统消息,点击之后,跳转私聊页
                        LogUtils.e("系统消息 逻辑哪里去");
                        Intent i = new Intent(mContext, SingleChatActivity.class);
                        User user = new User();
                        user.setNickName(clickChatItem.messageContent.nickName);
                        user.setId(clickChatItem.messageContent.sendUid);
                        i.putExtra("wang.kaihei.app.chat_to_user", user);
                        mContext.startActivity(i);
                        LogUtils.e(TAG, JSON.toJSONString(clickChatItem));
                        LogUtils.e("sys 私聊");
                        mChatItems.get(position).unreadCount = 0;
                        MessageDataUtil.saveSP(MessageDataUtil.getMessageDataKey(), JSON.toJSONString(mChatItems));
                    }

                    EventBus.getDefault().post(new UpdateUnreadEvent());
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UIHelper.okCancelDialog(mContext, "确定删除这条消息吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageChat clickChatItem = mChatItems.get(position);
                        if (clickChatItem != null) {
                            mChatItems.remove(position);
                            notifyDataSetChanged();
                            //删除数据 根据convId 删除本地消息列表
                            MessageDataUtil.deleteMessageByConvId(clickChatItem.convId);
                        }
                    }
                });
                return false;
            }
        });
        return convertView;
    }


    public class ViewHolder {

        @Bind(R.id.message_title_tv)
        TextView mMessageTitle;

        @Bind(R.id.message_subtitle_tv)
        TextView mMessageSubTitle;

        @Bind(R.id.message_count_tv)
        TextView mMessageCount;

        @Bind(R.id.message_time_tv)
        TextView mMessageTime;
        @Bind(R.id.message_avatar_iv)
        CircleImageView mAvatar;  //头像

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
