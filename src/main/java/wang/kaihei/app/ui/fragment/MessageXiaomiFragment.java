/*
 * Shows a list of teams taken from pushed messages and lets the user open a team's chat. refresh()
 * requests one page of messages, pulls the team object nested in each one, and merges the batch
 * into mData, which backs the adapter. Page 0 restarts the list and is requested on first display,
 * on pull-to-refresh and on a tap of the empty layout. Later pages are requested when the list's
 * load-more listener fires. The fragment also clears the stored message count when its widgets are
 * set up.
 */
package wang.kaihei.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

import wang.kaihei.app.R;
import wang.kaihei.app.adapter.TeamAdapter;
import wang.kaihei.app.domain.MessageChatItem;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.TeamChat;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.EmptyLayout;
import wang.kaihei.app.utils.NotificationUtils;

/** 小米推送消息 */
public class MessageXiaomiFragment extends TitleBarFragment {
    public static final String TAG = MessageXiaomiFragment.class.getSimpleName();

    @BindView(id = R.id.team_list)
    BottomRefreshListView mListView;

    @BindView(id = R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;

    private TeamAdapter mAdapter;
    /**
     * Mirrors mData: each batch is merged into both lists the same way and both are cleared when
     * page 0 arrives.
     */
    private List<Team> mTeams = new ArrayList<Team>();
    private List<Team> mData = new ArrayList<Team>();   // 提交 adapter 的数据
    private Map<String, MessageChatItem> mapId2Team = new HashMap<String, MessageChatItem>();     // id->数据的索引map

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(outsideAty, R.layout.frag_msg_xiaomi, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "开黑小秘";
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        outsideAty.finish();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // 空白提示
        mEmptyLayout.setErrorType(4);

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap restarts from page 0 and switches the empty layout to state 2, the same
                // state refresh uses when showLoading is true.
                mEmptyLayout.setErrorType(2);
                refresh(0, true);
            }
        });

        // 下拉刷新监听器
        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh also restarts from page 0 but leaves the empty layout as it is,
                // since the swipe layout shows its own indicator.
                refresh(0, false);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the id and the whole serializable Team are passed. The activity is started
                // from the host activity with request code 201, so the result goes to that
                // activity's onActivityResult, not to this fragment's.
                Intent intent = new Intent(getActivity(), TeamChat.class);
                Bundle bundle = new Bundle();
                bundle.putString("teamId", mAdapter.getItem(position).getId());
                bundle.putSerializable("teamObject", mAdapter.getItem(position));
                intent.putExtras(bundle);
                outsideAty.startActivityForResult(intent, 201);
            }
        });

        // Paging depends on this listener; without it only page 0 would ever be requested.
        mListView.setOnLoadMoreListener(this.onLoadMoreListener);

        // 数据初始化
        refresh(0, true);

        // 清除消息数量
        NotificationUtils.clearXiaomiMsgCount();
    }

    private BottomRefreshListView.OnLoadMoreListener onLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mListView.setLoadingText("加载中");    // 底部刷新 "加载" 文字
            // Api.getPage maps the number of teams already held to the next page number, so each
            // load-more request continues after what is shown.
            refresh(Api.getPage(mData.size()), false);
        }
    };

    /**
     * 请求最新的数据
     */
    private void refresh(final int page, boolean showLoading) {
        if (showLoading) {
            mEmptyLayout.setErrorType(2);
        }
        // Cache expiry 0 makes every call go to the network, so pull-to-refresh never shows stale
        // messages. The -1 and 2 arguments are fixed for every page.
        Api.builder().setCacheExpiry(0).getMessage(-1, 2, page).send(new HttpCallBack(REQUEST_TAG) {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, response);
                // Clearing happens before itemCount is read, so on page 0 itemCount is 0 and the
                // all-loaded check below compares against an empty list.
                if (page == 0) {
                    mTeams.clear();
                    mData.clear();
                }
                if (response != null) {
                    // The response is a JSON array whose elements are read as raw JSON strings and
                    // parsed again below.
                    List<String> data = Api.parseArray(String.class, response);
                    int itemCount = mData.size();

                    // 缓冲目标 item 数据
                    List<Team> teams = new ArrayList<Team>();
                    if (data != null) {
                        for (String msgStr : data) {
                            // The team sits two levels deep: message, then its extraData object,
                            // then team.
                            String extraDataStr = Api.parseStr("extraData", msgStr);
                            String teamStr = Api.parseStr("team", extraDataStr);
                            Team team = Api.parseObj(Team.class, teamStr);
                          /* 淘汰未赋值 channel 的数据 */
                            if (team != null && !StringUtils.isEmpty(team.getLCChannel())) {
                                // pushTime comes from the outer message, not the team, and is
                                // shown because the adapter is built with setHasPushTime(true).
                                team.pushTime = Api.parseStr("pushTime", msgStr);
                                teams.add(team);
                            }
                        }
                    }

                    if (teams != null) {
                        // removeAll compares with Team.equals, so an existing entry equal to an
                        // incoming one is removed before the batch is appended. A repeated team
                        // appears once, at its place in the newest batch.
                        mTeams.removeAll(teams);
                        mTeams.addAll(teams);

                        mData.removeAll(teams);
                        mData.addAll(teams);
                    }

                    // 通知显示最新的
                    if (itemCount == mData.size()) { // 数据全部加载完毕
                        mListView.onAllLoaded();
                        mListView.setPromptText("已经没有更多了~");
                    } else {
                        mListView.onLoadMoreComplete();
                    }

                    // The adapter is built on the first successful response and reused afterwards
                    // with the merged list.
                    if (mAdapter == null) {
                        mAdapter = new TeamAdapter(mListView, mData);
                        mAdapter.setHasPushTime(true);    // 有消息推送时间
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.refresh(mData);
                    }
                }
                mAdapter.notifyDataSetChanged();

                mEmptyLayout.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, strMsg);
                // With nothing on screen the empty layout shows state 3. Otherwise the shown teams
                // stay, the server's error message (or the raw text) is toasted, and the layout is
                // set to state 1.
                if (mAdapter == null || mAdapter.getCount() == 0) {
                    mEmptyLayout.setErrorType(3);
                } else {
                    NetError error = Api.parseError(strMsg);
                    if (error != null) {
                        ViewInject.toast(error.getMessage());
                    } else {
                        ViewInject.toast(strMsg);
                    }
                    mEmptyLayout.setErrorType(1);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the swipe indicator on every outcome, including success, where onSuccess
                // does not stop it.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
