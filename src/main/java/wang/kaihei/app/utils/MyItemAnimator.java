/*
 * A default RecyclerView item animator with a zero add duration and no change animations, so
 * updated items are rebound in place without a cross-fade.
 */
package wang.kaihei.app.utils;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 列表项动画：新增项不做渐显，只保留移动与删除动画
 */
public class MyItemAnimator extends DefaultItemAnimator {

    public MyItemAnimator() {
        setAddDuration(0);
        setSupportsChangeAnimations(false);
    }
}
