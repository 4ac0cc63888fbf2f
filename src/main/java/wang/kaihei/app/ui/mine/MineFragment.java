/*
 * Shows the signed-in user's own profile page: name, gender, age, city, points, popularity and
 * level, plus entries for settings, account, orders, lottery, sharing and a support chat. Profile
 * data comes from the application-wide user model, refreshed through UserInfoUtil on resume and
 * when the page is shown again, and fillUI copies it into the views. Changing the avatar is a
 * chain: permissions, image picker, square crop into a temp file, upload token, upload, server
 * update and broadcast. The isProgressing flag spans that chain and getUserInfo, so no profile
 * reload starts while a request is running.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
import wang.kaihei.app.event.UpdateMineUnreadEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.util.ShareUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.ChangeAvatarDialog;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.OrderRecordActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 我的
 */
public class MineFragment extends BaseFragment  {

    /**
     * Extra key that carries the new avatar url in the broadcast sent by broadcastAvatarChanged.
     */
    public static final String EXTRA_AVATAR = "avatar";
    /**
     * Action of that broadcast; receivers must register for this exact string.
     */
    public static final String ACTION_USER_AVATAR_CHANGED = "wang.kaihai.app.ACTION_USER_AVATAR_CHANGED";

    /**
     * Request codes matched in onActivityResult. REQ_EDIT_PROFILE is shared by the edit page and
     * the personal label page, so a RESULT_OK from either one triggers a profile refresh.
     */
    private static final int REQ_VIEW_USER_PROFILE = 300;
    private static final int REQ_IMAGE_SELECT = 301;
    private static final int REQ_IMAGE_CUT = 303;
    private static final int REQ_EDIT_PROFILE = 201;

    /**
     * Filled in by MineFragment$$ViewBinder when the layout is bound, and null again after unbind.
     */
    @Bind(R.id.avatar_iv)
    RoundImageView avatar_iv;
    @Bind(R.id.nickname_tv)
    TextView nickname_tv;
    @Bind(R.id.age_tv)
    TextView mAge;
    @Bind(R.id.text_balance)
    LinearLayout mTextBalance;
    @Bind(R.id.layout_spa_setting)
    LinearLayout mLayoutSparSetting;
    @Bind(R.id.layout_customer_service)
    LinearLayout mLayoutCustomerService;
    @Bind(R.id.layout_spa_record)
    LinearLayout mLayoutSpaRecord;
    @Bind(R.id.text_kaihei_unread_tip)
    TextView mTextKaiheiUnreadTip;
    @Bind(R.id.layout_setting)
    LinearLayout mLayoutSetting;

    /**
     * Cached reference to the application's user model. Several methods re-read it from
     * KaiheiApplication before use. While it is null, fillUI, checkKaiheiSetting and onAvatarClick
     * do nothing.
     */
    private UserInfoDataModel mUserInfo = null;
    /**
     * Stays true until the first successful profile fetch; onResume passes it to getUserInfo as
     * showProgress.
     */
    private boolean isFirstRequest = true;
    /**
     * Set while a profile fetch or an avatar upload is running. getUserInfo returns at once while
     * it is true, and each success and failure callback of those requests clears it.
     */
    private boolean isProgressing = false;

    // 裁剪后图片的Uri
    private Uri mUriTempFile = null;
    /**
     * Absolute path of the crop target file, built in selectAndCropImage. The same file is
     * uploaded after cropping and deleted in onDestroy.
     */
    private String mTempFilePath = null;

    // 裁剪的头像文件上传到服务器的地址
    private String mUploadPicUrl = null;
    /**
     * Called with the inflated layout to wire listeners. The title bar's right button opens
     * profile editing with REQ_EDIT_PROFILE, so a saved edit triggers a refresh in
     * onActivityResult.
     */
    @Override
    protected void initWidget(View container) {
        super.initWidget(container);
        CommonTitleBar titleBar = (CommonTitleBar)container.findViewById(R.id.title_bar);
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
            }
            @Override
            public void onClickAvator() {
            }
            @Override
            public void onClickRight() {
                UIHelper.showEditProfile(getActivity(), REQ_EDIT_PROFILE, mUserInfo);
            }
        });
        avatar_iv.setOnClickListener(this);
        // Gives the edit page and the avatar dialog the cached profile before any network refresh
        // completes.
        mUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
        mLayoutSpaRecord.setOnClickListener(this);
        mLayoutSetting.setOnClickListener(this);
        mLayoutSparSetting.setOnClickListener(this);
        mLayoutCustomerService.setOnClickListener(this);
        // These two views are not bound fields, so they are looked up by id here; their ids are
        // handled in widgetClick alongside the bound layouts.
        container.findViewById(R.id.layout_share).setOnClickListener(this);;
        container.findViewById(R.id.layout_lottery).setOnClickListener(this);
        //个人标签
        container.findViewById(R.id.ll_personal_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonPageExchange commonPageExchange=new CommonPageExchange();
                // Opens the label page with REQ_EDIT_PROFILE, so returning with RESULT_OK reloads
                // the profile just as it does after editing.
                commonPageExchange.toPersonalLabelActivity(new KaiheiHost(MineFragment.this),REQ_EDIT_PROFILE);
            }
        });
        //等级说明
        container.findViewById(R.id.ll_mine_dengji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both help links build the page url from BaseConfig's HTTPS host; fillUI attaches
                // the same levels link to the level value as well.
                UIHelper.showWebView(getActivity(), BaseConfig.getHostPHttps() + "/page/levels", "等级说明");
            }
        });
        //积分说明
        container.findViewById(R.id.ll_mine_jifen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(getActivity(), BaseConfig.getHostPHttps() + "/page/jifenshuoming", "积分说明");
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden, so only a visible page fetches; changes
        // from hidden to shown are handled in onHiddenChanged.
        if (isVisible()) {
            getUserInfo(isFirstRequest);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with show and hide gets no onResume, so returning to this page
        // refreshes the profile here instead.
        if (!hidden && isVisible()) {
            getUserInfo(false);
        }
    }

    /**
     * Re-reads the cached user and shows the sparring settings entry only when isMentor is exactly
     * "1". An UpdateMineUnreadEvent is posted on every call that finds a loaded user.
     */
    private void checkIsSparring() {
        mUserInfo =KaiheiApplication.getInstance().getUserInfoDataModel();
        if (mUserInfo != null) {
            boolean isSparring = TextUtils.equals(mUserInfo.isMentor, "1"); // isMentor的值为1则为导师
            mLayoutSparSetting.setVisibility(isSparring? View.VISIBLE : View.GONE);
            EventBus.getDefault().post(new UpdateMineUnreadEvent());
        }
    }

    /**
     * The preference key appends the user id, so each account on the device keeps its own flag;
     * for example, user 42 reads HAS_KAIHEI_TIME_CLICKED42. The unread tip stays visible until
     * that flag is true.
     */
    private void checkKaiheiSetting() {
        if (mUserInfo != null) {
            boolean hasClicked = PreferenceHelper.readBoolean("HAS_KAIHEI_TIME_CLICKED" + mUserInfo.userId, false);
            if (hasClicked) {
                mTextKaiheiUnreadTip.setVisibility(View.GONE);
            }else {
                mTextKaiheiUnreadTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        // The layout is inflated without attaching it to container, following the fragment
        // convention that the host adds the returned view itself.
        return inflater.inflate(R.layout.aty_mine_2, container, false);
    }

    /**
     * Copies the cached profile into the page's views. Any exception stops the remaining updates,
     * is printed, and does not propagate. The loading view is hidden only after a complete fill.
     */
    private void fillUI() {
        try {
            mUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
            if (mUserInfo != null) {
                checkIsSparring();
                checkKaiheiSetting();
                // nickname_tv is null before binding and after unbind, which covers a callback
                // arriving once the views are gone; all view updates are skipped in that case.
                if (nickname_tv != null) {
                    if (StringUtils.isEmpty(mUserInfo.nickName)) {
                        nickname_tv.setText("");
                    } else {
                        nickname_tv.setText(mUserInfo.nickName);
                    }
                    // A sex of "0" gets the female icon and "1" the male icon; any other value
                    // keeps whatever icon the age view already has.
                    if (TextUtils.equals(mUserInfo.sex, "0")) {
                        mAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_gender_female_icon_reborn, 0, 0, 0);
                        mAge.setCompoundDrawablePadding(CommonUtil.dip2px(getActivity(), 3));
                    } else if (TextUtils.equals(mUserInfo.sex, "1")){
                        mAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_gender_male_icon_reborn, 0, 0, 0);
                        mAge.setCompoundDrawablePadding(CommonUtil.dip2px(getActivity(), 3));
                    }

                    if (!StringUtils.isEmpty(mUserInfo.birthday)) {
                        // The age text is derived from the birthday string by DateUtil. An empty
                        // birthday clears the text instead of leaving a stale age.
                        mAge.setText(DateUtil.getCurrentAgeByBirthdate(mUserInfo.birthday));
                    } else {
                        mAge.setText("");
                    }
                    mAge.setPadding(CommonUtil.dip2px(getActivity(), 22), 0, CommonUtil.dip2px(getActivity(), 4), 0);

                    if (mUserInfo != null && !StringUtils.isEmpty(mUserInfo.avatar)) {
                        // Requests the avatar url for size 200. When avatar is empty, the image
                        // view keeps its current picture.
                        String url = ImageUtil.makeAvatarImageUrl(mUserInfo.avatar, 200);
                        ImageLoader.getInstance().displayImage(url, avatar_iv,
                                ImageLoaderOptions.initOptions(-1, -1, false), null);
                    }
                    // Re-registered on every fill; setting the same listener again just replaces
                    // the previous one.
                    mTextBalance.setOnClickListener(this);
                    //城市
                    if(TextUtils.isEmpty(mUserInfo.location)){
                        // The city label collapses completely when location is empty, so it takes
                        // up no space.
                        fragmentRootView.findViewById(R.id.tv_mine_city).setVisibility(View.GONE);
                    }else{
                        ((TextView)fragmentRootView.findViewById(R.id.tv_mine_city)).setText(mUserInfo.location);
                        fragmentRootView.findViewById(R.id.tv_mine_city).setVisibility(View.VISIBLE);
                    }
                    //积分
                    ((TextView)fragmentRootView.findViewById(R.id.tv_mine_jifen)).setText(mUserInfo.point);
                    //魅力值
                    ((TextView)fragmentRootView.findViewById(R.id.tv_mine_meili)).setText(mUserInfo.popularity);
                    //等级
                    ((TextView)fragmentRootView.findViewById(R.id.tv_mine_dengji)).setText(mUserInfo.level);
                    fragmentRootView.findViewById(R.id.tv_mine_dengji).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.showWebView(getActivity(), BaseConfig.getHostPHttps() + "/page/levels", "等级说明");
                        }
                    });
                    //导师 显示设置技能
                    if(TextUtils.equals(mUserInfo.isMentor,"1")){
                        fragmentRootView.findViewById(R.id.ll_personal_label).setVisibility(View.GONE);
                        mLayoutSparSetting.setVisibility(View.VISIBLE);
                    }else{
                        fragmentRootView.findViewById(R.id.ll_personal_label).setVisibility(View.VISIBLE);
                        mLayoutSparSetting.setVisibility(View.GONE);
                    }
                    hideLoadingView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes clicks from the views that initWidget and fillUI register with this fragment, matched
     * by view id. Unknown ids fall through to the default case and do nothing.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.avatar_iv:
                onAvatarClick();
                break;
            case R.id.layout_lottery:
                CommonPageExchange commonPageExchange=new CommonPageExchange();
                commonPageExchange.toJifenLotteryListActivity(new KaiheiHost(this));
                break;
            case R.id.layout_spa_setting:
                goSparringSetting();
                break;
            case R.id.text_balance:
                CommonPageExchange commonPageExchange2=new CommonPageExchange();
                commonPageExchange2.toPersonalAccountActivity(new KaiheiHost(this),-1);
                break;
            case R.id.layout_setting:
                UIHelper.showSetting(getActivity());
                break;
            case R.id.layout_customer_service:
                // Registers display info for the fixed support user id before opening the chat, so
                // the chat screen can show its nickname. The userId extra below must be the same
                // string.
                ChatUserInfo chatUserInfo = new ChatUserInfo();
                chatUserInfo.setUserId("kaiheixiaomi");
                chatUserInfo.setNickname("客服");
                chatUserInfo.setAvatar(null);
                chatUserInfo.setLevel(null);
                chatUserInfo.setIsMentor(null);
                ChatUserInfoUtil.addChatUserInfo(getActivity(),chatUserInfo);
                Intent intent = new Intent(getActivity(),
                        ChatActivity.class);
                intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                intent.putExtra("userId", "kaiheixiaomi");
                startActivity(intent);
                break;
            case R.id.layout_share:
                ShareUtil.showShare(getActivity(),"开黑大师-妹子超多的开黑神器","大家都说开黑大师妹子多，一键约，辅助妹子一大堆，推荐你试试。","http://www.appsite.example");
                break;
                case R.id.layout_spa_record: {
                IntentBuilder.create(this).startActivity(OrderRecordActivity.class);
            }
                break;
            case R.id.titlebar_back_iv:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * MineFragment$$ViewBinder binds this to layout_kaihei_setting with a debounced listener, so
     * clicks on that view never pass through widgetClick.
     */
    @OnClick(R.id.layout_kaihei_setting)
    void onClick() {
        UIHelper.showKaiheiSetting(getActivity());
    }

    /**
     * 更换头像，需要相机和存储权限
     */
    private void onAvatarClick() {
        if (mUserInfo != null) {
            ChangeAvatarDialog changeAvatarDialog = new ChangeAvatarDialog(getActivity(), mUserInfo.avatar, new ChangeAvatarDialog.ChangeAvatarCallback() {
                @Override
                public void onClickWatch() {
                }

                @Override
                public void onChangePicture() {
                    // 拍照和选相册前先申请相机与存储权限
                    PermissionGen.with(MineFragment.this).addRequestCode(102).permissions("android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE").request();
                }
            });
            changeAvatarDialog.show();
        }
    }

    /**
     * Runs when both permissions are granted. PermissionGen finds this method by the annotation's
     * request code, so the code must stay equal to the 102 used in the request.
     */
    @PermissionSuccess(requestCode = 102)
    private void cameraSucc(){
        selectAndCropImage();

    }

    @PermissionFail(requestCode = 102)
    private void cameraFail(){
        permissionFail(3);
    }
    /**
     * Prepares the crop target before opening the picker. The directory is the external storage
     * root plus the package name, and the file name comes from getPhotoFileName. mTempFilePath and
     * mUriTempFile must both be set here, because beginCrop writes to the uri while handleCrop
     * reads it and uploads the path.
     */
    private void selectAndCropImage() {
        if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(getActivity(), true)) {
            //文件路径
            String fileDir=Environment.getExternalStorageDirectory().getPath() + "/" + getActivity().getPackageName()+
                    "/";
            //创建文件夹
            File imageDir=new File(fileDir);
            if (!imageDir.exists()) {
                // mkdir creates only this single level, which sits directly under the storage
                // root.
                imageDir.mkdir();
            }
            //文件名
            mTempFilePath =fileDir+getPhotoFileName();
            mUriTempFile = Uri.parse("file:///" + mTempFilePath);

            // show_camera lets the picker offer the camera, and select_count_mode 0 is the
            // picker's single-selection mode. Crop.REQUEST_PICK is used as the request code so
            // that onActivityResult recognises the result.
            IntentBuilder.create(this).extra("show_camera", true)
                    .extra("select_count_mode", 0)
                    .startActivityForResult(MultiImageSelectorActivity.class, Crop.REQUEST_PICK);
        }

    }
    /**
     * 使用当前系统时间作为上传图片的名称
     */
    private String getPhotoFileName() {
        // The quoted 'IMG' is literal text, so a name is IMG_ followed by eight date digits, an
        // underscore, six time digits and .jpg. Two picks within the same second produce the same
        // name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void goSparringSetting() {
        CommonPageExchange commonPageExchange=new CommonPageExchange();
        commonPageExchange.toSparringSettingActivity(new KaiheiHost(this));
    }

    /**
     * Dispatches by request code: a profile view result, a picked image, a crop result, or a
     * result from the edit or label page. The avatar results arrive in the order pick then crop,
     * and both rely on the temp file prepared in selectAndCropImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_VIEW_USER_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                OtherUserInfoDataModel u = (OtherUserInfoDataModel) data
                        .getSerializableExtra("userObject");
                // The cached profile is replaced and the page refilled only when the returned user
                // differs from the current one.
                if (u != null && !u.equals(mUserInfo)) {
                    mUserInfo = u;
                    fillUI();
                }
            }
        } else if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");

            // Only the first selected path is used; an empty or missing list ends the avatar flow
            // without a message.
            if (paths != null && paths.size() > 0) {
                beginCrop(Uri.fromFile(new File(paths.get(0))));
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Crop results are forwarded whatever their resultCode; handleCrop tells success,
            // error and cancel apart.
            handleCrop(resultCode, data);
        } else if (requestCode == REQ_EDIT_PROFILE && resultCode == Activity.RESULT_OK) {
            // 从编辑页面法人数据回馈，需要刷新布局；
            getUserInfo(true);
        }
        // The base implementation runs after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops the picked image to a square written to mUriTempFile, overwriting any earlier crop in
     * that file. Passing this fragment to start routes the result back to onActivityResult with
     * Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Uri destination = mUriTempFile;
        Crop.of(source, destination).asSquare().start(getActivity(), this);
    }

    /**
     * Decodes the cropped file only to check that it is a readable image; the file at
     * mTempFilePath is what gets uploaded, not the bitmap. A successful result with null data, or
     * a cancelled crop, does nothing. Crop.RESULT_ERROR shows the error carried in the result
     * intent.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            if (result != null) {
                try {
                    InputStream in = getActivity().getContentResolver().openInputStream(
                            mUriTempFile);
                    Bitmap bmp;
                    // The stream is closed in finally, so it is released even when decoding
                    // throws.
                    try {
                        bmp = BitmapFactory.decodeStream(in);
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // decodeStream returns null for data it cannot decode, such as an empty file.
                    if (bmp == null) {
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
            CommonUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    /**
     * 获得用户资料
     */
    private void getUserInfo(boolean showProgress) {
        if (!isProgressing) {
            isProgressing = true;
            LogUtil.log("------------------getUserInfo()-----------------");
            UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
                @Override
                public void onSuccess() {
                    // Cleared only on success, so after a failed first fetch the next onResume
                    // still passes true.
                    isFirstRequest = false;
                    isProgressing = false;
                    fillUI();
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
     * First network step of the avatar upload: posts the bucket name to get an upload token, then
     * passes the token and the cropped file path to uploadPictureToQiniu. A missing response,
     * missing data or empty token is handled like a network error: the loading view is hidden, the
     * flag cleared and a failure toast shown.
     */
    private void getQiniuUpToken(final String picturePath) {
        // Set before the request starts, so profile refreshes are held off for the whole upload
        // chain.
        isProgressing = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("bucketName", "user-khw");
        CommonRequest<Feed<QiniuTokenModel>> qiniuTokenRequest=new CommonRequest<Feed<QiniuTokenModel>>(Request.Method.POST,TAG,
                BaseConfig.getHostPHttps()+"/api/v3/index/getQiniuUptoken",params, new TypeReference<Feed<QiniuTokenModel>>() {
        }.getType(), new Response.Listener<Feed<QiniuTokenModel>>() {
            @Override
            public void onResponse(Feed<QiniuTokenModel> response) {
                if(response!=null && response.data!=null && !TextUtils.isEmpty(response.data.getUptoken()))
                {
                    QiniuTokenModel model=response.data;
                    uploadPictureToQiniu(model.getUptoken(), picturePath);
                } else {
                    hideLoadingView();
                    isProgressing = false;
                    CommonUtil.showToast(MineFragment.this.getString(R.string.pic_upload_failed));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                isProgressing = false;
                CommonUtil.showToast(MineFragment.this.getString(R.string.pic_upload_failed));
            }
        }, new CommonRequest.RequestListener<Feed<QiniuTokenModel>>() {
            @Override
            public void onStart() {
                // The loading view appears as the request starts and stays up through the upload
                // until fillUI or a failure path hides it.
                showLoadingView();
            }
        });
        CommonDataLoader.getInstance(getActivity()).request(qiniuTokenRequest);
    }

    /**
     * Uploads the cropped file with the token. On success it updates the community avatar from the
     * local file, saves the returned url to the profile, refills the page and clears
     * isProgressing. On failure it hides the loading view and shows the message.
     */
    private void uploadPictureToQiniu(String qnUpToken, final String picturePath) {
        QiniuApi.builder().uploadUserPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {

            @Override
            public void onUploadSuccess(String url) {
                Log.d(TAG, "upload picture success. returned url is: " + url);

                CommunityUtils.updateUserAvatar(getActivity(), BitmapFactory.decodeFile(picturePath));
                // saveAvatar finishes later; its own success callback is what displays the new
                // url.
                saveAvatar(url);
                fillUI();
                // Cleared here so that the getUserInfo call in saveAvatar's success callback is
                // not dropped.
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
     * Stores the uploaded url as the user's avatar on the server. On success it updates the cached
     * model and the image at once, refetches the full profile and broadcasts the change. The
     * listener casts the host activity to BaseActivity, so this fragment has to be hosted in one.
     */
    private void saveAvatar(final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", url);
        Requester
                .post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/update")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(getActivity())
                .request(new AbstractListener<String>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(String response) {
                        mUserInfo.avatar = url;
                        ImageLoader.getInstance().displayImage(url, avatar_iv,
                                ImageLoaderOptions.initOptions(-1, -1, false), null);
                        getUserInfo(false);
                        broadcastAvatarChanged(url);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    /**
     * Writes the bitmap to a temp file named after the user id and returns its absolute path, or
     * null when any step throws; the stream is closed in finally on every path. PNG is lossless,
     * so the quality argument 10 has no effect.
     */
    private String saveBitmap(Bitmap bmp) {
        File f = null;
        FileOutputStream fOut = null;
        try {
            f = File.createTempFile(KaiheiApplication.getInstance().getUserInfoDataModel().id + "_head_icon_", ".jpg");
            fOut = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.PNG, 10, fOut);
            fOut.flush();
            return f.getAbsolutePath();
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
     * Sends the new avatar url under EXTRA_AVATAR to receivers registered for
     * ACTION_USER_AVATAR_CHANGED.
     */
    private void broadcastAvatarChanged(String avatarName) {
        Intent intent = new Intent(ACTION_USER_AVATAR_CHANGED);
        intent.putExtra(EXTRA_AVATAR, avatarName);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // The crop temp file is removed only when the fragment is destroyed, not after each
        // upload.
        super.onDestroy();
        deleteCropPic();
    }

    /**
     * A missing path or file is a no-op, and any exception during deletion is swallowed so that
     * onDestroy cannot fail here.
     */
    private void deleteCropPic() {
        if (!TextUtils.isEmpty(mTempFilePath)) {
            try {
                File file = new File(this.mTempFilePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
    }

}
