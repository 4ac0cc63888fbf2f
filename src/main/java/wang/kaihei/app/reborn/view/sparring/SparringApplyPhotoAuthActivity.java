/*
 * Lets a sparring applicant pick a photo, uploads it and then opens the profile editing screen.
 * Tapping the pick slot checks permissions and starts Crop.pickImage. onActivityResult passes the
 * returned URI to processSelectedImage, which decodes a preview and records the file path. The
 * next-step button runs onSubmit: a newly picked file goes through getQiniuUpToken, then
 * uploadPictureToQiniu, then saveUploadUrl, which saves the URL and opens
 * SparringApplyEditProfileActivity. A URL saved in preferences by an earlier upload is shown by
 * initData and lets the user continue without uploading again. The loading view is shown at submit
 * and hidden at every end of that chain.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.SinglePreviewActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.FileUtils;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

public class SparringApplyPhotoAuthActivity extends BaseActivity {
    /**
     * Intent extra key whose value initIntentValue copies into applyType; the two constants below
     * are values a caller can put under it.
     */
    public static final String ARGUMENT_APPLY_TYPE = "argumentApplyType";
    public static final String APPLY_TYPE_MALE = "applyTypeMale";
    public static final String APPLY_TYPE_FEMALE = "applyTypeFemale";

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.image_sample_photo)
    ImageView imageSamplePhoto;
    @Bind(R.id.image_select_photo)
    ImageView imageSelectPhoto;
    @Bind(R.id.text_next_step)
    TextView textNextStep;

    private final int REQUEST_CODE_SELECT_GAME = 999;
    /**
     * Remote URL of the uploaded photo, loaded from preferences in initData or set by a successful
     * upload; used by onSubmit only when no new local file is pending.
     */
    private String mUploadPicUrl = null;
    /**
     * Absolute path of the newly picked photo; onSubmit checks it first, so a new pick always
     * triggers an upload even when a saved URL exists.
     */
    private String mLocalFilePath = null;
    private String selectImageUrl = null;
    private String applyType;
    /**
     * Forwarded unchanged as the "jump7" extra to the profile editing screen on both navigation
     * paths.
     */
    private boolean paramJump7 = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_apply_photo_auth);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        Intent intent = getIntent();
        applyType = intent.getStringExtra(ARGUMENT_APPLY_TYPE);
        // Defaults to false when the caller did not supply the extra.
        paramJump7 = intent.getBooleanExtra("jump7", false);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // 设置样例图片
        imageSamplePhoto.setImageResource(R.drawable.image_sparring_photo_sample);
        imageSamplePhoto.setTag(R.drawable.image_sparring_photo_sample);
        imageSamplePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SparringApplyPhotoAuthActivity.this, SinglePreviewActivity.class);
                // The preview screen receives the drawable resource id, not a bitmap, so it loads
                // the sample itself.
                intent.putExtra("imageResId", R.drawable.image_sparring_photo_sample);
                startActivity(intent);
            }
        });
        imageSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAndCropImage();
            }
        });

        textNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                SparringApplyPhotoAuthActivity.this.finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                UIHelper.showWebView(SparringApplyPhotoAuthActivity.this,
                        BaseConfig.getHostHttps() + "/page/peilianshenqingbangzhu", "帮助");
            }
        });
        commonTitleBar.setRightTextVisible(View.VISIBLE);
        commonTitleBar.setRightTextStr("帮助");
        // Must come after setOnClickListener, because setting a click listener makes the view
        // clickable again; the button stays disabled until checkNextEable or saveUploadUrl enables
        // it.
        textNextStep.setClickable(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the key saveUploadUrl writes, so a returning applicant sees the earlier photo and
        // can continue without choosing a new one.
        mUploadPicUrl = PreferenceHelper.readString("SPARRING_APPLY_AUTH_PIC_URL");
        if (!TextUtils.isEmpty(mUploadPicUrl)) {
            ImageLoader.getInstance().displayImage(mUploadPicUrl,
                    imageSelectPhoto, ImageLoaderOptions.initOptions(R.drawable.default_img
                            , R.drawable.default_img, false), null);
            checkNextEable();
        }
    }

    /**
     * Enables the button when either a saved URL or a picked file path is present, e.g. empty URL
     * with path set gives clickable and the active background; with both empty it gets the
     * disabled background.
     */
    private void checkNextEable() {
        if (TextUtils.isEmpty(mUploadPicUrl) && TextUtils.isEmpty(mLocalFilePath)) {
            textNextStep.setClickable(false);
            textNextStep.setBackgroundResource(R.drawable.bg_orange_btn_disable);
        } else {
            textNextStep.setClickable(true);
            textNextStep.setBackgroundResource(R.drawable.bg_orange_btn2);
        }
    }

    private void selectAndCropImage() {
        if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(this, true)) {
            // Makes sure a directory named after the package exists on external storage before
            // picking; mkdir creates only that last level.
            File file = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/"
                    + getPackageName() + "/");
            if (file == null || !file.exists()) {
                file.mkdir();
            }
            // Starts the picker; its result arrives in onActivityResult under Crop.REQUEST_PICK
            // and is used as picked, with no crop step in this class.
            Crop.pickImage(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        //RESULT_OK表示有选择图片
        if (resultCode == RESULT_OK) {
            // Cancelled picks and any request code other than Crop.REQUEST_PICK are ignored.
            switch (requestCode) {
                // 选择图片的请求码
                case Crop.REQUEST_PICK:
                    Uri uri = result.getData();
                    processSelectedImage(uri);
                    break;
            }
        }
    }

    /**
     * Decodes the image at half width and height to check that it is readable and to show it as
     * the preview; the upload reads the file. A null decode clears the local path. A URI that
     * cannot be resolved to a file throws into the shared catch, which also clears the path and
     * shows the invalid-image toast. A null URI leaves any earlier path unchanged.
     */
    private void processSelectedImage(Uri data) {
        try {
            if (data != null) {
                Bitmap bitmap;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 2;
                InputStream inputStream = getContentResolver().openInputStream(data);
                // The finally block closes the stream even when decoding throws, before the shared
                // catch runs.
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }

                // Returns without a toast and without calling checkNextEable, so the button keeps
                // whatever state it had.
                if (bitmap == null) {
                    mLocalFilePath = null;
                    return;
                }
                // 获取到文件
                final File file = FileUtils.uri2File(SparringApplyPhotoAuthActivity.this, data);
                if (file != null) {
                    mLocalFilePath = file.getAbsolutePath();
                    imageSelectPhoto.setImageBitmap(bitmap);
                    // Re-evaluated here because mLocalFilePath has just become non-empty.
                    checkNextEable();
                } else {
                    throw new RuntimeException();
                }
            } else {
                CommonUtil.showToast("获取图片失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLocalFilePath = null;
            CommonUtil.showToast("无效的图片");
        }
    }

    /**
     * Requests an upload token for a fixed bucket with a POST. A usable token is passed straight
     * to uploadPictureToQiniu with the same path. Any other response or an error hides the loading
     * view and shows the upload-failed toast.
     */
    private void getQiniuUpToken(final String picturePaths) {
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "admin-khw");
        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<Feed<QiniuTokenModel>>(
                Request.Method.POST,
                TAG,
                BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken",
                params,
                new TypeReference<Feed<QiniuTokenModel>>() {
                }.getType(),
                new Response.Listener<Feed<QiniuTokenModel>>() {
                    @Override
                    public void onResponse(Feed<QiniuTokenModel> response) {
                        // A null response, null data or an empty token all count as failure.
                        if(response != null && response.data != null
                                && !TextUtils.isEmpty(response.data.getUptoken())) {
                            QiniuTokenModel model = response.data;
                            Log.i(TAG, "getQiniuUpToken(), model.getUptoken(): " + model.getUptoken());
                            uploadPictureToQiniu(model.getUptoken(), picturePaths);
                        } else {
                            hideLoadingView();
                            CommonUtil.showToast(getString(R.string.pic_upload_failed));
                        }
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
        // The request is queued on the shared loader, so onSubmit returns before the token arrives
        // and the rest of the flow continues in the callbacks.
        CommonDataLoader.getInstance(this).request(request);
    }

    /**
     * Both callbacks end by hiding the loading view, the success path through saveUploadUrl, so
     * the spinner cannot be left showing after an upload attempt.
     */
    private void uploadPictureToQiniu(String qnUpToken, String picturePath) {
        QiniuApi.builder().uploadAdminPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                // mLocalFilePath is not cleared here, so pressing next again on this screen
                // uploads the same file once more instead of reusing this URL.
                mUploadPicUrl = url;
                Log.i(TAG, "uploadPictureToQiniu(), url: " + url);
                // 保存上传的图片链接
                saveUploadUrl();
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
     * 提交按钮点击
     */
    private void onSubmit() {
        // Every branch below hides it again, directly or at the end of the asynchronous
        // token-and-upload chain.
        showLoadingView();
        // 优先上传新选的图片
        if (!TextUtils.isEmpty(mLocalFilePath)) {
            getQiniuUpToken(mLocalFilePath);
        } else if (!TextUtils.isEmpty(mUploadPicUrl)) {
            hideLoadingView();
            Intent intent = new Intent(SparringApplyPhotoAuthActivity.this,
                    SparringApplyEditProfileActivity.class);
            intent.putExtra("jump7", paramJump7);
            startActivity(intent);
        } else {
            hideLoadingView();
            CommonUtil.showToast("请选择上传的照片!");
        }
    }

    /**
     * Ends the upload chain. A null URL, meaning the upload reported success without a link, shows
     * a retry toast and stays here. Otherwise it enables the button, saves the URL under the key
     * initData reads and opens the profile editing screen.
     */
    private void saveUploadUrl() {
        hideLoadingView();
        if(mUploadPicUrl == null) {
            CommonUtil.showToast("照片上传失败，请重新选择上传!");
        } else {
            // Guards against a null field, as after the binder's unbind clears the views.
            if(textNextStep != null) {
                textNextStep.setClickable(true);
                textNextStep.setBackgroundResource(R.drawable.bg_orange_btn2);
            }
            PreferenceHelper.write("SPARRING_APPLY_AUTH_PIC_URL", mUploadPicUrl);
            Intent intent = new Intent(SparringApplyPhotoAuthActivity.this,
                    SparringApplyEditProfileActivity.class);
            intent.putExtra("jump7", paramJump7);
            startActivity(intent);
        }
    }
}
