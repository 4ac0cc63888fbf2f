/*
 * Shows one order to the user who may accept it. OrderDetailFragment supplies the loaded order,
 * and its state decides which message, icon and button label appear. Tapping confirm either posts
 * an accept request for orderId or, once the order counts as accepted or failed, just closes the
 * screen. The hasAccept and hasFailed flags carry that choice between the state views, the request
 * callbacks and the button. An EventBus registration lasts from onCreate to onDestroy so that a
 * PushOrderEstablishEvent can close the hosting activity.
 */
package wang.kaihei.app.ui.peiwan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.PushOrderEstablishEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.order.OrderDetailFragment;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.widget.CommonTitleBar;

public class GirlSpanInfoFragment extends OrderDetailFragment {
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.warning)
    View warning;
    @Bind(R.id.message)
    TextView message;

    /**
     * True once the order is shown as accepted or paid. Together with hasFailed, it makes confirm
     * close the screen instead of posting another accept.
     */
    boolean hasAccept;
    /**
     * Set by the refuse, exit and error views and never reset here. After any failure, confirm
     * only closes the screen.
     */
    boolean hasFailed = false;

    /**
     * Holds orderDetail.getState(), for example a value from 199 to 206. Both back handlers
     * compare it with 1 and 2.
     */
    private int mShoudanStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. EventBus delivers PushOrderEstablishEvent to
        // onEvent while the fragment is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aty_girl_spa_order_info, container, false);
    }

    @Override
    protected void initOrderDetail(OrderDetail orderDetail) {
        // The title bar is not among the bound fields, so it is looked up in the fragment's root
        // view.
        CommonTitleBar commonTitleBar = (CommonTitleBar) fragmentRootView.findViewById(R.id.title_bar);
        commonTitleBar.setTitle("订单信息");
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                // States 1 and 2 go through notifyResult and every other state finishes directly.
                // Both paths end by finishing the activity.
                switch (mShoudanStatus) {
                    case 1:
                    case 2:
                        notifyResult();
                        break;
                    default:
                        getActivity().finish();
                        break;
                }

            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

            }
        });
        // The fragment itself handles the tap, and widgetClick's R.id.confirm case runs the accept
        // logic.
        confirm.setOnClickListener(this);

        // Example: state 201 shows the accepted view and sets hasAccept; 204 shows the refusal and
        // sets hasFailed. An unlisted state such as 207 changes nothing, so both flags stay false
        // and confirm posts an accept request.
        mShoudanStatus = orderDetail.getState();
        switch (mShoudanStatus) {
            case 199:
                showNotAccept();
                break;
            case 200:
            case 201:
                showAccept();
                break;
            case 202:
            case 203:
                showError();
                break;
            case 204:
                showRefuse();
                break;
            case 205:
                showExit();
                break;
            case 206:
                showPayed();
                break;
            default:
                break;
        }

    }

    /**
     * Only clears hasAccept. The message and warning keep their layout state, and confirm will try
     * to accept.
     */
    private void showNotAccept() {
        hasAccept = false;
    }

    /**
     * Runs for states 200 and 201 and again after a successful accept request. In both cases it
     * leaves hasAccept true, so the next confirm closes the screen.
     */
    private void showAccept() {
        hasAccept = true;
        message.setText("亲，已接单，等待玩家确认和支付......");
        message.setVisibility(View.VISIBLE);
        message.setTextColor(getResources().getColor(R.color.cor5));
        Drawable top = getResources().getDrawable(R.drawable.icon_confirm_jiedan);
        message.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        warning.setVisibility(View.VISIBLE);
        confirm.setText("确定");


    }

    /**
     * Unlike showAccept, this leaves the message color, the icon and the warning as they were.
     */
    private void showPayed() {
        hasAccept = true;
        message.setText("玩家已支付，请等待开始游戏");
        message.setVisibility(View.VISIBLE);
        confirm.setText("确定");
    }

    @Override
    public void widgetClick(View v) {
        // Back on the title bar follows the same status rule as the listener set in
        // initOrderDetail.
        switch (v.getId()) {
            case R.id.confirm:
                confirm();
                break;
            case R.id.titlebar_back_iv:
                switch (mShoudanStatus) {
                    case 1:
                    case 2:
                        notifyResult();
                        break;
                    default:
                        getActivity().finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void confirm() {
        // An accepted or failed order never posts again. For example, after showError the button
        // only closes the screen.
        if (hasFailed || hasAccept) {
            notifyResult();
        } else {
            // Without an orderId no request is sent and nothing on screen changes.
            if (TextUtils.isEmpty(orderId))
                return;

            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderId);

            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/v12/order/receive")
                    .params(params)
                    .tag(getClass().getSimpleName())
                    .build(getActivity())
                    .request(new AbstractListener<String>((BaseActivity) getActivity()) {
                        @Override
                        public void onSuccess(String t) {
                            showAccept();


                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // A failed request is shown as the order-taken view, which also sets
                            // hasFailed so that the next confirm closes the screen.
                            hasAccept = false;
                            showError();
                        }

                        // The button is disabled while the request is in flight, so a second tap
                        // cannot send a second accept.
                        @Override
                        public void onStart() {
                            super.onStart();
                            confirm.setEnabled(false);
                            confirm.setText("正在接单...");
                        }

                        // Makes the button tappable again. Its label stays whatever the success or
                        // failure handler set.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            confirm.setEnabled(true);

                        }
                    });
        }
    }

    /**
     * Sets hasFailed so that confirm only closes, and hides the warning that the accepted view
     * shows.
     */
    private void showRefuse() {
        hasFailed = true;
        message.setText("已拒绝该单");
        message.setVisibility(View.VISIBLE);
        message.setTextColor(getResources().getColor(R.color.cor4));
        Drawable top = getResources().getDrawable(R.drawable.icon_reject_jiedan);
        message.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        warning.setVisibility(View.GONE);
        confirm.setText("确定");
    }

    /**
     * Unlike the refuse and error views, this keeps the message color and icon unchanged and gives
     * the button its own label.
     */
    private void showExit() {
        hasFailed = true;
        message.setText("已退出该约单~");
        message.setVisibility(View.VISIBLE);
        warning.setVisibility(View.GONE);
        confirm.setText("知道了");
    }

    /**
     * Shared by states 202 and 203 and by a failed accept request, so all three look the same to
     * the user.
     */
    private void showError() {
        hasFailed = true;
        message.setText("订单已经被抢走了......");
        message.setTextColor(getResources().getColor(R.color.cor4));
        message.setVisibility(View.VISIBLE);

        Drawable top = getResources().getDrawable(R.drawable.icon_fail_jiedan);
        message.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        warning.setVisibility(View.GONE);
        confirm.setText("确定");
    }

    /**
     * Any PushOrderEstablishEvent closes the hosting activity, because the event's contents are
     * not checked.
     */
    public void onEvent(PushOrderEstablishEvent event) {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping this fragment and calling onEvent after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only finishes the activity and sets no result.
     */
    private void notifyResult() {
        getActivity().finish();
    }
}
