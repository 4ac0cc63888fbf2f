/*
 * Wraps one list-item view and caches its child views by id, so an adapter can reuse rows.
 * getInstance inflates a new row, wraps an untagged recycled view, or returns the holder already
 * stored in the view's tag. Each constructor stores the holder back as the tag so later calls find
 * it. getView looks a child up with findViewById once and keeps it in a SparseArray. setText and
 * setImage build on getView and return the holder so calls can be chained.
 */
package wang.kaihei.app.reborn.view.component;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * common view holder
 */
public class ViewHolder {

    private SparseArray<View> componentViews = new SparseArray<>();
    private View convertView;
    private Object data;

    public static ViewHolder getInstance(Context context, View convertView, ViewGroup parent, Integer layout, Integer position) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(context, parent, layout, position);
        } else {
            // A recycled view without a tag gets a new holder that claims it, while a tagged view
            // is cast and its cached children are reused.
            if (convertView.getTag() == null) {
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        }
        return viewHolder;
    }

    private ViewHolder(Context context, ViewGroup parent, Integer layout, Integer position) {
        // A null or zero layout inflates nothing, so the holder has no view and every getView call
        // returns null.
        if (layout != null && layout != 0) {
            this.convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        if (this.convertView != null) {
            this.convertView.setTag(this);
        }
    }

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        if (this.convertView != null) {
            this.convertView.setTag(this);
        }
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(Integer viewId) {
        View componentView = componentViews.get(viewId);
        if (componentView == null) {
            if (convertView != null) {
                componentView = convertView.findViewById(viewId);
                // A null result is stored too, but SparseArray.get returns null for it, so the
                // next call runs findViewById again.
                componentViews.put(viewId, componentView);
            }
        }
        return (T) componentView;
    }

    public ViewHolder setText(Integer textViewId, CharSequence text) {
        TextView textView = getView(textViewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImage(Integer imageViewId, Integer imageResourceId){
        ImageView imageView = getView(imageViewId);
        imageView.setImageResource(imageResourceId);
        return this;
    }
}
