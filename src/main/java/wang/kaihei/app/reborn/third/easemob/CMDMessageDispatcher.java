/*
 * Turns incoming command messages into app events or into locally stored text messages. One shared
 * instance takes each message in dispatchMsg and reads the command action and the integer "type"
 * attribute. For action "100" it posts a room event on the default EventBus. For action "99" it
 * builds a received text message, saves it through the chat manager and posts refresh events. Any
 * other action is ignored, and a HyphenateException from an attribute read ends the dispatch with
 * only a printed stack trace.
 */
package wang.kaihei.app.reborn.third.easemob;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import wang.kaihei.app.event.ReceiveCmdMessageEvent;
import wang.kaihei.app.event.RefreshConversationEvent;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.event.UserExitChatRoomEvent;
import wang.kaihei.app.event.UserJoinChatRoomEvent;
import wang.kaihei.app.event.UserKickedChatRoomEvent;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.third.easemob.util.ReceiveRedPackageUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.utils.EasyChatUtils;
import wang.kaihei.app.utils.JsonUtil;

public class CMDMessageDispatcher {

    /**
     * Marked volatile so that the double-checked lock in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile CMDMessageDispatcher mInstance = null;

    private CMDMessageDispatcher() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static CMDMessageDispatcher getInstance() {
        if (mInstance == null) {
            synchronized (CMDMessageDispatcher.class) {
                if (mInstance == null) {
                    mInstance = new CMDMessageDispatcher();
                }
            }
        }
        return mInstance;
    }

    /**
     * Expects a message whose body is an EMCmdMessageBody, since the body is cast without a check.
     * A null message returns at once.
     */
    public void dispatchMsg(EMMessage message) {
        if (message == null) {
            return;
        }
        try {
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            LogUtil.log("dispatchMsg(), message: " + message.toString());
            EventBus eventBus = EventBus.getDefault();
            String action = cmdMsgBody.action();
            if ("100".equals(action)) {
                int type = message.getIntAttribute("type", -1);
                LogUtil.log("dispatchMsg(), message type: " + type);
                switch (type) {
                    case EasyChatUtils.Type.JOIN_ROOM:
                        UserJoinChatRoomEvent userJoinChatRoomEvent = new UserJoinChatRoomEvent();
                        // These reads have no default, so a missing attribute throws
                        // HyphenateException and the event is never posted.
                        userJoinChatRoomEvent.setUserId(message.getStringAttribute("userId"));
                        userJoinChatRoomEvent.setAvatar(message.getStringAttribute("avatar"));
                        userJoinChatRoomEvent.setRoomId(message.getStringAttribute("roomId"));
                        // 如果没有昵称 显示有人进入房间
                        userJoinChatRoomEvent.setNickName(message.getStringAttribute("nickName", "有人"));
                        // The current user's own join is not posted, so only other users' arrivals
                        // reach listeners.
                        if (!userJoinChatRoomEvent.getUserId().equals(KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
                            eventBus.post(userJoinChatRoomEvent);
                        }
                        break;
                    case EasyChatUtils.Type.REMOVE_ROOM:
                        // Exit and kicked events carry only the room id.
                        UserExitChatRoomEvent userExitChatRoomEvent = new UserExitChatRoomEvent();
                        userExitChatRoomEvent.setRoomId(message.getStringAttribute("roomId"));
                        eventBus.post(userExitChatRoomEvent);
                        break;
                    case EasyChatUtils.Type.USER_CONFIRM_USER_REMOVE_ROOM:
                        UserKickedChatRoomEvent userKickedChatRoomEvent = new UserKickedChatRoomEvent();
                        userKickedChatRoomEvent.setRoomId(message.getStringAttribute("roomId"));
                        eventBus.post(userKickedChatRoomEvent);
                        break;
                    default:
                        break;
                }
            } else if ("99".equals(action)) {
                // In this branch a missing type reads as -1 and, like any value other than 1,
                // takes the default path.
                int type = message.getIntAttribute("type", -1);
                LogUtil.log("dispatchMsg(), message type: " + type);
                // The key here is "roomid" in lower case, unlike "roomId" in the action "100"
                // branch, and it reads null when absent.
                String roomid = message.getStringAttribute("roomid", null);
                switch (type) {
                    case 1:
                        // Case 1 does nothing at all unless roomid is non-empty, a user model
                        // exists and "remark" is non-empty.
                        if (!TextUtils.isEmpty(roomid)) {
                            UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
                            if (userInfoDataModel != null) {
                                String remarkJson = message.getStringAttribute("remark", null);
                                if (!TextUtils.isEmpty(remarkJson)) {
                                    String avatar = message.getStringAttribute("avatar", null);
                                    // The four names and ids are taken from fields of the "remark"
                                    // JSON string, not from message attributes.
                                    String reciveName = JsonUtil.getJsonValue(remarkJson, "reciveName");
                                    String reciveUserId = JsonUtil.getJsonValue(remarkJson, "reciveUserId");
                                    String sendName = JsonUtil.getJsonValue(remarkJson, "sendName");
                                    String sendUserId = JsonUtil.getJsonValue(remarkJson, "sendUserId");
                                    String displayTitle = ReceiveRedPackageUtil.getRecieveDisplayText(message, userInfoDataModel);
                                    // The message is created as received and is only stored
                                    // locally; it is never sent.
                                    EMMessage emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                                    // In group chat the text is filed under the room, shown as
                                    // coming from the receiving user. Otherwise roomid becomes the
                                    // sender and the current user the receiver, so the
                                    // conversation is keyed by roomid.
                                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {//聊天室中的用户
                                        emMessage.setFrom(reciveUserId);
                                        emMessage.setTo(roomid);
                                    } else {
                                        emMessage.setFrom(roomid);
                                        emMessage.setTo(userInfoDataModel.userId);
                                        // The nickname names the other party. If the current user
                                        // "u1" is also sendUserId "u1", the receiver's name is
                                        // shown; otherwise the sender's name and avatar are shown.
                                        if (userInfoDataModel.userId.equals(sendUserId)) {
                                            emMessage.setAttribute("nickName", reciveName);
                                        } else {
                                            emMessage.setAttribute("nickName", sendName);
                                            emMessage.setAttribute("avatar", avatar);
                                        }
                                    }
                                    // A random UUID gives each stored copy its own id, so repeated
                                    // commands add separate messages.
                                    emMessage.setMsgId(UUID.randomUUID().toString());
                                    EMTextMessageBody txtBody = new EMTextMessageBody(displayTitle);
                                    emMessage.addBody(txtBody);
                                    emMessage.setStatus(EMMessage.Status.SUCCESS);
                                    emMessage.setChatType(message.getChatType());
                                    // Defaults of 1003 for style and 1 for gotoType apply when the
                                    // command lacks them. The remark read below has no default but
                                    // cannot throw here, because remark was already found
                                    // non-empty.
                                    emMessage.setAttribute("style", message.getIntAttribute("style", 1003));
                                    emMessage.setAttribute("gotoType", message.getIntAttribute("gotoType", 1));
                                    emMessage.setAttribute("remark", message.getStringAttribute("remark"));
                                    // Saving and updating happen before the event is posted, so
                                    // listeners that reload the room can already find the message.
                                    EMClient.getInstance().chatManager().saveMessage(emMessage);
                                    EMClient.getInstance().chatManager().updateMessage(emMessage);
                                    ReceiveCmdMessageEvent receiveCmdMessageEvent = new ReceiveCmdMessageEvent();
                                    receiveCmdMessageEvent.roomid = roomid;
                                    eventBus.post(receiveCmdMessageEvent);
                                }
                            }
                        }
                        break;
                    default:
                        message.getIntAttribute("style", 0);
                        EMMessage emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                        // Sender and receiver are copied from the command unchanged, and the text
                        // comes from "msg", or is empty when absent.
                        emMessage.setFrom(message.getFrom());
                        emMessage.setTo(message.getTo());
                        emMessage.setMsgId(UUID.randomUUID().toString());
                        String displayTitle = message.getStringAttribute("msg", "");
                        EMTextMessageBody txtBody = new EMTextMessageBody(displayTitle);
                        emMessage.addBody(txtBody);
                        emMessage.setStatus(EMMessage.Status.SUCCESS);
                        emMessage.setChatType(message.getChatType());
                        // Every copy has a default, so missing attributes never throw here. Note
                        // that gotoType is copied as a string in this path, whereas case 1 stores
                        // it as an int.
                        emMessage.setAttribute("avatar", message.getStringAttribute("avatar", null));
                        emMessage.setAttribute("nickName", message.getStringAttribute("nickName", null));
                        emMessage.setAttribute("sendUid", message.getStringAttribute("sendUid", null));
                        emMessage.setAttribute("userLevel", message.getStringAttribute("userLevel", null));
                        emMessage.setAttribute("gotoType", message.getStringAttribute("gotoType", null));
                        emMessage.setAttribute("style", message.getIntAttribute("style", 0));
                        emMessage.setAttribute("gotoInfo", message.getStringAttribute("gotoInfo", null));
                        emMessage.setAttribute("remark", message.getStringAttribute("remark", null));
                        emMessage.setAttribute("pageInfo", message.getStringAttribute("pageInfo", null));
                        EMClient.getInstance().chatManager().saveMessage(emMessage);

                        EMClient.getInstance().chatManager().updateMessage(emMessage);
                        // After the save, conversations are reloaded from storage. The room event
                        // is posted only when roomid is non-empty, while the refresh and unread
                        // events are always posted.
                        EMClient.getInstance().chatManager().loadAllConversations();
                        if (!TextUtils.isEmpty(roomid)) {
                            ReceiveCmdMessageEvent receiveCmdMessageEvent = new ReceiveCmdMessageEvent();
                            receiveCmdMessageEvent.roomid = roomid;
                            eventBus.post(receiveCmdMessageEvent);
                        }
                        eventBus.post(new RefreshConversationEvent());
                        eventBus.post(new UpdateUnreadEvent());
                        break;
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
