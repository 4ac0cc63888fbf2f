/*
 * Shows one instant-messaging conversation as a list with an input keyboard: it loads history,
 * sends text and image messages, and takes in pushed messages. setConversation stores the
 * conversation, clears the adapter and asks for the latest ten messages. Pull-to-refresh asks for
 * twenty more, anchored at the adapter's first message. Outgoing messages are saved through
 * MessageDataUtil, sent, then handed to the adapter with a sent or failed status. Images go
 * through compression, an upload-token POST and an upload, and the returned URL becomes the
 * message. PushMessageEvent arrives over EventBus, which is registered in initWidget and
 * unregistered in onDestroyView.
 */
package wang.kaihei.app.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.utils.FileUtils;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.R;
import wang.kaihei.app.chat.adapter.ChatAdapter;
import wang.kaihei.app.chat.bean.Emojicon;
import wang.kaihei.app.chat.bean.Faceicon;
import wang.kaihei.app.chat.bean.ImageIcon;
import wang.kaihei.app.chat.emoji.DisplayRules;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.event.PushMessageEvent;
import wang.kaihei.app.chat.event.ToolBoxEvent;
import wang.kaihei.app.chat.service.MessageDataUtil;
import wang.kaihei.app.chat.widget.ChatKeyboard;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.NotificationUtils;
import wang.kaihei.app.utils.SystemTool;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.utils.log.LogUtils;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class ChatFragment extends BaseFragment {

    private static final String TAG = ChatFragment.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult by showSelectPics and takePicture.
     * onActivityResult matches them again to tell the picker's result from the camera's.
     */
    private static final int REQUEST_IMAGE = 200;
    private static final int REQUEST_CAMERA = 201;

    /**
     * Request code checked in onRequestPermissionsResult. When every requested permission comes
     * back granted, the image picker opens.
     */
    private static final int REQ_LOAD_IMAGE_PERMISSIONS = 1;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.chat_list)
    ListView mListView;
    /**
     * Created in listViewPreference during initWidget, so it is null until the widgets are set up.
     * setConversation and addNewMessage check for that.
     */
    private ChatAdapter mAdapter;
    @Bind(R.id.new_message_hint_tv)
    TextView mTvNewMessageHint;
    @Bind(R.id.chat_msg_input_box)
    ChatKeyboard box;
    @Bind(R.id.team_past_due_tv)
    TextView mTvPastDueHint;
    /**
     * 外部传入
     */
    protected Activity outsideAty;
    protected KaiheiApplication app;
    /**
     * Assigned only in setConversation, and only with a non-null value. The send paths and
     * getDataFromSave check it for null first.
     */
    protected AVIMConversation imConversation;
    /**
     * Set by refresh before its query. The query callback that runs next clears it and stops the
     * swipe spinner.
     */
    private boolean isRefresh;
    // 聊天输入已被禁用，onResume 时据此隐藏输入框并显示提示
    private boolean disableChatInput = false;
    /**
     * Photo file created by takePicture and given to the camera as its output. onActivityResult
     * uploads it on success or deletes it when the capture is cancelled.
     */
    private File mTmpFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // inflaterView inflates the layout against outsideAty, so the activity and application are
        // captured here before super.onCreate runs.
        outsideAty = getActivity();
        app = (KaiheiApplication) getActivity().getApplication();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return View.inflate(outsideAty, R.layout.frag_chat, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Order matters here: listViewPreference creates mAdapter before initMessageInputToolBox
        // installs listeners that read it. The EventBus registration below is undone in
        // onDestroyView.
        listViewPreference();
        initMessageInputToolBox();

        EventBus.getDefault().register(this);
        // The fragment itself is the click listener. widgetClick handles this id by jumping to the
        // last message.
        mTvNewMessageHint.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.new_message_hint_tv:
                // Passing the count selects index count - 1, the last row. With 12 messages that
                // is index 11, and the hint hides because the position equals the count.
                scrollToSelection(mAdapter.getCount());
                break;
            default:
                break;
        }
    }

    /**
     * 初始化底部消息输入工具盒
     */
    private void initMessageInputToolBox() {
        // Each show/hide callback posts a ToolBoxEvent with its own code from 1 to 8, odd for show
        // and even for hide. The codes run in the order emoji, record, function, keyboard.
        box.setOnToolBoxListener(new ChatKeyboard.OnToolBoxListener() {
            @Override
            public void onShowEmoji() {
                EventBus.getDefault().post(new ToolBoxEvent(1));
            }

            @Override
            public void onHideEmoji() {
                EventBus.getDefault().post(new ToolBoxEvent(2));
            }

            @Override
            public void onShowRecord() {
                EventBus.getDefault().post(new ToolBoxEvent(3));
            }

            @Override
            public void onHideRecord() {
                EventBus.getDefault().post(new ToolBoxEvent(4));
            }

            @Override
            public void onShowFunction() {
                EventBus.getDefault().post(new ToolBoxEvent(5));
            }

            @Override
            public void onHideFunction() {
                EventBus.getDefault().post(new ToolBoxEvent(6));
            }

            @Override
            public void onShowKeyboard() {
                // When the keyboard opens, the list first jumps to the last message so the newest
                // row stays in view.
                scrollToSelection(mAdapter.getCount());
                EventBus.getDefault().post(new ToolBoxEvent(7));
            }

            @Override
            public void onHideKeyboard() {
                EventBus.getDefault().post(new ToolBoxEvent(8));
            }
        });
        box.setOnOperationListener(new OnOperationListener() {
            @Override
            public void record(String path) {
                ToastUtil.showMessage("大神，语音消息功能还在开发中...");
            }

            @Override
            public void selectedImage() {
                selectPics();
            }


            @Override
            public void selectedVideo() {
                ToastUtil.showMessage("大神，短视频功能还在开发中...");
            }

            @Override
            public void selectedFile() {
                // The file option opens the camera rather than a file chooser. The photo comes
                // back through REQUEST_CAMERA.
                takePicture();
            }

            @Override
            public void send(String content) {
                // 构造消息体
                MessageContent messageContent = new MessageContent();
                // Style -1 marks a text message here. sendImageMessage uses -2 for images, and
                // onEvent filters pushed messages on other style values.
                messageContent.style = -1;
                messageContent.msg = content;
                LogUtils.e(TAG, "send messgae =" + content);
                UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
                messageContent.sendUid = userInfo.getUserId();
                messageContent.nickName = userInfo.getNickName();
                messageContent.avatar = userInfo.getAvatar();

                final AVIMMessage messageText = new AVIMMessage();
                // The content is the whole MessageContent serialized to JSON. onEvent parses
                // pushed content back into the same class.
                messageText.setContent(JSON.toJSONString(messageContent));
                messageText.setFrom(UserDataHelper.getCurrentUserInfo().getUserId());
                if (imConversation == null) {
                    Log.e(TAG, "conversation is null");
                } else {
                    // 发送前先保存消息
                    MessageDataUtil.saveMessage(messageText, imConversation);
                    imConversation.sendMessage(messageText, new AVIMConversationCallback() {

                        @Override
                        public void done(AVIMException e) {
                            if (e == null) {
                                messageText.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
                            } else {
                                Log.d(TAG, "sendMessage(), done, AVIMException: " + e.toString() + "e.getMessage: " + e.getMessage());
                                ToastUtil.showMessage("消息发送失败");
                                messageText.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
                            }
                            // The adapter receives the message only inside the callback, once the
                            // outcome is known and the status is set. A failed send is still
                            // added, marked as failed.
                            mAdapter.addMessage(messageText);
                            scrollToSelection(mAdapter.getCount());
                        }
                    });
                }
            }

            @Override
            public void selectedFace(Faceicon content) {
                ToastUtil.showMessage("大神，大图片表情功能还在开发中...");
            }

            @Override
            public void selectedEmoji(Emojicon emoji) {
                // Only ImageIcon emoji are inserted. The icon's text value is appended with an
                // ImageSpan covering its full length, so the field shows the image while the text
                // keeps the value.
                if (emoji instanceof ImageIcon) {
                    ImageIcon emojIcon = (ImageIcon) emoji;
                    SpannableString ss = new SpannableString(emojIcon.getValue());
                    ImageSpan span = new ImageSpan(box.getContext(), emojIcon.getResourceId());
                    ss.setSpan(span, 0, emojIcon.getValue().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    box.getEditTextBox().append(ss);
                }
            }

            @Override
            public void selectedBackSpace(Emojicon back) {
                DisplayRules.backspace(box.getEditTextBox());
            }
        });
        List<String> faceData = new ArrayList<>();
        box.setFaceData(faceData);
        // 聊天页面的事件处理
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Move and scroll actions are ignored, so dragging the list does not close the
                // input. Any other action, such as down or up, hides the panels and the keyboard.
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_SCROLL) {
                } else {
                    box.hideLayout();
                    box.hideKeyboard(outsideAty);
                    // If the last row was already visible, the list jumps to the bottom again so
                    // it stays pinned at the newest message.
                    if (mListView.getLastVisiblePosition() == mAdapter.getCount() - 1) {
                        scrollToSelection(mAdapter.getCount());
                    }
                }
                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // keep working.
                return false;
            }
        });
    }


    /**
     * ListView初始化偏好设置
     */
    private void listViewPreference() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        mListView.setOverscrollFooter(null);//去除底层阴影
        mListView.setOverscrollHeader(null);
        mListView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Transparent dividers of view_margin_medium height serve as spacing between message rows.
        mListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.view_margin_medium));
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The new-message hint clears only when scrolling stops with the last row visible.
                // For example, with 8 messages the last visible position must be 7.
                if (scrollState == SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() == mAdapter.getCount() - 1) {
                    // 已经滚动到底部
                    mTvNewMessageHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mAdapter = new ChatAdapter(getActivity());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imConversation != null) {
            // The conversation id is tagged through NotificationUtils while the fragment is
            // resumed. onPause removes the same tag, so the pair brackets the visible period.
            NotificationUtils.addTag(imConversation.getConversationId());
        }
        // disableChatInput may run before the views are bound. Each resume therefore reapplies the
        // hidden input and the visible past-due hint.
        if (disableChatInput) {
            box.setVisibility(View.GONE);
            mTvPastDueHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (imConversation != null) {
            NotificationUtils.removeTag(imConversation.getConversationId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initWidget, so pushed events stop reaching a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    public void disableChatInput() {
        disableChatInput = true;
        // The views are changed only if they are already bound. Otherwise only the flag is set,
        // and onResume applies it.
        if (box != null && mTvPastDueHint != null) {
            box.setVisibility(View.GONE);
            mTvPastDueHint.setVisibility(View.VISIBLE);
        }
    }

    public void setConversation(final AVIMConversation conversation) {
        if (conversation != null) {
            this.imConversation = conversation;
            if (mAdapter != null) {
                // Messages held for a previous conversation are dropped before the new one loads.
                // A null conversation is only logged, and the current one stays.
                mAdapter.cleanMessage();
            }
            fetchMessages();
            NotificationUtils.addTag(conversation.getConversationId());
        } else {
            Log.e(TAG, "conversation is null!!");
        }
    }

    /**
     * 拉取消息
     */
    private void fetchMessages() {
        // With no network nothing is queried: the user sees the network error tip and the loading
        // view is hidden.
        if (!SystemTool.checkNet(KaiheiApplication.getInstance().getApplicationContext())) {
            ToastUtil.showMessage(R.string.net_work_error_tip);
            hideLoadingView();
        } else {
            getDataFromSave();
        }
    }

    /**
     * 从网络（leancloud）获取数据
     */
    private void getDataFromSave() {
        if (imConversation != null) {
            Log.d(TAG, "getDataFromSave(), imConversation != null, imConversationId: " + imConversation.getConversationId() + ", imConversation.queryMessages");
            // Asks the conversation for its latest 10 messages. The result is handled on the
            // callback below.
            imConversation.queryMessages(10, new AVIMMessagesQueryCallback() {
                @Override
                public void done(List<AVIMMessage> msgs, AVIMException e) {

                    if (msgs != null) {
                        Log.d(TAG, "AVIMMessagesQueryCallback, done(), msgs: " + msgs.toString() + ", e: " + e);
                    }

                    if (e == null) {
                        if (msgs != null && msgs.size() > 0) {
                            List<AVIMMessage> MessageList = new ArrayList<AVIMMessage>();
                            for (AVIMMessage message : msgs) {
                                // Only messages with non-empty content that lacks the text
                                // _lcattrs are kept. If none survive, only the spinner is stopped.
                                if (!TextUtils.isEmpty(message.getContent()) && !message.getContent().contains("_lcattrs"))
                                    MessageList.add(message);
                            }
                            if (MessageList.isEmpty()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                // nTime is the first fetched timestamp and cTime is the adapter's
                                // first message timestamp, or 0 when the adapter is empty. When
                                // cTime <= nTime (always true for an empty adapter), the batch
                                // goes to addMessage and the list jumps to the bottom. Otherwise
                                // it goes to refresh, and the selection lands on index size - 1.
                                long nTime = MessageList.get(0).getTimestamp();
                                long cTime;
                                if (mAdapter.getFirstMessage() == null) {
                                    cTime = 0;
                                } else {
                                    cTime = mAdapter.getFirstMessage().getTimestamp();
                                }
                                if (cTime <= nTime) {
                                    mAdapter.addMessage(MessageList);
                                    scrollToSelection(mAdapter.getCount());
                                } else {
                                    mAdapter.refresh(MessageList);
                                    scrollToSelection(MessageList.size());
                                }
                            }
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        e.printStackTrace();
                        Log.d(TAG, e.getMessage());
                        ToastUtil.showMessage("获取会话失败");
                    }

                    // This runs after the success, empty and error branches alike, so the
                    // pull-to-refresh spinner and the loading view are cleared whatever the
                    // outcome.
                    if (isRefresh) {
                        isRefresh = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    hideLoadingView();
                }
            });
        }
    }

    /**
     * 下拉刷新，获取消息
     */
    private void refresh() {
        // Offline, the spinner stops and the loading view is hidden without any query.
        if (!SystemTool.checkNet(KaiheiApplication.getInstance().getApplicationContext())) {
            ToastUtil.showMessage(R.string.net_work_error_tip);
            mSwipeRefreshLayout.setRefreshing(false);
            hideLoadingView();
        } else {
            // The flag is set before querying so that the callback knows to stop the spinner.
            isRefresh = true;
            if (mAdapter != null) {
                AVIMMessage message = mAdapter.getFirstMessage();
                if (message != null) {
                    // Queries up to 20 messages anchored at the id and timestamp of the adapter's
                    // first message. Unlike getDataFromSave, the results are not filtered by
                    // content.
                    imConversation.queryMessages(message.getMessageId(), message.getTimestamp()
                            , 20, new AVIMMessagesQueryCallback() {
                        @Override
                        public void done(List<AVIMMessage> msgs, AVIMException e) {

                            if (msgs != null) {
                                Log.d(TAG, "AVIMMessagesQueryCallback, done(), msgs: " + msgs.toString() + ", e: " + e);
                            }

                            if (e == null) {
                                if (msgs != null && msgs.size() > 0) {
                                    // Uses the same timestamp rule as getDataFromSave. If the
                                    // first returned message is not older than the adapter's first
                                    // one, the batch is added and the list scrolls to the end.
                                    // Otherwise it goes to refresh, and the selection lands on
                                    // index msgs.size() - 1.
                                    long nTime = msgs.get(0).getTimestamp();
                                    long cTime;
                                    if (mAdapter.getFirstMessage() == null) {
                                        cTime = 0;
                                    } else {
                                        cTime = mAdapter.getFirstMessage().getTimestamp();
                                    }
                                    if (cTime <= nTime) {
                                        mAdapter.addMessage(msgs);
                                        scrollToSelection(mAdapter.getCount());
                                    } else {
                                        mAdapter.refresh(msgs);
                                        scrollToSelection(msgs.size());
                                    }
                                } else {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            } else {
                                e.printStackTrace();
                                Log.d(TAG, e.getMessage());
                                ToastUtil.showMessage("获取会话失败");
                            }

                            if (isRefresh) {
                                isRefresh = false;
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            hideLoadingView();
                        }
                    });
                } else {
                    // With no first message there is nothing to page from, so the spinner stops
                    // and the flag is cleared at once.
                    mSwipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }
        }
    }

    //<editor-fold desc="消息的推送 ">
    public void onEvent(PushMessageEvent event) {
        // Any exception while parsing or handling is caught below and only logged, and the pushed
        // message is dropped. That includes a non-numeric gotoType, which makes Integer.valueOf
        // throw.
        try {
            String currentUserId = UserDataHelper.getCurrentUserInfo().getUserId();
            MessageContent messageContent = JSON.parseObject(event.getMessage().getContent(), MessageContent.class);
            LogUtils.e(TAG, "onEvent, content: " + messageContent.toString());
            if (messageContent.style == 0) {
                // style 0 的消息不在这里显示
                return;
            }
            // gototype stays -1 when gotoType is empty, so only the style values decide whether
            // such a message is filtered.
            int gototype = -1;
            if (!TextUtils.isEmpty(messageContent.gotoType)) {
                gototype = Integer.valueOf(messageContent.gotoType);
            }
            if (gototype == 3 || gototype == 4 || gototype == 5 || messageContent.style == 100 || messageContent.style == 9) {
                // 这些类型的消息不在这个界面显示
                return;
            }
            AVIMConversation conversation = event.getConversation();
            if (gototype == 2) {
                String gotoInfoJsonStr = messageContent.gotoInfo;
                // gotoInfo is parsed as a JSON object and only its userId key is read. An empty
                // gotoInfo, or one without userId, falls through to normal handling.
                if (!TextUtils.isEmpty(gotoInfoJsonStr)) {
                    JSONObject jsonObject = JSON.parseObject(gotoInfoJsonStr);
                    if (jsonObject != null && jsonObject.containsKey("userId")) {
                        String userId = jsonObject.getString("userId");
                        if (currentUserId.equals(userId)) {
                            //消息针对当前用户：不保存也不显示，同时清除该会话的本地消息
                            MessageDataUtil.deleteMessageByConvId(conversation.getConversationId());
                            return;
                        }
                    }
                }
            }
            if (imConversation != null && event != null) {
                // Every push that passes the filters is saved, even one for a conversation other
                // than the one on screen. Only a matching conversation id adds it to the list.
                MessageDataUtil.saveMessage(event.getMessage(), event.getConversation());

                if ("privateChat".equals(imConversation.getAttribute("converSationType"))
                        && imConversation.getConversationId().equals(event.getConversation().getConversationId())) {
                    AVIMMessage avIMMsg = event.getMessage();
                    mAdapter.addMessage(avIMMsg);
                    // This is checked after addMessage, so count - 2 is the index that was last
                    // before this message. With 5 rows and the last visible at 4, the new count is
                    // 6 and 6 - 2 = 4, so the list follows. Otherwise the new-message hint
                    // appears.
                    if (mListView.getLastVisiblePosition() == mAdapter.getCount() - 2) {
                        scrollToSelection(mAdapter.getCount());
                    } else {
                        mTvNewMessageHint.setVisibility(View.VISIBLE);
                    }
                } else if (imConversation.getConversationId().equals(event.getConversation().getConversationId())) {
                    mAdapter.addMessage(event.getMessage());
                    if (mListView.getLastVisiblePosition() == mAdapter.getCount() - 2) {
                        scrollToSelection(mAdapter.getCount());
                    } else {
                        mTvNewMessageHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d(TAG, "neither private chat nor team chat message.");
                }
            }

        } catch (Exception e) {
            if (e != null) LogUtils.e(TAG, "onEvent, catch exception: " + e.toString());
        }
    }

    //</editor-fold>


    /**
     * 回弹出消息列表 position 位置
     *
     * @param position
     */
    private void scrollToSelection(int position) {
        // The position is treated as a one-based count, so scrollToSelection(10) selects
        // zero-based index 9. The hint hides only when the position equals the adapter count, that
        // is, when jumping to the very end.
        mListView.setSelection(position - 1);
        if (position == mAdapter.getCount()) {
            mTvNewMessageHint.setVisibility(View.GONE);
        }
    }

    /**
     * 添加新消息
     */
    public void addNewMessage(AVIMMessage msg) {
        if (mAdapter != null) {
            //用户查看历史消息的情况下，应该提示用户有新消息
            boolean shouldScrollToBottom;
            // The bottom check runs before adding, so count - 1 is the current last index. onEvent
            // checks after adding and uses count - 2 for the same row.
            if (mListView.getLastVisiblePosition() == mAdapter.getCount() - 1) {
                shouldScrollToBottom = true;
            } else {
                shouldScrollToBottom = false;
            }
            mAdapter.addMessage(msg);
            if (shouldScrollToBottom) {
                scrollToSelection(mAdapter.getCount());
            } else {
                mTvNewMessageHint.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Only the first returned path is sent, which matches the picker's max_select_count of
            // 1. A missing or empty list sends nothing.
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path != null && path.size() > 0) {
                String url = path.get(0);
                sendImagetoQiNiu(url);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful capture uploads the temp file. Any other result deletes it if it
                // was created.
                if (mTmpFile != null) sendImagetoQiNiu(mTmpFile.getAbsolutePath());
            } else {
                if (mTmpFile != null && mTmpFile.exists()) {
                    mTmpFile.delete();
                }
            }
        }
    }

    /***********************
     * 选取图片文件并发送
     *****************************************/
    private void selectPics() {
        showSelectPics();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Every result must be granted. An empty array, which Android delivers when the request is
        // interrupted, leaves things unchanged.
        if (requestCode == REQ_LOAD_IMAGE_PERMISSIONS && grantResults.length > 0) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                showSelectPics();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void showSelectPics() {
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", false);
        // max select image amount
        intent.putExtra("max_select_count", 1);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // The chosen path comes back in onActivityResult under REQUEST_IMAGE, in the select_result
        // extra.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 从七牛获取上传凭证
     *
     * @param picturePaths
     */
    private void getQiniuUpToken(final List<String> picturePaths) {
        // The POST names the bucket to upload into. The token comes back in the data field of the
        // Feed response.
        final Map<String, String> params = new HashMap<>();
        params.put("bucketName", "user-khw");
        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken", params,
                new TypeReference<Feed<QiniuTokenModel>>() {
                }.getType(), new Response.Listener<Feed<QiniuTokenModel>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed<QiniuTokenModel> response) {
                if (response != null) {
                    QiniuTokenModel model = response.data;
                    // Only a non-empty token starts the upload. An empty one ends the flow here
                    // without calling hideLoadingView.
                    if (!TextUtils.isEmpty(model.getUptoken())) {
                        uploadPictureToQiniu(model.getUptoken(), picturePaths);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed token request hides the loading view and hands the error to UIHelper.
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }

        });
        CommonDataLoader.getInstance(getActivity()).request(request);
    }

    private void uploadPictureToQiniu(String qnUpToken, final List<String> picturePaths) {
        // Each path is uploaded on its own, and each success sends an image message with the
        // returned URL. In this flow the list holds one compressed path.
        for (String filePath : picturePaths) {
            QiniuApi.builder().uploadUserPicture(filePath, qnUpToken, new QiniuApi.UploadCallback() {
                @Override
                public void onUploadSuccess(String url) {
                    Log.d(TAG, "upload picture success. returned url is: " + url);
                    sendImageMessage(url);
                }

                @Override
                public void onUploadFailure(String msg) {
                    Log.d(TAG, "upload picture failure : " + msg);
                    hideLoadingView();
                    // Upload failure hides the loading view and shows the message returned by the
                    // upload callback.
                    showMyToast(msg);
                }
            });
        }
    }

    private void sendImagetoQiNiu(String imagePath) {
        List<String> imageL = new ArrayList<>();
        // The picked or captured file is first compressed through ImageUtil, and that path, not
        // the original, is what gets uploaded.
        String limitedImagePath = ImageUtil.getCompressedImagePath(imagePath);
        imageL.add(limitedImagePath);
        getQiniuUpToken(imageL);
    }

    private void sendImageMessage(String imagePath) {
        try {
            // 构造消息体
            MessageContent messageContent = new MessageContent();
            // Style -2, the msg text [图片] and the uploaded URL in img make up the image message.
            // The sender fields are filled the same way as in send.
            messageContent.style = -2;
            messageContent.msg = "[图片]";
            messageContent.img = imagePath;
            LogUtils.e(TAG, "send messgae imagepath=" + imagePath);
            UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
            messageContent.sendUid = userInfo.getUserId();
            messageContent.nickName = userInfo.getNickName();
            messageContent.avatar = userInfo.getAvatar();


            final AVIMMessage messageImage = new AVIMMessage();
            messageImage.setContent(JSON.toJSONString(messageContent));
            messageImage.setFrom(UserDataHelper.getCurrentUserInfo().getUserId());
            if (imConversation == null) {
                Log.e(TAG, "conversation is null");
            } else {
                // 发送前先保存消息
                MessageDataUtil.saveMessage(messageImage, imConversation);
                imConversation.sendMessage(messageImage, new AVIMConversationCallback() {

                    @Override
                    public void done(AVIMException e) {
                        if (e == null) {
                            messageImage.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
                        } else {
                            Log.d(TAG, e.getMessage());
                            ToastUtil.showMessage("消息发送失败");
                            messageImage.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
                        }
                        // As with text, the adapter receives the message only after the send
                        // outcome is known, and failed sends are shown too.
                        mAdapter.addMessage(messageImage);

                        scrollToSelection(mAdapter.getCount());
                    }
                });
            }
        } catch (Exception ex) {
            // Any exception while building or sending is logged and shown to the user as a toast
            // of its text.
            ex.printStackTrace();
            ToastUtil.showMessage(ex.toString());
        }

    }

    /***********************
     * 拍照功能
     **********************************************/
    private void takePicture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When resolveActivity returns null, no app can handle the capture intent, so a toast is
        // shown instead.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            mTmpFile = FileUtils.createTmpFile(getActivity());
            // The camera writes the photo into mTmpFile via EXTRA_OUTPUT, so onActivityResult
            // reads that file rather than the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }
}
