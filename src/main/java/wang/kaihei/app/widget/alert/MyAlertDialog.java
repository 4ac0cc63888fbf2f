package wang.kaihei.app.widget.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.DialogUtils;

/**
 * AlertDialog whose layout, buttons and list are driven by MyAlertController instead of the
 * framework's own controller. Every overridden setter routes to mAlert, and the constructors are
 * protected, so instances come from MyBuilder.
 */
public class MyAlertDialog extends AlertDialog implements DialogInterface {

    private MyAlertController mAlert;

    protected MyAlertDialog(Context context) {
        // Without an explicit theme the dialog uses My_Theme_Dialog_Alert.
        this(context, R.style.My_Theme_Dialog_Alert);
    }

    protected MyAlertDialog(Context context, int theme) {
        super(context, theme);
        // The controller is created here, right after super, because every setter below delegates
        // to it and would otherwise hit null.
        mAlert = new MyAlertController(context, this, getWindow());
    }

    protected MyAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // This constructor always uses My_Theme_Dialog_Alert; a caller cannot pick another theme
        // through it.
        super(context, R.style.My_Theme_Dialog_Alert);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        mAlert = new MyAlertController(context, this, getWindow());
    }

    @Override
    public Button getButton(int whichButton) {
        // Buttons come from the controller's layout, since the framework's own alert layout is
        // never installed (see onCreate).
        return mAlert.getButton(whichButton);
    }

    @Override
    public ListView getListView() {
        return mAlert.getListView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the static DialogUtils.dialogIsShowed flag after the window goes away. Cancel
        // also ends in dismiss, so the flag resets on cancel too.
        DialogUtils.dialogIsShowed = false;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The super call keeps the window title in step. false keeps the title uncentred; only
        // setCenterTitle passes true.
        super.setTitle(title);
        mAlert.setTitle(title, false);
    }

    public void setCenterTitle(CharSequence title) {
        super.setTitle(title);
        mAlert.setTitle(title, true);
    }

    @Override
    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    @Override
    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    /**
     * Set the view  to display in the
     * dialog.
     */
    @Override
    public void setView(View view) {
        mAlert.setView(view);
    }

    /**
     * Set the view  to display in the
     * dialog along with the spacing around that view
     */
    @Override
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
                        int viewSpacingRight, int viewSpacingBottom) {
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    /**
     * Set a message to be sent when a button is pressed.
     *
     * @param whichButton Which button to set the message for, can be one of
     *                    {@link DialogInterface#BUTTON_POSITIVE},
     *                    {@link DialogInterface#BUTTON_NEGATIVE}, or
     *                    {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text        The text to display in the button.
     * @param msg         The {@link Message} to be sent when clicked.
     */
    @Override
    public void setButton(int whichButton, CharSequence text, Message msg) {
        // Message and listener are exclusive per call: this overload passes a null listener, and
        // the listener overload passes a null Message.
        mAlert.setButton(whichButton, text, null, msg);
    }

    /**
     * Set a listener to be invoked when the given button of the dialog is pressed.
     *
     * @param whichButton Which button to set the listener on, can be one of
     *                    {@link DialogInterface#BUTTON_POSITIVE},
     *                    {@link DialogInterface#BUTTON_NEGATIVE}, or
     *                    {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text        The text to display in the button.
     * @param listener    The {@link DialogInterface.OnClickListener}
     *                    to use.
     */
    @Override
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null);
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param text The text to display in positive button.
     * @param msg  The {@link Message} to be sent when clicked.
     * @deprecated Use {@link #setButton(int, CharSequence, Message)} with {@link DialogInterface#BUTTON_POSITIVE}.
     */
    @Deprecated
    @Override
    public void setButton(CharSequence text, Message msg) {
        setButton(BUTTON_POSITIVE, text, msg);
    }

    /**
     * This method will be invoked when the second button in the dialog is clicked.
     *
     * @param text The text to display in negative button.
     * @param msg  The {@link Message} to be sent when clicked.
     * @deprecated Use {@link #setButton(int, CharSequence, Message)} with {@link DialogInterface#BUTTON_NEGATIVE}.
     */
    @Deprecated
    @Override
    public void setButton2(CharSequence text, Message msg) {
        setButton(BUTTON_NEGATIVE, text, msg);
    }

    /**
     * This method will be invoked when the third button in the dialog is clicked.
     *
     * @param text The text to display in neutral button.
     * @param msg  The {@link Message} to be sent when clicked.
     * @deprecated Use {@link #setButton(int, CharSequence, Message)} with {@link DialogInterface#BUTTON_NEUTRAL}.
     */
    @Deprecated
    @Override
    public void setButton3(CharSequence text, Message msg) {
        setButton(BUTTON_NEUTRAL, text, msg);
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     *
     * @param text     The text to display in positive button.
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)}
     * with {@link DialogInterface#BUTTON_POSITIVE}
     */
    @Deprecated
    @Override
    public void setButton(CharSequence text, final OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     *
     * @param text     The text to display in negative button.
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)}
     * with {@link DialogInterface#BUTTON_NEGATIVE}
     */
    @Deprecated
    @Override
    public void setButton2(CharSequence text, final OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    /**
     * Set a listener to be invoked when the neutral button of the dialog is pressed.
     *
     * @param text     The text to display in neutral button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)}
     * with {@link DialogInterface#BUTTON_NEUTRAL}
     */
    @Deprecated
    @Override
    public void setButton3(CharSequence text, final OnClickListener listener) {
        setButton(BUTTON_NEUTRAL, text, listener);
    }

    /**
     * @param resId the resource identifier of the drawable to use as the icon
     */
    @Override
    public void setIcon(int resId) {
        mAlert.setIcon(resId);
    }

    @Override
    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    public void setGravity(int gravity) {
        mAlert.setGravity(gravity);
    }

    public void setIsDismiss(boolean isDismiss) {
        mAlert.setIsDismiss(isDismiss);
    }

    @Override
    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        mAlert.setInverseBackgroundForced(forceInverseBackground);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called, so the framework's own alert content is never set up. The
        // window content comes only from installContent, which reads whatever was applied to
        // mAlert before the first show.
        mAlert.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees key events first. Returning true consumes the event, so the dialog's
        // default handling for that key never runs.
        if (mAlert.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mAlert.onKeyUp(keyCode, event)) return true;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builder that keeps every setting in its own AlertParams P. The parameters of
     * AlertDialog.Builder are never filled, so only setters overridden or added here affect
     * create(). An inherited setter that is not overridden changes nothing in the built dialog.
     */
    public static class MyBuilder extends AlertDialog.Builder {
        private final MyAlertController.AlertParams P;

        /**
         * Constructor using a context for this builder and the {@link AlertDialog} it creates.
         */
        public MyBuilder(Context context) {
            super(context);
            // P holds the builder's context. All resource lookups below and the dialog created in
            // create() use it.
            P = new MyAlertController.AlertParams(context);
        }

        /**
         * Set the title using the given resource id.
         */
        @Override
        public MyBuilder setTitle(int titleId) {
            // Resource ids are resolved right away, so the text follows the context's
            // configuration at call time. An unknown id throws Resources.NotFoundException here
            // rather than at show time.
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        /**
         * Set the title displayed in the {@link android.app.Dialog}.
         */
        @Override
        public MyBuilder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public MyBuilder setCenterTitle(CharSequence title) {
            // isCenterTitle is only ever set to true. A later setTitle call changes the text but
            // leaves the title centred.
            P.isCenterTitle = true;
            P.mTitle = title;
            return this;
        }

        /**
         * Set the title using the custom view {@code customTitleView}.
         *
         * @param customTitleView the custom view to use as the title.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setCustomTitle(View customTitleView) {
            P.mCustomTitleView = customTitleView;
            return this;
        }

        /**
         * Set the message to display using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        /**
         * Set the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        /**
         * Set the resource id of the {@link Drawable} to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }

        /**
         * Set the {@link Drawable} to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setIcon(Drawable icon) {
            P.mIcon = icon;
            return this;
        }

        public MyBuilder setGravity(int gravity) {
            P.mGravity = gravity;
            return this;
        }


        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setPositiveButton(int textId, OnClickListener listener) {
            // Each button setter replaces the earlier text and listener for that button; the last
            // call wins.
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param text     The text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setPositiveButton(CharSequence text, OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setNegativeButton(int textId, OnClickListener listener) {
            P.mNegativeButtonText = P.mContext.getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param text     The text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setNegativeButton(CharSequence text, OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setNeutralButton(int textId, OnClickListener listener) {
            P.mNeutralButtonText = P.mContext.getText(textId);
            P.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         *
         * @param text     The text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setNeutralButton(CharSequence text, OnClickListener listener) {
            P.mNeutralButtonText = text;
            P.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        /**
         * Sets whether the dialog is canceled when touched outside the window's
         * bounds. If setting to true, the dialog is set to be cancelable if not
         * already set.
         *
         * @param canceledOnTouchOutside Whether the dialog should be canceled when touched outside
         *                               the window.
         */
        public MyBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Stored only; create() applies it after setCancelable, where it can turn cancelable
            // back on.
            P.mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         * @see #setCancelable(boolean)
         */
        @Override
        public MyBuilder setOnCancelListener(OnCancelListener onCancelListener) {
            P.mOnCancelListener = onCancelListener;
            return this;
        }

        /**
         * Sets the callback that will be called when a key is dispatched to the dialog.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setOnKeyListener(OnKeyListener onKeyListener) {
            P.mOnKeyListener = onKeyListener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         * This should be an array type i.e. R.array.foo
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setItems(int itemsId, final OnClickListener listener) {
            // Items, adapter and cursor are separate fields in P. Setting one does not clear the
            // others, so a builder can carry several sources at once and the controller decides
            // which one shows.
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
            P.mOnClickListener = listener;
            return this;
        }

        public MyBuilder setItems(int itemsId, int checkedItem, final OnClickListener listener) {
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
            // Unlike setSingleChoiceItems, these overloads set mCheckedItem without setting
            // mIsSingleChoice.
            P.mCheckedItem = checkedItem;
            P.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setItems(CharSequence[] items, final OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            return this;
        }

        public MyBuilder setItems(CharSequence[] items, int checkedItem, final OnClickListener listener) {
            P.mItems = items;
            P.mCheckedItem = checkedItem;
            P.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link ListAdapter}, to be
         * displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         * @param adapter The {@link ListAdapter} to supply the list of items
         * @param listener    The listener that will be called when an item is clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setAdapter(final ListAdapter adapter, final OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link Cursor}, to be
         * displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         * @param cursor      The {@link Cursor} to supply the list of items
         * @param listener    The listener that will be called when an item is clicked.
         * @param labelColumn The column name on the cursor containing the string to display
         *                    in the label.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setCursor(final Cursor cursor, final OnClickListener listener,
                                   String labelColumn) {
            P.mCursor = cursor;
            P.mLabelColumn = labelColumn;
            P.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         * This should be an array type i.e. R.array.foo
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                             final OnMultiChoiceClickListener listener) {
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
            P.mOnCheckboxClickListener = listener;
            // The array is stored by reference, not copied, so the caller and the dialog share the
            // same checked state.
            P.mCheckedItems = checkedItems;
            // The choice-mode flags are only ever set to true. Calling a multi-choice and a
            // single-choice setter on one builder leaves both flags on.
            P.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                             final OnMultiChoiceClickListener listener) {
            P.mItems = items;
            P.mOnCheckboxClickListener = listener;
            P.mCheckedItems = checkedItems;
            P.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you will be notified of
         * the selected item via the supplied listener.
         *
         * @param cursor         the cursor used to provide the items.
         * @param isCheckedColumn specifies the column name on the cursor to use to determine
         *                       whether a checkbox is checked or not.
         * @param labelColumn    The column name on the cursor containing the string to display in
         *                       the label.
         * @param listener       notified when an item on the list is clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn,
                                             String labelColumn, final OnMultiChoiceClickListener listener) {
            P.mCursor = cursor;
            P.mOnCheckboxClickListener = listener;
            P.mIsCheckedColumn = isCheckedColumn;
            P.mLabelColumn = labelColumn;
            P.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         * This should be an array type, e.g. R.array.foo.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setSingleChoiceItems(int itemsId, int checkedItem,
                                              final OnClickListener listener) {
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                                              final OnClickListener listener) {
            P.mCursor = cursor;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mLabelColumn = labelColumn;
            P.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                              final OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @param adapter     The {@link ListAdapter} to supply the list of items
         * @param checkedItem specifies which item is checked.
         * @param listener      notified when an item on the list is clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                              final OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        /**
         * Sets a listener to be invoked when an item in the list is selected.
         * @param listener the listener to be invoked
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            P.mOnItemSelectedListener = listener;
            return this;
        }

        /**
         * Set a custom view to be the contents of the dialog.
         *
         * @param view The view to use as the contents of the dialog.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setView(View view) {
            P.mView = view;
            // Turns the spacing flag off, so spacing given earlier to setView_2 is ignored even
            // though its values stay in P.
            P.mViewSpacingSpecified = false;
            return this;
        }

        /**
         * Set a custom view to be the contents of the dialog, along with extra spacing
         * around that view.
         *
         * @param view             The view to use as the contents of the dialog.
         * @param viewSpacingLeft  Extra space to add to the left of the content area.
         * @param viewSpacingTop   Extra space to add to the top of the content area.
         * @param viewSpacingRight Extra space to add to the right of the content area.
         * @param viewSpacingBottom Extra space to add to the bottom of the content area.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public MyBuilder setView_2(View view, int viewSpacingLeft, int viewSpacingTop,
                                   int viewSpacingRight, int viewSpacingBottom) {
            // Not an override of AlertDialog.Builder. It is the only builder method that turns
            // view spacing on.
            P.mView = view;
            P.mViewSpacingSpecified = true;
            P.mViewSpacingLeft = viewSpacingLeft;
            P.mViewSpacingTop = viewSpacingTop;
            P.mViewSpacingRight = viewSpacingRight;
            P.mViewSpacingBottom = viewSpacingBottom;
            return this;
        }

        /**
         * Sets the Dialog to use the inverse background, regardless of what the
         * contents is.
         *
         * @param useInverseBackground Whether to use the inverse background
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public MyBuilder setInverseBackgroundForced(boolean useInverseBackground) {
            P.mForceInverseBackground = useInverseBackground;
            return this;
        }

        public MyBuilder setRecycleOnMeasureEnabled_2(boolean enabled) {
            P.mRecycleOnMeasure = enabled;
            return this;
        }

        /**
         * Creates a {@link AlertDialog} with the arguments supplied to this builder. It does not
         * show the dialog. This allows the user to do any extra processing
         * before displaying the dialog. Use {@link #show()} if you don't have any other processing
         * to do and want this to be created and displayed.
         */
        @Override
        public MyAlertDialog create() {
            // The dialog always uses the default theme from the one-argument constructor. Applying
            // P before the dialog is shown matters, because onCreate builds the content from the
            // controller's state at that point.
            final MyAlertDialog dialog = new MyAlertDialog(P.mContext);
            P.apply(dialog.mAlert);
            // Order matters here. setCanceledOnTouchOutside(true) also makes a dialog cancelable,
            // so cancelable false combined with touch-outside true still ends up cancelable.
            dialog.setCancelable(P.mCancelable);
            dialog.setCanceledOnTouchOutside(P.mCanceledOnTouchOutside);
            // Applied even when null, which leaves no cancel listener. The key listener, by
            // contrast, is set only when present.
            dialog.setOnCancelListener(P.mOnCancelListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            return dialog;
        }
        
        /**
         * Creates a {@link AlertDialog} with the arguments supplied to this builder and
         * shows the dialog.
         */
        @Override
        public AlertDialog show() {
            // The returned object is the MyAlertDialog from create(). Callers needing setup before
            // display should call create() and show it themselves.
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
