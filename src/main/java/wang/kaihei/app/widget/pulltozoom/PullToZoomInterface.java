/*
 * Contract for views whose header zooms on pull: it exposes the root, header and zoom views, state
 * flags and styled-attribute setup.
 */
package wang.kaihei.app.widget.pulltozoom;

import android.content.res.TypedArray;
import android.view.View;

public interface PullToZoomInterface<T extends View> {

    public T getPullRootView();

    public View getHeaderView();

    public View getZoomView();

    public boolean isHideHeader();

    public boolean isParallax();

    public boolean isPullToZoomEnabled();

    public boolean isZooming();

    public void handleStyledAttributes(TypedArray typedArray);
}
