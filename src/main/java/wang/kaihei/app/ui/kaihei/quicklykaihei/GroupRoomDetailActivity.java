/*
 * Shows a group room's details: a list of at most five members, with a footer holding the member
 * count, a do-not-disturb switch, a link to the full member list and an exit row. initWidget reads
 * roomId and isPeiwanRoom from the intent extras, starts the group fetch and builds the footer;
 * initData then sets the switch from the stored disabled groups and loads members from the server.
 * When the fetched group's owner is the current user, a swipe menu is attached whose first item
 * kicks that member, which reloads the list and lowers the shown count. Exiting the room returns
 * to MainActivity and asks for a conversation refresh.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.exceptions.HyphenateException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RefreshConversationEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.reborn.third.easemob.EasemobModel;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.adapter.RoomMemberAdapter;
import wang.kaihei.app.ui.kaihei.adapter.RoomMemeberMenuCreator;
import wang.kaihei.app.ui.kaihei.bean.RoomMemberListBean;
import wang.kaihei.app.utils.EasyChatUtils;
import wang.kaihei.app.widget.KhdsToggleButton;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 房间详情
 */
public class GroupRoomDetailActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener, KhdsToggleButton.OnToggleChanged {

    /**是否为陪玩房间*/
    private boolean isPeiwanRoom = false;

    /**房间Id*/
    private String roomId;

    /**
     * Set only in the group fetch callback, in the same step that attaches the swipe menu, so a
     * kick can only be started once this is non-null; kickRoomMember reads its affiliation count.
     */
    private EMGroup emGroup;
    /**本页已踢出的成员数*/
    private int kickedCount = 0;
    /**
     * Filled by GroupRoomDetailActivity$$ViewBinder; initFooterView adds the footer, listeners and
     * adapter to it.
     */
    @Bind(R.id.lv_room_members) SwipeMenuListView lvRoomMembers;
    private RoomMemberAdapter rmAdapter;
    /**底部footerView*/
    private View footerView;
    /**房间成员*/
    private TextView tv_room_member_count;
    /**消息免打扰*/
    private KhdsToggleButton btn_msg_switcher;
    private RelativeLayout rl_all_members;
    private RelativeLayout rl_exit_room;
    private TextView textExitRoom;
    private RelativeLayout rl_block_group_msg;


    /**环信相关的数据*/
    private EasemobModel easemobModel;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_group_room_detail);
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // getExtras() is called without a null check, so the starting intent must carry extras
        // with roomId; a missing isPeiwanRoom means a normal room.
        roomId = getIntent().getExtras().getString("roomId");
        isPeiwanRoom = getIntent().getExtras().getBoolean("isPeiwanRoom", false);
        easemobModel = EasemobHelper.getInstance().getModel();

        /**获取群组信息，房主可滑动踢人*/
        EasyChatUtils.getEMChatRoom(roomId, new EasyChatUtils.OnFetchResult<EMGroup>() {
            @Override
            public void onResultSuccess(EMGroup emGroup) {
                // The group is stored and shown only when the list and the footer's count view
                // both exist; if the callback came before initFooterView ran, the count stays
                // empty and no swipe menu is attached.
                if (emGroup != null
                        && GroupRoomDetailActivity.this.lvRoomMembers != null
                        && tv_room_member_count != null) {

                    GroupRoomDetailActivity.this.emGroup = emGroup;
                    String userId = KaiheiApplication.getInstance().getUserInfoDataModel().userId;
                    // Only the owner gets the swipe menu, so only the owner can reach
                    // onMenuItemClick and kick members.
                    if(emGroup.getOwner().equals(userId)) {
                        lvRoomMembers.setMenuCreator(new RoomMemeberMenuCreator(GroupRoomDetailActivity.this));
                    }
                    // The full affiliation count is shown here, e.g. 6 affiliations gives "6人",
                    // even though the list itself shows at most five members.
                    tv_room_member_count.setText(emGroup.getAffiliationsCount() + "人");
                }
            }

            @Override
            public void onResultFailure(HyphenateException e) {
            }
        });

        // The adapter must exist before initFooterView, which hands it to the list through
        // setAdapter.
        rmAdapter = new RoomMemberAdapter(GroupRoomDetailActivity.this, R.layout.item_room_member, roomId);
        initFooterView();
        // Starts a background push config load; onToggle only sends the room setting to the push
        // service once getPushConfigs() returns non-null.
        initPushConfig();
    }

    /**
     * Inflates the footer, routes its three rows to widgetClick and its switch to onToggle, then
     * adds the footer, the swipe and item listeners and the adapter to the list.
     */
    private void initFooterView() {
        /**初始化底部控件*/
        footerView = getLayoutInflater().inflate(R.layout.footer_room_detail, null);
        tv_room_member_count = (TextView) footerView.findViewById(R.id.tv_room_member_count);
        btn_msg_switcher = (KhdsToggleButton) footerView.findViewById(R.id.btn_msg_switcher);
        rl_exit_room = (RelativeLayout) footerView.findViewById(R.id.rl_exit_room);
        textExitRoom = (TextView) footerView.findViewById(R.id.text_exit_room);
        // isPeiwanRoom has already been read in initWidget, so a companion room gets its own exit
        // label.
        if(isPeiwanRoom) {
            textExitRoom.setText("退出陪玩房间");
        }
        rl_all_members = (RelativeLayout) footerView.findViewById(R.id.rl_all_members);
        rl_block_group_msg = (RelativeLayout) footerView.findViewById(R.id.rl_block_group_msg);

        rl_exit_room.setOnClickListener(this);
        rl_all_members.setOnClickListener(this);
        rl_block_group_msg.setOnClickListener(this);
        btn_msg_switcher.setOnToggleChanged(this);

        // The footer is added as not selectable, so taps on it reach only its own row listeners
        // and onItemClick positions always point at members.
        lvRoomMembers.addFooterView(footerView, null, false);
        /**滑动踢出成员*/
        lvRoomMembers.setOnMenuItemClickListener(this);
        lvRoomMembers.setOnItemClickListener(this);
        lvRoomMembers.setAdapter(rmAdapter);
    }

    private EMPushConfigs pushConfigs = null;
    /**
     * Runs the server call on a new thread so it stays off the main thread; any exception is
     * swallowed, so the page still opens if the load fails.
     */
    private void initPushConfig() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if(pushConfigs == null) {
                       EMClient.getInstance().pushManager().getPushConfigsFromServer();
                       return;
                   }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    public void initData() {
        super.initData();
        // The switch starts on when this room is already in the stored list of groups with muted
        // messages.
        List<String> disabledGroups = easemobModel.getDisabledGroups();
        if(disabledGroups != null && disabledGroups.contains(roomId)) {
            btn_msg_switcher.setToggleOn();
        } else {
            btn_msg_switcher.setToggleOff();
        }
        // Members are requested after the adapter is in place, so onSuccess can fill it.
        getRoomMembers();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Handles the three footer rows wired in initFooterView; other ids fall through untouched.
        switch (v.getId()) {
            case R.id.rl_all_members:
                /**跳转到所有房间成员列表*/
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                IntentBuilder.create(GroupRoomDetailActivity.this).extra(bundle)
                        .startActivity(AllMembersActivity.class);
                break;
            /**消息免打扰*/
            case R.id.rl_block_group_msg:
                // A tap anywhere on the row flips the switch, as a tap on the switch itself does.
                btn_msg_switcher.toggle();
                break;
            /**退出房间*/
            case R.id.rl_exit_room:
                exitRoom();
                break;
        }
    }

    /**
     * 获取群组成员
     */
    private void getRoomMembers() {
        // Posts the room id as groupId; on success the adapter contents are replaced, not added
        // to. Called from initData and again after each kick.
        Map<String, String> params = new HashMap<>();
        params.put("groupId", roomId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfosByGroupId")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(GroupRoomDetailActivity.this).request(new AbstractListener<RoomMemberListBean>(this) {
            @Override
            public void onSuccess(RoomMemberListBean response) {
                rmAdapter.clearData();
                List<RoomMemberListBean.User> users = response.getUsers();
                // Only the first five users are kept, e.g. 8 users show 5 and 3 users show all 3;
                // the rest are reached through AllMembersActivity.
                if (users.size() > 5) {
                    users = users.subList(0, 5);
                }

                rmAdapter.addAll(users);
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        });
    }

    /**
     * 退出房间、陪玩房间
     */
    private void exitRoom() {
        // Posts the room id to the exit endpoint; on success shows a toast, returns RESULT_OK,
        // goes back to MainActivity and later posts a refresh event.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/room/exit")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(GroupRoomDetailActivity.this).request(new AbstractListener<String>(this) {
            @Override
            public void onSuccess(String response) {
                CommonUtil.showToast("已退出" + "房间");

                setResult(Activity.RESULT_OK);
                Intent intent = new Intent(GroupRoomDetailActivity.this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task the
                // activities above it, this one included, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                /**延迟刷新会话列表*/
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new RefreshConversationEvent());
                    }
                }, 500);
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Re-enables the exit row that onStart disabled once the request ends.
                rl_exit_room.setClickable(true);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Disables the exit row while the request runs, so repeated taps do not send a
                // second exit.
                rl_exit_room.setClickable(false);
            }
        });
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only the first menu item, index 0, kicks; any other index is ignored.
        switch (index) {
            case 0:
                // The list has no header views, so the list position is the adapter position.
                final RoomMemberListBean.User item = rmAdapter.getItem(position);
                /**将此用户踢出此房间*/
                kickRoomMember(item.getId());
                break;

            default:
                break;
        }

        // Returning false lets the swipe menu close after the click.
        return false;
    }

    /**
     * 踢出群组中的成员
     * @param userId 被踢成员的id
     */
    private void kickRoomMember(String userId) {
        // Sends a single member as kickMembers[0] with the room id; on success the list is
        // reloaded and the footer count lowered.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("kickMembers[0]", userId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/room/kick")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(GroupRoomDetailActivity.this).request(new AbstractListener<String>(this) {
            @Override
            public void onSuccess(String response) {
                CommonUtil.showToast("踢人成功");
                /**重新获取房间成员*/
                getRoomMembers();
                // The count shown is the group's affiliation count from when the page opened, less
                // the members kicked since, so 6 is shown as 5 after one kick.
                kickedCount++;
                tv_room_member_count.setText(emGroup.getAffiliationsCount() - kickedCount + "人");
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        });
    }

    /**用户详情*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped member's detail page by the member's id.
        RoomMemberListBean.User member = rmAdapter.getItem(position);
        CommonPageExchange commonPageExchange = new CommonPageExchange();
        commonPageExchange.toUserDetailInfoActivity(new KaiheiHost(this), member.getId());

    }

    /**消息免打扰*/
    @Override
    public void onToggle(boolean on) {
        // Updates the locally stored muted group list first, then, only if push configs are
        // loaded, sends the change to the push service on a new thread. A null stored list is
        // replaced by a new empty one before the change.
        List<String> disabledGroups = easemobModel.getDisabledGroups();
        if(disabledGroups == null) {
            disabledGroups = new ArrayList<>();
        }
        if(on) {
            disabledGroups.add(roomId);
        } else {
            disabledGroups.remove(roomId);
        }
        easemobModel.setDisabledGroups(disabledGroups);

        // Without loaded push configs only the local list changes and no server call is made.
        if(EMClient.getInstance().pushManager().getPushConfigs() != null) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        ArrayList<String> groups = new ArrayList<String>();
                        groups.add(roomId);
                        // The switch state is passed through unchanged as the group's no-push
                        // flag, so on turns push off for this room; a HyphenateException is only
                        // printed.
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(groups, on);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
