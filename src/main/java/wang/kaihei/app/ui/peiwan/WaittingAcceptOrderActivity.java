/*
 * Shows a waiting screen for one order while it is offered to sparring partners: a spinning image,
 * the number of partners the order was pushed to, and a paged three-column grid of those partners.
 * initData reads the order, game, service and mentor parameters from the launching intent, then
 * requests the first page of the list and the order detail. The detail response starts a local
 * countdown to the order's expiry and publishes the order's state to MainBiz and OrderStatusBiz.
 * Pull-to-refresh resets cursorId to 0, while load-more derives cursorId from the last loaded row.
 * EventBus events for an acceptance or a successful order update the banner or close the screen,
 * and onDestroy unregisters, cancels the timer and releases the biz state.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.MainOrderDetialEvent;
import wang.kaihei.app.event.OrderSuccessEvent;
import wang.kaihei.app.event.OrderWaittingEvent;
import wang.kaihei.app.event.PushAcceptOrderEvent;
import wang.kaihei.app.event.RefreshOrderDetailEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.sparring.model.ReceiveGirlsListDataModel;
import wang.kaihei.app.reborn.business.realm.OrderStatus;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.biz.MainBiz;
import wang.kaihei.app.ui.biz.OrderStatusBiz;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.ui.peiwan.adapter.WaittingAcceptListAdapter;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.utils.NotificationsUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.AcceptOrderMsgView;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.LoadMoreRecyclerView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 等待陪练接单页面
 * 显示订单已推送的陪练列表
 * 可点击进入订单详情
 */
public class WaittingAcceptOrderActivity extends BaseActivity {
    /**
     * Intent extra keys, all four read in initData. PARAM_ORDER_ID is also forwarded to
     * OrderDetailActivity and SparringChooseActivity, and PARAM_MENTOR_TYPE to
     * SparringChooseActivity.
     */
    public static final String PARAM_GAME_ID = "PARAM_GAME_ID";
    public static final String PARAM_SERVICE_TYPE = "PARAM_SERVICE_TYPE";
    public static final String PARAM_ORDER_ID = "PARAM_ORDER_ID";
    public static final String PARAM_MENTOR_TYPE = "PARAM_MENTOR_TYPE";

    @Bind(R.id.image_receive_anim)
    ImageView imageReceiveAnim;
    @Bind(R.id.text_receive_number)
    TextView textReceiveNumber;
    @Bind(R.id.swipe_container)
    AutoSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.accept_ordder_view)
    AcceptOrderMsgView acceptOrderMsgView;

    /**
     * Cursor sent with the list request. 0 asks for the first page, and a positive value is the id
     * of the last loaded row that has a non-null id, as picked by processCursorId. Its sign also
     * decides whether the request shows a progress host and how an empty page is handled.
     */
    private Integer cursorId = 0;
    /**
     * A page with fewer rows than this is taken as the last one: 21 rows returned keeps load-more
     * enabled, while 20 rows ends it.
     */
    private int pageSize = 21;
    /**
     * Shared by reference with the adapter. Responses append to it, a refresh clears it first, and
     * notifyDataSetChanged then redraws the grid.
     */
    protected List<ReceiveGirlsListDataModel> girlsListDataModelList = new ArrayList<>();
    private WaittingAcceptListAdapter waittingAcceptListAdapter = null;
    private String paramGameId;
    private String paramServiceType;
    private String paramOrderId;
    private String paramMentorType;
    /**
     * Countdown to the order's expiry. It is replaced on each handled order detail response and
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Starts at ten minutes (600000 ms) and is overwritten with the real remainder whenever a
     * countdown is started.
     */
    private long mCountDownMillions = 10 * 60 * 1000;
    /**
     * Becomes true only after an order detail response is processed without an exception. When it
     * is still false, onBackPressed publishes the order to the main screen itself.
     */
    private boolean hasOrderDetial;
    /**
     * Read from the PARAM_MONEY extra (0 when absent) and forwarded unchanged to the partner
     * choice screen.
     */
    private long totalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_waitting_accept_order);
    }

    @Override
    public void initWidget() {
        // Paired with release in onDestroy. orderDetail writes order status through this biz while
        // the screen is alive.
        OrderStatusBiz.WaittingAcceptOrderBiz.init(this);
        totalMoney = getIntent().getLongExtra("PARAM_MONEY", 0);
        //初始化标题组件
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("等待陪练接单");
        titleBar.setLeftBtnVisible(View.VISIBLE);
        titleBar.setRightImageRes(R.drawable.icon_right_3point);
        titleBar.setRightImageVisible(View.VISIBLE);
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // The right button opens the order detail without finishing this screen, so back
                // returns here.
                IntentBuilder.create(WaittingAcceptOrderActivity.this)
                        .extra(PARAM_ORDER_ID, paramOrderId)
                        .startActivity(OrderDetailActivity.class);
            }
        });
        titleBar.hiddenTitleSpilit();
        //加载资源动画
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imageReceiveAnim.startAnimation(operatingAnim);

        // The adapter must exist before initRecyclerView, which sets it on the list and passes it
        // to the span lookup.
        initSparringAdapter();
        initSwipeRefreshView();
        initRecyclerView();
        acceptOrderMsgView.setOnOperationListener(new AcceptOrderMsgView.onOperationListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void goToChoose() {
                // The choose action re-checks the order status on the server before deciding where
                // to go; see processToChoose.
                processToChoose();
            }
        });
        //通知提醒
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            // Only shown when notifications are disabled. Confirming asks for the permission, and
            // declining leaves the screen as is.
            AlertDialogManager.getInstance().showAlertDialog(this, "请开启通知权限",
                    "陪练接单后可能无法通知您，请您开启通知权限", new AlertDialogManager.OnAlertDialogListener() {
                        @Override
                        public void onClickCancel() {
                        }

                        @Override
                        public void onClickConfirm() {
                            NotificationsUtils.requestPermission(WaittingAcceptOrderActivity.this);
                        }
                    }, "开启", "不开启", true);

        }
    }

    private void initSwipeRefreshView() {
        //设置下拉进度的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        //下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //请求数据
                cursorId = 0;
                // Resetting the cursor makes the refresh fetch the first page, and isRefresh true
                // makes the response replace the list instead of appending to it.
                getGirlListData(true);
            }
        });
    }

    /**
     * Called once from initData and does nothing without an order id. On success it stores the
     * expiry in MainBiz, then for status 2 either updates the acceptance banner or posts
     * OrderWaittingEvent. It records the order through OrderStatusBiz and starts the expiry
     * countdown.
     */
    private void orderDetail() {
        if (!TextUtils.isEmpty(paramOrderId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderId", paramOrderId);
            Requester.post().url(BaseConfig.getHostPHttps() + "/v12/order/detail").params(params)
                    .tag(getClass().getSimpleName()).build(this).request(new AbstractListener<String>(WaittingAcceptOrderActivity.this) {

                @Override
                public void onSuccess(String response) {
                    try {
                        OrderDetailModel orderDetailModel = JSON.parseObject(response, OrderDetailModel.class);
                        if (orderDetailModel != null) {
                            MainBiz.AcceptOrderMsgViewBiz.orderexpireTime = orderDetailModel.expireTime;
                            //显示界面状态
                            if (orderDetailModel.orderStatus == 2) {
                                // The last entry of receiveUsers is taken as the newest accepter
                                // and the list size as the accepted count. For example, three
                                // entries give receiveCount 3 with the third user's nickname,
                                // avatar and id.
                                if (orderDetailModel.receiveUsers.size() > 0) {
                                    PushAcceptOrderEvent event = new PushAcceptOrderEvent();
                                    event.orderId = orderDetailModel.orderid + "";
                                    event.nick_name = orderDetailModel.receiveUsers.get(orderDetailModel.receiveUsers.size() - 1).nickname;
                                    event.avatar = orderDetailModel.receiveUsers.get(orderDetailModel.receiveUsers.size() - 1).avatar;
                                    event.uid = orderDetailModel.receiveUsers.get(orderDetailModel.receiveUsers.size() - 1).userId + "";
                                    event.receiveCount = orderDetailModel.receiveUsers.size();
                                    MainBiz.AcceptOrderMsgViewBiz.updataView(event, true);
                                } else {
                                    EventBus.getDefault().post(new OrderWaittingEvent(1, orderDetailModel.orderid));
                                }
                                // MainBiz runs its own expiry countdown for status 2 orders,
                                // alongside the local timer started below.
                                MainBiz.AcceptOrderMsgViewBiz.countTime(orderDetailModel.expireTime, orderDetailModel.orderid);
                            }
                            // The stored record always has status 1 and current flag 1, whatever
                            // orderStatus the server returned.
                            OrderStatus orderStatus = new OrderStatus();
                            orderStatus.setOrderExpireTime(orderDetailModel.expireTime);
                            orderStatus.setOrderId(orderDetailModel.orderid);
                            orderStatus.setOrderStatus(1);
                            orderStatus.setOrderCurrent(1);
                            OrderStatusBiz.WaittingAcceptOrderBiz.insertOrderStatusToDB(orderStatus);
                        }
                        //显示倒计时
                        if (orderDetailModel != null) {
                            // Cancelling the previous timer keeps two countdowns from running and
                            // showing the expiry dialog twice.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // expireTime is in seconds and is scaled to milliseconds before
                            // comparing with the clock. For example, an expiry 90 seconds ahead
                            // gives diffMillions 90000, ticking once per second.
                            long expireTime = orderDetailModel.expireTime * 1000;
                            long currentTime = System.currentTimeMillis();
                            long diffMillions = expireTime - currentTime;
                            // A remainder of one second or less, including an expiry already past,
                            // shows the expired dialog at once instead of starting a timer.
                            if (diffMillions > 1000) {
                                mCountDownMillions = diffMillions;
                                countDownTimer = new CountDownTimer(diffMillions, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // mCountDownMillions mirrors the timer one second per
                                        // tick. The last tick, under one second, leaves it to
                                        // onFinish.
                                        if (mCountDownMillions >= 1000) {
                                            mCountDownMillions -= 1000;
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        countDownFinish();
                                    }
                                };
                                countDownTimer.start();
                            } else {
                                countDownFinish();
                            }
                        }
                        hasOrderDetial = true;
                    } catch (Exception e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(VolleyError volleyError) {
                    UIHelper.onErrorResponse(volleyError);
                }
            });
        }
    }

    /**
     * Confirming the expiry notice opens the order detail with PARAM_IS_FROM_EXPIRED set and
     * finishes this screen. The notice has no cancel label.
     */
    private void countDownFinish() {
        AlertDialogManager.getInstance().showAlertDialog(WaittingAcceptOrderActivity.this, "提示", "您的订单已过期", new AlertDialogManager.OnAlertDialogListener() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onClickConfirm() {
                IntentBuilder.create(WaittingAcceptOrderActivity.this)
                        .extra(PARAM_ORDER_ID, paramOrderId)
                        .extra("PARAM_IS_FROM_EXPIRED", true)
                        .isFinish(true)
                        .startActivity(OrderDetailActivity.class);
            }
        }, "确定", null, true, false, false);
    }

    /**
     * Fetches the order detail again before leaving. Status 4 opens the order detail and finishes
     * this screen. Any other status opens SparringChooseActivity for a result with request code
     * 100, carrying the order id, money and mentor type.
     */
    private void processToChoose() {
        if (!TextUtils.isEmpty(paramOrderId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderId", paramOrderId);
            Requester.post().url(BaseConfig.getHostPHttps() + "/v12/order/detail").params(params)
                    .tag(getClass().getSimpleName()).build(this).request(new AbstractListener<String>(WaittingAcceptOrderActivity.this) {
                @Override
                public void onSuccess(String response) {
                    try {
                        OrderDetailModel orderDetailModel = JSON.parseObject(response, OrderDetailModel.class);
                        if (orderDetailModel != null) {
                            // Refreshes the expiry MainBiz holds, which onBackPressed later reads.
                            MainBiz.AcceptOrderMsgViewBiz.orderexpireTime = orderDetailModel.expireTime;
                            //显示界面状态
                            if (orderDetailModel.orderStatus == 4) {
                                IntentBuilder.create(WaittingAcceptOrderActivity.this)
                                        .extra(PARAM_ORDER_ID, paramOrderId)
                                        .isFinish(true)
                                        .startActivity(OrderDetailActivity.class);
                                return;
                            } else {
                                IntentBuilder.create(WaittingAcceptOrderActivity.this)
                                        .extra(PARAM_ORDER_ID, paramOrderId)
                                        .extra("PARAM_MONEY", totalMoney)
                                        .extra(PARAM_MENTOR_TYPE, paramMentorType)
                                        .startActivityForResult(SparringChooseActivity.class, 100);
                            }
                        }

                    } catch (Exception e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(VolleyError volleyError) {
                    UIHelper.onErrorResponse(volleyError);
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any OK result closes this screen, and other results leave it
        // open.
        if (-1 == resultCode) {
            finish();
        }
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(waittingAcceptListAdapter);
        final CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // The span lookup reads the adapter back from the list, so setAdapter above must run
        // first. It also gets the span count of 3.
        layoutManager.setSpanSizeLookup(new GrideSpanSizeLookup((LoadMoreRecyclerView.AutoLoadAdapter) recyclerView.getAdapter(), layoutManager.getSpanCount()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadType(LoadMoreRecyclerView.LoadType.AUTO_LOAD);
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The cursor is recomputed from the rows already loaded, and isRefresh false makes
                // the next page append to them.
                cursorId = processCursorId();
                getGirlListData(false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        paramGameId = getIntent().getStringExtra(PARAM_GAME_ID);
        paramServiceType = getIntent().getStringExtra(PARAM_SERVICE_TYPE);
        paramOrderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        paramMentorType = getIntent().getStringExtra(PARAM_MENTOR_TYPE);
        PreferenceHelper.write("PREF_ACCEPT_CURRENT_ORDER_ID", paramOrderId);
        // The list request and the detail request are independent and may finish in either order.
        // The list starts with cursorId 0.
        getGirlListData(false);
        orderDetail();
    }

    /**
     * Walks the list from the end and returns the id of the last row whose id is non-null. For
     * example, ids [5, 9, null] give 9. An empty or null list, or one with only null ids, gives 0,
     * which asks for the first page.
     */
    private Integer processCursorId() {
        if (girlsListDataModelList == null || girlsListDataModelList.isEmpty()) {
            return 0;
        }
        Integer selectedCursor;
        // 从最后一条数据进行判断
        for (int i = girlsListDataModelList.size() - 1; i >= 0; i--) {
            ReceiveGirlsListDataModel dataModel = girlsListDataModelList.get(i);
            selectedCursor = dataModel.id;
            // select the first available cursor
            if (selectedCursor != null) {
                return selectedCursor;
            }
        }
        return 0;
    }

    /**
     * Requests one page from receivelist with the current cursor and the intent parameters.
     * Without a network connection it shows the error view and sends nothing.
     */
    private void getGirlListData(boolean isRefresh) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            showErrorView();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cursor", String.valueOf(cursorId));
            params.put("size", String.valueOf(pageSize));
            params.put("orderId", paramOrderId);
            params.put("serviceType", paramServiceType);
            params.put("mentorType", paramMentorType);
            params.put("gameId", paramGameId);
            // The activity is passed as progress host only for a first load (not a refresh,
            // cursorId 0). A refresh already shows the swipe spinner, and later pages pass null.
            BaseActivity progressListener = isRefresh || cursorId > 0 ? null : this;
            Requester.post().url(BaseConfig.getHostPHttps() + "/api/v9/mentor/receivelist").params(params)
                    .tag(getClass().getSimpleName()).build(this).request(new AbstractListener<String>(progressListener) {

                @Override
                public void onSuccess(String response) {
                    // 设置刷新状态
                    swipeRefreshLayout.setRefreshing(false);

                    if (null == response) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String girlList = jsonObject.optString("list");
                        int girlCount = jsonObject.optInt("count");
                        // The number shown comes from the response's count field, not from the
                        // loaded rows, so it can exceed what the grid holds.
                        textReceiveNumber.setText("您的订单已推送给"+girlCount+"位陪练，等待陪练接单。");
                        List<ReceiveGirlsListDataModel> dataList = JSON.parseArray(girlList, ReceiveGirlsListDataModel.class);
                        // A missing or empty list shows the error view on the first page. An empty
                        // later page only ends loading more.
                        if (dataList != null && dataList.size() > 0) {
                            // A refresh clears the old rows only once new rows have arrived, so a
                            // refresh that returns nothing takes the empty-page branches below.
                            if (isRefresh) {
                                girlsListDataModelList.clear();
                            }
                            girlsListDataModelList.addAll(dataList);
                            // 判断girl list 是否满一页
                            final boolean isFull = dataList.size() >= pageSize;
                            // A short page of any kind hides the footer and ends load-more. A full
                            // later page only completes the pending load, and a full first page
                            // leaves load-more as it was.
                            if (!isFull) {
                                // to make the footer invisible
                                recyclerView.notifyMoreFinish(false);
                            } else if (cursorId > 0) {
                                // 加载更多完成
                                recyclerView.onLoadMoreComplete();
                            }

                            waittingAcceptListAdapter.notifyDataSetChanged();
                        } else if (cursorId > 0) {
                            recyclerView.notifyMoreFinish(false);
                        } else {
                            // 加载不到数据了
                            showErrorView();
                        }
                    } catch (JSONException e) {
                        // An unparsable body shows the error view whichever page was requested.
                        e.printStackTrace();
                        showErrorView();
                    }
                }

                @Override
                public void onFailure(VolleyError volleyError) {
                    // 设置刷新状态
                    swipeRefreshLayout.setRefreshing(false);
                    UIHelper.onErrorResponse(volleyError);
                    // A failure on any page, load-more included, switches to the error view.
                    showErrorView();
                }
            });
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // A retry reuses whatever cursorId the last request left and is not treated as a refresh,
        // so the response appends.
        getGirlListData(false);
    }

    private void initSparringAdapter() {
        // The adapter shares girlsListDataModelList. A click opens that row's user detail page and
        // is ignored for a position past the list's end or a null row.
        waittingAcceptListAdapter = new WaittingAcceptListAdapter(WaittingAcceptOrderActivity.this, girlsListDataModelList, true, new WaittingAcceptListAdapter.RecycleItemClickListener() {
            @Override
            public void onItemClick(View v, int positon) {
                if (girlsListDataModelList != null && positon < girlsListDataModelList.size()) {
                    ReceiveGirlsListDataModel dataModel = girlsListDataModelList.get(positon);
                    if (dataModel != null) {
                        CommonPageExchange commonPageExchange = new CommonPageExchange();
                        commonPageExchange.toUserDetailInfoActivity(new KaiheiHost(WaittingAcceptOrderActivity.this), dataModel.userId, true, true);
                    }
                }
            }
        });
    }

    public void onEventMainThread(PushAcceptOrderEvent event) {
        // Only pushes for this screen's order count. The accepted count is kept in preferences per
        // order id and overrides the event's own receiveCount, so the first push gives 1 and the
        // next gives 2.
        if (!TextUtils.isEmpty(event.orderId)
                && !TextUtils.isEmpty(event.orderId)
                && paramOrderId.equals(event.orderId)) {
            int oldCount = 0;
            try {
                oldCount = PreferenceHelper.readInt("PREF_ACCEPT_ORDER_GIRL_NUMBER" + paramOrderId, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            event.receiveCount = oldCount + 1;
            acceptOrderMsgView.orderReceive();
            acceptOrderMsgView.setVisibility(View.VISIBLE);
            acceptOrderMsgView.resetData(event);
            try {
                PreferenceHelper.write("PREF_ACCEPT_ORDER_GIRL_NUMBER" + paramOrderId, event.receiveCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted after the banner update so that other screens showing this order can reload
            // its detail.
            EventBus.getDefault().post(new RefreshOrderDetailEvent());
        }
    }

    public void onEventMainThread(OrderSuccessEvent event) {
        // A successful order closes this screen on the main thread.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always asks first. Confirming opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP,
        // which closes this screen when MainActivity is already below it in the task.
        AlertDialogManager.getInstance().showAlertDialog(WaittingAcceptOrderActivity.this, "离开当前页面", "放心，陪练接单后会有消息通知您！", new AlertDialogManager.OnAlertDialogListener() {
            @Override
            public void onClickCancel() {

            }

            @Override
            public void onClickConfirm() {
                Intent intent = new Intent(WaittingAcceptOrderActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // When no order detail was processed here, the main screen has not received the
                // order state, so it is published now. The countdown uses whatever expiry MainBiz
                // currently holds.
                if (!hasOrderDetial) {
                    EventBus.getDefault().post(new MainOrderDetialEvent(paramOrderId));
                    EventBus.getDefault().post(new OrderWaittingEvent(1, Long.valueOf(paramOrderId)));
                    MainBiz.AcceptOrderMsgViewBiz.countTime(MainBiz.AcceptOrderMsgViewBiz.orderexpireTime, Long.valueOf(paramOrderId));
                }
            }
        }, "确定", "取消", true, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering to the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Paired with the init in initWidget.
        OrderStatusBiz.WaittingAcceptOrderBiz.release();
    }
}
