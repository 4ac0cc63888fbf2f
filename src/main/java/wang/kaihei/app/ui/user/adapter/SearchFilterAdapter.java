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
 * filteredContainer; an item matches when its registered property (default title: getTitle(),
 * else toString()) contains the text, ignoring case unless setIgnoreCase(false).
 */
public abstract class SearchFilterAdapter<T> extends BaseAdapter {

    protected final LayoutInflater layoutInflater;
    protected final Context context;
    protected final List<T> container;
    protected final List<T> filteredContainer = new ArrayList<T>();
    private String filterProperty = "title";
    private boolean ignoreCase = true;

    public SearchFilterAdapter(List<T> items, Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.container = items != null ? items : new ArrayList<T>();
        filteredContainer.addAll(container);
    }

    /** Filters on the given property of the items (read through its getter). */
    public SearchFilterAdapter<T> registerFilter(Class<T> itemClass, String property) {
        filterProperty = property;
        return this;
    }

    public SearchFilterAdapter<T> setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
        return this;
    }

    /** Keeps the items whose filter property contains text; an empty text shows all. */
    public void filter(String text) {
        filteredContainer.clear();
        String key = text == null ? "" : text.trim();
        for (T item : container) {
            if (key.isEmpty() || fold(titleOf(item)).contains(fold(key))) {
                filteredContainer.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private String fold(String s) {
        return ignoreCase ? s.toLowerCase(Locale.getDefault()) : s;
    }

    protected String titleOf(T item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("get" + Character.toUpperCase(filterProperty.charAt(0))
                    + filterProperty.substring(1));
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
