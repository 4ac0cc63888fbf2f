package wang.kaihei.app.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter whose rows can be narrowed by a search text. Subclasses bind rows from
 * filteredContainer; an item matches when its title (getTitle(), else toString()) contains the text.
 */
public abstract class SearchFilterAdapter<T> extends BaseAdapter {

    protected final LayoutInflater layoutInflater;
    protected final Context context;
    protected final List<T> container;
    protected final List<T> filteredContainer = new ArrayList<T>();

    public SearchFilterAdapter(List<T> items, Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.container = items != null ? items : new ArrayList<T>();
        filteredContainer.addAll(container);
    }

    /** Keeps the items whose title contains text, ignoring case; an empty text shows all. */
    public void filter(String text) {
        filteredContainer.clear();
        String key = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        for (T item : container) {
            if (key.isEmpty() || titleOf(item).toLowerCase(Locale.getDefault()).contains(key)) {
                filteredContainer.add(item);
            }
        }
        notifyDataSetChanged();
    }

    protected String titleOf(T item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getTitle");
            Object title = m.invoke(item);
            return title == null ? "" : title.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }

    @Override
    public int getCount() {
        return filteredContainer.size();
    }

    @Override
    public T getItem(int position) {
        return filteredContainer.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
