package wang.kaihei.app.chat;

import wang.kaihei.app.ui.SingleChat;

/**
 * The one-to-one chat with the user in the extra "wang.kaihei.app.chat_to_user"; the screen itself
 * is SingleChat.
 */
public class SingleChatActivity extends SingleChat {
}
