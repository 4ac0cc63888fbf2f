/*
 * Builds the swipe menu for rows of view type 0 as a single delete item on a red background with a
 * white title. Rows of any other view type get a menu with no items.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.hyphenate.util.DensityUtil;

import wang.kaihei.app.R;

public class RoomMemeberMenuCreator implements SwipeMenuCreator {
    private Context context;

    public RoomMemeberMenuCreator(Context context) {
        // Keeps the application context rather than the one passed in, so the creator holds no
        // reference to a caller's Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void create(SwipeMenu menu) {
        switch (menu.getViewType()) {
            case 0:
                createDeleteMemberMenu(menu);
                break;
        }
    }

    private void createDeleteMemberMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(context);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x53,
                0x53)));
        // SwipeMenuItem widths are in pixels, so the 80 dp width is converted through the current
        // screen density first.
        deleteItem.setWidth(DensityUtil.dip2px(context, 80));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(context.getResources().getColor(R.color.white));
        menu.addMenuItem(deleteItem);
    }

}
