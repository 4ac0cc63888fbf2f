/*
 * Creates a new sparring group chat or edits an existing one, depending on whether a group data
 * model arrived in the intent. Title, description and game are edited in separate screens started
 * for a result. onActivityResult writes each result back into the views and calls checkEnter,
 * which decides whether the title-bar submit action is enabled. Tapping the avatar asks for camera
 * and storage permission, then opens an image picker, and the picked image is cropped into a
 * temporary file. On submit, a cropped picture is uploaded first (token request, then upload) and
 * its URL is saved with the other fields; without one, an existing avatar URL is saved directly.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatHomeDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.SparringGroupChatUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 创建/修改陪练群聊.
 */
public class CreateSparringGroupChatActivity extends BaseActivity {

    /**
     * The intent extra read under this key switches the screen into edit mode when it is present.
     */
    public static final String ARGUMENT_SPARRING_GROUP_CHAT_DATA_MODEL = "argumentSparringGroupChatDataModel";  // 传入传出使用的key：创建/修改的陪练房间数据

    /**
     * Boxed flag that is unboxed by initWidget, initData and onSubmit, so initIntentValue must
     * have set it before any of them runs.
     */
    private Boolean isUpdate;                           // 是否是修改逻辑（为false表示是创建逻辑）
    private SparringGroupChatHomeDataModel sparringGroupChatHomeDataModel;     // 创建/修改的陪练房间数据

    private ImageView ivAvatar;                         // 群聊头像
    private TextView tvTitle;                           // 群聊标题
    private TextView tvDescription;                     // 群聊简介
    private TextView tvGame;                            // 群聊游戏名
    private TextView tvCommit;                          // 提交按钮

    private final int REQUEST_CODE_EDIT_TITLE = 1;
    private final int REQUEST_CODE_EDIT_DESCRIPTION = 2;
    private final int REQUEST_CODE_SELECDT_GAME = 3;
    /**
     * Latest list returned by the game selector. It is handed back to the selector when that
     * screen opens again, and only its first element's name and id are used.
     */
    private ArrayList<SparringGameInfoDataModel> selectedGameDatas;  // 选择的游戏

    // 头像剪切所需参数
    private Uri mUriTempFile = null;
    /**
     * Plain path of the same temporary file, deleted in onDestroy.
     */
    private String mTempFilePath = null;    // 临时文件路径
    /**
     * Set only after a crop decodes to a non-null bitmap; a non-empty value makes onSubmit upload
     * the picture before saving.
     */
    private String realFilePath = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.create_sparring_group_chat);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        sparringGroupChatHomeDataModel = (SparringGroupChatHomeDataModel) (getIntent().getSerializableExtra(ARGUMENT_SPARRING_GROUP_CHAT_DATA_MODEL));
        // getSerializableExtra yields null when no model was passed, which selects create mode.
        isUpdate = (sparringGroupChatHomeDataModel != null);        // 修改/创建逻辑
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ivAvatar = (ImageView) findViewById(R.id.iv_create_sparring_group_chat_avatar);
        tvTitle = (TextView) findViewById(R.id.tv_create_sparring_group_chat_title);
        tvDescription = (TextView) findViewById(R.id.tv_create_sparring_group_chat_description);
        tvGame = (TextView) findViewById(R.id.tv_create_sparring_group_chat_game);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // In edit mode the game row is disabled and its arrow hidden, so the game cannot change;
        // the tag keeps the server gameid that initData puts there.
        if (!isUpdate) {  // 创建逻辑
            titleBar.setTitle("创建后宫团");
        } else {    //修改逻辑
            titleBar.setTitle("编辑后宫团");
            findViewById(R.id.ll_create_sparring_group_chat_game).setEnabled(false);
            findViewById(R.id.iv_create_sparring_group_chat_arrow).setVisibility(View.INVISIBLE);
        }

        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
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
        // The right title-bar text acts as the submit button; it is kept so that checkEnter can
        // enable or disable it.
        tvCommit = titleBar.getTextRight();

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 102 routes the permission outcome to cameraSucc or cameraFail
                // through the PermissionGen annotations. The avatar label below does the same
                // thing.
                PermissionGen.with(CreateSparringGroupChatActivity.this)
                        .addRequestCode(102)
                        .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .request();
            }
        });

        findViewById(R.id.tv_create_sparring_group_chat_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGen.with(CreateSparringGroupChatActivity.this)
                        .addRequestCode(102)
                        .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .request();
            }
        });

        findViewById(R.id.ll_create_sparring_group_chat_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current title is passed in as the starting text, and the edited value
                // returns under REQUEST_CODE_EDIT_TITLE.
                new CommonPageExchange().toEditTextInputActivity(new KaiheiHost(CreateSparringGroupChatActivity.this), "编辑标题", tvTitle.getText().toString(), "请输入标题", 16, REQUEST_CODE_EDIT_TITLE);
            }
        });

        findViewById(R.id.ll_create_sparring_group_chat_description).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonPageExchange().toEditTextInputActivity(new KaiheiHost(CreateSparringGroupChatActivity.this), "编辑简介", tvDescription.getText().toString(), "请输入简介", 50, REQUEST_CODE_EDIT_DESCRIPTION);
            }
        });

        findViewById(R.id.ll_create_sparring_group_chat_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is passed along, and the chosen games return under
                // REQUEST_CODE_SELECDT_GAME.
                new CommonPageExchange().toSparringApplySelectGameActivity(new KaiheiHost(CreateSparringGroupChatActivity.this), "4", null, true, selectedGameDatas, REQUEST_CODE_SELECDT_GAME);
            }
        });

        // Sets the submit state from whatever the fields hold now; each later edit result calls
        // checkEnter again.
        checkEnter();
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionGen so that it can invoke the annotated methods
        // for code 102.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void initData() {
        super.initData();
        // In edit mode the fields are filled from the existing group, and the game tag stores the
        // gameid that updateSparringGroupChat later sends. In create mode the current user's
        // avatar is shown, and onSubmit saves that same URL if no picture is cropped.
        if (isUpdate) {
            ImageLoader.getInstance().displayImage(ImageUtil.makeAvatarImageUrl(sparringGroupChatHomeDataModel.palaceInfo.avatar, KaiheiApplication.getInstance().getScreenWidth()), ivAvatar, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
            tvTitle.setText(sparringGroupChatHomeDataModel.palaceInfo.palacetitle);
            tvDescription.setText(sparringGroupChatHomeDataModel.palaceInfo.description);
            tvGame.setText(sparringGroupChatHomeDataModel.palaceInfo.gameName);
            tvGame.setTag(sparringGroupChatHomeDataModel.palaceInfo.gameid);
        } else {
            ImageLoader.getInstance().displayImage(KaiheiApplication.getInstance().getUserInfoDataModel().avatar, ivAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);
        }
    }

    /**
     * Submit is enabled only when game, title and description are all non-empty, and the first
     * empty field found disables it. For example, with title "abc", game set and an empty
     * description, the third branch disables it.
     */
    private void checkEnter() {
        if (TextUtils.isEmpty(tvGame.getText().toString())) {
            tvCommit.setEnabled(false);
        } else if (TextUtils.isEmpty(tvTitle.getText().toString())) {
            tvCommit.setEnabled(false);
        } else if (TextUtils.isEmpty(tvDescription.getText().toString())) {
            tvCommit.setEnabled(false);
        } else {
            tvCommit.setEnabled(true);
        }
    }

    private void onSubmit() {
        // A freshly cropped picture takes priority and goes through upload before saving.
        // Otherwise, create mode saves the user's avatar URL and edit mode keeps the group's
        // existing avatar.
        if (!TextUtils.isEmpty(realFilePath)) {
            getQiniuUpToken(realFilePath);
        } else if (!isUpdate) {
            updateSparringGroupChat(KaiheiApplication.getInstance().getUserInfoDataModel().avatar);
        } else {
            updateSparringGroupChat(sparringGroupChatHomeDataModel.palaceInfo.avatar);
        }
    }


    // 创建或编辑后宫团
    private void updateSparringGroupChat(String avatarUrl) {
        showLoadingView();

        Map<String, String> params = new HashMap<String, String>();
        params.put("avatar", avatarUrl);
        params.put("description", tvDescription.getText().toString());
        params.put("palacetitle", tvTitle.getText().toString());
        // The gameid comes from the tag, which is set together with the game text by the selector
        // result or by initData. Because checkEnter requires that text, the tag is present
        // whenever submit is enabled.
        params.put("gameid", tvGame.getTag().toString());
        // Action "1" edits the group identified by palaceid; action "0" creates a new one.
        if (isUpdate) {
            params.put("action", "1");
            params.put("palaceid", sparringGroupChatHomeDataModel.palaceInfo.palaceid);
        } else {
            params.put("action", "0");
        }

        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v8/palace/createedit")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        // On success the room id and palace id are read from the response to enter
                        // the chat. The finally block returns RESULT_OK and closes the screen even
                        // if parsing or entering throws.
                        try {
                            CommonUtil.showToast("保存成功");
                            hideLoadingView();
                            if (!TextUtils.isEmpty(response)) {
                                String roomId = EaseCommonUtils.getJsonValue(response, "roomid");
                                String palaceid = EaseCommonUtils.getJsonValue(response, "palaceid");
                                new SparringGroupChatUtil(CreateSparringGroupChatActivity.this).enterSparringGroupChat(roomId, palaceid);
                            }
                        } catch (Exception ex) {

                        } finally {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // The screen is not finished on failure, so the user can submit again.
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    /**
     * 选择并裁剪1张图片.
     */
    private void selectAndCropImage() {
        // Returns without opening the picker when the required permissions are not held.
        if (!PermissionUtils.hasWriteExternalStorageAndCameraPermission(CreateSparringGroupChatActivity.this, true)) {     // 只读写外部存储器权限和相机权限
            return;
        }

        // The folder is named after the package, directly under external storage; mkdir creates
        // only this last level.
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName() + "/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }

        // The file name is built from a timestamp to the second, so two picks within the same
        // second reuse the same path.
        mTempFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName() + "/" + getPhotoFileName();
        // The URI is fixed before the picker opens because the crop started from the pick result
        // writes its output here.
        mUriTempFile = Uri.parse("file:///" + mTempFilePath);


        // The picker may also offer the camera, and its selection returns under Crop.REQUEST_PICK.
        IntentBuilder
                .create(CreateSparringGroupChatActivity.this)
                .extra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true)
                .extra("select_count_mode", 0)
                .startActivityForResult(MultiImageSelectorActivity.class, Crop.REQUEST_PICK);
    }

    /**
     * 生成图片临时文件路径的文件名.
     *
     * @return 文件名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text in the SimpleDateFormat pattern, followed by date and
        // time fields and a .jpg suffix added below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void handleCrop(int resultCode, Intent result) {
        // The cropped image is decoded from mUriTempFile, not from the result intent, because the
        // crop was told to write there. If decoding yields null, realFilePath stays unchanged, so
        // any earlier crop is still the one uploaded.
        if (resultCode == RESULT_OK) {
            if (result != null) {
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(mUriTempFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap == null) {
                        CommonUtil.showToast("无效的图片");
                    } else {
                        ivAvatar.setImageBitmap(bitmap);
                        realFilePath = mTempFilePath;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    CommonUtil.showToast("无效的图片");
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            CommonUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    // 获取七牛token
    private void getQiniuUpToken(final String picturePath) {
        Map<String, String> params = new HashMap<>();               // 上传图片
        // Bucket name sent to the token endpoint, which returns the upload token for that bucket.
        params.put("bucketName", "user-khw");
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
                        // The upload starts only for a successful response with a non-empty token,
                        // and it returns early so the loading view stays up. Every other outcome
                        // hides the loading view and shows the upload-failure message.
                        if (response != null && response.success()) {
                            QiniuTokenModel model = response.data;

                            String qnUpToken = "";
                            if (model != null && !TextUtils.isEmpty(model.getUptoken())) {
                                qnUpToken = model.getUptoken();

                                uploadPictureToQiniu(qnUpToken, picturePath);
                                return;
                            }

                        }
                        hideLoadingView();
                        CommonUtil.showToast(getString(R.string.pic_upload_failed));

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingView();
                        CommonUtil.showToast(getString(R.string.pic_upload_failed));
                    }
                }) {

            @Override
            public void onStart() {
                // The loading view shown here stays up through the token request, the upload and
                // the save, until one of them reports success or failure.
                showLoadingView();
            }

        };
        CommonDataLoader.getInstance(this).request(request);
    }

    // 把图片上传到七牛服务器
    private void uploadPictureToQiniu(String qnUpToken, String picturePath) {
        QiniuApi.builder().uploadUserPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                LogUtil.log("upload picture success. returned url is: " + url);

                // The uploaded picture's URL becomes the avatar parameter of the save request.
                updateSparringGroupChat(url);
            }

            @Override
            public void onUploadFailure(String msg) {
                hideLoadingView();
                LogUtil.log("upload picture failure : " + msg);
                CommonUtil.showToast(msg);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary crop file whether or not it was ever used or uploaded.
        deleteCropPic();
    }

    /**
     * 删除裁剪后的临时文件.
     */
    private void deleteCropPic() {
        try {
            if (!TextUtils.isEmpty(mTempFilePath)) {
                File tempFile = new File(mTempFilePath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts RESULT_OK (-1) and also 1, which is the value of Activity.RESULT_FIRST_USER.
        if ((resultCode == 1) || (resultCode == RESULT_OK)) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_TITLE:
                    tvTitle.setText(data.getStringExtra("content"));
                    checkEnter();
                    break;

                case REQUEST_CODE_EDIT_DESCRIPTION:
                    tvDescription.setText(data.getStringExtra("content"));
                    checkEnter();
                    break;

                case REQUEST_CODE_SELECDT_GAME:
                    selectedGameDatas = ((ArrayList<SparringGameInfoDataModel>) data.getSerializableExtra("resultSelectedDatas"));
                    // A null or empty selection leaves the previously shown game and tag
                    // unchanged.
                    if(selectedGameDatas != null && !selectedGameDatas.isEmpty()) {
                        tvGame.setText(selectedGameDatas.get(0).name);
                        tvGame.setTag(selectedGameDatas.get(0).id);
                    }
                    checkEnter();
                    break;

                case Crop.REQUEST_PICK:
                    List<String> mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        // Only the first selected path is cropped, as a square, into mUriTempFile;
                        // the crop result returns under Crop.REQUEST_CROP.
                        Crop.of(Uri.fromFile(new File(mSelectPath.get(0))), mUriTempFile).asSquare().start(this);
                    }
                    checkEnter();
                    break;

                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, data);
                    checkEnter();
                    break;

                default:
                    break;
            }

        }
    }

}
