/*
 * Runs the sparring-partner application form in one of two modes, chosen by an intent extra: the
 * female mode requires a ticked real-name checkbox, and the male mode hides the photo area until a
 * game is picked. The form collects a QQ number, a phone number and SMS code when the account has
 * none, games chosen in a separate activity, and one picked image. checkEnter enables the
 * title-bar submit text only when every required input is present. Submitting chains
 * asynchronously: fetch an upload token, upload the local image file, then post the application
 * with the returned URL. Any failure hides the loading view and shows a toast.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.ImageItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetVerifyCodeRequestBean;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.SparringApplyRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.FileUtils;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.CountDownButtonHelper;
import wang.kaihei.framework.http.CommonDataLoader;

public class SparringApplyActivity extends BaseActivity {
    /**
     * Passed to the game selection screen and matched again in onActivityResult to recognise its
     * result.
     */
    private final int REQUEST_CODE_SELECT_GAME = 999;
    /**
     * Intent extra key whose value is compared against the two constants below; each check tests
     * one constant, so a missing value matches neither.
     */
    public static final String ARGUMENT_APPLY_TYPE = "argumentApplyType";
    public static final String APPLY_TYPE_MALE = "applyTypeMale";
    public static final String APPLY_TYPE_FEMALE = "applyTypeFemale";

    private ImageView ivPhoto;              // 照片
    private ImageView ivSamplePhoto;        // 示例照片
    private LinearLayout llPhotoContainer;  // 照片容器

    private EditText etPhone;       // 手机号码
    private EditText etVerifyCode;  // 验证码

    private CheckBox cbNeedReal;        // 是否要求实名认证 仅在女性输入时存在
    private EditText etQQ;
    private TextView tvSelectedGame;    // 选择游戏文本


    private String applyType;
    private TextView tvGetVerifyCode;
    private CountDownButtonHelper countDownHelper;
    private TextView tvCommit;
    /**
     * Set only by a successful upload; onSubmitToServer refuses to post while it is null.
     */
    private String mUploadPicUrl = null;
    /**
     * Non-empty only after a picked image both decoded and resolved to a file; checkEnter keeps
     * submit disabled while it is empty, and onSubmit uploads this path.
     */
    private String mLocalFilePath = null;
    /**
     * Replaced by the selection screen's result and handed back to it on the next visit, so
     * earlier choices are shown again.
     */
    private ArrayList<SparringGameInfoDataModel> selectedGameDatas = new ArrayList<>();         // 选择的游戏信息
    /**
     * Screenshot URL of the first selected game, set only in the non-female branch; while null,
     * tapping the sample shows the bundled drawable instead.
     */
    private String selectImageUrl  = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_apply);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // Null when the extra is absent.
        applyType = getIntent().getStringExtra(ARGUMENT_APPLY_TYPE);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        llPhotoContainer = (LinearLayout) findViewById(R.id.ll_sparring_apply_photo_container);
        ivSamplePhoto = (ImageView) findViewById(R.id.iv_sparring_apply_sample_photo);
        etPhone = (EditText) findViewById(R.id.et_sparring_apply_female_phone);
        cbNeedReal = (CheckBox) findViewById(R.id.cb_sparring_apply_female_need_real);
        etQQ = (EditText) findViewById(R.id.et_sparring_apply_female_qq);
        etVerifyCode = (EditText) findViewById(R.id.et_sparring_apply_female_verify_code);
        tvSelectedGame = (TextView) findViewById(R.id.tv_sparring_apply_female_selected_game);
        tvGetVerifyCode = (TextView) findViewById(R.id.tv_sparring_apply_female_get_verify_code);
        tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhoneVerifyCode();
            }
        });
        ivPhoto = (ImageView) findViewById(R.id.iv_sparring_apply_female_photo);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAndCropImage();
            }
        });
        // The tag holds the drawable resource id; the tap handler passes tag.toString() to the
        // preview, and the tag is later overwritten with a screenshot URL.
        ivSamplePhoto.setImageResource(R.drawable.image_sparring_photo_sample);
        ivSamplePhoto.setTag(R.drawable.image_sparring_photo_sample);
        ivSamplePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any game screenshot is known, the bundled sample is previewed; afterwards
                // the screenshot URL opens in the pager viewer.
                if (selectImageUrl == null) {
                    ImagePreviewActivity.showImagePreview(SparringApplyActivity.this, 0, new String[]{ivSamplePhoto.getTag().toString()});
                } else {
                    // The same URL fills all three image fields, and the loop copies its origin
                    // URL into a one-element list for the viewer.
                    com.umeng.comm.core.beans.ImageItem  imageItem=new com.umeng.comm.core.beans.ImageItem(selectImageUrl, selectImageUrl, selectImageUrl);
                    List<com.umeng.comm.core.beans.ImageItem> imageItemList=new ArrayList<com.umeng.comm.core.beans.ImageItem>();
                    imageItemList.add(imageItem);
                    List<String>  strings=new ArrayList<>();
                    for (int i=0;i<imageItemList.size();i++){
                        strings.add(imageItemList.get(i).originImageUrl);
                    }

                    // The viewer opens at position 0 with download enabled into the
                    // "pictureviewer" path and a placeholder image.
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData((ArrayList<String>) strings)
                            .setPosition(0)
                            .setDownloadPath("pictureviewer").needDownload(true)
                            .setPlacrHolder(wang.kaihei.app.R.drawable.sparring_detail_info_alumb_default_img)
                            .build();
                    ImagePagerActivity.startActivity(mContext, config);
                }
            }
        });
        findViewById(R.id.ll_sparring_apply_female_select_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives in onActivityResult under REQUEST_CODE_SELECT_GAME; the
                // boolean passes whether this is the male mode, and the current selection is
                // passed so it can be pre-filled.
                new CommonPageExchange().toSparringApplySelectGameActivity(
                        new KaiheiHost(SparringApplyActivity.this),
                        "2",
                        null,
                        TextUtils.equals(applyType, APPLY_TYPE_MALE),
                        selectedGameDatas,
                        REQUEST_CODE_SELECT_GAME
                );
            }
        });
        findViewById(R.id.tv_sparring_apply_female_promise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(SparringApplyActivity.this, "file:///android_asset/html/peiwan_agreement.html", "开黑大师陪练协议");
            }
        });
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // The real-name checkbox is only visible in female mode, matching checkEnter, which
        // requires it checked only in that mode.
        if (TextUtils.equals(applyType, APPLY_TYPE_FEMALE)) {
            findViewById(R.id.ll_sparring_apply_female_need_real_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_sparring_apply_female_need_real_container).setVisibility(View.GONE);
        }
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
                onSubmit();
            }
        });
        // Must be assigned before checkEnter runs, because checkEnter enables or disables this
        // view.
        tvCommit = commonTitleBar.getTextRight();
        // On a fresh form QQ is empty, so this starts with submit disabled.
        checkEnter();
        // When the account already has a phone number, the phone and code fields are hidden and
        // checkEnter stops requiring them.
        if (hasPhoneNumber()) {
            findViewById(R.id.ll_sparring_apply_female_phone_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_sparring_apply_female_phone_container).setVisibility(View.VISIBLE);
        }

        // In male mode the photo area stays hidden until onActivityResult receives a non-empty
        // game selection.
        if (TextUtils.equals(applyType, APPLY_TYPE_MALE)) {
            llPhotoContainer.setVisibility(View.GONE);
            findViewById(R.id.tv_sparring_apply_photo_hint_1).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_sparring_apply_photo_hint_2)).setText("请参考左侧图片上传自己的战绩截图");
        } else {
            llPhotoContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_sparring_apply_photo_hint_1).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_sparring_apply_photo_hint_2)).setText("手势必须保持一致");
        }
        // Every checkbox toggle and text edit re-runs checkEnter so the submit state follows the
        // inputs.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkEnter();
            }
        };
        TextWatcher textWatcher = new TextWatcher() {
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
        };
        // One watcher is shared by all three fields, since each change needs the same full
        // re-check.
        etQQ.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
        etVerifyCode.addTextChangedListener(textWatcher);
        cbNeedReal.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void initData() {
        super.initData();
        // The countdown is started only from the SMS request's success callback.
        countDownHelper = new CountDownButtonHelper(tvGetVerifyCode, "获取", 60, 1);
        countDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                // Restores the original label once the countdown ends.
                tvGetVerifyCode.setText("获取验证码");
            }
        });
    }

    /**
     * 是否拥有手机号码
     */
    private Boolean hasPhoneNumber() {
        // Reads the global user info on each call, so checkEnter sees a number added after the
        // form opened; a null model counts as no phone.
        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (userInfoDataModel != null && !TextUtils.isEmpty(userInfoDataModel.phoneNumber)) {
            return true;
        } else {
            return false;
        }
    }

    private void selectAndCropImage() {
        // Proceeds only when storage and camera permissions are present; the app's folder on
        // external storage is created before the picker starts.
        if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(SparringApplyActivity.this, true)){
            File f = new File(Environment.getExternalStorageDirectory()
                    .getPath()+"/"+getPackageName()+"/");
            if(f==null||!f.exists())
                f.mkdir();
            Crop.pickImage(SparringApplyActivity.this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Cancelled or failed results are ignored, so the previous image and game selection stay
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_PICK:
                    // The returned Uri may be null; processSelectedImage then shows a toast and
                    // leaves mLocalFilePath unchanged.
                    Uri source = result.getData();
                    processSelectedImage(source);
                    checkEnter();
                    break;
                case REQUEST_CODE_SELECT_GAME:
                    // In female mode only the count is shown, for example three games gives
                    // "选择了3款游戏"; otherwise only the first game's name and screenshot are used.
                    selectedGameDatas = (ArrayList<SparringGameInfoDataModel>) result.getSerializableExtra("resultSelectedDatas");
                    if (TextUtils.equals(applyType, APPLY_TYPE_FEMALE)) {
                        tvSelectedGame.setText("选择了" + selectedGameDatas.size() + "款游戏");
                    } else {
                        if (selectedGameDatas == null || selectedGameDatas.isEmpty()) {
                            tvSelectedGame.setText("");
                            // With nothing selected the photo area is hidden again.
                            llPhotoContainer.setVisibility(View.GONE);
                        } else {
                            tvSelectedGame.setText(selectedGameDatas.get(0).name);
                            llPhotoContainer.setVisibility(View.VISIBLE);
                            selectImageUrl=selectedGameDatas.get(0).screenShot;
                            ImageLoader.getInstance().displayImage(selectedGameDatas.get(0).screenShot, ivSamplePhoto, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                            ivSamplePhoto.setTag(selectedGameDatas.get(0).screenShot);
                        }
                    }
                    // The selection feeds checkEnter's non-empty game rule.
                    checkEnter();
                    break;
            }
        }
    }

    /**
     * Decodes the picked image only for the on-screen preview and resolves the Uri to a real file
     * whose path is uploaded later. A null bitmap clears the path silently. An unresolvable file
     * or any exception clears it and shows an invalid-image toast. The stream is always closed.
     */
    private void processSelectedImage(Uri picturePath) {

        InputStream inputStream = null;
        try {
            if (picturePath != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Half width and height are enough for the preview; the upload reads the file.
                options.inSampleSize = 2;
                inputStream = getContentResolver().openInputStream(picturePath);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                if (bitmap == null) {
                    mLocalFilePath = null;
                } else {
                    File saveFile = FileUtils.uri2File(this, picturePath);
                    if (saveFile == null) {
                        throw new RuntimeException();
                    }
                    mLocalFilePath = saveFile.getAbsolutePath();
                    ivPhoto.setImageBitmap(bitmap);
                }
            } else {
                CommonUtil.showToast("获取图片失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLocalFilePath = null;
            CommonUtil.showToast("无效的图片");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Posts the bucket name to the token endpoint; onStart shows the loading view. A non-empty
     * token leads straight into the upload with the same path, and every other outcome hides the
     * loading view and shows the failure message.
     */
    private void getQiniuUpToken(final String picturePaths) {
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "admin-khw");
        Type type = new TypeReference<Feed<QiniuTokenModel>>() {
        }.getType();
        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<Feed<QiniuTokenModel>>(
                Request.Method.POST,
                TAG, BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken",
                params,
                type, new Response.Listener<Feed<QiniuTokenModel>>() {
            @Override
            public void onResponse(Feed<QiniuTokenModel> response) {

                // A missing body, missing data or empty token all fall through to the failure
                // toast below; the early return keeps the loading view up while the upload runs.
                if (response != null && response.data != null) {
                    QiniuTokenModel model = response.data;
                    if (!TextUtils.isEmpty(model.getUptoken())) {
                        Log.i(TAG, "getQiniuUpToken(), upload token received");
                        uploadPictureToQiniu(model.getUptoken(), picturePaths);
                        return;
                    }
                }
                hideLoadingView();
                CommonUtil.showToast(getString(R.string.pic_upload_failed));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                CommonUtil.showToast(getString(R.string.pic_upload_failed));
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        });

        CommonDataLoader.getInstance(this).request(request);
    }

    private void uploadPictureToQiniu(String qnUpToken, final String picturePath) {
        // On success the URL is stored before onSubmitToServer runs, because that method reads the
        // field rather than a parameter.
        QiniuApi.builder().uploadAdminPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                mUploadPicUrl = url;
                Log.i(TAG, "uploadPictureToQiniu(), url: " + url);
                onSubmitToServer();
            }

            @Override
            public void onUploadFailure(String msg) {
                Log.d(TAG, "upload picture failure : " + msg);
                CommonUtil.showToast(msg);
                hideLoadingView();
            }
        });
    }


    /**
     * Rules are checked in order and the first unmet one disables submit: female checkbox, QQ,
     * phone and code when the account lacks a phone, at least one game, then a decoded picture.
     */
    private void checkEnter() {
        if (TextUtils.equals(applyType, APPLY_TYPE_FEMALE) && !cbNeedReal.isChecked()) {
            tvCommit.setEnabled(false);
        } else if (TextUtils.isEmpty(etQQ.getText().toString())) {
            tvCommit.setEnabled(false);
        } else if (!hasPhoneNumber() && TextUtils.isEmpty(etPhone.getText().toString())) {
            tvCommit.setEnabled(false);
        } else if (!hasPhoneNumber() && TextUtils.isEmpty(etVerifyCode.getText().toString())) {
            tvCommit.setEnabled(false);
        } else if (selectedGameDatas.isEmpty()) {
            tvCommit.setEnabled(false);
        } else if (TextUtils.isEmpty(mLocalFilePath)) {
            tvCommit.setEnabled(false);
        } else {
            tvCommit.setEnabled(true);
        }
    }

    private void onSubmit() {
        // Only reachable with submit enabled, so mLocalFilePath is non-empty here.
        showLoadingView();
        getQiniuUpToken(mLocalFilePath);
    }

    private void onSubmitToServer() {

        // Guards the posted picture field.
        if (mUploadPicUrl == null) {
            CommonUtil.showToast("照片上传失败，请重新选择上传!");
            return;
        }

        SparringApplyRequestBean sparringApplyRequestBean = new SparringApplyRequestBean();
        sparringApplyRequestBean.qq = etQQ.getText().toString();
        // Phone and code are sent as typed; when their container is hidden they hold whatever the
        // fields contain, normally empty.
        sparringApplyRequestBean.phone = etPhone.getText().toString();
        sparringApplyRequestBean.code = etVerifyCode.getText().toString();
        // Female mode sends "1"; any other applyType, including null, sends "2".
        sparringApplyRequestBean.mentorType = TextUtils.equals(applyType, APPLY_TYPE_FEMALE) ? "1" : "2";

        // The uploaded image URL travels in the idCardPicture field for both modes.
        sparringApplyRequestBean.idCardPicture = mUploadPicUrl;

        sparringApplyRequestBean.gameidList = formatSelectedGameList();

        SparringExecutor sparringExecutor = new SparringExecutor();
        sparringExecutor.doSparringApply(sparringApplyRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {

                hideLoadingView();
                CommonUtil.showToast("提交成功");
                // Lets the opening screen know the application was accepted.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void fail(ResponseData responseData) {

                hideLoadingView();
                // The loading view is hidden before the null check, so a failure without response
                // data ends with no message.
                if (responseData != null) {
                    CommonUtil.showToast(responseData.resultMessage);
                }
            }
        });
    }

    /**
     * 获取手机验证码
     */
    private void getPhoneVerifyCode() {
        // Validates the typed number locally; on empty or malformed input the button is re-enabled
        // and no request is sent.
        String account = etPhone.getText().toString();
        if (StringUtils.isEmpty(account)) {
            CommonUtil.showToast(getString(R.string.regist_account_hint));
            tvGetVerifyCode.setEnabled(true);
            tvGetVerifyCode.setClickable(true);
        } else if (!StringUtils.isPhone(account)) {
            CommonUtil.showToast(getString(R.string.regist_wrong_phone_hint));
            tvGetVerifyCode.setEnabled(true);
            tvGetVerifyCode.setClickable(true);
        } else {
            // Disabled while the request is in flight so repeated taps send no duplicate SMS
            // requests.
            tvGetVerifyCode.setEnabled(false);
            tvGetVerifyCode.setClickable(false);
            getSmsValidationCode(account);
        }
    }

    /**
     * 获取验证码
     */
    public void getSmsValidationCode(String account) {
        GetVerifyCodeRequestBean getVerifyCodeRequestBean = new GetVerifyCodeRequestBean();
        getVerifyCodeRequestBean.phone = account;
        getVerifyCodeRequestBean.type = "5";

        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getVerifyCode(getVerifyCodeRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {

                hideLoadingView();
                // The countdown starts only after the server accepts the request.
                countDownHelper.start();
            }

            @Override
            public void fail(ResponseData responseData) {

                hideLoadingView();
                if (responseData != null) {
                    CommonUtil.showToast(responseData.resultMessage);
                }
                // Re-enables the button so the user can retry after a failed request.
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.setEnabled(true);
                    tvGetVerifyCode.setClickable(true);
                }
            }
        });
    }

    /**
     * Serialises the selected game ids as a JSON array, for example ids "12" and "7" give
     * ["12","7"]; a null or empty selection gives an empty string.
     */
    private String formatSelectedGameList() {
        String jsonString = "";
        if (selectedGameDatas != null && !selectedGameDatas.isEmpty()) {
            List<String> resultIds = new ArrayList<>();
            for (SparringGameInfoDataModel item : selectedGameDatas) {
                resultIds.add(item.id);
            }
            jsonString = JSON.toJSONString(resultIds);
        }
        return jsonString;
    }
}
