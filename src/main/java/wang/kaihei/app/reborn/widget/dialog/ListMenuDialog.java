/*
 * Shows a titleless dialog holding a single white, centred menu entry; taps on it are reported as
 * MENU_CLICK_TYPE_DELETE to an optional listener. The whole view is built in code in the
 * constructor, so the dialog is ready to show once constructed. A tap does not dismiss the dialog;
 * closing it is left to the listener or to a tap outside.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import wang.kaihei.app.R;

public class ListMenuDialog extends Dialog {

    /**
     * Value passed to onMenuItemClick when the single entry is tapped.
     */
    public static final int MENU_CLICK_TYPE_DELETE = 1;//菜单项 删除

    private LinearLayout mLinearLayout;
    private Context mContext;
    private OnMenuListClickListener mListener;

    public ListMenuDialog(Context context) {
        super(context, R.style.comment_dialog);
        // Must come before the setContentView call in initView, because Android requires window
        // features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        this.mContext = context;

        initView();
    }

    /**
     * The listener is read at tap time, so it can be set or replaced after construction, even
     * while the dialog is showing.
     */
    public void setMenuListClickListener(OnMenuListClickListener listener) {
        this.mListener = listener;
    }

    private void initView() {
        mLinearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.setLayoutParams(lp);
        // Minimum size is 300 by 50 dip converted to pixels for the current density; at density
        // 2.0 that is 600 by 100 pixels.
        mLinearLayout.setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources()
                .getDisplayMetrics()));
        mLinearLayout.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mContext.getResources()
                .getDisplayMetrics()));
        mLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setGravity(Gravity.CENTER);

        TextView tvDelete = new TextView(mContext);
        LinearLayout.LayoutParams lpDelete = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvDelete.setLayoutParams(lpDelete);
        tvDelete.setText("踢出房间");
        tvDelete.setTextColor(mContext.getResources().getColor(R.color.cor1));
        tvDelete.setTextSize(15);
        tvDelete.setGravity(Gravity.CENTER);

        // With no listener set, the tap does nothing; in either case the dialog stays open.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMenuItemClick(MENU_CLICK_TYPE_DELETE);
                }
            }
        });

        mLinearLayout.addView(tvDelete);

        this.setContentView(mLinearLayout);
    }

    public interface OnMenuListClickListener {
        void onMenuItemClick(int type);
    }
}
