// Stand-in for KJFrame (org.kymjs.kjframe): list adapter that fills rows through convert().
package org.kymjs.kjframe.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class KJAdapter<T> extends BaseAdapter {
    protected Collection<T> mDatas;
    protected final int mItemLayoutId;
    protected AbsListView mList;
    protected Context mCtx;

    public KJAdapter(AbsListView view, Collection<T> mDatas, int itemLayoutId) {
        this.mList = view;
        this.mCtx = view.getContext();
        this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    /** Replaces the data and redraws the list. */
    public void refresh(Collection<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (mDatas instanceof List) return ((List<T>) mDatas).get(position);
        return new ArrayList<T>(mDatas).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = AdapterHolder.get(convertView, parent, mItemLayoutId);
        // isScrolling is always false in this stub, unlike KJFrame's KJAdapter, which follows the
        // list's scroll state and passes true while the list scrolls.
        convert(holder, getItem(position), false);
        return holder.getConvertView();
    }

    public abstract void convert(AdapterHolder helper, T item, boolean isScrolling);
}
