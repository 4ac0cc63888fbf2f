/*
 * Shows a paged list of teams with pull-to-refresh, load-more and three filter dropdowns (server,
 * level, time). Every load goes through refresh(page, forceRefresh, showLoading). It sends the
 * page and the current filter fields to getTeamList and merges the parsed teams into mData, which
 * is the list shared with TeamAdapter. initWidget wires the empty layout, swipe, item-click and
 * load-more listeners, builds the popups in initDropdown, and starts the first load with the cache
 * allowed. Each popup's dismiss listener copies its selection into the filter fields and reloads
 * from page 0 when the selection changed. addTeamToList, updateTeamInList and removeTeamFromList
 * let the host change mData directly and redraw the list.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

import wang.kaihei.app.R;
import wang.kaihei.app.adapter.TeamAdapter;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.ui.Main;
import wang.kaihei.app.ui.TeamChat;
import wang.kaihei.app.ui.team.TeamFvfLevelFilterPopupWindow;
import wang.kaihei.app.ui.team.TeamServerFilterPopupWindow;
import wang.kaihei.app.ui.team.TeamTimeFilterPopupWindow;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.EmptyLayout;

/**
 * 组队列表
 */
public class TeamFragment extends TitleBarFragment {
    public static final String TAG = TeamFragment.class.getSimpleName();
    private static final int REQUEST_TYPE_QUERY = 1001;
    private static final int REQUEST_TYPE_REFRESH = 1002;
    private static final int REQUEST_TYPE_LOADMORE = 1003;
    @BindView(id = R.id.team_list)
    BottomRefreshListView mListView;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    @BindView(id = R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(click = true, id = R.id.team_server_tv)
    private TextView team_server_tv;
    @BindView(click = true, id = R.id.team_dan_tv)
    private TextView team_dan_tv;
    @BindView(click = true, id = R.id.team_time_tv)
    private TextView team_time_tv;
    @BindView(id = R.id.team_filter_layout)
    private LinearLayout team_filter_layout;
    @BindView(id = R.id.shadow_view)
    private View mFilterShadowView;

    private TeamAdapter mAdapter;
    /**
     * mData is the one list handed to TeamAdapter. Every change mutates this list and then either
     * creates the adapter or calls its refresh.
     */
    private List<Team> mData = new ArrayList<>();
    /**
     * The builder is created lazily on the first refresh call and reused for all later requests.
     */
    private Api api;
    private TeamServerFilterPopupWindow mTeamServerFilterPopupWindow;
    private TeamFvfLevelFilterPopupWindow mTeamFvfLevelFilterPopupWindow;
    private TeamTimeFilterPopupWindow mTeamTimeFilterPopupWindow;
    /**
     * A server id of -1 and null strings mean "no filter". The dismiss listeners restore the
     * default header text for these values.
     */
    private int filterByServerId = -1;
    private String filterByFvfLevel = null, filterByStartTime = null, filterByEndTime = null;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return View.inflate(outsideAty, R.layout.frag_team, null);
    }

    @Override
    protected void setActionBarRes(TitleBarFragment.ActionBarRes actionBarRes) {
        actionBarRes.setAvatarVisibility(View.VISIBLE);
        actionBarRes.setTeamMemberVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.GONE);
        actionBarRes.setMessageVisibility(View.VISIBLE);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Error type 2 is the same state refresh sets when showLoading is true, so the first load
        // starts in that state.
        mEmptyLayout.setErrorType(2);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.setErrorType(2);
                // Tapping the empty layout retries page 0 with a forced request and the loading
                // state.
                refresh(0, true, true);
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh forces a page-0 reload without the empty-layout loading state,
                // because the swipe indicator already shows progress.
                refresh(0, true, false);
            }
        });

        mListView.setVerticalScrollBarEnabled(false);
        mListView.setBackgroundResource(R.color.cor3);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TeamChat.class);
                Bundle data = new Bundle();
                // The chat screen receives both the team id and the whole serializable Team. It is
                // started through the host activity with Main.REQ_SHOW_TEAM_CHAT, so the result is
                // delivered to the host.
                data.putString("teamId", mAdapter.getItem(position).getId());
                data.putSerializable("teamObject", mAdapter.getItem(position));
                intent.putExtras(data);
                outsideAty.startActivityForResult(intent, Main.REQ_SHOW_TEAM_CHAT);
            }
        });
        mListView.setOnLoadMoreListener(onLoadMoreListener);

        initDropdown();
        // The first load does not force a refresh, so refresh uses a cache expiry of 1 instead of
        // 0.
        refresh(0, false, true);
    }

    @Override
    public void widgetClick(View v) {
        // Each header resets the other two arrows to the normal icon, marks its own arrow as
        // pressed, opens its popup and fades the shadow in. The matching dismiss listener undoes
        // all of this.
        switch (v.getId()) {
            case R.id.team_server_tv:
                team_dan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_server_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_pressed, 0);
                mTeamServerFilterPopupWindow.show();
                startShadowAnim(mFilterShadowView, true);
                break;
            case R.id.team_dan_tv:
                team_server_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_dan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_pressed, 0);
                mTeamFvfLevelFilterPopupWindow.show();
                startShadowAnim(mFilterShadowView, true);
                break;
            case R.id.team_time_tv:
                team_server_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_dan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_pressed, 0);
                mTeamTimeFilterPopupWindow.show();
                startShadowAnim(mFilterShadowView, true);
                break;
            default:
                break;
        }
    }

    private void initDropdown() {
        // All three popups are anchored to the filter bar layout.
        mTeamServerFilterPopupWindow = new TeamServerFilterPopupWindow(outsideAty, team_filter_layout);
        mTeamServerFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                team_dan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_server_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                // The list is reloaded only when the server id differs from the current filter.
                // Choosing -1 restores the default server label; any other id shows the popup's
                // server name.
                int tmp = mTeamServerFilterPopupWindow.getServerId();
                if (filterByServerId != tmp) {
                    filterByServerId = tmp;
                    if (filterByServerId == -1) {
                        team_server_tv.setText(R.string.team_filter_condition_server);
                    } else {
                        team_server_tv.setText(mTeamServerFilterPopupWindow.getServerName());
                    }
                    refresh(0, true, true);
                }
                mTeamServerFilterPopupWindow.close();
                startShadowAnim(mFilterShadowView, false);
            }
        });
        mTeamFvfLevelFilterPopupWindow = new TeamFvfLevelFilterPopupWindow(outsideAty, team_filter_layout);
        mTeamFvfLevelFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                team_dan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_server_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                String tmp = mTeamFvfLevelFilterPopupWindow.getFvfLevel();
                // This is a null-safe inequality check: the list reloads on null to value, value
                // to null, or value to a different value. For example, going from null to null or
                // from one value to an equal value does not reload.
                if (filterByFvfLevel != null && !filterByFvfLevel.equals(tmp)
                        || filterByFvfLevel == null && tmp != null) {
                    filterByFvfLevel = tmp;
                    if (filterByFvfLevel == null) {
                        team_dan_tv.setText(R.string.team_filter_condition_fvflevel);
                    } else {
                        team_dan_tv.setText(filterByFvfLevel);
                    }
                    refresh(0, true, true);
                }
                mTeamFvfLevelFilterPopupWindow.close();
                startShadowAnim(mFilterShadowView, false);
            }
        });
        mTeamTimeFilterPopupWindow = new TeamTimeFilterPopupWindow(outsideAty, team_filter_layout);
        mTeamTimeFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                team_dan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                team_server_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_expand_nor, 0);
                String[] timeRange = mTeamTimeFilterPopupWindow.getTimeRange();

                // Only the start time is compared. A new start that is null while the old one is
                // not, a non-null start while the old one is null, or a different non-null start
                // stores both bounds and reloads. An unchanged start leaves both bounds as they
                // were.
                if (!(timeRange[0] == null && filterByStartTime == null) && !(timeRange[0] == null ? false: timeRange[0].equals(filterByStartTime))) {
                    filterByStartTime = timeRange[0];
                    filterByEndTime = timeRange[1];
                    refresh(0, true, true);
                }
                mTeamTimeFilterPopupWindow.close();
                startShadowAnim(mFilterShadowView, false);
            }
        });
    }

    /**
     * A forced request uses a cache expiry of 0; otherwise it uses 1.
     */
    private void refresh(int page, final boolean forceRefresh, boolean showLoading) {
        if (showLoading)
            mEmptyLayout.setErrorType(2);
        if (api == null) api = Api.builder();
        api.setCacheExpiry(forceRefresh ? 0 : 1).getTeamList(page, filterByServerId, filterByFvfLevel, filterByStartTime, filterByEndTime).send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Log.d(TAG, t);
                // A forced page-0 load clears mData first, so the fresh result replaces the list.
                // Load-more requests keep the existing items.
                if (forceRefresh && page == 0) {
                    mData.clear();
                }

                if (t != null) {
                    List<Team> dataRes = Api.parseArray(Team.class, t);
                    int prevCount = mData.size();
                    if (dataRes != null) {
                        // Items equal to incoming ones are removed and appended again, so a team
                        // repeated across pages appears once. For example, mData [A,B] plus a
                        // result [B,C] gives [A,B,C].
                        mData.removeAll(dataRes);
                        mData.addAll(dataRes);
                    }

                    // prevCount is taken after any clear. So when no new items are added,
                    // including a forced reload that returns nothing, the list is marked fully
                    // loaded. For example, [A,B] plus a result [A] keeps the size at 2, which
                    // triggers onAllLoaded.
                    if (prevCount == mData.size()) {
                        mListView.onAllLoaded();
                        mListView.setPromptText("已经没有更多了~");
                    } else {
                        mListView.onLoadMoreComplete();
                    }

                    // The adapter is created on the first result that has a body; later results
                    // only refresh it with the same list.
                    if (mAdapter == null) {
                        mAdapter = new TeamAdapter(mListView, mData);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.refresh(mData);
                    }
                }

                // The empty layout is dismissed on every success, even when the response body is
                // null.
                mEmptyLayout.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, strMsg);
                // On failure, error type 1 is used when the adapter already shows items, and type
                // 3 otherwise.
                if (mAdapter != null && mAdapter.getCount() != 0)
                    mEmptyLayout.setErrorType(1);
                else
                    mEmptyLayout.setErrorType(3);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish stops the swipe indicator again after success or failure.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private BottomRefreshListView.OnLoadMoreListener onLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mListView.setLoadingText("加载中");
            // The next page number is computed by Api.getPage from the number of items already
            // loaded, and the request is forced.
            refresh(Api.getPage(mData.size()), true, false);
        }
    };

    public void addTeamToList(Team newTeam) {
        // The team is appended to the end of mData. This works before the first load too, because
        // the adapter is created here if it does not yet exist.
        mData.add(newTeam);
        if (mAdapter == null) {
            mAdapter = new TeamAdapter(mListView, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.refresh(mData);
        }
    }

    public void updateTeamInList(Team updatedTeam) {
        // indexOf matches by Team.equals. A matching team is replaced in place; otherwise the
        // updated team is appended to the end.
        int pos = mData.indexOf(updatedTeam);
        if(pos >= 0) {
            mData.set(pos, updatedTeam);
        } else {
            mData.add(updatedTeam);
        }
        if (mAdapter == null) {
            mAdapter = new TeamAdapter(mListView, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.refresh(mData);
        }
    }

    public void removeTeamFromList(Team closedTeam) {
        // Only the first team equal to closedTeam is removed. The adapter is refreshed even when
        // nothing matched.
        mData.remove(closedTeam);
        if (mAdapter == null) {
            mAdapter = new TeamAdapter(mListView, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.refresh(mData);
        }
    }
}
