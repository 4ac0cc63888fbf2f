/*
 * Shows the "抢单助手" order helper list. initWidget reads the chat user and chat type from the intent
 * and sets up the title bar, adapter, RecyclerView and swipe refresh, and initData then loads the
 * first page. getSparringListData posts a cursor to the order-helper endpoint and appends the
 * parsed items, and getFilterList relabels the whole list relative to the order ID last stored in
 * the "order" preferences. onResume marks the matching chat conversation read. onBackPressed saves
 * the top order ID as the read position and posts an UpdateUnreadEvent.
 */
package wang.kaihei.app.ui.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.adapter.OrderHelperListAdapter;
import wang.kaihei.app.ui.order.bean.OrderHelper;
import wang.kaihei.app.ui.peiwan.AcceptOrderActivity;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.LoadMoreRecyclerView;

public class OrderHelperActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.swipe_container)
    AutoSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerview)
    LoadMoreRecyclerView recyclerView;

    /**
     * Preferences file "order"; READED_ITEM_ID in it holds the order ID treated as last seen,
     * which is written on back and read when the list is relabelled.
     */
    SharedPreferences sp;
    protected int chatType;

    private EMConversation conversation;
    private String toChatUsername;

    private OrderHelperListAdapter orderHelperListAdapter;
    private List<OrderHelper> orderHelperList = new ArrayList<>();

    /**
     * Paging cursor; 0 means the first page, and before a load-more it takes the index of the last
     * loaded item.
     */
    private Integer cursorId = 0;
    private static final String READED_ITEM_ID = "READED_ITEM_ID";

    @Override
    public void setRootView() {
        setContentView(R.layout.order_helper);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        sp = getSharedPreferences("order", Context.MODE_PRIVATE);

        toChatUsername = getIntent().getStringExtra("userId");
        // Falls back to a single chat when the extra is absent.
        chatType = getIntent().getExtras().getInt("chatType", EaseConstant.CHATTYPE_SINGLE);

        commonTitleBar.setTitle("抢单助手");
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {

            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                UIHelper.showWebView(OrderHelperActivity.this, BaseConfig.getHostHttps() + "/real/page/jiedanbangzhu", "帮助");
            }
        });

        initRecyclerView();

        initSwipeRefreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears pending notifications, then fetches the conversation for the intent's user,
        // creating it if needed, and marks all of its messages read.
        EaseUI.getInstance().getNotifier().reset();
        //设置会话置为已读
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    @Override
    public void initData() {
        super.initData();

        getSparringListData(true);
    }

    private void initSwipeRefreshView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from the first page.
                cursorId = 0;
                getSparringListData(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Once the activity is destroyed, it finishes without saving the read position or posting
        // the event.
        if (isDestroyed()) {
            finish();
            return;
        }
        super.onBackPressed();
        String orderid = "";
        // The first row's order ID becomes the saved read position, and when that row is the
        // inserted divider the second row's ID is used instead, e.g. [divider, A, B] saves A. An
        // empty list saves an empty string.
        if (orderHelperList != null && orderHelperList.size() >= 1) {
            OrderHelper orderHelper = orderHelperList.get(0);
            if (!orderHelper.isNewEmpty()){ //if 首个为分割线则取第二个的ID
                orderid = orderHelper.getOrderId();
            }else {
                orderid = orderHelperList.get(1).getOrderId();
            }

        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(READED_ITEM_ID, orderid);
        // The write is committed synchronously before UpdateUnreadEvent is posted.
        editor.commit();

        EventBus.getDefault().post(new UpdateUnreadEvent());
        finish();

    }

    private void initRecyclerView() {
        initAdapter();
        recyclerView.setAdapter(orderHelperListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadType(LoadMoreRecyclerView.LoadType.AUTO_LOAD);
        // Load-more starts off; the response handler later calls notifyMoreFinish with true only
        // after a page of eight or more items.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (orderHelperList != null && !orderHelperList.isEmpty()) {
                    // The next cursor is the index of the last row currently in the list.
                    cursorId = orderHelperList.get(orderHelperList.size() - 1).getIndex();
                }
                getSparringListData(false);
            }
        });

    }

    private void initAdapter() {
        orderHelperListAdapter = new OrderHelperListAdapter(this, orderHelperList, true, new OrderHelperListAdapter.RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position, OrderHelper orderHelper) {
                // Only rows with a non-empty order ID open AcceptOrderActivity.
                if (orderHelperList != null && orderHelper != null && !TextUtils.isEmpty(orderHelper.getOrderId())) {
                    Intent intentAccept = new Intent(OrderHelperActivity.this, AcceptOrderActivity.class);
                    intentAccept.putExtra("PARAM_ORDER_ID", orderHelper.getOrderId());
                    startActivity(intentAccept);
                }
            }
        });
    }

    // 根据查看过的位置，重建列表
    private void getFilterList(List<OrderHelper> list) {
        // A fresh list is built because the caller passes this.orderHelperList itself, which is
        // cleared and refilled from this copy at the end.
        List<OrderHelper> orderHelperList = new ArrayList<>();
        String readedId = sp.getString(READED_ITEM_ID, "");

        // if 首个为查看位置
        if (!StringUtils.isEmpty(list.get(0).getOrderId()) && list.get(0).getOrderId().equals(readedId)) {
            OrderHelper helper = new OrderHelper();
            helper.setTag("新的订单");
            helper.setTop(0);
            helper.setTagColor(R.color.c95);
            helper.setNewEmpty(true);
            orderHelperList.add(helper);
            orderHelperList.addAll(list);
        } else {
            orderHelperList.addAll(list);
        }

        boolean isRead = false;
        //  设置条目类型
        for (int i = 0; i < orderHelperList.size(); i++) {
            OrderHelper unReadItem = orderHelperList.get(i);
            unReadItem.setType(1);
            if (i == 0) {
                unReadItem.setType(0);
            }
            if (!StringUtils.isEmpty(unReadItem.getOrderId()) && unReadItem.getOrderId().equals(readedId)) {
                unReadItem.setType(0);
                isRead = true;
            }
            if (!isRead) {
                // The inserted divider keeps its own tag and colour.
                if (!unReadItem.isNewEmpty()) {
                    unReadItem.setTag("新的订单");
                    unReadItem.setTop(0);
                    unReadItem.setTagColor(R.color.cor7);
                    unReadItem.setNewEmpty(false);
                }
            } else {
                unReadItem.setTag("上一次查看的位置");
                unReadItem.setTop(20);
                unReadItem.setTagColor(R.color.c95);
                unReadItem.setNewEmpty(false);
            }
        }
        this.orderHelperList.clear();
        this.orderHelperList.addAll(orderHelperList);
    }

    private void getSparringListData(final boolean isReload) {

        BaseActivity activity = null;
        // activity is non-null only for a first-page or reload request while the swipe indicator
        // isn't spinning; otherwise null goes to build and to the listener.
        if (TextUtils.equals(cursorId.toString(), "0") && !swipeRefreshLayout.isRefreshing()) {
            activity = this;
        }

        if (isReload && !swipeRefreshLayout.isRefreshing()) {
            activity = this;
        }

        Map<String, String> params = new HashMap<>();
        // A reload always asks for cursor 0, whatever cursorId holds.
        if (!isReload) {
            params.put("cursor", String.valueOf(cursorId));
        } else {
            params.put("cursor", "0");
        }

        Requester.post()
                .url(BaseConfig.getHostPHttps()+"/v12/mentor/orderhelper")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(activity)
                .request(new AbstractListener<String>(activity) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // On reload the list is emptied before parsing, so a parse error
                            // leaves it empty and the finally block shows the error view.
                            if (isReload) {
                                orderHelperList.clear();
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<OrderHelper> dataModelList = JsonUtil.parseArray(OrderHelper.class, jsonArray.toString());

                            // After a successful parse on reload, the list is cleared again
                            // together with the adapter's own data.
                            if (isReload) {
                                orderHelperList.clear();
                                orderHelperListAdapter.clearData();
                            }

                            //  已加载完成
                            if (dataModelList == null || dataModelList.size() <= 0) {
                                if (isReload) {
                                    showErrorView();
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    recyclerView.notifyMoreFinish(false);
                                }
                            } else {
                                if (!dataModelList.isEmpty()) {
                                    orderHelperList.addAll(dataModelList);
                                    // The whole accumulated list, not just the new page, is
                                    // relabelled against the last-seen ID.
                                    getFilterList(orderHelperList);
                                }

                                // A short page marks the end: e.g. 5 items pass false, while 8 or
                                // more pass true.
                                if (dataModelList.size() < 8) {
                                    recyclerView.notifyMoreFinish(false);
                                } else {
                                    //  设置加载完成
                                    recyclerView.notifyMoreFinish(true);
                                }
                            }

                            orderHelperListAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success or a caught error: whether the error view shows
                            // depends on the list being empty, and both the refresh and loading
                            // indicators are stopped.
                            if (orderHelperList == null || orderHelperList.isEmpty()) {
                                showErrorView();
                            } else {
                                hideErrorView();
                            }

                            swipeRefreshLayout.setRefreshing(false);
                            hideLoadingView();
                        }

                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                        recyclerView.onLoadMoreComplete();
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoadingView();
                        // On failure the error view appears only when the adapter has no rows, so
                        // rows already loaded stay visible.
                        if (orderHelperListAdapter.getItemCount() <= 0) {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
