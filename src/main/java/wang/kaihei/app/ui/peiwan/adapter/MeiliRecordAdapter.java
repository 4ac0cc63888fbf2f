/*
 * List adapter that shows one row per charm record with only the date and point text, the latter
 * coloured from the record's colour value.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.peiwan.bean.MeiliRecordItem;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class MeiliRecordAdapter extends CommonListViewAdapter<MeiliRecordItem> {

	public MeiliRecordAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	protected void initItemData(ListViewHolder viewHolder, MeiliRecordItem datum, int itemViewType) {
		TextView text_date = viewHolder.getView(R.id.text_date);
		TextView text_count = viewHolder.getView(R.id.text_count);
		
        text_date.setText(datum.date);
        text_count.setText(datum.point);
        // The colour must be hex digits without '#', otherwise parseColor throws
        // IllegalArgumentException.
        text_count.setTextColor(Color.parseColor("#" + datum.pointColor));
	}
}
