/*
 * Runs one conversation screen. onActivityCreated reads the arguments into fields, initView wires
 * the views and input callbacks, and setUpView sets the title, opens the conversation (marking it
 * read and clearing the notification) and starts the message list. Every send path, whether text,
 * voice, big expression, camera or gallery, ends in sendMessage, which stamps the sender profile
 * and helper attributes, sends, and refreshes the list. Incoming messages are listened for only
 * between onResume and onStop. isMessageListInited gates each list refresh, because sends, send
 * callbacks and resumes can come before the list is set up.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import wang.kaihei.app.R;

/**
 * The chat screen: title bar, the conversation's message list and the input menu. Arguments:
 * userId (the partner or group id), chatType (1 single, 2 group, 3 chat room), nickName, fromPage,
 * isPeiwanRoom, isGirlsGroup, palanceId. Typed text, voice, pictures, videos and files are sent to
 * the chat client and shown in the list; messages that arrive for this conversation are shown and
 * marked read. A subclass customises it through EaseChatFragmentHelper.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {

    /** Hooks of a chat screen subclass; each has a do-nothing default. */
    public interface EaseChatFragmentHelper {
        /** Adds app attributes to a message before it is sent. */
        default void onSetMessageAttributes(EMMessage message) {
        }

        /**
         * Reached through toGroupDetails, and only when a helper is set.
         */
        default void onEnterToChatDetails() {
        }

        /**
         * Gets the user name of the avatar that was tapped in the message list.
         */
        default void onAvatarClick(String username) {
        }

        default void onAvatarLongClick(String username) {
        }

        /** Returns true when the tap was handled. */
        default boolean onMessageBubbleClick(EMMessage message) {
            // The result is passed back to the message list as the onBubbleClick return value.
            return false;
        }

        default void onMessageBubbleLongClick(EMMessage message) {
        }

        /** Returns true when the item was handled. */
        default boolean onExtendMenuItemClick(int itemId, View view) {
            return false;
        }

        default EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            // Read once, in onMessageListInit; a null provider is passed straight to
            // messageList.init.
            return null;
        }

        /**
         * With a helper set, this hook takes over the title's right button completely, and the
         * girls' group, user page and group details branches are skipped.
         */
        default void onTitleRightClick() {
        }

        /** Whether the storage and camera permissions needed for pictures are granted. */
        default Boolean hasSystemPermission() {
            // A null result counts as not granted, because the caller checks it with
            // Boolean.TRUE.equals.
            return true;
        }
    }

    /**
     * Request codes that onActivityResult matches to pick the camera or the gallery path.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    /**
     * Item ids registered with the input menu. A subclass adding its own extend items needs other
     * ids, or else a tap that its helper leaves unhandled opens the camera or the gallery.
     */
    protected static final int ITEM_TAKE_PICTURE = 1;
    protected static final int ITEM_PICTURE = 2;

    /**
     * Never null after onActivityCreated, which falls back to an empty bundle.
     */
    protected Bundle fragmentArgs;
    protected int chatType;
    /**
     * Partner or group id: the conversation id and the recipient of every message created here.
     */
    protected String toChatUsername;
    protected String nickName;
    protected int fromPage;
    protected boolean isPeiwanRoom;
    protected boolean isGirlsGroup;
    protected String palaceId;

    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EaseVoiceRecorderView voiceRecorderView;
    protected EMConversation conversation;
    protected ClipboardManager clipboard;
    /**
     * Last long-pressed message, set before the helper's onMessageBubbleLongClick runs so the
     * helper can read it.
     */
    protected EMMessage contextMenuMessage;
    /**
     * Becomes true only at the end of onMessageListInit; every refresh of messageList checks it
     * first.
     */
    protected boolean isMessageListInited;
    /**
     * Null means default behaviour everywhere: no custom rows, no extra attributes, and the
     * built-in title and menu actions.
     */
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;
    /**
     * The most recent camera picture saved to disk by onActivityResult.
     */
    protected File cameraFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The reads below then get their defaults on a missing bundle: single chat, fromPage 0,
        // both flags false, strings null.
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        nickName = fragmentArgs.getString(EaseConstant.EXTRA_USER_NICKNAME);
        fromPage = fragmentArgs.getInt(EaseConstant.FROME_PAGE, 0);
        isPeiwanRoom = fragmentArgs.getBoolean(EaseConstant.EXTRA_IS_PEIWAN_ROOM, false);
        isGirlsGroup = fragmentArgs.getBoolean(EaseConstant.EXTRA_IS_GIRLS_GROUP_ROOM, false);
        palaceId = fragmentArgs.getString(EaseConstant.EXTRA_PALANCE_ID);
        super.onActivityCreated(savedInstanceState);
        // initView has to run first, because setUpView uses titleBar and messageList, which
        // initView finds.
        initView();
        setUpView();
    }

    protected void initView() {
        // getView is set here because onCreateView has already returned the inflated layout.
        View root = getView();
        titleBar = (EaseTitleBar) root.findViewById(R.id.title_bar);
        messageList = (EaseChatMessageList) root.findViewById(R.id.message_list);
        inputMenu = (EaseChatInputMenu) root.findViewById(R.id.input_menu);
        voiceRecorderView = (EaseVoiceRecorderView) root.findViewById(R.id.voice_recorder);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Must exist before registerExtendMenuItem, which hands it to the input menu; in the other
        // order the items would be registered with a null listener.
        extendMenuItemClickListener = new MyItemClickListener();
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder decides whether the touch is consumed; the callback fires once
                // recording finishes, with the file path and the length.
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
            }
        });
    }

    protected void setUpView() {
        // An empty nickname shows the id instead; for groups the title may be replaced by the
        // group name in onChatRoomViewCreation.
        titleBar.setTitle(!TextUtils.isEmpty(nickName) ? nickName : toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            onConversationInit();
            onMessageListInit();
        } else {
            // Opening a group or room clears its pending mention mark before the view is built.
            EaseAtMessageHelper.get().removeAtMeGroup(toChatUsername);
            onChatRoomViewCreation();
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Priority: helper first, then girls' group, then the single chat user page, then
                // group details.
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onTitleRightClick();
                } else if (isGirlsGroup) {
                    intoGirlsGroupPage(toChatUsername);
                } else if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                    intoOtherUserPage(toChatUsername);
                } else {
                    toGroupDetails();
                }
            }
        });
    }

    /** Extend items every chat has: take a picture and pick one. */
    protected void registerExtendMenuItem() {
        inputMenu.registerExtendMenuItem("拍照", R.drawable.ease_chat_takepic_icon, ITEM_TAKE_PICTURE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("相册", R.drawable.ease_chat_image_icon, ITEM_PICTURE, extendMenuItemClickListener);
    }

    /** Group and chat room chats: shows the group name, then the conversation. */
    protected void onChatRoomViewCreation() {
        // Looks only in the client's local group data; a null result keeps the title from the
        // arguments.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        if (group != null) {
            titleBar.setTitle(group.getGroupName());
        }
        onConversationInit();
        onMessageListInit();
    }

    protected void onConversationInit() {
        // The true argument asks the client to create the conversation if it does not exist yet;
        // the null check still guards the mark-read call.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        // Runs even if the conversation is null; it zeroes the notifier's count and removes the
        // system notification.
        EaseUI.getInstance().getNotifier().reset();
    }

    protected void onMessageListInit() {
        // The helper's row provider is read only here, so a helper set after onActivityCreated
        // gets no custom rows.
        messageList.init(toChatUsername, chatType,
                chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                // Stored even when no helper is set.
                contextMenuMessage = message;
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }

            @Override
            public void onResendClick(EMMessage message) {
                // Resetting to CREATE lets sendMessage send the message again as new. Its nickname
                // attribute is already present, so the original profile attributes are kept, not
                // replaced.
                message.setStatus(EMMessage.Status.CREATE);
                sendMessage(message);
            }
        });
        isMessageListInited = true;
    }

    /**
     * Hooks other than the row provider are looked up at each event, so setting them later still
     * takes effect.
     */
    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    /** Older name of setChatFragmentListener. */
    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        setChatFragmentListener(helper);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMessageListInited) {
            // Shows messages that arrived while the listener was off, since onStop removes it.
            messageList.refresh();
        }
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean mine = false;
        for (EMMessage message : messages) {
            // A single chat's conversation id is the sender, while a group or room uses the
            // recipient: a group message from a to group g1 maps to g1.
            String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (TextUtils.equals(id, toChatUsername)) {
                mine = true;
                if (conversation != null) {
                    // Only messages of this conversation are marked read; messages for other chats
                    // in the batch stay unread.
                    conversation.markMessageAsRead(message.getMsgId());
                }
            }
        }
        // One refresh per batch, and only if at least one message belonged to this chat.
        if (mine && isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    /** Back key and title back: closes the input's panel first, then the screen. */
    public void onBackPressed() {
        // A null inputMenu, before initView, closes the screen at once; when the menu's
        // onBackPressed returns false, the screen stays open.
        if (inputMenu == null || inputMenu.onBackPressed()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /** Single chat title tap without a helper; a subclass opens the user's page. */
    protected void intoOtherUserPage(String userId) {
    }

    /** Girls' group title tap; a subclass opens the group page. */
    protected void intoGirlsGroupPage(String userId) {
    }

    protected void toGroupDetails() {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onEnterToChatDetails();
        }
    }

    // ---- sending ----

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendBigExpressionMessage(String name, String identityCode) {
        // The text body is the bracketed name, so the name smile gives [smile], and because the
        // type is TXT, getMessageDigest shows that text.
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", toChatUsername);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
        // The expression id attribute is added only when there is a code.
        if (identityCode != null) {
            message.setAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, identityCode);
        }
        sendMessage(message);
    }

    protected void sendVoiceMessage(String filePath, int length) {
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        // false asks the client not to send the original full-size image.
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    protected void sendFileByUri(Uri uri) {
        String path = pathOf(uri);
        // A missing path or file shows a toast and sends nothing.
        if (path == null || !new File(path).exists()) {
            Toast.makeText(getActivity(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        sendMessage(EMMessage.createFileSendMessage(path, toChatUsername));
    }

    protected void sendPicByUri(Uri uri) {
        String path = pathOf(uri);
        if (path == null || !new File(path).exists()) {
            Toast.makeText(getActivity(), "找不到图片", Toast.LENGTH_SHORT).show();
            return;
        }
        sendImageMessage(path);
    }

    private String pathOf(Uri uri) {
        // file URIs carry the path directly; any other URI is looked up through its DATA column in
        // the content resolver.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The first row's value can itself be null, which the callers treat like a missing
                // file.
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            // The finally block closes the cursor on every path, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Adds the sender's profile and the helper's attributes, sends, and refreshes the list. */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        // Falls back to the client's context when the fragment is no longer attached to an
        // Activity.
        Context context = getActivity() != null ? getActivity() : EMClient.getInstance().getContext();
        // The profile is stamped only when no nickname attribute exists yet, so a resent message
        // keeps its first values.
        if (message.getStringAttribute(EaseConstant.EM_USERINFO_NICKNAME, null) == null) {
            message.setAttribute(EaseConstant.EM_USERINFO_NICKNAME, EaseUserUtils.getUserNickName(context));
            message.setAttribute(EaseConstant.EM_USERINFO_AVATOR, EaseUserUtils.getUserAvator(context));
            message.setAttribute(EaseConstant.EM_USERINFO_LEVEL, EaseUserUtils.getUserLevel(context));
        }
        // Runs after the profile stamp, so attributes the helper sets with the same keys win.
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // A single chat keeps the Chat type the create call gave; group and room types are set
        // after the helper runs, so they override any type it chose.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // Both success and error refresh the list so the row shows its final status; progress is
        // ignored.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshList();
            }

            @Override
            public void onError(int code, String error) {
                refreshList();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Refreshes at once to show the message as pending; the callback refreshes again when it
        // settles.
        refreshList();
    }

    private void refreshList() {
        // isAdded stops a late callback from touching the list after the fragment has left its
        // Activity.
        if (isMessageListInited && isAdded()) {
            messageList.refreshSelectLast();
        }
    }

    // ---- pictures ----

    protected void selectPicFromCamera() {
        // No output file is given, so the camera returns only a small Bitmap in the data extra,
        // which onActivityResult saves.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
    }

    protected void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no data, is ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Only a Bitmap in the data extra is handled; other camera results do nothing.
        if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // The millisecond timestamp in the name keeps each capture in its own file under the
            // image path.
            cameraFile = new File(PathUtil.getInstance().getImagePath(), "camera" + System.currentTimeMillis() + ".jpg");
            try {
                // The stream is closed before sending, so the JPEG at quality 90 is complete on
                // disk when the path is used.
                try (FileOutputStream out = new FileOutputStream(cameraFile)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                sendImageMessage(cameraFile.getAbsolutePath());
            } catch (Exception e) {
                // Any failure while writing or sending shows a toast, and nothing is sent.
                Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_LOCAL && data.getData() != null) {
            sendPicByUri(data.getData());
        }
    }

    private class MyItemClickListener implements EaseChatInputMenu.EaseChatExtendMenuItemClickListener {
        @Override
        public void onClick(int itemId, View view) {
            // The helper sees each tap first, and a true result stops the default handling.
            if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                return;
            }
            if (itemId == ITEM_TAKE_PICTURE || itemId == ITEM_PICTURE) {
                // The permission check applies only to the two picture items, and with no helper
                // it is skipped.
                if (chatFragmentHelper != null && !Boolean.TRUE.equals(chatFragmentHelper.hasSystemPermission())) {
                    return;
                }
                if (itemId == ITEM_TAKE_PICTURE) {
                    selectPicFromCamera();
                } else {
                    selectPicFromLocal();
                }
            }
        }
    }
}
