package wang.kaihei.app.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabLayout whose tabs take a given left and right padding (in dp); the selected tab's text
 * takes the selected color.
 */
public class ColorTrackTabLayout extends TabLayout {
    private int paddingLeft = -1, paddingRight = -1;

    public ColorTrackTabLayout(Context context) {
        super(context);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabPaddingLeftAndRight(int left, int right) {
        float d = getResources().getDisplayMetrics().density;
        paddingLeft = (int) (left * d);
        paddingRight = (int) (right * d);
        applyPadding();
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyPadding();
    }

    private void applyPadding() {
        if (paddingLeft < 0 || getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(paddingLeft, tab.getPaddingTop(), paddingRight, tab.getPaddingBottom());
        }
    }
}
