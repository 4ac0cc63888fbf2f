/*
 * Shows the members of a chat room whose id arrives in the intent extra "roomId", loading them
 * page by page from the server into RoomMemberAdapter. initData makes the first request and shows
 * the loading view. Pull-to-refresh reloads from the start, and reaching the bottom appends the
 * next page, keyed by the last loaded member's id. If a Hyphenate group lookup shows the current
 * user owns the room, a swipe menu is added whose first item kicks that member and then reloads
 * the list. getRoomMembers relies on rmAdapter and roomId, both set in initWidget.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.adapter.RoomMemberAdapter;
import wang.kaihei.app.ui.kaihei.adapter.RoomMemeberMenuCreator;
import wang.kaihei.app.ui.kaihei.bean.RoomMemberListBean;
import wang.kaihei.app.utils.EasyChatUtils;
import wang.kaihei.app.widget.BottomRefreshSwipeMenuListView;
import wang.kaihei.framework.http.CommonDataLoader;

public class AllMembersActivity extends BaseActivity {
    @Bind(R.id.lv_room_members)
    BottomRefreshSwipeMenuListView lvRoomMembers;
    @Bind(R.id.srl_members_container)
    SwipeRefreshLayout srlMembersContainer;
    private RoomMemberAdapter rmAdapter;
    private String roomId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_all_members);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The launching intent must carry extras with "roomId", or this line throws.
        roomId = getIntent().getExtras().getString("roomId");
        rmAdapter = new RoomMemberAdapter(this,R.layout.item_room_member,roomId);
        srlMembersContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                lvRoomMembers.resetAll();
                getRoomMembers(true, false);
            }
        });

        //设置下拉进度的颜色
        srlMembersContainer.setColorSchemeResources(R.color.progress_red_color);


        EasyChatUtils.getEMChatRoom(roomId, new EasyChatUtils.OnFetchResult<EMGroup>() {
            @Override
            public void onResultSuccess(EMGroup emGroup) {

                //判断是不是群主，只有群主才显示踢人的按钮
                if (lvRoomMembers != null && emGroup != null && emGroup.getOwner().equals(KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
                    if (lvRoomMembers != null) {
                        lvRoomMembers.setMenuCreator(new RoomMemeberMenuCreator(AllMembersActivity.this));
                    }
                }
            }

            @Override
            public void onResultFailure(HyphenateException e) {

            }
        });

        lvRoomMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the detail page of the member at the tapped position.
                RoomMemberListBean.User member = rmAdapter.getItem(position);
                new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(AllMembersActivity.this), member.getId());

            }
        });

        lvRoomMembers.setOnLoadMoreListener(new BottomRefreshSwipeMenuListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Appends the next page and keeps the current items.
                getRoomMembers(false, false);
            }
        });

        lvRoomMembers.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override

            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                lvRoomMembers.setOnMenuItemClickListener(this);
                switch (index) {
                    // Index 0 is the first swipe menu item, the kick action.
                    case 0:

                        RoomMemberListBean.User item = rmAdapter.getItem(position);
                        kickRoomMember(item.getId());
                        break;
                }

                return false;
            }
        });
        lvRoomMembers.setAdapter(rmAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingView();
        getRoomMembers(false, true);
    }


    private void getRoomMembers(final boolean isPullToRefresh, boolean isShowLoading) {
        final Map<String, String> params = new HashMap<>();

        // Cursor paging: when appending to a non-empty list, the last member's id is sent as
        // "userId". For example, with 20 members loaded, load-more sends the id at index 19. A
        // refresh or an empty list omits it, which requests the first page.
        if (rmAdapter.getCount() > 0 && !isPullToRefresh) {
            params.put("userId", rmAdapter.getItem(rmAdapter.getCount() - 1).getId());
        }

        params.put("groupId", roomId);
        // POSTs the room id as "groupId" and parses the reply into Feed<RoomMemberListBean>.
        CommonRequest<Feed<RoomMemberListBean>> request = new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfosByGroupId", params, new TypeReference<Feed<RoomMemberListBean>>() {
        }.getType(), new Response.Listener<Feed<RoomMemberListBean>>() {

            @Override
            public void onResponse(Feed<RoomMemberListBean> response) {
                if (response != null && response.success()) {

                    // The list is cleared only after a successful refresh, so a failed refresh
                    // leaves the old members shown.
                    if (isPullToRefresh) {
                        rmAdapter.clearData();
                    }

                    List<RoomMemberListBean.User> users = response.data.getUsers();

                    if (users != null) {
                        rmAdapter.addAll(users);
                    }

                } else if (response != null) {
                    // A failed but parsed response shows the server's message.
                    CommonUtil.showToast(response.message);
                }

                // All three progress indicators are stopped on every outcome, because the request
                // may have come from the initial load, a pull-to-refresh or a load-more.
                hideLoadingView();
                srlMembersContainer.setRefreshing(false);
                lvRoomMembers.onLoadMoreComplete();

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The network error path stops the same indicators, so none is left spinning.
                hideLoadingView();
                UIHelper.onErrorResponse(error);
                srlMembersContainer.setRefreshing(false);
                lvRoomMembers.onLoadMoreComplete();
            }

            @Override
            public void onStart() {

            }
        });
        CommonDataLoader.getInstance(AllMembersActivity.this).request(request);
    }


    /**
     * 踢人
     */
    private void kickRoomMember(String memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        // The server takes the members to kick as an indexed form field; only one member is sent
        // here.
        params.put("kickMembers[0]", memberId);


        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/room/kick").params(params).tag(getClass().getSimpleName()).build(this).request(new AbstractListener<String>(this) {
            @Override
            public void onSuccess(String response) {
                CommonUtil.showToast("踢人成功");
                // After a successful kick the list is reloaded from the first page, so the removed
                // member disappears.
                getRoomMembers(true, false);
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        });
    }

}
