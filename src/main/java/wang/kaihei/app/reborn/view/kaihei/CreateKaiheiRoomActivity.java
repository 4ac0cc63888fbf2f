/*
 * A form screen that creates a group room, or edits one when a room is passed in the intent. Name,
 * description and play time come back from editor screens through onActivityResult, and the
 * mentality comes from a menu dialog. The avatar goes through a permission request, an image
 * picker and a square crop into a temporary file. The title bar's right button runs checkEnter,
 * which validates the fields. It then either gets an upload token, uploads the picture and saves
 * with the returned URL, or saves at once with the existing avatar; isProgressing blocks a second
 * submit until a callback clears it.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.Manifest;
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
import com.nostra13.universalimageloader.core.ImageLoader;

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
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.kaihei.UpdateKaiheiRoomRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomDetailDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class CreateKaiheiRoomActivity extends BaseActivity {

    public static final String ARGUMENT_GAME_SERVER_ID = "argumentGameServerId";
    public static final String ARGUMENT_ROOM_INFO = "argumentRoomInfo";

    /**
     * Each request code links an editor launch to its case in onActivityResult, and that switch
     * also holds the Crop codes, so all these values must stay distinct.
     */
    private final int REQUEST_CODE_EDIT_NAME = 1;
    private final int REQUEST_CODE_EDIT_DESCRIPTION = 2;
    private final int REQUEST_CODE_SELECT_GAME_TIME = 3;

    // 选择图片的时候
    private Uri mUriTempFile = null;
    /**
     * The crop output is written to this path, and onDestroy deletes the file. realFilePath takes
     * this value only after the cropped file decodes, and a non-empty realFilePath is what makes
     * checkEnter upload a picture.
     */
    private String mTempFilePath = null;
    // 裁剪图片或者拍照的时候
    private String realFilePath = null;

    private TextView tvName;
    private TextView tvDescription;
    private TextView tvMentality;
    private TextView tvTime;

    private ImageView ivAvatar;

    /**
     * Read only from the intent and sent as gserverid. When it is empty the server label is left
     * as the layout sets it.
     */
    private String gameServerId;
    private String name;
    private String description;
    /**
     * Holds "1" or "2", set by the menu or copied from roomInfo. It stays null until one of these
     * runs, and checkEnter refuses to submit while it is empty.
     */
    private String mentalityId;
    private String gameTime;

    /**
     * Set just before any network call, and every success or failure callback resets it, so taps
     * on the save button in between are ignored.
     */
    private Boolean isProgressing = false;//正在更新信息
    private KaiheiRoomDetailDataModel.RoomInfo roomInfo;
    /**
     * Chooses action "1" with the room's groupid in updateRoomInfo, or action "0" with an empty
     * groupid for a new room.
     */
    private Boolean isUpdate = false;//是否是更新开黑房间的动作

    @Override
    public void setRootView(){
        setContentView(R.layout.update_kaihei_room);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        gameServerId = getIntent().getStringExtra(ARGUMENT_GAME_SERVER_ID);
        roomInfo = (KaiheiRoomDetailDataModel.RoomInfo) getIntent().getSerializableExtra(ARGUMENT_ROOM_INFO);
        // Edit mode is decided only by whether the intent carried a serialized room.
        isUpdate = roomInfo == null ? false : true;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initTitleBar();

        tvName = (TextView) findViewById(R.id.tv_create_kaihei_room_name);
        tvDescription = (TextView) findViewById(R.id.tv_create_kaihei_room_description);
        tvMentality = (TextView) findViewById(R.id.tv_create_kaihei_room_mentality);
        tvTime = (TextView) findViewById(R.id.tv_create_kaihei_room_time);
        ivAvatar = (ImageView) findViewById(R.id.iv_create_kaihei_room_avatar);


        if (!TextUtils.isEmpty(gameServerId)) {
            TextView tvGameServer = (TextView) findViewById(R.id.tv_create_kaihei_room_game_server);
            tvGameServer.setText(KaiheiApplication.getInstance().getGameServerNameById(gameServerId));
        }

        findViewById(R.id.ll_create_kaihei_room_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label text is passed in so the editor opens with it. The edited
                // value returns under REQUEST_CODE_EDIT_NAME in the "content" extra.
                new CommonPageExchange().toEditTextInputActivity(
                        new KaiheiHost(CreateKaiheiRoomActivity.this), "群组标题", tvName.getText().toString(),
                        "请输入群组标题", 8, REQUEST_CODE_EDIT_NAME);
            }
        });

        findViewById(R.id.ll_create_kaihei_room_description).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonPageExchange().toEditTextInputActivity(
                        new KaiheiHost(CreateKaiheiRoomActivity.this), "群组简介", tvDescription.getText().toString(),
                        "请输入群组简介", 50, REQUEST_CODE_EDIT_DESCRIPTION);
            }
        });

        findViewById(R.id.ll_create_kaihei_room_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected time returns in the "resultDataGameTime" extra under
                // REQUEST_CODE_SELECT_GAME_TIME.
                new CommonPageExchange().toSelectGameTimeActivity(
                        new KaiheiHost(CreateKaiheiRoomActivity.this), tvTime.getText().toString(),
                        REQUEST_CODE_SELECT_GAME_TIME);
            }
        });


        // The menu shows these entries in this order. The clicked index selects both the label
        // text and, below, the id: the first entry gives "1" and the second gives "2".
        final String[] mentalityArrays = {"上分", "娱乐"};
        findViewById(R.id.ll_create_kaihei_room_mentality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialogManager().showMenuDialog(CreateKaiheiRoomActivity.this, mentalityArrays,
                        new AlertDialogManager.OnMenuListDialogListener() {
                            @Override
                            public void onItemClick(Integer which) {
                                tvMentality.setText(mentalityArrays[which]);
                                if (TextUtils.equals(mentalityArrays[which], "上分")) {
                                    mentalityId = "1";
                                } else if (TextUtils.equals(mentalityArrays[which], "娱乐")) {
                                    mentalityId = "2";
                                }
                            }
                        });
            }
        });

        findViewById(R.id.fl_create_kaihei_room_avatar_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PermissionGen sends the result to the methods annotated with the same request
                // code 102. Changing the code here without changing it on cameraSucc and
                // cameraFail would leave the picker never opened.
                PermissionGen.with(CreateKaiheiRoomActivity.this).addRequestCode(102).permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
            }
        });
    }

    @PermissionSuccess(requestCode = 102)
    private void cameraSucc(){
        selectAndCropImage();
    }

    @PermissionFail(requestCode = 102)
    private void cameraFail(){
        permissionFail(3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This forwarding is the only way the annotated success and fail methods get called.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void initData() {
        super.initData();
        // Pre-fills the form in edit mode. Copying mentalityId lets checkEnter pass without
        // reopening the menu. Any stored value other than "1" is shown as the second menu entry.
        if (roomInfo != null) {
            ImageLoader.getInstance().displayImage(
                    ImageUtil.makeAvatarImageUrl(roomInfo.avatar,KaiheiApplication.getInstance().getScreenWidth()),ivAvatar,
                    ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false),null);
            tvName.setText(roomInfo.grouptitle);
            tvDescription.setText(roomInfo.discription);
            mentalityId = roomInfo.mentality;
            tvMentality.setText(TextUtils.equals("1", mentalityId) ? "上分" : "娱乐");
            tvTime.setText(roomInfo.availabletime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The temporary crop file is deleted when the screen closes, whether or not it was
        // uploaded.
        deleteCropPic();
    }

    private void deleteCropPic() {
        // An empty path means no pick was started. Any failure while deleting is ignored, so
        // closing the screen is never interrupted.
        if (!TextUtils.isEmpty(mTempFilePath)) {
            try {
                File file = new File(mTempFilePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // The same condition as isUpdate picks the create or edit title.
        if (roomInfo == null) {
            titleBar.setTitle("创建群组");
        } else {
            titleBar.setTitle("编辑群组");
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
                checkEnter();
            }
        });
    }

    /**
     * Fields are checked in form order. The first empty one shows its own toast and stops the
     * method, so nothing is sent and isProgressing stays false.
     */
    private void checkEnter() {
        if (isProgressing) {
            return;
        }
        name = tvName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            CommonUtil.showToast("标题呢标题呢~");
            return;
        }
        description = tvDescription.getText().toString();
        if (TextUtils.isEmpty(description)) {
            CommonUtil.showToast("简介呢简介呢~");
            return;
        }
        if (TextUtils.isEmpty(mentalityId)) {
            CommonUtil.showToast("设置游戏心态");
            return;
        }
        gameTime = tvTime.getText().toString();
        if (TextUtils.isEmpty(gameTime)) {
            CommonUtil.showToast("还剩一个开黑时间~");
            return;
        }
        // The flag is set before any request is started. Each failure path below resets it and
        // hides the loading view, so the user can try again.
        isProgressing = true;
        showLoadingView();
        // A newly cropped picture is uploaded first and its URL becomes the avatar. Without one, a
        // new room is sent with a null avatar and an edited room keeps its current avatar.
        if (!TextUtils.isEmpty(realFilePath)) {
            getQiniuUpToken(realFilePath);
        } else {
            if (roomInfo == null) {
                updateRoomInfo(null);
            } else {
                updateRoomInfo(roomInfo.avatar);
            }
        }
    }

    //获取七牛token
    private void getQiniuUpToken(final String picturePath) {
        Map<String, String> params = new HashMap<>();
        // The upload token is requested for this named storage bucket.
        params.put("bucketName", "user-khw");
        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<>(
                Request.Method.POST,
                TAG,
                BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken",
                params,
                new TypeReference<Feed<QiniuTokenModel>>(){}.getType(),
                new Response.Listener<Feed<QiniuTokenModel>>() {
                    @Override
                    public void onResponse(Feed<QiniuTokenModel> response) {
                        // A response that fails, or that carries no token, is treated like a
                        // network error: the flag is reset and the upload-failed toast is shown.
                        if (response != null && response.success()) {
                            QiniuTokenModel model = response.data;
                            if (model != null && !TextUtils.isEmpty(model.getUptoken())) {
                                uploadPictureToQiniu(model.getUptoken(), picturePath);
                                // Returning here leaves isProgressing set while the upload runs.
                                // The upload callbacks, or the save callbacks after them, clear
                                // it.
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
                        UIHelper.onErrorResponse(error);
                        CommonUtil.showToast(getString(R.string.pic_upload_failed));
                    }

                    @Override
                    public void onStart() {
                        showLoadingView();
                    }
                });
        CommonDataLoader.getInstance(this).request(request);
    }

    private void updateRoomInfo(String avatar) {
        UpdateKaiheiRoomRequestBean updateKaiheiRoomRequestBean = new UpdateKaiheiRoomRequestBean();
        // Editing sends action "1" with the existing groupid, while creating sends action "0" with
        // an empty groupid.
        if (isUpdate) {
            updateKaiheiRoomRequestBean.action = "1";
            updateKaiheiRoomRequestBean.groupid = roomInfo.groupid;
        } else {
            updateKaiheiRoomRequestBean.action = "0";
            updateKaiheiRoomRequestBean.groupid = "";
        }
        updateKaiheiRoomRequestBean.avatar = avatar;
        // The game id is fixed at "1" for every request. Only the server, text fields, mentality,
        // time and avatar vary.
        updateKaiheiRoomRequestBean.gameid = "1";
        updateKaiheiRoomRequestBean.gserverid = gameServerId;
        updateKaiheiRoomRequestBean.grouptitle = name;
        updateKaiheiRoomRequestBean.discription = description;
        updateKaiheiRoomRequestBean.mentality = mentalityId;
        updateKaiheiRoomRequestBean.availabletime = gameTime;
        new KaiheiExecutor().updateKaiheiRoom(updateKaiheiRoomRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                isProgressing = false;
                hideLoadingView();
                CommonUtil.showToast("保存成功");
                // RESULT_OK goes back to the screen that started this one before it finishes, so
                // that screen can react to the saved room.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void fail(ResponseData responseData) {
                isProgressing = false;
                hideLoadingView();
                // The server's result message is shown as is. The form stays filled, so the user
                // can submit again.
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    private void uploadPictureToQiniu(String qnUpToken, String picturePath) {
        QiniuApi.builder().uploadUserPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String returnedObject) {
                LogUtil.log("upload picture success. returned url is: " + returnedObject);
                // The string returned by the upload is saved as the room's avatar, which chains
                // straight into the save request.
                updateRoomInfo(returnedObject);
            }

            @Override
            public void onUploadFailure(String error) {
                // An upload failure ends the flow here and no save request is sent, so the room
                // keeps its previous avatar.
                hideLoadingView();
                isProgressing = false;
                LogUtil.log("upload picture failure : " + error);
                CommonUtil.showToast(error);
            }
        });
    }

    private void selectAndCropImage() {
        // Storage and camera permissions are checked again before external storage is touched. If
        // they are missing, nothing is picked.
        if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(this,true)) {
            // mkdir creates only this one level, directly under the external storage root, named
            // after the package.
            File mTempDir = new File(Environment.getExternalStorageDirectory().getPath() +
                    "/" + getPackageName() + "/");
            if (!mTempDir.exists()) {
                mTempDir.mkdir();
            }
            // The file name comes from the current time to the second. Two picks within the same
            // second get the same path, and the second overwrites the first.
            mTempFilePath = Environment.getExternalStorageDirectory().getPath()
                    + "/" + getPackageName() + "/" + getPhotoFileName();
            // The crop step writes to this URI, and handleCrop later reads from it.
            mUriTempFile = Uri.parse("file:///" + mTempFilePath);
            // Code Crop.REQUEST_PICK links this start to the matching case in onActivityResult.
            IntentBuilder.create(CreateKaiheiRoomActivity.this)
                    .extra("show_camera", true)
                    .extra("select_count_mode", 0)
                    .startActivityForResult(MultiImageSelectorActivity.class,
                            Crop.REQUEST_PICK);
        }
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Only a decodable bitmap at mUriTempFile replaces the avatar preview and marks the image for
     * upload. A null result Intent is ignored. Result Crop.RESULT_ERROR shows the error reported by Crop.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            if (result != null) {
                InputStream is = null;
                try {
                    is = getContentResolver().openInputStream(mUriTempFile);
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    if (bm == null) {
                        CommonUtil.showToast("无效的图片");
                    } else {
                        ivAvatar.setImageBitmap(bm);
                        // Only a successful decode sets realFilePath. A failed crop keeps any
                        // earlier picture pending, or none.
                        realFilePath = mTempFilePath;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    CommonUtil.showToast("无效的图片");
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.getError takes the error out of the result Intent, so this branch needs a
            // non-null result.
            CommonUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 or RESULT_OK are handled, plus the crop error result Crop.RESULT_ERROR. Every case
        // here reads data, so the returning screen must supply an Intent.
        if (resultCode == 1 || resultCode == RESULT_OK || (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR)) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_NAME:
                    tvName.setText(data.getStringExtra("content"));
                    break;
                case REQUEST_CODE_EDIT_DESCRIPTION:
                    tvDescription.setText(data.getStringExtra("content"));
                    break;
                case REQUEST_CODE_SELECT_GAME_TIME:
                    tvTime.setText(data.getStringExtra("resultDataGameTime"));
                    break;

                case Crop.REQUEST_PICK:
                    // The picker returns its selected paths as a list, and only the first one is
                    // cropped. An empty or missing list ends the avatar flow quietly.
                    List<String> photos = data.getStringArrayListExtra("select_result");
                    if (photos != null && photos.size() > 0) {
                        // The picked file is cropped square into mUriTempFile. The crop screen's
                        // result comes back here under Crop.REQUEST_CROP.
                        Crop.of(Uri.fromFile(new File(photos.get(0))), mUriTempFile).asSquare().start(this);
                    }
                    break;
                case Crop.REQUEST_CROP:
                    // resultCode is passed on so handleCrop can tell a finished crop from a Crop
                    // error.
                    handleCrop(resultCode, data);
                    break;
                default:
                    break;
            }
        }
    }

}
