/*
 * Turns a page-jump descriptor carried by chat messages into navigation. The descriptor is a JSON
 * object with pageNumber, pageData and actionType. Each overload switches on the numeric
 * pageNumber and starts the matching screen, returning true when the number is one of its case
 * labels. The first overload reads the descriptor from a message's "pageInfo" attribute and works
 * from a plain Context. The second works from a KaiheiHost and takes either a JSON string or the
 * already split fields, plus an order model and a user id that some pages forward. Page 102 in
 * both overloads goes through processUserCenter, which fetches user info asynchronously before
 * picking a screen.
 */
package wang.kaihei.app.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.view.account.PersonalAccountActivity;
import wang.kaihei.app.reborn.view.account.RechargeActivity;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.helper.RecommendHelper.RecommendUserHelperActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.UserCenterActivity;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.OrderHelperActivity;
import wang.kaihei.app.ui.order.OrderRecordActivity;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.ui.peiwan.AcceptOrderActivity;
import wang.kaihei.app.ui.peiwan.PeiwanEditProfileActivity;
import wang.kaihei.app.ui.peiwan.PeiwanUserCenterActivity;
import wang.kaihei.app.ui.peiwan.PeiwanUserLevelActivity;
import wang.kaihei.app.ui.peiwan.RefundHelperActivity;
import wang.kaihei.app.ui.peiwan.RefundInfoActivity;
import wang.kaihei.app.ui.peiwan.SparringExperienceRecordActivity;
import wang.kaihei.app.ui.peiwan.SparringJifenRecordActivity;
import wang.kaihei.app.ui.peiwan.SparringMeiliRecordActivity;
import wang.kaihei.app.ui.peiwan.acceptsetting.SettingGameListActivity;
import wang.kaihei.app.ui.peiwan.tixian.ApplyTixianActivity;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.framework.app.ActivityStack;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * Holds no state; both entry points are static, so any screen with a context or a host can call
 * them at any time.
 */
public class MessageJumpHelper {

    /**
     * Returns false when context or message is null, when the message has no "pageInfo" attribute,
     * when pageNumber is empty, or when the number is not a case label. Every case label returns
     * true, including the ones that start nothing (118, 120, 126, 127) and cases whose pageData
     * lacks the needed id.
     */
    public static boolean processMessageJump(Context context, EMMessage message) {
        // Stays false unless a pageNumber is parsed; the default branch resets it, so callers can
        // fall back to their own handling for unknown pages.
        boolean hasProcessFinish = false;
        // With no context nothing can be started, so this branch does nothing and the method
        // returns false.
        if (context == null) {

        } else if (message != null) {

            // The null default means ordinary messages without the attribute skip all parsing and
            // return false.
            String jsonString = message.getStringAttribute("pageInfo", null);
            if (!TextUtils.isEmpty(jsonString)) {
                String pageNumber = EaseCommonUtils.getJsonValue(jsonString, "pageNumber");
                // pageData is itself a JSON string; individual cases read their own keys from it
                // with a second getJsonValue call.
                String pageData = EaseCommonUtils.getJsonValue(jsonString, "pageData");
                String actionType = EaseCommonUtils.getJsonValue(jsonString, "actionType");

                if (!TextUtils.isEmpty(pageNumber)) {
                    // parseInt throws NumberFormatException on a non-numeric value such as "abc",
                    // and nothing here catches it, so the exception reaches the caller.
                    int page = Integer.parseInt(pageNumber);
                    // Set before the switch so that each listed page counts as handled even if its
                    // guard below skips the navigation.
                    hasProcessFinish = true;
                    switch (page) {
                        // H5页面
                        case 100:
                            // The web view opens only when pageData is present; without it the
                            // page is still reported as handled.
                            if (!TextUtils.isEmpty(pageData)) {
                                String url = EaseCommonUtils.getJsonValue(pageData, "url");
                                UIHelper.showWebView(context, url, null);
                            }
                            break;
                        // 陪玩记录页面
                        case 101:
                            // CommonPageExchange works on a KaiheiHost, so the plain context is
                            // wrapped for each such call.
                            new CommonPageExchange().toSparringApplyRecordActivity(new KaiheiHost(context));
                            break;
                        // 用户中心
                        case 102:
                            // The screen is started later from a network callback, so this returns
                            // true before anything is shown.
                            processUserCenter(context);
                            break;
                        // 个人主页
                        case 103:
                            if (!TextUtils.isEmpty(pageData)) {
                                String userId = EaseCommonUtils.getJsonValue(pageData, "userId");
                                String liteMode = EaseCommonUtils.getJsonValue(pageData, "liteMode");
                                // The detail screen needs a user id; an empty one silently skips
                                // navigation.
                                if (!TextUtils.isEmpty(userId)) {
                                    new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(context), userId);
                                }
                            }
                            break;
                        // 编辑资料
                        case 104:
                            Intent intentEdit = new Intent(context, PeiwanEditProfileActivity.class);
                            context.startActivity(intentEdit);
                            break;
                        // 订单列表
                        case 105:
                            Intent intentOrderRecord = new Intent(context, OrderRecordActivity.class);
                            context.startActivity(intentOrderRecord);
                            break;
                        // 订单详情
                        case 106:
                            if (!TextUtils.isEmpty(pageData)) {
                                // The order id is passed under "PARAM_ORDER_ID", the same key page
                                // 117 uses for the accept-order screen.
                                String orderId = EaseCommonUtils.getJsonValue(pageData, "orderId");
                                if (!TextUtils.isEmpty(orderId)) {
                                    Intent intentOrderDetail = new Intent(context, OrderDetailActivity.class);
                                    intentOrderDetail.putExtra("PARAM_ORDER_ID", orderId);
                                    context.startActivity(intentOrderDetail);
                                }
                            }
                            break;
                        // 帐户
                        case 107:
                            Intent intentAccount = new Intent(context, PersonalAccountActivity.class);
                            context.startActivity(intentAccount);
                            break;
                        // 充值
                        case 108:
                            Intent intentRecharge = new Intent(context, RechargeActivity.class);
                            context.startActivity(intentRecharge);
                            break;
                        // 客服
                        case 109:
                            if (context != null) {
                                // A ChatUserInfo is stored for the fixed id before the chat opens;
                                // the id given to setUserId and the "userId" extra must match for
                                // the stored nickname to apply to this conversation.
                                ChatUserInfo info = new ChatUserInfo();
                                info.setUserId("kaiheixiaomi");
                                info.setNickname("客服");
                                info.setAvatar(null);
                                info.setLevel(null);
                                info.setIsMentor(null);
                                ChatUserInfoUtil.addChatUserInfo(context, info);
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                                intent.putExtra("userId", "kaiheixiaomi");
                                context.startActivity(intent);
                            }
                            break;
                        // 提现
                        case 110:
                            Intent intentTixian = new Intent(context, ApplyTixianActivity.class);
                            context.startActivity(intentTixian);
                            break;
                        // 等级增长
                        case 111:
                            Intent intentLevel = new Intent(context, PeiwanUserLevelActivity.class);
                            context.startActivity(intentLevel);
                            break;
                        // 经验记录
                        case 112:
                            Intent intentExperience = new Intent(context, SparringExperienceRecordActivity.class);
                            context.startActivity(intentExperience);
                            break;
                        // 评分 评价
                        case 113:
                            // Pages 113 and 114 both lead to the same rating screen.
                            new CommonPageExchange().toRatingActivity(new KaiheiHost(context));
                            break;
                        case 114:
                            new CommonPageExchange().toRatingActivity(new KaiheiHost(context));
                            break;
                        // 积分记录
                        case 115:
                            Intent intentJifen = new Intent(context, SparringJifenRecordActivity.class);
                            context.startActivity(intentJifen);
                            break;
                        // 魅力值
                        case 116:
                            Intent intentCharm = new Intent(context, SparringMeiliRecordActivity.class);
                            context.startActivity(intentCharm);
                            break;
                        // 接单页面
                        case 117:
                            if (!TextUtils.isEmpty(pageData)) {
                                String orderId = EaseCommonUtils.getJsonValue(pageData, "orderId");
                                if (!TextUtils.isEmpty(orderId)) {
                                    Intent intentAccept = new Intent(context, AcceptOrderActivity.class);
                                    intentAccept.putExtra("PARAM_ORDER_ID", orderId);
                                    context.startActivity(intentAccept);
                                }
                            }
                            break;
                        // 不处理
                        case 118:
                            // Recognized but deliberately inert: returns true without opening
                            // anything.
                            break;
                        // 积分特权
                        case 119:
                            new CommonPageExchange().toJifenLotteryListActivity(new KaiheiHost(context));
                            break;
                        // 不处理
                        case 120:
                            break;
                        // 接单设置
                        case 121:
                            Intent intentAcceptSetting = new Intent(context, SettingGameListActivity.class);
                            context.startActivity(intentAcceptSetting);
                            break;
                        // 推荐码帮助
                        case 122:
                            Intent intent = new Intent(context, RecommendUserHelperActivity.class);
                            context.startActivity(intent);
                            break;

                        // 不处理
                        case 126:
                            break;
                        // 不处理
                        case 127:
                            break;
                        case 123:
                            // -1 marks "no refund id". If pageData is not valid JSON or lacks an
                            // integer refundId, JSONException is caught and the id stays -1. For
                            // example, {"refundId":42} yields the extra "42", while
                            // {"refundId":"x"} yields "".
                            int tmpId = -1;
                            try {
                                JSONObject obj = new JSONObject(pageData);
                                if (obj != null) {
                                    tmpId = obj.getInt("refundId");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The refund screen opens even when parsing failed; it then receives
                            // an empty refundId string. A real refundId of -1 would also be sent
                            // as "".
                            Intent reFundIntent = new Intent(context, RefundInfoActivity.class);
                            reFundIntent.putExtra("refundId", (tmpId == -1) ? "" : String.valueOf(tmpId));
                            context.startActivity(reFundIntent);
                            break;

                        // 跳到聊天页面
                        case 124:
                            // Unlike pages 103 and 106, this case does not check pageData for
                            // emptiness before reading its fields.
                            String userId = EaseCommonUtils.getJsonValue(pageData, "userId");
                            String nickName = EaseCommonUtils.getJsonValue(pageData, "nickName");
                            String avatar = EaseCommonUtils.getJsonValue(pageData, "avatar");
                            String litemodel = EaseCommonUtils.getJsonValue(pageData, "liteMode");
                            // liteMode becomes the "fromPage" extra. It is 0 unless the value is
                            // numeric; for example, "1" gives 1, while a missing or non-numeric
                            // value gives 0.
                            int liteModel = 0;
                            if (StringUtils.isNumber(litemodel)) {
                                liteModel = Integer.parseInt(litemodel);
                            }
                            Intent intentChat = new Intent(context, ChatActivity.class);
                            intentChat.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                            intentChat.putExtra("userId", userId);
                            intentChat.putExtra("fromPage", liteModel);
                            intentChat.putExtra("orderId", "");
                            intentChat.putExtra("nickName",nickName);
                            context.startActivity(intentChat);
                            // With liteModel 1 the chat slides in from the bottom. The cast
                            // requires the context to be an Activity, or a ClassCastException is
                            // thrown after the chat was already started.
                            if (liteModel == 1){
                                Activity ac = (Activity) context;
                                ac.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
                            }
                            break;

                        // 陪练申请记录
                        case 125:
                            // This cast, and the one for page 128, likewise require an Activity
                            // context.
                            new CommonPageExchange().toSparringApplyRecordActivity(new KaiheiHost((Activity) context));
                            break;

                        // 推荐码帮助
                        case 128:
                            IntentBuilder.create((Activity) context)
                                    .startActivity(RecommendUserHelperActivity.class);
                            break;

                        // Unknown page numbers are reported as unhandled.
                        default:
                            hasProcessFinish = false;
                            break;
                    }
                }
            }

        }
        return hasProcessFinish;
    }

    /**
     * Returns false only for a null host, an empty effective pageNumber, or an unknown page. A
     * non-numeric pageNumber throws NumberFormatException. orderDetailModel is used only by page
     * 123, and userid only by pages 126 and 127.
     */
    public static boolean processMessageJump(KaiheiHost context, String jsonString, String pageNumber, String pageData, String actionType, OrderDetailModel orderDetailModel, String userid) {
        boolean hasProcessFinish = false;
        if (context == null) {
            return hasProcessFinish;
        }
        // A non-empty jsonString takes precedence and overwrites the three passed fields. Passing
        // null, "" or "{}" keeps the caller's pageNumber, pageData and actionType; for example,
        // jsonString "{}" with pageNumber "105" opens the order list.
        if (!StringUtils.isEmpty(jsonString) && !"{}".equals(jsonString)) {
            pageNumber = EaseCommonUtils.getJsonValue(jsonString, "pageNumber");
            pageData = EaseCommonUtils.getJsonValue(jsonString, "pageData");
            actionType = EaseCommonUtils.getJsonValue(jsonString, "actionType");
        }

        if (!TextUtils.isEmpty(pageNumber)) {
            int page = Integer.parseInt(pageNumber);
            hasProcessFinish = true;
            // The page numbers mirror the message-based overload, but navigation goes through the
            // host's startActivity and its activity or context as each call needs.
            switch (page) {
                // H5页面
                case 100:
                    if (!TextUtils.isEmpty(pageData)) {
                        String url = EaseCommonUtils.getJsonValue(pageData, "url");
                        // The web view is shown from the host's activity rather than its context.
                        UIHelper.showWebView(context.activity, url, null);
                    }
                    break;
                // 陪玩记录页面
                case 101:
                    new CommonPageExchange().toSparringApplyRecordActivity(context);
                    break;
                // 用户中心
                case 102:
                    // Only the host's context is handed on; the user-center screen is chosen
                    // asynchronously.
                    processUserCenter(context.context);
                    break;
                // 个人主页
                case 103:
                    if (!TextUtils.isEmpty(pageData)) {
                        String userId = EaseCommonUtils.getJsonValue(pageData, "userId");
                        String liteMode = EaseCommonUtils.getJsonValue(pageData, "liteMode");
                        if (!TextUtils.isEmpty(userId)) {
                            // A new KaiheiHost is built from the host's activity instead of
                            // passing the host itself.
                            new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(context.activity), userId);
                        }
                    }
                    break;
                // 编辑资料
                case 104:
                    Intent intentEdit = new Intent(context.context, PeiwanEditProfileActivity.class);
                    context.startActivity(intentEdit);
                    break;
                // 订单列表
                case 105:
                    Intent intentOrderRecord = new Intent(context.context, OrderRecordActivity.class);
                    context.startActivity(intentOrderRecord);
                    break;
                // 订单详情
                case 106:
                    if (!TextUtils.isEmpty(pageData)) {
                        String orderId = EaseCommonUtils.getJsonValue(pageData, "orderId");
                        if (!TextUtils.isEmpty(orderId)) {
                            Intent intentOrderDetail = new Intent(context.context, OrderDetailActivity.class);
                            intentOrderDetail.putExtra("PARAM_ORDER_ID", orderId);
                            context.startActivity(intentOrderDetail);
                        }
                    }
                    break;
                // 帐户
                case 107:
                    Intent intentAccount = new Intent(context.context, PersonalAccountActivity.class);
                    context.startActivity(intentAccount);
                    break;
                // 充值
                case 108:
                    Intent intentRecharge = new Intent(context.context, RechargeActivity.class);
                    context.startActivity(intentRecharge);
                    break;
                // 客服
                case 109:
                    if (context != null) {
                        ChatUserInfo info = new ChatUserInfo();
                        info.setUserId("kaiheixiaomi");
                        info.setNickname("客服");
                        info.setAvatar(null);
                        info.setLevel(null);
                        info.setIsMentor(null);
                        // The customer-service profile is stored through the host's activity,
                        // while the intent is built from its context.
                        ChatUserInfoUtil.addChatUserInfo(context.activity, info);
                        Intent intent = new Intent(context.context, ChatActivity.class);
                        intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                        intent.putExtra("userId", "kaiheixiaomi");
                        context.startActivity(intent);
                    }
                    break;
                // 提现
                case 110:
                    Intent intentTixian = new Intent(context.context, ApplyTixianActivity.class);
                    context.startActivity(intentTixian);
                    break;
                // 等级增长
                case 111:
                    Intent intentLevel = new Intent(context.context, PeiwanUserLevelActivity.class);
                    context.startActivity(intentLevel);
                    break;
                // 经验记录
                case 112:
                    Intent intentExperience = new Intent(context.context, SparringExperienceRecordActivity.class);
                    context.startActivity(intentExperience);
                    break;
                // 评分 评价
                case 113:
                    // Both rating page numbers share one screen here as well.
                    new CommonPageExchange().toRatingActivity(context);
                    break;
                case 114:
                    new CommonPageExchange().toRatingActivity(context);
                    break;
                // 积分记录
                case 115:
                    Intent intentJifen = new Intent(context.context, SparringJifenRecordActivity.class);
                    context.startActivity(intentJifen);
                    break;
                // 魅力值
                case 116:
                    Intent intentCharm = new Intent(context.context, SparringMeiliRecordActivity.class);
                    context.startActivity(intentCharm);
                    break;
                // 接单页面
                case 117:
                    if (!TextUtils.isEmpty(pageData)) {
                        String orderId = EaseCommonUtils.getJsonValue(pageData, "orderId");
                        if (!TextUtils.isEmpty(orderId)) {
                            Intent intentAccept = new Intent(context.context, AcceptOrderActivity.class);
                            intentAccept.putExtra("PARAM_ORDER_ID", orderId);
                            context.startActivity(intentAccept);
                        }
                    }
                    break;
                // 不处理
                case 118:
                    break;
                // 积分特权
                case 119:
                    new CommonPageExchange().toJifenLotteryListActivity(context);
                    break;
                // 不处理
                case 120:
                    break;
                // 接单设置
                case 121:
                    Intent intentAcceptSetting = new Intent(context.context, SettingGameListActivity.class);
                    context.startActivity(intentAcceptSetting);
                    break;
                // 推荐码帮助
                case 122:
                    Intent intent = new Intent(context.context, RecommendUserHelperActivity.class);
                    context.startActivity(intent);
                    break;

                // 申请退款帮助页面
                case 126:
                    // Opens a help screen, forwarding the caller's user id under "userId"; a null
                    // userid is forwarded as is.
                    IntentBuilder.create(context.activity)
                            .extra("userId", userid)
                            .startActivity(RefundHelperActivity.class);
                    break;
                // 常见问题帮助
                case 127:
                    IntentBuilder.create(context.activity)
                            .extra("userId", userid)
                            .startActivity(OrderHelperActivity.class);
                    break;
                case 123:
                    int tmpId = -1;
                    try {
                        JSONObject obj = new JSONObject(pageData);
                        if (obj != null) {
                            // getInt also accepts a numeric string such as "42"; any other value
                            // throws JSONException and leaves the -1 marker.
                            tmpId = obj.getInt("refundId");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent reFundIntent = new Intent(context.context, RefundInfoActivity.class);
                    reFundIntent.putExtra("refundId", (tmpId == -1) ? "" : String.valueOf(tmpId));
                    // The caller's order model rides along with the refund id, so the refund
                    // screen can use order details without another lookup; it may be null if the
                    // caller had none.
                    reFundIntent.putExtra("orderDetail",orderDetailModel);
                    context.startActivity(reFundIntent);
                    break;

                case 124:
                    // The fields are read without checking that pageData is present, and liteMode
                    // is parsed just as in the message-based overload.
                    String userId =  EaseCommonUtils.getJsonValue(pageData, "userId");
                    String nickName = EaseCommonUtils.getJsonValue(pageData, "nickName");
                    String avatar = EaseCommonUtils.getJsonValue(pageData, "avatar");
                    String litemodel = EaseCommonUtils.getJsonValue(pageData, "liteMode");
                    int liteModel = 0;
                    if (StringUtils.isNumber(litemodel)) {
                        liteModel = Integer.parseInt(litemodel);
                    }

                    // 聊天页已在栈中时直接关闭当前页返回
                    if (ActivityStack.isActivityExit(ChatActivity.class.getName()) && liteModel == 1){
                        context.activity.finish();
                        // hasProcessFinish is already true here, so closing the current screen
                        // counts as handling the jump, and no new chat is created.
                        return hasProcessFinish;
                    }

                    // Unlike the message-based overload, the sender's nickname and avatar from
                    // pageData are stored before the chat opens. This page uses no slide-in
                    // animation.
                    ChatUserInfo info = new ChatUserInfo();
                    info.setUserId(userId);
                    info.setNickname(nickName);
                    info.setAvatar(avatar);
                    info.setLevel(null);
                    info.setIsMentor(null);
                    ChatUserInfoUtil.addChatUserInfo(context.context, info);
                    // The intent is built from the host's activity, while the profile above is
                    // stored through its context.
                    Intent intentChat = new Intent(context.activity, ChatActivity.class);
                    intentChat.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                    intentChat.putExtra("userId", userId);
                    intentChat.putExtra("fromPage", liteModel);
                    intentChat.putExtra("orderId", "");
                    intentChat.putExtra("nickName",nickName);
                    context.startActivity(intentChat);
                    break;
                case 125:
                    // Page 125 opens the same record screen as 101.
                    new CommonPageExchange().toSparringApplyRecordActivity(context);
                    break;
                case 128:
                    // Page 128 uses a plain intent here, where the message-based overload uses
                    // IntentBuilder with an Activity cast.
                    Intent intents = new Intent(context.context, RecommendUserHelperActivity.class);
                    context.startActivity(intents);
                    break;
                default:
                    // Unknown numbers return false so the caller can handle them another way.
                    hasProcessFinish = false;
                    break;
            }
        }
        return hasProcessFinish;
    }


    /**
     * Requests the current user's info. On success and on failure, it reads the application-held
     * UserInfoDataModel and opens the mentor user center when isMentor is "1", otherwise the
     * regular one. The context is captured by the callback and used after the request ends, so it
     * must still be able to start activities then.
     */
    private static void processUserCenter(final Context context) {
        UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
                Intent intent = null;
                if (userInfoDataModel != null) {
                    // Comparing from the literal tolerates a null isMentor; "0" or null both lead
                    // to the regular user center.
                    if ("1".equals(userInfoDataModel.isMentor)) {
                        intent = new Intent(context, PeiwanUserCenterActivity.class);
                    } else {
                        intent = new Intent(context, UserCenterActivity.class);
                    }
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, UserCenterActivity.class);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFail(String errorText) {
                // A failed fetch does not block navigation: whatever model the application already
                // holds decides. With none held, or isMentor other than "1", the regular center
                // opens.
                UserInfoDataModel mUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
                Intent intent;
                if (mUserInfo != null && TextUtils.equals(mUserInfo.isMentor, "1")) {
                    intent = new Intent(context, PeiwanUserCenterActivity.class);
                } else {
                    intent = new Intent(context, UserCenterActivity.class);
                }
                context.startActivity(intent);
            }
        });
    }


}
