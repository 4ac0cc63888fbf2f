/*
 * Collects a phone number, SMS verification code, QQ number and an optional WeChat ID for a
 * sparring application, then submits them before moving on to the next step. initWidget wires up
 * the title bar, the click handlers, the countdown on the code button and the text watchers.
 * initData restores values saved under the SPARRING_APPLY_FILL_INFO_* preference keys and reads
 * the jump flags from the intent. Each edit to the phone, code or QQ field reruns checkNextEnable,
 * which decides whether the next-step view is clickable. Clicking it calls updateUserInfo, which
 * posts the fields, caches them on success and opens one of two follow-up screens depending on
 * jump5And6.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetVerifyCodeRequestBean;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.ApplySparringMentorInfo;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameDetailModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.CountDownButtonHelper;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * <p>陪练申请：填写基本信息（手机号码，验证码，qq，微信）</p>
 */
public class SparringApplyFillInfoActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;

    @Bind(R.id.layout_phone)
    LinearLayout layoutPhoneNumber;

    @Bind(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @Bind(R.id.edit_verify_code)
    EditText editVerifyCode;
    @Bind(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;

    @Bind(R.id.edi_qq)
    EditText editQQ;
    @Bind(R.id.edi_weixin)
    EditText editWeixin;


    @Bind(R.id.text_next_step)
    TextView textNextStep;

    /**
     * Started only after a code request succeeds. Its finish listener re-enables the code button,
     * and onDestroy stops it.
     */
    private CountDownButtonHelper countDownHelper;

    /**
    * <p>第1步|第2步|第3步|第4步</p>
    */
    private ApplySparringMentorInfo applySparringMentorInfo = null;
    /**
    * <p>是否跳过第5步和第6步</p>
    */
    private boolean paramJump5And6 = false;

    /**
    * <p>是否跳过第7步，传给下一步</p>
    */
    private boolean paramJump7 = false;

    /**
     * Parsed from the data string of a successful update response.
     */
    private SparringGameDetailModel sparringGameDetailModel;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_apply_fill_info);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Back closes this screen. The right-hand text opens the help page, whose address is built
        // from the configured HTTPS host.
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                UIHelper.showWebView(SparringApplyFillInfoActivity.this, BaseConfig.getHostHttps() + "/page/peilianshenqingbangzhu", "帮助");
            }
        });

        commonTitleBar.setRightTextVisible(View.VISIBLE);
        commonTitleBar.setRightTextStr("帮助");

        // getSerializableExtra yields null when the caller sent no such extra.
        applySparringMentorInfo = (ApplySparringMentorInfo)getIntent().getSerializableExtra("applySparringMentorInfo");

        btnGetVerifyCode.setOnClickListener(this);
        textNextStep.setOnClickListener(this);

        countDownHelper = new CountDownButtonHelper(btnGetVerifyCode, "", 60, 1);
        // After a successful send, only this listener makes the button usable again. The null
        // check covers the case where unbind has already cleared the field.
        countDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                if(btnGetVerifyCode != null){
                    btnGetVerifyCode.setEnabled(true);
                    btnGetVerifyCode.setClickable(true);
                }
            }
        });

        // The phone, code and QQ fields share one watcher type, so any change to them re-evaluates
        // the next-step state. WeChat is optional and gets a filtering watcher instead.
        editPhoneNumber.addTextChangedListener(new TextWatcherImpl());
        editVerifyCode.addTextChangedListener(new TextWatcherImpl());
        editQQ.addTextChangedListener(new TextWatcherImpl());

        // This must come after setOnClickListener above, because setting a click listener makes a
        // view clickable again. checkNextEnable later decides the real state.
        textNextStep.setClickable(false);

        editWeixin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher is detached while the text is rewritten, since setText would
                // otherwise call back into this method. It is reattached at the end on every path,
                // including empty input.
                editWeixin.removeTextChangedListener(this);

                // For example, input " 1a_b中.c " trims to "1a_b中.c". The leading '1' is not a
                // letter, so it becomes "a_b中.c", and the loop then drops '中', leaving "a_b.c".
                // Only one leading non-letter is removed per pass.
                String inputWeixin = editWeixin.getText().toString().trim();
                if(!TextUtils.isEmpty(inputWeixin)){
                    char firstChar = inputWeixin.charAt(0);
                    if (!Character.isLetter(firstChar)) {//如果第一位不是字母则去掉第一位
                        inputWeixin = inputWeixin.substring(1);
                    }

                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < inputWeixin.length(); i++) {
                        char charItem = inputWeixin.charAt(i);
                        // isChinese also matches full-width forms and general punctuation, so
                        // full-width letters that isLetterOrDigit would accept are dropped as
                        // well.
                        if (!isChinese(charItem)) {//如果不是中文才拼写
                            if (Character.isLetterOrDigit(charItem) // 如果是字母或数字才拼写
                                    ||exclusiveChar1 == charItem//保留下划线
                                    || exclusiveChar2 == charItem) {//保留点
                                stringBuilder.append(charItem);
                            }
                        }
                    }

                    editWeixin.setText(stringBuilder.toString());
                    // This puts the caret after the last kept character, so typing continues at
                    // the end of the text.
                    editWeixin.setSelection(stringBuilder.length());
                }
                editWeixin.addTextChangedListener(this);
            }
        });

    }

    /**
     * Returns true when the character's Unicode block is any of the listed CJK, full/half-width or
     * general punctuation blocks, and false for everything else.
     */
    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub ==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION){
            return true;
        }
        return false;
    }
    /**
     * Besides letters and digits, these two characters are the only ones the WeChat filter keeps.
     */
    private char exclusiveChar1 = '_';//额外保留的字符
    private char exclusiveChar2 = '.';//额外保留的字符


    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        switch (id){
            case R.id.btn_get_verify_code://获取短信验证码
                // This validates the phone number locally before any request is sent.
                onValidate();
                break;
            case R.id.text_next_step://下一步
                updateUserInfo();
                break;
            default:
                break;
        }
    }


    /**
     * 验证手机号码
     */
    private void onValidate(){
        // The value is not trimmed, so surrounding spaces reach the empty and phone checks exactly
        // as typed.
        String account = editPhoneNumber.getText().toString();
        if (StringUtils.isEmpty(account)) {
            CommonUtil.showToast(getString(R.string.regist_account_hint));
            // On a validation error the button is left usable, so the user can correct the number
            // and try again.
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setClickable(true);
        } else if (!StringUtils.isPhone(account)) {
            CommonUtil.showToast(getString(R.string.regist_wrong_phone_hint));
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setClickable(true);
        } else {
            // The button stays disabled while the request is in flight. The fail callback
            // re-enables it; after success the countdown's finish listener does.
            btnGetVerifyCode.setEnabled(false);
            btnGetVerifyCode.setClickable(false);
            getSmsValidationCode(account);
        }
    }

    /**
     * 获取短信验证码
     * @param phone 手机号码
     */
    public void getSmsValidationCode(String phone) {
        GetVerifyCodeRequestBean getVerifyCodeRequestBean = new GetVerifyCodeRequestBean();
        getVerifyCodeRequestBean.phone = phone;
        getVerifyCodeRequestBean.type = "5";

        new AccountExecutor().getVerifyCode(getVerifyCodeRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                // The countdown starts only once the server has accepted the request.
                countDownHelper.start();
                // The field can already be null if the view binder's unbind ran before the reply
                // arrived, so it is checked before the button is kept disabled for the countdown.
                if(btnGetVerifyCode != null){
                    btnGetVerifyCode.setEnabled(false);
                    btnGetVerifyCode.setClickable(false);
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                if(responseData != null){
                    CommonUtil.showToast(responseData.resultMessage);
                }
                if(btnGetVerifyCode != null){
                    btnGetVerifyCode.setEnabled(true);
                    btnGetVerifyCode.setClickable(true);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        //本地存储
        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        // userInfoDataModel is dereferenced directly, so the application must already hold a user
        // model when this runs.
        if (!TextUtils.isEmpty(userInfoDataModel.phoneNumber)) {
            //已有手机号码就不需要提供重新设置手机号码及验证码,要把提供填写的界面隐藏掉
            layoutPhoneNumber.setVisibility(View.GONE);
        }else{
            //否则如果保存过手机号码，就填入已保存的并隐藏填写界面
            String savePhoneNumber = PreferenceHelper.readString("SPARRING_APPLY_FILL_INFO_PHONE");
            // A phone number from a previous successful submit counts like a bound one: the field
            // is filled and the layout is hidden, so only QQ stays mandatory.
            if(!TextUtils.isEmpty(savePhoneNumber)){
                editPhoneNumber.setText(savePhoneNumber);
                layoutPhoneNumber.setVisibility(View.GONE);
            }else{
                layoutPhoneNumber.setVisibility(View.VISIBLE);
            }
        }

        //保存过验证码
        String savePhoneCode = PreferenceHelper.readString("SPARRING_APPLY_FILL_INFO_CODE");
        // The saved code is restored even when the phone layout ends up hidden.
        if(!TextUtils.isEmpty(savePhoneCode)){
            editVerifyCode.setText(savePhoneCode);
        }

        //保存过qq号码
        String saveQQNumber = PreferenceHelper.readString("SPARRING_APPLY_FILL_INFO_QQ");
        if(!TextUtils.isEmpty(saveQQNumber)){
            editQQ.setText(saveQQNumber);
        }

        //保存过微信号码
        String saveWexin = PreferenceHelper.readString("SPARRING_APPLY_FILL_INFO_WEIXIN");
        if(!TextUtils.isEmpty(saveWexin)){
            editWeixin.setText(saveWexin);
        }

        // Both flags default to false when the caller did not set them.
        paramJump5And6 = getIntent().getBooleanExtra("jump5And6", false);

        paramJump7 = getIntent().getBooleanExtra("jump7", false);

        // This is evaluated after restoring values and setting the layout visibility, because the
        // set of required fields depends on that visibility.
        checkNextEnable();
    }

    /**
     * Only afterTextChanged does anything here; it re-checks the next-step state after each edit.
     */
    private class TextWatcherImpl implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkNextEnable();
        }
    }

    /**
     * With the phone layout visible, the phone, code and QQ must all be non-blank; otherwise only
     * QQ is needed. For example, a hidden layout with QQ "12345" and an empty phone field enables
     * the view. A visible layout with a phone and QQ but a blank code disables it. Values are
     * trimmed, so whitespace alone counts as empty.
     */
    private void checkNextEnable(){
        if(layoutPhoneNumber.getVisibility() == View.VISIBLE){
            //填写手机号码、验证码及qq才可以申请陪练
            if(!TextUtils.isEmpty(editPhoneNumber.getText().toString().trim())
                    && !TextUtils.isEmpty(editVerifyCode.getText().toString().trim())
                    && !TextUtils.isEmpty(editQQ.getText().toString().trim())
                    ){
                textNextStep.setClickable(true);
                textNextStep.setBackgroundResource(R.drawable.bg_orange_btn2);
            }else{
                textNextStep.setClickable(false);
                textNextStep.setBackgroundResource(R.drawable.bg_orange_btn_disable);
            }
        }else{
            //至少要填写qq才可以申请陪练
            if(!TextUtils.isEmpty(editQQ.getText().toString().trim())
                    ){
                textNextStep.setClickable(true);
                textNextStep.setBackgroundResource(R.drawable.bg_orange_btn2);
            }else{
                textNextStep.setClickable(false);
                textNextStep.setBackgroundResource(R.drawable.bg_orange_btn_disable);
            }
        }
    }

    /**
     * <p>更新用户信息</p>
     */
    private void updateUserInfo() {

        // Every value is trimmed, and empty ones are left out of the parameters below. With the
        // phone layout hidden and nothing restored, only qq and possibly wx are sent.
        final String phoneNumber = editPhoneNumber.getText().toString().trim();
        final String verifyCode = editVerifyCode.getText().toString().trim();
        final String qqNumber = editQQ.getText().toString().trim();
        final String wexinNumber = editWeixin.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(phoneNumber)) {
            params.put("phone", phoneNumber);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("code", verifyCode);
        }
        if (!TextUtils.isEmpty(qqNumber)) {
            params.put("qq", qqNumber);
        }
        if (!TextUtils.isEmpty(wexinNumber)) {//微信为选填，未填写时不传
            params.put("wx", wexinNumber);
        }

        // This is a POST to the mentor update path on the HTTPS host, with the reply parsed into
        // Feed<String>. onStart shows the loading view, and both listeners hide it.
        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/mentor/updateuserinfo", params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    // The call counts as failed when success() is false or the data string is
                    // empty; the server's message is then shown.
                    if (!response.success() || TextUtils.isEmpty(response.data)) {
                        //错误
                        CommonUtil.showToast(response.message);
                    } else {
                        //缓存当前已填写的信息
                        PreferenceHelper.write("SPARRING_APPLY_FILL_INFO_PHONE", phoneNumber);

                        PreferenceHelper.write("SPARRING_APPLY_FILL_INFO_CODE", verifyCode);

                        PreferenceHelper.write("SPARRING_APPLY_FILL_INFO_QQ", qqNumber);

                        PreferenceHelper.write("SPARRING_APPLY_FILL_INFO_WEIXIN", wexinNumber);

                        //接口传递过来陪练数据
                        sparringGameDetailModel = JsonUtil.parseObj(SparringGameDetailModel.class, response.data);

                        //进行下一步操作
                        Intent sparringApplyIntent;
                        // jump5And6 picks the game photo screen; otherwise the photo
                        // authentication screen opens.
                        if(paramJump5And6){
                            //进入游戏相册
                            sparringApplyIntent = new Intent(SparringApplyFillInfoActivity.this, SparringApplyFillGamePhotoActivity.class);
                        }else{
                            //进入照片认证
                            sparringApplyIntent = new Intent(SparringApplyFillInfoActivity.this, SparringApplyPhotoAuthActivity.class);
                        }

                        // Only the jump7 flag is passed on to the next screen.
                        sparringApplyIntent.putExtra("jump7", paramJump7);
                        startActivity(sparringApplyIntent);

                    }
                }
                // This runs for every reply, including a null one, which ends silently without a
                // toast.
                hideLoadingView();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error display for network and server failures is handled by UIHelper.
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }
        }) {
            @Override
            public void onStart() {
                showLoadingView();
            }
        };
        // The request goes through the shared loader created with the application context.
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops any countdown still running from a successful code request.
        countDownHelper.stop();
    }
}
