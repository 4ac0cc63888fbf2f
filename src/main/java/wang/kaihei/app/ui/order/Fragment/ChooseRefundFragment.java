/*
 * Shows one row per order participant, each with a refund-state label, and sends taps into the
 * refund screens. initWidget takes an inflater from the fragment's context. initData uses that
 * inflater and the bound layoutReceiveUsers container, so initWidget must have run first. initData
 * reads the serialized order stored in the arguments under "orderDetail" and rebuilds the
 * container from its confirmUsers list. A row in state 1 opens RefundHelperActivity, a row in
 * state 3 opens RefundDetailActivity, and a row in any other state ignores taps. A result for
 * request code 100 with RESULT_OK finishes the host activity.
 */
package wang.kaihei.app.ui.order.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.order.RefundDetailActivity;
import wang.kaihei.app.ui.order.bean.ConfirmUsers;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.ui.peiwan.RefundHelperActivity;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;

public class ChooseRefundFragment extends BaseFragment {

    /**
     * Set in initWidget and dereferenced for every row in initData, so it must be non-null before
     * rows are built.
     */
    private LayoutInflater mInflater = null;

    @Bind(R.id.layout_receive_users)
    LinearLayout layoutReceiveUsers;

    /**
     * Kept as a field because the row click handlers read it after initData returns, either
     * passing the whole order on or taking its orderid.
     */
    private OrderDetailModel orderDetail = null;
    private List<ConfirmUsers> confirmUsersList = null;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so inflate only builds the view and does not add it to container.
        return inflater.inflate(R.layout.fragment_choose_refund, container, false);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mInflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void initData() {
        super.initData();
        // With no arguments, or no "orderDetail" entry, nothing is rendered and the container
        // keeps whatever the layout declares.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            orderDetail = (OrderDetailModel) bundle.getSerializable("orderDetail");
            if (orderDetail != null) {
                try {
                    confirmUsersList = orderDetail.confirmUsers;
                    // A null or empty list leaves the container untouched. Otherwise
                    // removeAllViews stops a repeated call from stacking duplicate rows.
                    if (confirmUsersList != null && !confirmUsersList.isEmpty()) {
                        layoutReceiveUsers.removeAllViews();
                        for (final ConfirmUsers confirmUsers : confirmUsersList) {
                            // Inflated with no parent, so the root layout attributes of
                            // item_receive_user are not applied, and the row gets default params
                            // when it is added.
                            View layoutItem = mInflater.inflate(R.layout.item_receive_user, null);
                            CircleImageView mUserIcon = (CircleImageView) layoutItem.findViewById(R.id
                                    .civ_kaihei_room_list_fast_data_item_user_avatar);
                            TextView textUserName = (TextView) layoutItem.findViewById(R.id.text_user_name);
                            TextView textRefundStatus = (TextView) layoutItem.findViewById(R.id.text_refund_status);
                            String userUrl = confirmUsers.avatar;
                            String urlAvatar = ImageUtil.makeLargeAvatarImageUrl(userUrl);
                            ImageLoaderUtils.getImageLoaderUtils().displayImage(urlAvatar, mUserIcon, ImageLoaderUtils.getDisplayImageOptions());
                            textUserName.setText(confirmUsers.nickname);

                            // Final so each click listener keeps its own row's state. Values other
                            // than 1, 2 and 3 leave the label text and color as the layout sets
                            // them.
                            final int refundStatus = confirmUsers.refundState;
                            switch (refundStatus) {
                                case 1:
                                    textRefundStatus.setText("申请退款");
                                    textRefundStatus.setTextColor(getResources().getColor(R.color.cor5));
                                    //可以退款,1
                                    break;
                                case 2:
                                    textRefundStatus.setText("超过期限");
                                    //超过期限,2
                                    textRefundStatus.setTextColor(getResources().getColor(R.color.cor4));
                                    break;
                                case 3:
                                    textRefundStatus.setText("退款详情");
                                    //已经退款,3
                                    textRefundStatus.setTextColor(getResources().getColor(R.color.cor4));
                                    break;
                            }
                            // State 1 passes the whole order. State 3 passes the order id and this
                            // user's userId as strings. State 2 and any other value do nothing on
                            // tap.
                            layoutItem.findViewById(R.id.layout_item_user).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (refundStatus == 1) {
                                        Intent refundIntent = new Intent(getContext(), RefundHelperActivity.class);
                                        refundIntent.putExtra("orderDetail", orderDetail);
                                        startActivity(refundIntent);
                                    } else if (refundStatus == 3) {
                                        Intent intent = new Intent(getContext(), RefundDetailActivity.class);
                                        intent.putExtra("orderId", String.valueOf(orderDetail.orderid));
                                        intent.putExtra("mentorId", String.valueOf(confirmUsers.userId));
                                        startActivity(intent);
                                    }
                                }
                            });
                            layoutReceiveUsers.addView(layoutItem);
                        }
                    }
                } catch (Exception e) {
                    // An exception while building rows is only logged, so rows added before it
                    // stay and the rows after it are not added.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getActivity returns null once the fragment is detached, hence the check before finish.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 100) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
