/*
 * Lists the people taking part in one order. The order detail arrives as a serializable intent
 * extra. A non-selectable header shows start time, duration, service, hourly price and order
 * number. The list then shows the creating user first, flagged as captain, followed by the
 * confirmed users. initData relies on initWidget having created scdAdapter beforehand, because
 * only initWidget assigns it.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.Date;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.order.adapter.SparringChatDetailAdapter;
import wang.kaihei.app.ui.order.bean.OrderDetail;

public class SparringChatDetailActivity extends BaseActivity {

    @Bind(R.id.lv_sparring_list)
    ListView lvSparringList;

    private SparringChatDetailAdapter scdAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_chat_detail);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The adapter renders each user with the order_detail_sparry_item layout and starts empty
        // until initData adds users.
        scdAdapter = new SparringChatDetailAdapter(this, R.layout.order_detail_sparry_item);
    }

    @Override
    public void initData() {
        super.initData();
        //订单详情
        OrderDetail orderDetail = (OrderDetail) getIntent().getExtras().getSerializable("orderDetail");
        //初始化头部View
        initHeaderView(orderDetail);

        lvSparringList.setAdapter(scdAdapter);
        if (orderDetail != null) {

            // 显示陪玩人列表
            List<OrderDetail.OrderUser> sparringList = orderDetail.getConfirmUsers();
            // 显示组长数据，组长排在列表最前面
            OrderDetail.OrderUser captain = orderDetail.getCreateUserInfo();
            // The captain flag is set on the creator before adding it, and adding it ahead of
            // addAll keeps it as the first row.
            captain.setCaptain(true);
            scdAdapter.addOne(captain);
            scdAdapter.addAll(sparringList);

        }
    }

    /**
     * 填充头部数据
     *
     * @param orderDetail 订单详情数据
     */
    private void initHeaderView(OrderDetail orderDetail) {
        if (orderDetail != null) {
            View convertView = getLayoutInflater().inflate(R.layout.header_sparring_chat_detail, null);

            TextView text_order_time = (TextView) convertView.findViewById(R.id.text_order_time);//开始时间
            TextView text_times = (TextView) convertView.findViewById(R.id.text_times);//共计时长
            TextView text_service_name = (TextView) convertView.findViewById(R.id.text_service_name);//服务内容
            TextView text_price = (TextView) convertView.findViewById(R.id.text_price);//价格
            TextView text_order_no = (TextView) convertView.findViewById(R.id.text_order_no);//订单编号

            // The start time is passed to new Date, which reads it as milliseconds since the
            // epoch, then formatted by the app's date helper.
            text_order_time.setText(DateUtil.getSparringFormatTime(new Date(orderDetail.getStartTime())));
            // A duration of 2 is shown as "共2小时".
            text_times.setText("共" + orderDetail.getDuration() + "小时");
            text_service_name.setText(KaiheiApplication.getInstance().getSparringServiceTypeValueById(orderDetail.getServiceType()));
            // A unit price of 30 is shown as "￥30/小时".
            text_price.setText("￥" + orderDetail.getUnitPrice() + "/小时");
            text_order_no.setText("订单编号：" + orderDetail.getOrderNo());

            // Passing false makes the header row non-selectable, so list clicks only come from
            // user rows.
            lvSparringList.addHeaderView(convertView, null, false);
        }
    }
}
