package wang.kaihei.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Only chains its constructors to ListView. A defStyle of 0 applies no default style attribute.
 */
public class AutoHeightListView extends ListView {

    public AutoHeightListView(Context context) {
        this(context, null);
    }

    public AutoHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
