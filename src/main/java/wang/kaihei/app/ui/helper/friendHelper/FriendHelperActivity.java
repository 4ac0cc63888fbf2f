/*
 * Loads and shows the current user's friend-add requests. initData builds an empty list and an
 * adapter, attaches them to the list view, and posts the user's access token to the friendAddList
 * endpoint. The response callback replaces the list with the server's and pushes it into the
 * adapter. Both the success and error paths then hide the loading view, reveal the list, end its
 * load-more state, and show the error view when nothing has been loaded. onDestroy releases the
 * bound views.
 */
package wang.kaihei.app.ui.helper.friendHelper;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.friend.FriendApplyInfo;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.framework.http.CommonDataLoader;

public class FriendHelperActivity extends BaseActivity {
    @Bind(R.id.friend_listview)
    BottomRefreshListView friendApplyListview;

    /**
     * Starts as the empty list handed to the adapter and is then replaced by the list from a
     * successful response, so the emptiness checks in the callbacks read what the server sent.
     */
    private List<FriendApplyInfo.FriendAddList> friendApplyList;
    private FriendHelperAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_friend_helper);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    @Override
    public void initData() {
        super.initData();

        friendApplyList = new ArrayList<>();
        adapter = new FriendHelperAdapter(this, friendApplyList);
        friendApplyListview.setAdapter(adapter);

        requestFriendApplyList();
    }

    private void requestFriendApplyList(){
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());

        CommonRequest<Feed<FriendApplyInfo>> request = new CommonRequest<>(
                Request.Method.POST,
                TAG,
                   BaseConfig.getHostPHttps() +"/api/v3/friend/friendAddList",
                params,
                new TypeReference<Feed<FriendApplyInfo>>() {
                }.getType(),
                new Response.Listener<Feed<FriendApplyInfo>>() {
                    @Override
                    public void onResponse(Feed<FriendApplyInfo> response) {
                        if (response != null && response.data != null) {
                            if (response.success()) {
                                FriendApplyInfo model = response.data;
                                // A null list from the server leaves this field null, which leads
                                // to the error view below.
                                friendApplyList = model.getFriendAddList();
                                // An empty or null list skips the adapter update, so rows already
                                // shown stay.
                                if (friendApplyList != null && friendApplyList.size() > 0) {
                                    adapter.update(friendApplyList);
                                }
                            } else {
                                CommonUtil.showToast(response.message);
                            }
                        }

                        hideLoadingView();
                        // ButterKnife.unbind in onDestroy nulls this field, so a response that
                        // arrives after the activity is destroyed must not touch it.
                        if(friendApplyListview != null) {
                            friendApplyListview.setVisibility(View.VISIBLE);
                            friendApplyListview.onLoadMoreComplete();
                        }

                        // A successful reply with an empty list ends here with the error view. So
                        // does a reply with no data while the list is still the initial empty one.
                        if (friendApplyList == null || friendApplyList.isEmpty()) {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        hideLoadingView();
                        if(friendApplyListview != null) {
                            friendApplyListview.setVisibility(View.VISIBLE);
                            friendApplyListview.onLoadMoreComplete();
                        }

                        // A failed request leaves the list as it was; on the first load it is
                        // still the initial empty list, so the error view appears.
                        if (friendApplyList == null || friendApplyList.isEmpty()) {
                            showErrorView();
                        }

                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onStart() {
                        showLoadingView();
                    }
                }
        );

        // The request is queued through the shared loader, and the callbacks above handle its
        // outcome.
        CommonDataLoader.getInstance(this).request(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy and clears friendApplyListview.
        ButterKnife.unbind(this);
    }
}
