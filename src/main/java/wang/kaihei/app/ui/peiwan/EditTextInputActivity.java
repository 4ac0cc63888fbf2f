/*
 * A single-field text editor that is opened for a result. The caller passes a hint, initial text,
 * a title, length limits and a title-bar style as intent extras, and initData reads them. Tapping
 * save checks the text length against minLength and maxLength. If the text fits, it is returned
 * under CONTENT_RESULT with result code MY_RESULT_OK and the screen closes; if not, a toast names
 * the limit and the screen stays open.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;

public class EditTextInputActivity extends BaseActivity {

    /**
     * Intent extra keys that callers use to configure this screen. The edited text comes back
     * under CONTENT_RESULT.
     */
    public static final String EDITTEXT_HINT = "hint";
    public static final String EDITTEXT_TEXT = "text";
    /**
     * The value 1 differs from Activity.RESULT_OK, which is -1, so callers must compare the result
     * code with this constant.
     */
    public static final int MY_RESULT_OK = 1;
    public static final String CONTENT_RESULT = "content";

    public static final String TITLE = "title";

    public static final String MAX_LENGTH = "maxLength";
    /**
     * The 999 default applies when the extra is absent, and also when there is no intent, because
     * initData then skips reading the extras.
     */
    private int maxLength = 999;
    public static final String MIN_LENGTH = "minLength";
    private int minLength = 0;
    public static final String SHOW_WHITE_TITLE_BAR = "whiteTitleBar";
    private boolean whiteTitleBar = false;

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.et_needs_content)
    EditText etContent;
    @Bind(R.id.btn_save_needs)
    Button btnSave;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_needs);
    }

    @Override
    public void initData() {
        super.initData();
        Intent i = getIntent();
        if (i != null){
            // An empty or missing extra keeps the hint, text or title that the layout already has.
            if (!TextUtils.isEmpty(i.getStringExtra(EDITTEXT_HINT))){
                etContent.setHint(i.getStringExtra(EDITTEXT_HINT));
            }
            if (!TextUtils.isEmpty(i.getStringExtra(EDITTEXT_TEXT))){
                etContent.setText(i.getStringExtra(EDITTEXT_TEXT));
            }
            if (!TextUtils.isEmpty(i.getStringExtra(TITLE))){
                // This looks up the same title_bar view that commonTitleBar is bound to.
                CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.title_bar);
                titleBar.setTitle(i.getStringExtra(TITLE));
            }
            maxLength = i.getIntExtra(MAX_LENGTH, 999);
            minLength = i.getIntExtra(MIN_LENGTH, 0);
            whiteTitleBar = i.getBooleanExtra(SHOW_WHITE_TITLE_BAR, false);
            if (whiteTitleBar){
                commonTitleBar.setWhiteBackground();
            }

            // Enter key events are reported as handled, so their default editor action does not
            // run. Actions with no key event, such as IME action buttons, return false and proceed
            // normally.
            etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                        return true;
                    }
                    return false;
                }
            });
        }
    }




    @OnClick(R.id.btn_save_needs)
    void onClick(){
        // Length counts Java chars. With maxLength 10, an 11-char text shows the toast and nothing
        // is returned.
        if (etContent.getText().toString().length() > maxLength){
            CommonUtil.showToast("内容最多"+maxLength+"个字符哦");
            return;
        }
        // With the default minLength of 0 this check never fails, so empty text can be saved.
        if (etContent.getText().toString().length() < minLength){
            CommonUtil.showToast("内容最少"+minLength+"个字符哦");
            return;
        }
        // The text is returned exactly as typed, with no trimming.
        Intent data = new Intent();
        data.putExtra(CONTENT_RESULT, etContent.getText().toString());
        setResult(MY_RESULT_OK, data);
        finish();
    }

}
