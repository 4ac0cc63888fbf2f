/*
 * Order-detail screens build on this base. The static factory picks a concrete fragment by order
 * state and, for some states, by whether the logged-in user created the order, then stores the
 * OrderDetail in the fragment's arguments under "orderDetail". initWidget looks up the shared text
 * and layout views, and initData reads the order back, fills those views, and then hands the same
 * order to the subclass's initOrderDetail. requestOrderDetail posts an order ID to the detail
 * endpoint and passes the reply to the caller's listener.
 */
package wang.kaihei.app.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.ui.peiwan.GirlSpanInfoFragment;
import wang.kaihei.app.ui.peiwan.SparringChooseFragment;
import wang.kaihei.app.ui.peiwan.SparringSearchFragment;

/**
 * 描述：陪玩订单详情公共界面
 */

public abstract class  OrderDetailFragment extends BaseFragment {

    protected String orderId;
    /**
     * Status text shown in tvOrderStatusDesc; only the factory's unpaid and paid branches set it,
     * so other fragments leave it null.
     */
    public String orderStatusDesc;
    TextView tvPeiwanTime; // 陪玩时间
    TextView tvOrderStatusDesc; // 订单状态
    TextView tvOrderNo; // 订单号
    TextView round; // 时长
    TextView price; //总价
    TextView tvNeeds; //个性需求
    TextView tvLocation;//地点
    TextView service_type; //陪玩项目
    LinearLayout llOrderDetailParent;
    LinearLayout llUserItemContainer;
    RelativeLayout rlLocation;

    /**
     * Returns null for a null order; otherwise the returned fragment carries the order in its
     * arguments, which initData reads back.
     */
    public static OrderDetailFragment newInstance(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return null;
        }
        OrderDetailFragment fragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderDetail", orderDetail);
        int orderStatus = orderDetail.getState();

        // For most groups the state code alone picks the screen; any code not listed here falls to
        // YuedanFailFragment.
        switch (orderStatus) {
            case 0:
            case 1:
            case 103:
                fragment = new YuedanDetailFragment();
                break;
            case 2:
            case 102:
            case 201:
                // 待支付的陪玩订单
                fragment = new UnpaidOrderDetailFragment();
                fragment.orderStatusDesc = "等待支付";
                OrderDetail.OrderUser user = orderDetail.getCreateUserInfo();
                String uid = KaiheiApplication.getInstance().getUserInfoDataModel().userId;
                // A viewer who is not the creator gets a GirlSpanInfoFragment instead, which
                // replaces the fragment that received "等待支付", so its status text stays unset.
                if(!uid.equals(user.getId())){// 非下单用户查看时显示结伴信息
                    fragment = new GirlSpanInfoFragment();
                }
                break;
            case 3:
            case 104:
            case 105:
            case 206:
                // 已支付的订单，是客户还是黑妹
                OrderDetail.OrderUser user2 = orderDetail.getCreateUserInfo();
                String uid2 = KaiheiApplication.getInstance().getUserInfoDataModel().userId;
                // The creator gets the paid detail screen and anyone else gets the Peiwan screen;
                // either one receives "支付成功".
                if (uid2.equals(user2.getId())) { // 客户
                    fragment = new PaidOrderDetailFragment();
                } else { // 用户
                    fragment = new PeiwanOrderDetailFragment();
                }
                fragment.orderStatusDesc = "支付成功";
                break;
            case 100:
                fragment = new SparringSearchFragment();
                break;
            case 101:
                fragment = new SparringChooseFragment();
                break;
            case 199:
            case 200:
            case 202:
            case 203:
                fragment = new GirlSpanInfoFragment();
                break;
            default:
                fragment = new YuedanFailFragment();
                break;
        }
        // Arguments go on whichever fragment the switch left in place.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up the shared views in the subclass layout; initData writes into them, so this lookup
     * has to happen first.
     */
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        tvPeiwanTime = (TextView) parentView.findViewById(R.id.tv_peiwan_time);
        tvOrderStatusDesc = (TextView) parentView.findViewById(R.id.tv_order_status_desc);
        tvOrderNo = (TextView) parentView.findViewById(R.id.tv_order_no);
        round = (TextView) parentView.findViewById(R.id.round);
        price = (TextView) parentView.findViewById(R.id.price);
        tvNeeds = (TextView) parentView.findViewById(R.id.tv_personality_needs);
        tvLocation = (TextView) parentView.findViewById(R.id.tv_location);
        service_type = (TextView) parentView.findViewById(R.id.service_type);

        llOrderDetailParent = (LinearLayout) parentView.findViewById(R.id.ll_order_detail_parent);
        llUserItemContainer = (LinearLayout) parentView.findViewById(R.id.layout_user_item_container);
        rlLocation = (RelativeLayout) parentView.findViewById(R.id.rl_order_location);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            OrderDetail orderDetail = (OrderDetail) bundle.getSerializable("orderDetail");
            if (orderDetail != null) {
                // 基本数据赋值
                try {
                    orderId = orderDetail.getId();
                    if (tvPeiwanTime != null) {
                        // The start time is handed to Date as epoch milliseconds and formatted by
                        // DateUtil.
                        tvPeiwanTime.setText(DateUtil.getSparringFormatTime(new Date(orderDetail.getStartTime())));
                    }
                    // The total is unit price times duration in int arithmetic, e.g. a unit price
                    // of 50 and a duration of 3 show 150.
                    int totalPrice = orderDetail.getUnitPrice() * orderDetail.getDuration();
                    if (price != null) price.setText(String.valueOf(totalPrice));
                    //陪玩项目
                    service_type.setText(KaiheiApplication.getInstance().getSparringServiceTypeValueById(orderDetail.getServiceType()));
                    // E.g. a duration of 2 is shown as "2小时".
                    round.setText(orderDetail.getDuration() + "小时");


                    if (tvOrderNo != null) tvOrderNo.setText("订单编号:" + orderDetail.getOrderNo());
                    if(tvOrderStatusDesc != null) tvOrderStatusDesc.setText(orderStatusDesc);
                    tvNeeds.setText(orderDetail.getNeeds());
                    // The location row is shown only for a non-empty location and is hidden
                    // otherwise.
                    if (!TextUtils.isEmpty(orderDetail.getLocation())) {
                        rlLocation.setVisibility(View.VISIBLE);
                        tvLocation.setText(orderDetail.getLocation());
                    } else {
                        rlLocation.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 绘制子类上面的订单信息Item等信息
                initOrderDetail(orderDetail);
            }
        }
    }

    /**
     * 绘制子类上面的订单信息Item等信息 OrderDetailItemWidget
     *
     * @param orderDetail 订单详情
     */
    protected abstract void initOrderDetail(OrderDetail orderDetail);

    /**
     * 根据服务端返回的订单信息，返回订单详情数据
     *
     * @param orderId 订单ID
     */
    public void requestOrderDetail(String orderId, AbstractListener<OrderDetail> listener) {
        // Posts the order ID to the v3 detail endpoint, tagged with the concrete class name and
        // built on the host activity; the reply goes to the given listener, which is typed for
        // OrderDetail.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/yuedan/detail")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(listener);
    }
}
