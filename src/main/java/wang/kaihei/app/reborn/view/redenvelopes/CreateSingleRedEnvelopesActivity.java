/*
 * Screen for sending a red envelope to one user, whose id comes from the intent. Each amount edit
 * runs checkEnter, which validates against the 200 cap, formats the display and toggles the commit
 * button. Commit sends the displayed amount in cents and a description to RedEnvelopesUtil. The
 * result comes back through the listener set in initData, and activity results are forwarded to
 * the same helper.
 */
package wang.kaihei.app.reborn.view.redenvelopes;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.redenvelopes.component.RedEnvelopesUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;

/**
 * @description 创建单人红包
 */
public class CreateSingleRedEnvelopesActivity extends BaseActivity {

    private TextView tvDisplayAmount;
    private TextView tvBeyond;
    private EditText etAmount;
    private EditText etDescription;
    private Button btnCommit;
    /**
     * Intent extra key for the recipient's user id, read once in initIntentValue and passed
     * unchanged at commit.
     */
    public static final String ARGUMENT_USER_ID = "argumentUserId";
    private String receiveUserId;
    private RedEnvelopesUtil redEnvelopesUtil;

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        Intent intent = getIntent();
        receiveUserId = intent.getStringExtra(ARGUMENT_USER_ID);
    }

    @Override
    public void initData() {
        super.initData();
        // On success, loading is hidden and the screen closes. On failure, loading is hidden and
        // the error text is toasted while the input stays, so commit can be retried.
        redEnvelopesUtil = new RedEnvelopesUtil(CreateSingleRedEnvelopesActivity.this, new RedEnvelopesUtil.OnRedEnvelopesResultListener() {
            @Override
            public void onSuccess() {
                hideLoadingView();
                finish();
            }

            @Override
            public void onFail(String errorText) {
                hideLoadingView();
                CommonUtil.showToast(errorText);
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.create_single_red_envelopes);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvDisplayAmount = (TextView) findViewById(R.id.tv_create_single_red_envelopes_display_amount);
        etAmount = (EditText) findViewById(R.id.et_create_single_red_envelopes_amount);
        // Every amount change re-validates, keeping the display, the warning and the button state
        // in step with the input.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEnter();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnCommit = (Button) findViewById(R.id.btn_create_single_red_envelopes_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is sent in cents, taken from the formatted display, so "12.50"
                // becomes 1250. It is rounded to the nearest cent, so float error below a cent
                // does not change it.
                final String amountValue = String.valueOf(Math.round(Float.parseFloat(tvDisplayAmount.getText().toString())*100));
                // When the field is empty, the hint text is sent instead, so a description is
                // never empty.
                final String description;
                if (!TextUtils.isEmpty(etDescription.getText().toString())){
                    description = etDescription.getText().toString();
                }else {
                    description = etDescription.getHint().toString();
                }
                // Unlike group envelopes, only the amount, recipient and description are sent;
                // there is no count or receive-type code.
                redEnvelopesUtil.createNormalRedEnvelopesForSingle(amountValue,receiveUserId,description);
            }
        });
        findViewById(R.id.tv_create_single_red_envelopes_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etDescription = (EditText) findViewById(R.id.et_create_single_red_envelopes_description);
        tvBeyond = (TextView) findViewById(R.id.tv_create_single_red_envelopes_beyond);
        findViewById(R.id.iv_create_single_red_envelopes_intruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(CreateSingleRedEnvelopesActivity.this, BaseConfig.getHostPHttps()+"/page/hongbaoshuoming", "使用帮助");
            }
        });
    }

    /**
     * Examples: "250" shows the warning, disables commit and displays 0.00. An empty input or ".5"
     * disables commit and displays 0.00. "12.5" displays "12.50" and enables commit, which then
     * sends 1250.
     */
    private void checkEnter() {
        tvBeyond.setVisibility(View.GONE);
        String amountValue = etAmount.getText().toString();
        if (!TextUtils.isEmpty(amountValue) && !amountValue.startsWith(".")){
            if (Float.parseFloat(amountValue)>200){
                tvBeyond.setVisibility(View.VISIBLE);
                btnCommit.setEnabled(false);
                tvDisplayAmount.setText("0.00");
            }else {
                // Locale.US symbols keep '.' as the separator, so commit's Float.parseFloat can
                // parse the display. "##0.00" always gives two decimals, so 7 becomes "7.00".
                tvDisplayAmount.setText(new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(amountValue)));
                btnCommit.setEnabled(true);
            }
        }else {
            btnCommit.setEnabled(false);
            tvDisplayAmount.setText("0.00");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base handling runs first, then every result is passed unchanged to the helper's
        // onThirdPayResult, which decides what to act on.
        super.onActivityResult(requestCode, resultCode, data);
        redEnvelopesUtil.onThirdPayResult(requestCode,resultCode,data);
    }
}
