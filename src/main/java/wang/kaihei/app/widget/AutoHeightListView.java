package wang.kaihei.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes the height of all its rows, for use inside a ScrollView. A defStyle of 0 applies no
 * default style attribute.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
