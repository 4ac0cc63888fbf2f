/*
 * Binds one withdrawal record into a list row by mapping its status code to a label and two
 * colors, then filling the status, time, currency symbol and amount views. Status 0 and 1 show as
 * processing, 2 and 4 as failed, and 3 as succeeded. Any other code matches no case and keeps the
 * processing defaults. One amount color is shared by the currency symbol and the amount text.
 */
package wang.kaihei.app.ui.peiwan.tixian.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.Date;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.ui.peiwan.tixian.bean.TixianRecordBean;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class TixianRecordAdapter extends CommonListViewAdapter<TixianRecordBean.TiXianRecordList> {

    public TixianRecordAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void initItemData(ListViewHolder holder, TixianRecordBean.TiXianRecordList tiXianRecordList, int itemViewType) {
        TextView tv_tixian_result = holder.getView(R.id.tv_tixian_result);
        TextView tv_tixian_time = holder.getView(R.id.tv_tixian_time);
        TextView tv_currency_symbol = holder.getView(R.id.tv_currency_symbol);
        TextView tv_tixian_amount = holder.getView(R.id.tv_tixian_amount);
        int status = tiXianRecordList.getStatus();
        // These defaults are what an unmatched status code ends up showing, for example 5 displays
        // as processing with the processing colors.
        String statusStr = "正在处理";
        int statusColor = R.color.cor19;
        int amountColor = R.color.cor14;
        switch (status){
            case 0:
            case 1:
                statusStr = "正在处理";
                statusColor = R.color.cor19;
                amountColor = R.color.cor14;
                break;
            case 2:
            case 4:  // 只显示提现失败
                statusStr = "提现失败";
                statusColor = R.color.cor16;
                amountColor = R.color.cor14;
                break;
            case 3:
                statusStr = "提现成功";
                statusColor = R.color.cor5;
                amountColor = R.color.cor1;
                break;
        }
        tv_tixian_result.setText(statusStr);
        tv_tixian_result.setTextColor(mContext.getResources().getColor(statusColor));
        // createTime goes to Date(long), so it is read as milliseconds since the epoch before
        // DateUtil formats it.
        tv_tixian_time.setText(DateUtil.formatDate3(new Date(tiXianRecordList.getCreateTime())));
        tv_currency_symbol.setTextColor(mContext.getResources().getColor(amountColor));
        // The amount is shown exactly as String.valueOf renders it, with no rounding or grouping
        // applied here.
        tv_tixian_amount.setText(String.valueOf(tiXianRecordList.getAmount()));
        tv_tixian_amount.setTextColor(mContext.getResources().getColor(amountColor));
    }
}
