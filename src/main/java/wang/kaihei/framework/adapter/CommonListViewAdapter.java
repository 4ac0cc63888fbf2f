/*
 * Backs a ListView with a List of items that all share one row layout. getView fetches or creates
 * a ListViewHolder for the row and hands it to the subclass's initItemData along with the item and
 * position.
 */
package wang.kaihei.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

/**
 * 描述：单一 item 布局的 ListView 适配器，子类在 initItemData 里填充一行
 */
public abstract class CommonListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> data;
    protected int itemLayoutId;

    public CommonListViewAdapter(Context context, int itemLayoutId) {
        this(context, null, itemLayoutId);
    }

    public CommonListViewAdapter(Context context, List<T> data, int itemLayoutId) {
        this.mContext = context;
        // A null list becomes an empty one, so every method can use data without checks. A list
        // that is passed in is kept by reference, not copied.
        this.data = data != null ? data : new ArrayList<T>();
        this.itemLayoutId = itemLayoutId;
    }

    protected abstract void initItemData(ListViewHolder holder, T datum, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = ListViewHolder.get(mContext, parent, convertView, itemLayoutId, position);
        initItemData(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public List<T> getData() {
        // Returns the live list; changes made through it need notifyDataSetChanged from the
        // caller.
        return data;
    }

    /**
     * 追加到末尾并刷新
     */
    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        // Notifies even when list is null.
        notifyDataSetChanged();
    }

    public void addOne(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }
}
