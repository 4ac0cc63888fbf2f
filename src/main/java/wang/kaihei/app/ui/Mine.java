/*
 * Shows the signed-in user's own page: it loads the user record from the server, shows the
 * nickname, a sex icon and the avatar, and sends row taps on to other screens. Changing the avatar
 * is a chain of asynchronous steps: a dialog, the image picker, the system crop, a temp file, an
 * upload token request, the cloud upload, then the server update and a broadcast. The
 * isProgressing flag is set when the token request starts and cleared on a failure in either
 * upload step or in the server update's onFinish; while it is set, the back key is ignored. mUser
 * is shared state that every later step reads, so getUserInfo must fill it first.
 */
package wang.kaihei.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.RoundImageView;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.ui.dialog.ChangeAvatarDialog;
import wang.kaihei.app.utils.ImageUtil;

/**
 * 我 - 主页
 *
 */
public class Mine extends KJActivity {

    private static final String TAG = Mine.class.getSimpleName();

    /**
     * These request codes tell the three startActivityForResult flows apart in onActivityResult,
     * so they only need to differ from each other.
     */
    private static final int REQ_IMAGE_SELECT = 301;
    private static final int REQ_IMAGE_CUT = 303;
    private static final int REQ_VIEW_USER_PROFILE = 300;
    @BindView(click = true, id = R.id.avatar_iv)
    private RoundImageView avatar_iv;
    @BindView(click = true, id = R.id.titlebar_back_iv)
    private ImageView mImgBack;
    @BindView(id = R.id.nickname_tv)
    private TextView nickname_tv;
    @BindView(click = true, id = R.id.account_ll)
    private RelativeLayout mAccountLayout;
    @BindView(click = true, id = R.id.game_ll)
    private RelativeLayout mGameLayout;
    @BindView(click = true, id = R.id.safe_ll)
    private RelativeLayout mSafeLayout;
    @BindView(click = true, id = R.id.apply_sparring_ll)
    private RelativeLayout mApplySparringLayout;
    @BindView(click = true, id = R.id.setting_ll)
    private RelativeLayout mSettingLayout;
    /**
     * One builder is reused for every avatar display; each use points it at avatar_iv again with a
     * new URL.
     */
    private KJBitmap.Builder imageLoader = ImageApi.builder();

    /**
     * This stays null until a getUserInfo callback runs. Success parses it and failure builds a
     * fallback, and the click handlers and the later avatar steps assume it has been set.
     */
    private User mUser;

    private KJBitmap kjb = new KJBitmap();

    private boolean isProgressing = false; // 标记图片是否正在上传中

    /**
     * Receivers must use this action name to hear about a new avatar. EXTRA_AVATAR carries the raw
     * uploaded URL, not the large display URL.
     */
    public static final String ACTION_USER_AVATAR_CHANGED = "wang.kaihai.app.ACTION_USER_AVATAR_CHANGED";
    public static final String EXTRA_AVATAR = "avatar";

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_mine);
    }

    @Override
    public void initData() {
        super.initData();
        getUserInfo();
    }


    /**
     * Copies mUser into the views and hides the loading view that getUserInfo's onPreStart showed.
     * A sex value of 0 picks the female icon and any other value picks the male one.
     */
    private void fillUI() {
        if (StringUtils.isEmpty(mUser.getNickName())) {
            nickname_tv.setText("");
        } else {
            nickname_tv.setText(mUser.getNickName());
        }
        nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                mUser.getSex() == 0 ? R.drawable.ic_female : R.drawable.ic_male, 0);

        // When the avatar is empty, the image view keeps what it already shows and the saved
        // avatar in AppConfig is left as it was.
        if (!StringUtils.isEmpty(mUser.getAvatar())) {
            // The large-size URL is built only for display, while AppConfig keeps the raw avatar
            // value.
            String url = ImageUtil.makeLargeAvatarImageUrl(mUser.getAvatar());
            imageLoader.view(avatar_iv).imageUrl(url).display(kjb);
            AppConfig.setCurrentUserAvata(mUser.getAvatar()); //save current user avatar
        }

        hideLoadingView();

    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Only views bound with click = true reach this switch, so nickname_tv never does.
        switch (v.getId()) {
            case R.id.titlebar_back_iv:
                aty.finish();
                break;
            case R.id.avatar_iv:
                onAvatarClick();
                break;
            case R.id.account_ll:
                // 查看个人资料
                UIHelper.showProfile(aty, REQ_VIEW_USER_PROFILE, mUser);
                break;
            case R.id.game_ll:
                // 游戏账号
                UIHelper.showGame(aty);
                break;
            case R.id.safe_ll:
                // 帐号安全
                UIHelper.showChangePassword(aty);
                break;
            case R.id.apply_sparring_ll:
                // 申请陪练
                UIHelper.showSparring(aty);
                break;
            case R.id.setting_ll:
                // 系统设置
                UIHelper.showSetting(aty);
                break;

            default:
                break;
        }
    }

    /**
     * The dialog gets the current avatar to show. Choosing to change the picture starts the
     * picker, which is the first step of the upload chain.
     */
    private void onAvatarClick() {
        // 查看大头像
        ChangeAvatarDialog dialog = new ChangeAvatarDialog(this, mUser.getAvatar(), new ChangeAvatarDialog.ChangeAvatarCallback() {
            @Override
            public void onChangePicture() {
                doSelectPicture();
            }
        });
        dialog.show();
    }

    private void doSelectPicture() {
        // 选择照片
        Intent intent = new Intent(aty, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQ_IMAGE_SELECT);
    }

    /**
     * Asks the system crop activity for a square crop at 200 by 200. Because return-data is true,
     * the bitmap comes back inside the result intent under "data", which is where onActivityResult
     * reads it.
     */
    private void doCutPicture(Uri contentUri) {
        // 裁剪并保存
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQ_IMAGE_CUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each branch acts only on RESULT_OK, so a cancel at any step ends the avatar chain
        // quietly.
        if (requestCode == REQ_VIEW_USER_PROFILE) {
            // 个人资料页面
            if (resultCode == RESULT_OK) {
                User user = (User) data.getSerializableExtra("userObject");
                // A user equal to the current one causes no redraw.
                if (user != null && !user.equals(mUser)) {
                    mUser = user;
                    fillUI();
                }
            }
        } else if (requestCode == REQ_IMAGE_SELECT) {
            // 从图片列表中选择
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<String> path = data.getStringArrayListExtra("select_result");
                    // Only a result with exactly one path goes on to cropping; an empty or
                    // multiple selection is dropped.
                    if (path != null && path.size() == 1) {
                        doCutPicture(Uri.fromFile(new File(path.get(0))));
                    }
                }
            }

        } else if (requestCode == REQ_IMAGE_CUT) {
            // 裁剪
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bitmap bmp = data.getParcelableExtra("data");
                    if (bmp != null) {
                        // The cropped bitmap is written to a file because the upload takes a path.
                        // If saving fails, the chain stops here, before isProgressing is set.
                        String picturePath = saveBitmap(bmp);
                        if (picturePath != null) {
                            getQiniuUpToken(picturePath);
                        }
                    }
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests a fresh copy of the user with cache expiry 0. On failure it shows the parsed server
     * message, or the raw message if parsing gives null, then builds a fallback user from the id,
     * nickname and avatar saved in AppConfig so the page still renders.
     */
    private void getUserInfo() {
        Api.builder()
                .setCacheExpiry(0)
                .getUserInfo(AppConfig.getLoginId())
                .send(new HttpCallBack() {

                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, result);
                        super.onSuccess(result);
                        mUser = Api.parseObj(User.class, result);
                        fillUI();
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

                        mUser = new User();
                        mUser.setId(AppConfig.getLoginId());
                        mUser.setNickName(AppConfig.getCurrentNickName());
                        mUser.setAvatar(AppConfig.getCurrentUserAvatar());

                        fillUI();
                    }

                });
    }

    /**
     * This is the first network step of the upload, and it sets the flag before the request so the
     * back key is blocked from here on. On success the "uptoken" field of the reply goes to the
     * upload; on failure the flag is cleared and the error is shown.
     */
    private void getQiniuUpToken(final String picturePath) {
        // 获取QiNiu token
        isProgressing = true;

        Api.builder()
                .getQiniuUpToken("user-khw")
                .send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "get QiNiu token success: " + result);
                        String qnUpToken = Api.parseStr("uptoken", result);
                        uploadPictureToQiniu(qnUpToken, picturePath);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        isProgressing = false;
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

    // 上传图片到QiNiu云存储
    private void uploadPictureToQiniu(String qnUpToken, String picturePath) {
        // On success the returned URL goes to saveAvatar, which leaves isProgressing set until its
        // own onFinish. On failure the flag is cleared here.
        QiniuApi.builder().uploadUserPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                Log.d(TAG, "upload picture success. returned url is: " + url);
                saveAvatar(url);
            }

            @Override
            public void onUploadFailure(String msg) {
                isProgressing = false;
                Log.d(TAG, "upload picture failure : " + msg);
                ViewInject.toast(msg);
            }
        });
    }

    /**
     * Sends the new avatar URL to the server. Only when the server accepts it are mUser, the shown
     * image and the saved avatar updated and the broadcast sent; on failure the old avatar stays.
     * The flag is cleared in onFinish rather than in each branch.
     */
    private void saveAvatar(final String url) {
        Api.builder()
                .setCacheExpiry(0)
                .updateAvatar(url)
                .send(new HttpCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "update avatar success! " + result);
                        mUser.setAvatar(url);
                        String viewUrl = ImageUtil.makeLargeAvatarImageUrl(url);
                        imageLoader.view(avatar_iv).imageUrl(viewUrl).display(kjb);
                        AppConfig.setCurrentUserAvata(url);//save current user avatar
                        broadcastAvatarChanged(url);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        NetError error = Api.parseError(strMsg);
                        if (error != null) {
                            ViewInject.toast(error.getMessage());
                        } else {
                            ViewInject.toast(strMsg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        isProgressing = false;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The empty branch swallows the back key while an upload step is pending. The title bar
        // back icon still finishes the page through widgetClick.
        if (isProgressing) {
            // 正在上传图片，按返回键不能结束当前Activity
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the bitmap to a new temp file whose name starts with the login id and returns its
     * absolute path, or null on any exception. For example, id "42" gives a file named like
     * "42_head_icon_…jpg". The stream is closed in finally on both paths.
     */
    private String saveBitmap(Bitmap bmp) {
        FileOutputStream out = null;
        try {
            File tempFile = File.createTempFile(AppConfig.getLoginId() + "_head_icon_", ".jpg");
            out = new FileOutputStream(tempFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 10, out);
            out.flush();
            return tempFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
            return null;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Lets other screens that register for ACTION_USER_AVATAR_CHANGED pick up the new avatar URL.
     */
    private void broadcastAvatarChanged(String url) {
        Intent intent = new Intent(ACTION_USER_AVATAR_CHANGED);
        intent.putExtra(EXTRA_AVATAR, url);
        sendBroadcast(intent);
    }
}
