/*
 * Shows a time filter with tabs for three days, an all option and a list of one-hour slots,
 * dropped below an anchor view. prepareData fills mTimeRanges, the list behind the adapter, with
 * slots from the current hour to midnight for today, or all 24 for later days. Tapping a slot
 * stores its label and closes the popup; getTimeRange then turns that label and selectedDay into
 * start and end timestamps. Tapping all clears the choice and closes at once, so getTimeRange
 * returns two nulls.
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
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.R;

public class TeamTimeFilterPopupWindow extends PopupWindow {

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Hours are space-padded to two characters, so 9 gives " 9:00 ~ 10:00" and 23 gives "23:00 ~
     * 24:00"; getTimeRange parses the start hour back out of this text.
     */
    public static final String TIME_RANGE_FORMAT = "%2d:00 ~ %2d:00";

    /**
     * A single formatter shared by every instance and used only by getTimeRange.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT);

    private Activity mContext;
    private View anchor;

    private ListView team_filter_item_list;
    private ListViewHolder mAdapter;
    private List<String> mTimeRanges = new ArrayList<>();

    private TextView team_filter_today, team_filter_tomorrow, team_filter_nextday;
    private TextView team_filter_all;
    /**
     * Days ahead of today: 0, 1 or 2 for the day tabs and -1 after tapping all; getTimeRange adds
     * it to the current date.
     */
    private int selectedDay = 0;
    /**
     * Label of the tapped slot, or null when no slot is chosen; every list rebuild and the all tab
     * reset it.
     */
    private String mSelectedRange = null;

    public TeamTimeFilterPopupWindow(Activity ctx, View anchor) {
        super(ctx.getLayoutInflater().inflate(R.layout.view_team_time_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        this.mContext = ctx;
        this.anchor = anchor;

        setAnimationStyle(R.style.FilterPopupWindowRight);

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);

        initView();
    }

    private void initView() {
        team_filter_today = (TextView) getContentView().findViewById(R.id.team_filter_today);
        team_filter_tomorrow = (TextView) getContentView().findViewById(R.id.team_filter_tomorrow);
        team_filter_nextday = (TextView) getContentView().findViewById(R.id.team_filter_nextday);
        team_filter_all = (TextView) getContentView().findViewById(R.id.team_filter_all);
        team_filter_item_list = (ListView) getContentView().findViewById(R.id.team_filter_item_list);


        // set to default bg tab
        team_filter_today.setBackgroundResource(R.color.cor3);

        mAdapter = new ListViewHolder(team_filter_item_list, mTimeRanges);
        team_filter_item_list.setAdapter(mAdapter);

        team_filter_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already selected does nothing and keeps the current list
                // and choice; coming from all (-1), it rebuilds the list.
                if (selectedDay != 0) {
                    team_filter_nextday.setBackgroundResource(R.color.cor2);
                    team_filter_tomorrow.setBackgroundResource(R.color.cor2);
                    team_filter_all.setBackgroundResource(R.color.cor2);

                    selectedDay = 0;
                    view.setBackgroundResource(R.color.cor3);
                    prepareData(true);
                }
            }
        });

        team_filter_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedDay != 1) {
                    team_filter_today.setBackgroundResource(R.color.cor2);
                    team_filter_nextday.setBackgroundResource(R.color.cor2);
                    team_filter_all.setBackgroundResource(R.color.cor2);

                    selectedDay = 1;
                    view.setBackgroundResource(R.color.cor3);
                    // Tomorrow and the day after both list all 24 slots; only selectedDay tells
                    // them apart.
                    prepareData(false);
                }
            }
        });

        team_filter_nextday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedDay != 2) {
                    team_filter_today.setBackgroundResource(R.color.cor2);
                    team_filter_tomorrow.setBackgroundResource(R.color.cor2);
                    team_filter_all.setBackgroundResource(R.color.cor2);

                    selectedDay = 2;
                    view.setBackgroundResource(R.color.cor3);
                    prepareData(false);
                }
            }
        });

        team_filter_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                team_filter_today.setBackgroundResource(R.color.cor2);
                team_filter_tomorrow.setBackgroundResource(R.color.cor2);
                team_filter_nextday.setBackgroundResource(R.color.cor2);

                // With the list emptied and the range null, getTimeRange yields [null, null] until
                // a day tab is tapped and a slot chosen again.
                selectedDay = -1;
                mSelectedRange = null;
                mTimeRanges.clear();
                mAdapter.notifyDataSetChanged();

                view.setBackgroundResource(R.color.cor3);

                close();
            }
        });

        team_filter_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mSelectedRange = (String) adapterView.getItemAtPosition(position);

                // close when finish choosing
                close();
            }
        });

        prepareData(true);
    }

    public void show() {

        final WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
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

    /**
     *
     * @param today if true, only show today's available time range.
     */
    private void prepareData(boolean today) {
        mTimeRanges.clear();
        mSelectedRange = null;
        // Get current hour and show only time range after that.
        // If it's not today, there's no limit so set hour to 0.
        int currentHour = 0;
        if (today) {
            // Example: at 14:37 this is 14, so today lists the slots from 14:00 through 23:00, ten
            // entries.
            currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        }
        for (int i = currentHour; i < 24; i++) {
            mTimeRanges.add(String.format(TIME_RANGE_FORMAT, i, i+1));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Get the selected time range
     * @return the selected time range string array in the form of "yyyy-MM-dd HH:mm:ss";
     *          if selected "全部", return [null, null]
     */
    public String[] getTimeRange() {
        String[] ret = new String[2];
        if (mSelectedRange == null) {
            ret[0] = null;
            ret[1] = null;
        } else {
            Calendar c = Calendar.getInstance();
            // The day offset is applied to the moment of this call, not to the time when the list
            // was built.
            c.add(Calendar.DAY_OF_YEAR, selectedDay);
            // Skips the padding space of one-digit hours: " 9:00 ~ 10:00" parses to 9 and "23:00 ~
            // 24:00" parses to 23.
            int start = mSelectedRange.startsWith(" ") ? 1 : 0;
            int hour = Integer.parseInt(mSelectedRange.substring(start, mSelectedRange.indexOf(":")));
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            ret[0] = sdf.format(c.getTime());
            // Adding an hour instead of setting it lets the 23:00 slot end at 00:00:00 on the
            // following day.
            c.add(Calendar.HOUR_OF_DAY, 1);
            ret[1] = sdf.format(c.getTime());
        }

        return ret;
    }

    /**
     * Uses the same row layout and text view as the server filter's list rows.
     */
    class ListViewHolder extends KJAdapter<String> {

        public ListViewHolder(AbsListView view, List<String> mDatas) {
            super(view, mDatas, R.layout.team_server_item);
        }

        @Override
        public void convert(AdapterHolder helper, String item, boolean isScrolling) {
            helper.setText(R.id.server_name_tv, item);
        }
    }
}
