/*
 * Runs the red envelope flows for one activity: grabbing an envelope and picking the page or
 * dialog to show, and creating an envelope and paying for it from the account balance or through
 * Alipay or WeChat. Each create method fills a request bean and passes it to showPaymentWayDialog,
 * whose choice leads to doBalancePayment or doCashPayment. A cash order stores the server's data
 * model and channel in fields. The host activity must then forward its activity result to
 * onThirdPayResult, which reads those fields to confirm the payment with the server. Outcomes
 * reach the caller through the optional listener.
 */
package wang.kaihei.app.reborn.view.redenvelopes.component;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.event.RefreshUserOrderEvent;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesResponseBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesSuccessRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.GrabRedEnvelopesRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.GrabRedEnvelopesResponseBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.CreateRedEnvelopesDataModel;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.GrabRedEnvelopesDataModel;
import wang.kaihei.app.reborn.business.executor.RedEnvelopesExecutor;
import wang.kaihei.app.reborn.framework.FragmentController;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.redenvelopes.RedEnvelopesFailDialogFragment;
import wang.kaihei.app.reborn.view.redenvelopes.RedEnvelopesSuccessDialogFragment;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.PaymentUtils;

public class RedEnvelopesUtil {

    /**
     * Target type codes sent as the request's targetType; grabRedEnvelopes also compares
     * TARGET_TYPE_USER with the first target of a grabbed envelope.
     */
    public final static String TARGET_TYPE_USER = "0";
    public final static String TARGET_TYPE_SPARRING_GROUP = "1";
    public final static String TARGET_TYPE_KAIHEI_ROOM = "2";
    public final static String TARGET_TYPE_OLD_PEIWAN_ROOM = "3";
    public final static String TARGET_TYPE_FAST_KAIHEI_ROOM = "4";

    /**
     * Catalog codes: createRandomRedEnvelopes sends CATALOG_RANDOM and both normal create methods
     * send CATALOG_NORMAL.
     */
    public final static String CATALOG_RANDOM = "0";
    public final static String CATALOG_NORMAL = "1";

    /**
     * Payment type codes; every create method starts with TYPE_RECHARGE, and doCashPayment
     * replaces it with TYPE_CASH before sending.
     */
    public final static String TYPE_CASH = "0";
    public final static String TYPE_RECHARGE = "1";
    public final static String TYPE_JIFEN = "2";

    /**
     * Values of creation.status that grabRedEnvelopes checks; expired is tested before
     * grabbed-out, so an envelope marked expired never reaches the grabbed-out branch.
     */
    private final static String STATUS_GRAB_OUT = "3";
    private final static String STATUS_EXPIRED = "4";

    /**
     * Business code on a failed balance payment that is reported to the listener as "余额不足" instead
     * of the server's message.
     */
    private final static int INSUFFICIENT_BALANCE_CODE = 601;

    /**
     * Optional; every call on it is null-checked, so a null listener silently drops results.
     */
    private OnRedEnvelopesResultListener onRedEnvelopesResultListener;

    /**
     * Grab checks this for null, but the payment paths use it directly; they are only reached
     * through showPaymentWayDialog, which does nothing when it is null.
     */
    private BaseActivity baseActivity;

    /**
     * Set by a successful cash order and read by onThirdPayResult; stays null until a cash order
     * succeeds, and onThirdPayResult treats null as a failed payment.
     */
    private CreateRedEnvelopesDataModel createRedEnvelopesDataModel;

    // 默认的充值渠道
    private String rechargeChannel = "alipay";

    /**
     * onFail receives either the server's resultMessage or a fixed message chosen by this class.
     */
    public interface OnRedEnvelopesResultListener {

        void onSuccess();

        void onFail(String resultMessage);

    }

    public RedEnvelopesUtil(BaseActivity baseActivity, OnRedEnvelopesResultListener onRedEnvelopesResultListener) {
        this.baseActivity = baseActivity;
        this.onRedEnvelopesResultListener = onRedEnvelopesResultListener;
    }

    /**
     * Without a listener, the balance-payment success path also skips the profile refresh and the
     * "发送成功" toast, since both sit inside the listener check.
     */
    public RedEnvelopesUtil(BaseActivity baseActivity) {
        this(baseActivity, null);
    }

    /**
     * Asks the server to grab the envelope, then shows the detail page, a fail dialog or a success
     * dialog from the returned state; targetType and redEnvelopesTargetId are only passed on to
     * the success dialog.
     */
    public void grabRedEnvelopes(final String redEnvelopesId, final String targetType, final String redEnvelopesTargetId, final FragmentManager fragmentManager) {

        if (baseActivity != null) {
            baseActivity.showLoadingView();
        }

        GrabRedEnvelopesRequestBean grabRedEnvelopesRequestBean = new GrabRedEnvelopesRequestBean();
        // The envelope id is sent as the request's unicode field.
        grabRedEnvelopesRequestBean.unicode = redEnvelopesId;

        new RedEnvelopesExecutor().grabRedEnvelopes(grabRedEnvelopesRequestBean, new BusinessCallBack() {

            @Override
            public void success(ResponseData responseData) {

                if (baseActivity != null) {
                    baseActivity.hideLoadingView();
                }

                // Assumes the executor put a GrabRedEnvelopesResponseBean here; data and
                // data.creation are dereferenced with no null check.
                GrabRedEnvelopesResponseBean grabRedEnvelopesResponseBean = (GrabRedEnvelopesResponseBean) responseData.responseBusinessBean;
                GrabRedEnvelopesDataModel grabRedEnvelopesDataModel = grabRedEnvelopesResponseBean.data;

                // The detail page opens when drawn is "1", or when the current user created the
                // envelope and its first target is a single user. For example, a creator opening a
                // one-to-one envelope sees the details instead of a grab dialog. A null targetList
                // or an empty one skips the creator test.
                if (TextUtils.equals(grabRedEnvelopesDataModel.drawn, "1") || (TextUtils.equals(grabRedEnvelopesDataModel.creation.creatorid, KaiheiApplication.getInstance().getUserInfoDataModel().userId) && grabRedEnvelopesDataModel.targetList != null && !grabRedEnvelopesDataModel.targetList.isEmpty() && TextUtils.equals(grabRedEnvelopesDataModel.targetList.get(0).targetType, TARGET_TYPE_USER))) {
                    new CommonPageExchange().toRedEnvelopesDetailActivity(new KaiheiHost(baseActivity), redEnvelopesId);
                } else if (TextUtils.equals(grabRedEnvelopesDataModel.creation.status, STATUS_EXPIRED)) {

                    // An expired envelope gets the fail dialog with an explicit hint string.
                    RedEnvelopesFailDialogFragment redEnvelopesFailDialogFragment = new RedEnvelopesFailDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("argumentRedEnvelopesInfoDataModel", grabRedEnvelopesDataModel.creation);
                    bundle.putSerializable("argumentRedEnvelopesHint", "红包已过期");
                    redEnvelopesFailDialogFragment.setArguments(bundle);
                    FragmentController.showDialogFragment(fragmentManager, redEnvelopesFailDialogFragment);

                } else if (TextUtils.equals(grabRedEnvelopesDataModel.creation.status, STATUS_GRAB_OUT)) {

                    // A grabbed-out envelope gets the same fail dialog without the hint argument.
                    RedEnvelopesFailDialogFragment redEnvelopesFailDialogFragment = new RedEnvelopesFailDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("argumentRedEnvelopesInfoDataModel", grabRedEnvelopesDataModel.creation);
                    redEnvelopesFailDialogFragment.setArguments(bundle);
                    FragmentController.showDialogFragment(fragmentManager, redEnvelopesFailDialogFragment);

                } else {

                    // Any other state counts as a fresh grab; the success dialog receives the
                    // envelope plus the caller's target type and target id.
                    RedEnvelopesSuccessDialogFragment redEnvelopesSuccessDialogFragment = new RedEnvelopesSuccessDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("argumentRedEnvelopesInfoDataModel", grabRedEnvelopesDataModel.creation);
                    bundle.putString("argumentTargetType", targetType);
                    bundle.putString("argumentredEnvelopesTargetId", redEnvelopesTargetId);
                    redEnvelopesSuccessDialogFragment.setArguments(bundle);
                    FragmentController.showDialogFragment(fragmentManager, redEnvelopesSuccessDialogFragment);

                }

                // onSuccess fires for every server success, including the detail-page and
                // fail-dialog branches, so it signals a completed request, not a won envelope.
                if (onRedEnvelopesResultListener != null) {
                    onRedEnvelopesResultListener.onSuccess();
                }

            }

            @Override
            public void fail(ResponseData responseData) {

                // Network or business failure: the server message is both toasted and passed to
                // the listener.
                CommonUtil.showToast(responseData.resultMessage);

                if (baseActivity != null) {
                    baseActivity.hideLoadingView();
                }

                if (onRedEnvelopesResultListener != null) {
                    onRedEnvelopesResultListener.onFail(responseData.resultMessage);
                }

            }
        });

    }

    /**
     * One fixed-amount envelope for one user: count is forced to "1" and the target type to
     * TARGET_TYPE_USER.
     */
    public void createNormalRedEnvelopesForSingle(String amount, String redEnvelopesTargetId, String description) {

        final CreateRedEnvelopesRequestBean createRedEnvelopesRequestBean = new CreateRedEnvelopesRequestBean();
        createRedEnvelopesRequestBean.amount = amount;
        createRedEnvelopesRequestBean.type = TYPE_RECHARGE;
        createRedEnvelopesRequestBean.catalog = CATALOG_NORMAL;
        createRedEnvelopesRequestBean.count = "1";
        createRedEnvelopesRequestBean.targetType = TARGET_TYPE_USER;
        createRedEnvelopesRequestBean.placeKey = redEnvelopesTargetId;
        createRedEnvelopesRequestBean.description = description;

        showPaymentWayDialog(createRedEnvelopesRequestBean);

    }

    /**
     * Fixed-amount envelope split into count parts for the given target type.
     */
    public void createNormalRedEnvelopesForMulti(String amount, String count, String targetType, String redEnvelopesTargetId, String description) {

        final CreateRedEnvelopesRequestBean createRedEnvelopesRequestBean = new CreateRedEnvelopesRequestBean();
        createRedEnvelopesRequestBean.amount = amount;
        createRedEnvelopesRequestBean.type = TYPE_RECHARGE;
        createRedEnvelopesRequestBean.catalog = CATALOG_NORMAL;
        createRedEnvelopesRequestBean.count = count;
        createRedEnvelopesRequestBean.targetType = targetType;
        createRedEnvelopesRequestBean.placeKey = redEnvelopesTargetId;
        createRedEnvelopesRequestBean.description = description;

        showPaymentWayDialog(createRedEnvelopesRequestBean);

    }

    /**
     * Same as the multi version but with CATALOG_RANDOM.
     */
    public void createRandomRedEnvelopes(String amount, String count, String targetType, String redEnvelopesTargetId, String description) {

        final CreateRedEnvelopesRequestBean createRedEnvelopesRequestBean = new CreateRedEnvelopesRequestBean();
        createRedEnvelopesRequestBean.amount = amount;
        createRedEnvelopesRequestBean.type = TYPE_RECHARGE;
        createRedEnvelopesRequestBean.catalog = CATALOG_RANDOM;
        createRedEnvelopesRequestBean.count = count;
        createRedEnvelopesRequestBean.targetType = targetType;
        createRedEnvelopesRequestBean.placeKey = redEnvelopesTargetId;
        createRedEnvelopesRequestBean.description = description;

        showPaymentWayDialog(createRedEnvelopesRequestBean);

    }

    /**
     * Shows the payment choice. The balance option appears only for a logged-in user whose
     * isMentor is not "1" and whose userMoney covers amount divided by 100. For example, amount
     * "500" needs 5.0, so userMoney 5.0 passes and 4.99 does not. A non-numeric amount makes
     * Double.parseDouble throw.
     */
    private void showPaymentWayDialog(final CreateRedEnvelopesRequestBean createRedEnvelopesRequestBean) {

        if (baseActivity != null) {

            // Starts false, so a missing user info model or a mentor hides the balance option.
            Boolean isShowBalanceWay = false;
            UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();

            if (userInfoDataModel != null) {

                if (TextUtils.equals(userInfoDataModel.isMentor, "1")) {
                    isShowBalanceWay = false;
                } else {

                    if (createRedEnvelopesRequestBean != null && KaiheiApplication.getInstance().getUserInfoDataModel().userMoney >= (Double.parseDouble(createRedEnvelopesRequestBean.amount) / 100)) {
                        isShowBalanceWay = true;
                    }

                }

            }

            new AlertDialogManager().showPaymentWayDialog(baseActivity, new AlertDialogManager.OnSelectedPaymentWayListener() {

                @Override
                public void onSelectedBalance() {

                    // The loading view is shown before each request; the payment callbacks hide it
                    // again.
                    baseActivity.showLoadingView();
                    doBalancePayment(createRedEnvelopesRequestBean);

                }

                @Override
                public void onSelectedAlipay() {

                    baseActivity.showLoadingView();
                    doCashPayment(createRedEnvelopesRequestBean, "alipay");

                }

                @Override
                public void onSelectedWechat() {

                    baseActivity.showLoadingView();
                    doCashPayment(createRedEnvelopesRequestBean, "wx");

                }

            }, isShowBalanceWay, null);
        }

    }

    /**
     * Sends the create request with type still TYPE_RECHARGE, so the server charges the balance
     * directly and no third-party step follows.
     */
    private void doBalancePayment(final CreateRedEnvelopesRequestBean createRedEnvelopesRequestBean) {

        new RedEnvelopesExecutor().createRedEnvelopes(createRedEnvelopesRequestBean, new BusinessCallBack() {

            @Override
            public void success(ResponseData responseData) {
                baseActivity.hideLoadingView();
                // Refreshes the user's info so the shown balance reflects the deduction.
                if (onRedEnvelopesResultListener != null) {
                    // 刷新我的信息
                    UserInfoUtil.getMyUserInfo();
                    onRedEnvelopesResultListener.onSuccess();
                    CommonUtil.showToast("发送成功");
                }
            }

            @Override
            public void fail(ResponseData responseData) {

                baseActivity.hideLoadingView();

                // A null responseData reaches no listener callback; only the loading view is
                // hidden.
                if (responseData != null) {
                    if (responseData.responseBusinessBean != null && responseData.responseBusinessBean.code == INSUFFICIENT_BALANCE_CODE) {
                        if (onRedEnvelopesResultListener != null) {
                            onRedEnvelopesResultListener.onFail("余额不足");
                        }
                    } else {
                        if (onRedEnvelopesResultListener != null) {
                            onRedEnvelopesResultListener.onFail(responseData.resultMessage);
                        }
                    }
                }

            }
        });

    }

    /**
     * Mutates the caller's bean to a cash order on the chosen channel and stores the channel for
     * the later confirmation in onThirdPayResult.
     */
    private void doCashPayment(final CreateRedEnvelopesRequestBean createRedEnvelopesRequestBean, String channel) {

        createRedEnvelopesRequestBean.type = TYPE_CASH;
        createRedEnvelopesRequestBean.channel = channel;
        rechargeChannel = channel;

        new RedEnvelopesExecutor().createRedEnvelopes(createRedEnvelopesRequestBean, new BusinessCallBack() {

            @Override
            public void success(ResponseData responseData) {

                baseActivity.hideLoadingView();

                CreateRedEnvelopesResponseBean createRedEnvelopesResponseBean = (CreateRedEnvelopesResponseBean) responseData.responseBusinessBean;

                // Overwrites any earlier order, so onThirdPayResult always confirms the most
                // recent cash order.
                createRedEnvelopesDataModel = createRedEnvelopesResponseBean.data;

                // Only a non-null data model launches the third-party payment with its charge.
                if (createRedEnvelopesDataModel != null) {
                    PaymentUtils.processPay(new KaiheiHost(baseActivity), createRedEnvelopesDataModel.charge);
                }

            }

            @Override
            public void fail(ResponseData responseData) {

                baseActivity.hideLoadingView();

                if (onRedEnvelopesResultListener != null) {
                    onRedEnvelopesResultListener.onFail(responseData.resultMessage);
                }

            }
        });

    }

    /**
     * Must be called from the host activity's result callback. Results with any other request
     * code, or without RESULT_OK, are ignored and the listener is not called.
     */
    public void onThirdPayResult(int requestCode, int resultCode, Intent data) {
        // 1101: request code of the payment page
        if (resultCode == RESULT_OK && 1101 == requestCode) {
            // Assumes data and its extras are present; pay_result selects the branch below and
            // error_msg only fills the generic failure message.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            LogUtil.log(errorMsg);

            // "invalid" is reported as the payment plugin not being installed, and a
            // RefreshUserOrderEvent is posted on the default EventBus.
            if (TextUtils.equals("invalid", result)) {
                if (onRedEnvelopesResultListener != null) {
                    onRedEnvelopesResultListener.onFail("支付插件未安装");
                }
                EventBus.getDefault().post(new RefreshUserOrderEvent());
            } else if (TextUtils.equals("cancel", result)) {
                if (onRedEnvelopesResultListener != null) {
                    onRedEnvelopesResultListener.onFail("已取消支付");
                }
            } else if (!TextUtils.equals("success", result) || createRedEnvelopesDataModel == null) {
                // Covers any result other than "success", and also "success" when no cash order
                // was stored; an empty error_msg falls back to "支付失败".
                if (onRedEnvelopesResultListener != null) {
                    onRedEnvelopesResultListener.onFail(TextUtils.isEmpty(errorMsg) ? "支付失败" : errorMsg);
                }
            } else {

                // Tells the server the payment finished, echoing the stored channel, charge and
                // envelope unicode with status "1".
                CreateRedEnvelopesSuccessRequestBean createRedEnvelopesSuccessRequestBean = new CreateRedEnvelopesSuccessRequestBean();
                createRedEnvelopesSuccessRequestBean.channel = rechargeChannel;
                createRedEnvelopesSuccessRequestBean.charge = createRedEnvelopesDataModel.charge;
                createRedEnvelopesSuccessRequestBean.status = "1";
                createRedEnvelopesSuccessRequestBean.unicode = createRedEnvelopesDataModel.unicode;

                // Unlike the create calls, this request shows no loading view.
                new RedEnvelopesExecutor().createRedEnvelopeSuccess(createRedEnvelopesSuccessRequestBean, new BusinessCallBack() {

                    @Override
                    public void success(ResponseData responseData) {
                        // As with balance payment, the refresh and toast run only when a listener
                        // exists.
                        if (onRedEnvelopesResultListener != null) {
                            // 刷新我的信息
                            UserInfoUtil.getMyUserInfo();
                            onRedEnvelopesResultListener.onSuccess();
                            CommonUtil.showToast("发送成功");
                        }
                    }

                    @Override
                    public void fail(ResponseData responseData) {
                        // A confirmation failure is reported after the third-party payment has
                        // already succeeded.
                        if (onRedEnvelopesResultListener != null) {
                            onRedEnvelopesResultListener.onFail(responseData.resultMessage);
                        }
                    }
                });
            }

        }
    }
}
