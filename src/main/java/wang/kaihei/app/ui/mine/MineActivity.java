/*
 * Shows the signed-in user's profile as a fragment: nickname with a sex icon, age, avatar, balance
 * and praise count, plus entries to edit the profile, set up sparring, view order records and open
 * settings. Profile data comes from a getUserInfo POST. The reply is stored through UserDataHelper
 * and then rendered by fillUI, which rereads that shared store rather than taking the reply as an
 * argument. Tapping the avatar starts a chain of steps: pick an image, crop it into a timestamped
 * file on external storage, fetch an upload token, upload the file, save the returned URL to the
 * server, then show it, post a sticky RefreshUserInfoEvent and broadcast
 * ACTION_USER_AVATAR_CHANGED. The sparring toggle posts its state to the same update endpoint and
 * then reloads the profile.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.avos.avoscloud.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.event.RefreshUserInfoEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.OrderRecordActivity;
import wang.kaihei.app.ui.peiwan.SparringSkillActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.KhdsToggleButton;
import wang.kaihei.app.widget.dialog.ChangeAvatarDialog;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

/**
 * This is a BaseFragment subclass, not an Activity. Its views are filled by the generated
 * ViewBinder, and widgetClick dispatches on the id of each view that initWidget registered with
 * this fragment as click listener.
 */
public class MineActivity extends BaseFragment {

    @Bind(R.id.titlebar_back_iv)
    ImageView mImgBack;

    @Bind(R.id.titlebar_edit)
    ImageView mImgEdit;

    @Bind(R.id.avatar_iv)
    RoundImageView avatar_iv;

    @Bind(R.id.nickname_tv)
    TextView nickname_tv;

    @Bind(R.id.age_tv)
    TextView mAge;

    @Bind(R.id.text_balance)
    TextView mTextBalance;

    @Bind(R.id.text_praise)
    TextView mTextPraise;

    /**
     * checkIsSparring shows or hides this row together with mLayoutSparSetting, depending on
     * isSparring.
     */
    @Bind(R.id.spa_toggle_ll)
    RelativeLayout mLayoutSparToggle;

    /**
     * The toggle's state mirrors mentorSwitch. fillUI sets it from the profile, and a change made
     * by the user posts the new state.
     */
    @Bind(R.id.spa_toggle)
    KhdsToggleButton mSpaToggleBtn;

    @Bind(R.id.layout_spa_setting)
    RelativeLayout mLayoutSparSetting;

    @Bind(R.id.text_spa_setting)
    TextView mTextSpaSetting;

    @Bind(R.id.layout_apply_sparring)
    RelativeLayout mLayoutApplySpa;

    @Bind(R.id.layout_spa_record)
    RelativeLayout mLayoutSpaRecord;

    @Bind(R.id.layout_setting)
    RelativeLayout mLayoutSetting;


    /**
     * broadcastAvatarChanged sends this action once the new avatar URL has been saved on the
     * server. Receivers read the URL from EXTRA_AVATAR.
     */
    public static final String ACTION_USER_AVATAR_CHANGED = "wang.kaihai.app.ACTION_USER_AVATAR_CHANGED";
    private static final String TAG = MineActivity.class.getSimpleName();
    /**
     * onActivityResult matches this code. An OK result carries a UserInfo in the "userObject"
     * extra.
     */
    private static final int REQ_VIEW_USER_PROFILE = 300;
    private static final int REQ_IMAGE_SELECT = 301;
    private static final int REQ_IMAGE_CUT = 303;
    /**
     * This code is passed to the edit-profile screen. An OK result for it reloads the profile with
     * the loading view shown.
     */
    private static final int REQ_EDIT_PROFILE = 201;
    /**
     * Holds the latest profile, refreshed from UserDataHelper by checkIsSparring and fillUI.
     * onAvatarClick does nothing while it is null.
     */
    private UserInfo mUserInfo = null;
    /**
     * Set to true when getQiniuUpToken starts. Set back to false when the token reply has no token
     * or the upload fails.
     */
    private boolean isProgressing = false;

    /**
     * These two fields name the same crop output file. mTempFilePath is the plain path that is
     * later uploaded; mUriTempFile is the file URI the cropper writes to and handleCrop reads
     * from. Both are null until selectAndCropImage runs.
     */
    private Uri mUriTempFile = null;
    private String mTempFilePath = null;

    public static final String EXTRA_AVATAR = "avatar";

    private String mUploadPicUrl = null;

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // The fragment is the listener for each of these views, and widgetClick tells them apart
        // by view id.
        mImgBack.setOnClickListener(this);
        mImgEdit.setOnClickListener(this);
        avatar_iv.setOnClickListener(this);

        mLayoutApplySpa.setOnClickListener(this);
        mLayoutSpaRecord.setOnClickListener(this);
        mLayoutSetting.setOnClickListener(this);
        mLayoutSparSetting.setOnClickListener(this);

        // The toggle gets its own callback instead, so each change is posted to the server at once
        // through sendIsOpenInvitation.
        mSpaToggleBtn.setOnToggleChanged(new KhdsToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                sendIsOpenInvitation();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made in other screens show up here. The
        // cached profile sets the sparring rows first, then a fresh profile is fetched with the
        // loading view shown.
        checkIsSparring();
        getUserInfo(true);
    }

    private void checkIsSparring() {
        // Reads only the cached profile. With no cached user, the sparring rows keep their current
        // visibility.
        mUserInfo = UserDataHelper.getCurrentUserInfo();

        if (mUserInfo != null) {
            boolean isSparring = mUserInfo.isSparring();
            mLayoutSparToggle.setVisibility(isSparring ? View.VISIBLE : View.GONE);
            mLayoutSparSetting.setVisibility(isSparring ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.aty_mine, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        getUserInfo(true);
    }

    /**
     * EventBus delivers RefreshUserInfoEvent to this method by its name. The reload runs silently,
     * without the loading view.
     */
    public void onEvent(RefreshUserInfoEvent event) {
        getUserInfo(false);
    }


    /**
     * Renders the cached profile into the views. Every step runs inside one try, so an exception
     * stops the remaining updates and is only printed. With no cached user, nothing changes.
     */
    private void fillUI() {

        try {
            mUserInfo = UserDataHelper.getCurrentUserInfo();
            if (mUserInfo == null) {
                return;
            }

            // Only a mentorSwitch of exactly 1 shows the toggle as on; any other value shows it
            // off. The null checks on views cover network callbacks that arrive after the views
            // have been unbound.
            if (mSpaToggleBtn != null) {
                if (mUserInfo.getMentorSwitch() == 1) {
                    mSpaToggleBtn.setToggleOn();
                } else {
                    mSpaToggleBtn.setToggleOff();
                }
            }

            // Every later update, including age, avatar, balance, praise and hiding the loading
            // view, happens only when nickname_tv is bound.
            if (nickname_tv != null) {
                if (StringUtils.isEmpty(mUserInfo.getNickName())) {
                    nickname_tv.setText("");
                } else {
                    nickname_tv.setText(mUserInfo.getNickName());
                }

                // Sex 0 puts the female icon to the right of the name and 1 the male icon. Any
                // other value passes R.color.transparent in the drawable slot.
                if (mUserInfo.getSex() == 0) {
                    nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
                } else if (1 == mUserInfo.getSex()) {
                    nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
                } else {
                    nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.color.transparent, 0);
                }

                if (!StringUtils.isEmpty(mUserInfo.getBirthday())) {
                    // The first four characters are taken as the year. For "1990..." in 2016 the
                    // age is 2016 - 1990 = 26. A shorter or non-numeric value throws and is caught
                    // below, leaving the balance and praise text unchanged.
                    String year = mUserInfo.getBirthday().toString().substring(0, 4);
                    LogUtil.log.i(year);
                    String age_str = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(year));
                    mAge.setText(age_str);
                } else {
                    mAge.setText("");
                }

                // The store is read a second time here. The image is loaded only when the avatar
                // value is non-empty; otherwise the previous image stays.
                UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
                if (userInfo != null && !StringUtils.isEmpty(userInfo.getAvatar())) {
                    String avatar_url = ImageUtil.makeLargeAvatarImageUrl(userInfo.getAvatar());
                    ImageLoader.getInstance().displayImage(avatar_url, avatar_iv,
                            ImageLoaderOptions.initOptions(-1, -1, false), null);
                }

                // The two amounts are added before integer division by 100, so any remainder is
                // dropped. For example, 1250 + 30 = 1280 shows 12.
                int money = (mUserInfo.getUserMoney() + mUserInfo.getTempAccount()) / 100;
                mTextBalance.setText("账号金额：" + money + "元");

                int good_total = mUserInfo.getGoods();
                mTextPraise.setText(good_total + "人认为我靠谱");

                hideLoadingView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // An id not listed here falls to default and does nothing in this method.
        switch (v.getId()) {
            case R.id.titlebar_back_iv:
                getActivity().finish();
                break;
            case R.id.titlebar_edit:
                // Passing REQ_EDIT_PROFILE returns the result to onActivityResult, which reloads
                // the profile.
                UIHelper.showEditProfile(getActivity(), REQ_EDIT_PROFILE, KaiheiApplication.getInstance().getUserInfoDataModel());
                break;
            case R.id.avatar_iv:
                onAvatarClick();
                break;
            case R.id.layout_spa_setting:
                goSparringSetting();
                break;
            case R.id.layout_apply_sparring:
                UIHelper.showSparring(getActivity());
                break;
            case R.id.layout_spa_record:
                IntentBuilder.create(this).startActivity(OrderRecordActivity.class);
                break;
            case R.id.layout_setting:
                UIHelper.showSetting(getActivity());
                break;
            default:
                break;
        }
    }

    private void onAvatarClick() {
        // The dialog is built with the current avatar value, so there must be a cached user.
        if (mUserInfo == null) {
            return;
        }

        ChangeAvatarDialog dlg = new ChangeAvatarDialog(getActivity(),
                mUserInfo.getAvatar(), new ChangeAvatarDialog.ChangeAvatarCallback() {
            @Override
            public void onChangePicture() {
                selectAndCropImage();
            }
        });
        dlg.show();
    }

    private void selectAndCropImage() {

        // Creates a folder named after the package on external storage to hold the crop output.
        // mkdir creates only this last level.
        File file = new File(Environment
                .getExternalStorageDirectory().getPath()
                + "/"
                + getActivity().getPackageName() + "/");

        if (!file.exists()) {
            file.mkdir();
        }
        // The crop target is fixed before picking so that beginCrop can hand it to the cropper.
        // Names of the form IMG_yyyyMMdd_HHmmss.jpg give each pick its own file, unless two picks
        // fall in the same second.
        mTempFilePath = Environment
                .getExternalStorageDirectory().getPath()
                + "/"
                + getActivity().getPackageName() + "/" + getPhotoFileName();
        // The cropper writes to this URI form, and handleCrop opens the same URI through the
        // content resolver.
        mUriTempFile = Uri.parse("file:///" + mTempFilePath);

        // The pick result comes back to this fragment's onActivityResult under Crop.REQUEST_PICK.
        Crop.pickImage(getActivity(), this);
    }

    /**
     * The quoted 'IMG' is a literal in the pattern. The time fields use the default locale and
     * time zone.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        //设置时间显示格式
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        //用当前时间给取得的图片命名
        String photoFileName = dateFormat.format(date);
        return photoFileName + ".jpg";
    }

    private void sendIsOpenInvitation() {
        // The toggle is read after it has changed, so on sends 1 and off sends 0.
        boolean isSwitchOn = mSpaToggleBtn.isToggleOn();
        setSparringReceivingFlag(isSwitchOn ? 1 : 0);
    }

    private void goSparringSetting() {
        IntentBuilder.create(this).startActivity(SparringSkillActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_VIEW_USER_PROFILE: {
                if (resultCode == Activity.RESULT_OK) {
                    // The user is redrawn only when the returned object differs from the current
                    // one by equals.
                    UserInfo u = (UserInfo) data.getSerializableExtra("userObject");
                    if (u != null && !u.equals(mUserInfo)) {
                        mUserInfo = u;
                        fillUI();
                    }
                }
                break;
            }

            // image picked
            case Crop.REQUEST_PICK: {
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's URI becomes the crop source. A cancelled pick does
                    // nothing.
                    beginCrop(data.getData());
                }
                break;
            }

            // image cropped
            case Crop.REQUEST_CROP: {
                // handleCrop sorts out success, cancellation and crop errors.
                handleCrop(resultCode, data);
                break;
            }
            //编辑资料
            case REQ_EDIT_PROFILE:
                if (resultCode == Activity.RESULT_OK) {
                    getUserInfo(true);
                }
                break;
            default:
                break;
        }
        // The base class is called after the switch, so it still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void beginCrop(Uri source) {
        // asSquare fixes a 1:1 crop frame. The output goes to mUriTempFile, which
        // selectAndCropImage set.
        Crop.of(source, mUriTempFile).asSquare().start(getActivity(), this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // Success also needs non-null result data. The file is decoded only to check that it is a
        // readable image; the path, not the bitmap, is then uploaded.
        if (resultCode == Activity.RESULT_OK) {
            if (result != null) {
                //get the cropped bitmap
                try {
                    InputStream in = getActivity().getContentResolver().openInputStream(mUriTempFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        showMyToast("无效的图片");
                    } else {
                        getQiniuUpToken(mTempFilePath);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    showMyToast("无效的图片");
                }
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.getError reads the Throwable that the cropper placed in the result intent.
            showMyToast(Crop.getError(result).getMessage());
        }
    }


    /**
     * Posts a single field, mentorSwitch, as "1" or "0". The toggle is unclickable from onStart
     * until onCompleted, so a second tap cannot send an overlapping update. On success the profile
     * is reloaded silently, and fillUI then sets the toggle from the value the server stored.
     */
    private void setSparringReceivingFlag(int valueFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("mentorSwitch", valueFlag + "");

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/update")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(new AbstractListener<String>((BaseActivity) getActivity()) {

                    @Override
                    public void onSuccess(String response) {
                        getUserInfo(false);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mSpaToggleBtn.setClickable(true);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mSpaToggleBtn.setClickable(false);
                    }
                });
    }

    private void getUserInfo(final boolean showProgress) {
        // Posts with no parameters. The TypeReference keeps the generic type Feed<UserInfo> so the
        // reply is parsed into it.
        CommonRequest<Feed<UserInfo>> request = new CommonRequest<Feed<UserInfo>>(Request.Method.POST,
                TAG, BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfo", null,
                new TypeReference<Feed<UserInfo>>() {
                }.getType(),
                new Response.Listener<Feed<UserInfo>>() {
                    @Override
                    public void onResponse(Feed<UserInfo> response) {
                        if (response != null) {
                            UserInfo myself = response.data;
                            if (myself != null) {

                                myself.getAvatar();

                                // The reply is stored before fillUI runs, because fillUI reads the
                                // store and not this object.
                                UserDataHelper.setCurrentUserInfo(myself);
                                fillUI();
                            }
                        }
                        // Runs for any reply, even one without data, so the loading view does not
                        // stay after an answer.
                        hideLoadingView();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingView();
                        UIHelper.onErrorResponse(error);
                    }
                }
        ) {
            @Override
            protected void onStart() {
                // onStart is overridden so that only callers passing true see the loading view.
                if (showProgress) {
                    showLoadingView();
                }
            }
        };
        CommonDataLoader.getInstance(getActivity()).request(request);
    }


    /**
     * First network step of the avatar upload. It asks the server for an upload token for the
     * "user-khw" bucket, then passes the token and the file path to uploadPictureToQiniu. A
     * missing reply, missing data or empty token hides the loading view and shows the
     * upload-failed string. A network error hides the loading view and is reported through
     * UIHelper.
     */
    private void getQiniuUpToken(final String pic_path) {
        isProgressing = true;

        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "user-khw");

        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<Feed<QiniuTokenModel>>(Request.Method.POST,
                TAG, BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken", params,
                new TypeReference<Feed<QiniuTokenModel>>() {
                }.getType(),
                new Response.Listener<Feed<QiniuTokenModel>>() {
                    @Override
                    public void onResponse(Feed<QiniuTokenModel> response) {
                        if (response != null) {
                            QiniuTokenModel model = response.data;
                            //获取到七牛上传token，开始上传
                            if (model != null && !TextUtils.isEmpty(model.getUptoken())) {
                                uploadPictureToQiniu(model.getUptoken(), pic_path);
                                // Returning here keeps the loading view visible while the upload
                                // runs.
                                return;
                            }
                        }
                        hideLoadingView();
                        isProgressing = false;
                        showMyToast(getString(R.string.pic_upload_failed));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingView();
                        UIHelper.onErrorResponse(error);
                    }
                }
        ) {
            @Override
            protected void onStart() {
                showLoadingView();
            }
        };
        CommonDataLoader.getInstance(getActivity()).request(request);
    }


    /**
     * On success, the decoded local file updates the avatar through CommunityUtils and the
     * returned URL goes to saveAvatar. fillUI runs at once, before saveAvatar's reply arrives.
     */
    private void uploadPictureToQiniu(String qnUpToken, final String picturePath) {
        QiniuApi.builder().uploadUserPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                Log.d(TAG, "upload picture success. returned url is: " + url);
                CommunityUtils.updateUserAvatar(getActivity(), BitmapFactory.decodeFile(picturePath));
                saveAvatar(url);
                fillUI();
            }

            @Override
            public void onUploadFailure(String msg) {
                hideLoadingView();
                isProgressing = false;
                Log.d(TAG, "upload picture failure : " + msg);
                showMyToast(msg);
            }
        });
    }

    /**
     * Posts the new URL as the avatar field. On success it updates the cached user object, loads
     * the large-size image, posts a sticky RefreshUserInfoEvent so subscribers, including ones
     * registered later, receive the user, and broadcasts the URL.
     */
    private void saveAvatar(final String url) {

        Map<String, String> params = new HashMap<>();
        params.put("avatar", url);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/update")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(new AbstractListener<String>((BaseActivity) getActivity()) {

                    @Override
                    public void onSuccess(String response) {
                        mUserInfo.setAvatar(url);
                        LogUtil.log.i(mUserInfo.getAvatar());
                        String avatar_url = ImageUtil.makeLargeAvatarImageUrl(url);
                        ImageLoader.getInstance().displayImage(avatar_url, avatar_iv,
                                ImageLoaderOptions.initOptions(-1, -1, false), null);

                        EventBus.getDefault().postSticky(new RefreshUserInfoEvent(mUserInfo));

                        broadcastAvatarChanged(url);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    /**
     * Writes a bitmap to a temp file whose name starts with the login id and returns its absolute
     * path, or null if any step throws. The finally block closes the stream on both paths.
     */
    private String saveBitmap(Bitmap bitmap) {
        FileOutputStream fOut = null;
        String strPath = null;
        try {
            File file = File.createTempFile(
                    UserDataHelper.getLoginId() + "_head_icon_",
                    ".jpg");
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fOut);
            fOut.flush();
            strPath = file.getAbsolutePath();

            return strPath;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
        }
        return null;
    }

    /**
     * 广播用户头像发生了变化
     */
    private void broadcastAvatarChanged(String avatar) {
        // Receivers get the URL exactly as the upload returned it, not the large-image URL built
        // for display.
        Intent intent = new Intent(ACTION_USER_AVATAR_CHANGED);
        intent.putExtra(EXTRA_AVATAR, avatar);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus as the fragment is destroyed, so onEvent no longer
        // receives RefreshUserInfoEvent.
        EventBus.getDefault().unregister(this);
    }
}
