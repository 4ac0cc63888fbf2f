/*
 * Edits two order options, a free-text requirement and an anonymous flag toggled between "0" and
 * "1". initIntentValue reads them from the starting intent and initWidget displays them. Text
 * editing goes to a separate input screen whose "content" result replaces the text. Both values go
 * back with RESULT_OK when the title bar's back action is used.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringOrderEditDescriptionActivity extends BaseActivity {

    public static final String ARGUMENT_DATA_DESCRIPTION = "intentDataCustom";
    public static final String ARGUMENT_DATA_ANONYMOUS = "intentDataAnonymous";

    public static final String RESULT_CONTENT_DESCRIPTION = "resultContentCustom";
    public static final String RESULT_CONTENT_ANONYMOUS = "resultContentAnonymous";

    /**
     * Identifies the text input screen's result in onActivityResult.
     */
    private final int REQUEST_CODE_CUSTOM = 0x01;

    private TextView tvCustom;
    private ImageView ivAnonymous;

    private String customText = null;
    /**
     * The "0" default is overwritten by initIntentValue with the extra, which is null when
     * missing. TextUtils.equals("0", null) is false, so a missing flag shows as on.
     */
    private String anonymous = "0";

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_order_edit_description);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        tvCustom = (TextView) findViewById(R.id.tv_sparring_more_custom_text);
        ivAnonymous = (ImageView) findViewById(R.id.iv_sparring_more_anonymous);

        tvCustom.setText(customText);
        if (TextUtils.equals("0", anonymous)) {
            ivAnonymous.setImageResource(R.drawable.btn_msg_off);
        } else {
            ivAnonymous.setImageResource(R.drawable.btn_msg_on);
        }

        findViewById(R.id.rl_sparring_more_custom_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input screen with a title, the current text and a hint; its result
                // returns under REQUEST_CODE_CUSTOM.
                new CommonPageExchange().toEditTextInputActivity(new KaiheiHost(SparringOrderEditDescriptionActivity.this), "个性需求", customText, "请详细描述您的个性需求", null, REQUEST_CODE_CUSTOM);
            }
        });

        ivAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "0", including null, toggles to "0"; "0" toggles to "1".
                if (TextUtils.equals("0", anonymous)) {
                    anonymous = "1";
                    ivAnonymous.setImageResource(R.drawable.btn_msg_on);
                } else {
                    anonymous = "0";
                    ivAnonymous.setImageResource(R.drawable.btn_msg_off);
                }
            }
        });

        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                Intent resultData = new Intent();
                resultData.putExtra(RESULT_CONTENT_ANONYMOUS, anonymous);
                // Reads the text back from the TextView rather than customText, so a null text is
                // returned as an empty string.
                resultData.putExtra(RESULT_CONTENT_DESCRIPTION, tvCustom.getText().toString());
                SparringOrderEditDescriptionActivity.this.setResult(RESULT_OK, resultData);
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

            }
        });

    }

    @Override
    protected void initIntentValue() {
        Intent intent = getIntent();
        customText = intent.getStringExtra(ARGUMENT_DATA_DESCRIPTION);
        anonymous = intent.getStringExtra(ARGUMENT_DATA_ANONYMOUS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An input screen closed without data leaves the current text unchanged.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_CUSTOM) {
            // Data without a "content" extra clears the text.
            customText = data.getStringExtra("content");
            tvCustom.setText(customText);
        }
    }

}
