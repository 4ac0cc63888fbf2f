/*
 * Shows a pull-to-refresh, paged list of chat rooms under a rotating quick-match button, with a
 * header hint that asks the user to turn on notifications. initWidget wires the listeners, the
 * header and the adapter, and initData loads the first page. Swipe refresh and the list's bottom
 * load-more both go through getChatRoomList, which replaces or appends adapter rows. While its
 * view exists the fragment is registered with EventBus: it shows incoming home-page messages in
 * msgView and re-posts a notify event that carries its own visibility. Rows survive state saves
 * under the bundle key "chatRoomList".
 */
package wang.kaihei.app.ui.kaihei;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.event.HomePageMsgEvent;
import wang.kaihei.app.event.NewKaiheiNotifyEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.adapter.HomePageChatRoomAdapter;
import wang.kaihei.app.ui.kaihei.bean.HomePageChatRoomBean;
import wang.kaihei.app.ui.kaihei.model.HomePageMsgModel;
import wang.kaihei.app.ui.kaihei.quicklykaihei.QuicklyKaiheiActivity;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.KaiheiMsgView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class KaiheiRoomListFragment extends BaseFragment implements
        BottomRefreshListView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.lv_chat_room_list)
    BottomRefreshListView lvChatRoomList;

    @Bind(R.id.srl_rooms_container)
    SwipeRefreshLayout srlRoomsContainer;

    @Bind(R.id.btn_fast_kaihei)
    FrameLayout btnFastKaihei;

    @Bind(R.id.iv_quickly_kaihei_anim)
    ImageView ivQuicklyKaiheiAnim;

    @Bind(R.id.msgView)
    KaiheiMsgView msgView;

    /**
     * Not bound by ButterKnife: these two live in the list header, so initWidget looks them up by
     * hand, and they stay null until it runs.
     */
    RelativeLayout rlKaiheiNotifyHint;

    TextView tvOpenKaiheiNotify;

    /**
     * Created in initWidget; holds the rooms that paging appends to and that onSaveInstanceState
     * writes out.
     */
    private HomePageChatRoomAdapter hpcrAdapter;
    private View headerView;
    /**
     * Kept so that onDestroyView can cancel the endlessly repeating rotation.
     */
    private ObjectAnimator rotationAnim;

    public KaiheiRoomListFragment() {
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kaihei_room_list, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Registered here and unregistered in onDestroyView, so HomePageMsgEvent delivery lasts
        // exactly as long as the view.
        EventBus.getDefault().register(this);

        headerView = LayoutInflater.from(getActivity()).
                inflate(R.layout.header_kaihei_room_list, null);
        rlKaiheiNotifyHint = (RelativeLayout) headerView.findViewById(R.id.rl_kaihei_notify_hint);
        tvOpenKaiheiNotify = (TextView) headerView.findViewById(R.id.tv_open_kaihei_notify);

        btnFastKaihei.setOnClickListener(this);
        tvOpenKaiheiNotify.setOnClickListener(this);
        lvChatRoomList.setOnLoadMoreListener(this);
        srlRoomsContainer.setOnRefreshListener(this);
        srlRoomsContainer.setColorSchemeResources(R.color.progress_red_color);

        hpcrAdapter = new HomePageChatRoomAdapter(getActivity(), R.layout.item_home_page_chat_room);
        // The header goes in before setAdapter, because older Android releases reject headers
        // added afterwards; false makes it non-selectable, and it occupies list position 0.
        lvChatRoomList.addHeaderView(headerView, null, false);
        lvChatRoomList.setAdapter(hpcrAdapter);

        startRotationAnim();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the newest queued message is shown on resume. With an empty queue, msgView keeps
        // whatever content and visibility it already had.
        LinkedList<HomePageMsgEvent> linkedList = HomePageMsgModel.getAllMsg();

        if (linkedList.size() > 0) {
            HomePageMsgEvent msgEvent = linkedList.getLast();
            msgView.resetData(msgEvent);
            msgView.setVisibility(View.VISIBLE);
        }

        // The hint shows only when the stored switch is 0. With no current user, its visibility is
        // left as it was.
        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        if (userInfo != null) {
            rlKaiheiNotifyHint.
                    setVisibility(userInfo.getKaiheiNotifySwitch() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 顺时针不断旋转
     */
    public void startRotationAnim() {
        // Turns 0→360 degrees in 6000 ms and repeats forever; the linear interpolator keeps the
        // speed even, one turn per six seconds with no easing at each restart.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivQuicklyKaiheiAnim,
                "rotation", 0f, 360f)
                .setDuration(6000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.start();
        rotationAnim = rotation;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loaded as a refresh, so the first page replaces the rooms that onViewStateRestored puts
        // back before it arrives.
        getChatRoomList(true, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList needs an ArrayList, hence the raw cast; onViewStateRestored reads
        // the list back under the same key.
        outState.putParcelableArrayList("chatRoomList", (ArrayList) hpcrAdapter.getData());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored rooms are shown until the first page that initData requested replaces them.
            ArrayList<HomePageChatRoomBean.User> chatRooms = savedInstanceState.getParcelableArrayList("chatRoomList");
            hpcrAdapter.addAll(chatRooms);
        }
    }

    /**
     * request 首页聊天室列表
     */
    private void getChatRoomList(final boolean isPullToRefresh, boolean isShowLoading) {
        Map<String, String> params = new HashMap<>();
        // The game type is fixed at "1" for every page.
        params.put("gameType", "1");
        // On load-more with rows present, the last row's roomId is sent with the request; a
        // refresh, or an empty adapter, sends no roomId. For example, rows ending in room "42"
        // send roomId=42.
        if (hpcrAdapter.getCount() > 0 && !isPullToRefresh) {
            params.put("roomId", hpcrAdapter.getItem(hpcrAdapter.getCount() - 1).getRoomId());
        }

        Requester.post(). url(BaseConfig.getHostPHttps() + "/api/v3/user/getKaiHeiList").
                params(params).
                tag(getClass().getSimpleName()).
                build(getActivity()).
                request(new AbstractListener<HomePageChatRoomBean>(isShowLoading ? ((BaseActivity) getActivity()) : null) {
                    @Override
                    public void onSuccess(HomePageChatRoomBean response) {
                        // Clearing inside onSuccess rather than before the request keeps the old
                        // rows on screen until new ones arrive, and keeps them if the request
                        // fails.
                        if (isPullToRefresh) {
                            hpcrAdapter.clearData();
                        }
                        // hasmore 0 marks the list as fully loaded; onRefresh calls resetAll to
                        // undo this before reloading.
                        if (response.getHasmore() == 0) {
                            lvChatRoomList.onAllLoaded();
                        }
                        hpcrAdapter.addAll(response.getUsers());
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops both the bottom loader and the swipe spinner, whichever of the two
                        // started this request.
                        lvChatRoomList.onLoadMoreComplete();
                        srlRoomsContainer.setRefreshing(false);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 100 is the one widgetClick passes when the user has no game
                // account. An OK result then opens the quick-match screen, just as the button does
                // for a user who has one.
                case 100:
                    IntentBuilder.create(this)
                            .startActivity(QuicklyKaiheiActivity.class);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_fast_kaihei:
                // With no game account the user is sent to add one first, under code 100, so that
                // onActivityResult can continue on to quick match.
                if (UserDataHelper.getGameAccounts().size() < 1) {
                    UIHelper.showAddGameWithoutNext(this, 100);
                } else {
                    IntentBuilder.create(this)
                            .startActivity(QuicklyKaiheiActivity.class);
                }

                break;
            case R.id.tv_open_kaihei_notify:
                // This path only ever turns notifications on (1); onSuccess hides the hint once
                // the server accepts.
                setReceiveNoticeFlag(1);
                break;
            default:
                break;
        }
    }

    private void setReceiveNoticeFlag(final int receivingFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("kaiheiNotifySwitch", receivingFlag + "");

        Requester.post().
                url(BaseConfig.getHostPHttps() + "/api/v3/user/update").
                params(params).
                tag(getClass().getSimpleName()).
                build(getActivity()).request(new AbstractListener<String>((BaseActivity) getActivity()) {
            @Override
            public void onSuccess(String response) {
                UserDataHelper.updateUserInfo();
                rlKaiheiNotifyHint.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                tvOpenKaiheiNotify.setEnabled(true);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Disabling the link from start until completion stops repeated taps from sending
                // overlapping update requests.
                tvOpenKaiheiNotify.setEnabled(false);
            }

        });
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread, so the views can be
     * touched directly.
     */
    public void onEventMainThread(HomePageMsgEvent msgEvent) {
        msgView.setVisibility(View.VISIBLE);
        msgView.resetData(msgEvent);  //更新数据

        NewKaiheiNotifyEvent kaiheiNotifyEvent = new NewKaiheiNotifyEvent();
        // The re-posted event carries VISIBLE only while isVisible() is true, and GONE otherwise.
        kaiheiNotifyEvent.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(kaiheiNotifyEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the infinite animator from running against the destroyed image view;
        // clearing the field lets startRotationAnim build a fresh one.
        if (rotationAnim != null) {
            rotationAnim.cancel();
            rotationAnim = null;
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more never shows the loading dialog and keeps the existing rows.
        getChatRoomList(false, false);
    }

    @Override
    public void onRefresh() {        //下拉刷新
        // Resets the list's load-more state, including any earlier onAllLoaded, before fetching
        // page one as a refresh.
        lvChatRoomList.resetAll();
        getChatRoomList(true, false);
    }
}
