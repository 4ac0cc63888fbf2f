/*
 * Fills a read-only view of an expired order from its detail data, using the views bound by
 * YuedanDetailFragment$$ViewBinder.
 */
package wang.kaihei.app.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import java.util.Date;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.widget.CommonTitleBar;

public class YuedanDetailFragment extends OrderDetailFragment {
    @Bind(R.id.titleBar)
    CommonTitleBar titleBar;
    @Bind(R.id.tv_yuedan_status)
    TextView tvYuedanStatus;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.round)
    TextView round;
    @Bind(R.id.service_type)
    TextView service_type;
    @Bind(R.id.tv_personality_needs)
    TextView tvNeeds;

    @Override
    protected void initOrderDetail(OrderDetail orderDetail) {
        // The status text is fixed rather than read from the order, so this fragment suits only
        // orders shown as expired.
        tvYuedanStatus.setText("订单已过期");
        // The start time is wrapped in a java.util.Date, which reads its argument as milliseconds
        // since the epoch, before DateUtil formats it.
        date.setText(DateUtil.getSparringFormatTime(new Date(orderDetail.getStartTime())));
        price.setText(orderDetail.getUnitPrice() + "元/小时");
        round.setText(orderDetail.getDuration() + "小时");
        // The service type id is mapped to its display text by the application-wide lookup.
        service_type.setText(KaiheiApplication.getInstance().getSparringServiceTypeValueById(orderDetail.getServiceType()));
        tvNeeds.setText(orderDetail.getNeeds());
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        return inflater.inflate(R.layout.activity_yuedan_detail, container, false);
    }
}
