/*
 * Shows a searchable list of three fixed game servers and returns the one the user picks to the
 * calling activity. initData reads the server to mark as selected from the host's bundle.
 * initWidget builds the server list, sets up the list view and attaches an adapter that filters by
 * title as the search box changes. A tag click from the adapter ends the activity with the chosen
 * name, and a back click ends it cancelled.
 */
package wang.kaihei.app.ui.fragment;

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

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

import wang.kaihei.app.R;
import wang.kaihei.app.adapter.GameServerAdapter;
import wang.kaihei.app.adapter.SearchFilterAdapter;
import wang.kaihei.app.domain.GameServer;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.widget.EmptyLayout;
import wang.kaihei.app.widget.TagGroup;
import wang.kaihei.app.reborn.widget.listview.PullToRefreshBase;
import wang.kaihei.app.reborn.widget.listview.PullToRefreshList;

public class SelectServerFragment extends TitleBarFragment implements TagGroup.OnTagClickListener{

    @BindView(id = R.id.search_et)
    private EditText mSearchEt;

    @BindView(id = R.id.server_list)
    private PullToRefreshList mRefreshLayout;

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    private ListView mList;
    private  SearchFilterAdapter mAdapter;
    /**
     * The adapter is built over this list, so it holds every entry that can be filtered.
     */
    private List<GameServer> servers = new ArrayList<>();

    public static final String TAG = SelectServerFragment.class.getSimpleName();
    /**
     * Server to highlight, taken from the bundle's "selection" key; it stays null when no bundle
     * was passed.
     */
    private String mOriginServer;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(outsideAty, R.layout.frag_select_server, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.GONE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "选择游戏服务器";
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle b = ((SimpleBackActivity)getActivity()).getBundleData();
        if(b != null) {
            String gameName = b.getString("gameName");
            // The game name is read here but not used anywhere in this class.
            mOriginServer = b.getString("selection");
        }
    }

    @Override
    protected void initWidget(View parentView) {
        // The server list is fixed in code, not fetched. Each entry has an English key, a display
        // title and a numeric poster value.
        GameServer gs = new GameServer();
        gs.setEnTitle("dianxin");
        gs.setTitle("电信服务器");
        gs.setPoster(1);
        servers.add(gs);

        GameServer gs1 = new GameServer();
        gs1.setEnTitle("wangtong");
        gs1.setTitle("网通服务器");
        gs1.setPoster(2);
        servers.add(gs1);

        GameServer gs2 = new GameServer();
        gs2.setEnTitle("jiaoyuwang");
        gs2.setTitle("教育网");
        gs2.setPoster(3);
        servers.add(gs2);

        listViewPreference();
        mList.setEmptyView(mEmptyLayout);
        // This fragment is passed as the tag-click listener, so taps on items reach onTagClick.
        // Filtering matches the "title" field without regard to case.
        mAdapter = new GameServerAdapter(servers, outsideAty, this)
                .setSelection(mOriginServer)
                .registerFilter(GameServer.class, "title")
                .setIgnoreCase(true);
        mList.setAdapter(mAdapter);


        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the list again from the full text of the box, so deleting
                // characters widens the results again.
                mAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

    }

    /**
     * Turns the pull-to-refresh wrapper into a plain static list. Both pull directions are
     * disabled and the refresh callbacks do nothing, since the data never changes.
     */
    private void listViewPreference() {

        // mList must be set here before initWidget calls setEmptyView and setAdapter on it.
        mList = mRefreshLayout.getRefreshView();
        mList.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        mList.setOverscrollFooter(null);
        mList.setOverscrollHeader(null);
        mList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        mList.setDividerHeight(1);
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLayout.setPullLoadEnabled(false);
        mRefreshLayout.setPullRefreshEnabled(false);
        mRefreshLayout.getFooterLoadingLayout().setNoMoreDataText("没有了~");
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    public void onBackClick() {
        outsideAty.setResult(Activity.RESULT_CANCELED);
        outsideAty.finish();
    }

    @Override
    public void onTagClick(String tag) {
        Intent data = new Intent();
        // The caller reads the chosen server from "selectedServerName"; its value is the tag
        // string the adapter passed in.
        data.putExtra("selectedServerName", tag);
        outsideAty.setResult(Activity.RESULT_OK, data);
        outsideAty.finish();
    }
}
