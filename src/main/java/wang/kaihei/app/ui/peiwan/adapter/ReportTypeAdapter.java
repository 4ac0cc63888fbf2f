/*
 * List adapter for report reasons with a checkbox per row; the selected reason is kept as a model
 * and compared by its value text on each bind.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringReportDataModel;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class ReportTypeAdapter extends CommonListViewAdapter<SparringReportDataModel> {


    /**
     * Starts as a fresh model rather than null, so getStateChecked never returns null before a
     * selection.
     */
    private SparringReportDataModel mSelectPosition = new SparringReportDataModel();

    public ReportTypeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void initItemData(ListViewHolder viewHolder, SparringReportDataModel datum, int itemViewType) {
        TextView tv_content = viewHolder.getView(R.id.tv_description);
        CheckBox cb_status = viewHolder.getView(R.id.cb_status);
        // Rows with a negative id get a different text colour and no checkbox.
        if (datum.id < 0) {
            tv_content.setTextColor(mContext.getResources().getColor(R.color.cor4));
            cb_status.setVisibility(View.GONE);
        } else {
            tv_content.setTextColor(mContext.getResources().getColor(R.color.cor1));
            cb_status.setVisibility(View.VISIBLE);
        }
        tv_content.setText(datum.value);
        // Matches by value text, not by id or position, so rows sharing a value are checked
        // together.
        cb_status.setChecked(TextUtils.equals(mSelectPosition.value, datum.value));
    }

    /**
     * Stores the item at that position without refreshing, so checkboxes change only after the
     * caller rebinds.
     */
    public void setStateChecked(int position) {
        mSelectPosition = data.get(position);
    }

    public SparringReportDataModel getStateChecked() {
        return mSelectPosition;
    }
}
