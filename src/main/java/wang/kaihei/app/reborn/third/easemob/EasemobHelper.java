/*
 * Singleton that links the app to the chat SDK. init starts the client once through EaseUI,
 * creates the model, registers the message and connection listeners, and then runs the login
 * check. An incoming chat batch is parsed for @ mentions; each message's sender is cached and the
 * notifier is told, and then two events are posted once per batch. Command messages go one by one
 * to CMDMessageDispatcher. Group and contact listeners are added separately, and only once, by
 * registerGroupAndContactListener. Until init succeeds, model and appContext stay null, and the
 * code that uses them either skips that work or falls back to notifying.
 */
package wang.kaihei.app.reborn.third.easemob;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import wang.kaihei.app.event.RefreshConversationEvent;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.third.easemob.util.EasemobLoginUtil;
import wang.kaihei.app.reborn.util.LogUtil;

/**
 * Glue between the app and the chat client: starts it, logs the saved user in with the user's chat
 * id (the user id), listens for connection, message, group and contact changes and hands them on:
 * command messages to CMDMessageDispatcher, chat messages to the notifier, the sender cache and the
 * screens (RefreshConversationEvent, UpdateUnreadEvent).
 */
public class EasemobHelper {
    /**
     * The instance is created lazily under the class lock in getInstance.
     */
    private static EasemobHelper instance;

    /**
     * This context comes from EaseUI after a successful init. It is null before that, and while it
     * is null cacheSender returns without caching anything.
     */
    private Context appContext;
    /**
     * The model is null until init succeeds. The message listener treats a null model as
     * "notifications on".
     */
    private EasemobModel model;
    private final UserProfileManager userProfileManager = new UserProfileManager();
    /**
     * This flag is set only after both listeners are in place, and it stops a second call from
     * adding another group listener.
     */
    private boolean groupAndContactListenerRegistered;

    /**
     * The listener objects are created together with the helper, so init registers these exact
     * instances.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            EaseAtMessageHelper.get().parseMessages(messages);
            for (EMMessage message : messages) {
                cacheSender(message);
                // The notifier fires for each message when there is no model, or when the model's
                // notification setting is on. The sender is cached either way.
                if (model == null || model.getSettingMsgNotification()) {
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                }
            }
            // Both events are posted once per batch, not once per message, and whether or not
            // notifications are enabled.
            EventBus.getDefault().post(new RefreshConversationEvent());
            EventBus.getDefault().post(new UpdateUnreadEvent());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                CMDMessageDispatcher.getInstance().dispatchMsg(message);
            }
        }
    };

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            LogUtil.log("EasemobHelper, connected as " + EMClient.getInstance().getCurrentUser());
        }

        @Override
        public void onDisconnected(int error) {
            // Only a login on another device or a removed user triggers userConflict. Every other
            // disconnect code is ignored here.
            if (error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.USER_REMOVED) {
                KaiheiApplication.getInstance().userConflict();
            }
        }
    };

    private EasemobHelper() {
    }

    public static synchronized EasemobHelper getInstance() {
        if (instance == null) {
            instance = new EasemobHelper();
        }
        return instance;
    }

    /** Starts the chat client once, registers the listeners and logs the saved user in. */
    public synchronized void init(Context context) {
        // Options: invitations are not accepted automatically, message acknowledgements are
        // required, and auto-login is on.
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setAutoLogin(true);
        // When EaseUI.init returns false, nothing below runs. That means no model, no listeners
        // and no login check.
        if (!EaseUI.getInstance().init(context, options)) {
            return;
        }
        appContext = EaseUI.getInstance().getContext();
        model = new EasemobModel(appContext);
        // The listeners are added after the model exists, so the first received message already
        // sees the model.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
        // The login check runs last, after the connection listener is registered, so onConnected
        // can log the resulting connection.
        EasemobLoginUtil.checkLoginStatus();
    }

    public EasemobModel getModel() {
        return model;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /** Remembers the nickname and shows it in pushes of the chat client. */
    public void setCurrentUserName(String userName) {
        // The nickname is saved in the model only after init has created it. The SDK nickname
        // update below runs in every case.
        if (model != null) {
            model.setCurrentUserName(userName);
        }
        EMClient.getInstance().updateCurrentUserNick(userName);
    }

    public synchronized void registerGroupAndContactListener() {
        // Calling this again returns early. Without the flag, a second addGroupChangeListener
        // would register a second group listener.
        if (groupAndContactListenerRegistered) {
            return;
        }
        EMClient.getInstance().groupManager().addGroupChangeListener(new EMGroupChangeListener() {
            @Override
            public void onUserRemoved(String groupId, String groupName) {
                // Removal from a group deletes that group's conversation and its stored messages,
                // then tells the screens to refresh.
                EMClient.getInstance().chatManager().deleteConversation(groupId, true);
                EventBus.getDefault().post(new RefreshConversationEvent());
            }

            @Override
            public void onGroupDestroyed(String groupId, String groupName) {
                EMClient.getInstance().chatManager().deleteConversation(groupId, true);
                EventBus.getDefault().post(new RefreshConversationEvent());
            }
        });
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactAdded(String username) {
                // A new contact is saved only when the model exists. Before init it is dropped.
                if (model != null) {
                    model.saveContact(new EaseUser(username));
                }
            }

            @Override
            public void onContactDeleted(String username) {
                EMClient.getInstance().chatManager().deleteConversation(username, true);
                EventBus.getDefault().post(new RefreshConversationEvent());
            }
        });
        groupAndContactListenerRegistered = true;
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // The notifier is reset before logout starts, whether or not the logout later succeeds.
        EaseUI.getInstance().getNotifier().reset();
        // The caller's callback may be null. Each outcome is forwarded only when a callback was
        // given.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /** Keeps the nickname, avatar and level a single-chat message carries for the lists. */
    private void cacheSender(EMMessage message) {
        String nick = message.getStringAttribute(EaseConstant.EM_USERINFO_NICKNAME, null);
        // Group and chatroom messages, messages without a nickname attribute, and any message
        // before init are not cached. Avatar and level may still be null for a message that
        // passes.
        if (appContext == null || message.getChatType() != EMMessage.ChatType.Chat || TextUtils.isEmpty(nick)) {
            return;
        }
        ChatUserInfo info = new ChatUserInfo();
        info.setUserId(message.getFrom());
        info.setNickname(nick);
        info.setAvatar(message.getStringAttribute(EaseConstant.EM_USERINFO_AVATOR, null));
        info.setLevel(message.getStringAttribute(EaseConstant.EM_USERINFO_LEVEL, null));
        ChatUserInfoUtil.addChatUserInfo(appContext, info);
    }

    /** Loads the signed-in user's profile into the caches the chat screens read. */
    public static class UserProfileManager {
        /**
         * Delegates to UserInfoUtil.getMyUserInfo and returns nothing to the caller.
         */
        public void asyncGetCurrentUserInfo() {
            UserInfoUtil.getMyUserInfo();
        }
    }
}
