/*
 * Chat screen extending the EaseUI chat fragment; for non-single chats it adds a member count and
 * a strip of member avatars, and it routes clicks to profile, order and room-detail screens.
 * Opening a room shows a progress dialog, loads the group from cache or remotely, and auto-joins
 * through the server when the user isn't a member. It then calls initData to fetch members and
 * avatars. The members list is shared state: it is filled by getLastFiveUserAvatar and appended to
 * by join events, which arrive over EventBus between onCreateView and onDestroyView.
 */
package wang.kaihei.app.easemob.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.flowlayout.FlowLayout;
import com.easemob.exceptions.EaseMobException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.event.FinishQuicklyKaiheiEvent;
import wang.kaihei.app.event.UserExitChatRoomEvent;
import wang.kaihei.app.event.UserJoinChatRoomEvent;
import wang.kaihei.app.event.UserKickedChatRoomEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.bean.UserAvatarBean;
import wang.kaihei.app.ui.kaihei.quicklykaihei.GroupRoomDetailActivity;
import wang.kaihei.app.ui.kaihei.utils.QuicklyKaiheiUIUtils;
import wang.kaihei.app.ui.mine.OthersHomepageActivity;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.utils.EasyChatUtils;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class CustomEaseChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    private FlowLayout fl_user_avatar_container;
    private ProgressDialog pd;
    private RelativeLayout rl_user_avatar_container;
    private TextView tv_member_count;
    /**
     * Copy of the room's member ids; it stays null until the first successful fetch, and until
     * then join events are ignored.
     */
    private List<String> members;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the view is built so that events posted by CMDMessageDispatcher reach
        // the onEventMainThread handlers; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        View parentView = getView();
        if (parentView != null) {
            // Makes the base fragment call this class's avatar, bubble, details and extend-menu
            // callbacks.
            setChatFragmentHelper(this);

            rl_user_avatar_container = (RelativeLayout) parentView.findViewById(R.id.rl_user_avatar_container);
            fl_user_avatar_container = (FlowLayout) parentView.findViewById(R.id.fl_user_avatar_container);
            tv_member_count = (TextView) parentView.findViewById(R.id.tv_member_count);

            // 单聊不显示成员头像栏
            rl_user_avatar_container.setVisibility(this.chatType != 1 ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    protected void onChatRoomViewCreation() {
        // The dialog field is dismissed by whichever path ends the loading: fetch failure, a
        // missing group, the already-member branch, a failed join, or completion of the avatar
        // request.
        pd = ProgressDialog.show(getActivity(), "", "正在加载中...");
        pd.setCancelable(true);//设置是否可以通过点击Back键取消

        // A cache hit skips the remote fetch; the dialog then stays open until initData's avatar
        // request completes.
        EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
        if (group == null) {
            EasyChatUtils.getEMChatRoom(toChatUsername, new EasyChatUtils.OnFetchResult<EMGroup>() {
                @Override
                public void onResultSuccess(EMGroup group) {
                    // No group returned: the raw room id becomes the title, and conversation and
                    // message-list setup are skipped.
                    if (group == null) {
                        pd.dismiss();
                        titleBar.setTitle(toChatUsername);
                    } else {
                        List<String> members = group.getMembers();

                        UserInfo currentUserInfo = UserDataHelper.getCurrentUserInfo();
                        // A non-member is joined through the server, and joinChatRoom's success
                        // calls initData later. A member's dialog is closed at once and the data
                        // is loaded now.
                        if (!members.contains(currentUserInfo.getUserId()))
                            joinChatRoom();//自动加入房间
                        else {
                            pd.dismiss();
                            initData();
                        }

                        titleBar.setTitle(group.getName());

                        // These run in both branches without waiting for the join request to
                        // finish.
                        onConversationInit();
                        onMessageListInit();
                    }
                }

                @Override
                public void onResultFailure(EaseMobException e) {
                    pd.dismiss();
                    // Only error code -1017 closes the screen and shows the disbanded-room toast;
                    // any other failure just closes the dialog. The activity null check covers a
                    // callback arriving after detach.
                    if (e.getErrorCode() == -1017) {
                        if (getActivity() != null)
                            getActivity().finish();
                        ToastUtil.showMessage("该房间已被解散");
                    }
                }
            });
        } else {
            initData();

            titleBar.setTitle(group.getName());

            onConversationInit();
            onMessageListInit();
        }

    }

    /**
     * 加入房间
     */
    private void joinChatRoom() {
        Map<String, String> params = new HashMap<>();
        // The room id sent to the server is the Easemob chat id this fragment was opened with.
        params.put("roomId", toChatUsername);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/room/join")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(new AbstractListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Skips the work if the screen is already closing. Otherwise it first
                        // broadcasts a join command so other members' dispatchers post a join
                        // event, then loads members.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            EasyChatUtils.sendJoinRoomCMDMessage(toChatUsername);

                            initData();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        pd.dismiss();
                        try {
                            // The block list tells being kicked apart from an ordinary request
                            // error; if the lookup itself throws, the generic error handler is
                            // used.
                            List<String> blockedUsers = EMGroupManager.getInstance().getBlockedUsers(toChatUsername);
                            if (blockedUsers.contains(UserDataHelper.getCurrentUserInfo().getUserId()))
                                ToastUtil.showMessage("您已被群主踢出房间，不能再次进入");
                            else
                                UIHelper.onErrorResponse(error);
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                            UIHelper.onErrorResponse(error);
                        }
                    }
                });
    }


    /**
     * 获取房间最后成员头像
     */
    private void getLastFiveUserAvatar() {
        if (!TextUtils.isEmpty(toChatUsername)) {
            EasyChatUtils.getEMChatRoom(toChatUsername, new EasyChatUtils.OnFetchResult<EMGroup>() {
                @Override
                public void onResultSuccess(EMGroup result) {
                    if (result != null) {
                        // Copied into a new list so that appends from join events don't touch the
                        // list returned by the group object.
                        members = new ArrayList<>(result.getMembers());

                        // The initial count comes from the group's affiliation count; later join
                        // events replace it with the size of the local members list.
                        tv_member_count.setText(result.getAffiliationsCount() + "人");

                        // Passes every member id; all users in the response are added to the
                        // avatar flow layout.
                        EasyChatUtils.getLastFiveAvatar(getActivity(), members, new AbstractListener<UserAvatarBean>() {

                            @Override
                            public void onSuccess(UserAvatarBean userAvatarBean) throws Exception {
                                QuicklyKaiheiUIUtils.addAllUserAvatar(getActivity(), fl_user_avatar_container, userAvatarBean.getUsers());
                            }

                            @Override
                            public void onFailure(VolleyError error) {
                                UIHelper.onErrorResponse(error);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();

                                // Dismissing here, after success or failure, closes the dialog
                                // that the cache-hit and join paths left open.
                                pd.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onResultFailure(EaseMobException e) {
                    pd.dismiss();
                }
            });

        }
    }

    public void initData() {
        // Only non-single chats with a room id load member data, matching the avatar bar that
        // initView shows only for those chats.
        if (chatType != 1 && !TextUtils.isEmpty(toChatUsername)) {
            getLastFiveUserAvatar();
            EasyChatUtils.getChatGroups(null);
        }

    }

    /**
     * 加入房间事件
     */
    public void onEventMainThread(UserJoinChatRoomEvent event) {
        // Drops events for other rooms and events that arrive before members is loaded. Example:
        // with 3 stored ids, a join for this room makes 4, the label shows "4人", and one avatar is
        // appended.
        if (members == null || !toChatUsername.equals(event.getRoomId()))
            return;
        members.add(event.getUserId());
        tv_member_count.setText(members.size() + "人");
        QuicklyKaiheiUIUtils.addUserAvatar(getActivity(), fl_user_avatar_container, new UserAvatarBean.UserAvatars(event.getUserId(), event.getAvatar()));
    }

    /**
     * 退出房间事件
     */
    public void onEventMainThread(UserExitChatRoomEvent event) {
        // A full reload replaces both the count and the avatars, since the exit event names no
        // user.
        if (event.getRoomId().equals(toChatUsername))
            getLastFiveUserAvatar();
    }

    /**
     * 被群主踢出房间
     */
    public void onEventMainThread(UserKickedChatRoomEvent event) {
        if (!toChatUsername.equals(event.getRoomId()))
            return;
        ToastUtil.showMessage("您已被群主踢出房间");
        // RESULT_OK is set before finishing so the launching screen receives a result.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code used in onEnterToChatDetails: when the room-detail
                // screen returns OK, a finish event is posted and this chat closes.
                case 101:
                    EventBus.getDefault().post(new FinishQuicklyKaiheiEvent());//关闭该对话
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only after the base teardown, so no event handler runs after this point.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void intoOtherUserPage(String userId) {
        IntentBuilder.create(this)
                .extra("userId", userId)
                .startActivity(OthersHomepageActivity.class);
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void onEnterToChatDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", toChatUsername);
        // Passes the room id and the base class's isPeiwanRoom flag to the detail screen, whose OK
        // result is handled in onActivityResult.
        bundle.putBoolean("isPeiwanRoom", isPeiwanRoom);

        IntentBuilder.create(this)
                .extra(bundle)
                .startActivityForResult(GroupRoomDetailActivity.class, 101);
    }

    @Override
    public void onAvatarClick(String username) {
        IntentBuilder.create(this)
                .extra("userId", username)
                .startActivity(OthersHomepageActivity.class);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        String userId = message.getFrom();
        // Sender id "-2" marks system messages. Their "info" attribute is read as JSON, and a
        // non-empty orderId opens the order detail screen.
        if ("-2".equals(userId)) {//系统消息
            String info = message.getStringAttribute("info", null);

            if (!TextUtils.isEmpty(info)) {
                String orderId = EaseCommonUtils.getJsonValue(info, "orderId");
                if (!TextUtils.isEmpty(orderId)) {//进入订单详情页面
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            }
        }
        // Returns false in every case, including after opening the order screen.
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }
}
