/*
 * Builds a confirm/cancel alert dialog from one layout, sizes it to the screen width less side
 * margins, and fills in the title, message and button labels. A lazily created shared instance
 * offers several overloads that fill in defaults and forward to one nine-argument builder; a
 * further builder also sets button text colors. Both builders wire each button to call the
 * caller's listener and then dismiss. They hide the title or cancel parts on request, set how the
 * dialog may be cancelled, and return the dialog so the caller can dismiss it later. The main
 * builder skips showing it when an Activity context is finishing.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import wang.kaihei.app.R;
import com.hyphenate.util.DensityUtil;

public class AlertDialogManager {
    /**
     * Created on the first getInstance call. The manager holds no other state, so every call
     * behaves the same through it.
     */
    private static AlertDialogManager instance;

    public static AlertDialogManager getInstance() {
        // Double-checked: the outer test skips locking once the instance is set, and the inner
        // test stops two threads that both saw null from each creating one.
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
     * 显示提示dialog
     *
     * @param activity                 activity
     * @param title                    提示标题  null为默认标题
     * @param message                  提示内容
     * @param listener                 点击事件回调
     * @param comfirmButtonText        确定按钮文本，null为默认
     * @param cancelButtonText         取消按钮文本，null为默认
     * @param isShowTitle              是否显示标题
     * @return
     */
    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  String comfirmButtonText, String cancelButtonText,Boolean isShowTitle) {
        // Shows the title only when isShowTitle is true, keeps the cancel button, and lets a tap
        // outside dismiss.
        return showAlertDialog(activity, title, message, listener, comfirmButtonText, cancelButtonText, isShowTitle, true,true);
    }

    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  String comfirmButtonText, String cancelButtonText) {
        // Title hidden, cancel button shown, outside tap dismisses; null button texts keep the
        // layout's own labels.
        return showAlertDialog(activity, title, message, listener, comfirmButtonText, cancelButtonText, false,true,true);
    }

    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  Boolean isShowTitle, Boolean isShowCancelBtn) {
        // Button texts stay the layout defaults, and the dialog stays cancelable.
        return showAlertDialog(activity, title, message, listener, null, null, isShowTitle, isShowCancelBtn,true);
    }
    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  Boolean isShowTitle, Boolean isShowCancelBtn,Boolean isMayCancel) {
        return showAlertDialog(activity, title, message, listener, null, null, isShowTitle, isShowCancelBtn,isMayCancel);
    }

    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener) {
        // Title shown; the cancel button and its divider are hidden, so only confirm remains. An
        // outside tap dismisses.
        return showAlertDialog(activity, title, message, listener, null, null, true, false,true);
    }

    public Dialog showAlertDialog(Context activity, String title, String message, OnAlertDialogListener listener,
                                  String comfirmButtonText) {
        // Like the four-argument form, but with a custom confirm label.
        return showAlertDialog(activity, title, message, listener, comfirmButtonText, null,true, false,true);
    }


    /**
     * The Boolean flags are unboxed, so passing null for any of them throws NullPointerException.
     * An empty or null title, confirm text or cancel text keeps the layout's text, while message
     * is set as given.
     */
    public Dialog showAlertDialog(final Context context, final String title, String message, final OnAlertDialogListener listener,
                                  String comfirmButtonText, String cancelButtonText, Boolean isShowTitle, Boolean isShowCancelBtn,Boolean isMayCancel) {

        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert_tip, null);

        //自定义dialog宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Integer screenWidth = dm.widthPixels;
        // Leaves a 35 dp margin on each side. If dip2px returns 105 on a 1080 px wide screen, the
        // minimum width is 1080 - 210 = 870 px.
        int cFullFillWidth = screenWidth - (DensityUtil.dip2px(context, 35) * 2);
        dialogView.setMinimumWidth(cFullFillWidth);

        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_content);
        messageView.setText(message);

        // The listener runs first and dismiss second, so the callback still sees the dialog
        // showing.
        dialogView.findViewById(R.id.diloag_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickCancel();
                }
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.dialog_button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickConfirm();
                }
                dialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(comfirmButtonText)) {
            ((Button) dialogView.findViewById(R.id.dialog_button_confirm)).setText(comfirmButtonText);
        }
        if (!TextUtils.isEmpty(cancelButtonText)) {
            ((Button) dialogView.findViewById(R.id.diloag_button_cancel)).setText(cancelButtonText);
        }
        if (!isShowTitle) {
            dialogView.findViewById(R.id.dialog_title_container).setVisibility(View.GONE);
        }
        if (!isShowCancelBtn) {
            dialogView.findViewById(R.id.diloag_button_cancel).setVisibility(View.GONE);
            // The divider is hidden with the cancel button so no separator is left beside the lone
            // confirm button.
            dialogView.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
        }
        // When cancelable, only the outside-touch flag is set, and back press cancels by the
        // dialog's default. When not, setCancelable(false) blocks both back press and outside
        // taps.
        if(!isMayCancel){
            dialog.setCancelable(false);
        }else {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog.setContentView(dialogView);
        if (context != null) {
            // A finishing activity skips show, but the dialog is still returned unshown, so
            // callers must not assume it is visible.
            if (context instanceof Activity) {
                Activity act = (Activity) context;
                // 页面finishing的时候不去处理弹窗
                if (!act.isFinishing()) {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * 显示提示dialog
     *
     * @param context
     * @param title                    提示标题  null为默认标题
     * @param message                  提示内容
     * @param listener                 点击事件回调
     * @param comfirmButtonText        确定按钮文本，null为默认
     * @param cancelButtonText         取消按钮文本，null为默认
     * @param confirmButtonTextColor   操作按钮文字颜色
     * @param cancelButtonTextColor    取消按钮文字颜色
     * @param isShowTitle              是否显示标题
     * @param isShowCancelBtn          是否显示取消按钮
     * @param isMayCancel              是否可以点击外框取消
     * @return
     */
    public Dialog showAlertDialog(final Context context, final String title, String message, final OnAlertDialogListener listener,
                                  String comfirmButtonText, String cancelButtonText, int confirmButtonTextColor, int cancelButtonTextColor, Boolean isShowTitle, Boolean isShowCancelBtn,Boolean isMayCancel) {

        // Same steps as the nine-argument builder plus button text colors. This builder shows the
        // dialog without checking whether an activity is finishing.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert_tip, null);

        //自定义dialog宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Integer screenWidth = dm.widthPixels;
        int cFullFillWidth = screenWidth - (DensityUtil.dip2px(context, 35) * 2);
        dialogView.setMinimumWidth(cFullFillWidth);

        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_content);
        messageView.setText(message);

        Button btnCancel = (Button) dialogView.findViewById(R.id.diloag_button_cancel);
        // setTextColor takes a color value such as 0xFF333333, not a color resource id; passing an
        // id gives an unrelated color.
        btnCancel.setTextColor(cancelButtonTextColor);
        dialogView.findViewById(R.id.diloag_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickCancel();
                }
                dialog.dismiss();
            }
        });
        Button btnConfirm = (Button) dialogView.findViewById(R.id.dialog_button_confirm);
        btnConfirm.setTextColor(confirmButtonTextColor);
        dialogView.findViewById(R.id.dialog_button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickConfirm();
                }
                dialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(comfirmButtonText)) {
            ((Button) dialogView.findViewById(R.id.dialog_button_confirm)).setText(comfirmButtonText);
        }
        if (!TextUtils.isEmpty(cancelButtonText)) {
            ((Button) dialogView.findViewById(R.id.diloag_button_cancel)).setText(cancelButtonText);
        }
        if (!isShowTitle) {
            dialogView.findViewById(R.id.dialog_title_container).setVisibility(View.GONE);
        }
        if (!isShowCancelBtn) {
            dialogView.findViewById(R.id.diloag_button_cancel).setVisibility(View.GONE);
            dialogView.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
        }
        if(!isMayCancel){
            dialog.setCancelable(false);
        }else {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog.setContentView(dialogView);
        dialog.show();

        return dialog;
    }


    /**
     * Each method is called once per tap, before the dialog is dismissed. Neither runs when the
     * dialog is cancelled by back press or an outside touch.
     */
    public interface OnAlertDialogListener {
        void onClickConfirm();

        void onClickCancel();
    }

    public interface OnMenuListDialogListener {
        void onItemClick(Integer index);
    }

    public interface OnSelectedPaymentWayListener {
        void onSelectedAlipay();

        void onSelectedWechat();

        void onSelectedBalance();
    }

    public interface payNetworkErrorDialogListener {
        void onClickRetry();
    }
}
