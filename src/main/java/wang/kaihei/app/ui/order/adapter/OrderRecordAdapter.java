/*
 * Fills an order-history row from an Order: the status name, the formatted start time, the hourly
 * price, the duration and the service type name. Public constants name the order-list status codes
 * 0 to 3 and the two order types. The status text is taken directly from orderStatusName.
 * yuedanStatuses, which maps the status codes to labels, is built once in the constructor.
 */
package wang.kaihei.app.ui.order.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.Date;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.ui.order.bean.Order;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class OrderRecordAdapter extends CommonListViewAdapter<Order> {

	/**
	 * 正在约单
	 */
	public static final int ORDER_LIST_STATUS_UNDO = 0;
	/**
	 * 订单过期
	 */
	public static final int ORDER_LIST_STATUS_EXPIRE = 1;
	/**
	 * 待支付
	 */
	public static final int ORDER_LIST_STATUS_UNPAID = 2;
	/**
	 * 支付成功
	 */
	public static final int ORDER_LIST_STATUS_PAID = 3;

	/**
	 * 约单类型
	 */
	public static final int ORDER_TYPE_YUEDAN = 1;
	/**
	 * 接单类型
	 */
	public static final int ORDER_TYPE_JIEDAN = 2;

	public OrderRecordAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
		// Builds the status map once for each adapter instance.
		initData();
	}

	/**
	 * Keyed by the ORDER_LIST_STATUS_* codes, 0 to 3.
	 */
	private SparseArray<String> yuedanStatuses;

	private void initData() {
		yuedanStatuses = new SparseArray<>();
		yuedanStatuses.put(ORDER_LIST_STATUS_UNDO, "正在约单");
		yuedanStatuses.put(ORDER_LIST_STATUS_UNPAID, "待支付");
		yuedanStatuses.put(ORDER_LIST_STATUS_EXPIRE, "订单过期");
		yuedanStatuses.put(ORDER_LIST_STATUS_PAID, "支付成功");
	}

	@Override
	protected void initItemData(ListViewHolder holder, Order datum, int lastShowPosition) {
		TextView tv_yuedan_status = (TextView) holder.getView(R.id.tv_yuedan_status);
		TextView tv_peiwan_time = (TextView) holder.getView(R.id.tv_peiwan_time);
		TextView tv_yuedan_price = (TextView) holder.getView(R.id.tv_yuedan_price);
		TextView tv_round_count = (TextView) holder.getView(R.id.tv_round_count);
		TextView tv_peiwan_type = (TextView) holder.getView(R.id.tv_peiwan_type);
		tv_yuedan_status.setText(datum.orderStatusName);
		// startTime is in seconds. The long literal makes the product long even if startTime is an
		// int, so 1500000000 becomes 1500000000000 ms without overflow.
		tv_peiwan_time.setText(DateUtil.getSparringFormatTime(new Date(datum.startTime * 1000L)));
		// Price and duration are concatenated as stored, so the text shows whatever formatting the
		// field's type produces.
		tv_yuedan_price.setText(datum.unitPrice + "元/小时");
		tv_round_count.setText(datum.duration + "小时");
		tv_peiwan_type.setText(datum.serviceTypeName);
	}
}
