package wang.kaihei.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

/**
 * 描述：多 item ListView 适配器
 */
public abstract class MultiItemListViewAdapter<T> extends CommonListViewAdapter<T> {

    /**
     * Starts with no data; the list is left to the full constructor as null.
     */
    public MultiItemListViewAdapter(Context context) {
        this(context, null);
    }

    public MultiItemListViewAdapter(Context context, List<T> datas) {
        // Layout id 0 is passed because each row's layout comes from getItemLayoutId(viewType),
        // not from one fixed layout.
        super(context, datas, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A recycled convertView is reused only for the same view type, which holds as long as
        // getViewTypeCount covers every value getItemViewType returns.
        final ListViewHolder holder = ListViewHolder.get(mContext, parent,
                convertView, getItemLayoutId(viewType), position);
        T data;
        data = this.data.get(position);
        // A NullPointerException while binding is printed and swallowed; the row is still
        // returned.
        try {
            initItemData(holder, data, viewType);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return holder.getConvertView();
    }

    /**
     * @return item 的种类数
     */
    public abstract int getItemViewTypeCount();

    /**
     * @param t        传入的 item 数据
     * @param position item 在 ListView 中的位置，从 0 开始
     * @return item 的 View 类型， 0 到 getViewTypeCount() - 1 之间
     */
    public abstract int getItemViewType(T t, int position);

    /**
     * @param viewType item 的类型
     * @return item 布局的资源 id
     */
    public abstract int getItemLayoutId(int viewType);

    /**
     * Must be at least 1 and greater than every type getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return getItemViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(data.get(position), position);
    }
}
