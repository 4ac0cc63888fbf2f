package wang.kaihei.app.ui.chat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import wang.kaihei.app.R;

public class DropdownPopup extends PopupWindow implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;

    public DropdownPopup(Activity ctx, int menuResId) {
        super(ctx.getLayoutInflater().inflate(menuResId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        initView();
    }

    private void initView() {
        ViewGroup itemContainer = (ViewGroup) getContentView()
                .findViewById(R.id.layout_item_container);
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            itemContainer.getChildAt(i).setOnClickListener(this);
        }
    }

    public void setMenuItemVisibility(int menuItemId, int visibility) {
        View v = getContentView().findViewById(menuItemId);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public void setOnItemClickListener(@NonNull OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void show(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(v, -getContentView().getMeasuredWidth() + 10, -10);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
