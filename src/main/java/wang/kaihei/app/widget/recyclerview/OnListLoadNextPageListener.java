/*
 * Callback given a view when the next page should load.
 */
package wang.kaihei.app.widget.recyclerview;

import android.view.View;

public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}
