/*
 * A bottom-sheet dialog for ordering a paid play session with another user. It loads that user's
 * games and services, lets the buyer pick a game, service type, start time and length, shows the
 * total, then creates and pays the order. Each row opens a picker with this fragment as its
 * DialogCallback, and onSelected writes the choice back into fields and view tags. The tags on
 * tvGameType, tvPeiwanType and tvOrderTotal hold the ids and total that onSelectedPaymentWay
 * sends. After the server creates the order, a balance payment finishes at once, while other
 * channels go through PaymentUtils and return via onActivityResult using the stored orderId.
 */
package wang.kaihei.app.ui.mine.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import com.hyphenate.easeui.EaseConstant;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.SparringGameDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.DialogCallback;
import wang.kaihei.app.reborn.widget.dialog.RoundDialog;
import wang.kaihei.app.reborn.widget.dialog.SingleOrderGameDialog;
import wang.kaihei.app.reborn.widget.dialog.SingleOrderSparringTypeDialog;
import wang.kaihei.app.reborn.widget.dialog.TimeDialog;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.PaymentUtils;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * Serves as click listener for its own rows and as callback for every picker it opens. Each
 * picker's requestCode is the id of the row that opened it, and onSelected switches on that id.
 */
public class PlaceOrderDialog extends DialogFragment implements View.OnClickListener, DialogCallback {

    @Bind(R.id.iv_close_xiadan)
    ImageView ivCloseXiadan;
    @Bind(R.id.rl_game_type)
    RelativeLayout rlGameType;
    @Bind(R.id.tv_game_type)
    TextView tvGameType;
    @Bind(R.id.rl_peiwan_type)
    RelativeLayout rlPeiwanType;
    @Bind(R.id.tv_peiwan_type)
    TextView tvPeiwanType;
    @Bind(R.id.rl_peiwan_time)
    RelativeLayout rlPeiwanTime;
    @Bind(R.id.tv_peiwan_time)
    TextView tvPeiwanTime;
    @Bind(R.id.rl_peiwan_time_length)
    RelativeLayout rlPeiwanTimeLength;
    @Bind(R.id.tv_peiwan_time_length)
    TextView tvPeiwanTimeLength;
    @Bind(R.id.tv_order_total)
    TextView tvOrderTotal;
    @Bind(R.id.btn_confirm_pay)
    TextView btnConfirmPay;
    /**
     * Target user, read from the arguments in initData. Its userId is sent both when loading
     * services and when creating the order.
     */
    private OtherUserInfoDataModel otherUserInfo;
    private SingleOrderGameDialog singleOrderGameDialog;
    private SingleOrderSparringTypeDialog sparringTypeDialog;
    private RoundDialog roundDialog;
    private TimeDialog timeDialog;

    /**
     * Chosen start time. It starts at DateUtil.getValidateTime() and is replaced only by a result
     * from the time picker.
     */
    private Date mSelectedDate;
    /**
     * Number of hours or rounds, depending on unitType; starts at 1. Multiplied by
     * mSelectedServicePrice to get the total, e.g. 3 × 40 = 120.
     */
    private int mTimeLength = 1;
    private int mSelectedServicePrice;

    private List<SparringGameDataModel> gameModelList;
    private List<SparringGameDataModel.ServiceModel> selectedServices;
    /**
     * Id of the game currently shown. The initial -1 means none, so the first game picked always
     * counts as a change in onSelected.
     */
    private int lastSelectGameId = -1;
    private boolean isChooseGameChanged = false;
    private ProgressDialog progressDialog;

    /**
     * Stores the user under the key "otherUserInfo", which is the key initData reads back. Because
     * it travels in the arguments bundle, it is still there when the fragment is re-created.
     */
    public static PlaceOrderDialog newInstance(OtherUserInfoDataModel otherUserInfo) {
        Bundle args = new Bundle();
        args.putSerializable("otherUserInfo",otherUserInfo);
        PlaceOrderDialog fragment = new PlaceOrderDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_place_order, container, false);
        // Fills the @Bind fields through the generated binder. They stay usable until
        // onDestroyView unbinds them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so initData can attach listeners to views that already exist.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog from onCreateDialog already exists here. Its window is placed at the bottom
        // and stretched to the full display width.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();
        window.setAttributes(p);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.dialog_bottom);
    }

    private void initData() {
        rlGameType.setOnClickListener(this);
        rlPeiwanType.setOnClickListener(this);
        rlPeiwanTime.setOnClickListener(this);
        rlPeiwanTimeLength.setOnClickListener(this);
        btnConfirmPay.setOnClickListener(this);
        ivCloseXiadan.setOnClickListener(this);

        // Arguments come only from newInstance. With no user, the service list is never requested
        // and no service tag gets set, so validate blocks payment.
        otherUserInfo = (OtherUserInfoDataModel) getArguments().getSerializable("otherUserInfo");
        if (otherUserInfo != null) {
            getGameListData(getActivity());
        }

        // The start time is preset even when no user is given.
        mSelectedDate = DateUtil.getValidateTime();
        tvPeiwanTime.setText(DateUtil.getSparringFormatTime(mSelectedDate));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Network callbacks that arrive afterwards see tvGameType as null,
        // which getGameListData checks.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭按钮
            case R.id.iv_close_xiadan:
                dismiss();
                break;
            //游戏类型
            case R.id.rl_game_type:
                // The game picker is built once, from gameModelList as it stands at the first
                // click, and is re-shown on later clicks.
                if (singleOrderGameDialog == null) {
                    singleOrderGameDialog = AlertDialogManager.getInstance().showSingleOrderGameDialog(getActivity(),
                            R.id.rl_game_type, this, 0, gameModelList);
                } else {
                    singleOrderGameDialog.show();
                }
                break;
            //陪玩类型
            case R.id.rl_peiwan_type:
                isChooseGameChanged = true;
                // Rebuilt on every click so it lists the selectedServices of the game chosen now.
                sparringTypeDialog = AlertDialogManager.getInstance().showSingleOrderSparringTypeDialog(getActivity(),
                        R.id.rl_peiwan_type, this, 0, selectedServices);
                isChooseGameChanged = false;
                break;
            //陪玩时间
            case R.id.rl_peiwan_time:
                // A time picked earlier is kept. DateUtil.getValidateTime() is used only when no
                // time is set.
                if (mSelectedDate == null) {
                    mSelectedDate = DateUtil.getValidateTime();
                }
                // The time picker is kept between clicks unless the stored time has become
                // invalid; then a new picker opens at a fresh valid time. mSelectedDate itself
                // changes only when onSelected receives a pick.
                if (timeDialog == null) {
                    timeDialog = AlertDialogManager.getInstance().showTimeDialog(getActivity(), R.id.rl_peiwan_time,
                            this, mSelectedDate);
                } else {
                    if (DateUtil.isTimeInvalidate(mSelectedDate)) {//如果选择的时间失效 则使用当前时间自动选择最近一小时
                        timeDialog = AlertDialogManager.getInstance().showTimeDialog(getActivity(), R.id.rl_peiwan_time,
                                this, DateUtil.getValidateTime());
                    } else {
                        timeDialog.show();
                    }
                }
                break;
            //陪玩时长
            case R.id.rl_peiwan_time_length:
                // The reused picker is given the current unitType each time, so it offers hours or
                // rounds to match whatever service was chosen since it was built.
                if (roundDialog == null) {
                    roundDialog = AlertDialogManager.getInstance().showRoundDialog(getActivity(),
                            R.id.rl_peiwan_time_length, this, 0, unitType);
                } else {
                    roundDialog.setRoundType(unitType);
                    roundDialog.show();
                }
                break;
            //确认支付
            case R.id.btn_confirm_pay:
                // Payment starts only when service type, time and length are all set. submit then
                // asks the user for a payment channel.
                if (validate()) {
                    submit();
                }
                break;
        }
    }

    /**
     * 支付回调
     * @param requestCode  requestCode
     * @param resultCode  resultCode
     * @param data data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returning result to PaymentUtils together with orderId, which
        // onSelectedPaymentWay stored before payment began. Success completes the order; failure
        // only hides the progress dialog.
        PaymentUtils.onActivityResult(new KaiheiHost(this), "" + orderId, requestCode, resultCode, data, new PaymentUtils.OnPayResult() {
            @Override
            public void onPaySuccess() {
                onPaymendSuccessed();
            }

            @Override
            public void onPayFail() {
                hideProcessDialog();
            }
        });


    }


    /**
     * 支付成功
     */
    private void onPaymendSuccessed() {
        // After payment, refreshes the current user's own info, confirms with a toast, opens the
        // chat with the other user, and closes this dialog.
        UserInfoUtil.getMyUserInfo();
        CommonUtil.showToast("支付成功");
        goToSparringRoom();
        dismiss();
    }

    /**
     * 进入陪玩房间
     */
    private void goToSparringRoom() {

        // Exceptions while opening the chat are printed and swallowed, so the success toast and
        // dismiss still happen.
        try {
            if (otherUserInfo!=null){
                // The chat user's profile is updated before ChatActivity starts with that userId
                // and the single-chat type.
                UpdateChatUserInfoUtil.updateUserInfo(getActivity(),otherUserInfo.userId);
                IntentBuilder.create(getActivity())
                        .extra("userId",otherUserInfo.userId)
                        .extra("chatType", EaseConstant.CHATTYPE_SINGLE)
                        .isFinish(true)
                        .startActivity(ChatActivity.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closes any progress dialog still showing, however this dialog was dismissed.
        hideProcessDialog();
    }

    /**
     * Cancelling a picker needs no action; earlier choices stay as they are.
     */
    @Override
    public void onCancel(int requestCode) {

    }

    private boolean validate() {
        // The service tag is set only once a service is known, either from the loaded list or from
        // a pick, so it doubles as the "service chosen" check. The game tag is not checked.
        if (tvPeiwanType.getTag() == null) {
            CommonUtil.showToast("请选择陪玩类型");
            return false;
        }
        if (mSelectedDate == null) {
            CommonUtil.showToast("请选择时间");
            return false;
        }
        // mTimeLength is reassigned only by a parsed value in onSelected, since it starts at 1.
        if (mTimeLength < 1) {
            CommonUtil.showToast("请选择时长");
            return false;
        }
        return true;
    }

    private void submit() {
        // The balance option is hidden when isMentor is "1". Otherwise it is shown only if
        // userMoney covers the total in tvOrderTotal's tag: with a total of 60, userMoney 80 shows
        // it and userMoney 50 does not.
        Boolean isShowBalanceWay = false;
        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (userInfoDataModel != null && TextUtils.equals(userInfoDataModel.isMentor, "1")) {
            isShowBalanceWay = false;
        } else if (KaiheiApplication.getInstance().getUserInfoDataModel() != null && KaiheiApplication.getInstance().getUserInfoDataModel().userMoney >= Double.parseDouble(String.valueOf(tvOrderTotal.getTag()))) {
            isShowBalanceWay = true;
        }

        AlertDialogManager.OnSelectedPaymentWayListener onSelectedPaymentWayListener = new AlertDialogManager.OnSelectedPaymentWayListener() {
            @Override
            public void onSelectedBalance() {
                onSelectedPaymentWay("balance");
            }

            @Override
            public void onSelectedAlipay() {
                onSelectedPaymentWay("alipay");
            }

            @Override
            public void onSelectedWechat() {
                onSelectedPaymentWay("wx");
            }
        };
        // Each button in the payment-way dialog calls onSelectedPaymentWay with its channel name:
        // balance, alipay or wx.
        new AlertDialogManager().showPaymentWayDialog(getActivity(), onSelectedPaymentWayListener, isShowBalanceWay,
                null);
    }

    /**
     * Order id from the latest order-creation response. onActivityResult passes it to
     * PaymentUtils, so it is set before a non-balance payment is started.
     */
    private String orderId;

    private void onSelectedPaymentWay(final String channel) {
        // Apart from the channel, every parameter comes from this dialog's state. The ids come
        // from view tags, the start time goes through DateUtil.formatDate2, duration is
        // mTimeLength, and totalPrice is the total tag. For example, 2 hours at 30 sends duration
        // 2 and totalPrice 60.
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("userId", otherUserInfo.userId);
        params.put("gameId", String.valueOf(tvGameType.getTag()));
        params.put("serviceType", String.valueOf(tvPeiwanType.getTag()));
        params.put("startTime", DateUtil.formatDate2(mSelectedDate));
        params.put("duration", String.valueOf(mTimeLength));
        params.put("totalPrice", String.valueOf(tvOrderTotal.getTag()));

        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v9/order/tosingle").params(params).tag(getClass().getSimpleName()).build(getContext()).request(new AbstractListener<String>(null) {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog covers the request; both the success and failure paths hide
                // it again.
                showProcessDialog();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when orderId or charge is missing. That lands in the catch,
                    // which shows the failure toast.
                    orderId = jsonObject.getString("orderId");
                    String charge = jsonObject.getString("charge");
                    //余额支付
                    if (TextUtils.equals(channel, "balance")) {
                        onPaymendSuccessed();
                    } else {
                        PaymentUtils.processPay(new KaiheiHost(PlaceOrderDialog.this), charge);
                    }
                } catch (JSONException e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    CommonUtil.showToast("支付失败");
                } finally {
                    // Hides the progress dialog once the response is handled, whichever branch
                    // ran.
                    hideProcessDialog();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
                hideProcessDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }
        });
    }


    @Override
    public void onSelected(int requestCode, Object selectedValue) {
        switch (requestCode) {
            case R.id.rl_game_type:
                SparringGameDataModel gameDataModel = (SparringGameDataModel) selectedValue;
                if (gameDataModel != null) {
                    tvGameType.setText(gameDataModel.name);
                    tvGameType.setTag(String.valueOf(gameDataModel.gameId));

                    // Choosing a different game resets the service, price, unit label and total to
                    // that game's first service, but keeps mTimeLength; e.g. length 2 with a first
                    // service priced 25 gives 50. Re-picking the same game updates only the name
                    // and tag.
                    if (lastSelectGameId != gameDataModel.gameId) {
                        isChooseGameChanged = true;
                        selectedServices = gameDataModel.services;
                        if (selectedServices != null && selectedServices.size() > 0) {
                            SparringGameDataModel.ServiceModel serviceModelItem = selectedServices.get(0);
                            mSelectedServicePrice = serviceModelItem.price;
                            tvPeiwanType.setText(serviceModelItem.name);
                            tvPeiwanType.setTag(Integer.valueOf(serviceModelItem.serviceId));
                            tvOrderTotal.setText(mTimeLength * mSelectedServicePrice + "元");
                            tvOrderTotal.setTag(Integer.valueOf(mTimeLength * mSelectedServicePrice));
                            if (serviceModelItem != null) {
                                if (serviceModelItem.unit == 2) { //sparring_item_model.unit 1小时 2局
                                    tvPeiwanTimeLength.setText((mTimeLength) + "局");
                                } else {
                                    tvPeiwanTimeLength.setText(mTimeLength + "小时");
                                }
                                // unitType follows the chosen service, so the length picker and
                                // the suffix parsing below use the same unit.
                                unitType = serviceModelItem.unit;
                            }

                        }
                        lastSelectGameId = gameDataModel.gameId;
                    } else {
                        isChooseGameChanged = false;
                    }
                }
                break;
            case R.id.rl_peiwan_type:
                SparringGameDataModel.ServiceModel serviceModel = (SparringGameDataModel.ServiceModel) selectedValue;
                if (serviceModel != null) {
                    // This path stores the service tag as a String, while the other two paths
                    // store an Integer. String.valueOf in onSelectedPaymentWay yields the same
                    // text for both.
                    String serviceId = String.valueOf(serviceModel.serviceId);
                    mSelectedServicePrice = serviceModel.price;
                    tvPeiwanType.setText(serviceModel.name);
                    tvPeiwanType.setTag(serviceId);

                    //sparring_item_model.unit 1小时 2局
                    if (serviceModel.unit == 2) {
                        tvPeiwanTimeLength.setText(mTimeLength + "局");
                    } else {
                        tvPeiwanTimeLength.setText(mTimeLength + "小时");
                    }

                    // Recomputes the total from the new price and the current length; e.g. price
                    // 50 and length 3 give 150.
                    tvOrderTotal.setText(mSelectedServicePrice * mTimeLength + "元");
                    tvOrderTotal.setTag(Integer.valueOf(mSelectedServicePrice * mTimeLength));
                    unitType = serviceModel.unit;
                }
                break;
            case R.id.rl_peiwan_time:
                // The picker delivers a Date. It is shown formatted and kept for validate and for
                // the order request.
                String formatDate = DateUtil.getSparringFormatTime((Date) selectedValue);
                tvPeiwanTime.setText(formatDate);
                mSelectedDate = (Date) selectedValue;
                break;
            case R.id.rl_peiwan_time_length:
                // The label is set first. The value is then parsed by stripping the suffix that
                // matches unitType, so a label of "3" plus the rounds suffix becomes 3 and the
                // total becomes price × 3. If parsing throws, the label has changed but
                // mTimeLength and the total keep their old values.
                tvPeiwanTimeLength.setText((String) selectedValue);
                try {
                    if (unitType == 2) {//sparring_item_model.unit 1小时 2局
                        String selectedValueStr = ((String) selectedValue).replace("局", "");
                        mTimeLength = Integer.parseInt(selectedValueStr);
                    } else {
                        String selectedValueStr = ((String) selectedValue).replace("小时", "");
                        mTimeLength = Integer.parseInt(selectedValueStr);
                    }
                    tvOrderTotal.setText(mSelectedServicePrice * mTimeLength + "元");
                    tvOrderTotal.setTag(Integer.valueOf(mSelectedServicePrice * mTimeLength));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

        }
    }


    /**
     * 显示处理框
     */
    private void showProcessDialog() {
        // Creates a new ProgressDialog only when none is showing, so repeated calls do not stack
        // dialogs. The user cannot cancel it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("处理中...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * 取消处理框
     */
    private void hideProcessDialog() {
        // Does nothing when there is no progress dialog or it is already closed, so every exit
        // path can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unit of the current service: 2 means rounds, and any other value is shown as hours. It stays
     * 1 until a service is chosen.
     */
    private int unitType = 1;

    //根据用户id获取
    public void getGameListData(Context context) {
        // Fetches the other user's games with their services, then preselects the first game and
        // that game's first service, so a fresh dialog can pay without opening any picker.
        if (otherUserInfo != null) {
            BaseActivity baseActivity = null;
            // The listener gets the host only when it is a BaseActivity; otherwise it gets null.
            if (getActivity() instanceof BaseActivity) {
                baseActivity = (BaseActivity) getActivity();
            }
            Map<String, String> params = new HashMap<>();
            params.put("userId", otherUserInfo.userId);
            Requester.post().url(BaseConfig.getHostPHttps() + "/v11/mentor/servicelist").params(params).tag(context.getClass().getSimpleName()).build(context).request(new AbstractListener<String>(baseActivity) {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString returns an empty string rather than throwing when "list" is
                        // absent.
                        String gameList = jsonObject.optString("list");
                        gameModelList = JSON.parseArray(gameList, SparringGameDataModel.class);
                        // tvGameType is null once the view is unbound, so a response that arrives
                        // after onDestroyView stores gameModelList but touches no views.
                        if (gameModelList != null && gameModelList.size() > 0 && tvGameType != null) {
                            //初始化游戏类型
                            SparringGameDataModel dataModel = gameModelList.get(0);
                            lastSelectGameId = dataModel.gameId;
                            tvGameType.setText(dataModel.name);
                            tvGameType.setTag(String.valueOf(dataModel.gameId));
                            selectedServices = dataModel.services;
                            if (selectedServices != null && selectedServices.size() > 0) {
                                SparringGameDataModel.ServiceModel serviceModel = selectedServices.get(0);
                                mSelectedServicePrice = serviceModel.price;
                                tvPeiwanType.setText(serviceModel.name);
                                tvPeiwanType.setTag(Integer.valueOf(serviceModel.serviceId));
                                unitType = serviceModel.unit;

                                //sparring_item_model.unit 1小时 2局
                                if (serviceModel.unit == 2) {
                                    tvPeiwanTimeLength.setText(mTimeLength + "局");
                                } else {
                                    tvPeiwanTimeLength.setText(mTimeLength + "小时");
                                }

                                // The initial total uses the current length, e.g. length 1 and
                                // price 40 show and tag 40.
                                int total = mTimeLength * mSelectedServicePrice;
                                tvOrderTotal.setText(total + "元");
                                tvOrderTotal.setTag(Integer.valueOf(total));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    // On failure nothing is preset, and gameModelList keeps its previous value.
                    UIHelper.onErrorResponse(error);
                }
            });

        }
    }

}
