/*
 * Builds and shows the app's shared dialogs through one lazily created instance. showAlertDialog
 * assembles a three-button alert from a layout, and showMenuDialog builds a vertical list of
 * tappable rows at runtime. The remaining show methods each construct a picker dialog, preselect a
 * value and show it. In the alert and the menu, every tap first notifies the listener, if one is
 * set, and then dismisses. The picker dialogs handle their own clicks and report through
 * DialogCallback with the caller's requestCode; the manager keeps no state besides its instance.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.kaihei.CreateFriendTeamActivity;

public class ExtAlertDialogManager {
    /**
     * Holds the single manager; getInstance sets it once and it is never reset.
     */
    private static ExtAlertDialogManager instance = null;

    /**
     * Tests for null once before taking the class lock and again inside it, so calls after the
     * first creation return without locking.
     */
    public static ExtAlertDialogManager getInstance() {
        if (instance == null) {
            synchronized (ExtAlertDialogManager.class) {
                if (instance == null) {
                    instance = new ExtAlertDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shows an alert with confirm, cancel and about buttons and returns it already visible. A null
     * or empty title or button text keeps whatever the layout defines, while the three colour
     * arguments are always applied. isShowTitle and isMayCancel are unboxed, so passing null for
     * either throws a NullPointerException.
     */
    public Dialog showAlertDialog(final Context context, String title,
                                  String content, final AlertDialogListener listener,
                                  String comfirmButtonText, String cancelButtonText,
                                  String aboutButtonText, int btnTxtColorConfirm,
                                  int btnTxtColorCancel, int btnTxtColorAbout,
                                  Boolean isShowTitle,
                                  Boolean isMayCancel) {
        final Dialog dialog = new Dialog(context,
                R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.ext_dialog_alert_tip,
                null);
        //设置对话框整体的宽度为全屏
        Integer screenWidth = KaiheiApplication.getInstance().getScreenWidth();
        // Minimum width is the screen width less two CommonUtil.dip2px(context, 30) margins. For
        // example, with a 1080-pixel screen and dip2px returning 90, the dialog is at least 1080 -
        // 180 = 900 pixels wide.
        int cFullFillWidth = screenWidth.intValue() - CommonUtil.dip2px(context, 30) * 2;
        dialogView.setMinimumWidth(cFullFillWidth);

        TextView titleTextView = (TextView) dialogView
                .findViewById(R.id.dialog_title);

        // An empty or null title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        TextView contentTextView = (TextView) dialogView
                .findViewById(R.id.dialog_content);
        contentTextView.setText(content);

        Button buttnCancel = (Button) dialogView
                .findViewById(R.id.diloag_button_cancel);
        // setTextColor takes a resolved colour value, not a colour resource id, so callers must
        // pass something like a getColor result.
        buttnCancel.setTextColor(btnTxtColorCancel);

        Button buttnAbout = (Button) dialogView
                .findViewById(R.id.diloag_button_about);
        buttnAbout.setTextColor(btnTxtColorAbout);

        dialogView.findViewById(R.id.diloag_button_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional; when it is null, the button only dismisses the
                        // dialog.
                        if (listener != null) {
                            listener.onClickCancel();
                        }
                        // Dismiss comes after the listener, so the callback runs while the dialog
                        // is still showing.
                        dialog.dismiss();
                    }
                });

        Button buttnConfirm = (Button) dialogView
                .findViewById(R.id.dialog_button_confirm);
        buttnConfirm.setTextColor(btnTxtColorConfirm);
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

        dialogView.findViewById(R.id.diloag_button_about).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickAbout();
                        }
                        dialog.dismiss();
                    }
                });

        // These labels are applied after the listeners are attached and change only the visible
        // text; a null or empty argument keeps the layout's label.
        if (!TextUtils.isEmpty(comfirmButtonText)) {
            Button buttnConfirm1 = (Button) dialogView
                    .findViewById(R.id.dialog_button_confirm);
            buttnConfirm1.setText(comfirmButtonText);
        }

        if (!TextUtils.isEmpty(cancelButtonText)) {
            Button buttnCancel1 = (Button) dialogView
                    .findViewById(R.id.diloag_button_cancel);
            buttnCancel1.setText(cancelButtonText);
        }

        if (!TextUtils.isEmpty(aboutButtonText)) {
            Button buttnAbout1 = (Button) dialogView
                    .findViewById(R.id.diloag_button_about);
            buttnAbout1.setText(aboutButtonText);
        }

        // Hiding the whole title container, not just the text, also removes the space the title
        // takes.
        if (!isShowTitle) {
            View titleContainer = dialogView.findViewById(R.id.dialog_title_container);
            titleContainer.setVisibility(View.GONE);
        }

        // When the dialog is not cancellable, Back and outside taps leave it open and only a
        // button closes it; otherwise outside taps also close it.
        if (!isMayCancel) {
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
        }

        // Content is set just before show, and the dialog is returned so the caller can dismiss it
        // itself.
        dialog.setContentView(dialogView);
        dialog.show();
        return dialog;
    }

    /**
     * 显示菜单对话框
     *
     * @param activity
     * @param menuListDialogListener
     */
    public void showMenuDialog(final Activity activity, final String[] menuDatas, final MenuListDialogListener menuListDialogListener) {
        // Each string in menuDatas becomes one row, in array order, and a tap reports that row's
        // index and dismisses the dialog. A null array throws at menuDatas.length; an empty one
        // shows only the framed background.
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);

        // The container is built in code rather than inflated, so every row is added by the loop
        // below.
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.dialog_frame);

        //设置对话框整体的宽度为全屏
        Integer screenWidth = KaiheiApplication.getInstance().getScreenWidth();
        // Uses the same minimum-width rule as showAlertDialog: the screen width less two
        // dip2px(activity, 30) margins.
        int cFullFillWidth = screenWidth.intValue() - CommonUtil.dip2px(activity, 30) * 2;
        linearLayout.setMinimumWidth(cFullFillWidth);

        for (int i = 0; i < menuDatas.length; i++) {
            // The index is copied into a final local so each row's listener reports its own
            // position; for example, a tap on the third row reports 2.
            final int index = i;
            final String menuData = menuDatas[i];

            // Inflating with the container as parent but attachToRoot false resolves the row's
            // layout parameters for a LinearLayout, while addView below does the actual adding.
            View convertView = activity.getLayoutInflater().inflate(R.layout.dialog_alert_menu_item, linearLayout, false);
            TextView menuTextView = (TextView) convertView.findViewById(R.id.dialog_content);
            menuTextView.setText(menuData);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListDialogListener != null) {
                        menuListDialogListener.onItemClick(index);
                    }
                    dialog.dismiss();
                }
            });

            linearLayout.addView(convertView);
        }

        // Only the outside-tap setting is changed here; the dialog's other cancel behaviour keeps
        // its defaults.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        dialog.show();
    }

    /**
     * public TeamTypeDialog 开黑类型对话框
     *
     * @param ctx
     */
    @Deprecated
    public void showTeamTypeDialog(Context ctx, String selectedType) {
        // The context is linked to the dialog as its owning activity only when it is a
        // CreateFriendTeamActivity; any other context gets a dialog without that link.
        TeamTypeDialog teamTypeDialog = new TeamTypeDialog(ctx);
        teamTypeDialog.setSelectedType(selectedType);

        if (ctx instanceof CreateFriendTeamActivity) {
            teamTypeDialog.setTeamCreateActivity((CreateFriendTeamActivity) ctx);
        }
        teamTypeDialog.show();
    }

    /**
     * public TeamTimeDialog 开黑时间对话框
     *
     * @param ctx
     */
    @Deprecated
    public void showTeamTimeDialog(Context ctx, Date mSelectedDate) {

        TeamTimeDialog selectTeamTimeDialog = new TeamTimeDialog(ctx);
        selectTeamTimeDialog.setSelectedTime(mSelectedDate);
        // Same rule as showTeamTypeDialog: the activity link is set only for a
        // CreateFriendTeamActivity context.
        if (ctx instanceof CreateFriendTeamActivity) {
            selectTeamTimeDialog.setTeamCreateActivity((CreateFriendTeamActivity) ctx);
        }
        selectTeamTimeDialog.show();
    }

    /**
     * unitType becomes RoundDialog's roundType, which chooses between hour labels and round-count
     * labels. selectedPosition is applied as the wheel's starting index before show.
     */
    public RoundDialog showRoundDialog(Context ctx, int requestCode, DialogCallback callback,
                                       Integer selectedPosition, int unitType) {
        RoundDialog roundDialog = new RoundDialog(ctx, requestCode, callback, unitType);
        roundDialog.setSelectedData(selectedPosition);
        roundDialog.show();
        return roundDialog;
    }

    /**
     * Builds a TimeDialog bound to requestCode, preselects mSelectedDate and shows it; the result
     * arrives later through callback.
     */
    public TimeDialog showTimeDialog(Context ctx, int requestCode, DialogCallback callback, Date mSelectedDate) {
        TimeDialog timeDialog = new TimeDialog(ctx, requestCode, callback);
        timeDialog.setSelectedTime(mSelectedDate);
        timeDialog.show();
        return timeDialog;
    }

    /**
     * Preselects the given time string before showing; the choice is reported through callback
     * along with requestCode.
     */
    public SettingTimeDialog showSettingTimeDialog(Context ctx, int requestCode, DialogCallback callback, String selectedTime) {
        SettingTimeDialog dialog = new SettingTimeDialog(ctx, requestCode, callback);
        dialog.setSelectedTime(selectedTime);
        dialog.show();
        return dialog;
    }

    /**
     * Same pattern for the birthday picker: construct it with requestCode and callback, preselect
     * the date string, then show and return it.
     */
    public SettingBirthdayDialog showSettingBirthdayDialog(Context ctx, int requestCode, DialogCallback callback, String selectedDate) {
        SettingBirthdayDialog dialog = new SettingBirthdayDialog(ctx, requestCode, callback);
        dialog.setSelectedDate(selectedDate);
        dialog.show();
        return dialog;
    }

    /**
     * Calls PriceDialog's String overload of setSelectedData, so a null or empty selected falls
     * back to the first price.
     */
    public PriceDialog showPriceDialog(Context ctx, int requestCode, DialogCallback callback, String selected) {
        PriceDialog dialog = new PriceDialog(ctx, requestCode, callback);
        dialog.setSelectedData(selected);
        dialog.show();
        return dialog;
    }

    /**
     * Each method is called by exactly one button of showAlertDialog, just before the dialog
     * dismisses.
     */
    public interface AlertDialogListener {
        /**
         * 点击确认事件
         */
        void onClickConfirm();

        /**
         * 点击取消事件
         */
        void onClickCancel();

        /**
         * 点击产看详情事件
         */
        void onClickAbout();
    }

    /**
     * 菜单项对话框时间监听
     */
    public interface MenuListDialogListener {
        /**
         * positon is the zero-based index of the tapped string in menuDatas.
         */
        void onItemClick(Integer positon);
    }
}
