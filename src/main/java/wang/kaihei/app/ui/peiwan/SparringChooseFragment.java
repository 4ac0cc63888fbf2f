/*
 * Shows the users who accepted an order in a two-column grid, lets the orderer pick some of them,
 * and pays for the picks. The overridden initOrderDetail receives the loaded order, fills the
 * shared list from its receive users, and wires the title bar, submit button, empty layout and
 * pull-to-refresh. The adapter reports selection changes back through the OnChangeChooseListener
 * callbacks, and showSubmit turns them into the visible count and the total in mTotal. Submitting
 * sends the chosen items and that total to the confirm-pay endpoint, then starts the charge flow,
 * whose result comes back through onActivityResult and onPayResult. EventBus events trigger a
 * reload of the order detail or close the activity.
 */
package wang.kaihei.app.ui.peiwan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;

import com.hyphenate.easeui.EaseConstant;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.PushAcceptOrderEvent;
import wang.kaihei.app.event.RefreshOrderDetailEvent;
import wang.kaihei.app.event.RefreshUserOrderEvent;
import wang.kaihei.app.event.SparringExitEvent;
import wang.kaihei.app.event.SparringJoinEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.OrderDetailFragment;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.ui.peiwan.adapter.SparringChooseListAdapter;
import wang.kaihei.app.ui.peiwan.bean.OrderInfo;
import wang.kaihei.app.utils.PaymentUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.EmptyLayout;
import wang.kaihei.app.widget.LoadMoreRecyclerView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class SparringChooseFragment extends OrderDetailFragment
        implements SparringChooseListAdapter.OnChangeChooseListener {
    /**
     * Filled by the generated view binder; these are null before binding and after unbinding.
     */
    @Bind(R.id.swipe_container) SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.peiwan_list) LoadMoreRecyclerView mRecyclerView;
    @Bind(R.id.empty_layout) EmptyLayout mEmptyLayout;
    @Bind(R.id.submit_layout) View submitLayout;
    @Bind(R.id.submit) View submit;
    @Bind(R.id.count) TextView count;
    @Bind(R.id.cost) TextView cost;

    /**
     * Created in initOrderDetail; refreshSparringList and goPay dereference it, so they rely on
     * that method having run first.
     */
    SparringChooseListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so adding to it and then notifying updates
     * the grid.
     */
    List<SparringListDataModel> mData = new ArrayList<>();
    /**
     * Kept so that showSubmit can read the unit price and duration when the selection changes.
     */
    private OrderDetail orderDetail;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy limit the onEventMainThread handlers
        // to the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event names no order, so the list is reloaded from this order's detail rather than
     * appended to.
     */
    public void onEventMainThread(SparringJoinEvent event) {
        refresh(0, false);
    }

    public void onEventMainThread(SparringExitEvent event) {
        // An event with an empty id is ignored, and any other order's exit is ignored, so only
        // this screen's order is reloaded.
        if (TextUtils.isEmpty(event.getYuedanId())) return;
        if (event.getYuedanId().equals(orderId)) {
            orderId = event.getYuedanId();
            refresh(0, false);
        }
    }

    public void onEventMainThread(PushAcceptOrderEvent event) {
        // Same filtering as the exit event: only a push for this screen's orderId causes a reload.
        if (TextUtils.isEmpty(event.orderId)) return;
        if (event.orderId.equals(orderId)) {
            orderId = event.orderId;
            refresh(0, false);
        }
    }

    @Override protected void initWidget(View parentView) {
        super.initWidget(parentView);
    }

    /**
     * The title bar is looked up from fragmentRootView, so the root view must already be inflated;
     * its right-hand text opens the same cancel confirmation as the cancel id in widgetClick.
     */
    @Override protected void initOrderDetail(final OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        CommonTitleBar commonTitleBar =
                (CommonTitleBar) fragmentRootView.findViewById(R.id.title_bar);
        commonTitleBar.setTitle("选人");
        commonTitleBar.setRightTextVisible(View.VISIBLE);
        commonTitleBar.setRightTextStr("取消");
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override public void onClickBack() {
                getActivity().finish();
            }

            @Override public void onClickAvator() {

            }

            @Override public void onClickRight() {
                showConfirmCancelDialog();
            }
        });

        // Submit clicks go to the fragment itself, and widgetClick maps R.id.submit to goPay.
        submit.setOnClickListener(this);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Tapping the empty layout puts it into error type 2 and reloads through
                // refresh(0), which asks for the loading display.
                mEmptyLayout.setErrorType(2);
                refresh(0);
            }
        });
        // Hidden at first because the initial list comes from the order that was passed in, not
        // from a request.
        mEmptyLayout.setVisibility(View.GONE);
        // 设置下拉刷新的按钮的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        // 监听下拉刷新动作
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh(0, false);
                    }
                });
        // add data
        String jsonString = JSON.toJSONString(orderDetail.getReceiveUsers());
        // Receive users are serialized to JSON and parsed back as SparringListDataModel,
        // converting them into the adapter's model type; refreshSparringList repeats the same
        // round trip.
        mData.addAll(JSONArray.parseArray(jsonString, SparringListDataModel.class));
        mAdapter = new SparringChooseListAdapter((BaseActivity) getActivity(), mData, this);
        mRecyclerView.setAdapter(mAdapter);
        // The span lookup is built from mRecyclerView.getAdapter(), so it must be created after
        // setAdapter, or the cast to AutoLoadAdapter would receive no adapter.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(
                new GrideSpanSizeLookup((LoadMoreRecyclerView.AutoLoadAdapter) mRecyclerView
                        .getAdapter(), gridLayoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setLoadType(LoadMoreRecyclerView.LoadType.AUTO_LOAD);
        SpacesItemDecoration decoration = new SpacesItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.layout_margin_default));
        mRecyclerView.addItemDecoration(decoration);
        // Paging is switched off because each reload fetches the whole receive-user list in a
        // single order-detail request.
        mRecyclerView.setLoadMoreEnable(false);
    }

    @Override protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle bundle) {
        return inflater.inflate(R.layout.aty_spa_choose, container, false);
    }

    @Override public void onResume() {
        super.onResume();
    }

    private void refresh(int page) {
        refresh(page, true);
    }

    /**
     * Pull-to-refresh and the events pass false, because the swipe spinner or nothing is shown
     * instead of the empty layout's loading state.
     */
    private void refresh(int page, boolean showLoading) {
        if (showLoading) mEmptyLayout.setErrorType(2);
        refreshSparringList();
    }

    private void refreshSparringList() {
        // Re-requests this order's detail by orderId; on success the freshly parsed receive users
        // go to the adapter's notifyAll, and onCompleted stops the pull-to-refresh spinner.
        requestOrderDetail(orderId, new AbstractListener<OrderDetail>() {
            @Override public void onSuccess(final OrderDetail orderDetail) throws Exception {
                String jsonString = JSON.toJSONString(orderDetail.getReceiveUsers());
                mAdapter.notifyAll(JSONArray.parseArray(jsonString, SparringListDataModel.class));
            }

            @Override public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override public void onCompleted() {
                super.onCompleted();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Appends one entry to the shared list and redraws the whole grid.
     */
    private void addData(SparringListDataModel sparring) {
        mData.add(sparring);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the title bar's back and cancel ids as well as submit.
     */
    @Override public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back_iv:
                getActivity().finish();
                break;
            case R.id.titlebar_cancel_tv:
                showConfirmCancelDialog();
                break;
            case R.id.submit:
                goPay();
                break;
        }
    }

    /**
     * On confirm, posts orderId to the v3 cancel endpoint; success closes the activity, while
     * failure hides the loading view, reports the error and makes submit clickable again.
     */
    private void showConfirmCancelDialog() {
        AlertDialogManager.getInstance()
                .showAlertDialog(getActivity(), null,
                        "大神，您真的狠心抛下那些已接单的妹子吗？",
                        new AlertDialogManager.OnAlertDialogListener() {
                            @Override public void onClickCancel() {

                            }

                            @Override public void onClickConfirm() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("orderId", orderId);
                                Requester.post()
                                        .url(BaseConfig.getHostPHttps() + "/api/v3/order/cancel")
                                        .params(params)
                                        .tag(getClass().getSimpleName())
                                        .build(getActivity())
                                        .request(new AbstractListener<String>(
                                                (BaseActivity) getActivity()) {
                                            @Override public void onSuccess(final String response) {
                                                getActivity().finish();
                                            }

                                            @Override public void onFailure(VolleyError error) {
                                                hideLoadingView();
                                                UIHelper.onErrorResponse(error);
                                                submit.setClickable(true);
                                            }
                                        });
                            }
                        }, true, true);
    }

    /**
     * Reached through onShowOverMaxDialog; the message text states a maximum of four choices, but
     * no count is checked here.
     */
    private void showOverMaxDialog() {
        AlertDialogManager.getInstance()
                .showAlertDialog(getActivity(), null,
                        "您最多可以选择4个美女陪您玩哦", null, true, false);
    }

    /**
     * The given name is inserted into the message with String.format.
     */
    private void showCannotChooseDialog(String name) {
        AlertDialogManager.getInstance()
                .showAlertDialog(getActivity(), null,
                        String.format("大神不好，%s 已经被其他用户抢了，请换一个你喜欢的陪玩！", name),
                        null, true, false);
    }

    /**
     * Shared by the charge request in goPay and by onActivityResult; a successful payment posts
     * RefreshOrderDetailEvent so that listeners reload the order.
     */
    private PaymentUtils.OnPayResult onPayResult = new PaymentUtils.OnPayResult() {
        @Override public void onPaySuccess() {
            CommonUtil.showToast("支付成功");
            hideLoadingView();
            EventBus.getDefault().post(new RefreshOrderDetailEvent());
        }

        @Override public void onPayFail() {
            hideLoadingView();
        }
    };

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the current orderId, which goPay replaces with the confirmed order's id before
        // the charge starts.
        PaymentUtils.onActivityResult(new KaiheiHost(this), orderId, requestCode, resultCode, data,
                onPayResult);
    }

    /**
     * Sends the index field of each chosen item as sparringIdList, together with the total as a
     * truncated int, to the v9 confirm-pay endpoint. On success the returned id becomes orderId
     * and the charge is created for that id and the same price; cancelling the charge dialog opens
     * OrderDetailActivity for the order and closes this screen. Any exception in the success
     * branch is printed and shown as a toast, and a failed request re-enables submit.
     */
    private void goPay() {
        showLoadingView();
        List<Integer> girlIds = new ArrayList<>();
        for (SparringListDataModel sparring : mAdapter.getChosenData()) {
            girlIds.add(sparring.index);
        }
        Integer[] ids = new Integer[girlIds.size()];
        // Because the array has exactly the list's size, toArray fills and returns that same
        // array.
        Integer[] sparringIds = girlIds.toArray(ids);

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ParamsUtils.putIntArray("sparringIdList", sparringIds, params);
        // mTotal is a float, so the cast drops the fraction: 12.5 is sent as "12".
        params.put("price", String.valueOf((int) mTotal));
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v9/order/confirmpay")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(new AbstractListener<OrderInfo>((BaseActivity) getActivity()) {
                    @Override public void onSuccess(OrderInfo response) {
                        try {
                            // go pay
                            orderId = response.getId();
                            showLoadingView();
                            PaymentUtils.requestCreateCharge(new KaiheiHost(
                                            SparringChooseFragment.this), orderId,
                                    String.valueOf((int) mTotal), onPayResult,
                                    new DialogInterface.OnCancelListener() {
                                        @Override public void onCancel(DialogInterface dialog) {
                                            IntentBuilder
                                                    .create(getActivity())
                                                    .extra("PARAM_ORDER_ID",
                                                            orderId)
                                                    .startActivity(OrderDetailActivity.class);
                                            getActivity().finish();
                                        }
                                    });
                            // RESULT_OK is set as soon as the charge request has been started, not
                            // after payment.
                            getActivity().setResult(Activity.RESULT_OK);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.showToast("创建订单失败，请稍候再试...");
                        }
                    }

                    @Override public void onFailure(VolleyError error) {
                        hideLoadingView();
                        UIHelper.onErrorResponse(error);
                        submit.setClickable(true);
                    }
                });
    }

    /**
     * Format string whose %d receives the number of chosen users in showSubmit.
     */
    String countStr = "已选中%d人，一共支付";

    /**
     * Hides the submit bar when nothing is chosen; otherwise the total is unit price × chosen
     * count × duration. For example, a price of 20 with 3 chosen for a duration of 2 gives 120,
     * shown as "￥120.0" because String.valueOf prints a float with a decimal part.
     */
    private void showSubmit(boolean isNotEmpty, List<SparringListDataModel> mChosenData) {
        submitLayout.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);
        if (isNotEmpty) {
            count.setText(String.format(countStr, mChosenData.size()));
            mTotal = orderDetail.getUnitPrice() * mChosenData.size() * orderDetail.getDuration();
            cost.setText("￥" + String.valueOf(mTotal));
        }
    }

    /**
     * The last total computed by showSubmit and read by goPay; it stays 0 until a selection is
     * made.
     */
    private float mTotal;

    /**
     * Any user-order refresh event closes the hosting activity.
     */
    public void onEventMainThread(RefreshUserOrderEvent event) {
        getActivity().finish();
    }

    @Override public void onShowOverMaxDialog() {
        showOverMaxDialog();
    }

    /**
     * Adapter callback for each selection change; isNotEmpty decides whether the submit bar is
     * shown.
     */
    @Override public void onShowSubmit(boolean isNotEmpty, List<SparringListDataModel> chosenData) {
        showSubmit(isNotEmpty, chosenData);
    }

    /**
     * Posts the order id to the v3 detail endpoint; a non-null reply closes this activity and
     * opens a group chat in ChatActivity for the order's conversation id, with request code 101.
     */
    private void goToSparringRoom(final String orderId) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/yuedan/detail")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(new AbstractListener<OrderDetail>((BaseActivity) getActivity()) {
                    @Override public void onSuccess(OrderDetail response) {
                        final OrderDetail orderDetail = response;
                        if (orderDetail != null) {
                            // 进入聊天…
                            getActivity().finish();
                            IntentBuilder.create(getActivity())
                                    .extra("userId", orderDetail.getLCConvId())
                                    .extra("chatType", EaseConstant.CHATTYPE_GROUP)
                                    .extra("isPeiwanRoom", true)
                                    .startActivityForResult(ChatActivity.class, 101);
                        }
                    }

                    @Override public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }
}
