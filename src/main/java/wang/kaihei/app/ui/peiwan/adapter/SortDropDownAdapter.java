/*
 * Drop-down adapter for a sort filter that holds three fixed labels and renders each row from one
 * inflated filter layout. getView reuses a row's ViewHolder when the view is recycled, then
 * fillValue styles the distance option from the application's current location. A known city makes
 * distance sorting look available, and a missing one greys it out and shows a location hint.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Location;
import wang.kaihei.app.reborn.framework.KaiheiApplication;

public class SortDropDownAdapter extends BaseAdapter {

    /**
     * Used only to inflate rows and look up colours, so it must stay valid while the list is
     * shown.
     */
    private Context context;
    /**
     * Fixed at three entries by the constructor, so getCount is always 3.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Changed through setCheckItem.
     */
    private int checkItemPosition = 0;
    /**
     * Recomputed on every fillValue call from the location check, so it reflects whichever row was
     * bound last.
     */
    private boolean isDistanceEnable = true;

    public SortDropDownAdapter(Context context) {
        this.context = context;
        list.add("排序");
        list.add("距离排序");
        list.add("活跃排序");
    }

    /**
     * Stores the selected index and calls notifyDataSetChanged so the list redraws its rows.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder as its tag, which avoids repeating the
        // findViewById lookups.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Each row inflates the whole filter layout, which holds all three option areas.
            convertView = LayoutInflater.from(context).inflate(R.layout.sparring_sort_filter_fragment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Runs for new and recycled rows alike, so every row is styled with the current location
        // state.
        fillValue(position, viewHolder);
        return convertView;
    }

    /**
     * Ignores position, so every row gets the same listeners and styling.
     */
    private void fillValue(int position, ViewHolder viewHolder) {
        // These listeners have empty bodies, so a tap on an option area does nothing in this
        // adapter.
        viewHolder.layout_filter_recommend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.layout_filter_distance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.layout_filter_activity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // The location is read again on each bind, so a city that arrives later takes effect the
        // next time the list redraws.
        KaiheiApplication instance = KaiheiApplication.getInstance();
        Location location = instance.getLocation();
        // A location with an empty or null city counts as unknown, the same as having no location
        // at all.
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            isDistanceEnable = true;
            viewHolder.text_location_tip.setVisibility(View.GONE);
            viewHolder.text_distance.setTextColor(context.getResources().getColor(R.color.cor1));
        } else {
            isDistanceEnable = false;
            viewHolder.text_location_tip.setVisibility(View.VISIBLE);
            viewHolder.text_distance.setTextColor(context.getResources().getColor(R.color.cor4));
        }

    }

    /**
     * Caches the child views of one inflated row so they are found only once, then kept on the row
     * as its tag.
     */
    static class ViewHolder {
        RelativeLayout layout_filter_recommend;
        RelativeLayout layout_filter_distance;
        RelativeLayout layout_filter_activity;
        TextView text_location_tip;
        TextView text_distance;

        ViewHolder(View view) {
            layout_filter_recommend = (RelativeLayout) view.findViewById(R.id.layout_filter_recommend);
            layout_filter_distance = (RelativeLayout) view.findViewById(R.id.layout_filter_distance);
            layout_filter_activity = (RelativeLayout) view.findViewById(R.id.layout_filter_activity);
            text_location_tip = (TextView) view.findViewById(R.id.text_location_tip);
            text_distance = (TextView) view.findViewById(R.id.text_distance);

        }
    }

}
