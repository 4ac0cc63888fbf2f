/*
 * Binds conversation summaries to message_team_item rows. Each row shows the title, the last
 * message, an avatar loaded through KJBitmap from the medium-size URL built by ImageUtil, and an
 * unread badge.
 */
package wang.kaihei.app.adapter;

import android.view.View;
import android.widget.AbsListView;

import java.util.Collection;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.MessageChatItem;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.utils.ImageUtil;

public class MessageChatAdapter extends KJAdapter<MessageChatItem> {

    private final KJBitmap.Builder imageLoader = ImageApi.builder();
    private final KJBitmap kjb = new KJBitmap();

    public MessageChatAdapter(AbsListView view, Collection<MessageChatItem> mData) {
        super(view, mData, R.layout.message_team_item);
    }

    @Override
    public void convert(AdapterHolder helper, MessageChatItem item, boolean isScrolling) {

        // Team chats show the nickname followed by 的队伍, so "abc" becomes "abc的队伍"; other types
        // show the nickname alone.
        if (item.type.equals(MessageChatItem.Type.TeamChat)) {
            helper.setText(R.id.team_captain_name_tv, item.nickname + "的队伍");
        }else {
            helper.setText(R.id.team_captain_name_tv, item.nickname);
        }

        helper.setText(R.id.team_desc_tv, item.lastMessage);

        String captainAvatarUrl = ImageUtil.makeMediumAvatarImageUrl(item.avatar);
        imageLoader.view(helper.getView(R.id.team_captain_avatar_iv)).imageUrl(captainAvatarUrl).display(kjb);
        // The badge shows only for a positive count. INVISIBLE rather than GONE keeps its space,
        // so rows with and without unread messages line up.
        if (item.unreadCount > 0) {
            helper.setText(R.id.count_tv, String.valueOf(item.unreadCount));
            helper.getView(R.id.count_tv).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.count_tv).setVisibility(View.INVISIBLE);
        }
    }
}
