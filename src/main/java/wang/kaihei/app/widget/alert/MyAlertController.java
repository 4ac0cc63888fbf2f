/*
 * Holds everything a MyAlertDialog shows and turns it into one vertical LinearLayout that becomes
 * the window content. AlertParams collects the builder's settings, and its apply() copies them
 * onto a controller through the setters. When items, a cursor or an adapter are given, apply()
 * also builds the ListView. installContent() then reads the controller state in a fixed order:
 * title, message, list, custom view, buttons. Buttons exist only after installContent(), so
 * getButton() returns null before then and for any button without text.
 */
package wang.kaihei.app.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Builds MyAlertDialog's content in code: title (with icon), message, custom view, item list and
 * up to three buttons. A button click calls its listener or sends its Message, then dismisses
 * unless setIsDismiss(false).
 */
public class MyAlertController {

    private final Context mContext;
    /**
     * Passed to every click listener and dismissed after clicks.
     */
    private final DialogInterface mDialog;
    private final Window mWindow;

    private CharSequence mTitle;
    private boolean mCenterTitle;
    private View mCustomTitleView;
    private CharSequence mMessage;
    private View mView;
    /**
     * Left, top, right and bottom padding for mView, or null to keep the view's own padding.
     */
    private int[] mViewSpacing;
    private Drawable mIcon;
    /**
     * Used only when mIcon is null.
     */
    private int mIconId;
    private int mGravity = Gravity.CENTER;
    private boolean mIsDismiss = true;
    private ListView mListView;
    private ListAdapter mAdapter;
    /**
     * Position to check and scroll to when the list is installed; -1 means none.
     */
    private int mCheckedItem = -1;
    /**
     * These four arrays are indexed by slot(): 0 positive, 1 negative, 2 neutral.
     */
    private final CharSequence[] mButtonText = new CharSequence[3];
    private final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
    private final Message[] mButtonMessage = new Message[3];
    private final Button[] mButtons = new Button[3];

    public MyAlertController(Context context, DialogInterface di, Window window) {
        mContext = context;
        mDialog = di;
        mWindow = window;
    }

    public void setTitle(CharSequence title, boolean center) {
        mTitle = title;
        mCenterTitle = center;
    }

    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setView(View view) {
        mView = view;
        mViewSpacing = null;
    }

    public void setView(View view, int left, int top, int right, int bottom) {
        mView = view;
        mViewSpacing = new int[]{left, top, right, bottom};
    }

    /** whichButton is one of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL. */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // Only stores the values; installContent() later builds the button from them.
        int i = slot(whichButton);
        mButtonText[i] = text;
        mButtonListener[i] = listener;
        mButtonMessage[i] = msg;
    }

    public void setIcon(int resId) {
        mIconId = resId;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    /** Gravity of the message text. */
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setIsDismiss(boolean isDismiss) {
        mIsDismiss = isDismiss;
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
    }

    public Button getButton(int whichButton) {
        return mButtons[slot(whichButton)];
    }

    public ListView getListView() {
        return mListView;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    private static int slot(int whichButton) {
        // Any value other than positive or negative maps to slot 2, so an unrecognised constant
        // shares the neutral button's slot.
        return whichButton == DialogInterface.BUTTON_POSITIVE ? 0 : whichButton == DialogInterface.BUTTON_NEGATIVE ? 1 : 2;
    }

    private int dp(int v) {
        // Converts dp to pixels and truncates; 16 dp at density 1.5 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }

    public void installContent() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // A custom title replaces the text title and its icon.
        if (mCustomTitleView != null) {
            root.addView(mCustomTitleView);
        } else if (mTitle != null && mTitle.length() > 0) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextSize(18);
            title.setPadding(dp(16), dp(16), dp(16), dp(8));
            title.setGravity(mCenterTitle ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            // A drawable set through setIcon(Drawable) wins over a resource id.
            Drawable icon = mIcon != null ? mIcon : mIconId != 0 ? mContext.getResources().getDrawable(mIconId) : null;
            title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            root.addView(title);
        }
        if (mMessage != null) {
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setGravity(mGravity);
            message.setPadding(dp(16), dp(8), dp(16), dp(16));
            root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mListView != null) {
            // The adapter is set again only when it differs, so a list that already has it is not
            // reloaded.
            if (mListView.getAdapter() != mAdapter) {
                mListView.setAdapter(mAdapter);
            }
            if (mCheckedItem > -1) {
                mListView.setItemChecked(mCheckedItem, true);
                mListView.setSelection(mCheckedItem);
            }
            // Zero height with weight 1 gives the list whatever height is left after the other
            // children.
            root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (mView != null) {
            if (mViewSpacing != null) {
                // Explicit spacing overwrites any padding the view already had.
                mView.setPadding(mViewSpacing[0], mViewSpacing[1], mViewSpacing[2], mViewSpacing[3]);
            }
            root.addView(mView);
        }
        LinearLayout bar = new LinearLayout(mContext);
        // Negative, neutral, positive from left to right.
        for (final int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
            final int i = slot(which);
            if (mButtonText[i] == null) {
                continue;
            }
            Button button = new Button(mContext);
            button.setText(mButtonText[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener takes precedence; the Message is used only when no listener is
                    // set.
                    if (mButtonListener[i] != null) {
                        mButtonListener[i].onClick(mDialog, which);
                    } else if (mButtonMessage[i] != null) {
                        // A copy is sent, so the stored Message stays usable for later clicks.
                        Message.obtain(mButtonMessage[i]).sendToTarget();
                    }
                    // Read at click time, so setIsDismiss called after installContent still takes
                    // effect.
                    if (mIsDismiss) {
                        mDialog.dismiss();
                    }
                }
            });
            mButtons[i] = button;
            // Equal weights give each present button the same width.
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The bar is added only when at least one button has text.
        if (bar.getChildCount() > 0) {
            root.addView(bar);
        }
        mWindow.setContentView(root);
    }

    /** What MyBuilder collects; apply() hands it to a controller. */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public boolean isCenterTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public int mIconId;
        public Drawable mIcon;
        public int mGravity = Gravity.CENTER;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
        public boolean mCanceledOnTouchOutside;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public DialogInterface.OnClickListener mOnClickListener;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
        public View mView;
        public boolean mViewSpacingSpecified;
        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean mForceInverseBackground;
        public boolean mRecycleOnMeasure = true;

        public AlertParams(Context context) {
            mContext = context;
        }

        public void apply(final MyAlertController dialog) {
            // A custom title view suppresses the text title.
            if (mCustomTitleView != null) {
                dialog.setCustomTitle(mCustomTitleView);
            } else if (mTitle != null) {
                dialog.setTitle(mTitle, isCenterTitle);
            }
            if (mIcon != null) {
                dialog.setIcon(mIcon);
            }
            // Both icons may be passed; installContent() prefers the drawable.
            if (mIconId != 0) {
                dialog.setIcon(mIconId);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            // Always copied, so the default CENTER applies when the builder sets no gravity.
            dialog.setGravity(mGravity);
            if (mPositiveButtonText != null) {
                // Builder buttons carry no Message, so their clicks go only to the listener.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
            }
            dialog.setInverseBackgroundForced(mForceInverseBackground);
            if (mItems != null || mCursor != null || mAdapter != null) {
                createListView(dialog);
            }
            if (mView != null) {
                if (mViewSpacingSpecified) {
                    dialog.setView(mView, mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
                } else {
                    dialog.setView(mView);
                }
            }
        }

        private void createListView(final MyAlertController dialog) {
            final ListView listView = new ListView(mContext);
            // The row layout follows the mode: multiple-choice first, then single-choice,
            // otherwise plain text.
            int row = mIsMultiChoice ? android.R.layout.simple_list_item_multiple_choice
                    : mIsSingleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
            // Adapter precedence is the given adapter, then the cursor, then the items. The items
            // branch runs only when mItems is non-null, because apply() calls this method only
            // when one of the three is set.
            ListAdapter adapter = mAdapter;
            if (adapter == null && mCursor != null) {
                adapter = new SimpleCursorAdapter(mContext, row, mCursor, new String[]{mLabelColumn},
                        new int[]{android.R.id.text1}, 0) {
                    @Override
                    public void bindView(View view, Context context, Cursor cursor) {
                        super.bindView(view, context, cursor);
                        // In multi-choice mode with a checked column, each bound row takes its
                        // checked state from that column: 1 checks it, any other value unchecks
                        // it.
                        if (mIsMultiChoice && mIsCheckedColumn != null) {
                            listView.setItemChecked(cursor.getPosition(),
                                    cursor.getInt(cursor.getColumnIndexOrThrow(mIsCheckedColumn)) == 1);
                        }
                    }
                };
            } else if (adapter == null) {
                adapter = new ArrayAdapter<CharSequence>(mContext, row, android.R.id.text1, mItems);
            }
            listView.setAdapter(adapter);
            if (mIsMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // Initial checks come from mCheckedItems index by index; a null array leaves every
                // row unchecked.
                for (int i = 0; mCheckedItems != null && i < mCheckedItems.length; i++) {
                    listView.setItemChecked(i, mCheckedItems[i]);
                }
            } else if (mIsSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (mIsMultiChoice) {
                        if (mCheckedItems != null) {
                            // Writes the new state back into the caller's mCheckedItems array, so
                            // that array follows the user's choices.
                            mCheckedItems[position] = listView.isItemChecked(position);
                        }
                        if (mOnCheckboxClickListener != null) {
                            mOnCheckboxClickListener.onClick(dialog.mDialog, position, listView.isItemChecked(position));
                        }
                        // Multi-choice clicks never dismiss the dialog here.
                        return;
                    }
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(dialog.mDialog, position);
                    }
                    // A plain list closes on a pick; a single-choice list stays open for its buttons.
                    if (!mIsSingleChoice) {
                        dialog.mDialog.dismiss();
                    }
                }
            });
            if (mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }
            // installContent() reads these three fields to add the list and apply the checked
            // item.
            dialog.mAdapter = adapter;
            // Copied in every mode; installContent() checks and scrolls to it whenever it is above
            // -1.
            dialog.mCheckedItem = mCheckedItem;
            dialog.mListView = listView;
        }
    }
}
