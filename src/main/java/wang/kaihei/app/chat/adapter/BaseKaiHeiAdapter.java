package wang.kaihei.app.chat.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter whose rows are one item layout filled by convert() through an AdapterHolder.
 */
public abstract class BaseKaiHeiAdapter<T> extends BaseAdapter {
    protected final Context mCtx;
    protected final List<T> mDatas;
    private final int mItemLayoutId;

    public BaseKaiHeiAdapter(AbsListView view, Collection<T> datas, int itemLayoutId) {
        mCtx = view.getContext();
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = convertView != null && convertView.getTag() instanceof AdapterHolder
                ? (AdapterHolder) convertView.getTag()
                : new AdapterHolder(LayoutInflater.from(mCtx).inflate(mItemLayoutId, parent, false));
        convert(holder, getItem(position), false);
        return holder.convertView;
    }

    public abstract void convert(AdapterHolder holder, T item, boolean isScrolling);

    public static class AdapterHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        AdapterHolder(View convertView) {
            this.convertView = convertView;
            convertView.setTag(this);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            return (V) v;
        }
    }
}
