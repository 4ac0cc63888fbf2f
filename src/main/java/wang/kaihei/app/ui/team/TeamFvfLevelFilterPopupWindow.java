/*
 * Shows a drop-down list of level choices under an anchor view and remembers the one the user
 * taps. initView fills the list with a leading "全部" entry followed by the levels from AppConfig. A
 * tap stores the choice and calls close(), which restores the activity window opacity that show()
 * dimmed. Callers read the result afterwards through getFvfLevel(), where null means no level
 * filter.
 */
package wang.kaihei.app.ui.team;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;

public class TeamFvfLevelFilterPopupWindow extends PopupWindow {

    private ListView team_filter_item_list;
    private ListViewHolder mAdapter;
    /**
     * Null until a specific level is tapped, and set back to null when the leading "全部" row is
     * tapped.
     */
    private String selectedFvfLevel = null;

    private Activity mContext;
    private View anchor;

    public TeamFvfLevelFilterPopupWindow(Activity ctx, View anchor) {
        super(ctx.getLayoutInflater().inflate(R.layout.view_team_dan_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        this.mContext = ctx;
        this.anchor = anchor;

        setAnimationStyle(R.style.FilterPopupWindowCenter);

        // The transparent drawable gives the popup a background with no visible fill; PopupWindow
        // relies on having a background for outside touches to dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);

        initView();
    }

    private void initView() {
        team_filter_item_list = (ListView) getContentView().findViewById(R.id.team_filter_item_list);

        List<String> allLevels = new ArrayList<>();
        allLevels.add("全部");
        // "全部" is added first, so level i from AppConfig sits at list position i+1, and the click
        // handler treats position 0 specially.
        allLevels.addAll(AppConfig.getInstance().getFvfLevels());

        mAdapter = new ListViewHolder(team_filter_item_list, allLevels);
        team_filter_item_list.setAdapter(mAdapter);
        team_filter_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    // the first element is "全部", meaning no level filter
                    selectedFvfLevel = null;
                } else {
                    selectedFvfLevel = (String) adapterView.getItemAtPosition(position);
                }

                // Close the window when clicked
                close();
            }
        });

    }

    public void show() {
        final WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // Dims the whole activity window to 70% while the popup is open; close() sets alpha back
        // to 1.
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);

        int pos[] = new int[2];
        anchor.getLocationOnScreen(pos);

        // Displays the popup window at the bottom of the anchor view
        showAsDropDown(anchor, 0, 1);
    }

    public void close() {
        final WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
        if (isShowing()) {
            this.dismiss();
        }
    }

    public String getFvfLevel() {
        return selectedFvfLevel;
    }

    /**
     * Binds each level string to the fvflevel_name_tv text of a team_dan_item row.
     */
    class ListViewHolder extends KJAdapter<String> {

        public ListViewHolder(AbsListView view, List<String> mDatas) {
            super(view, mDatas, R.layout.team_dan_item);
        }

        @Override
        public void convert(AdapterHolder helper, String item, boolean isScrolling) {
            helper.setText(R.id.fvflevel_name_tv, item);
        }
    }
}
