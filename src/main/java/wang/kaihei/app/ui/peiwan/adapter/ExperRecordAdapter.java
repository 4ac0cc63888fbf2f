/*
 * List adapter that fills one row per experience record with its title, date, comment and point
 * text, and colours the point text from the record's own colour value.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.peiwan.bean.ExperRecordItem;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class ExperRecordAdapter extends CommonListViewAdapter<ExperRecordItem> {

    public ExperRecordAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void initItemData(ListViewHolder viewHolder, ExperRecordItem datum, int itemViewType) {
        TextView text_title = viewHolder.getView(R.id.text_title);
        TextView text_date = viewHolder.getView(R.id.text_date);
        TextView text_order_number = viewHolder.getView(R.id.text_order_number);
        TextView text_count = viewHolder.getView(R.id.text_count);
        text_title.setText(datum.title);
        text_date.setText(datum.date);
        // The comment field is shown in the view named for the order number.
        text_order_number.setText(datum.comment);
        text_count.setText(datum.point);
        // pointColor must be hex digits without '#', e.g. "FF6600" becomes "#FF6600"; a null or
        // malformed value makes parseColor throw IllegalArgumentException.
        text_count.setTextColor(Color.parseColor("#" + datum.pointColor));

    }
}
