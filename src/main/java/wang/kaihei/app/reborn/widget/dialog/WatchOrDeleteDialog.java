/*
 * Bottom menu for a photo with three rows: view, delete and cancel. The constructor builds the
 * rows, each with an action code, and onCreate pins the window to the bottom at full width on a
 * transparent background. A tap closes the dialog first and then calls the matching callback
 * method. Cancel and a tap outside only close it.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom menu for a photo: view it, delete it, or cancel. Each choice closes the menu.
 */
public class WatchOrDeleteDialog extends Dialog {

    public interface WatchOrDeleteCallback {
        void onDeletePicture();

        void onClickWatch();
    }

    private final WatchOrDeleteCallback callback;

    public WatchOrDeleteDialog(Context context, WatchOrDeleteCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Action codes are 1 for view, 2 for delete and 0 for cancel; the click handler in item
        // maps them to callback methods.
        root.addView(item("查看大图", 1));
        root.addView(item("删除", 2));
        root.addView(item("取消", 0));
        setContentView(root);
    }

    private TextView item(String text, final int action) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // Each row is 50 dp tall, e.g. 150 px at density 3.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no callback the menu still closes, so it can be shown without one.
                if (callback == null) return;
                if (action == 1) callback.onClickWatch();
                else if (action == 2) callback.onDeletePicture();
            }
        });
        return tv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Runs on the dialog's creation, once its window exists. The transparent drawable replaces
        // the theme's window background so only the white rows show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        // Full width so the rows span the screen.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
    }
}
