/*
 * Wraps any adapter so that a footer row follows its items while the list is non-empty, and asks a
 * listener for more data. In auto mode the request fires when the footer scrolls into view, and in
 * manual mode when the footer text is tapped. setAdapter wraps the given adapter and registers an
 * observer that forwards its change events to the wrapper, adjusting counts for the footer. A load
 * sets mIsLoadingMore, which blocks further triggers until the caller reports back through
 * notifyMoreFinish, onLoadMoreComplete, onAllLoaded or onAllLoad, each of which clears it. The
 * footer's text and progress views are stored in fields by each footer holder when it is created,
 * and the report methods then update them.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import wang.kaihei.app.R;

public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * In manual mode it must be set before the footer text is tapped, since the click handler
     * calls it directly.
     */
    private LoadMoreListener mListener;
    /**
     * These point to the views of the most recently created footer holder and stay null until the
     * first footer is created, which is why most uses check them.
     */
    private TextView mTextLoadmore;
    private ProgressWheel mLoadmoreProgress;
    private AutoLoadAdapter mAutoLoadAdapter;
    private AdapterDataObserver mDataObserver;
    private boolean mIsLoadMoreEnable = true;// 滑动到底部之后是否启动加载更多
    private boolean mIsLoadingMore = false;// 正在加载过程中,不再加载更多

    /**
     * Updated to the last visible wrapped position on every scroll and set to the footer's
     * position when an auto load starts; the notify methods derive the rows they refresh from it.
     */
    public int mLoadMorePosition;

    /**
     * View types of the wrapper; every non-footer row is reported as TYPE_LIST, so the inner
     * adapter's own view types are not used.
     */
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_LIST = 3;

    /**
     * Read by the scroll listener and when a footer holder is created, which picks the footer
     * layout and click behaviour.
     */
    LoadType loadType = LoadType.AUTO_LOAD;

    /**
     * When false, the footer's progress and text are hidden instead of showing loading or end
     * text.
     */
    private boolean isShowEnd = true;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The single scroll listener added here drives auto loading.
     */
    private void init() {
        super.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLoadMorePosition = getLastVisiblePosition();
                // dy >= 0 skips upward scrolls; the listener, enable flag and loading flag must
                // all allow a load.
                if (mListener != null && mIsLoadMoreEnable && !mIsLoadingMore && dy >= 0) {
                    final int lastVisibleItem = getLastVisiblePosition();
                    // 数量等于adapter的size()+1个footer
                    if (lastVisibleItem + 1 == mAutoLoadAdapter.getItemCount() && loadType == LoadType.AUTO_LOAD) {
                        // Example: 20 items give 21 wrapped rows with the footer at 20, so once
                        // position 20 is the last visible, 20 + 1 == 21 and a load starts. The
                        // loading flag is set before the callback so later scroll events do not
                        // start a second load.
                        setLoadingMore(true);
                        mLoadMorePosition = lastVisibleItem;
                        mListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.mListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.mIsLoadingMore = loadingMore;
    }

    public void setLoadMoreEnable(boolean autoLoadMore) {
        this.mIsLoadMoreEnable = autoLoadMore;
    }

    public boolean isLoadMoreEnable() {
        return mIsLoadMoreEnable;
    }

    /**
     * Requires a LinearLayoutManager or a subclass, since any other layout manager fails the cast.
     * The result is a wrapped position, so the footer counts.
     */
    public int getLastVisiblePosition() {
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        return manager.findLastVisibleItemPosition();
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    /**
     * getAdapter() returns the wrapper, so the full refresh covers the footer too; loading is
     * re-enabled for the next time the footer comes into view.
     */
    public void onLoadMoreComplete() {
        setLoadMoreEnable(true);
        getAdapter().notifyDataSetChanged();
        resetLoadview();
        mIsLoadingMore = false;
    }

    /**
     * Disables further loads and clears the loading flag; in manual mode the footer is set back to
     * its text.
     */
    public void onAllLoaded() {
        setLoadMoreEnable(false);
        resetLoadview();
        mIsLoadingMore = false;
    }

    /**
     * Same as onAllLoaded, but leaves the footer views as they are.
     */
    public void onAllLoad() {
        setLoadMoreEnable(false);
        mIsLoadingMore = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detach the observer from the previous inner adapter so its later changes no longer reach
        // this view.
        if (mAutoLoadAdapter != null && mDataObserver != null) {
            mAutoLoadAdapter.mInternalAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAutoLoadAdapter = null;
        if (adapter != null) {
            mAutoLoadAdapter = new AutoLoadAdapter(adapter);
            mDataObserver = new AdapterDataObserver() {

                @Override
                public void onChanged() {
                    mAutoLoadAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    mAutoLoadAdapter.notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    mAutoLoadAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // An inner count equal to the inserted count means the list was empty, so the
                    // footer appears as well: inserting 10 into an empty list reports 11 rows
                    // inserted from positionStart.
                    int extra = itemCount > 0 && mAutoLoadAdapter.mInternalAdapter.getItemCount() == itemCount ? 1 : 0;
                    mAutoLoadAdapter.notifyItemRangeInserted(positionStart, itemCount + extra);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    // When a removal empties the list the footer goes too: removing the last 5
                    // rows reports 6 removed.
                    int extra = itemCount > 0 && mAutoLoadAdapter.mInternalAdapter.getItemCount() == 0 ? 1 : 0;
                    mAutoLoadAdapter.notifyItemRangeRemoved(positionStart, itemCount + extra);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    mAutoLoadAdapter.notifyItemMoved(fromPosition, toPosition);
                }
            };
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        // swapAdapter with true drops the current views so the new wrapper's holders are created
        // afresh.
        super.swapAdapter(mAutoLoadAdapter, true);
    }

    /**
     * In auto mode with no more data, it refreshes the row after mLoadMorePosition and shows the
     * end state. With more data, it shows or hides the loading views according to isShowEnd and
     * refreshes mLoadMorePosition. Manual mode only refreshes the row after mLoadMorePosition.
     */
    public void notifyMoreFinish(boolean hasMore) {
        setLoadMoreEnable(hasMore);
        if (loadType == LoadType.AUTO_LOAD) {
            if (!hasMore) {
                getAdapter().notifyItemChanged(this.mLoadMorePosition + 1);
                resetLoad();
            } else {
                if (isShowEnd) {
                    if (mLoadmoreProgress != null) {
                        mLoadmoreProgress.setVisibility(View.VISIBLE);
                    }
                    if (mTextLoadmore != null) {
                        mTextLoadmore.setVisibility(View.VISIBLE);
                        mTextLoadmore.setText("正在加载，请稍后...");
                    }
                } else {
                    if (mLoadmoreProgress != null) {
                        mLoadmoreProgress.setVisibility(View.GONE);
                    }
                    if (mTextLoadmore != null) {
                        mTextLoadmore.setVisibility(View.GONE);
                    }
                }
                getAdapter().notifyItemChanged(this.mLoadMorePosition);
            }
        } else {
            getAdapter().notifyItemChanged(this.mLoadMorePosition + 1);
        }
        this.mIsLoadingMore = false;
    }

    /**
     * Hides both footer views, refreshes the row after mLoadMorePosition, scrolls to that row,
     * sets loading according to hasMore and clears the loading flag.
     */
    public void notifyMoreFinish(boolean hasMore, int size) {
        setLoadMoreEnable(hasMore);
        if (mLoadmoreProgress != null) {
            mLoadmoreProgress.setVisibility(View.GONE);
        }
        if (mTextLoadmore != null) {
            mTextLoadmore.setVisibility(View.GONE);
        }
        getAdapter().notifyItemChanged(this.mLoadMorePosition + 1);
        scrollToPosition(this.mLoadMorePosition + 1);
        this.mIsLoadingMore = false;
    }

    public void isShowEnd(boolean isShowEnd) {
        this.isShowEnd = isShowEnd;
    }

    public void resetLoadview() {
        // Used only in manual mode, and only once a footer holder has set the footer views; an
        // empty list has no footer, and the first one is made at the next layout.
        if(loadType != LoadType.AUTO_LOAD && mLoadmoreProgress != null){
            mLoadmoreProgress.setVisibility(View.GONE);
            mTextLoadmore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the end state: with isShowEnd the progress hides and the completion text shows, and
     * without it both views hide.
     */
    public void resetLoad() {
        if (isShowEnd) {
            if (mLoadmoreProgress != null) {
                mLoadmoreProgress.setVisibility(View.GONE);
            }
            if (mTextLoadmore != null) {
                mTextLoadmore.setVisibility(View.VISIBLE);
                mTextLoadmore.setText("本次加载已完成，请刷新");
            }
        } else {
            if (mLoadmoreProgress != null) {
                mLoadmoreProgress.setVisibility(View.GONE);
            }
            if (mTextLoadmore != null) {
                mTextLoadmore.setVisibility(View.GONE);
            }
        }

    }

    public interface LoadMoreListener {

        void onLoadMore();
    }

    public enum LoadType {
        AUTO_LOAD, MANUAL_LOAD
    }

    /**
     * Adds one footer row after the inner adapter's rows while the inner adapter has any; because
     * the footer is last, inner positions equal wrapped positions.
     */
    public class AutoLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Adapter mInternalAdapter;

        public AutoLoadAdapter(Adapter adapter) {
            this.mInternalAdapter = adapter;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: 5 inner rows give a count of 6, so position 5 is the footer; with an empty
            // inner adapter the count is 0 and footerPosition is -1, which no position matches.
            final int count = getItemCount();
            final int footerPosition = count - 1;
            return footerPosition == position ? TYPE_FOOTER : TYPE_LIST;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer layout is chosen by loadType when the holder is created, and both layouts
            // share TYPE_FOOTER, so the load type should be set before the first footer is made.
            if (viewType == TYPE_FOOTER) {
                if (loadType == LoadType.AUTO_LOAD) {
                    return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.list_foot_auto_loadmore, parent, false));
                } else {
                    return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.list_foot_click_loadmore, parent, false));
                }
            }
            // The inner adapter receives TYPE_LIST as the viewType for every row.
            return mInternalAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer rows have nothing to bind; their views are set up in the holder constructor
            // and by the notify methods.
            if (getItemViewType(position) == TYPE_FOOTER) {
                return;
            }
            mInternalAdapter.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            int count = mInternalAdapter.getItemCount();
            if (count > 0) {
                count += 1;
            }
            return count;
        }

        public class FooterViewHolder extends ViewHolder {

            /**
             * Each new footer holder overwrites the shared footer view fields, so later notify and
             * reset calls act on this holder's views.
             */
            public FooterViewHolder(View itemView) {
                super(itemView);
                if(loadType == LoadType.AUTO_LOAD){
                    mTextLoadmore = (TextView) itemView.findViewById(R.id.load_more_text);
                    mLoadmoreProgress = (ProgressWheel) itemView.findViewById(R.id.load_more_progressBar);
                    if (isShowEnd) {
                        if (mLoadmoreProgress != null) {
                            mLoadmoreProgress.setVisibility(View.VISIBLE);
                        }
                        if (mTextLoadmore != null) {
                            mTextLoadmore.setVisibility(View.VISIBLE);
                            mTextLoadmore.setText("正在加载，请稍后...");
                        }
                    } else {
                        if (mLoadmoreProgress != null) {
                            mLoadmoreProgress.setVisibility(View.GONE);
                        }
                        if (mTextLoadmore != null) {
                            mTextLoadmore.setVisibility(View.GONE);
                        }
                    }
                    // If loading was already disabled, show the end state instead of the loading
                    // text.
                    if (!mIsLoadMoreEnable) {
                        resetLoad();
                    }
                }else{
                    // Manual mode: tapping the text starts a load unless one is running, swapping
                    // the text for the progress until onLoadMoreComplete or onAllLoaded restores
                    // it through resetLoadview.
                    mTextLoadmore = (TextView) itemView.findViewById(R.id.load_more_text);
                    mLoadmoreProgress = (ProgressWheel) itemView.findViewById(R.id.load_more_progressBar);
                    mTextLoadmore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!mIsLoadingMore) {
                                setLoadingMore(true);
                                mLoadmoreProgress.setVisibility(VISIBLE);
                                mTextLoadmore.setVisibility(GONE);
                                mListener.onLoadMore();
                            }
                        }
                    });
                }
            }
        }
    }
}
