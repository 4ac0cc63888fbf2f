/*
 * Lets a user edit their own profile: it loads the profile from the server, fills the rows and the
 * album grid, and keeps text edits in temp* fields that only the save button posts. Album photos
 * and the avatar share one path: permission request 102, image picker, crop into mUriTempFile,
 * upload-token request, upload, then saveAvatar or savePhotoToAlbum, chosen by changePhotoAvatar.
 * Photo adds and deletes reach the server at once, with no save step. mAlbum, mPhotoUrls and
 * imageItemList are kept aligned with the grid positions.
 */
package wang.kaihei.app.ui.peiwan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.ImageItem;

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
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.PeiwanUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserMentorInfo;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.SparringIntroduceVoiceActivity;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.ChangeAvatarDialog;
import wang.kaihei.app.reborn.widget.dialog.DialogCallback;
import wang.kaihei.app.reborn.widget.dialog.SettingBirthdayDialog;
import wang.kaihei.app.reborn.widget.dialog.WatchOrDeleteDialog;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.AddImageItemAdapter;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 陪玩端资料编辑界面
 */
public class PeiwanEditProfileActivity extends BaseActivity implements View.OnClickListener, DialogCallback {

    /**
     * Action of the broadcast sent by broadcastAvatarChanged, with EXTRA_AVATAR holding the new
     * avatar URL; receivers must register for this exact string.
     */
    public static final String ACTION_USER_AVATAR_CHANGED = "wang.kaihai.app.ACTION_USER_AVATAR_CHANGED";
    public static final String EXTRA_AVATAR = "avatar";
    @Bind(R.id.text_titlebar_left)
    TextView textTitleLeft;
    @Bind(R.id.text_titlebar_right)
    TextView textTitleRight;
    @Bind(R.id.avatar_iv)
    RoundImageView imageAvatar;
    @Bind(R.id.text_change_avatar)
    TextView textChangeAvatar;
    @Bind(R.id.album_gv)
    GridView album_gv;

    @Bind(R.id.layout_nick_name)
    RelativeLayout layoutNickName;
    @Bind(R.id.text_nick_name)
    TextView textNickName;

    @Bind(R.id.layout_user_gender)
    RelativeLayout layoutUserGender;
    @Bind(R.id.text_gender)
    TextView textGender;

    @Bind(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @Bind(R.id.text_birthday)
    TextView textBirthday;

    @Bind(R.id.layout_sign)
    RelativeLayout layoutSign;
    @Bind(R.id.text_sign)
    TextView textSign;

    @Bind(R.id.layout_voice_intro)
    RelativeLayout layoutVoiceIntro;
    @Bind(R.id.text_voice_intro)
    TextView textVoiceIntro;
    @Bind(R.id.layout_contact_info)
    RelativeLayout layoutContactInfo;
    @Bind(R.id.text_contact_info)
    TextView textContactInfo;

    /**
     * Full profile parsed from the info request. It stays null until the first response arrives,
     * which is why most handlers check it first.
     */
    private PeiwanUserInfoDataModel userInfoDataModel = null;
    private UserInfoDataModel basicInfo;
    /**
     * Set while an image upload is under way and by getUserInfo(boolean), which skips its request
     * while the flag is set.
     */
    private boolean isProgressing = false;
    SettingBirthdayDialog settingBirthdayDialog;
    /**
     * Request codes for the screens started here; onActivityResult routes by them, and the
     * nickname and signature results arrive with resultCode 1 rather than RESULT_OK.
     */
    private static final int REQ_EDIT_WEIXIN_QQ = 203;
    private static final int REQ_EDIT_SIGNATURE = 204;
    private static final int REQ_EDIT_NICKNAME = 205;
    private static final int REQ_EDIT_VOICE = 206;
    /**
     * 0 shows as female and 1 as male; it also serves as the checked index of the gender dialog.
     * It keeps its default 0 when the server sex is neither "0" nor "1".
     */
    private int mSex;

    /**
     * mAlbum, mPhotoUrls and imageItemList are kept parallel by index. Deleting relies on that.
     */
    private ArrayList<Photo> mAlbum = new ArrayList<>(); // 相册图片
    private ArrayList<String> mPhotoUrls = new ArrayList<>(); // 相册图片的url
    private AddImageItemAdapter imageItemAdapter; // 相册的图片选择器适配器
    /**
     * Incremented for each loaded or added photo and decremented on each delete.
     */
    private int existPicNum = 0; // 相册里已有的图片数目
    private boolean photoUpdated = false; // 标志在编辑界面是否更新了相册
    private List<ImageItem> imageItemList = new ArrayList<>(); // 相册图片的列表
    /**
     * Static, and reassigned by getUserInfo() and updataUserModel(); onDestroy clears it.
     */
    private static Response.Listener peiwanInfoResponseListener; // 陪玩用户资料响应

    /**
     * Set in selectAndCropImage before the picker opens. The crop writes to this Uri, and
     * handleCrop reads it back and uploads the file at mTempFilePath.
     */
    private Uri mUriTempFile = null;
    private String mTempFilePath = null; // 裁剪输出的临时文件路径
    private int currentPosition = 0;

    private final int REQUEST_CODE_CASH = 200; // 提现请求码
    private final int REQUEST_CODE_RECHARGE = 201; // 充值请求码
    /**
     * True for the avatar and false for an album photo. beginCrop reads it to choose the crop
     * shape, and the upload callback reads it to choose the save call.
     */
    private boolean changePhotoAvatar = false; // 标志是修改头像还是上传照片

    // 临时资料
    private String tempNickName = null;
    /**
     * The temp fields record unsaved edits: null or -1 means untouched, and updateUserInfo sends
     * only the fields that differ from that.
     */
    private int tempSex = -1;
    private String tempBirthday = null;
    private String tempSignature = null;
    private String tempWexin = null, tempQq = null;
    private int tempWxSwitch = -1, tempQQSwitch = -1;

    /**
     * Read from the "userType" extra, with -1 when it is absent; 0 hides the signature row.
     */
    private int userType = -1; // 用户类型

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_peiwan_edit_profile);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        userType = getIntent().getIntExtra("userType", -1);

        // The adapter is given mAlbum itself. The click handler below treats grid positions at or
        // past mPhotoUrls.size() as the add-photo cell.
        imageItemAdapter = new AddImageItemAdapter(this, mAlbum);
        imageItemAdapter.setDefaultImage(R.drawable.add_picture);
        album_gv.setAdapter(imageItemAdapter);
        album_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Example: with 3 photos, positions 0 to 2 open the watch-or-delete dialog and
                // position 3 starts the permission and picker flow.
                final int size = mPhotoUrls.size();
                if (position < size) {
                    // 照片
                    final WatchOrDeleteDialog dialog = new WatchOrDeleteDialog(PeiwanEditProfileActivity.this,
                            new WatchOrDeleteDialog.WatchOrDeleteCallback() {
                                @Override
                                public void onDeletePicture() {
                                    // 删除图片
                                    doDeletePhoto(position);
                                }

                                @Override
                                public void onClickWatch() {
                                    List<String> strings = new ArrayList<String>();
                                    // This lists every photo held in imageItemList. The viewer
                                    // opens on the tapped photo.
                                    for (int i = 0; i < imageItemList.size(); i++) {
                                        strings.add(imageItemList.get(i).originImageUrl);
                                    }
                                    PictureConfig config = new PictureConfig.Builder()
                                            .setListData((ArrayList<String>) strings)
                                            .setPosition(position)
                                            .setDownloadPath("pictureviewer")
                                            .needDownload(true)
                                            .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)
                                            .build();

                                    ImagePagerActivity.startActivity(mContext, config);
                                }
                            });
                    dialog.show();
                } else {
                    // 添加照片
                    changePhotoAvatar = false;
                    // Code 102 resolves through onRequestPermissionsResult to cameraSucc or
                    // cameraFail.
                    PermissionGen.with(PeiwanEditProfileActivity.this)
                            .addRequestCode(102)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                }
            }
        });

        textTitleLeft.setOnClickListener(this);
        textTitleRight.setOnClickListener(this);
        imageAvatar.setOnClickListener(this);
        textChangeAvatar.setOnClickListener(this);
        layoutNickName.setOnClickListener(this);
        layoutUserGender.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutSign.setOnClickListener(this);
        layoutVoiceIntro.setOnClickListener(this);
        layoutContactInfo.setOnClickListener(this);

        if (userType == 0) {
            // 用户类型为0时不显示个性签名
            layoutSign.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding lets PermissionGen call the @PermissionSuccess or @PermissionFail method
        // annotated with this request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * initialize the data of this activities, e.g, load the user's info
     */
    @Override
    public void initData() {
        super.initData();

        // initData also runs again after a successful refresh in onActivityResult and
        // getUserInfo(boolean), so this reload repeats each time.
        getUserInfo(); // 获取电竞服务者个人详细信息
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 获取电竞服务者个人详细信息
     */
    private void getUserInfo() {
        // onStart shows the loading view; both the response and the error path hide it again.
        peiwanInfoResponseListener = new Response.Listener<Feed<String>>() {

            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    // response.data is a JSON string. When it parses to null, no row is filled and
                    // no album is loaded, but the loading view still hides.
                    userInfoDataModel = JsonUtil.parseObj(PeiwanUserInfoDataModel.class, response.data);
                    if (userInfoDataModel != null) {
                        basicInfo = userInfoDataModel.basicInfo;


                        if (basicInfo != null) {
                            // 设置用户头像
                            if (!StringUtils.isEmpty(basicInfo.avatar)) {
                                // 200 is passed as the size argument of the avatar URL built for
                                // the small round view.
                                String url = ImageUtil.makeAvatarImageUrl(basicInfo.avatar, 200);
                                ImageLoader.getInstance().displayImage(url, imageAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);
                            }

                            // 昵称
                            textNickName.setText(basicInfo.nickName);
                            // The tag keeps the raw nickname, which the nickname row passes to the
                            // input screen as its starting text.
                            textNickName.setTag(basicInfo.nickName);
                            // 性别
                            if (TextUtils.equals(basicInfo.sex, "0")) {
                                textGender.setText("女");
                                mSex = 0;
                            } else if (TextUtils.equals(basicInfo.sex, "1")) {
                                textGender.setText("男");
                                mSex = 1;
                            }
                            // 生日
                            textBirthday.setText(basicInfo.birthday);
                            // 个性签名
                            if (TextUtils.isEmpty(basicInfo.signature)) {
                                // The placeholder is set without a tag, so the signature row opens
                                // the input screen with an empty starting text.
                                textSign.setText("请输入个性签名");
                            } else {
                                textSign.setText(basicInfo.signature);
                                textSign.setTag(basicInfo.signature);
                            }


                            // Only when isMentor is "1" are the voice and contact rows shown;
                            // otherwise both are hidden.
                            if (TextUtils.equals(basicInfo.isMentor, "1")) {
                                // 为认证用户才显示声音介绍、联系方式项
                                layoutVoiceIntro.setVisibility(View.VISIBLE);
                                layoutContactInfo.setVisibility(View.VISIBLE);
                            } else {
                                layoutVoiceIntro.setVisibility(View.GONE);
                                layoutContactInfo.setVisibility(View.GONE);
                            }

                        }

                        PeiwanUserInfoDataModel.Mentor mentor = userInfoDataModel.Mentor;
                        if (mentor != null) {
                            UserMentorInfo mentorInfo = mentor.mentorInfo;
                            if (mentorInfo != null) {
                                // Summary text from getContactInfoStr, based on whether the wx and
                                // qq values are empty.
                                textContactInfo.setText(getContactInfoStr(mentorInfo.wx, mentorInfo.qq));
                                if (TextUtils.isEmpty(mentorInfo.voice)) {
                                    // 还未上传声音
                                    textVoiceIntro.setText("未上传");
                                } else {
                                    textVoiceIntro.setText("已上传");
                                }
                            }
                        }

                        // Called only after the profile parses, because the album request needs
                        // the album id from basicInfo.
                        getAlbumPhotos();
                    }
                }
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        };

        // POST with null params; the same request is built again in updataUserModel with a
        // different listener.
        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/api/v10/user/getmyInfo", null,
                new TypeReference<Feed<String>>() {
                }.getType(), peiwanInfoResponseListener);
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * 获取相册里的照片
     */
    private void getAlbumPhotos() {
        // Requires the album object, since its id is the only request parameter. The lists and
        // counter are emptied first, so a reload replaces the photos instead of appending.
        if (userInfoDataModel != null && userInfoDataModel.basicInfo != null &&
                userInfoDataModel.basicInfo.album != null) {
            mAlbum.clear();
            mPhotoUrls.clear();
            existPicNum = 0;
            Map<String, String> params = new HashMap<>();
            params.put("aid", userInfoDataModel.basicInfo.album.id);
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/api/v3/user/photos")
                    .params(params)
                    .tag(this.getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // 解析照片列表
                            List<Photo> list = Api.parseArray(Photo.class, response);
                            // An empty or null list leaves the adapter and imageItemList
                            // untouched.
                            if (list != null && list.size() > 0) {
                                for (Photo p : list) {
                                    mAlbum.add(p);
                                    mPhotoUrls.add(p.getUrl());
                                    existPicNum++;
                                }

                                // setUpImages rebuilds imageItemList from the same mAlbum, keeping
                                // the viewer list in step with the grid.
                                setUpImages(mAlbum); // 预览界面数据初始化

                                imageItemAdapter.update(mAlbum); // 更新适配器
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }

    }

    /**
     * 删除相册中的照片
     */
    private void doDeletePhoto(final int photoIndex) {

        if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {
            final String albumId = userInfoDataModel.basicInfo.album.id;
            // An index past the end returns without any request.
            if (photoIndex > mAlbum.size() - 1) return;
            String photoId = mAlbum.get(photoIndex).getId();
            Map<String, String> params = new HashMap<>();
            params.put("aid", albumId);
            params.put("pid", photoId);
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/api/v3/user/deletePhoto")
                    .params(params)
                    .tag(this.getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<String>() {

                        @Override
                        public void onSuccess(String response) {
                            // Set before the lists change, marking that the album differs from
                            // what was loaded.
                            photoUpdated = true;
                            // 解析被删除照片的id
                            String deletedPhotoId = Api.parseStr("id", response);

                            // The three lists are trimmed at the same captured index, in the same
                            // callback, to keep them parallel. The id returned by the server is
                            // only compared and logged, not used to choose what to remove.
                            Photo photoObj = mAlbum.remove(photoIndex);
                            removeImageItem(photoIndex);
                            if (!photoObj.getId().equals(deletedPhotoId)) {
                                Log.e(TAG, "error! the deleted photo id is inconsistent");
                            }

                            mPhotoUrls.remove(photoIndex);
                            existPicNum--;

                            imageItemAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }
    }

    /**
     * 保存照片到相册
     */
    private synchronized void savePhotoToAlbum(String url) {
        // Builds a Photo locally, then adds it to the UI only after the server returns its id.
        if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {
            final Photo photo = new Photo();
            photo.setUrl(url);
            // The uid comes from the app-wide user model, not from the profile loaded here.
            photo.setUid(KaiheiApplication.getInstance().getUserInfoDataModel().id);
            String photoDesc = "";
            if (userInfoDataModel.basicInfo != null) {
                // Example: sex "0" and nickName N give "美女 N 的相片"; any other sex value uses the
                // "大神 " prefix.
                photoDesc = (TextUtils.equals(userInfoDataModel.basicInfo.sex, "0") ? "美女 " : "大神 ");
                photoDesc += userInfoDataModel.basicInfo.nickName + " 的相片";
                photo.setDesc(photoDesc);
            }

            Map<String, String> params = new HashMap<>();
            // aid is sent only when the album exists; url and desc are always sent.
            if (userInfoDataModel.basicInfo != null && userInfoDataModel.basicInfo.album != null) {
                params.put("aid", userInfoDataModel.basicInfo.album.id);
            }

            params.put("url", url);
            params.put("desc", photoDesc);
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/api/v3/user/addphoto")
                    .params(params)
                    .tag(this.getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<String>() {
                        @Override
                        public void onSuccess(String response) {
                            photoUpdated = true;
                            // The server id is stored on the photo before it reaches the lists, so
                            // a later delete can send it as pid.
                            String photoId = Api.parseStr("id", response);
                            photo.setId(photoId);
                            addPhoto2AlbumUI(photo);
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                            // On failure the loading view is hidden here; on success
                            // addPhoto2AlbumUI hides it.
                            hideLoadingView();
                        }
                    });
        }
    }

    /**
     * 将照片添加到界面上
     */
    private synchronized void addPhoto2AlbumUI(Photo photo) {
        // Appends to mAlbum, imageItemList and mPhotoUrls in the same call, so the new photo has
        // the same index in each.
        mAlbum.add(photo);
        addImageItem(photo);

        existPicNum++;
        mPhotoUrls.add(photo.getUrl());
        imageItemAdapter.update(mAlbum);
        hideLoadingView();
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, then the id decides the action; ids not listed fall through
        // with no action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.text_titlebar_left:
                //返回
                showCancelEditDialog();
                break;
            case R.id.text_titlebar_right:
                //保存
                updateUserInfo();
                break;
            case R.id.avatar_iv:
                onAvatarClick();
                break;
            case R.id.text_change_avatar:
                // Set before the permission request so that the crop is square and the upload ends
                // in saveAvatar.
                changePhotoAvatar = true;
                PermissionGen.with(PeiwanEditProfileActivity.this)
                        .addRequestCode(102)
                        .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
            case R.id.layout_nick_name:
                CommonPageExchange cpe = new CommonPageExchange();
                // The nickname input screen returns through onActivityResult with resultCode 1 and
                // REQ_EDIT_NICKNAME.
                cpe.toEditTextInputActivity(new KaiheiHost(this), "昵称", "" + textNickName
                        .getTag(), "请输入您的昵称", null, REQ_EDIT_NICKNAME);
                break;
            case R.id.layout_user_gender:
                // 设置性别
                new AlertDialog.Builder(this).setTitle("请选择性别：")
                        .setSingleChoiceItems(new String[]{"女", "男"}, mSex, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mSex = which;
                                switch (mSex) {
                                    case 0:
                                        textGender.setText("女");
                                        break;
                                    case 1:
                                        textGender.setText("男");
                                        break;
                                    default:
                                        textGender.setText("未知");
                                        break;
                                }
                                textGender.postInvalidate();
                                tempSex = mSex;
                            }
                        })
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.layout_birthday:
                // The row id doubles as the request code, which onSelected matches when the date
                // comes back.
                showDateDialog(R.id.layout_birthday);
                break;
            case R.id.layout_sign:
                CommonPageExchange cpe2 = new CommonPageExchange();
                // The starting text is the stored signature tag, or empty when only the
                // placeholder is shown; 30 is passed on to the input screen.
                cpe2.toEditTextInputActivity(new KaiheiHost(this), "个性签名", textSign.getTag() != null ? "" + textSign.getTag() : "", "请输入您的个性签名", 30, REQ_EDIT_SIGNATURE);
                break;
            case R.id.layout_voice_intro:
                // 编辑声音介绍

                startAudioRecording();
                break;
            case R.id.layout_contact_info:
                // 编辑联系方式
                Intent intentWexin = new Intent(this, PeiwanEditWeixinActivity.class);
                // Unsaved values in the temp fields take priority over the server values, so
                // reopening the screen shows the latest edit; a switch value of -1 means
                // untouched. With no mentor data the intent carries no extras.
                PeiwanUserInfoDataModel.Mentor mentor = userInfoDataModel.Mentor;
                if (mentor != null) {
                    UserMentorInfo mentorInfo = mentor.mentorInfo;
                    if (mentorInfo != null) {
                        if (!StringUtils.isEmpty(tempWexin)) {
                            intentWexin.putExtra("wx", tempWexin);
                        } else {
                            intentWexin.putExtra("wx", mentorInfo.wx);
                        }
                        if (!StringUtils.isEmpty(tempQq)) {
                            intentWexin.putExtra("qq", tempQq);
                        } else {
                            intentWexin.putExtra("qq", mentorInfo.qq);
                        }
                        if (tempWxSwitch != -1) {
                            intentWexin.putExtra("wxSwitch", tempWxSwitch);
                        } else {
                            intentWexin.putExtra("wxSwitch", mentorInfo.wxSwitch);
                        }
                        if (tempQQSwitch != -1) {
                            intentWexin.putExtra("qqSwitch", tempQQSwitch);
                        } else {
                            intentWexin.putExtra("qqSwitch", mentorInfo.qqSwitch);
                        }
                    }
                }
                // The result comes back as REQ_EDIT_WEIXIN_QQ and fills the temp contact fields.
                startActivityForResult(intentWexin, REQ_EDIT_WEIXIN_QQ);
                break;
            default:
                break;
        }
    }

    /**
     * When both permissions are already held, the voice screen opens at once; otherwise request
     * 100 ends in startRecoeding or deny.
     */
    private void startAudioRecording() {
        // 录音权限
        if (hasPermission(PeiwanEditProfileActivity.this, Manifest
                .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {

            // voiceNetUrl stays null unless mentor info holds a voice URL, and the voice screen
            // receives it as argumentVoiceNetUrl.
            String voiceNetUrl = null;
            if (userInfoDataModel != null && userInfoDataModel.Mentor != null) {
                if (userInfoDataModel.Mentor.mentorInfo != null) {
                    voiceNetUrl = userInfoDataModel.Mentor.mentorInfo.voice;
                }
            }
            // 声音介绍页面
            Intent intentVoice = new Intent(this, SparringIntroduceVoiceActivity.class);
            intentVoice.putExtra("argumentVoiceNetUrl", voiceNetUrl);
            startActivityForResult(intentVoice, REQ_EDIT_VOICE);
        } else {
            PermissionGen.with(PeiwanEditProfileActivity.this)
                    .addRequestCode(100)
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO)
                    .request();

        }
    }

    @PermissionSuccess(requestCode = 100)
    private void startRecoeding() {
        String voiceNetUrl = null;
        if (userInfoDataModel != null && userInfoDataModel.Mentor != null) {
            if (userInfoDataModel.Mentor.mentorInfo != null) {
                voiceNetUrl = userInfoDataModel.Mentor.mentorInfo.voice;
            }
        }
        // 声音介绍页面
        Intent intentVoice = new Intent(this, SparringIntroduceVoiceActivity.class);
        intentVoice.putExtra("argumentVoiceNetUrl", voiceNetUrl);
        startActivityForResult(intentVoice, REQ_EDIT_VOICE);
    }

    @PermissionFail(requestCode = 100)
    private void deny() {
        permissionFail(2);
    }

    /**
     * 弹出取消编辑对话框
     */
    private void showCancelEditDialog() {
        // onClickCancel finishes the activity, discarding every temp edit, while onClickConfirm
        // leaves the user on the screen.
        AlertDialogManager.getInstance().showAlertDialog(this, null, "确定不用保存修改后的数据？", new AlertDialogManager.OnAlertDialogListener() {
            @Override
            public void onClickCancel() {
                finish();
            }

            @Override
            public void onClickConfirm() {

            }
        }, "取消", "确定", true, true, true);

    }


    /**
     * 设置生日
     */
    private void showDateDialog(int requestCode) {
        // The dialog is built once with the birthday from the app-wide user model and reused after
        // that. Its choice comes back through onSelected with R.id.layout_birthday.
        if (settingBirthdayDialog == null) {
            UserInfoDataModel userInfo = KaiheiApplication.getInstance()
                    .getUserInfoDataModel();
            settingBirthdayDialog = AlertDialogManager.getInstance()
                    .showSettingBirthdayDialog(this, requestCode, this, userInfo.birthday);
        } else {
            settingBirthdayDialog.show();
        }
    }

    // 头像点击处理
    private void onAvatarClick() {
        // Opens the viewer on the single original avatar URL at position 0. The thumbnail and
        // middle URLs are built for the ImageItem, but only originImageUrl is passed on.
        if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {
            List<ImageItem> imageItemList = new ArrayList<ImageItem>();
            String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(
                    userInfoDataModel.basicInfo.avatar);
            String middleImageUrl = ImageUtil.makeAvatarImageUrl(
                    userInfoDataModel.basicInfo.avatar, 500);
            String originImageUrl = userInfoDataModel.basicInfo.avatar;
            ImageItem imageItem = new ImageItem(
                    thumbnailUrl, middleImageUrl, originImageUrl);
            imageItemList.add(imageItem);
            // 查看大图
            List<String> strings = new ArrayList<String>();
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

            ImagePagerActivity.startActivity(mContext, config);
        }
    }

    // 更改头像按钮点击
    private void onChangeAvatar() {
        // Shows a dialog that either opens the avatar in the viewer, as onAvatarClick does, or
        // starts the change flow with changePhotoAvatar set and permission request 102.
        if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {
            // 选择查看图片还是更换图片
            final ChangeAvatarDialog dialog = new ChangeAvatarDialog(PeiwanEditProfileActivity.this,
                    userInfoDataModel.basicInfo.avatar,
                    new ChangeAvatarDialog.ChangeAvatarCallback() {

                        @Override
                        public void onClickWatch() {

                            List<ImageItem> imageItemList = new ArrayList<ImageItem>();
                            String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(
                                    userInfoDataModel.basicInfo.avatar);
                            String middleImageUrl = ImageUtil.makeAvatarImageUrl(
                                    userInfoDataModel.basicInfo.avatar, 500);
                            String originImageUrl = userInfoDataModel.basicInfo.avatar;
                            ImageItem imageItem = new ImageItem(
                                    thumbnailUrl, middleImageUrl, originImageUrl);
                            imageItemList.add(imageItem);
                            // 查看大图
                            List<String> strings = new ArrayList<String>();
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

                            ImagePagerActivity.startActivity(mContext, config);
                        }

                        @Override
                        public void onChangePicture() {
                            changePhotoAvatar = true;
                            PermissionGen.with(PeiwanEditProfileActivity.this)
                                    .addRequestCode(102)
                                    .permissions(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request();
                        }
                    });
            dialog.show();
        }
    }

    @PermissionSuccess(requestCode = 102)
    private void cameraSucc() {
        // Runs when request 102 is granted, for both the avatar and the album path.
        selectAndCropImage();
    }

    @PermissionFail(requestCode = 102)
    private void cameraFail() {
        permissionFail(3);
    }

    private void selectAndCropImage() {
        // The permission helper checks storage and camera again before any file path is prepared.
        if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(this, true)) {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/"
                    + getPackageName() + "/");
            // mkdir creates only the last directory, under external storage and named after the
            // package.
            if (!file.exists()) {
                file.mkdir();
            }
            // The picker result is cropped into this path, and the same path is uploaded later.
            mTempFilePath = Environment.getExternalStorageDirectory()
                    .getPath() + "/"
                    + getPackageName() + "/" + getPhotoFileName();
            mUriTempFile = Uri.parse("file:///"
                    + mTempFilePath);

            // Request Crop.REQUEST_PICK is a single pick with the camera offered. onActivityResult
            // takes only the first path and starts the crop.
            IntentBuilder.create(this)
                    .extra("show_camera", true) // 是否显示拍摄图片
                    .extra("select_count_mode", 0) // 选择模式：单选
                    .startActivityForResult(MultiImageSelectorActivity.class, Crop.REQUEST_PICK);

        }
    }

    /**
     * The quoted 'IMG' is literal text, so names look like IMG_ plus the yyyyMMdd_HHmmss time and
     * .jpg; two crops in the same second get the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Set up the images
     *
     * @param photoList 照片列表
     */
    private void setUpImages(List<Photo> photoList) {
        // Rebuilds imageItemList from the given photos, skipping null photos and photos with empty
        // URLs.
        if (imageItemList != null) {
            imageItemList.clear();
        }
        // 相册
        for (Photo photo : photoList) {
            if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
                continue;
            }
            String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(photo.getUrl());
            String middleImageUrl = ImageUtil.makeAvatarImageUrl(photo.getUrl(), 500);
            String originImageUrl = photo.getUrl();
            ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
            imageItemList.add(imageItem);
        }
    }

    private void addImageItem(Photo photo) {
        if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
            return;
        }
        String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(photo.getUrl());
        String middleImageUrl = ImageUtil.makeAvatarImageUrl(photo.getUrl(), 500);
        String originImageUrl = photo.getUrl();
        ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
        imageItemList.add(imageItem);
    }

    private void removeImageItem(int photoIndex) {
        // -1 is ignored so that a not-found index cannot reach List.remove.
        if (photoIndex == -1) {
            return;
        }
        imageItemList.remove(photoIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK covers the picker, crop, contact and voice screens; resultCode 1 is handled
        // separately below for the text input screens.
        if (resultCode == RESULT_OK) {
            String inputWeixin, inputQQNumber;
            int weixinSwitch, qqSwitch;
            switch (requestCode) {
                case REQUEST_CODE_CASH:// 提现返回
                case REQUEST_CODE_RECHARGE:// 充值返回
                    showLoadingView();
                    // After a cash or recharge screen returns, the user info is fetched again and
                    // then initData reloads this profile.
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
                case REQ_EDIT_WEIXIN_QQ:
                    // The contact values go only into the temp fields and the summary text; they
                    // reach the server when the user saves. A missing switch extra reads as 0.
                    inputWeixin = data.getStringExtra("wexinNumber");
                    tempWexin = inputWeixin;
                    weixinSwitch = data.getIntExtra("wexinSwitch", 0);
                    tempWxSwitch = weixinSwitch;
                    inputQQNumber = data.getStringExtra("qqNumber");
                    tempQq = inputQQNumber;
                    qqSwitch = data.getIntExtra("qqSwitch", 0);
                    tempQQSwitch = qqSwitch;
                    textContactInfo.setText(getContactInfoStr(inputWeixin, inputQQNumber));
                    break;
                case REQ_EDIT_VOICE:
                    String paramUrl = data.getStringExtra("voiceUrl");
                    // Only the label changes; the voice screen is expected to have stored the
                    // upload itself, and nothing here is sent.
                    if (!TextUtils.isEmpty(paramUrl)) {
                        // 上传成功
                        textVoiceIntro.setText("已上传");
                    }
                    break;
                case Crop.REQUEST_CROP://裁剪完成
                    handleCrop(resultCode, data);
                    break;
                case Crop.REQUEST_PICK:
                    // Only the first selected path is cropped, matching the single-pick mode
                    // requested in selectAndCropImage.
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        beginCrop(Uri.fromFile(new File(paths.get(0))));
                    }

                    break;
                default:
                    break;
            }
        } else if (1 == resultCode) {
            String description;
            switch (requestCode) {
                case REQ_EDIT_NICKNAME: //修改昵称
                    description = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(description)) {
                        tempNickName = description;
                        textNickName.setText(description);
                        textNickName.setTag(description);
                    }
                    break;
                case REQ_EDIT_SIGNATURE:// 个性签名
                    // 返回成功
                    description = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(description)) {
                        tempSignature = description;
                        textSign.setText(description);
                        textSign.setTag(description);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks one of four summaries from which of the two values are non-empty; for example, wx set
     * and qq empty gives the second message.
     */
    private String getContactInfoStr(String inputWeixin, String inputQQNumber) {
        String resultStr;
        if (!TextUtils.isEmpty(inputWeixin) && !TextUtils.isEmpty(inputQQNumber)) {
            resultStr = "微信已完善、QQ已完善";
        } else if (!TextUtils.isEmpty(inputWeixin)) {
            resultStr = "微信已完善、QQ未完善";
        } else if (!TextUtils.isEmpty(inputQQNumber)) {
            resultStr = "微信未完善、QQ已完善";
        } else {
            resultStr = "微信未完善、QQ未完善";
        }
        return resultStr;
    }

    @Override
    public void onSelected(int requestCode, Object selectedValue) {
        switch (requestCode) {
            case R.id.layout_birthday:
                // The chosen value is cast to String, so the birthday dialog must return a String
                // for this request code.
                textBirthday.setText((String) selectedValue);
                tempBirthday = (String) selectedValue;
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancel(int requestCode) {
    }

    private void beginCrop(Uri source) {
        // The avatar is cropped square and an album photo uses the album shape from Crop.
        if (changePhotoAvatar) {
            Crop.of(source, mUriTempFile).asSquare().start(this);
        } else {
            Crop.of(source, mUriTempFile).asUserAblum().start(this);
        }
    }


    private void handleCrop(int resultCode, Intent result) {
        // A null result intent ends here with no upload and no message.
        if (resultCode == RESULT_OK) {
            if (null == result) {
                return;
            } else {
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(mUriTempFile);
                    // The bitmap is decoded only to check that the cropped file is a readable
                    // image; the upload reads the file again from mTempFilePath.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap == null) {
                        CommonUtil.showToast("无效的图片");
                    } else {
                        getQiniuUpToken(mTempFilePath);

                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    CommonUtil.showToast("无效的图片");
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            // On a crop error, the message of the throwable that Crop.getError pulls from the
            // result is shown.
            CommonUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    /**
     * 获取七牛上传图片的token
     */
    private void getQiniuUpToken(final String picturePath) {
        // isProgressing is set here and cleared by the upload callbacks in uploadPictureToQiniu,
        // or when no usable token comes back.
        isProgressing = true;
        Map<String, String> params = new HashMap<>();
        // The bucket name is fixed; no other parameter goes with the token request.
        params.put("bucketName", "user-khw");

        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<Feed<QiniuTokenModel>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken", params,
                new TypeReference<Feed<QiniuTokenModel>>() {
                }.getType(), new Response.Listener<Feed<QiniuTokenModel>>() {
            @Override
            public void onResponse(Feed<QiniuTokenModel> response) {
                // A null response, null data or empty token ends the flow with a toast, and
                // nothing is uploaded.
                QiniuTokenModel model = response != null ? response.data : null;
                if (model != null && !TextUtils.isEmpty(model.getUptoken())) {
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
                CommonUtil.showToast(getString(R.string.pic_upload_failed));
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        });
        CommonDataLoader.getInstance(this).request(request);
    }

    /**
     * 上传图片到七牛云
     */
    private void uploadPictureToQiniu(String qnUpToken, final String picturePath) {
        QiniuApi.builder()
                .uploadUserPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String url) {
                        Log.d(TAG, "upload picture success. returned url is: " + url);
                        // The flag chosen before the picker decides where the uploaded URL goes:
                        // the avatar path also updates the community avatar from the local file
                        // and then resets the flag to false.
                        if (changePhotoAvatar) {
                            // 更新社区的用户头像
                            CommunityUtils.updateUserAvatar(PeiwanEditProfileActivity.this,
                                    BitmapFactory.decodeFile(picturePath));
                            // 修改头像
                            saveAvatar(url);
                            changePhotoAvatar = false;
                        } else {
                            // 将照片保存到个人相册里
                            savePhotoToAlbum(url);
                        }

                        // Cleared right after the save call is made, before the server answers
                        // that save.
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
     */
    private void saveAvatar(final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", url);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v10/user/update")
                .params(params)
                .tag(this.getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        // The local model is changed only after the server accepts the avatar. The
                        // image view, the refreshed user info and the broadcast then all use the
                        // same URL.
                        userInfoDataModel.basicInfo.avatar = url;
                        // 加载头像
                        ImageLoader.getInstance().displayImage(url, imageAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);
                        // 获取用户详细信息
                        UserInfoUtil.getMyUserInfo();
                        broadcastAvatarChanged(url);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    /**
     * 通知各个界面更新头像
     */
    private void broadcastAvatarChanged(String url) {
        Intent intent = new Intent(ACTION_USER_AVATAR_CHANGED);
        intent.putExtra(EXTRA_AVATAR, url);
        sendBroadcast(intent);
    }

    /**
     * 获取用户详细信息
     */
    private void getUserInfo(boolean showProgress) {
        // Skips the refresh while another operation holds isProgressing. On success the profile
        // reloads through initData and an UpdateUserAvatarEvent is posted.
        if (!isProgressing) {
            isProgressing = true;
            LogUtil.log("------------------getUserInfo()-----------------");
            UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {

                @Override
                public void onSuccess() {
                    isProgressing = false;
                    initData();
                    EventBus.getDefault().post(new UpdateUserAvatarEvent());

                }

                @Override
                public void onFail(String errorText) {
                    isProgressing = false;
                    CommonUtil.showToast(errorText);
                }
            });
        }
    }

    /**
     * 保存资料
     */
    private void updateUserInfo() {
        // Only touched fields are sent; for example, changing just the nickname posts nickName
        // alone. With no edits, an empty map is still posted.
        Map<String, String> params = new HashMap<>();
        if (tempNickName != null) {
            params.put("nickName", tempNickName);
        }
        if (tempSex != -1) {
            params.put("sex", String.valueOf(tempSex));
        }
        if (tempBirthday != null) {
            params.put("birthday", tempBirthday);
        }
        if (tempSignature != null) {
            params.put("signature", tempSignature);
        }
        if (tempWexin != null) {
            params.put("wx", tempWexin);
        }
        if (tempQq != null) {
            params.put("qq", tempQq);
        }
        if (tempWxSwitch != -1) {
            params.put("wxSwitch", String.valueOf(tempWxSwitch));
        }
        if (tempQQSwitch != -1) {
            params.put("qqSwitch", String.valueOf(tempQQSwitch));
        }

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v10/user/update")
                .params(params)
                .tag(this.getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        hideLoadingView();

                        // 更新用户信息
                        updataUserModel();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so a response arriving later finds no listener in this field.
        peiwanInfoResponseListener = null;
    }

    /**
     * 用户信息修改后，更新用户资料
     */
    private void updataUserModel() {
        // Same request as getUserInfo(), but the response stores basicInfo app-wide, posts
        // UpdateUserEvent, shows a toast and finishes instead of refilling the rows.
        peiwanInfoResponseListener = new Response.Listener<Feed<String>>() {

            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    userInfoDataModel = JsonUtil.parseObj(PeiwanUserInfoDataModel.class, response.data);
                    if (userInfoDataModel != null) {
                        // 把用户信息保存到app全局
                        KaiheiApplication.getInstance()
                                .setUserInfoDataModel(userInfoDataModel.basicInfo);

                        // 发送更新用户基本信息的通知
                        EventBus.getDefault().post(new UpdateUserEvent());
                        CommonUtil.showToast("保存成功!");
                        // finish only schedules the close, so the community update on the next
                        // lines still runs with the fresh basicInfo.
                        finish();

                        // 同时更新社区的用户信息
                        CommunityUtils.updateUserInfo(KaiheiApplication.getInstance().getApplicationContext(),
                                userInfoDataModel.basicInfo.userId,
                                userInfoDataModel.basicInfo.nickName, userInfoDataModel.basicInfo.avatar);
                    }

                }
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        };

        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/api/v10/user/getmyInfo", null,
                new TypeReference<Feed<String>>() {
                }.getType(), peiwanInfoResponseListener);
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }
}
