/*
 * Shows a paged list of friends fetched from the server, with an empty layout whose button returns
 * to MainActivity. initWidget wires the adapter, the load-more listener and the empty view.
 * initData fetches the first page, and each onLoadMore fetches the next page, passing the order of
 * the last loaded friend as a cursor. Each response is appended to the adapter. The list or the
 * error view is then shown, depending on whether the adapter holds any item.
 */
package wang.kaihei.app.ui.kaihei;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.adapter.FriendKaiheiAdapter;
import wang.kaihei.app.ui.kaihei.bean.InvitationFriendBean;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.app.ActivityStack;
import wang.kaihei.app.reborn.framework.BaseConfig;

/**
 * 邀请好友开黑列表
 */
public class FriendKaiheiActivity extends BaseActivity implements BottomRefreshListView.OnLoadMoreListener {

    @Bind(R.id.titleBar)
    CommonTitleBar titleBar;

    @Bind(R.id.lv_friend_list)
    BottomRefreshListView lvFriendList;

    private FriendKaiheiAdapter mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_friend_kaihei);
    }

    @Override
    public void initWidget() {
        // getFriendList reads mAdapter's count and last item, so the adapter must exist before any
        // request is made.
        mAdapter = new FriendKaiheiAdapter(this, R.layout.item_invitation_friend);
        lvFriendList.setAdapter(mAdapter);
        lvFriendList.setOnLoadMoreListener(this);

        View view = getLayoutInflater().inflate(R.layout.empty_invitation_friends, null);
        TextView tvGotoAddFriend = (TextView) view.findViewById(R.id.btn_goto_add_friend);
        // Clicks on this button are handled by widgetClick, which matches btn_goto_add_friend.
        tvGotoAddFriend.setOnClickListener(this);
        setEmptyView(view);
    }

    @Override
    public void initData() {
        getFriendList();
    }


    private void getFriendList() {
        Map<String, String> params = new HashMap<>();
        // Paging cursor: the first request sends no params, and later ones send the last item's
        // order. For example, with 20 friends loaded and the 20th having order 57, the next
        // request carries order=57.
        int count = mAdapter.getCount();
        if (count > 0) {
            InvitationFriendBean.Friend friend = mAdapter.getItem(mAdapter.getCount() - 1);
            if (friend != null) {
                params.put("order", "" + friend.getOrder());
            }
        }
        Requester
                .post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/recommend/myFriendList")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<InvitationFriendBean>(this) {
                    @Override
                    public void onSuccess(InvitationFriendBean data) {
                        // A null body hides the list and shows the error view without touching the
                        // adapter or the all-loaded state.
                        if (null == data) {
                            lvFriendList.setVisibility(View.GONE);
                            showErrorView();
                            return;
                        }

                        // A hasMore of 0 tells the list that no further pages exist, so it stops
                        // asking for more.
                        if (data.getHasMore() == 0) {
                            lvFriendList.onAllLoaded();
                        }

                        mAdapter.addAll(data.getFriendList());

                        // The choice uses the total count after appending. An empty later page
                        // therefore keeps the list visible when earlier pages had items.
                        if (mAdapter.getCount() < 1) {//加载完成后进行数据的判断，再进一步的判断展示empty还是正常数据
                            lvFriendList.setVisibility(View.GONE);
                            showErrorView();
                        } else {
                            lvFriendList.setVisibility(View.VISIBLE);
                            hideErrorView();
                        }

                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the list's load-more state so that a later scroll to the bottom can
                        // trigger the next request.
                        lvFriendList.onLoadMoreComplete();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Each load-more fetches the next page, using the cursor taken from the adapter's current
        // last item.
        getFriendList();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_goto_add_friend: {
                ActivityStack.finishAll(MainActivity.class.getSimpleName());
            }
            break;
            default:
                break;
        }
    }

}
