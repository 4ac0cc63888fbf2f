/*
 * Dialog built in code with a title, a text and a dismiss button. The constructor lays out the
 * views and fills them with the general text. setDialogType then swaps in the pair for the chosen
 * certification from TEXTS, and it can be called again before each show.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Explains one kind of sparring certification shown on a profile; the type picks the text.
 */
public class AuthInfoDialog extends Dialog {
    /**
     * Row 0 is the general text and rows 1 to 5 are the certification kinds; each row holds the
     * title, then the body.
     */
    private static final String[][] TEXTS = {
            {"认证说明", "该用户的身份已通过开黑认证。"},
            {"职业认证", "该陪练的职业选手身份已通过开黑认证。"},
            {"主播认证", "该陪练的主播身份已通过开黑认证。"},
            {"实名认证", "该陪练已通过实名认证。"},
            {"技能认证", "该陪练的游戏水平已通过开黑考核。"},
            {"身份认证", "该陪练的身份信息已通过开黑认证。"},
    };
    private final TextView title;
    private final TextView content;

    public AuthInfoDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // 16 dp converted to pixels, used as the padding around and between the views.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        content = new TextView(context);
        content.setPadding(0, pad, 0, pad);
        TextView ok = new TextView(context);
        ok.setText("知道了");
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(Color.parseColor("#FF5A5F"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(title);
        root.addView(content);
        root.addView(ok);
        setContentView(root);
        // Fills the views so a dialog shown without a type still has text.
        setDialogType(0);
    }

    /** 1 to 5 name a certification; anything else gives the general text. */
    public void setDialogType(int type) {
        // Out-of-range types fall back to row 0, so type 3 gives 实名认证 while 0, 6 or -1 give 认证说明.
        String[] text = TEXTS[type >= 1 && type < TEXTS.length ? type : 0];
        title.setText(text[0]);
        content.setText(text[1]);
    }
}
