package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.android.volley.ParseError;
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
import wang.kaihei.app.event.RefundBackEvent;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.message.MessageJumpHelper;
import wang.kaihei.app.ui.order.ApplyRefundActivity;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.ui.peiwan.adapter.RefundHelperListAdapter;
import wang.kaihei.app.ui.peiwan.bean.RefundHelper;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.LoadMoreRecyclerView;

public class RefundHelperActivity extends BaseActivity {

    @Bind(R.id.recyclerview)
    LoadMoreRecyclerView recyclerView;

    @Bind(R.id.swipe_container)
    AutoSwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;//标题栏

    private static final String READED_ITEM_ID = "READED_ITEM_ID";

    private static final String ORDER_ID = "ORDER_ID";

    private static final String MENTOR_ID = "MENTOR_ID";

    private List<RefundHelper> refundHelperList = new ArrayList<>();

    private RefundHelperListAdapter refundHelperListAdapter;

    private Integer refundId = 0;

    private String orderId = "";

    private String mentorId = "";

    private OrderDetailModel orderDetail = null;

    private int refundFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RefundBackEvent event) {
        this.finish();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.refund_helper);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        orderId = getIntent().getStringExtra(ORDER_ID);
        mentorId = getIntent().getStringExtra(MENTOR_ID);
        orderDetail = (OrderDetailModel) getIntent().getExtras().getSerializable("orderDetail");
        if (null != orderDetail) {
            orderId = String.valueOf(orderDetail.orderid);
            if (orderDetail.confirmUsers != null
                    && orderDetail.confirmUsers.size() > 0) {
                mentorId = String.valueOf(orderDetail.confirmUsers.get(0).userId);
            }
        }

        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
        //标题栏
        commonTitleBar.setTitle("退款记录");
        commonTitleBar.setRightTextStr("帮助");
        commonTitleBar.setRightTextColor(getResources().getColor(R.color.cor7));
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
                if (refundFlag != 1) {
                    UIHelper.showWebView(RefundHelperActivity.this, BaseConfig.getHostHttps() + "/page/tuikuanbangzhu", "帮助");
                } else {
                    Intent intent = new Intent(RefundHelperActivity.this, ApplyRefundActivity.class);
                    intent.putExtra("orderDetail", orderDetail);
                    intent.putExtra("refundId", refundId);
                    startActivityForResult(intent, 100);
                }
            }
        });
        initRecyclerView();
        initSwipeRefreshView();
    }

    private String toChatUsername;// 聊天人或群id
    protected int chatType;
    private EMConversation conversation;

    @Override
    protected void onResume() {
        super.onResume();
        // 重置通知
        EaseUI.getInstance().getNotifier().reset();
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        if (conversation != null) {
            // 把此会话的未读数置为0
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
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refundId = 0;
                        getSparringListData(true);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new UpdateUnreadEvent());
        this.finish();
    }

    private void initRecyclerView() {
        initAdapter();
        recyclerView.setAdapter(refundHelperListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadType(LoadMoreRecyclerView.LoadType.AUTO_LOAD);
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (refundHelperList != null && !refundHelperList.isEmpty()) {
                    refundId = refundHelperList.get(refundHelperList.size() - 1).getRefundId();
                }
                getSparringListData(false);
            }
        });
    }


    private void initAdapter() {
        refundHelperListAdapter = new RefundHelperListAdapter(RefundHelperActivity.this,
            refundHelperList, true,
            new RefundHelperListAdapter.RecycleItemClickListener() {
                @Override
                public void onItemClick(View view, int position, RefundHelper refundHelper) {
                    if (refundHelperList != null && refundHelper != null) {
                        MessageJumpHelper.processMessageJump(new KaiheiHost(RefundHelperActivity.this),null,
                            String.valueOf(refundHelper.getToPage().pageNumber),
                            refundHelper.getToPage().pageData,
                            String.valueOf(refundHelper.getToPage().actionType), orderDetail,null);
                    }
                }
            });
    }

    private void getSparringListData(boolean isReload) {

        BaseActivity activity = null;
        if (TextUtils.equals(refundId.toString(), "0") && !swipeRefreshLayout.isRefreshing()) {
            activity = RefundHelperActivity.this;
        }
        if (isReload && !swipeRefreshLayout.isRefreshing()) {
            activity = RefundHelperActivity.this;
        }

        Map<String, String> params = new HashMap<>();
        if (!isReload) {
            params.put("refundId", String.valueOf(refundId));
        } else {
            params.put("refundId", "0");
        }
        params.put("orderId", orderId);
        params.put("mentorId", mentorId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/refund/refundlist")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(activity)
                .request(new AbstractListener<String>(activity) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (isReload) {
                                refundHelperList.clear();
                            }
                            JSONObject object = new JSONObject(response);
                            JSONArray list = object.getJSONArray("list");
                            if (object.has("refundFlag")) {
                                refundFlag = object.getInt("refundFlag");
                            }
                            if (refundFlag == 1) {
                                commonTitleBar.setRightTextVisible(View.VISIBLE);
                                commonTitleBar.setRightTextStr("申请退款");
                            } else {
                                commonTitleBar.setRightTextStr("帮助");
                            }
                            List<RefundHelper> dataModelList = JsonUtil.parseArray(RefundHelper.class,list.toString());
                            if (isReload) {
                                refundHelperList.clear();
                                refundHelperListAdapter.clearData();
                            }
                            if (dataModelList != null && dataModelList.size() > 0) {
                                if (!dataModelList.isEmpty()) {
                                    refundHelperList.addAll(dataModelList);
                                }
                                if (dataModelList.size() < 8) {
                                    recyclerView.notifyMoreFinish(false);
                                } else {
                                    recyclerView.notifyMoreFinish(true);
                                }
                            } else {
                                if (isReload) {
                                    showErrorView();
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    recyclerView.notifyMoreFinish(false);
                                }
                            }
                            refundHelperListAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            recyclerView.onLoadMoreComplete();
                            UIHelper.onErrorResponse(new ParseError("解析出错"));
                        } finally {
                            if (refundHelperList != null && !refundHelperList.isEmpty()) {
                                hideErrorView();
                            } else {
                                showErrorView();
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
                        if (refundHelperListAdapter.getItemCount() <= 0) {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == 100) {
            getSparringListData(true);
        }
    }
}
