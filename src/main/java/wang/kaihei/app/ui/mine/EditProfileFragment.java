/*
 * Lets the signed-in user edit their nickname, sex and birthday, and manage a photo album of up to
 * eight pictures. initWidget reads the user object passed by the hosting SimpleBackActivity and
 * fills the text views. It then loads the album from the server into two parallel lists, mAlbum
 * and mPhotoUrls, which the grid and the preview read by the same index. Adding a photo runs pick,
 * crop, an upload-token request, the Qiniu upload and then an addphoto call that appends to both
 * lists; deleting removes the same index from both lists after the server confirms. The title
 * bar's right button posts the edited fields and finishes the activity with RESULT_OK.
 */
package wang.kaihei.app.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;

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
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.DialogCallback;
import wang.kaihei.app.reborn.widget.dialog.SettingBirthdayDialog;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.AddImageItemAdapter;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class EditProfileFragment extends BaseFragment implements DialogCallback {

    /**
     * Request code for the nickname editor; its result comes back in onActivityResult with the new
     * name under the nickName extra.
     */
    public final static int CODE_EDIT_NICKNAME = 0x2EB;

    /**
     * Request code for the multi-image selector started by showSelectPics.
     */
    private final static int REQUEST_IMAGE = 0x64;

    /**
     * Cap on album size; showSelectPics passes MAX_PIC_NUM minus existPicNum to the selector as
     * its limit.
     */
    private static final int MAX_PIC_NUM = 8;

    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;

    @Bind(R.id.album_gv)
    GridView album_gv;

    @Bind(R.id.layout_sex) RelativeLayout sex_ll;

    @Bind(R.id.text_sex_set) TextView sex_iv;

    @Bind(R.id.layout_nickname) RelativeLayout nicknameLayout;

    @Bind(R.id.text_nickname) TextView nickname_tv;

    @Bind(R.id.layout_birthday) RelativeLayout birthdayLayout;

    @Bind(R.id.text_birthday) TextView birthday_tv;

    private AddImageItemAdapter imageItemAdapter;

    /**
     * Photos shown in the grid, kept index-aligned with mPhotoUrls, so every add or remove must
     * touch both lists at the same position.
     */
    private ArrayList<Photo> mAlbum = new ArrayList<>();

    private ArrayList<String> mPhotoUrls = new ArrayList<>();

    /**
     * Count of album photos, raised and lowered in the same places that change the two lists, so
     * it stays equal to mAlbum.size().
     */
    private int existPicNum = 0;

    /**
     * Set after any add or delete that the server accepted.
     */
    private boolean photoUpdated = false;

    /**
     * Set by refreshUI to the same object as userInfo. updateUserInfo writes saved values back
     * into it, and the album id is read from its album field.
     */
    private UserInfoDataModel mUser;// 用户自己的信息

    /**
     * Sex as the index of the chosen row in the sex dialog: 0 for 女 (female), 1 for 男 (male). The
     * same number is sent as the sex parameter and parsed from the user's sex string.
     */
    private int mSex;

    /**
     * Target file for the cropped image. It names the same path as mCurrentSelectUri, so the crop
     * writes to the file that is later uploaded; it is cleared after a successful upload.
     */
    private File mCurrentCropFile = null;

    private Uri mCurrentSelectUri = null;

    private UserInfoDataModel userInfo;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return View.inflate(getActivity(), R.layout.frag_edit_profile, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        initTitleBar();

        imageItemAdapter =  new AddImageItemAdapter(getActivity(), mAlbum);
        album_gv.setAdapter(imageItemAdapter);
        album_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells past the real photo count are the add button. For example, with 3 photos,
                // positions 0 to 2 open the preview and position 3 requests permissions.
                int realPhotoNum = mPhotoUrls.size();

                if (position < realPhotoNum) {
                    String[] photoUrls = mPhotoUrls.toArray(new String[realPhotoNum]);
                    ImagePreviewActivity.showImagePreview(getActivity(), position, photoUrls);
                } else { // addition button
                    // Request code 102 ties this request to cameraSucc and cameraFail through the
                    // PermissionGen annotations.
                    PermissionGen.with(EditProfileFragment.this).addRequestCode(102)
                            .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                }
            }
        });
        album_gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press on the add cell does nothing; returning true below consumes the
                // press in every case, so no normal click follows it.
                if (position < mPhotoUrls.size()) {
                    // The last remaining photo cannot be deleted.
                    if (mPhotoUrls.size() <= 1) {
                        CommonUtil.showToast("大神！您至少需要保留一张图片哦");
                    } else {
                        // 删除图片操作
                        AlertDialogManager.getInstance().showAlertDialog(getActivity(), null, "确定删除图片？", new AlertDialogManager.OnAlertDialogListener() {
                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickConfirm() {
                                // position was captured when the long press happened;
                                // doDeletePhoto removes that index from both lists once the server
                                // answers.
                                doDeletePhoto(position);
                            }
                        }, false, true);
                    }
                }
                return true;
            }
        });

        nicknameLayout.setOnClickListener(this);
        sex_ll.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);

        // Order matters here: getUserInfo sets mUser through refreshUI, and getAlbumPhotos sends
        // no request when mUser or its album is null.
        getUserInfo();
        getAlbumPhotos();
    }

    /**
     * Called by PermissionGen when both camera and storage permissions are granted for request
     * 102.
     */
    @PermissionSuccess(requestCode = 102)
    private void cameraSucc() {
        selectAndCropImage();
    }

    @PermissionFail(requestCode = 102)
    private void cameraFail() {
        permissionFail(3);
    }

    private void initTitleBar() {
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                getActivity().finish();
            }
            @Override
            public void onClickAvator() {}
            @Override
            public void onClickRight() {
                // The right title button saves the profile.
                updateUserInfo();
            }
        });
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.layout_birthday: {
                // The layout id doubles as the dialog's request code and comes back to onSelected.
                showDateDialog(R.id.layout_birthday);
                break;
            }
            case R.id.layout_sex: {
                // The checked row starts at mSex. Picking a row updates mSex and the label at
                // once, and both buttons only close the dialog, so 取消 does not undo the pick.
                new AlertDialog.Builder(getActivity()).setTitle("请选择性别：").setSingleChoiceItems(
                        new String[] {"女", "男"}, mSex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mSex = which;

                                switch (mSex) {
                                    case 0:
                                        sex_iv.setText("女");
                                        break;
                                    case 1:
                                        sex_iv.setText("男");
                                        break;
                                    default:
                                        sex_iv.setText("未知");
                                        break;
                                }
                                sex_iv.postInvalidate();
                            }
                        }
                ).setPositiveButton("确定", null).setNegativeButton("取消", null).show();
                break;
            }
            case R.id.layout_nickname: {
                Bundle bundle = new Bundle();
                // Sends the nickname of the user object from the bundle, not the text currently
                // shown, to the editor page; the edited value returns under CODE_EDIT_NICKNAME.
                bundle.putString("nickName" , userInfo.nickName);
                IntentBuilder.create(this).extra(SimpleBackActivity.CONTENT_KEY, SimpleBackPage.EDIT_WINDOW.getValue()).extra(SimpleBackActivity.DATA_KEY, bundle).startActivityForResult(SimpleBackActivity.class, CODE_EDIT_NICKNAME);
                break;
            }
        }
    }

    /**
     * Built on first use and reused afterwards, so its starting birthday is read only once.
     */
    SettingBirthdayDialog settingBirthdayDialog;

    private void showDateDialog(int requestCode) {
        if (settingBirthdayDialog == null) {
            // This local shadows the field and takes the birthday from the application's stored
            // user rather than from the bundle.
            UserInfoDataModel userInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
            settingBirthdayDialog = AlertDialogManager.getInstance().showSettingBirthdayDialog(getActivity(), requestCode, this, userInfo.birthday);
        } else {
            settingBirthdayDialog.show();
        }
    }

    // 更新用户信息
    private void updateUserInfo() {
        // An empty nickname stops the save before any request is made.
        final String nickName = nickname_tv.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            CommonUtil.showToast("请输入昵称");
            return ;
        }

        final String birthday = birthday_tv.getText().toString();

        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(mSex));
        params.put("nickName", nickname_tv.getText().toString());
        params.put("birthday", birthday);

        // Sends sex as its index string, for example "1" for 男, together with the nickname and
        // birthday exactly as they appear in the text views.
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/update").params(params)
                .tag(this.getClass().getSimpleName())
                .build(getActivity()).request(new AbstractListener<String>((BaseActivity)getActivity()) {
            @Override
            public void onSuccess(String response) {
                // The local copy is updated only after the server accepts the change.
                mUser.nickName = nickName;
                mUser.sex = String.valueOf(mSex);
                mUser.birthday = birthday;

                final CommunitySDK sdk = CommunityFactory.getCommSDK(getActivity().getApplicationContext());
                final CommUser user = new CommUser();
                user.id = mUser.userId;
                user.name = nickName;
                // The community profile update is not awaited: its callback only logs, and the
                // activity finishes right after this call.
                sdk.updateUserProfile(user, new Listeners.CommListener() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onComplete(Response response) {
                        if (response != null) {
                            Log.i(TAG, "updateUserProfile, onComplete(), response: " + response.toString());
                        } else {
                            Log.i(TAG, "updateUserProfile, onComplete()");
                        }
                    }
                });

                // RESULT_OK tells the caller that the profile changed.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        });
    }

    private void getQiniuUpToken() {
            // The loading view stays up through the token request, the upload and addphoto. Each
            // failure path, the empty-token case and addPhoto2AlbumUI hide it.
            showLoadingView();
            Map<String, String> params = new HashMap<>();
            params.put("bucketName", "user-khw");

            Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken")
                    .params(params).tag(this.getClass().getSimpleName()).build(getActivity()).request(new AbstractListener<QiniuTokenModel>(null) {
                @Override
                public void onSuccess(QiniuTokenModel response) {
                    String upToken = response.getUptoken();
                    if (!TextUtils.isEmpty(upToken)) {
                        // An empty token ends the flow quietly, only hiding the loader.
                        uploadPictureToQiniu(upToken);
                    } else {
                        hideLoadingView();
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                    hideLoadingView();
                }
            });
    }

    private void uploadPictureToQiniu(String qnUpToken) {
        // Uploads the file prepared in selectAndCropImage. On success the returned url goes to
        // savePhotoToAlbum and the file reference is cleared.
        if (mCurrentCropFile != null) {
            QiniuApi.builder().uploadUserPicture(mCurrentCropFile, qnUpToken, new QiniuApi.UploadCallback() {
                @Override
                public void onUploadSuccess(String url) {
                    Log.d(TAG, "upload picture success. returned url is: " + url);
                    savePhotoToAlbum(url);
                    mCurrentCropFile = null;
                }

                @Override
                public void onUploadFailure(String msg) {
                    Log.d(TAG, "upload picture failure : " + msg);
                    hideLoadingView();
                    CommonUtil.showToast(msg);
                }
            });
        }
    }

    private void doDeletePhoto(final int photoIndex) {
        // Needs mUser.album. The photo id is read at the same index that is later removed from
        // both lists.
        String albumId = mUser.album.id;
        String photoId = mAlbum.get(photoIndex).getId();

        Map<String, String> params = new HashMap<>();
        params.put("aid", albumId);
        params.put("pid", photoId);

        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/deletePhoto").params(params)
                .tag(this.getClass().getSimpleName()).build(getActivity()).request(new AbstractListener<String>() {
            @Override
            public void onSuccess(String response) {
                photoUpdated = true; // 数据有更新

                // The server returns the deleted id. A mismatch with the local photo is only
                // logged, and the local removal still happens.
                String deletedPhotoId = Api.parseStr("id", response);

                Photo photoObj = mAlbum.remove(photoIndex); // update album array
                if (!photoObj.getId().equals(deletedPhotoId)) {
                    Log.e(TAG, "error! the deleted photo id is inconsistent");
                }
                // Removing the same index from mPhotoUrls keeps it aligned with mAlbum.
                mPhotoUrls.remove(photoIndex); // update photo urls array
                existPicNum--;

                imageItemAdapter.notifyDataSetChanged(); // update UI
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        });
    }

    /**
     * Registers an uploaded url with the album on the server. Once the server returns the new
     * photo id, it hands the photo to addPhoto2AlbumUI.
     */
    private synchronized void savePhotoToAlbum(final String url) {
        final Photo photo = new Photo();
        photo.setUrl(url);
        photo.setUid(KaiheiApplication.getInstance().getUserInfoDataModel().id);
        String photoDesc = "";
        if (mUser != null) {
            // Builds a caption from sex and nickname. For example, sex "0" and nickname abc give
            // "美女 abc 的相片", and any other sex gives the 大神 prefix; without mUser the caption stays
            // empty.
            photoDesc = (TextUtils.equals(mUser.sex, "0") ? "美女 " : "大神 ") +  mUser.nickName + " 的相片";
            photo.setDesc(photoDesc);
        }

        Map<String, String> params = new HashMap<>();
        // aid is left out when no album is known, and the request is still sent.
        if (mUser != null && mUser.album != null) {
            params.put("aid", mUser.album.id);
        }
        params.put("url", url);
        params.put("desc", photoDesc);

        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/addphoto").params(params)
                .tag(this.getClass().getSimpleName()).build(getActivity()).request(new AbstractListener<String>() {
            @Override
            public void onSuccess(String response) {
                photoUpdated = true; // 数据有更新
                // The new id is stored so the photo can later be deleted through doDeletePhoto.
                String photoId = Api.parseStr("id", response);
                photo.setId(photoId);
                addPhoto2AlbumUI(photo);
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }
        });

    }

    /**
     * Appends to both lists and the counter together, then hides the loading view that
     * getQiniuUpToken showed.
     */
    private synchronized void addPhoto2AlbumUI(Photo photo) {
        mAlbum.add(photo);
        existPicNum++;

        mPhotoUrls.add(photo.getUrl());
        imageItemAdapter.update(mAlbum);
        hideLoadingView();
    }

    private void selectPics() {
        showSelectPics();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here, and only when every result is granted.
        if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0) {
                boolean ok = true;
                for (int p : grantResults) {
                    //没有权限
                    if (p != PackageManager.PERMISSION_GRANTED) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    selectAndCropImage();
                }
            }
        }
        // The superclass is called for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 显示从多图选择器
    private void showSelectPics() {
        if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(getActivity(), true)) {
            // 启动多图选择器
            Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
            // 是否显示拍摄图片
            intent.putExtra("show_camera", true);

            // 最大可选择图片数量
            intent.putExtra("max_select_count", MAX_PIC_NUM-existPicNum);

            // 选择模式
            intent.putExtra("select_count_mode", 1);

            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks and the nickname editor are handled only on success; a cancelled pick or crop is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE: {
                    data.getStringArrayListExtra("select_result");
                    break;
                }
                case CODE_EDIT_NICKNAME: {
                    nickname_tv.setText(data.getStringExtra("nickName"));
                    break;
                }
            }
        }

        // A pick result starts a crop only on success, while every crop result, including cancel
        // or error, goes to handleCrop, which decides what to show.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    private void selectAndCropImage() {
        if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(getActivity(), true)) {
            // Creates the package-named folder under external storage if it is missing; mkdir
            // creates only this last level.
            File tmpFileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getActivity().getPackageName() + "/");
            if (tmpFileDir == null || tmpFileDir.exists() == false) {
                tmpFileDir.mkdir();
            }

            String tmpFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + getActivity().getPackageName() + "/" + getPhotoFileName();
            // The same path serves as the crop output uri and as the file uploaded later.
            mCurrentCropFile = new File(tmpFilePath);
            mCurrentSelectUri = Uri.parse("file:///" + tmpFilePath);
            Crop.pickImage(getActivity(), this);
        }
    }

    private void beginCrop(Uri source) {
        // The crop writes its result to mCurrentSelectUri, the path set in selectAndCropImage.
        Crop.of(source, mCurrentSelectUri).asUserAblum().start(getActivity(), this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            if (result != null) {
                try {
                    if (mCurrentSelectUri != null && getActivity() != null) {
                        // Decodes the cropped file only to check that it is a readable image; the
                        // upload sends the file itself, not this bitmap.
                        InputStream in = getActivity().getContentResolver().openInputStream(mCurrentSelectUri);
                        Bitmap cropImage;
                        try {
                            cropImage = BitmapFactory.decodeStream(in);
                        } finally {
                            try {
                                // The stream is closed whether or not decoding succeeded.
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                        // A file that does not decode as an image stops the flow here, with no
                        // upload.
                        if (cropImage != null) {
                            getQiniuUpToken();
                        }
                    } else {
                        CommonUtil.showToast("裁剪失败");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    CommonUtil.showToast("无效的图片");
                }
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.RESULT_ERROR carries its error in the result intent; other results, such as a
            // cancel, show nothing.
            CommonUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Produces a name of the form IMG_, then eight date digits, an underscore, six time digits
        // and .jpg, so picks made in different seconds get different files.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void refreshUI(UserInfoDataModel user) {
        if (user != null) {
            mUser = user;
            if (!TextUtils.isEmpty(mUser.sex)) {
                // Expects a numeric sex string, since parseInt throws on anything else; values
                // other than 0 and 1 show 未知.
                mSex = Integer.parseInt(mUser.sex);
                switch (mSex) {
                    case 0:
                        sex_iv.setText("女");
                        break;
                    case 1:
                        sex_iv.setText("男");
                        break;
                    default:
                        sex_iv.setText("未知");
                        break;
                }
                sex_iv.postInvalidate();
            }

            if (!TextUtils.isEmpty(mUser.nickName)) {
                nickname_tv.setText(mUser.nickName);
            }

            // An empty birthday shows the 请设置生日 prompt in place of a date.
            if (!TextUtils.isEmpty(mUser.birthday)) {
                birthday_tv.setText(mUser.birthday);
            } else {
                birthday_tv.setText("请设置生日");
            }
        }
    }

    private void getUserInfo() {
        // Requires the host to be a SimpleBackActivity whose bundle holds the user under
        // userObject. Without that object, the views keep their layout text and mUser stays null.
        userInfo  = (UserInfoDataModel) ((SimpleBackActivity)getActivity()).getBundleData().getSerializable("userObject");
        if(userInfo != null ) {
            refreshUI(userInfo);
        }
    }

    private void getAlbumPhotos() {
        if (mUser != null && mUser.album != null) {
            Map<String, String> params = new HashMap<>();
            params.put("aid", mUser.album.id);

            Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/photos").params(params)
                    .tag(this.getClass().getSimpleName()).build(getActivity()).request(new AbstractListener<String>() {
                @Override
                public void onSuccess(String response) {
                    // Appends the returned photos to both lists and the counter; a null or empty
                    // list leaves the grid unchanged.
                    List<Photo> list = Api.parseArray(Photo.class, response);
                    if (list != null && list.size() > 0) {
                        for (Photo p : list) {
                            mAlbum.add(p);
                            mPhotoUrls.add(p.getUrl());
                            existPicNum++;
                        }
                        imageItemAdapter.update(mAlbum);
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                }
            });

        }
    }

    @Override
    public void onSelected(int requestCode, Object selectedValue) {
        switch (requestCode) {
            case R.id.layout_birthday: {
                // Birthday dialog results arrive here as text, with the R.id.layout_birthday
                // request code from showDateDialog.
                birthday_tv.setText((String)selectedValue);
                return;
            }
            case R.id.layout_sex: {
                sex_iv.setText((String)selectedValue);
                return;
            }
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
