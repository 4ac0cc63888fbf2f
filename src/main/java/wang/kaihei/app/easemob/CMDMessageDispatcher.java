/*
 * Turns incoming Easemob command messages into EventBus events. A single lazily created dispatcher
 * receives each message through dispatchMsg. That method only handles command bodies whose action
 * is "100", reads the integer "type" attribute, and posts a join, exit or kicked event carrying
 * attribute values. Join events about the logged-in user are dropped. Attribute read failures are
 * caught and printed, so a message whose attributes can't be read posts nothing.
 */
package wang.kaihei.app.easemob;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.event.UserExitChatRoomEvent;
import wang.kaihei.app.event.UserJoinChatRoomEvent;
import wang.kaihei.app.event.UserKickedChatRoomEvent;
import wang.kaihei.app.utils.EasyChatUtils;

/**
 * 环信透传消息分发器
 *
 */
public class CMDMessageDispatcher {

    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed instance.
     */
    private static volatile CMDMessageDispatcher mInstance = null;

    private CMDMessageDispatcher() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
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


    public void dispatchMsg(EMMessage message) {
        if (message == null)
            return;
        try {
            // Callers must pass command messages; any other body type makes this cast throw, and
            // the catch below handles only EaseMobException.
            CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
            EventBus eventBus = EventBus.getDefault();
            if ("100".equals(cmdMsgBody.action)) {
                // If the "type" attribute can't be read, the EaseMobException handler ends the
                // dispatch. An unknown type matches no case and posts nothing.
                int type = message.getIntAttribute("type");
                switch (type) {
                    case EasyChatUtils.Type.JOIN_ROOM://加入房间
                        UserJoinChatRoomEvent userJoinChatRoomEvent = new UserJoinChatRoomEvent();
                        userJoinChatRoomEvent.setUserId(message.getStringAttribute("userId"));
                        userJoinChatRoomEvent.setAvatar(message.getStringAttribute("avatar"));
                        userJoinChatRoomEvent.setRoomId(message.getStringAttribute("roomId"));

                        // Suppresses the user's own join broadcast; otherwise the chat fragment's
                        // join handler would append their avatar a second time.
                        if (!userJoinChatRoomEvent.getUserId().equals(UserDataHelper.getCurrentUserInfo().getUserId())) {
                            eventBus.post(userJoinChatRoomEvent);//非自己，才发该事件
                        }
                        break;
                    case EasyChatUtils.Type.REMOVE_ROOM://退出房间
                        UserExitChatRoomEvent userExitChatRoomEvent = new UserExitChatRoomEvent();
                        userExitChatRoomEvent.setRoomId(message.getStringAttribute("roomId"));
                        // The exit event carries only the room id, so subscribers reload
                        // membership rather than removing one specific user.
                        eventBus.post(userExitChatRoomEvent);
                        break;
                    case EasyChatUtils.Type.USER_CONFIRM_USER_REMOVE_ROOM://被踢出房间
                        UserKickedChatRoomEvent userKickedChatRoomEvent = new UserKickedChatRoomEvent();
                        userKickedChatRoomEvent.setRoomId(message.getStringAttribute("roomId"));

                        eventBus.post(userKickedChatRoomEvent);
                        break;
                }
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

    }


}
