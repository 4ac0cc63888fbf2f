/*
 * Ties one inflated row view to a holder stored in its tag, so a recycled row yields the same
 * holder along with its cached child lookups. Each child view is found by id once and then served
 * from a SparseArray.
 */
package wang.kaihei.framework.adapter.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView 行的 ViewHolder：行 View 的 tag 保存自身，按 id 缓存子 View
 */
public class ListViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ListViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated with parent so the layout params resolve, but not attached; the ListView
        // attaches the returned row itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * convertView 为空或不是本类生成的行时新建
     */
    public static ListViewHolder get(Context context, ViewGroup parent, View convertView, int layoutId, int position) {
        ListViewHolder holder;
        // A recycled view whose tag is not a ListViewHolder is ignored, and a new row is inflated.
        if (convertView != null && convertView.getTag() instanceof ListViewHolder) {
            holder = (ListViewHolder) convertView.getTag();
        } else {
            holder = new ListViewHolder(context, parent, layoutId);
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
