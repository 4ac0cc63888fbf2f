package wang.kaihei.app.widget.dropdownmenu;

import android.view.View;

/**
 * Selection callback that passes one selected index for each of three columns.
 */
public  interface OnMenuSelectedListener {
    /**
     * 对选中的menu执行回调
     * @param view 被点击的view
     * @param index1 第0列被选中的下标
     * @param index2 第1列被选中的下标
     * @param index3 第2列被选中的下标
     *
     */
    void onSelected(View view, int index1, int index2, int index3);
}
