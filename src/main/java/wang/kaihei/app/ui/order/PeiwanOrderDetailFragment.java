/*
 * Shows an order's detail with its creator and confirmed users as rows, plus one chat button.
 * initOrderDetail caches the detail, sets the button label from isOpen and appends the rows to
 * llOrderDetailParent. A tap on the button goes through widgetClick to goToSparringRoom. That
 * opens a private chat with the order's creator when isOpen is 0, and the order's group
 * conversation otherwise. Tapping any user row opens that user's profile.
 */
package wang.kaihei.app.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.app.widget.OrderUserItem;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class PeiwanOrderDetailFragment extends OrderDetailFragment {

    @Bind(R.id.btn_enter_chat_room)
    TextView btnEnterChatRoom;
    /**
     * Cached by initOrderDetail; goToSparringRoom reads it when the chat button is tapped.
     */
    private OrderDetail orderDetail;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_peiwan_order_detail, container, false);
    }

    @Override protected void initWidget(View parentView) {
        super.initWidget(parentView);
        btnEnterChatRoom.setOnClickListener(this);
    }

    @Override
    protected void initOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        // When isOpen is 0 the label offers a chat with the player; any other value labels it as a
        // group room.
        btnEnterChatRoom.setText(orderDetail.getIsOpen() == 0 ? "去跟玩家聊天" : "进入群聊房间");
        OrderDetail.OrderUser createUserInfo = orderDetail.getCreateUserInfo();
        if (createUserInfo != null) {
            OrderUserItem item = new OrderUserItem(getActivity());
            item.setOnClickListener(new OnSparringItemClickListener(createUserInfo.getId()));
            item.setUserAvatar(createUserInfo.getAvatar());
            item.setUserLocation(createUserInfo.getCity());
            item.setUsername(createUserInfo.getNickname());
            item.setUserSex(createUserInfo.getSex());
            llOrderDetailParent.addView(item);
        }
        // The confirmed users' rows add a star rating; the creator's row above has none.
        List<OrderDetail.OrderUser> sparringList = orderDetail.getConfirmUsers();
        if (sparringList != null) {
            for (OrderDetail.OrderUser sparring : sparringList) {
                OrderUserItem sparringItem = new OrderUserItem(getActivity());
                sparringItem.setOnClickListener(new OnSparringItemClickListener(sparring.getId()));
                sparringItem.setUserAvatar(sparring.getAvatar());
                sparringItem.setUserLocation(sparring.getCity());
                sparringItem.setUsername(sparring.getNickname());
                sparringItem.setIsNeedRating(true);
                sparringItem.setSpaRating(sparring.getStars());
                sparringItem.setUserSex(sparring.getSex());
                llOrderDetailParent.addView(sparringItem);
            }
        }
    }

    @Override protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter_chat_room:// 聊天室
                goToSparringRoom();
                break;
            default:
                break;
        }
    }

    /**
     * The chat partner here is the order's creator. If the detail has no creator, the getId call
     * throws and the catch swallows it, so nothing opens.
     */
    private void goToSparringRoom() {
        try {
            OrderDetail.OrderUser createUser = orderDetail.getCreateUserInfo();
            String chatId;
            // isOpen 0 uses the creator's user id with chatType 1; any other value uses the
            // conversation id with chatType 2.
            if (orderDetail.getIsOpen() == 0) {
                chatId = createUser.getId();
            } else {
                chatId = orderDetail.getLCConvId();
            }
            if (getActivity() != null) {
                UpdateChatUserInfoUtil.updateUserInfo(getActivity(), createUser.getId());
            }
            // chatType: 1 单聊, 2 群聊
            IntentBuilder.create(getActivity()).extra("userId", chatId)
                    .extra("chatType", orderDetail.getIsOpen() == 0 ? 1 : 2).extra("isPeiwanRoom", true)
                    .startActivityForResult(ChatActivity.class, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one user's id per row and opens that user's profile on tap, with this fragment as the
     * host.
     */
    public class OnSparringItemClickListener implements View.OnClickListener {

        private String userId;

        public OnSparringItemClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(PeiwanOrderDetailFragment.this),userId);
        }
    }
}
