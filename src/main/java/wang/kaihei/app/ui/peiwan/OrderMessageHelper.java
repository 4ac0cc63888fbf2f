/*
 * Opens the right screen for an order named in a message. It fetches the order detail, parses it
 * with fastjson and checks whether the current user is the order's first creator. Orders of type 0
 * open OrderDetailActivity. Other types are routed by orderStatus, by whether the user is the
 * creator, and by whether anyone has received or confirmed the order. Every target activity gets
 * the order id under the extra PARAM_ORDER_ID. The order's expireTime is also written to the
 * static MainBiz.AcceptOrderMsgViewBiz.orderexpireTime, which other code can read.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.biz.MainBiz;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;

public class OrderMessageHelper {
    public static void processMessageJump(final Context context, final String orderId) {
        // A null context or empty orderId returns without sending a request. Otherwise the context
        // is kept and later used to start the chosen screen.
        if (context == null || TextUtils.isEmpty(orderId)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v12/order/detail")
                .params(params)
                .tag(OrderMessageHelper.class.getSimpleName())
                .build(context)
                .request(new AbstractListener<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            OrderDetailModel orderDetailModel = JSON.parseObject(t, OrderDetailModel.class);
                            UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();

                            OrderDetailModel.CreateUserInfo createUserInfo = null;
                            // Only the first createUserInfo entry counts as the creator. An empty
                            // or missing list leaves isCreator false.
                            if (orderDetailModel.createUserInfo != null && orderDetailModel.createUserInfo.size() > 0) {
                                createUserInfo = orderDetailModel.createUserInfo.get(0);
                            }
                            // This is written before any routing, so it is set whichever screen
                            // opens.
                            MainBiz.AcceptOrderMsgViewBiz.orderexpireTime = orderDetailModel.expireTime;

                            boolean isCreator = false;
                            // Without a user model the current user is treated as not the creator.
                            if (userInfoDataModel != null && createUserInfo != null) {
                                if (userInfoDataModel.userId.equals(createUserInfo.userId)) {
                                    isCreator = true;
                                }
                            }

                            if (orderDetailModel != null) {
                                // Type 0 skips all of the status routing below.
                                if (orderDetailModel.type == 0){
                                    Intent intent = new Intent(context, OrderDetailActivity.class);
                                    intent.putExtra("PARAM_ORDER_ID", orderId);
                                    context.startActivity(intent);
                                }else {
                                    // Status 2 example: a creator with one receiver goes to
                                    // SparringChooseActivity, a creator with no receivers goes to
                                    // WaittingAcceptOrderActivity, and anyone else goes to
                                    // AcceptOrderActivity.
                                    if (2 == orderDetailModel.orderStatus) { // 待接单
                                        if (isCreator) { //我是发布方
                                            if (orderDetailModel.receiveUsers != null && orderDetailModel.receiveUsers.size() > 0) { // 有狼友接单了
                                                Intent intent = new Intent(context, SparringChooseActivity.class);
                                                intent.putExtra("PARAM_ORDER_ID", orderId);
                                                context.startActivity(intent);
                                            } else { //没有狼友接单
                                                Intent intent = new Intent(context, WaittingAcceptOrderActivity.class);
                                                intent.putExtra("PARAM_ORDER_ID", orderId);
                                                context.startActivity(intent);
                                            }

                                        } else {
                                            Intent intent = new Intent(context, AcceptOrderActivity.class);
                                            intent.putExtra("PARAM_ORDER_ID", orderId);
                                            context.startActivity(intent);
                                        }
                                    } else if (3 == orderDetailModel.orderStatus) {
                                        if (isCreator) { //我是发布方
                                            // For the creator, confirmUsers is checked before
                                            // receiveUsers. An order that has both therefore opens
                                            // the detail screen, not the choice screen.
                                            if (orderDetailModel.confirmUsers != null && orderDetailModel.confirmUsers.size() > 0) { // 已成交
                                                Intent intent = new Intent(context, OrderDetailActivity.class);
                                                intent.putExtra("PARAM_ORDER_ID", orderId);
                                                context.startActivity(intent);
                                            } else if (orderDetailModel.receiveUsers != null && orderDetailModel.receiveUsers.size() > 0) { // 已接单
                                                Intent intent = new Intent(context, SparringChooseActivity.class);
                                                intent.putExtra("PARAM_ORDER_ID", orderId);
                                                context.startActivity(intent);
                                            } else { //待接单
                                                Intent intent = new Intent(context, WaittingAcceptOrderActivity.class);
                                                intent.putExtra("PARAM_ORDER_ID", orderId);
                                                context.startActivity(intent);
                                            }
                                        } else {
                                            Intent intent = new Intent(context, OrderDetailActivity.class);
                                            intent.putExtra("PARAM_ORDER_ID", orderId);
                                            context.startActivity(intent);
                                        }
                                    } else if (4 == orderDetailModel.orderStatus
                                            || 5 == orderDetailModel.orderStatus) {
                                        // Statuses 4 and 5, and through the final branch any other
                                        // status, all open OrderDetailActivity.
                                        Intent intent = new Intent(context, OrderDetailActivity.class);
                                        intent.putExtra("PARAM_ORDER_ID", orderId);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, OrderDetailActivity.class);
                                        intent.putExtra("PARAM_ORDER_ID", orderId);
                                        context.startActivity(intent);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // Any parse or routing failure is logged and shown as a toast. No
                            // screen opens.
                            if (e != null) e.printStackTrace();
                            CommonUtil.showToast("订单打开失败");
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // A null error shows nothing. Otherwise the error's message is shown as a
                        // toast exactly as it is.
                        if (error != null) {
                            CommonUtil.showToast(error.getMessage());
                        }
                    }
                });
    }
}
