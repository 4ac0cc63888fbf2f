/*
 * Shows a paid order's detail: the creator and the confirmed users as rows, a chat button, an
 * evaluate button and a title-bar menu. initOrderDetail caches the detail and rebuilds the rows.
 * The click handlers rely on the cached orderDetail, sparringList and orderId. The chat button
 * opens a private chat with the first confirmed user when isOpen is 0, and the order's group
 * conversation otherwise. Evaluation runs through ChooseEvaluationActivity for a result. The
 * fragment is registered with EventBus from inflaterView to onDestroyView, and an
 * ApplyRefundFinishEvent during that time re-requests the detail and rebuilds the screen.
 */
package wang.kaihei.app.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.ApplyRefundFinishEvent;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.chat.DropdownPopup;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.OrderUserItem;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class PaidOrderDetailFragment extends OrderDetailFragment implements DropdownPopup
        .OnItemClickListener {

    /**
     * CODE_EVALUATE disables the evaluate button on an OK result; CODE_REFUND makes the host
     * activity reload the order.
     */
    public static final int CODE_EVALUATE = 1000;
    public static final int CODE_REFUND = 1004;
    @Bind(R.id.titleBar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.btn_enter_chat_room)
    TextView btnEnterChatRoom;
    @Bind(R.id.btn_evaluate_order)
    TextView btnEvaluateOrder;
    /**
     * Created in initWidget; the title bar's right image shows it, anchored below that image.
     */
    private DropdownPopup mDropdownPopup;
    /**
     * Set by each initOrderDetail call and read later by the click handlers and the refund event
     * handler.
     */
    private OrderDetail orderDetail;
    private List<OrderDetail.OrderUser> sparringList;
    private String orderId;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each creation of the view is
        // paired with one unregister.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_paid_order_detail, container, false);
    }

    @Override protected void initWidget(View parentView) {
        super.initWidget(parentView);
        commonTitleBar.setRightImageRes(R.drawable.common_title_bar_more_icon_reborn);
        commonTitleBar.setRightImageVisible(View.VISIBLE);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override public void onClickBack() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override public void onClickAvator() {

            }

            @Override public void onClickRight() {
                mDropdownPopup.show(commonTitleBar.getRightImageView());
            }
        });
        // The fragment is the click listener for both buttons; widgetClick below handles their
        // ids.
        btnEnterChatRoom.setOnClickListener(this);
        btnEvaluateOrder.setOnClickListener(this);
        mDropdownPopup = new DropdownPopup(getActivity(), R.layout.function_refund_dropdown);
        mDropdownPopup.setOnItemClickListener(this);
    }

    @Override
    protected void initOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        sparringList = orderDetail.getConfirmUsers();
        orderId = orderDetail.getId();
        // When isOpen is 0 the button reads as a private chat with the partner; any other value
        // labels it as a group room.
        btnEnterChatRoom.setText(orderDetail.getIsOpen() == 0 ? "私聊陪练" : "进入群聊房间");
        OrderDetail.OrderUser createUserInfo = orderDetail.getCreateUserInfo();
        // Clears earlier rows because this method runs again after a refund event.
        llUserItemContainer.removeAllViews();
        // The creator's row carries no rating; the confirmed users' rows below show their star
        // rating.
        if (createUserInfo != null) {
            OrderUserItem item = new OrderUserItem(getActivity());
            item.setOnClickListener(new OnSparringItemClickListener(createUserInfo.getId()));
            item.setUserAvatar(createUserInfo.getAvatar());
            item.setUserLocation(createUserInfo.getCity());
            item.setUsername(createUserInfo.getNickname());
            item.setUserSex(createUserInfo.getSex());
            llUserItemContainer.addView(item);
        }

        if (sparringList != null) {
            for (OrderDetail.OrderUser sparring : sparringList) {
                OrderUserItem item = new OrderUserItem(getActivity());
                item.setOnClickListener(new OnSparringItemClickListener(sparring.getId()));
                item.setUserAvatar(sparring.getAvatar());
                item.setUserLocation(sparring.getCity());
                item.setUsername(sparring.getNickname());
                item.setIsNeedRating(true);
                item.setSpaRating(sparring.getStars());
                item.setUserSex(sparring.getSex());
                llUserItemContainer.addView(item);
            }
        }

        // The evaluate button is visible only when the state is 3 or 104 and is hidden for every
        // other state.
        if (orderDetail.getState() == 3 || orderDetail.getState() == 104) {
            btnEvaluateOrder.setVisibility(View.VISIBLE);
        } else {
            btnEvaluateOrder.setVisibility(View.GONE);
        }
    }

    @Override public void onItemClick(View v) {
        switch (v.getId()) {
            // Tapping the refund item only closes the popup; no other id is handled.
            case R.id.text_apply_refund:// 申请退款
                mDropdownPopup.dismiss();
                break;
            default:
                break;
        }
    }

    @Override protected void widgetClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_enter_chat_room:// 聊天室
                goToSparringRoom();
                break;
            case R.id.btn_evaluate_order:// 评分
                // Nothing happens when there are no confirmed users. The list is cast to ArrayList
                // because putSerializable needs a Serializable.
                if (sparringList != null) {
                    bundle.putString("orderId", orderId);
                    bundle.putSerializable("sparringList", (ArrayList<OrderDetail.OrderUser>)
                            sparringList);
                    toEvaluate(bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Started for a result under CODE_EVALUATE so that onActivityResult can disable the button
     * afterwards.
     */
    private void toEvaluate(Bundle bundle) {
        IntentBuilder.create(this).extra(bundle)
                .startActivityForResult(ChooseEvaluationActivity.class, CODE_EVALUATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on. For CODE_REFUND the host must be an OrderDetailActivity, or
        // the cast throws.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_EVALUATE:
                    disableEvaluate();
                    break;
                case CODE_REFUND:
                    ((OrderDetailActivity) getActivity()).requestOrderDetail();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * initOrderDetail changes only the button's visibility, so this text and the disabled state
     * survive a refund refresh.
     */
    private void disableEvaluate() {
        btnEvaluateOrder.setText("已评价");
        btnEvaluateOrder.setEnabled(false);
    }

    private void goToSparringRoom() {
        try {
            // The first confirmed user is the chat partner. A null or empty list leaves no partner;
            // a private chat then throws and falls to the catch, so the tap does nothing.
            List<OrderDetail.OrderUser> confirmUsers = orderDetail.getConfirmUsers();
            OrderDetail.OrderUser sparring = confirmUsers != null && !confirmUsers.isEmpty()
                    ? confirmUsers.get(0) : null;
            String chatId;
            // isOpen 0 makes the chat id the partner's user id with chatType 1; otherwise the id
            // is the order's conversation id with chatType 2.
            if (orderDetail.getIsOpen() == 0) {
                chatId = sparring.getId();
            } else {
                chatId = orderDetail.getLCConvId();
            }
            // The partner's chat user info is updated only when a partner exists, but a group chat
            // still opens without one.
            if (getActivity() != null && sparring != null) {
                UpdateChatUserInfoUtil.updateUserInfo(getActivity(), sparring.getId());
            }
            // chatType: 1 单聊, 2 群聊
            IntentBuilder.create(getActivity()).extra("userId", chatId)
                    .extra("chatType", orderDetail.getIsOpen() == 0 ? 1 : 2).extra("isPeiwanRoom", true)
                    .startActivityForResult(ChatActivity.class, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 申请退款后重新请求订单信息并刷新
    public void onEventMainThread(ApplyRefundFinishEvent event) {
        // Uses the orderId from the last initOrderDetail. On success the rows are rebuilt, which
        // is why initOrderDetail removes the old ones first.
        requestOrderDetail(orderId, new AbstractListener<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail orderDetail) throws Exception {
                initOrderDetail(orderDetail);
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in inflaterView so that refund events stop arriving once
        // the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each user row gets its own listener holding that user's id, and a tap opens that user's
     * profile with this fragment as the host.
     */
    public class OnSparringItemClickListener implements View.OnClickListener {

        private String userId;

        public OnSparringItemClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(PaidOrderDetailFragment.this),userId);
        }
    }
}
