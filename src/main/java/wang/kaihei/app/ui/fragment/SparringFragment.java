/*
 * Shows a paged list of sparring partners fetched from the API, with swipe-to-refresh, load-more
 * at the bottom and an empty or error layout. Every load goes through refresh. Page 0 with
 * forceRefresh set replaces the shared mData list, and later pages are merged into it. The adapter
 * is created on the first successful response and refreshed from mData after that. Tapping a row's
 * root view opens that user's profile.
 */
package wang.kaihei.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

import wang.kaihei.app.R;
import wang.kaihei.app.adapter.SparringAdapter;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.sparring.bean.Sparring;
import wang.kaihei.app.ui.UIHelper;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.EmptyLayout;

public class SparringFragment extends TitleBarFragment {

    public static final String TAG = SparringFragment.class.getSimpleName();

    @BindView(id = R.id.sparring_list)
    BottomRefreshListView mListView;

    @BindView(id = R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @BindView(id = R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The list backing the adapter, kept across pages; its size also sets the next page number.
     */
    List<Sparring> mData = new ArrayList<>();
    SparringAdapter mAdapter;
    /**
     * Not read or written in this class; paging uses mData.size() instead.
     */
    int mCurrentPage;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(outsideAty, R.layout.frag_sparring, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.title = "陪玩";
        actionBarRes.setAvatarVisibility(View.VISIBLE);
        actionBarRes.setTeamMemberVisibility(View.GONE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.setMessageVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets error type 2, the same one refresh sets while a load is shown, before
                // retrying page 0.
                mEmptyLayout.setErrorType(2);
                refresh(0, true, true);
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(0, true, false);
            }
        });

        mListView.setOnLoadMoreListener(onLoadMoreListener);
        refresh(0, true, true);
    }

    /**
     * Every caller passes forceRefresh true. When true, the cache expiry is 0, and a page-0 result
     * replaces the list before merging.
     */
    private void refresh(final int page, final boolean forceRefresh, final boolean showLoading) {
        if(showLoading) {
            mEmptyLayout.setErrorType(2);
        }
        Api.builder()
                .setCacheExpiry(forceRefresh ? 0 : 1)
                .getSparringList(page)
                .send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        if (forceRefresh && page == 0) {
                            // Clears before the null check, so a null response on a forced page-0
                            // load leaves the list empty.
                            mData.clear();
                        }
                        if(t != null) {
                            List<Sparring> dataRes = Api.parseArray(Sparring.class, t);
                            int prevCount = mData.size();
                            if (dataRes != null) {
                                // Removing then adding drops any items equal to incoming ones, so
                                // repeated results are not duplicated. Those items move to the end
                                // in the server's order.
                                mData.removeAll(dataRes);
                                mData.addAll(dataRes);
                            }
                            // If the merge added nothing new (a page of 10 already-held items
                            // keeps the size at 10), the list is marked fully loaded; otherwise
                            // load-more is re-armed.
                            if (prevCount == mData.size()) {
                                mListView.onAllLoaded();
                                mListView.setPromptText("已经没有更多了~");
                            } else {
                                mListView.onLoadMoreComplete();
                            }

                            if (mAdapter == null) {
                                mAdapter = new SparringAdapter(mListView, mData, SparringFragment.this);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.refresh(mData);
                            }
                        }
                        mEmptyLayout.dismiss();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.e(TAG, strMsg);
                        // Uses error type 3 when there is nothing to show and type 1 when items
                        // are already listed.
                        if (mAdapter == null || mAdapter.getCount() == 0) {
                            mEmptyLayout.setErrorType(3);
                        } else {
                            mEmptyLayout.setErrorType(1);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private BottomRefreshListView.OnLoadMoreListener onLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mListView.setLoadingText("加载中");
            // The page number comes from the count of items already held.
            refresh(Api.getPage(mData.size()), true, false);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.root) {
            // Assumes the root view's tag holds the Sparring for that row.
            Sparring sparring = (Sparring) v.getTag();
            UIHelper.showPersonal(getActivity(), sparring.getUserId());
        }
    }
}
