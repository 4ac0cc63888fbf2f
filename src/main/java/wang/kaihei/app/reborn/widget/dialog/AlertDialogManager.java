/*
 * Builds and shows the app's dialogs from one shared instance. The six shorter showAlertDialog
 * overloads fill in defaults and forward to the nine-argument version, which inflates a title,
 * message and two-button layout, wires both buttons to call the listener and then dismiss, and
 * hides parts by flag; an eleven-argument twin also sets button text colors. showMenuDialog and
 * showPaymentWayDialog build their own views, and like the alerts are given a minimum width of the
 * screen width minus 35dp per side. The remaining show methods construct a picker dialog,
 * preselect a value and show it, returning it except for the two team methods.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.model.SparringGameDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.kaihei.CreateFriendTeamActivity;

public class AlertDialogManager {

    /**
     * Created on the first getInstance call; the class keeps no other fields, so nothing carries
     * over from one dialog to the next.
     */
    private static AlertDialogManager instance;

    /**
     * Receives the alert's button taps; neither method is called when the dialog closes by back
     * key or outside touch.
     */
    public interface OnAlertDialogListener {
        public void onClickConfirm();

        public void onClickCancel();
    }

    /**
     * The null check is repeated inside the lock so two threads racing on the first call do not
     * both create an instance.
     */
    public static AlertDialogManager getInstance() {
        if (instance == null) {
            synchronized (AlertDialogManager.class) {
                if (instance == null) {
                    instance = new AlertDialogManager();
                }
            }
        }

        return instance;
    }

    /**
     * @param activity
     * @param title:显示的标题
     * @param message:显示的内容
     * @param comfirmButtonText:确认按钮的显示的内容
     * @param cancelButtonText:取消按钮的显示的内容
     * @param listener:
     * @param isShowTitle:是否显示标题
     */
    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  String comfirmButtonText, String cancelButtonText, Boolean isShowTitle) {
        // Forwards with the cancel button shown and the dialog closable by back key or outside
        // touch.
        return showAlertDialog(activity, title, message, listener, comfirmButtonText, cancelButtonText, isShowTitle, true,true);
    }

    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  String comfirmButtonText, String cancelButtonText) {
        // Title hidden, both buttons shown, closable; the given texts replace the button labels
        // when non-empty.
        return showAlertDialog(activity, title, message, listener, comfirmButtonText, cancelButtonText, false, true, true);
    }

    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  Boolean isShowTitle, Boolean isShowCancelBtn) {
        // Null button texts leave the labels from the layout unchanged.
        return showAlertDialog(activity, title, message, listener, null, null, isShowTitle, isShowCancelBtn, true);
    }

    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  Boolean isShowTitle, Boolean isShowCancelBtn, Boolean isMayCancel) {
        // Like the overload above, with the caller choosing whether back key and outside touches
        // may close the dialog.
        return showAlertDialog(activity, title, message, listener, null, null, isShowTitle, isShowCancelBtn, isMayCancel);
    }

    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener) {
        // Gives a single-button notice: title shown, cancel button and its divider hidden,
        // closable.
        return showAlertDialog(activity, title, message, listener, null, null, true, false, true);
    }

    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  String comfirmButtonText) {
        // Single-button notice whose confirm button shows the caller's label.
        return showAlertDialog(activity, title, message, listener, comfirmButtonText, null, true, false, true);
    }

    /**
     * @param context
     * @param title
     * @param message
     * @param listener
     * @param comfirmButtonText
     * @param cancelButtonText
     * @param isShowTitle    是否显示标题
     * @param isShowCancelBtn 是否显示取消按钮
     * @param isMayCancel
     * @return
     */
    public Dialog showAlertDialog(Context context, String title, String message, OnAlertDialogListener listener,
                                  String comfirmButtonText, String cancelButtonText, Boolean isShowTitle, Boolean isShowCancelBtn, Boolean isMayCancel) {

        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        LayoutInflater layout = LayoutInflater.from(context);
        View dialogView = layout.inflate(R.layout.dialog_alert_tip, null);
        // Screen width comes from the application object, not from the passed context, so it is
        // the same whatever context is given.
        Integer screenWidth = KaiheiApplication.getInstance().getScreenWidth();

        //左右各留出35dp的边距
        int cFullFillWidth = screenWidth - CommonUtil.dip2px(context, (float) 35.0) * 2;

        // The minimum width is the screen width minus 35dp on each side; if dip2px turns 35dp into
        // 105px, a 1080px-wide screen gives 1080 - 2 * 105 = 870px.
        dialogView.setMinimumWidth(cFullFillWidth);

        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_content);
        messageView.setText(message);

        // Both buttons call the listener first and dismiss afterwards, so the listener runs while
        // the dialog is still showing; a null listener only dismisses.
        dialogView.findViewById(R.id.diloag_button_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickCancel();
                        }
                        dialog.dismiss();
                    }
                });
        dialogView.findViewById(R.id.dialog_button_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickConfirm();
                        }
                        dialog.dismiss();
                    }
                });

        // Labels change only for non-empty text, which is how the overloads that pass null keep
        // the layout's wording.
        if (!TextUtils.isEmpty(comfirmButtonText)) {
            Button dialog_button_confirm = (Button) dialogView.findViewById(R.id.dialog_button_confirm);
            dialog_button_confirm.setText(comfirmButtonText);
        }
        if (!TextUtils.isEmpty(cancelButtonText)) {
            Button diloag_button_cancel = (Button) dialogView.findViewById(R.id.diloag_button_cancel);
            diloag_button_cancel.setText(cancelButtonText);
        }

        // These Boolean flags are auto-unboxed, so passing null for any of them throws
        // NullPointerException here.
        if (!isShowTitle) {
            dialogView.findViewById(R.id.dialog_title_container).setVisibility(View.GONE);
        }

        // The divider goes with the cancel button so neither is left visible by itself.
        if (!isShowCancelBtn) {
            dialogView.findViewById(R.id.diloag_button_cancel).setVisibility(View.GONE);
            dialogView.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
        }

        // setCancelable(false) blocks both back key and outside touch; otherwise outside touches
        // close the dialog too. Either way, closing without a button never reaches the listener.
        if (!isMayCancel) {
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog.setContentView(dialogView);
        // Showing on a finishing activity can fail to attach a window, so in that case the dialog
        // is returned unshown; a non-Activity context is shown directly.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Same steps as the nine-argument version but also sets both button text colors; the ints go
     * to setTextColor, so they are color values, not resource ids. This version shows the dialog
     * without checking whether an activity is finishing.
     */
    public Dialog showAlertDialog(Context context, String title, String message, OnAlertDialogListener listener,
                                  String comfirmButtonText, String cancelButtonText, int confirmColor, int cancelColor, Boolean isShowTitle, Boolean isShowCancelBtn, Boolean isMayCancel) {

        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        LayoutInflater layout = LayoutInflater.from(context);
        View dialogView = layout.inflate(R.layout.dialog_alert_tip, null);
        Integer screenWidth = KaiheiApplication.getInstance().getScreenWidth();

        //左右各留出35dp的边距
        int cFullFillWidth = screenWidth - CommonUtil.dip2px(context, (float) 35.0) * 2;

        dialogView.setMinimumWidth(cFullFillWidth);

        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_content);
        messageView.setText(message);

        Button btnCancel = (Button) dialogView.findViewById(R.id.diloag_button_cancel);
        btnCancel.setTextColor(cancelColor);
        dialogView.findViewById(R.id.diloag_button_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickCancel();
                        }
                        dialog.dismiss();
                    }
                });

        Button btnConfirm = (Button) dialogView.findViewById(R.id.dialog_button_confirm);
        btnConfirm.setTextColor(confirmColor);
        dialogView.findViewById(R.id.dialog_button_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickConfirm();
                        }
                        dialog.dismiss();
                    }
                });

        if (!TextUtils.isEmpty(comfirmButtonText)) {
            Button dialog_button_confirm = (Button) dialogView.findViewById(R.id.dialog_button_confirm);
            dialog_button_confirm.setText(comfirmButtonText);
        }
        if (!TextUtils.isEmpty(cancelButtonText)) {
            Button diloag_button_cancel = (Button) dialogView.findViewById(R.id.diloag_button_cancel);
            diloag_button_cancel.setText(cancelButtonText);
        }

        if (!isShowTitle) {
            dialogView.findViewById(R.id.dialog_title_container).setVisibility(View.GONE);
        }

        if (!isShowCancelBtn) {
            dialogView.findViewById(R.id.diloag_button_cancel).setVisibility(View.GONE);
            dialogView.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
        }

        if (!isMayCancel) {
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog.setContentView(dialogView);
        dialog.show();
        return dialog;
    }


    public interface OnMenuListDialogListener {
        void onItemClick(Integer index);
    }

    /**
     * Stacks one inflated row per item in a vertical LinearLayout; tapping a row reports its
     * zero-based index and closes the dialog. An empty array gives an empty dialog, and the dialog
     * always closes on outside touch.
     */
    public void showMenuDialog(Activity activity, String[] items, final OnMenuListDialogListener onMenuListDialogListener) {

        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        LinearLayout dialogView = new LinearLayout(activity);
        dialogView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setBackgroundResource(R.drawable.dialog_frame);

        Integer screenWidth = KaiheiApplication.getInstance().getScreenWidth();

        //左右各留出35dp的边距
        int cFullFillWidth = screenWidth - CommonUtil.dip2px(activity, (float) 35.0) * 2;

        dialogView.setMinimumWidth(cFullFillWidth);

        for (int i = 0; i < items.length; i++) {
            // A final copy per pass lets each click listener keep its own index; with three items,
            // the rows report 0, 1 and 2.
            final int index = i;
            // Inflating with the parent but attachToRoot false gives the row LinearLayout params;
            // addView below attaches it.
            View itemView = activity.getLayoutInflater().inflate(R.layout.dialog_alert_menu_item, dialogView, false);
            TextView title = (TextView) itemView.findViewById(R.id.dialog_content);
            title.setText(items[i]);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuListDialogListener != null) {
                        onMenuListDialogListener.onItemClick(index);
                    }
                    dialog.dismiss();
                }
            });
            dialogView.addView(itemView);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 选择单订选择游戏的对话框
     *
     * @param ctx
     * @param selectedPosition
     * @param data
     * @return
     */
    public SingleOrderGameDialog showSingleOrderGameDialog(Context ctx, int requestCode, DialogCallback callback, Integer selectedPosition, List<SparringGameDataModel> data) {
        // Construct, preselect, then show, so the dialog opens with selectedPosition already
        // chosen; requestCode and callback go to the dialog unchanged.
        SingleOrderGameDialog singleOrderGameDialog = new SingleOrderGameDialog(ctx, requestCode, callback, data);
        singleOrderGameDialog.setSelectedData(selectedPosition);
        singleOrderGameDialog.show();
        return singleOrderGameDialog;
    }


    /**
     * 弹出选择想玩的队伍类型的对话框
     *
     * @param ctx
     * @param selectedType
     */
    @Deprecated
    public void showTeamTypeDialog(Context ctx, String selectedType) {
        // The activity link is set only when ctx is a CreateFriendTeamActivity; any other context
        // gets the dialog without it.
        TeamTypeDialog teamTypeDialog = new TeamTypeDialog(ctx);
        teamTypeDialog.setSelectedType(selectedType);
        if (ctx instanceof CreateFriendTeamActivity) {
            teamTypeDialog.setTeamCreateActivity((CreateFriendTeamActivity) ctx);
        }
        teamTypeDialog.show();
    }

    /**
     * 弹出选择想玩的开黑时间的对话框
     *
     * @param ctx
     * @param mSelectedDate
     */
    @Deprecated
    public void showTeamTimeDialog(Context ctx, Date mSelectedDate) {
        // Same order as showTeamTypeDialog, with a date preselected instead of a type.
        TeamTimeDialog selectTeamTimeDialog = new TeamTimeDialog(ctx);
        selectTeamTimeDialog.setSelectedTime(mSelectedDate);
        if (ctx instanceof CreateFriendTeamActivity) {
            selectTeamTimeDialog.setTeamCreateActivity((CreateFriendTeamActivity) ctx);
        }
        selectTeamTimeDialog.show();
    }

    /**
     * @param ctx
     * @param requestCode
     * @param callback
     * @param selectedPosition
     * @param roundType
     * @return
     */
    public RoundDialog showRoundDialog(Context ctx, int requestCode, DialogCallback callback, Integer selectedPosition, int roundType) {
        // roundType goes to the constructor, and the selection is applied before show.
        RoundDialog roundDialog = new RoundDialog(ctx, requestCode, callback, roundType);
        roundDialog.setSelectedData(selectedPosition);
        roundDialog.show();
        return roundDialog;
    }


    /**
     * 选择陪验类型的对话框
     *
     * @param ctx
     * @param selectedPosition
     * @param services
     * @return
     */
    public SingleOrderSparringTypeDialog showSingleOrderSparringTypeDialog(Context ctx, int requestcode, DialogCallback callback, Integer selectedPosition, List<SparringGameDataModel.ServiceModel> services) {
        SingleOrderSparringTypeDialog sparringTypeDialog = new SingleOrderSparringTypeDialog(ctx, requestcode, callback, services);
        sparringTypeDialog.setSelectedData(selectedPosition);
        sparringTypeDialog.show();
        return sparringTypeDialog;
    }

    /**
     * This and each show method below follow one order: construct with requestCode and callback,
     * apply the preselected value, show, then return the dialog.
     */
    public TimeDialog showTimeDialog(Context ctx, int requestCode, DialogCallback callback, Date mSelectedDate) {
        TimeDialog timeDialog = new TimeDialog(ctx, requestCode, callback);
        timeDialog.setSelectedTime(mSelectedDate);
        timeDialog.show();
        return timeDialog;
    }

    public SettingTimeDialog showSettingTimeDialog(Context ctx, int requestCode, DialogCallback callback, String selectedTime) {
        SettingTimeDialog dialog = new SettingTimeDialog(ctx, requestCode, callback);
        dialog.setSelectedTime(selectedTime);
        dialog.show();

        return dialog;
    }

    public SettingBirthdayDialog showSettingBirthdayDialog(Context ctx, int requestCode, DialogCallback callback, String selectedDate) {
        SettingBirthdayDialog dialog = new SettingBirthdayDialog(ctx, requestCode, callback);
        dialog.setSelectedDate(selectedDate);
        dialog.show();

        return dialog;
    }

    public PriceDialog showPriceDialog(Context ctx, int requestCode, DialogCallback callback, String selected) {
        PriceDialog dialog = new PriceDialog(ctx, requestCode, callback);
        dialog.setSelectedData(selected);
        dialog.show();
        return dialog;
    }

    public interface payNetworkErrorDialogListener {
        void onClickRetry();
    }

    /**
     * One method per payment row in showPaymentWayDialog; a row tap calls only its own method.
     */
    public interface OnSelectedPaymentWayListener {
        void onSelectedBalance();

        void onSelectedAlipay();

        void onSelectedWechat();
    }

    /**
     * Offers balance, Alipay and WeChat Pay rows; choosing one calls the matching listener method
     * and dismisses, while the close icon cancels.
     */
    public Dialog showPaymentWayDialog(Context context, OnSelectedPaymentWayListener onSelectedPaymentWayListener, Boolean isShowBalanceWay, DialogInterface.OnCancelListener onCancelListener) {

        // Returns null without building anything when context is null.
        if (context == null) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);


        LayoutInflater layout = LayoutInflater.from(context);
        View dialogView = layout.inflate(R.layout.dialog_payment_way, null);
        Integer screenWidth = KaiheiApplication.getInstance().getScreenWidth();

        //左右各留出35dp的边距
        int cFullFillWidth = screenWidth - CommonUtil.dip2px(context, (float) 35.0) * 2;

        dialogView.setMinimumWidth(cFullFillWidth);

        // The cancel listener is attached only when given; setCancelable(true) below lets the back
        // key trigger it.
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        dialog.setCancelable(true);
        // Outside touches are ignored, so only the close icon, the back key or a row tap closes
        // this dialog.
        dialog.setCanceledOnTouchOutside(false);

        Dialog dialogToClose = dialog;

        dialogView.findViewById(R.id.iv_dialog_payment_way_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() makes the close icon fire the OnCancelListener
                // like the back key does; the row taps use dismiss(), which does not fire it.
                dialogToClose.cancel();
            }
        });
        // isShowBalanceWay is unboxed, so null throws; when false the balance row is hidden and
        // gets no click handler.
        if (isShowBalanceWay) {
            dialogView.findViewById(R.id.rl_dialog_payment_way_balance).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option calls the listener before dismissing, and a null listener just
                    // closes the dialog.
                    if (onSelectedPaymentWayListener != null) {
                        onSelectedPaymentWayListener.onSelectedBalance();
                    }
                    dialogToClose.dismiss();
                }
            });

            // Without user info the balance label keeps the layout's text; otherwise it shows
            // userMoney in parentheses after a fixed prefix.
            UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
            if (userInfoDataModel != null) {
                ((TextView)dialogView.findViewById(R.id.iv_dialog_payment_way_balance_balance)).setText("(剩余" + userInfoDataModel.userMoney + ")");
            }
        } else {
            dialogView.findViewById(R.id.rl_dialog_payment_way_balance).setVisibility(View.GONE);
        }
        dialogView.findViewById(R.id.rl_dialog_payment_way_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedPaymentWayListener != null) {
                    onSelectedPaymentWayListener.onSelectedAlipay();
                }
                dialogToClose.dismiss();
            }
        });
        dialogView.findViewById(R.id.rl_dialog_payment_way_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedPaymentWayListener != null) {
                    onSelectedPaymentWayListener.onSelectedWechat();
                }
                dialogToClose.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
        return dialog;
    }

}
