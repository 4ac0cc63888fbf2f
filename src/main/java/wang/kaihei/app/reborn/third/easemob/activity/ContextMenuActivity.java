/*
 * Builds the menu in code as a vertical list of text items. A tap on an item sets that item's code
 * as the result and finishes. When the message is missing or is not text, delete is the only item.
 */
package wang.kaihei.app.reborn.third.easemob.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

import wang.kaihei.app.ui.base.BaseActivity;

/**
 * Long-press menu of a chat message (extra "message"). The choice comes back as the result code:
 * 1 copy, 2 delete, 3 forward; copy and forward are offered for text messages only.
 */
public class ContextMenuActivity extends BaseActivity {
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_FORWARD = 3;

    @Override
    public void setRootView() {
        EMMessage message = getIntent().getParcelableExtra("message");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A missing extra counts as not text, so only delete is shown.
        boolean text = message != null && message.getType() == EMMessage.Type.TXT;
        if (text) {
            addItem(root, "复制", RESULT_CODE_COPY);
        }
        addItem(root, "删除", RESULT_CODE_DELETE);
        if (text) {
            addItem(root, "转发", RESULT_CODE_FORWARD);
        }
        setContentView(root);
    }

    private void addItem(LinearLayout root, String label, final int resultCode) {
        TextView item = new TextView(this);
        // 16 dp is converted to pixels, so at density 2.0 the padding is 32 px on every side.
        int pad = (int) (getResources().getDisplayMetrics().density * 16);
        item.setPadding(pad, pad, pad, pad);
        item.setText(label);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's own code is set as the result. Leaving with back keeps the default
                // RESULT_CANCELED (0), which differs from all three codes.
                setResult(resultCode);
                finish();
            }
        });
        root.addView(item);
    }
}
