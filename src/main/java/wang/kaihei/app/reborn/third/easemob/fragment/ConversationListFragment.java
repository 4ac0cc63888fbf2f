/*
 * Shows the user's conversations in a view tree built in code: a ListView over a FrameLayout with
 * an empty-state text. refresh runs on each resume and each time the fragment is shown again. It
 * reloads the conversations from the chat SDK, keeps only those with a last message, sorts them
 * latest first and notifies the adapter. Each row is built by Holder and filled through nameOf and
 * avatarOf. A tap builds an intent with the conversation id, chat type and display name.
 */
package wang.kaihei.app.reborn.third.easemob.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.ui.order.OrderHelperActivity;

/**
 * The user's chat conversations, latest first: avatar, name, last message, time and unread count.
 * A tap opens the conversation (the order helper opens its own screen).
 */
public class ConversationListFragment extends Fragment {

    /**
     * Fixed display names for system accounts. nameOf checks them only for non-group
     * conversations, and before any cached profile.
     */
    private static final Map<String, String> SYSTEM_NAMES = new HashMap<>();

    static {
        SYSTEM_NAMES.put(EaseConstant.CHAT_USERID_KAIHEI, "开黑消息");
        SYSTEM_NAMES.put(EaseConstant.CHAT_USERID_YUEDAN, "约单提醒");
        SYSTEM_NAMES.put(EaseConstant.CHAT_USERID_DUIYOU, "队友消息");
        SYSTEM_NAMES.put(EaseConstant.CHAT_ADD_FRIEND, "加好友提醒");
        SYSTEM_NAMES.put(EaseConstant.CHAT_OPERATIONS_ASSISTANT, "运营助手");
        SYSTEM_NAMES.put(EaseConstant.CHAT_RECOMMEND_USER, "用户推荐");
        SYSTEM_NAMES.put(EaseConstant.CHAT_ORDER_HELPER, "订单小助手");
        SYSTEM_NAMES.put(EaseConstant.CHAT_REFUND_HELPER, "退款小助手");
        SYSTEM_NAMES.put(EaseConstant.CHAT_USERID_CUSTOMER_SERVICE, "开黑小蜜");
    }

    /**
     * Shared by the adapter and the click listener, whose positions index straight into it. It
     * changes only in refresh, which ends with notifyDataSetChanged.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so the clicked position matches the index into
                // conversations.
                open(conversations.get(position));
            }
        });
        emptyView = new TextView(getActivity());
        emptyView.setText("暂无消息");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(emptyView);
        // With the adapter count at 0 (for example when nobody is logged in), the ListView hides
        // itself and shows the empty text.
        listView.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means returning from a chat shows current last messages and
        // unread counts.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload; being hidden does nothing.
        if (!hidden) {
            refresh();
        }
    }

    /** Reloads the conversations that have messages, latest message first. */
    public void refresh() {
        conversations.clear();
        // When not logged in, the list stays empty, but the sort and notify below still run, so
        // old rows disappear.
        if (EMClient.getInstance().isLoggedInBefore()) {
            for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
                // Conversations without a last message are skipped. This is why the comparator and
                // getView can call getLastMessage().getMsgTime() without a null check.
                if (c.getLastMessage() != null) {
                    conversations.add(c);
                }
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // b is compared before a, which sorts descending. With times 2000 and 1000, the
                // conversation at 2000 comes first.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void open(EMConversation conversation) {
        String id = conversation.conversationId();
        // Only the order helper id opens OrderHelperActivity. Every other conversation opens
        // ChatActivity.
        Intent intent = new Intent(getActivity(), EaseConstant.CHAT_ORDER_HELPER.equals(id)
                ? OrderHelperActivity.class : ChatActivity.class);
        intent.putExtra(EaseConstant.EXTRA_USER_ID, id);
        // Group conversations are split into chatroom or group by type. Anything that is not a
        // group is a single chat.
        intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, conversation.isGroup()
                ? (conversation.getType() == EMConversation.EMConversationType.ChatRoom
                ? EaseConstant.CHATTYPE_CHATROOM : EaseConstant.CHATTYPE_GROUP) : EaseConstant.CHATTYPE_SINGLE);
        intent.putExtra(EaseConstant.EXTRA_USER_NICKNAME, nameOf(conversation));
        startActivity(intent);
    }

    /**
     * Resolves the name in order: group name (or the id if the group is not known locally), system
     * name, cached nickname, nickname on the latest message from others, and finally the id. For
     * example, a single chat with no cached profile and no incoming message shows its id.
     */
    private String nameOf(EMConversation conversation) {
        String id = conversation.conversationId();
        if (conversation.isGroup()) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            return group != null ? group.getGroupName() : id;
        }
        if (SYSTEM_NAMES.containsKey(id)) {
            return SYSTEM_NAMES.get(id);
        }
        ChatUserInfo info = ChatUserInfoUtil.getChatUserInfoById(getActivity(), id);
        if (info != null && !TextUtils.isEmpty(info.getNickname())) {
            return info.getNickname();
        }
        EMMessage last = conversation.getLatestMessageFromOthers();
        String nick = last != null ? last.getStringAttribute(EaseConstant.EM_USERINFO_NICKNAME, null) : null;
        return TextUtils.isEmpty(nick) ? id : nick;
    }

    /**
     * Uses the cached avatar first, then the avatar attribute of the latest message from others.
     * The result may be null when neither exists.
     */
    private String avatarOf(EMConversation conversation) {
        ChatUserInfo info = ChatUserInfoUtil.getChatUserInfoById(getActivity(), conversation.conversationId());
        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
            return info.getAvatar();
        }
        EMMessage last = conversation.getLatestMessageFromOthers();
        return last != null ? last.getStringAttribute(EaseConstant.EM_USERINFO_AVATOR, null) : null;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row brings its Holder through the tag, so the row views are built only
            // when convertView is null.
            Holder holder = convertView != null ? (Holder) convertView.getTag() : new Holder();
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            holder.name.setText(nameOf(conversation));
            holder.message.setText(EaseCommonUtils.getMessageDigest(last, getActivity()));
            holder.time.setText(EaseCommonUtils.displayDateAndTime(new Date(last.getMsgTime())));
            int unread = conversation.getUnreadMsgCount();
            // Counts above 99 show "99+", so 150 shows "99+". A count of 0 hides the badge.
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            EaseUserUtils.setUserAvatar(getActivity(), avatarOf(conversation), holder.avatar);
            return holder.root;
        }
    }

    private class Holder {
        final LinearLayout root;
        final EaseImageView avatar;
        final TextView name;
        final TextView message;
        final TextView time;
        final TextView unread;

        Holder() {
            // 10 dp is the base padding, and the avatar is a square five times that. At density
            // 3.0, that is 30 px padding and a 150 px avatar.
            int pad = (int) (getResources().getDisplayMetrics().density * 10);
            root = new LinearLayout(getActivity());
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            avatar = new EaseImageView(getActivity());
            avatar.setShapeType(1);
            root.addView(avatar, new LinearLayout.LayoutParams(pad * 5, pad * 5));
            LinearLayout texts = new LinearLayout(getActivity());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            name = new TextView(getActivity());
            name.setTextColor(Color.BLACK);
            message = new TextView(getActivity());
            message.setSingleLine(true);
            texts.addView(name);
            texts.addView(message);
            // Zero width with weight 1 makes the text column take all the width left between the
            // avatar and the time column.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout side = new LinearLayout(getActivity());
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            time = new TextView(getActivity());
            time.setTextSize(12);
            unread = new TextView(getActivity());
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(pad / 2, 0, pad / 2, 0);
            side.addView(time);
            side.addView(unread);
            root.addView(side);
            // The holder is stored on its root view, so getView can recover it from convertView.
            root.setTag(this);
        }
    }
}
