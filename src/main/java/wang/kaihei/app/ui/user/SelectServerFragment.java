/*
 * Lets the user pick one of three fixed game servers from a searchable list and hands the choice
 * back to the calling activity as its result. initData reads the preselected server from the host
 * activity's bundle, and initWidget builds the server list, sets up the list view and gives both
 * to the adapter. That makes initData's value available only if it runs before initWidget. Each
 * keystroke in the search box filters the adapter by title, ignoring case. A tap on an entry comes
 * back through onTagClick and returns RESULT_OK with the server's id and name, while the title
 * bar's back button returns RESULT_CANCELED.
 */
package wang.kaihei.app.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameServer;
import wang.kaihei.app.reborn.widget.listview.FooterLoadingLayout;
import wang.kaihei.app.reborn.widget.listview.PullToRefreshBase;
import wang.kaihei.app.reborn.widget.listview.PullToRefreshList;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.user.adapter.GameServerAdapter;
import wang.kaihei.app.ui.user.adapter.SearchFilterAdapter;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.EmptyLayout;
import wang.kaihei.app.widget.TagGroup;

public class SelectServerFragment extends BaseFragment implements TagGroup.OnTagClickListener {
    public static final String TAG = SelectServerFragment.class.getSimpleName();

    /**
     * Filled in memory by initWidget and passed to the adapter, which shows and filters these
     * entries.
     */
    private List<GameServer> servers = new ArrayList<>();

    @Bind(R.id.server_list)
    public PullToRefreshList mRefreshLayout;
    @Bind(R.id.empty_layout)
    public EmptyLayout mEmptyLayout;
    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;
    @Bind(R.id.search_et)
    public EditText mSearchEt;

    private ListView mList;

    /**
     * Value of the "selection" key in the host bundle; it stays null when there is no bundle or no
     * such key, and is passed to the adapter as the entry to mark as selected.
     */
    private String mOriginServer;

    /**
     * Typed as SearchFilterAdapter so that the text watcher can call filter on it.
     */
    private SearchFilterAdapter mAdapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_select_server, null);
    }

    @Override
    protected void initData() {
        super.initData();

        // The cast requires the host activity to be a SimpleBackActivity; any other host throws
        // ClassCastException here.
        Bundle data = ((SimpleBackActivity) getActivity()).getBundleData();
        if (data != null) {
            data.getString("gameName");
            mOriginServer = data.getString("selection");
        }
    }

    @Override
    protected void initWidget(View parentView) {
        // The three entries are built in code and none is loaded from elsewhere; each has an
        // English key, a display title and a poster number.
        GameServer dianxinServer = new GameServer();
        dianxinServer.setEnTitle("dianxin");
        dianxinServer.setTitle("电信服务器");
        dianxinServer.setPoster(1);
        servers.add(dianxinServer);

        GameServer wangtongServer = new GameServer();
        wangtongServer.setEnTitle("wangtong");
        wangtongServer.setTitle("网通服务器");
        wangtongServer.setPoster(2);
        servers.add(wangtongServer);

        GameServer jiaoyuwangServer = new GameServer();
        jiaoyuwangServer.setEnTitle("jiaoyuwang");
        jiaoyuwangServer.setTitle("教育网");
        jiaoyuwangServer.setPoster(3);
        servers.add(jiaoyuwangServer);

        // listViewPreference assigns mList, so it must run before mList is used on the next line
        // and when the adapter is set.
        listViewPreference();
        mList.setEmptyView(mEmptyLayout);

        // The fragment is passed as the adapter's listener so that taps reach onTagClick.
        // Filtering is set to match the GameServer "title" field with case ignored, so typing "教育"
        // keeps only the third entry.
        mAdapter = new GameServerAdapter(servers, getActivity(), this)
                .setSelection(mOriginServer)
                .registerFilter(GameServer.class, "title")
                .setIgnoreCase(true);
        mList.setAdapter(mAdapter);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filters on each change with the full current text of the box, so deleting back
                // to an empty string hands the adapter an empty filter.
                mAdapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        initTitleBarListener();
    }

    private void initTitleBarListener() {
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                // Leaving through back reports RESULT_CANCELED with no data, so the caller can
                // tell it apart from a real choice.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

            }
        });
    }

    /**
     * 列表的一些偏好设置
     */
    private void listViewPreference(){
        // The ListView inside the pull-to-refresh wrapper, which receives all the list settings
        // below.
        mList = mRefreshLayout.getRefreshView();
        mList.setCacheColorHint(getResources().getColor(android.R.color.transparent)); // 防止拖动时黑色背景
        mList.setOverscrollFooter(null);
        mList.setOverscrollHeader(null);
        mList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        mList.setDividerHeight(1);
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The list is a fixed set held in memory, so pulling in both directions is off and the
        // refresh listener below does nothing.
        mRefreshLayout.setPullLoadEnabled(false);
        mRefreshLayout.setPullRefreshEnabled(false);
        FooterLoadingLayout footerLayout = mRefreshLayout.getFooterLoadingLayout();
        footerLayout.setNoMoreDataText("没有了~");
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }
        });
    }

    /**
     * Called through the adapter when an entry is tapped; the caller reads the choice from the
     * "selectedServerId" and "selectedServerName" extras before this activity finishes.
     */
    @Override
    public void onTagClick(String tagId, String tagName) {
        Intent intent = new Intent();
        intent.putExtra("selectedServerId", tagId);
        intent.putExtra("selectedServerName", tagName);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
