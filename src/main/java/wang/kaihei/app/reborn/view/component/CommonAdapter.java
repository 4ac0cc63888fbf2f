/*
 * Base list adapter that binds a list of items to rows. getView asks ViewHolder for a holder of
 * the row's layout, passing the recycled view, then hands it with the item to the subclass's
 * convert. A single layout id comes from the constructor, and subclasses with several row kinds
 * override getLayoutId.
 */
package wang.kaihei.app.reborn.view.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行由 getLayoutId(position) 的布局生成，子类在 convert 里填数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * May be null; getCount then reports 0 rows.
     */
    protected List<T> datas;
    protected Integer layoutId;

    public CommonAdapter(Context context, List<T> datas, Integer layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder viewHolder, T data, Integer position);

    /**
     * 多种行布局时由子类按位置返回
     */
    public Integer getLayoutId(Integer position) {
        return layoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getInstance(context, convertView, parent, getLayoutId(position), position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }
}
