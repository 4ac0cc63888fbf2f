/*
 * Edits the current user's profile: nickname, sex, signature and an album of up to eight photos
 * shown in a grid. On setup it reads the User passed in the host activity's bundle, fills the
 * fields, then loads the album's photos from the server into mAlbum and mPhotoUrls, two lists that
 * stay index-aligned with the grid cells. Tapping the cell after the last photo asks for storage
 * permissions on Android M and later, opens a multi-image picker, gets an upload token, uploads
 * each picked file and registers each returned URL as a new album photo. Tapping an existing photo
 * deletes it after confirmation. Save sends the text fields and sex and hands the updated User
 * back; cancel or back returns RESULT_CANCELED with a photoUpdated flag.
 */
package wang.kaihei.app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.adapter.AddImageItemAdapter;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.UIHelper;

/**
 * 编辑个人资料
 *
 */
public class EditProfileFragment extends TitleBarFragment {

    public static final String TAG = EditProfileFragment.class.getSimpleName();

    @BindView(id = R.id.nickname_tv)
    private EditText nickname_tv;
    @BindView(id = R.id.sex_iv)
    private ImageView sex_iv;
    @BindView(id = R.id.signature_tv)
    private EditText signature_tv;
    @BindView(id = R.id.album_gv)
    private GridView album_gv;
    @BindView(id = R.id.sex_ll, click = true)
    private RelativeLayout sex_ll;

    /**
     * Sex code: 0 shows the female icon, 1 the male icon, and any other value shows no icon. It is
     * seeded from the user in refreshUI, changed by the sex dialog, and sent to the server only on
     * save.
     */
    private int mSex;
    /**
     * Set only by refreshUI from the bundle's user; if the bundle has none it stays null and
     * getAlbumPhotos does nothing.
     */
    private User mUser;
    private AddImageItemAdapter imageItemAdapter;
    /**
     * Backs the grid adapter and is kept in the same order as mPhotoUrls, so one grid position
     * indexes both lists.
     */
    private ArrayList<Photo> mAlbum = new ArrayList<>();
    /**
     * Its size decides which grid position is the add cell and whether a photo may still be
     * deleted.
     */
    private ArrayList<String> mPhotoUrls = new ArrayList<>();

    /**
     * 用户最大图片数，包括新增的
     */
    private static final int MAX_PIC_NUM = 8;

    /**
     * 已经存在的图片数量
     */
    private int existPicNum = 0;

    /**
     * 是否更新过照片，关闭页面时回传给上一页面
     */
    private boolean photoUpdated = false;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return View.inflate(outsideAty, R.layout.frag_edit_profile, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "编辑资料";

        actionBarRes.setSubmitVisibility(View.VISIBLE);
        actionBarRes.submitText = R.string.titlebar_save;
        actionBarRes.setCancelVisibility(View.VISIBLE);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The adapter is given the mAlbum list object itself, so the grid is updated by changing
        // mAlbum and then calling notifyDataSetChanged.
        imageItemAdapter = new AddImageItemAdapter(album_gv, mAlbum, R.layout.user_add_image_item, true);
        album_gv.setAdapter(imageItemAdapter);
        album_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // 点击“+”时
                if (position == mPhotoUrls.size()) {
                    // A position equal to the photo count is the cell just past the last photo,
                    // the add cell; with 3 photos, positions 0 to 2 are photos and position 3
                    // opens the picker.
                    selectPics();
                } else if (position < mPhotoUrls.size()) {
                    // Deletion is refused while one photo or fewer remains, so this screen never
                    // empties the album.
                    if (mPhotoUrls.size() <= 1) {
                        ViewInject.toast("大神！您至少需要保留一张图片哦");
                    } else {
                        // 点击已经存在的照片
                        UIHelper.okCancelDialog(getActivity(), "确定删除图片？",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 删除图片
                                        doDeletePhoto(position);
                                    }
                                });
                    }
                }
            }
        });
        // Order matters: getUserInfo sets mUser, and getAlbumPhotos needs mUser's album id; in the
        // reverse order the album load would be skipped.
        getUserInfo();
        getAlbumPhotos();
    }

    /**
     * 删除照片
     *
     * @param photoIndex
     */
    private void doDeletePhoto(final int photoIndex) {
        // The album id comes from mUser and the photo id from mAlbum at the tapped index; the same
        // index is used again in the success callback.
        String albumId = mUser.getAlbum().getId();
        String photoId = mAlbum.get(photoIndex).getId();
        Api.builder().setCacheExpiry(0)
                .deletePhoto(albumId, photoId)
                .send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        // 删除成功后从数据集中删除图片
                        photoUpdated = true;
                        String deletedPhotoId = Api.parseStr("id", t);
                        // The photo is removed by index from both lists to keep them aligned; the
                        // id returned by the server is only compared and logged, and the local
                        // removal happens either way.
                        Photo photoObj = mAlbum.remove(photoIndex);
                        if (!photoObj.getId().equals(deletedPhotoId)) {
                            Log.e(TAG, "error! the deleted photo id is inconsistent");
                        }
                        mPhotoUrls.remove(photoIndex);
                        // Lowering the count frees one slot in the picker's maximum selection.
                        existPicNum--;
                        imageItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.d(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                        // The error body is parsed into a NetError to show its message; if that
                        // yields null, the raw string is shown instead.
                        NetError error = Api.parseError(strMsg);
                        if (error != null) {
                            ViewInject.toast(error.getMessage());
                        } else {
                            ViewInject.toast(strMsg);
                        }
                    }
                });
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.sex_ll:
                // 修改性别
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("请选择性别：")
                        .setSingleChoiceItems(new String[]{"美女", "大神", "不告诉你"}, mSex,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mSex = which;
                                        switch (mSex) {
                                            case 0:
                                                sex_iv.setImageResource(R.drawable.bg_sex_female);
                                                break;
                                            case 1:
                                                sex_iv.setImageResource(R.drawable.bg_sex_male);
                                                break;
                                            default:
                                                sex_iv.setImageDrawable(null);
                                                break;
                                        }
                                        sex_iv.postInvalidate();
                                        dialog.dismiss();
                                    }
                                })
                        .create();
                alertDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelClick() {
        super.onCancelClick();
        // Even on cancel the result carries photoUpdated, because photo additions and deletions
        // reach the server at once, unlike the text fields.
        Intent intent = new Intent();
        intent.putExtra("photoUpdated", photoUpdated);
        outsideAty.setResult(Activity.RESULT_CANCELED, intent);
        outsideAty.finish();
    }

    @Override
    public boolean onBackPressed() {
        // Sets the same result as the cancel button but leaves closing the page to the
        // superclass's back handling.
        Intent intent = new Intent();
        intent.putExtra("photoUpdated", photoUpdated);
        outsideAty.setResult(Activity.RESULT_CANCELED, intent);
        return super.onBackPressed();
    }

    @Override
    public void onSubmitClick() {
        super.onSubmitClick();
        updateUserInfo();
    }

    private void updateUserInfo() {
        // Nickname and then signature must both be non-empty; the first empty one shows a toast
        // and no request is sent.
        final String nickName = nickname_tv.getText().toString();
        if (StringUtils.isEmpty(nickName)) {
            ViewInject.toast("请输入昵称");
        } else {
            final String signature = signature_tv.getText().toString();
            if (StringUtils.isEmpty(signature)) {
                ViewInject.toast("请输入签名");
            } else {
                // 通过校验
                outsideAty.showLoadingView();
                Api.builder().setCacheExpiry(0)
                        .updateUserInfo(nickName, mSex, signature)
                        .send(new HttpCallBack() {
                            @Override
                            public void onSuccess(String t) {
                                outsideAty.hideLoadingView();
                                Log.d(TAG, "Update user profile success! " + t);
                                // 更新成功后，回传数据给个人资料页
                                Intent intent = new Intent();
                                // The local user changes only after the server accepts the update;
                                // the nickname is also stored app-wide through AppConfig, and the
                                // updated object goes back to the caller under "userObject" with
                                // RESULT_OK.
                                mUser.setNickName(nickName);
                                AppConfig.setCurrentNickName(nickName);
                                mUser.setSex(mSex);
                                mUser.setSignature(signature);
                                intent.putExtra("userObject", mUser);
                                outsideAty.setResult(Activity.RESULT_OK, intent);
                                outsideAty.finish();
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                outsideAty.hideLoadingView();
                                Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                                NetError error = Api.parseError(strMsg);
                                if (error != null) {
                                    ViewInject.toast(error.getMessage());
                                } else {
                                    ViewInject.toast(strMsg);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result continues; its paths under "select_result" go to the
        // token request, which then starts the uploads.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Get the result list of select image paths
            List<String> path = data.getStringArrayListExtra("select_result");
            getQiniuUpToken(path);
        }
    }

    /**
     * 获取七牛上传token
     *
     * @param picturePaths
     */
    private void getQiniuUpToken(final List<String> picturePaths) {
        // A token is requested for each batch of picked images and passed, with all the paths, to
        // uploadPictureToQiniu.
        Api.builder().setCacheExpiry(1).getQiniuUpToken("user-khw").send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, "get QiNiu token success: " + t);
                String qiniuUpToken = Api.parseStr("uptoken", t);
                outsideAty.hideLoadingView();
                uploadPictureToQiniu(qiniuUpToken, picturePaths);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast(strMsg);
                }
            }
        });
    }

    /**
     * 上传图片至七牛
     *
     * @param picturePaths
     */
    private void uploadPictureToQiniu(String qnUpToken,
            List<String> picturePaths) {
        // One loading view covers the whole batch, and every path is uploaded with the same token,
        // with a separate callback for each file.
        outsideAty.showLoadingView();
        for (String filePath : picturePaths) {
            QiniuApi.builder().uploadUserPicture(filePath, qnUpToken,
                    new QiniuApi.UploadCallback() {
                        @Override
                        public void onUploadSuccess(final String url) {
                            Log.d(TAG, "upload picture success. returned url is: " + url);
                            // 将照片保存至相册
                            new Thread() {
                                @Override
                                public void run() {
                                    savePhotoToAlbum(url);
                                }
                            }.start();
                        }

                        @Override
                        public void onUploadFailure(String msg) {
                            Log.d(TAG, "upload picture failure : " + msg);
                            // A failed file hides the loading view and shows its message, while
                            // the other files' uploads carry on.
                            outsideAty.hideLoadingView();
                            ViewInject.toast(msg);
                        }
                    });
        }
    }

    /**
     * 把新图片保存到相册
     *
     * @param url
     */
    private synchronized void savePhotoToAlbum(final String url) {

        final Photo photo = new Photo();
        photo.setUrl(url);
        photo.setUid(AppConfig.getLoginId());

        // The description comes from the user's sex and nickname: sex 1 with nickname "abc" gives
        // "大神 abc 的相片", and any sex other than 0 uses "大神". Without a user it stays empty.
        String photoDesc = "";
        if (mUser != null) {
            photoDesc = (mUser.getSex() == 0 ? "美女 " : "大神 ") +
                    mUser.getNickName() + " 的相片";
            photo.setDesc(photoDesc);
        }
        Api.builder()
                .addPhoto(AppConfig.getLoginId(), mUser.getAlbum().getId(), url, photoDesc)
                .send(new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        // 更新成功后，接收服务端返回的新图片id，把照片添加到相应的相册
                        photoUpdated = true;
                        String photoId = Api.parseStr("id", t);
                        photo.setId(photoId);
                        new Thread() {
                            @Override
                            public void run() {
                                addPhoto2AlbumUI(photo);
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.d(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                        NetError error = Api.parseError(strMsg);
                        if (error != null) {
                            ViewInject.toast(error.getMessage());
                        } else {
                            ViewInject.toast(strMsg);
                        }
                    }

                    // Runs after each photo's request ends, whether it succeeded or failed, so the
                    // first request to finish hides the batch's loading view.
                    @Override
                    public void onFinish() {
                        // 隐藏加载状态
                        outsideAty.hideLoadingView();
                    }
                });
    }

    /**
     * 更新UI，把图片添加到相应的相册页面上
     *
     * @param photo
     */
    private synchronized void addPhoto2AlbumUI(final Photo photo) {
        // Posting to the grid view runs the list and count changes on the UI thread, where the
        // adapter reads them.
        album_gv.post(new Runnable() {
            @Override
            public void run() {
                // Both lists are appended together to keep them aligned, and the higher count
                // shrinks what the picker allows next time.
                mAlbum.add(photo);
                existPicNum++;
                mPhotoUrls.add(photo.getUrl());
                imageItemAdapter.notifyDataSetChanged();
            }
        });
    }

    private static final int REQUEST_IMAGE = 100;

    /**
     * 动态权限申请请求码
     */
    private static final int REQ_LOAD_IMAGE_PERMISSIONS = 1;

    private void selectPics() {
        // Android安全性考虑，使用时需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later both storage permissions are requested every time, and the picker
            // opens only from onRequestPermissionsResult once all are granted; older versions open
            // it directly.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQ_LOAD_IMAGE_PERMISSIONS);
        } else {
            showSelectPics();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {

        if (requestCode == REQ_LOAD_IMAGE_PERMISSIONS) {
            // An empty result array or any denied permission does nothing further, with no message
            // shown.
            if (grantResults != null && grantResults.length > 0) {
                boolean granted = true;
                for (int p : grantResults) {
                    if (p != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    showSelectPics();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The picker's maximum is the number of free slots: with 5 existing photos and MAX_PIC_NUM 8,
     * up to 3 can be picked.
     */
    private void showSelectPics() {
        // 选择图片
        Intent intent = new Intent(outsideAty, MultiImageSelectorActivity.class);
        // 是否显示拍摄调用相机
        intent.putExtra("show_camera", true);
        // Set maximum selectable image count
        intent.putExtra("max_select_count", MAX_PIC_NUM - existPicNum);
        // Select mode: multi
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void refreshUI(User user) {
        // A null user leaves the fields and state unchanged; otherwise it becomes mUser and the
        // sex icon follows the same 0/1/other mapping as the dialog.
        if (user != null) {
            mUser = user;
            mSex = mUser.getSex();
            switch (mUser.getSex()) {
                case 0:
                    sex_iv.setImageResource(R.drawable.bg_sex_female);
                    break;
                case 1:
                    sex_iv.setImageResource(R.drawable.bg_sex_male);
                    break;
                default:
                    sex_iv.setImageDrawable(null);
                    break;
            }
            sex_iv.postInvalidate();
            nickname_tv.setText(mUser.getNickName());
            signature_tv.setText(mUser.getSignature());
        }
    }

    private void getUserInfo() {
        // The host activity must be a SimpleBackActivity, whose bundle holds the user under
        // "userObject".
        SimpleBackActivity simbackAty = (SimpleBackActivity) getActivity();
        User u = (User) simbackAty.getBundleData()
                .getSerializable("userObject");
        if (u != null) {
            refreshUI(u);
        }
    }

    private void getAlbumPhotos() {
        // Skipped when there is no user or no album. Fetched photos are appended rather than
        // replacing the lists, so this expects the lists to be empty when it runs.
        if (mUser != null
                && mUser.getAlbum() != null) {
            Api.builder().setCacheExpiry(0)
                    .getPhotos(AppConfig.getLoginId(), mUser.getAlbum().getId())
                    .send(new HttpCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            List<Photo> list = Api.parseArray(Photo.class, t);
                            // A null or empty parse result leaves the grid and counts unchanged.
                            if (list != null && list.size() > 0) {
                                for (Photo p : list) {
                                    mAlbum.add(p);
                                    mPhotoUrls.add(p.getUrl());
                                    existPicNum++;
                                }
                                imageItemAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                            NetError error = Api.parseError(strMsg);
                            if (error != null) {
                                ViewInject.toast(error.getMessage());
                            } else {
                                ViewInject.toast(strMsg);
                            }
                        }
                    });
        }
    }

}
