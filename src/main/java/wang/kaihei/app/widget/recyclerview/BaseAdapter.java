/*
 * Generic list adapter for a load-more RecyclerView: it keeps items in an ArrayList, getItem
 * shifts positions by one when a header view exists, and onCreateViewHolder builds a footer,
 * header or item holder by view type. The footer's label, spinner and click listener follow the
 * superclass's load-more status. Lifecycle calls track whether the screen is resumed, and a resume
 * redraws the list once a refresh has been requested. Item holders come from onCreateItemView and
 * onBindItemView, which are empty here.
 */
package wang.kaihei.app.widget.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.ProgressWheel;

@SuppressWarnings({"rawtypes","unchecked"})
public class BaseAdapter<T> extends LoadMoreRecyclerView.LoadMoreAdapter<ViewHolder> implements AdapterUtils.ActivityPeriod {

    // Set by setRefresh and cleared nowhere in this class, so once set, every later resume redraws
    // the list.
    private boolean isRefresh = false;
    private boolean isResume = true;
    protected Activity activity;
    protected ArrayList<T> list;
    protected LayoutInflater inflater = null;

    public boolean isResume() {
        return isResume;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh() {
        this.isRefresh = true;
    }

    public T getItem(int position) {
        T t = null;
        if (headerView != null) {
            Log.e("header", "header view is not null" + headerView.getClass().getName());
            // With a header, adapter position 1 maps to list index 0; positions past the end of
            // the list yield null.
            if (list != null && position - 1 < list.size()) {
                t = list.get(position - 1);
            }
        } else if (list != null && position < list.size()) {
            t = list.get(position);
        }
        return t;
    }

    @Override
    public void onResume() {
        isResume = true;
        if (isRefresh()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        isResume = false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy(){

    }

    @Override
    public int getCount() {
        // Counts only data items; a null list counts as zero.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindItemView(ViewHolder holer, int position) {
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items are inserted or removed.
        return position;
    }

    static class FooterViewHolder extends ViewHolder {

        ProgressWheel pb;
        TextView tv;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.pb = (ProgressWheel) itemView.findViewById(R.id.pb_loadmore);
            this.tv = (TextView) itemView.findViewById(R.id.tv_loadmore);
        }
    }

    @Override
    public BaseAdapter.FooterViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        // Requires activity to be set, since the inflater comes from it rather than from the
        // parent's context.
        View v = activity.getLayoutInflater().inflate(R.layout.recycler_view_loadmore_footer, parent, false);
        return new FooterViewHolder(v);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer and header types are checked first; any other type goes to onCreateItemView,
        // which returns null in this class.
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent);
        } else if (viewType == TYPE_HEADER) {
            return CommonViewHolder.createViewHolder(parent.getContext(), headerView);
        } else {
            return onCreateItemView(parent, viewType);
        }
    }

    @Override
    protected void bindFooterItem(ViewHolder holder) {
        // Maps the load-more status to the footer's look: the error state and status 3 show text
        // and make the footer clickable through mListener; no-more and loading clear the click
        // listener; -2 hides the whole footer; an unknown value leaves the holder as it was last
        // bound.
        switch (mLoadMoreStatus) {
            case -1: // error
                holder.itemView.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tv.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).pb.setVisibility(View.GONE);
                ((FooterViewHolder) holder).tv.setText("加载出错，点击重试");
                holder.itemView.setOnClickListener(mListener);
                break;
            case 2: // no more item
                holder.itemView.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tv.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).pb.setVisibility(View.GONE);
                ((FooterViewHolder) holder).tv.setText("没有更多了");
                holder.itemView.setOnClickListener(null);
                break;
            case 0:
            case 1: // loading
                holder.itemView.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tv.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).pb.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tv.setText("正在加载更多...");
                holder.itemView.setOnClickListener(null);
                break;
            case -2: // footer hidden
                ((FooterViewHolder) holder).pb.setVisibility(View.GONE);
                ((FooterViewHolder) holder).tv.setVisibility(View.GONE);
                holder.itemView.setVisibility(View.GONE);
                break;
            // Shows a prompt to view earlier messages, tappable like the error state.
            case 3://加载最新信息
                holder.itemView.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tv.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).pb.setVisibility(View.GONE);
                ((FooterViewHolder) holder).tv.setText("查看更早的消息...");
                holder.itemView.setOnClickListener(mListener);
                break;
            default:
                break;
        }
    }

    // Replaces the contents in place, keeping the same list instance; objects must not be null,
    // because ArrayList.addAll rejects null.
    public void setItems( ArrayList<T> objects ) {
        if( this.list == null ) {
            this.list = new ArrayList<T>();
        }
        this.list.clear();
        this.list.addAll( objects );
        this.notifyDataSetChanged();
    }

    // Appends after the existing items and redraws everything through notifyDataSetChanged rather
    // than a range notification.
    public void addItems( ArrayList<T> objects ) {
        if( this.list == null ) {
            this.list = new ArrayList<T>();
        }
        this.list.addAll( objects );
        this.notifyDataSetChanged();
    }

    // Creates the list if it is absent, so later calls find it non-null, then empties it.
    public void clear(){
        if( this.list == null ) {
            this.list = new ArrayList<T>();
        }
        this.list.clear();
        this.notifyDataSetChanged();
    }
}
