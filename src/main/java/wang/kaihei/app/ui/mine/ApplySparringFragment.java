/*
 * Collects a QQ number, a cropped square photo and agreement consent, then uploads the photo and
 * submits an application. Tapping the photo view checks permissions, picks an image with the Crop
 * helper and crops it square into a timestamped file on external storage. A readable crop is shown
 * and its path is recorded in mLocalFilePath. Tapping submit validates the form, requests an
 * upload token, uploads the file through QiniuApi, stores the returned URL and finally sends the
 * uid, QQ number and picture URL via SparringExecutor; both submit outcomes finish the host
 * activity.
 */
package wang.kaihei.app.ui.mine;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.ApplySparringRequestBean;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.SinglePreviewActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

@Deprecated
public class ApplySparringFragment extends BaseFragment {

    public static final String TAG = ApplySparringFragment.class.getSimpleName();

    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;

    @Bind(R.id.edit_qq_number)
    EditText editQQNumber;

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

    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    //************************************************************************************************
    //  # Member variable
    //************************************************************************************************
    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&

    private boolean isProgressing = false;

    /**
     * Both name the same crop output file. They are set in selectAndCropImage before picking and
     * read after the crop returns.
     */
    private Uri mUriTempFile = null;
    private String mTempFilePath = null;

    private String qqNumber;
    private String applyReason;
    /**
     * mUploadPicUrl holds the URL from the upload callback. mLocalFilePath is non-null only after
     * a crop decodes successfully, and it is what validation checks.
     */
    private String mUploadPicUrl = null;
    private String mLocalFilePath = null;


    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    //************************************************************************************************
    //  # Business logic start
    //************************************************************************************************
    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_apply_sparring, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        imageSample.setOnClickListener(this);
        imageChoosePhoto.setOnClickListener(this);
        textAgreement.setOnClickListener(this);
        textSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void widgetClick(View v) {
        // Clicks on ids not listed here, such as the checkbox, fall through and do nothing.
        switch (v.getId()) {
            case R.id.image_sample:
                showBigSample();
                break;
            case R.id.image_choose_photo:
                selectAndCropImage();
                break;
            case R.id.text_agreement:
                // Opens a bundled HTML asset in the in-app web view with a fixed title.
                UIHelper.showWebView(getActivity(), "file:///android_asset/html/peiwan_agreement.html", "开黑大师陪练协议");
                break;
            case R.id.text_submit:
                // The application itself is sent only after validation, the token request and the
                // photo upload all succeed.
                doUploadImage();
                break;
        }
    }

    //--------------------------------------------------------------
    //........... # Crop functions
    //--------------------------------------------------------------

    private void showBigSample() {
        // The sample is passed as a drawable resource id under the imageResId extra.
        Intent previewIntent = new Intent(getActivity(), SinglePreviewActivity.class);
        previewIntent.putExtra("imageResId", R.drawable.image_sparring_photo_sample);
        startActivity(previewIntent);
    }

    private void selectAndCropImage() {
        // Returns without picking when storage write or camera permission is missing.
        if (!PermissionUtils.hasWriteExternalStorageAndCameraPermission(getActivity(), true)) {
            return;
        }

        File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getActivity().getPackageName() + "/");
        // Creates the package-named folder under the external storage root so the crop has a
        // directory to write into. mkdir creates only this last level.
        if (fileDir == null || !fileDir.exists()) {
            fileDir.mkdir();
        }
        // Each pick computes a new timestamped name, so repeated picks write separate files unless
        // they fall within the same second.
        mTempFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + getActivity().getPackageName() + "/" + getPhotoFileName();

        mUriTempFile = Uri.parse("file:///" + mTempFilePath);

        Crop.pickImage(getActivity(), ApplySparringFragment.this);
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names are IMG_, then the date, an underscore, the
        // time to the second, and .jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // 9162: image picked, 6709: crop finished
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            // A successful pick starts the square crop from the picked URI. A cancelled pick does
            // nothing.
            beginCrop(resultIntent.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Crop results are passed on for every result code, and handleCrop tells success and
            // error apart.
            handleCrop(resultCode, resultIntent);
        }
    }

    private void beginCrop(Uri source) {
        // Writes the cropped image to mUriTempFile, which selectAndCropImage must already have
        // set.
        Crop.of(source, mUriTempFile).asSquare().start(getActivity(), this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            if (result != null) {
                try {
                    if (mUriTempFile == null || getActivity() == null) {
                        CommonUtil.showToast("裁剪失败");
                        return;
                    }
                    InputStream in = getActivity().getContentResolver().openInputStream(mUriTempFile);
                    // decodeStream yields null for undecodable data. The stream is closed before
                    // that check.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        // Clearing the path makes isValidate reject submit until a readable photo
                        // is cropped.
                        mLocalFilePath = null;
                        return;
                    }
                    // Only a decodable crop makes the temp file the upload source.
                    mLocalFilePath = mTempFilePath;
                    imageChoosePhoto.setImageBitmap(bitmap);
                    Log.i(TAG, "handleCrop(), localFilePath： " + mLocalFilePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mLocalFilePath = null;
                    // openInputStream throws this when the crop output file is absent.
                    CommonUtil.showToast("无效的图片");
                }
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // The crop error's message is shown as is. Other result codes, such as a cancel,
            // change nothing.
            CommonUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    //--------------------------------------------------------------
    //........... # Functions for networking
    //--------------------------------------------------------------

    private void getQiniuUpToken(final String picturePaths) {
        // Set here and cleared in the shown code when the token request or the upload fails.
        isProgressing = true;
        // Only the bucket name is sent. The picture path is captured for the upload step.
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "admin-khw");
        CommonRequest<Feed<QiniuTokenModel>> qnTokenRequest = new CommonRequest<Feed<QiniuTokenModel>>(
                Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken",
                params, new com.alibaba.fastjson.TypeReference<Feed<QiniuTokenModel>>() {
        }.getType(), new Response.Listener<Feed<QiniuTokenModel>>() {
            @Override
            public void onResponse(Feed<QiniuTokenModel> feed) {
                // A null feed, null data or an empty token all fall through to the shared failure
                // handling below.
                if (feed != null) {
                    QiniuTokenModel qiniuTokenModel = feed.data;
                    if (qiniuTokenModel != null && !TextUtils.isEmpty(qiniuTokenModel.getUptoken())) {
                        Log.i(TAG, "getQiniuUpToken(), uptoken received");
                        // The loading view and isProgressing stay set while the upload and submit
                        // continue.
                        uploadPictureToQiniu(qiniuTokenModel.getUptoken(), picturePaths);
                        return;
                    }
                }
                isProgressing = false;
                hideLoadingView();
                CommonUtil.showToast(getString(R.string.pic_upload_failed));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Resetting the flag lets the user tap submit again.
                isProgressing = false;
                hideLoadingView();
                CommonUtil.showToast(getString(R.string.pic_upload_failed));
            }
        }) {
            @Override
            public void onStart() {
                showLoadingView();
            }
        };

        CommonDataLoader.getInstance(getActivity()).request(qnTokenRequest);
    }

    private void uploadPictureToQiniu(String qnUpToken, String picturePath) {
        QiniuApi.builder().uploadAdminPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                // The URL is stored before doSubmit reads it.
                mUploadPicUrl = url;
                Log.i(TAG, "uploadPictureToQiniu(), url: " + url);
                doSubmit();
            }

            @Override
            public void onUploadFailure(String errorMessage) {
                isProgressing = false;
                Log.d(TAG, "upload picture failure : " + errorMessage);
                CommonUtil.showToast(errorMessage);
                hideLoadingView();
            }
        });
    }

    //--------------------------------------------------------------
    // # Functions for upload to qiniu
    //--------------------------------------------------------------
    private boolean isValidate() {
        boolean validate = false;
        // Trims and caches the QQ number, which doSubmit later sends. For example, ' 12345 ' is
        // stored as '12345'.
        qqNumber = editQQNumber.getText().toString().trim();
        // The checks run in the order QQ, photo, consent, and only the first failing check shows
        // its toast.
        if (TextUtils.isEmpty(qqNumber)) {
            CommonUtil.showToast("请输入QQ号码!");
        } else if (mLocalFilePath == null) {
            CommonUtil.showToast("请上传本人认证照片!");
        } else if (!checkPrivacy.isChecked()) {
            CommonUtil.showToast("请勾选同意开黑大师协议!");
        } else {
            validate = true;
        }
        return validate;
    }

    private void doUploadImage() {
        // isProgressing is set once the token request starts, so taps during the chain are
        // ignored.
        if (isProgressing) {
            return;
        }
        if (isValidate()) {
            getQiniuUpToken(mLocalFilePath);
        }
    }

    private void doSubmit() {
        // A null URL shows a toast and returns without calling the executor.
        if (null == mUploadPicUrl) {
            CommonUtil.showToast("照片上传失败，请重新选择上传!");
            return;
        }

        ApplySparringRequestBean applySparringRequestBean = new ApplySparringRequestBean();
        // The uid is read from the application-wide user info model at submit time.
        applySparringRequestBean.uid = KaiheiApplication.getInstance().getUserInfoDataModel().id;
        applySparringRequestBean.qq = qqNumber;
        applySparringRequestBean.idCardPicture = mUploadPicUrl;

        SparringExecutor sparringExecutor = new SparringExecutor();
        // Both callbacks hide the loading view, show a toast and finish the activity, so the form
        // closes whether the application is accepted or rejected.
        sparringExecutor.applySparring(applySparringRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast("恭喜你！申请提交成功，请耐心等待审核！");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
