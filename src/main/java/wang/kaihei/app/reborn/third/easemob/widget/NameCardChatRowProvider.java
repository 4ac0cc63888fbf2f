/*
 * Maps chat messages to custom row views and to the view-type numbers an adapter uses to recycle
 * them. getCustomChatRowType and getCustomChatRow test the same attributes in the same order: the
 * boolean "isJoinRoom" first, then "cellType" 100 for name cards, then the integer "style". The
 * type method turns that choice into a kind number and doubles it, once per direction.
 * getCustomChatRowTypeCount reports the top of that range, so a new style must be added to
 * CUSTOM_STYLES as well as to the switch.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * 自定义 chat row provider
 *
 */
public class NameCardChatRowProvider implements EaseCustomChatRowProvider {

    /**
     * These match what getCustomChatRowType gives name cards: kind 1 yields 1*2-1 = 1 when sent
     * and 1*2 = 2 when received.
     */
    public static final int TYPE_NAME_CARD_SENT = 1;
    public static final int TYPE_NAME_CARD_RECEIVE = 2;

    /**
     * Styles that have their own row in getCustomChatRow, in the order of their view types.
     */
    private static final int[] CUSTOM_STYLES = {1, 104, 201, 202, 403, 801, 902, 1001, 1002, 1003, 1101, 1102, 1200, 1300};

    private Context mContext;
    public NameCardChatRowProvider(Context context) {
        this.mContext = context;
    }

    /**
     * With 14 listed styles, the top kind is 17 (unlisted styles), so the types run from 1 to 34
     * and the count is (14 + 3) * 2 = 34.
     */
    @Override
    public int getCustomChatRowTypeCount() {
        // Number of custom types: a sent and a received type for every custom row kind.
        return (CUSTOM_STYLES.length + 3) * 2;
    }

    @Override
    public int getCustomChatRowType(EMMessage message) {

        // Name cards are marked by "cellType" 100. Other rows are chosen as in getCustomChatRow;
        // messages that get no custom row yield 0.
        int cellType = message.getIntAttribute("cellType", 0);
        // Kind 1 is a name card and kind 2 a join-room notice; kinds from 3 up are listed styles
        // by index, and one past the last index is any unlisted style.
        int kind = 0;
        if (message.getBooleanAttribute("isJoinRoom", false)) {
            kind = 2;
        } else if (cellType == 100) {
            kind = 1;
        } else {
            int style = message.getIntAttribute("style", -100);
            // Style 0 and the -100 default for a missing attribute get no kind, just as
            // getCustomChatRow builds no unsupported-style row for them.
            if (style != 0 && style != -100) {
                kind = CUSTOM_STYLES.length + 3;
                // The scan does not stop at a match. For example, style 201 sits at index 2,
                // giving kind 5.
                for (int i = 0; i < CUSTOM_STYLES.length; i++) {
                    if (CUSTOM_STYLES[i] == style) {
                        kind = i + 3;
                    }
                }
            }
        }

        if (kind == 0) {
            return 0;
        }
        // Sent messages take the odd number and received ones the even number, so kind 5 gives 9
        // or 10 and the two directions never share a type.
        if (message.direct() == EMMessage.Direct.SEND) {
            return kind * 2 - 1;
        }
        return kind * 2;
    }

    @Override
    public EaseChatRow getCustomChatRow(EMConversation conversation, EMMessage message, int position, BaseAdapter adapter) {
        // 进入房间的本地提示
        if (message.getBooleanAttribute("isJoinRoom", false)) {
            return new JoinRoomChatRow(mContext, message, position, adapter);
        }
        int cellType = message.getIntAttribute("cellType", 0);

        if (cellType == 100) {
            return new NameCardChatRow(mContext, message, position, adapter);
        }

        int style = message.getIntAttribute("style", -100);
        // Each known style constant from EaseConstant gets its own row class; some of these rows
        // also take the conversation.
        if (style != -100) {
            switch (style) {
                case EaseConstant.MESSAGE_ATTR_STYLE_ORDER:
                    return new OrderInfoChatRow(mContext,message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_KAIHEI:
                    return new KaiheiInfoChatRow(mContext, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_PRAISE:
                    return new PraiseInfoChatRow(mContext, conversation, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_THANKS:
                    return new PraiseThanksChatRow(mContext, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_EVALUATE:
                    return new EvaluateInfoChatRow(mContext, conversation, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_TIMELINE_PRAISE:
                    return new CharmInfoChatRow(mContext, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_FIRST_SPACHAT:
                    return new FirstSpaSingleChatRow(mContext, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_NEW_REDPACKET:
                    return new NewRedPacketChatRow(mContext, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_EXPIRE_REDPACKET:
                    return new ExpireRedPacketChatRow(mContext, conversation, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_RECEIVE_REDPACKET:
                    return new ReceiveRedPacketChatRow(mContext, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_GIRLGROUP_INVITE:
                    return new InviteGirlGroupChatRow(mContext, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_RECOMMEND_INVITE:
                    return new RecommendInviteChatRow(mContext, conversation, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_GROUP_ACTIVITY:
                    return new GroupActivtiyChatRow(mContext, conversation, message, position, adapter);
                case EaseConstant.MESSAGE_ATTR_STYLE_RECEIVE_GREET_MESSAGE:
                    return new GreetMessageChatRow(mContext, conversation, message, position, adapter);
            }
        }

        // 未知样式显示为不支持的消息
        if (style != 0 && style != -100) {
            // Any other non-zero style gets UnsupportStyleChatRow; this is the case that
            // getCustomChatRowType gives the last kind.
            return new UnsupportStyleChatRow(mContext, message, position, adapter);
        }

        // Reached when the switch found no match and the style is 0 or missing; no custom row is
        // built.
        return null;
    }

}
