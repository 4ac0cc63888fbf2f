/*
 * Shows the signed-in user's profile and lets the user replace their avatar. initData reads the
 * user model held by the application, and setData fills the header views from it and then requests
 * album photos, which fillAlbumPhoto lays out as square tiles that open a full-screen pager.
 * Tapping the avatar opens a dialog to view it or, once camera and storage permissions are
 * granted, to pick an image, crop it square into a temp file, fetch an upload token, upload the
 * file, save the returned URL to the profile and broadcast it. The isProgressing flag is shared by
 * that upload chain and getUserInfo, so a profile refresh is skipped while an upload runs.
 */
package wang.kaihei.app.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.common.ui.widgets.RoundCornerImageView;

import de.greenrobot.event.EventBus;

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
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.event.UpdateUserAvatarEvent;
import wang.kaihei.app.event.UpdateUserEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.widget.dialog.ChangeAvatarDialog;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.PeiwanEditProfileActivity;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.avatar_iv)
    RoundImageView imageAvatar;
    @Bind(R.id.nickname_tv)
    TextView textNickName;
    @Bind(R.id.tv_mine_dengji)
    TextView textDengji;
    @Bind(R.id.tv_mine_meili)
    TextView textMeili;
    @Bind(R.id.tv_mine_jifen)
    TextView textJifen;
    @Bind(R.id.album_horizontal_scrollview)
    HorizontalScrollView albumScrollView;
    @Bind(R.id.layout_album_container)
    LinearLayout layoutAlbumContainer;
    @Bind(R.id.text_gender)
    TextView textGender;
    @Bind(R.id.text_birthday)
    TextView textBirthday;
    @Bind(R.id.text_city)
    TextView textCity;
    /**
     * Broadcast sent by broadcastAvatarChanged after the new avatar is saved; EXTRA_AVATAR carries
     * the new URL.
     */
    public static final String ACTION_USER_AVATAR_CHANGED = "wang.kaihai.app.ACTION_USER_AVATAR_CHANGED";
    public static final String EXTRA_AVATAR = "avatar";

    /**
     * Request code handled in onActivityResult; on RESULT_OK it reloads user info with
     * getUserInfo(true).
     */
    private static final int REQ_EDIT_PROFILE = 202;
    private UserInfoDataModel mUserInfo = null;

    /**
     * True from the token request until the upload ends or fails, and while getUserInfo is
     * fetching; getUserInfo returns early while it is set.
     */
    private boolean isProgressing = false;
    /**
     * Viewer entries for the current album photos, rebuilt by setUpImages each time the album is
     * filled and read by the tile click handlers.
     */
    private List<ImageItem> imageItemList = new ArrayList<>();
    /**
     * Crop destination, set in selectAndCropImage before the picker starts. handleCrop reads the
     * cropped image through mUriTempFile and uploads the file at mTempFilePath, so both must
     * describe the same file.
     */
    private Uri mUriTempFile = null;
    private String mTempFilePath = null;

    private int currentPosition = 0;
    /**
     * Static, so it outlives this activity; onDestroy sets it back to null.
     */
    private static Response.Listener albumInfoResponseListener;
    /**
     * Results for these two codes trigger a user-info refresh followed by initData.
     */
    private final int REQUEST_CODE_CASH = 200;
    private final int REQUEST_CODE_RECHARGE = 201;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_user_center);
        // Registration here is matched by the unregister in onDestroy; it is what lets
        // onEventMainThread receive UpdateUserEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The right-hand title icon opens the profile editor with userType 0.
        commonTitleBar.setRightImageVisible(View.VISIBLE);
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
                Intent intentEdit = new Intent(UserCenterActivity.this, PeiwanEditProfileActivity.class);
                intentEdit.putExtra("userType", 0);
                startActivity(intentEdit);
            }
        });
        // Avatar taps go through onClick, which routes the avatar id to onAvatarClick.
        imageAvatar.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // setData uses this field, so it must be assigned before setData runs.
        mUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (mUserInfo == null) {
            UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
                @Override
                public void onSuccess() {
                    setData();
                }
                @Override
                public void onFail(String errorText) {

                }
            });
        } else {
            setData();
        }
    }

    /**
     * Does nothing while mUserInfo is null. Level, popularity, point, birthday and location are
     * shown as they come. Sex "0" shows 女 and "1" shows 男; any other value leaves the gender view
     * unchanged. The method ends by requesting the album.
     */
    private void setData() {
        if (mUserInfo != null) {
            if (!StringUtils.isEmpty(mUserInfo.avatar)) {
                // The avatar URL is sized to 200 for the small header image.
                String url = ImageUtil.makeAvatarImageUrl(mUserInfo.avatar, 200);
                ImageLoader.getInstance().displayImage(url, imageAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);
            }
            if (StringUtils.isEmpty(mUserInfo.nickName)) {
                textNickName.setText("");
            } else {
                textNickName.setText(mUserInfo.nickName);
            }
            textDengji.setText(mUserInfo.level);
            textMeili.setText(mUserInfo.popularity);
            textJifen.setText(mUserInfo.point);
            if (TextUtils.equals(mUserInfo.sex, "0")) {
                textGender.setText("女");
            } else if (TextUtils.equals(mUserInfo.sex, "1")) {
                textGender.setText("男");
            }
            textBirthday.setText(mUserInfo.birthday);
            textCity.setText(mUserInfo.location);

            getAlbumPhotos();
        }
    }


    /**
     * 获取相册中的图片集
     */
    private void getAlbumPhotos() {
        // A user with no album hides the album strip, and no request is made.
        if (mUserInfo.album == null) {
            albumScrollView.setVisibility(View.GONE);
            return;
        } else {

            // Kept in the static field so onDestroy can drop it. A null response is ignored;
            // request errors go to UIHelper.
            albumInfoResponseListener = new Response.Listener<Feed<String>>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(Feed<String> response) {
                    if (response != null) {
                        // response.data holds the photo list as a string, which is parsed into
                        // Photo objects before the tiles are built.
                        List<Photo> list = Api.parseArray(Photo.class, response.data);
                        fillAlbumPhoto(list);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                }
            };

            // aid is the album id and fid is the user id, both taken from mUserInfo.
            Map<String, String> params = new HashMap<>();
            params.put("aid", mUserInfo.album.id);
            params.put("fid", mUserInfo.userId);
            // 1 = POST
            CommonRequest<Feed<String>> request = new CommonRequest<>(1, TAG, BaseConfig.getHostPHttps()
                    + "/api/v3/user/photos", params, new TypeReference<Feed<String>>() {
            }.getType(), albumInfoResponseListener);
            // The loader is obtained with the application context rather than the activity.
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }


    /**
     * 设置相册图片
     *
     * @param photoList
     */
    public void fillAlbumPhoto(List<Photo> photoList) {
        // A null or empty list hides the strip instead of leaving stale tiles.
        if (photoList == null || photoList.isEmpty()) {
            albumScrollView.setVisibility(View.GONE);
        } else {
            // 显示相册
            albumScrollView.setVisibility(View.VISIBLE);

            int screenWidth = AppUtil.getScreenDispaly(this)[0];
            // The tile side is the screen width minus two side margins, divided by 2.4, so about
            // two and a half tiles fit. Example: a 1080 px screen with a 30 px margin gives (1080
            // - 60) / 2.4 = 425 px.
            int itemWidth = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.divider_margin_reborn) * 2) / 2.4f);

            // Runs before the tiles are built so the click handlers read the list for this album.
            setUpImages(photoList);

            // Clearing first keeps repeated fills, such as after a refresh, from stacking
            // duplicate tiles.
            layoutAlbumContainer.removeAllViews();
            int listSize = photoList.size();
            for (int i = 0; i < listSize; i++) {
                final Photo photo = photoList.get(i);
                // Inflated without a parent, so the tile has no LinearLayout params until addView
                // below supplies defaults. That is why the params are read only after the tile is
                // added.
                RoundCornerImageView imageItem = (RoundCornerImageView) getLayoutInflater().inflate(R.layout.user_center_album_item, null);
                imageItem.setmCornerRaduis(5);

                imageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets every URL in imageItemList and starts at the tapped
                        // tile's photo (a tile without a URL opens the first photo).
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < imageItemList.size(); i++) {
                            strings.add(imageItemList.get(i).originImageUrl);
                        }
                        PictureConfig config = new PictureConfig.Builder()
                                .setListData((ArrayList<String>) strings)
                                .setPosition(Math.max(0, strings.indexOf(photo.getUrl())))
                                .setDownloadPath("pictureviewer")
                                .needDownload(true)
                                .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)
                                .build();
                        ImagePagerActivity.startActivity(mContext,config);
                    }
                });
                // A photo with an empty URL keeps the layout's default drawable but still gets a
                // tile.
                if (!StringUtils.isEmpty(photo.getUrl())) {
                    String url = ImageUtil.makeAvatarImageUrl(photo.getUrl(), 200);
                    ImageLoader.getInstance().displayImage(url, imageItem, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                }
                layoutAlbumContainer.addView(imageItem);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageItem.getLayoutParams();
                // Every tile gets a left margin; the last one also gets a right margin so the
                // strip ends with the same spacing.
                if (i == listSize - 1) {
                    layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_reborn_5), 0, getResources().getDimensionPixelOffset(R.dimen.margin_reborn_5), 0);
                } else {
                    layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_reborn_5), 0, 0, 0);
                }

                // Width and height are equal, so every tile is square.
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                imageItem.setLayoutParams(layoutParams);

            }


        }


    }


    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the avatar id is handled here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.avatar_iv:
                onAvatarClick();break;
            default:break;
        }
    }


    private void onAvatarClick(){
        // No dialog opens before the user model is loaded.
        if(mUserInfo!=null){
            ChangeAvatarDialog dialog = new ChangeAvatarDialog(this, mUserInfo.avatar, new ChangeAvatarDialog.ChangeAvatarCallback() {
                @Override
                public void onClickWatch() {

                    // This local list shadows the album field, so the viewer opens with only the
                    // avatar's original URL at position 0.
                    List<ImageItem> imageItemList = new ArrayList<>();

                    String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(mUserInfo.avatar);
                    String middleImageUrl = ImageUtil.makeAvatarImageUrl(mUserInfo.avatar, 500);
                    String originImageUrl = mUserInfo.avatar;

                    ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);

                    imageItemList.add(imageItem);

                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < imageItemList.size(); i++) {
                        strings.add(imageItemList.get(i).originImageUrl);
                    }
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData((ArrayList<String>) strings)
                            .setPosition(0)
                            .setDownloadPath("pictureviewer")
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)
                            .build();
                    ImagePagerActivity.startActivity(mContext,config);
                }

                @Override
                public void onChangePicture() {
                    // Request code 102 ties this request to cameraSucc and cameraFail. The system
                    // result reaches them through onRequestPermissionsResult, which hands it to
                    // PermissionGen.
                    PermissionGen.with(UserCenterActivity.this)
                            .addRequestCode(102)
                            .permissions(
                                    "android.permission.CAMERA",
                                    "android.permission.WRITE_EXTERNAL_STORAGE")
                            .request();
                }
            });
            dialog.show();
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * 选择图片并裁剪
     */
    private void selectAndCropImage() {
        // A second check on the two permissions; without them, the method returns without opening
        // the picker.
        if (!PermissionUtils.hasWriteExternalStorageAndCameraPermission(this, true)) return;
        // mkdir creates only this last directory level, directly under external storage.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName() + "/");
        if (!file.exists()) {
            file.mkdir();
        }
        // The temp file goes in that directory and is named by getPhotoFileName.
        mTempFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName() + "/" + getPhotoFileName();
        mUriTempFile = Uri.parse("file:///" + mTempFilePath);
        // Opens the picker in mode 0 with the camera option. The chosen paths come back under
        // Crop.REQUEST_PICK.
        IntentBuilder.create(this)
                .extra("show_camera", true)
                .extra("select_count_mode", 0)
                .startActivityForResult(MultiImageSelectorActivity.class, Crop.REQUEST_PICK);
    }


    /**
     * The name is "IMG_" plus the current time as yyyyMMdd_HHmmss, plus ".jpg". Names only change
     * once per second, so two picks within one second reuse the same file.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    /**
     * 设置好可以滑动显示大图的图片
     *
     * @param photoList
     */
    private void setUpImages(List<Photo> photoList) {
        // Photos that are null or have an empty URL are skipped, so this list can be shorter than
        // photoList. That is why the tile click looks the tapped photo up by URL instead of by
        // index.
        if (imageItemList != null)
            imageItemList.clear();
        for (Photo photo : photoList) {
            if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
                String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(photo.getUrl());
                String middleImageUrl = ImageUtil.makeAvatarImageUrl(photo.getUrl(), 500);
                String originImageUrl = photo.getUrl();
                ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
                imageItemList.add(imageItem);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, except the crop error result for request code 6709.
        if (resultCode == RESULT_OK || (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR)) {
            // On the crop error result, only the REQUEST_CROP branch runs; the other branches see
            // only RESULT_OK.
            switch (requestCode) {
                case REQUEST_CODE_CASH:
                case REQUEST_CODE_RECHARGE:
                    // The loading view stays up until the refresh succeeds or fails; on success
                    // initData redraws the screen.
                    showLoadingView();
                    UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
                        @Override
                        public void onSuccess() {
                            hideLoadingView();
                            initData();
                        }

                        @Override
                        public void onFail(String errorText) {
                            CommonUtil.showToast(errorText);
                            hideLoadingView();
                        }
                    });
                    break;
                case REQ_EDIT_PROFILE:
                    if (resultCode == RESULT_OK) {
                        getUserInfo(true);
                    }
                    break;
                case Crop.REQUEST_PICK: //系统相册
                    // Only the first selected path is cropped; an empty or missing list ends the
                    // flow without a message.
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        beginCrop(Uri.fromFile(new File(paths.get(0))));
                    }
                    break;
                case Crop.REQUEST_CROP://裁剪系统相册图片
                    handleCrop(resultCode, data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开始裁剪
     *
     * @param source
     */
    private void beginCrop(Uri source) {
        // The crop result is written to mUriTempFile as a square, and the crop screen reports back
        // under Crop.REQUEST_CROP.
        Crop.of(source, mUriTempFile).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            if (result != null) {
                try {
                    // The bitmap is decoded only to check that the cropped file is a readable
                    // image. The upload uses the file path, and the bitmap is not kept.
                    InputStream in = getContentResolver().openInputStream(mUriTempFile);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in); //显得到bitmap图片
                    } finally {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (bitmap == null) {
                        CommonUtil.showToast("无效的图片");
                    } else {
                        getQiniuUpToken(mTempFilePath);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    CommonUtil.showToast("无效的图片");
                }
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // On a crop error, the toast shows the message of the error carried in the result
            // intent.
            CommonUtil.showToast(Crop.getError(result).getMessage());
        }
    }


    /**
     * 获取七牛token
     */
    private void getQiniuUpToken(final String picturePath) {

        // Set before the request so getUserInfo stays blocked during the upload. Each failure path
        // below clears it again.
        isProgressing = true;
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "user-khw");

        // 1 = POST
        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<>(1, TAG, BaseConfig.getHostPHttps()
                + "/api/v3/index/getQiniuUptoken", params, new TypeReference<Feed<QiniuTokenModel>>() {
        }.getType(), new Response.Listener<Feed<QiniuTokenModel>>() {
            @Override
            public void onStart() {
                // The loading view appears when the token request starts. The token and upload
                // failure paths hide it again.
                showLoadingView();
            }

            @Override
            public void onResponse(Feed<QiniuTokenModel> response) {
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.getUptoken())) {
                    QiniuTokenModel model = response.data;
                    // Upload goes ahead only when the token is present and non-empty; otherwise
                    // the same failure toast as a network error is shown.
                    uploadPictureToQiniu(model.getUptoken(), picturePath);
                } else {
                    hideLoadingView();
                    isProgressing = false;
                    CommonUtil.showToast(getString(R.string.pic_upload_failed));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                isProgressing = false;
                CommonUtil.showToast(getString(R.string.pic_upload_failed));
            }
        });
        CommonDataLoader.getInstance(this).request(request);
    }

    /**
     * 上传图片到七牛
     *
     * @param qnUpToken
     */
    private void uploadPictureToQiniu(final String qnUpToken, final String picturePath) {
        QiniuApi.builder().uploadUserPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                Log.d(TAG, "upload picture success. returned url is: " + url);

                // The community module's copy of the avatar is updated from the cropped local
                // file, not from the uploaded URL.
                CommunityUtils.updateUserAvatar(UserCenterActivity.this, BitmapFactory.decodeFile(picturePath));

                saveAvatar(url);
                // Cleared right after saveAvatar is started; that request is asynchronous, so the
                // flag is false before the save finishes.
                isProgressing = false;
            }

            @Override
            public void onUploadFailure(String msg) {
                hideLoadingView();
                isProgressing = false;
                Log.d(TAG, "upload picture failure : " + msg);
                CommonUtil.showToast(msg);
            }
        });
    }


    /**
     * 保存头像
     *
     * @param url
     */
    private void saveAvatar(final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", url);
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/update").params(params).tag(getClass().getSimpleName())
                .build(this).request(new AbstractListener<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The new URL is applied locally before the refresh, so the header shows the new
                // avatar at once. The refresh and the broadcast then spread the change.
                mUserInfo.avatar = url;
                ImageLoader.getInstance().displayImage(url, imageAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);
                getUserInfo(false);
                broadcastAvatarChanged(url);
            }

            @Override
            public void onFailure(VolleyError cause) {
                UIHelper.onErrorResponse(cause);
            }

        });

    }

    /**
     * 发送广播
     *
     * @param avatarUrl
     */
    private void broadcastAvatarChanged(String avatarUrl) {
        // Uses sendBroadcast, so any registered receiver for ACTION_USER_AVATAR_CHANGED gets the
        // new URL under EXTRA_AVATAR.
        Intent intent = new Intent(ACTION_USER_AVATAR_CHANGED);
        intent.putExtra(EXTRA_AVATAR, avatarUrl);
        sendBroadcast(intent);
    }


    private void getUserInfo(final boolean showProgress) {
        // Returns without fetching while an upload or another refresh is in progress.
        if (isProgressing) {
            return;
        }
        isProgressing = true;

        LogUtil.log("------------------getUserInfo()-----------------");
        UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                isProgressing = false;
                // initData reads the application's user model again and redraws the screen.
                initData();
                // 为了后边刷新头像
                EventBus.getDefault().post(new UpdateUserAvatarEvent());
            }

            @Override
            public void onFail(String errorText) {
                isProgressing = false;
                CommonUtil.showToast(errorText);
            }
        });
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so updating views here is
     * allowed.
     */
    public void onEventMainThread(UpdateUserEvent event) {
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static listener so it no longer references this activity once it is destroyed.
        albumInfoResponseListener = null;
        EventBus.getDefault().unregister(this);
    }

}
