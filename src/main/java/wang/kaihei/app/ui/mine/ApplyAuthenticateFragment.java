/*
 * Runs a verification form where the user enters a phone number, SMS code, name, sex, ID card
 * number, Alipay account and a cropped photo, then submits them. Picking a photo goes through an
 * image selector and then a square crop written to a temp file under external storage; that file's
 * path becomes mLocalFilePath. Submitting validates every field, fetches an upload token, uploads
 * the photo with it, and sends the returned URL with the fields to the account executor. Each step
 * starts the next from its success callback. The isProgressing flag blocks a second submission
 * while that chain runs, and every failure callback clears it and hides the loading view.
 */
package wang.kaihei.app.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.CashVerifyRequestBean;
import wang.kaihei.app.reborn.business.bean.account.GetVerifyCodeRequestBean;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.SinglePreviewActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.UIUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.CountDownButtonHelper;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class ApplyAuthenticateFragment extends BaseFragment {

    public static final String TAG = ApplySparringFragment.class.getSimpleName();

    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.layout_sex)
    RelativeLayout layoutSex;
    @Bind(R.id.text_sex)
    TextView textSex;
    @Bind(R.id.edit_zhifubao)
    EditText editZhifubao;
    @Bind(R.id.edit_idcard)
    EditText editIdCardNumber;
    @Bind(R.id.image_sample)
    ImageView imageSample;
    @Bind(R.id.image_choose_photo)
    ImageView imageChoosePhoto;
    @Bind(R.id.check_privacy)
    CheckBox checkPrivacy;
    @Bind(R.id.text_agreement)
    TextView textAgreement;
    @Bind(R.id.text_submit)
    TextView textSubmit;

    /**
     * Created in initWidget around the get-code button, started only after the code request
     * succeeds, and stopped in onDestroyView.
     */
    private CountDownButtonHelper countDownHelper;
    /**
     * These three views are looked up with findViewById in initWidget rather than bound, so they
     * are null until initWidget has run.
     */
    private EditText etMobile;
    private Button btnGetVerifyCode;
    private EditText etVerifyCode;

    /**
     * Raised when the token request starts and cleared by each failure callback; doUploadImage
     * returns early while it is true.
     */
    private boolean isProgressing = false;//是否正在操作中

    private Uri mUriTempFile = null;//裁剪时存储临时图片
    /**
     * mUriTempFile and mTempFilePath name the same file. The URI is handed to Crop as its output,
     * and the path is copied to mLocalFilePath once that file decodes.
     */
    private String mTempFilePath = null; // 临时文件路径
    private String mUploadPicUrl = null;//上传文件的路径
    /**
     * Stays null until a crop decodes successfully. isValidate refuses to submit while it is null,
     * and handleCrop resets it to null on an undecodable or missing file.
     */
    private String mLocalFilePath = null;//本地拍摄的图片对应路径

    /**
     * -1 means no sex has been chosen yet. The dialog sets 0 for 女 and 1 for 男, and passing -1 as
     * the dialog's checked item shows no row preselected.
     */
    private int mSex = -1;
    /**
     * name, idCardNumber and alipayAccount are filled in by isValidate and read later by doSubmit,
     * so validation must run before submission.
     */
    private String name;
    private String idCardNumber;
    private String alipayAccount;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = View.inflate(getActivity(), R.layout.frag_apply_authenticate,null);

        return rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The five views registered with this fragment as listener are the ids that widgetClick
        // handles.
        layoutSex.setOnClickListener(this);
        imageSample.setOnClickListener(this);
        imageChoosePhoto.setOnClickListener(this);
        textAgreement.setOnClickListener(this);
        textSubmit.setOnClickListener(this);

        etMobile = (EditText) parentView.findViewById(R.id.et_apply_authenticate_mobile);
        etVerifyCode = (EditText) parentView.findViewById(R.id.et_apply_authenticate_verify_code);
        btnGetVerifyCode = (Button) parentView.findViewById(R.id.btn_apply_authenticate_get_verify_code);
        btnGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });
        countDownHelper = new CountDownButtonHelper(btnGetVerifyCode, "", 60, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the helper keeps the countdown from running on after the button's view has been
        // destroyed.
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
    }

    @Override
    protected void initData() {
        UserInfoDataModel data = KaiheiApplication.getInstance().getUserInfoDataModel();
        // Only a stored number of at least 11 characters is masked. For 12345678901 the field
        // shows 123****8901, the full number is kept in the tag for later lookups, and the field
        // is disabled so the masked text cannot be edited. Otherwise the field stays editable.
        if (null != data && !TextUtils.isEmpty(data.phoneNumber) && data.phoneNumber.length() >= 11) {
            etMobile.setText(data.phoneNumber.substring(0, 3) + "****" + data.phoneNumber.substring(7));
            etMobile.setTag(data.phoneNumber);
            etMobile.setEnabled(false);
        }
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.image_choose_photo:
                selectAndCropImage();
                break;
            case R.id.layout_sex:
                // The keyboard is hidden before the dialog opens so it does not sit over the
                // choices.
                UIUtils.hideSoftKeyboard(editName, getActivity());
                new AlertDialog.Builder(getActivity())
                        .setTitle("请选择性别：")
                        .setSingleChoiceItems(new String[]{"女", "男"}, mSex,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which is the tapped row index, so 0 maps to 女 and 1 to 男
                                        // in the order of the items array. The stored index also
                                        // becomes the checked row the next time the dialog opens.
                                        mSex = which;
                                        switch (mSex) {
                                            case 0:
                                                textSex.setText("女");
                                                break;
                                            case 1:
                                                textSex.setText("男");
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                }
                        ).show();
                break;
            case R.id.image_sample:
                showBigSample();
                break;
            case R.id.text_agreement:
                UIHelper.showWebView(getActivity(),
                        "file:///android_asset/html/peiwan_agreement.html",
                        "开黑大师认证协议");
                break;
            case R.id.text_submit:
                // Submission begins with the photo upload path; the form fields are checked inside
                // doUploadImage before any network call is made.
                doUploadImage();
                break;
        }
    }

    private void showBigSample() {
        Intent intent = new Intent(getActivity(), SinglePreviewActivity.class);
        intent.putExtra("imageResId", R.drawable.image_idcard_sample);
        startActivity(intent);
    }

    private void selectAndCropImage() {
        // Nothing is started unless the helper reports both storage and camera permission.
        if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(getActivity(), true)) {
            // The folder under external storage named after the package is created if it is
            // missing. mkdir makes only that last level, so it depends on the storage root already
            // existing.
            File cropFile = new File(Environment
                    .getExternalStorageDirectory().getPath()
                    + "/" + getActivity().getPackageName() + "/");

            if (!(cropFile != null && cropFile.exists())) {
                cropFile.mkdir();
            }
            // A fresh time-stamped path is chosen on every pick and stored before the selector
            // opens, because beginCrop later uses mUriTempFile as the crop output and handleCrop
            // reads that file back.
            mTempFilePath = Environment
                    .getExternalStorageDirectory().getPath()
                    + "/" + getActivity().getPackageName() + "/" + getPhotoFileName();
            mUriTempFile = Uri.parse("file:///" + mTempFilePath); // 指定文件输出路径

            // 单选模式，显示拍照入口
            IntentBuilder
                    .create(this)
                    .extra("show_camera", true)
                    .extra("select_count_mode", 0)
                    .startActivityForResult(MultiImageSelectorActivity.class, Crop.REQUEST_PICK);
        }
    }

    /**
     * 获取当前时间作为文件名，精确到秒，结尾追加.jpg
     * @return IMG_yyyyMMdd_HHmmss.jpg
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // IMG is quoted so the pattern does not read its letters as date fields. The time only
        // goes down to seconds, so two picks in the same second produce the same name, and the
        // later crop overwrites the earlier file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Crop.REQUEST_PICK matches the request code used in selectAndCropImage. Only the first
        // selected path is cropped.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            List<String> pathList = result.getStringArrayListExtra("select_result");
            if (null != pathList && pathList.size() > 0) {
                beginCrop(Uri.fromFile(new File(pathList.get(0))));
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Every crop result comes here, including cancel and error codes, and handleCrop
            // decides what each one means.
            handleCrop(resultCode, result);
        }
    }

    private void beginCrop(Uri source) {
        // asSquare asks for a square crop, written to the temp URI that selectAndCropImage
        // prepared. This fragment is passed so that onActivityResult can match the result by
        // Crop.REQUEST_CROP.
        Crop.of(source, mUriTempFile).asSquare().start(getActivity(), this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // A result code that is neither RESULT_OK nor Crop.RESULT_ERROR, or RESULT_OK with a null
        // intent, changes nothing. Any earlier photo and mLocalFilePath stay in place.
        if (resultCode == Activity.RESULT_OK && result != null) {
            try {
                if (mUriTempFile != null && getActivity() != null) {
                    // 通过URI对象读取图片
                    InputStream in = getActivity().getContentResolver().openInputStream(mUriTempFile);
                    Bitmap bitmap;
                    // The stream is closed in finally, so it is released even if decoding throws.
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        closeQuietly(in);
                    }
                    // decodeStream returns null for data it cannot decode. Clearing mLocalFilePath
                    // then makes isValidate reject the form instead of uploading an unusable file.
                    if (bitmap == null) {
                        mLocalFilePath = null;
                    } else {
                        // The uploaded file is the crop output at the temp path, not the file
                        // originally selected.
                        mLocalFilePath = mTempFilePath;
                        imageChoosePhoto.setImageBitmap(bitmap);
                        Log.i(TAG, "handleCrop(), localFilePath： " + mLocalFilePath);
                    }
                } else {
                    CommonUtil.showToast("裁剪失败");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mLocalFilePath = null;
                CommonUtil.showToast("无效的图片");
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            CommonUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    /**
     * Close failures are ignored because by this point the bitmap has already been decoded.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 从后端获取上传图片的七牛token
     *
     * @param picturePaths 要上传的图片的本地路径
     */
    private void getQiniuUpToken(final String picturePaths) {
        // The flag is raised before the request is built. From here on, doUploadImage ignores
        // repeated submit taps until a failure callback clears it.
        isProgressing = true;

        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "admin-khw");
        CommonRequest<Feed<QiniuTokenModel>> qiniuTokenRequest = new CommonRequest<>(
                1,
                TAG,
                BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken",
                params,
                new TypeReference<Feed<QiniuTokenModel>>() {
                }.getType(),
                new Response.Listener<Feed<QiniuTokenModel>>() {
                    @Override
                    public void onResponse(Feed<QiniuTokenModel> tokenReps) {
                        // Only a non-empty token continues the chain. A null response, null data
                        // or an empty token falls through to the same handling as a network error.
                        if (null != tokenReps && null != tokenReps.data) {
                            QiniuTokenModel tokenModel = tokenReps.data;
                            if (!TextUtils.isEmpty(tokenModel.getUptoken())) {
                                Log.i(TAG, "getQiniuUpToken(), uptoken received");
                                uploadPictureToQiniu(tokenModel.getUptoken(), picturePaths);
                                // Returning here leaves the loading view up and isProgressing set
                                // while the upload and the submission continue.
                                return;
                            }
                        }
                        isProgressing = false;
                        hideLoadingView();
                        CommonUtil.showToast(getString(R.string.pic_upload_failed));
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        isProgressing = false;
                        hideLoadingView();
                        CommonUtil.showToast(getString(R.string.pic_upload_failed));
                    }

                    @Override
                    public void onStart() {
                        // The loading view shown here stays visible through the upload and the
                        // verification request, and is hidden by whichever callback ends the
                        // chain.
                        showLoadingView();
                    }
                });
        CommonDataLoader.getInstance(getActivity()).request(qiniuTokenRequest);
    }

    private void uploadPictureToQiniu(String qnUpToken, String picturePath) {
        QiniuApi.builder().uploadAdminPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                // The URL is stored before doSubmit runs, because doSubmit reads it from this
                // field.
                mUploadPicUrl = url;
                Log.i(TAG, "uploadPictureToQiniu(), url: " + url);
                doSubmit();
            }

            @Override
            public void onUploadFailure(String error) {
                isProgressing = false;
                Log.d(TAG, "upload picture failure : " + error);
                CommonUtil.showToast(error);
                hideLoadingView();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: phone, SMS code,
     * name, sex, ID number, Alipay account, photo, then the agreement box. result never changes
     * from false, so every early return reports failure and only the last line returns true.
     */
    private boolean isValidate() {
        boolean result = false;
        String mobile = etMobile.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            CommonUtil.showToast(getString(R.string.regist_account_hint));
            return result;
        } else {
            // A masked number contains *, so the full number that initData stored in the tag is
            // validated instead. That tag is set only when masking happened.
            if (mobile.contains("*")) {
                mobile = etMobile.getTag().toString();
            }
            if (!StringUtils.isPhone(mobile)) {
                CommonUtil.showToast(getString(R.string.regist_wrong_phone_hint));
                return result;
            }
        }

        String code = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            CommonUtil.showToast("请输入手机验证码");
            return result;
        }

        // Input is trimmed before the empty check, so a value of only spaces counts as missing.
        name = editName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtil.showToast("请输入姓名!");
            return result;
        } else if (mSex == -1) {
            CommonUtil.showToast("请选择性别!");
            return result;
        }

        idCardNumber = editIdCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(idCardNumber)) {
            CommonUtil.showToast("请输入身份证号!");
            return result;
        }

        alipayAccount = editZhifubao.getText().toString().trim();
        if (TextUtils.isEmpty(alipayAccount)) {
            CommonUtil.showToast("请输入支付宝账号!");
            return result;
        }

        if (null == mLocalFilePath) {
            CommonUtil.showToast("请上传本人认证照片!");
            return result;
        } else if (!checkPrivacy.isChecked()) {
            CommonUtil.showToast("请勾选同意开黑大师认证协议!");
            return result;
        }

        return true;
    }

    private void doUploadImage() {
        // The flag is checked first so that a tap during an upload neither revalidates the form
        // nor starts a second token request.
        if (isProgressing) {
            return;
        }
        if (isValidate()) {
            getQiniuUpToken(mLocalFilePath);
        }
    }

    private void doSubmit() {

        if (null == mUploadPicUrl) {
            CommonUtil.showToast("身份证照片上传失败，请重新选择上传!");
            return;
        } else {
            CashVerifyRequestBean requestBean = new CashVerifyRequestBean();
            requestBean.name = name;
            // The phone is read again from the field rather than cached by isValidate, and a
            // masked value is resolved through the tag the same way.
            String mobile = etMobile.getText().toString();
            if (mobile.contains("*")) {
                mobile = etMobile.getTag().toString();
            }
            requestBean.phone = mobile;
            requestBean.smsCode = etVerifyCode.getText().toString();
            // sex goes out as the string 0 or 1, since isValidate has already ruled out -1.
            requestBean.sex = String.valueOf(mSex);
            requestBean.alipayAccount = alipayAccount;
            requestBean.idCardNo = idCardNumber;
            requestBean.idCardPicture = mUploadPicUrl;
            new AccountExecutor().doCashVerify(requestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData successData) {
                    hideLoadingView();
                    CommonUtil.showToast("提交成功！");
                    // On success the hosting activity is finished, which closes the form.
                    getActivity().finish();
                }

                @Override
                public void fail(ResponseData failureData) {
                    isProgressing = false;
                    hideLoadingView();
                    CommonUtil.showToast(failureData.resultMessage);
                }
            });
        }
    }

    /**
     * These phone checks repeat those in isValidate. When the number is bad, the button is
     * re-enabled so the user can correct it and try again.
     */
    private void getVerifyCode() {
        String mobile = etMobile.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            CommonUtil.showToast(getString(R.string.regist_account_hint));
            btnGetVerifyCode.setEnabled(true);
            return;
        } else {
            if (mobile.contains("*")) {
                mobile = etMobile.getTag().toString();
            }
            if (!StringUtils.isPhone(mobile)) {
                CommonUtil.showToast(getString(R.string.regist_wrong_phone_hint));
                btnGetVerifyCode.setEnabled(true);
                return;
            }
        }

        // The button stays disabled while the request runs. On success the countdown helper takes
        // it over; on failure it is re-enabled.
        btnGetVerifyCode.setEnabled(false);
        showLoadingView();
        GetVerifyCodeRequestBean requestBean = new GetVerifyCodeRequestBean();
        requestBean.phone = mobile;
        requestBean.type = "4";
        new AccountExecutor().getVerifyCode(requestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData successData) {
                hideLoadingView();
                countDownHelper.start();
            }

            @Override
            public void fail(ResponseData failureData) {
                hideLoadingView();
                CommonUtil.showToast(failureData.resultMessage);
                btnGetVerifyCode.setEnabled(true);
            }
        });
    }
}
