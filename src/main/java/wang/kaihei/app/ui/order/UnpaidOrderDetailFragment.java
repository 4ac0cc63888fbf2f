/*
 * Shows an order that still awaits payment and lists its creator and confirmed users as tappable
 * rows. It starts payment from the pay button, lets the user re-query the payment state, and
 * offers cancellation from the title bar. Order data arrives through initOrderDetail, which stores
 * it so gotoPay can read the total price. The pay flow and onActivityResult both report through
 * the shared onPayResult, whose success path asks the hosting OrderDetailActivity to reload.
 * orderId comes from the OrderDetailFragment base.
 */
package wang.kaihei.app.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RefreshOrderDetailEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.utils.PaymentUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.OrderUserItem;

public class UnpaidOrderDetailFragment extends OrderDetailFragment {
    @Bind(R.id.titleBar)
    CommonTitleBar titleBar;
    @Bind(R.id.btn_goto_pay)
    TextView btnGotoPay;
    @Bind(R.id.layout_user_item_container)
    LinearLayout llUserContainer;

    /**
     * Holds the last detail passed to initOrderDetail. gotoPay reads the total price from it, so
     * it must be set before the pay button is used.
     */
    private OrderDetail orderDetail;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_unpaid_order_detail, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The right-side text is the cancel action; onClickRight below opens the cancel
        // confirmation.
        titleBar.setRightTextVisible(View.VISIBLE);
        titleBar.setRightTextStr("取消");
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                showConfirmCancelDialog();
            }
        });

        // The fragment itself handles this click, and widgetClick below has the matching case for
        // btn_goto_pay.
        btnGotoPay.setOnClickListener(this);


        // This button has no bound field, so it is looked up from parentView. Tapping it
        // re-fetches the order to check its payment state.
        parentView.findViewById(R.id.btn_goto_payed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recheckOrderPayStatus();
            }
        });
    }

    /**
     * Fetches the order again by orderId and re-renders it. If the returned state is one of the
     * three listed codes, it shows a dialog whose retry button calls this method again. The user
     * can repeat this until the state changes or they dismiss the dialog.
     */
    private void recheckOrderPayStatus() {
        showLoadingView();
        requestOrderDetail(orderId, new AbstractListener<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail rst) throws Exception {
                hideLoadingView();
                // The order is re-rendered before the state check, so the user list reflects the
                // latest data even when the unpaid dialog appears.
                initOrderDetail(rst);
                // states in which the order is still not paid
                if (rst.getState() == 102
                        || rst.getState() == 2
                        || rst.getState() == 201) {
                    showUnpayStatusDialog();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                hideLoadingView();
            }
        });
    }

    /**
     * Retry re-runs recheckOrderPayStatus; cancel does nothing and leaves the page as rendered.
     */
    private void showUnpayStatusDialog() {
        AlertDialogManager.getInstance().showAlertDialog(
                getActivity(),
                null,
                "订单位置为“未支付”，请再重试！\n如有疑问，请去个人中心联系客服！",
                new AlertDialogManager.OnAlertDialogListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm() {
                        recheckOrderPayStatus();
                    }
                },
                "重试",
                "取消",
                false,
                true,
                false
        );
    }

    /**
     * Rebuilds the user list from scratch: the creator row comes first when present, then one row
     * per confirmed user in list order. A null creator or a null list adds nothing.
     */
    @Override
    protected void initOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        OrderDetail.OrderUser createUser = orderDetail.getCreateUserInfo();

        // The container is cleared first because this runs again on every recheck; without it,
        // rows would pile up.
        llUserContainer.removeAllViews();
        if (createUser != null) {
            OrderUserItem userItem = new OrderUserItem(getActivity());
            // Each row gets its own listener carrying that user's id, so a tap opens the matching
            // profile.
            userItem.setOnClickListener(new OnSparringItemClickListener(createUser.getId()));
            userItem.setUserAvatar(createUser.getAvatar());
            userItem.setUserLocation(createUser.getCity());
            userItem.setUsername(createUser.getNickname());
            userItem.setUserSex(createUser.getSex());
            llUserContainer.addView(userItem);
        }

        List<OrderDetail.OrderUser> sparringList = orderDetail.getConfirmUsers();
        if (sparringList != null) {
            for (OrderDetail.OrderUser user : sparringList) {
                OrderUserItem userItem = new OrderUserItem(getActivity());
                userItem.setOnClickListener(new OnSparringItemClickListener(user.getId()));
                userItem.setUserAvatar(user.getAvatar());
                userItem.setUserLocation(user.getCity());
                userItem.setUsername(user.getNickname());
                userItem.setUserSex(user.getSex());
                llUserContainer.addView(userItem);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to PaymentUtils with this order's id and the same onPayResult that
        // gotoPay uses, so both paths end in one callback.
        PaymentUtils.onActivityResult(new KaiheiHost(this), orderId, requestCode, resultCode, data, onPayResult);
    }

    /**
     * Starts a charge for orderId with the stored detail's total price, converted with
     * String.valueOf; the outcome arrives at onPayResult.
     */
    private void gotoPay() {
        PaymentUtils.requestCreateCharge(
                new KaiheiHost(this),
                orderId,
                String.valueOf(orderDetail.getTotalPrice()),
                onPayResult,
                null
        );
    }

    @Override
    protected void widgetClick(View v) {
        // Only btn_goto_pay has a case; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_goto_pay:
                gotoPay();
                break;
            default:
                break;
        }
    }

    public class OnSparringItemClickListener implements View.OnClickListener {
        private String userId;

        public OnSparringItemClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(UnpaidOrderDetailFragment.this), userId);
        }
    }

    /**
     * On confirm, posts orderId to the cancel endpoint. On success it posts
     * RefreshOrderDetailEvent on the default EventBus so subscribers can reload; on failure it
     * hides loading and shows the error through UIHelper. Dismissing the dialog sends nothing.
     */
    private void showConfirmCancelDialog() {
        AlertDialogManager.getInstance().showAlertDialog(
                getActivity(),
                null,
                "大神，您真的狠心抛下那些已接单的妹子吗？",
                new AlertDialogManager.OnAlertDialogListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("orderId", orderId);

                        Requester.post()
                            .url(BaseConfig.getHostPHttps() + "/api/v3/order/cancel")
                            .params(params)
                            .tag(UnpaidOrderDetailFragment.this.getClass().getSimpleName())
                            .build(getActivity())
                            .request(new AbstractListener<String>((BaseActivity) getActivity()) {
                                @Override
                                public void onSuccess(String rst) {
                                    EventBus.getDefault().post(new RefreshOrderDetailEvent());
                                }

                                @Override
                                public void onFailure(VolleyError error) {
                                    hideLoadingView();
                                    UIHelper.onErrorResponse(error);
                                }
                            });
                    }
                },
                true,
                true
        );
    }

    /**
     * Shared by gotoPay and onActivityResult. Both outcomes hide loading, and success also casts
     * the host to OrderDetailActivity and asks it to fetch the order again.
     */
    private PaymentUtils.OnPayResult onPayResult = new PaymentUtils.OnPayResult() {
        @Override
        public void onPaySuccess() {
            hideLoadingView();
            OrderDetailActivity activity = (OrderDetailActivity) getActivity();
            activity.requestOrderDetail();
        }

        @Override
        public void onPayFail() {
            hideLoadingView();
        }
    };
}
