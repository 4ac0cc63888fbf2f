/*
 * Shows the user's friend list with pull-to-refresh and opens a chat when a friend is tapped.
 * Every load goes through getFriendList, which posts to the friend-list endpoint and, on success,
 * replaces the adapter's whole content with the returned users. The full-page loading view is
 * shown on resumes before the first success and on reloadData, but not on pull refresh, where the
 * swipe spinner shows instead. Tapping a row first fetches that user's details and only then
 * starts ChatActivity with them.
 */
package wang.kaihei.app.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.hyphenate.easeui.EaseConstant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.friend.adapter.UserFriendAdapter;
import wang.kaihei.app.ui.friend.bean.UserFriendBean;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.NoDoubleClickUtils;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.framework.http.CommonDataLoader;

public class UserFriendFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static and replaced by each getFriendList call; onDestroyView sets it to null.
     */
    private static Response.Listener commonResponseListener;
    @Bind(R.id.lv_user_friend)
    ListView lvUserFriend;
    @Bind(R.id.srl_user_friend_container)
    SwipeRefreshLayout srlUserFriendContainer;

    private UserFriendAdapter ufAdapter;
    /**
     * True until a successful load, so only resumes before then show the full-page loading view.
     */
    private boolean isFristRequest = true;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_friend, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The adapter takes no list here; rows are added by getFriendList.
        ufAdapter = new UserFriendAdapter(getActivity(), R.layout.item_my_friends, getFragmentManager());

        srlUserFriendContainer.setOnRefreshListener(this);
        srlUserFriendContainer.setColorSchemeResources(R.color.progress_red_color);
        lvUserFriend.setAdapter(ufAdapter);
        lvUserFriend.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the fragment is visible, and again on every such resume, so returning to
        // the page refreshes the list.
        if (isVisible()) {
            // 打开App加载
            getFriendList(isFristRequest);
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Shows the loading view regardless of any earlier success.
        getFriendList(true);
    }

    private void getFriendList(final boolean isShowLoading) {
        Map<String, String> params = new HashMap<String, String>();
        commonResponseListener = new Response.Listener<Feed<UserFriendBean>>() {
            @Override
            public void onResponse(Feed<UserFriendBean> response) {
                hideLoadingView();

                if (response != null) {
                    if (response.success()) {
                        // Clearing first makes each success a full replacement rather than an
                        // append.
                        ufAdapter.clearData();
                        List<UserFriendBean.User> users = response.data.getUsers();
                        ufAdapter.addAll(users);
                        // After the first success, later resumes load without the loading view.
                        isFristRequest = false;
                        srlUserFriendContainer.setRefreshing(false);
                        // An empty list shows the error view; any rows hide it.
                        if (ufAdapter == null || ufAdapter.getCount() == 0) {
                            showErrorView();
                        } else {
                            if (ufAdapter.getCount() > 0) {
                                hideErrorView();
                            }
                        }
                    } else {
                        // On a failed result the old rows stay and the server message is shown as
                        // a toast.
                        srlUserFriendContainer.setRefreshing(false);
                        CommonUtil.showToast(response.message);
                    }
                }
            }

            // 处理错误
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                srlUserFriendContainer.setRefreshing(false);
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {

                // Refresh calls pass false, letting the swipe spinner stand in for the loading
                // view.
                if (isShowLoading) {
                    showLoadingView();
                }
            }
        };
        CommonRequest<Feed<UserFriendBean>> request = new CommonRequest<Feed<UserFriendBean>>(1, TAG,
                BaseConfig.getHostPHttps() + "/api/v3/user/getFriendList", params,
                new TypeReference<Feed<UserFriendBean>>() {
                }.getType(), commonResponseListener);
        CommonDataLoader.getInstance(getActivity()).request(request);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {

        if (!NoDoubleClickUtils.isDoubleClick()) {
            // The position counts header rows, so one is subtracted when any header exists, e.g.
            // tapping the first friend below one header gives 1, then 0.
            if (lvUserFriend.getHeaderViewsCount() > 0) {
                position = position - 1;
            }
            UserFriendBean.User item = ufAdapter.getItem(position);
            // The chat opens only after the user's details arrive, and it uses the returned
            // model's id rather than the item's.
            UpdateChatUserInfoUtil.updateUserInfo(getActivity(), item.getId(),
                    new UpdateChatUserInfoUtil.updateUserInfoListener() {

                        @Override
                        public void onUserInfoUpdate(
                                OtherUserInfoDataModel otherUserInfoDataModel) {

                            Intent intent = null;

                            intent = new Intent(getActivity(), ChatActivity.class);
                            // Marks a one-to-one chat and passes the full user model and mentor
                            // flag for the chat page to use.
                            intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                            intent.putExtra("userId", otherUserInfoDataModel.userId);
                            intent.putExtra("extraOppositeUserInfo", otherUserInfoDataModel);
                            intent.putExtra("isFromFindOthersHomePage", true);//是否是从查找他人页面点击头像跳入
                            intent.putExtra("isOppositeMentor", otherUserInfoDataModel.isMentor);//对方是否是高手

                            startActivity(intent);

                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // No loading view here, since the swipe spinner is already showing.
        getFriendList(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the views so the static field does not keep this fragment's last listener,
        // an inner object tied to the fragment, once its views are gone.
        commonResponseListener = null;
    }
}
