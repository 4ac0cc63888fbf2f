/*
 * Shows the user's orders as a list with pull-to-refresh and load-more paging, and fetches each
 * page from the server with a POST carrying a cursor. initWidget wires the adapter, both listeners
 * and the EventBus registration. initData and reloadData load from cursor 0 with a loading
 * indicator. onLoadMore appends the page that follows the last listed order's id. onRefresh resets
 * the list and reloads from cursor 0, and the new page replaces the old rows. A RefreshOrderEvent,
 * or an OK result from either request code, triggers the same refresh, and tapping a row opens
 * OrderDetailActivity.
 */
package wang.kaihei.app.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RefreshOrderEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.adapter.OrderRecordAdapter;
import wang.kaihei.app.ui.order.bean.Order;
import wang.kaihei.app.ui.order.bean.OrderResponse;
import wang.kaihei.app.widget.BottomRefreshListView;

public class OrderRecordActivity extends BaseActivity
        implements BottomRefreshListView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.lv_order_list)
    BottomRefreshListView lvOrderList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * Holds every order loaded so far; its last item supplies the cursor for the next page.
     */
    private OrderRecordAdapter orAdapter;
    /**
     * An OK result for either of these two codes causes a refresh; any other code is ignored.
     */
    public static final int REQUEST_CODE_ORDER_DETAIL = 1003;
    public static final int REQUEST_CODE_SEARCH_SPARRING = 1008;
    /**
     * Replaced on every request and set to null in onDestroy.
     */
    private static AbstractListener orderListResponseListener;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_record);
    }

    @Override
    public void initWidget() {
        orAdapter = new OrderRecordAdapter(this, R.layout.order_yuedan_item);
        swipeContainer.setColorSchemeResources(R.color.progress_red_color);
        swipeContainer.setOnRefreshListener(this);
        lvOrderList.setOnLoadMoreListener(this);
        lvOrderList.setOnItemClickListener(this);
        lvOrderList.setAdapter(orAdapter);
        // Paired with the unregister in onDestroy, so onEvent(RefreshOrderEvent) below fires.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The first load shows the loading indicator, and isShowLoading being true also keeps the
        // cursor at 0.
        requestOrderList(true, false);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        requestOrderList(true, false);
    }

    @Override
    public void onLoadMore() {
        // Both flags are false, so the cursor comes from the last listed order and the new page is
        // appended.
        requestOrderList(false, false);
    }

    @Override
    public void onRefresh() {
        // The list is reset before the refetch, which runs with pull-to-refresh set, so the cursor
        // is 0 and the rows are cleared on success.
        lvOrderList.resetAll();
        requestOrderList(false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ORDER_DETAIL:
                    onRefresh();
                    break;
                case REQUEST_CODE_SEARCH_SPARRING:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callers use three combinations: (true, false) for the first load, (false, false) for
     * load-more and (false, true) for refresh. isShowLoading is also handed to getInstance when
     * the listener is built.
     */
    private void requestOrderList(boolean isShowLoading, final boolean isPullToRefresh) {
        Map<String, String> params = new HashMap<>();
        int cursor = 0;
        // 加载更多时以当前列表最后一项的 id 作为分页游标
        if (!isPullToRefresh && !isShowLoading) {
            Order item = orAdapter.getItem(orAdapter.getCount() - 1);
            cursor = item.id;
        }
        orderListResponseListener =
                new AbstractListener<OrderResponse>(getInstance(isShowLoading)) {

                    @Override
                    public void onSuccess(OrderResponse response) {
                        // The old rows are cleared only once a response has arrived, so they stay
                        // on screen while the request is in flight.
                        if (isPullToRefresh) {
                            orAdapter.clearData();
                        }
                        List<Order> list = null;
                        if (response != null) {
                            list = response.getList();
                        }

                        orAdapter.addAll(list);
                        // The error view appears only when the adapter is left with no rows, for
                        // example when a refresh returns zero orders.
                        if (null != orAdapter && orAdapter.getCount() == 0) {
                            showErrorView();
                        } else {
                            hideErrorView();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                        // A failed request shows the error view even when rows are already listed.
                        showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        // Ends both the swipe spinner and the list's load-more state, so the next
                        // pull or scroll can start a new request.
                        super.onCompleted();
                        swipeContainer.setRefreshing(false);
                        lvOrderList.onLoadMoreComplete();
                    }
                };
        // The cursor is sent as text. It is "0" for a first load or refresh; if the last listed
        // order has id 57, a load-more sends "57".
        params.put("cursor", cursor + "");
        // The request is tagged with the simple class name, "OrderRecordActivity".
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v9/order/list")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(orderListResponseListener);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Order order = orAdapter.getItem(position);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // OrderDetailActivity receives the numeric id as a String extra under PARAM_ORDER_ID.
        intent.putExtra("PARAM_ORDER_ID", String.valueOf(order.id));
        startActivity(intent);
    }

    /**
     * EventBus delivers this only while the activity is registered, between initWidget and
     * onDestroy; it refreshes just as a pull-down does.
     */
    public void onEvent(RefreshOrderEvent event) {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        orderListResponseListener = null;
    }
}
