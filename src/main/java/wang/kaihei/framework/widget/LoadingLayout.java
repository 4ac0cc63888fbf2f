/*
 * Builds its spinner and click handling in code, so a LoadingLayout inflated from XML and one
 * created with new carry the same content. Only the one created from code (attrs null) also gets
 * match-parent params and starts GONE.
 */
package wang.kaihei.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Fills its parent with a centered spinner and swallows touches while shown; starts hidden.
 */
public class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its natural size in the middle of
        // whatever area this layout covers.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A clickable view consumes the taps it receives, so touches on the shown overlay do not
        // reach views behind it.
        setClickable(true);
        // The one-argument constructor passes null here, so this branch runs for code-created
        // instances; inflation supplies attrs, and the XML layout's own size and visibility apply
        // instead.
        if (attrs == null) {
            setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setVisibility(GONE);
        }
    }
}
