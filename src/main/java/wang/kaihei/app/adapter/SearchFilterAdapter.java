package wang.kaihei.app.adapter;

import android.content.Context;

import java.util.List;

/**
 * The older screens' name for the search list adapter; the one in ui.user.adapter does the work.
 */
public abstract class SearchFilterAdapter<T> extends wang.kaihei.app.ui.user.adapter.SearchFilterAdapter<T> {

    public SearchFilterAdapter(List<T> items, Context context) {
        super(items, context);
    }

    @Override
    public SearchFilterAdapter<T> registerFilter(Class<T> itemClass, String property) {
        super.registerFilter(itemClass, property);
        return this;
    }

    @Override
    public SearchFilterAdapter<T> setIgnoreCase(boolean ignoreCase) {
        super.setIgnoreCase(ignoreCase);
        return this;
    }
}
