/*
 * List adapter that shows one row per points record with its title, date and point text, colouring
 * the point text from the record's colour value.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.peiwan.bean.JifenRecordItem;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class JifenRecordAdapter extends CommonListViewAdapter<JifenRecordItem> {

	public JifenRecordAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	protected void initItemData(ListViewHolder viewHolder, JifenRecordItem datum, int itemViewType) {
		TextView text_title = viewHolder.getView(R.id.text_title);
		TextView text_time = viewHolder.getView(R.id.text_time);
		TextView text_count = viewHolder.getView(R.id.text_count);
		
		text_title.setText(datum.title);
        text_time.setText(datum.date);
        text_count.setText(datum.point);
        // pointColor is prefixed with '#', so it must be hex without it; null or bad values make
        // parseColor throw.
        text_count.setTextColor(Color.parseColor("#" + datum.pointColor));
	}
}
