/*
 * Shows the chat conversations returned by MessageDataUtil in a ListView, and swaps to an empty
 * layout when there are none. initData builds the adapter, then refresh and the two EventBus
 * handlers reload mData and hand it to that same adapter. After each reload the fragment checks
 * again whether the list or the empty layout should show. EventBus registration starts in
 * onAttach, or in onViewCreated if not yet registered, and ends in onDestroyView, so events only
 * reach the fragment while it has a view.
 */
package wang.kaihei.app.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.event.MessageChat;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.event.PushMessageEvent;
import wang.kaihei.app.chat.service.MessageDataUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.utils.log.LogUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.EmptyLayout;

public class MessageFragment extends BaseFragment {
    private static final String TAG = "MessageFragment";

    @Bind(R.id.message_list)
    ListView mMessageRefreshList;
    @Bind(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @Bind(R.id.message_title_bar)
    CommonTitleBar mMessageTitleBar;

    MessageAdapter mMessageAdapter = null;
    /**
     * Replaced with a fresh list on every reload rather than changed in place; checkIfDataEmpty
     * treats a null list as empty.
     */
    private List<MessageChat> mData = new ArrayList<>();

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return View.inflate(getActivity(), R.layout.frag_message, null);
    }

    @Override
    protected void initData() {
        // The load below runs synchronously, so the loading view only covers the time until
        // hideLoadingView at the end of this method.
        showLoadingView();
        mData = MessageDataUtil.getChatMessage();
        LogUtils.e(TAG, "init data------------");

        mMessageTitleBar.getImageAvator().setVisibility(View.GONE);
        mMessageTitleBar.findViewById(R.id.image_titlebar_right).setVisibility(View.GONE);

        mMessageAdapter = new MessageAdapter(getActivity(), mData);
        mMessageRefreshList.setAdapter(mMessageAdapter);
        // Runs after the adapter is set, so the visible view, list or empty layout, matches the
        // data just loaded.
        checkIfDataEmpty();
        hideLoadingView();
    }

    private void checkIfDataEmpty() {
        // A null or empty list hides the ListView and shows the empty layout with its no-data text
        // and error type 3; otherwise the reverse.
        if (mData == null || mData.isEmpty()) {
            mMessageRefreshList.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setNoDataContent("暂无消息");
            mEmptyLayout.setErrorType(3);
        } else {
            mMessageRefreshList.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public void onEvent(PushMessageEvent event) {
        UserDataHelper.getCurrentUserInfo().getUserId();
        LogUtils.e(TAG, "----------------------onEvent----------------------");
        new MessageChat();
        AVIMMessage message = event.getMessage();
        LogUtils.e(TAG, "onEvent, message: " + message.toString());
        AVIMConversation conv = event.getConversation();
        LogUtils.e(TAG, "onEvent, conversation: " + conv.toString());
        if (!TextUtils.isEmpty(message.getContent())) {
            LogUtils.e(TAG, "messageContent=" + message.getContent());

            MessageContent content = JSON.parseObject(message.getContent(), MessageContent.class);

            // Stays -1 when gotoType is blank, which passes the checks below; a non-numeric
            // gotoType makes Integer.valueOf throw NumberFormatException.
            int gotoType = -1;
            if (!TextUtils.isEmpty(content.gotoType)) {
                gotoType = Integer.valueOf(content.gotoType);
            }
            // Reloads only for gotoType other than 3, 4 or 5 and style other than 100 or 9. For
            // example, gotoType "4" skips the reload, while a blank gotoType with style 1 reloads.
            if (gotoType != 3 && gotoType != 4 && gotoType != 5 && content.style != 100 && content.style != 9) {

                mData = MessageDataUtil.getChatMessage();
                if (mMessageAdapter != null) {
                    mMessageAdapter.update(mData);
                    checkIfDataEmpty();
                } else {
                    // Reached only if initData has not yet built the adapter; on this path the
                    // empty check is not run.
                    mMessageAdapter = new MessageAdapter(getActivity(), mData);
                    mMessageRefreshList.setAdapter(mMessageAdapter);
                }
            }
        }

    }

    public void onEvent(UpdateUnreadEvent event) {
        refresh();
    }

    public void refresh() {
        mData = MessageDataUtil.getChatMessage();
        // Before initData creates the adapter, mData is still reloaded but the view is left
        // untouched.
        if (mMessageAdapter != null) {
            mMessageAdapter.update(mData);
            checkIfDataEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns to the foreground, so counts changed elsewhere
        // show up.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.e(TAG, "onAttach");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach has usually registered already, so this guard avoids a second register; it
        // re-registers when the view is recreated after onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG, "onDestroyView");
        // Unregistering here rather than on detach stops events while the bound views are gone.
        EventBus.getDefault().unregister(this);
    }

}
