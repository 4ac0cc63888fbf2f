/*
 * Lets the user set a nickname, a sex and an avatar, then submit them and move on to the main
 * screen. Tapping the avatar asks for camera and storage permissions. Once they are granted, the
 * user picks one image, which is cropped square into a timestamped file, previewed, and uploaded
 * with a fetched token; the returned URL is stored. Tapping next validates the form and posts the
 * nickname, the checked button's sex tag and the current avatar URL; on a successful save it
 * reloads user info and opens MainActivity while finishing this screen. mUriTempFile,
 * mTempFilePath and avatorImageUrl carry state between these asynchronous steps.
 */
package wang.kaihei.app.ui.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.LoginResponse;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.event.UpdateUserAvatarEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class FillUserInfoActivity extends BaseActivity {

    public static final String TAG = FillUserInfoActivity.class.getSimpleName();
    @Bind(R.id.text_next_step)
    public TextView textNextStep;
    @Bind(R.id.image_avator)
    public RoundImageView imageAvator;
    @Bind(R.id.edit_nickname)
    public EditText editNickname;
    @Bind(R.id.rg_sex_container)
    RadioGroup rgSexContainer;
    /**
     * Avatar URL sent on submit. It stays null unless a stored avatar exists or an upload
     * succeeds, and while it is null no avatar parameter is posted.
     */
    private String avatorImageUrl = null;
    /**
     * 裁剪后图片的输出位置
     */
    private Uri mUriTempFile = null;
    private String mTempFilePath = null;

    /**
     * 初始化View
     */
    @Override
    public void initWidget() {
        super.initWidget();
        addListener();

        // Keeping the stored avatar in avatorImageUrl means a submit without a new upload resends
        // it rather than leaving the avatar out.
        if (!StringUtils.isEmpty(KaiheiApplication.getInstance()
                .getUserInfoDataModel().avatar)) {
            avatorImageUrl = KaiheiApplication.getInstance()
                    .getUserInfoDataModel().avatar;
            // Only the display uses the large-avatar URL built from the stored value; the raw
            // value is what gets submitted.
            String url = ImageUtil.makeLargeAvatarImageUrl(avatorImageUrl);
            ImageLoader.getInstance().displayImage(url, imageAvator,
                    ImageLoaderOptions.initOptions(-1, -1, false), null);
        }
    }

    private void addListener() {
        imageAvator.setOnClickListener(this);
        textNextStep.setOnClickListener(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_fill_userinfo);

    }

    /**
     * This does not call super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.text_next_step:
                onSubmit();
                break;
            case R.id.image_avator:
                // Request code 102 ties this request to cameraSucc and cameraFail below. Their
                // annotated handlers only run because onRequestPermissionsResult forwards the
                // result to PermissionGen.
                PermissionGen.with(this)
                        .addRequestCode(102)
                        .permissions(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();


                break;
        }
    }

    @PermissionSuccess(requestCode = 102)
    private void cameraSucc() {
        selectAndCropImage();
    }


    @PermissionFail(requestCode = 102)
    private void cameraFail() {
        permissionFail(3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void selectAndCropImage() {
        if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(this,
                true)) {

            // 调用本地图片拍照创建对应的文件夹路径
            File file = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + getPackageName() + "/");
            if (!file.exists()) {
                file.mkdir();
            }
            // Both crop-output fields must be set before the picker opens: beginCrop writes to
            // mUriTempFile, handleCrop reads it back, and the upload reads mTempFilePath. Each tap
            // makes a new timestamped name, so an earlier crop is only reused if two taps fall in
            // the same second.
            mTempFilePath = Environment.getExternalStorageDirectory().getPath()
                    + "/" + getPackageName() + "/" + getPhotoFileName();

            mUriTempFile = Uri.parse("file:///" + mTempFilePath);

            // Crop.REQUEST_PICK must match the request code checked in onActivityResult.
            IntentBuilder.create(this).extra("show_camera", true).extra("select_count_mode", 0).startActivityForResult(
                    MultiImageSelectorActivity.class, Crop.REQUEST_PICK);
        }
    }

    /**
     * 使用当前系统时间加上日期作为图片的名称
     */
    private String getPhotoFileName() {
        // The pattern quotes IMG as literal text. The name is therefore IMG_ followed by eight
        // date digits, an underscore, six time digits and .jpg, which gives one-second resolution.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is cropped. A cancelled pick, or an empty or missing result
        // list, leaves the avatar unchanged.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                Uri uri = Uri.fromFile(new File(paths.get(0)));
                beginCrop(uri);
            }

        } else if (requestCode == Crop.REQUEST_CROP) {
            // Crop results are passed on for every result code, so that handleCrop can tell
            // success, error and cancel apart.
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {

        Crop.of(source, mUriTempFile).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            if (result != null) {
                try {
                    // The cropped image is read back from the temp URI, not from result; result
                    // only has to be non-null for this branch to run.
                    InputStream in = getContentResolver()
                            .openInputStream(mUriTempFile);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        try {
                            // Closing happens in finally, so the stream is released even when
                            // decoding throws; a failure to close is ignored.
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // decodeStream returns null for data it cannot decode. That case is reported
                    // as an invalid image, and nothing is uploaded.
                    if (bitmap == null) {
                        CommonUtil.showToast("无效的图片");
                    } else {
                        imageAvator.setImageBitmap(bitmap);
                        // The preview updates at once, but avatorImageUrl changes only after both
                        // the token request and the upload succeed. A submit made before then
                        // sends the previous value.
                        getQiniuUpToken(mTempFilePath);
                    }
                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                    CommonUtil.showToast("无效的图片");
                }


            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Shows the crop library's error message. Any other result code, such as a cancelled
            // crop, falls through with no message.
            CommonUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    private void getQiniuUpToken(final String picturePath) {
        Map<String, String> params = new HashMap<String, String>();
        // The token is requested for the fixed bucket named here. The upload then uses the file
        // path captured when the crop finished.
        params.put("bucketName", "user-khw");

        CommonRequest<Feed<QiniuTokenModel>> commonRequest =
                new CommonRequest<Feed<QiniuTokenModel>>(
                        Request.Method.POST,
                        TAG,
                        BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken",
                        params,
                        new TypeReference<Feed<QiniuTokenModel>>() {
                        }.getType(),
                        new Response.Listener<Feed<QiniuTokenModel>>() {
                            @Override
                            public void onResponse(Feed<QiniuTokenModel> object) {
                                if (object != null) {
                                    QiniuTokenModel model = object.data;
                                    // An empty token ends the chain silently, with no upload and
                                    // no message. Only a request error shows the upload-failed
                                    // toast.
                                    if (!TextUtils.isEmpty(model.getUptoken())) {
                                        Log.i(TAG, "getQiniuUpToken(), model.getUptoken(): " + model.getUptoken());
                                        uploadPictureToQiniu(model.getUptoken(), picturePath);
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                CommonUtil.showToast(getString(R.string.pic_upload_failed));
                            }

                            @Override
                            public void onStart() {

                            }
                        }
                );

        CommonDataLoader.getInstance(this).request(commonRequest);
    }

    private void uploadPictureToQiniu(String qnUpToken, final String picturePath) {
        QiniuApi.builder().uploadUserPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                // Storing the returned URL is what makes the next submit send the new avatar.
                avatorImageUrl = url;
                CommunityUtils.updateUserAvatar(FillUserInfoActivity.this, BitmapFactory.decodeFile(picturePath));
                Log.i(TAG, "uploadPictureToQiniu(), url: " + url);
            }

            @Override
            public void onUploadFailure(String msg) {
                Log.d(TAG, "upload picture failure : " + msg);
                // The failure message is shown as given, and avatorImageUrl keeps its previous
                // value.
                CommonUtil.showToast(msg);
            }
        });
    }

    /**
     * 验证表单数据
     */
    private void onSubmit() {
        if (validateForm()) {
            // The loading view shown here is hidden on every outcome of the save request and of
            // the user-info reload that follows it.
            showLoadingView();
            doSubmit();
        }
    }

    /**
     * 提交表单
     */
    private void doSubmit() {
        String nickName = editNickname.getText().toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("nickName", nickName);


        // The sex value is the tag of the checked radio button, converted with String.valueOf.
        // validateForm has already required a checked button; a null view would simply leave the
        // parameter out.
        View sex = findViewById(rgSexContainer.getCheckedRadioButtonId());
        if (sex != null) {
            params.put("sex", String.valueOf(sex.getTag()));
        }


        if (avatorImageUrl != null) {
            params.put("avatar", avatorImageUrl);
        }

        CommonRequest<Feed<LoginResponse>> request = new CommonRequest<>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/api/v3/user/setUserStaticInfo", params,
                new TypeReference<Feed<LoginResponse>>() {
                }.getType(), new Response.Listener<Feed<LoginResponse>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed<LoginResponse> feed) {
                if (feed != null) {
                    if (feed.success()) {
                        // After a successful save, user info is reloaded. Whether or not the
                        // reload succeeds, this screen finishes and MainActivity opens, but the
                        // avatar event is posted only when the reload succeeds.
                        UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
                            @Override
                            public void onSuccess() {
                                hideLoadingView();
                                EventBus.getDefault().post(new UpdateUserAvatarEvent());
                                IntentBuilder.create(FillUserInfoActivity.this).isFinish(true).startActivity(MainActivity.class);
                            }

                            @Override
                            public void onFail(String errorText) {
                                hideLoadingView();
                                IntentBuilder.create(FillUserInfoActivity.this).isFinish(true).startActivity(MainActivity.class);
                            }
                        });
                    } else {
                        hideLoadingView();
                        CommonUtil.showToast(feed.message);
                    }
                } else {
                    hideLoadingView();
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        });
        CommonDataLoader.getInstance(getApplicationContext()).request(request);

    }

    /**
     * 验证表单
     *
     * @return
     */
    private boolean validateForm() {
        boolean isVaild = false;

        String nickName = editNickname.getText().toString();


        // Checks run in order and only the first problem is shown; a checked id of -1 means no
        // radio button is selected. For example, an empty nickname with no sex chosen shows only
        // the nickname prompt.
        if (StringUtils.isEmpty(nickName)) {
            CommonUtil.showToast("请输入昵称");
        } else if (rgSexContainer.getCheckedRadioButtonId() == -1) {
            CommonUtil.showToast("请选择性别");
        } else {
            isVaild = true;
        }
        return isVaild;
    }

}
