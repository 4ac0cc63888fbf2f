/*
 * Builds the sparring instruction screen in code: a title bar over a scroll view whose vertical
 * content holds the explanation text. titleRes and textRes supply the strings. Subclasses override
 * them and may append views to content after this setRootView has run.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 陪练说明: a title bar and the text that explains how sparring orders work.
 */
public class SparringInstructionActivity extends BaseActivity {

    /**
     * Set by setRootView and null before it runs.
     */
    protected LinearLayout content;

    @Override
    public void setRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CommonTitleBar titleBar = new CommonTitleBar(this);
        titleBar.setTitle(getString(titleRes()));
        root.addView(titleBar);
        ScrollView scrollView = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 32 px at density 2.
        int pad = (int) (getResources().getDisplayMetrics().density * 16);
        content.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(this);
        text.setText(textRes());
        content.addView(text);
        scrollView.addView(content);
        // Height 0 with weight 1 lets the scroll view fill the space below the title bar.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    protected int titleRes() {
        return R.string.sparring_instruction_title;
    }

    protected int textRes() {
        return R.string.sparring_instruction_text;
    }
}
