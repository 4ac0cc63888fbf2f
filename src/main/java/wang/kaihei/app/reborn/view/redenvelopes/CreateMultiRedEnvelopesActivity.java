/*
 * Screen for creating a group red envelope, either random (the typed amount is the total) or
 * normal (the typed amount is per envelope, times the count). Each edit of the count or amount,
 * and each mode switch, runs checkEnter. It refreshes the displayed total, shows the over-limit
 * warning and enables or disables the commit button. On commit, the displayed total is converted
 * to cents and sent to RedEnvelopesUtil together with the count, a numeric receive-type code, the
 * target id and a description. The helper reports back through the listener set up in initData,
 * and activity results are forwarded to it.
 */
package wang.kaihei.app.reborn.view.redenvelopes;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * @description 创建群红包
 */
public class CreateMultiRedEnvelopesActivity extends BaseActivity {

    /**
     * Intent extra keys that callers use to pass the receive type, the target id and the member
     * count, all read as strings in initIntentValue.
     */
    public static final String ARGUMENT_RECEIVE_TYPE = "argumentReceiveType";
    public static final String ARGUMENT_RECEIVE_ID = "argumentredEnvelopesTargetId";
    public static final String ARGUMENT_MEMBER_COUNT = "argumentMemberCount";
    /**
     * Accepted receive-type values; at commit they map to the codes "1" to "4" in this order.
     */
    public static final String RECEIVE_TYPE_SPARRING_GROUP = "receiveTypeSparringGroup";
    public static final String RECEIVE_TYPE_KAIHEI_ROOM = "receiveTypeKaiheiRoom";
    public static final String RECEIVE_TYPE_OLD_PEIWAN_ROOM = "receiveTypeOldPeiwanRoom";
    public static final String RECEIVE_TYPE_FAST_KAIHEI_ROOM = "receiveTypeFastKaiheiRoom";

    private LinearLayout llNormalHint;
    private TextView tvNormalTitle;
    private LinearLayout llRandomHint;
    private TextView tvRandomTitle;
    private TextView tvDisplayAmount;
    private TextView tvBeyond;
    private EditText etNumber;
    private EditText etAmount;
    private EditText etDescription;
    private Button btnCommit;
    /**
     * Starts true, so the screen opens in random mode. checkEnter reads it to choose the total
     * formula, and commit reads it to choose which helper method to call.
     */
    private Boolean isRandomRedEnvelopes = true;
    private String receiveType;
    private RedEnvelopesUtil redEnvelopesUtil;
    private String redEnvelopesTargetId;
    /**
     * Kept as the raw string from the intent and only inserted into the member-count label; it is
     * never parsed or checked against the envelope count.
     */
    private String memberCount;

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        Intent intent = getIntent();
        receiveType = intent.getStringExtra(ARGUMENT_RECEIVE_TYPE);
        redEnvelopesTargetId = intent.getStringExtra(ARGUMENT_RECEIVE_ID);
        memberCount = intent.getStringExtra(ARGUMENT_MEMBER_COUNT);
    }

    @Override
    public void initData() {
        super.initData();
        // On success, loading is hidden and the screen closes. On failure, loading is hidden and
        // the error text is toasted, but the screen stays open with its input, so the user can
        // commit again.
        redEnvelopesUtil = new RedEnvelopesUtil(CreateMultiRedEnvelopesActivity.this, new RedEnvelopesUtil.OnRedEnvelopesResultListener() {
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
        setContentView(R.layout.create_multi_red_envelopes);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        llNormalHint = (LinearLayout) findViewById(R.id.ll_create_multi_red_envelopes_normal_hint);
        tvNormalTitle = (TextView) findViewById(R.id.tv_create_multi_red_envelopes_normal_title);
        llRandomHint = (LinearLayout) findViewById(R.id.ll_create_multi_red_envelopes_random_hint);
        tvRandomTitle = (TextView) findViewById(R.id.tv_create_multi_red_envelopes_random_title);
        tvDisplayAmount = (TextView) findViewById(R.id.tv_create_multi_red_envelopes_display_amount);
        // Tapping the normal-mode hint switches to random mode: the random views are shown and the
        // normal ones hidden. checkEnter then recomputes the total, because the formula depends on
        // the mode.
        findViewById(R.id.tv_create_multi_red_envelopes_normal_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRandomHint.setVisibility(View.VISIBLE);
                tvRandomTitle.setVisibility(View.VISIBLE);
                llNormalHint.setVisibility(View.GONE);
                tvNormalTitle.setVisibility(View.GONE);
                isRandomRedEnvelopes = true;
                checkEnter();
            }
        });
        // Reverse switch into normal mode; checkEnter re-runs so the display changes from the
        // typed amount to amount times count.
        findViewById(R.id.tv_create_multi_red_envelopes_random_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRandomHint.setVisibility(View.GONE);
                tvRandomTitle.setVisibility(View.GONE);
                llNormalHint.setVisibility(View.VISIBLE);
                tvNormalTitle.setVisibility(View.VISIBLE);
                isRandomRedEnvelopes = false;
                checkEnter();
            }
        });
        etNumber = (EditText) findViewById(R.id.et_create_multi_red_envelopes_number);
        // Every change to the count re-validates, since an empty count disables commit and, in
        // normal mode, the count multiplies the amount.
        etNumber.addTextChangedListener(new TextWatcher() {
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
        etAmount = (EditText) findViewById(R.id.et_create_multi_red_envelopes_amount);
        // Every change to the amount re-validates and refreshes the displayed total and the
        // over-limit warning.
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
        btnCommit = (Button) findViewById(R.id.btn_create_multi_red_envelopes_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount sent is the displayed total in cents, not the raw input, so "12.50"
                // becomes 1250. The value is rounded to the nearest cent, so float error below a
                // cent does not change it. The button is enabled only while the display holds a
                // computed total.
                final String amountValue = String.valueOf(Math.round(Float.parseFloat(tvDisplayAmount.getText().toString())*100));
                final String numberValue = etNumber.getText().toString();
                // A missing or unrecognised receiveType matches no branch, and null is passed on
                // as the type code.
                String receiveTypeValue = null;
                if (TextUtils.equals(receiveType,RECEIVE_TYPE_SPARRING_GROUP)){
                    receiveTypeValue = "1";
                }else if (TextUtils.equals(receiveType,RECEIVE_TYPE_KAIHEI_ROOM)){
                    receiveTypeValue = "2";
                }else if (TextUtils.equals(receiveType,RECEIVE_TYPE_OLD_PEIWAN_ROOM)){
                    receiveTypeValue = "3";
                }else if (TextUtils.equals(receiveType,RECEIVE_TYPE_FAST_KAIHEI_ROOM)){
                    receiveTypeValue = "4";
                }
                // An empty description falls back to the field's hint text, so a message is always
                // sent even when the user types nothing.
                final String descriptionValue;
                if (!TextUtils.isEmpty(etDescription.getText().toString())){
                    descriptionValue = etDescription.getText().toString();
                }else {
                    descriptionValue = etDescription.getHint().toString();
                }
                // Both paths send the same values; only the helper method differs. In normal mode
                // amountValue is already the multiplied total, not the per-envelope amount.
                if (isRandomRedEnvelopes){
                    redEnvelopesUtil.createRandomRedEnvelopes(amountValue,numberValue,receiveTypeValue,redEnvelopesTargetId,descriptionValue);
                }else {
                    redEnvelopesUtil.createNormalRedEnvelopesForMulti(amountValue,numberValue,receiveTypeValue,redEnvelopesTargetId,descriptionValue);
                }
            }
        });
        findViewById(R.id.tv_create_multi_red_envelopes_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etDescription = (EditText) findViewById(R.id.et_create_multi_red_envelopes_description);
        tvBeyond = (TextView) findViewById(R.id.tv_create_multi_red_envelopes_beyond);
        // Opens the help page, built from the host that BaseConfig returns, in a web view with a
        // help title.
        findViewById(R.id.iv_create_multi_red_envelopes_intruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(CreateMultiRedEnvelopesActivity.this, BaseConfig.getHostPHttps()+"/page/hongbaoshuoming", "使用帮助");
            }
        });
        ((TextView)findViewById(R.id.tv_create_multi_red_envelopes_member_count)).setText("本群共"+memberCount+"人");
    }

    /**
     * Hides the warning first, then decides the state in order. An empty count disables. An empty
     * amount, or one starting with '.', disables and shows 0.00. An amount above 200 shows the
     * warning, disables and shows 0.00. Otherwise the total is formatted and commit is enabled.
     */
    private void checkEnter() {
        tvBeyond.setVisibility(View.GONE);
        String numberValue = etNumber.getText().toString();
        if (TextUtils.isEmpty(numberValue)){
            btnCommit.setEnabled(false);
        }else {
            String amountValue = etAmount.getText().toString();
            if (!TextUtils.isEmpty(amountValue) && !amountValue.startsWith(".")){
                // The cap is checked on the typed amount, not on the total. In normal mode, 150
                // with count 3 passes and displays 450.00.
                if (Float.parseFloat(amountValue)>200){
                    tvBeyond.setVisibility(View.VISIBLE);
                    btnCommit.setEnabled(false);
                    tvDisplayAmount.setText("0.00");
                }else {
                    if (isRandomRedEnvelopes){
                        // Locale.US symbols keep '.' as the decimal separator, so commit's
                        // Float.parseFloat can read the display back. "##0.00" forces at least one
                        // integer digit and two decimals: 5 becomes "5.00" and 0.5 becomes "0.50".
                        tvDisplayAmount.setText(new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(amountValue)));
                    }else {
                        // In normal mode the typed amount is per envelope, so 12.5 with count 3
                        // displays 37.50.
                        tvDisplayAmount.setText(new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(amountValue)*Integer.parseInt(numberValue)));
                    }
                    btnCommit.setEnabled(true);
                }
            }else {
                btnCommit.setEnabled(false);
                tvDisplayAmount.setText("0.00");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the base handling first, then passes every result unchanged to
        // redEnvelopesUtil.onThirdPayResult; the helper decides which request codes it handles.
        super.onActivityResult(requestCode, resultCode, data);
        redEnvelopesUtil.onThirdPayResult(requestCode,resultCode,data);
    }
}
