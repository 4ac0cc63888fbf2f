/*
 * Shows the signed-in mentor's own account page: avatar, nickname, grade, level and charm values,
 * plus rows that open the editing, points, accepted-game and ranking-certification screens. Each
 * onResume posts a request to the getmyInfo endpoint. Its listener parses the response into
 * userInfoDataModel and fills the views, and the click handlers later read that same model to get
 * a user id, a points total or an avatar URL. The loading view is shown only for the first
 * request, tracked by isFristRefresh. onActivityResult reloads user info through UserInfoUtil for
 * the cash, recharge and profile-editing request codes, and onDestroy clears the static response
 * listener.
 */
package wang.kaihei.app.ui.peiwan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.UpdateUserAvatarEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.PeiwanUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserMentorInfo;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.acceptsetting.SettingGameListActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 陪玩用户账号主页
 *
 * 包括陪玩账号的个人信息展示、头像、等级、编辑资料、接单游戏设置、排位认证等功能。
 */
public class PeiwanUserCenterActivity extends BaseActivity implements View.OnClickListener {
    public static final String ACTION_USER_AVATAR_CHANGED = "wang.kaihai.app.ACTION_USER_AVATAR_CHANGED";
    public static final String EXTRA_AVATAR = "avatar";

    /**
     * Equals 202 in decimal, so it stays distinct from REQUEST_CODE_CASH (200) and
     * REQUEST_CODE_RECHARGE (201) in the onActivityResult switch.
     */
    private static final int REQ_EDIT_PROFILE = 0x0ca;
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.avatar_iv)
    RoundImageView imageAvatar;
    @Bind(R.id.nickname_tv)
    TextView textNickName;
    //热度栏相关
    @Bind(R.id.layout_mine_hot)
    LinearLayout layoutUserHot;
    @Bind(R.id.image_user_hot)
    ImageView imageUserHot;
    @Bind(R.id.text_user_hot)
    TextView textUserHot;
    //等级栏相关
    @Bind(R.id.layout_mine_level)
    LinearLayout layoutUserLevel;
    @Bind(R.id.image_user_level)
    ImageView imageUserLevel;
    @Bind(R.id.text_user_level)
    TextView textUserLevel;
    //魅力栏相关
    @Bind(R.id.layout_mine_charm)
    LinearLayout layoutUserCharm;
    @Bind(R.id.image_user_charm)
    ImageView imageUserCharm;
    @Bind(R.id.text_user_charm)
    TextView textUserCharm;
    //编辑个人资料
    @Bind(R.id.layout_edit_profile)
    RelativeLayout layoutEditProfile;
    //积分
    @Bind(R.id.layout_user_jifen)
    RelativeLayout layoutUserJifen;
    //接单游戏
    @Bind(R.id.layout_accept_order)
    RelativeLayout layoutAcceptOrder;
    //陪玩认证
    @Bind(R.id.layout_peiwan_auth)
    RelativeLayout layoutPeiwanAuth;
    private List<ImageItem> imageItemList = new ArrayList<>();
    /**
     * Null until the first successful response; the right title action, the points row and the
     * avatar click each check it and its basicInfo before use.
     */
    private PeiwanUserInfoDataModel userInfoDataModel = null;
    /**
     * Static, and replaced with a new listener on every getPeiwanInfo call; onDestroy sets it back
     * to null.
     */
    private static Response.Listener peiwanInfoResponseListener;
    /**
     * Set while getUserInfo has a request out, so a second call returns at once; the success and
     * failure callbacks both clear it.
     */
    private boolean isProgressing = false;
    private int currentPosition = 0;
    /**
     * Cash and recharge results share the same branch in onActivityResult.
     */
    private final int REQUEST_CODE_CASH = 200;
    private final int REQUEST_CODE_RECHARGE = 201;
    /** 此属性的主要作用在于只让其第一次刷新个人信息的时候才显示loadingview **/
    private boolean isFristRefresh = true;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_peiwan_user_center);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // The right-hand text of the title bar acts as the link to this user's public profile
        // page, handled in onClickRight below.
        commonTitleBar.setRightTextVisible(View.VISIBLE);
        commonTitleBar.setRightTextStr("我的主页");
        commonTitleBar.setTitle("");
        commonTitleBar.hiddenTitleSpilit();
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() { }

            @Override
            public void onClickRight() {
                // Before the first response arrives there is no user id, so a tap does nothing.
                if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {
                    CommonPageExchange commonPageExchange = new CommonPageExchange();
                    commonPageExchange.toUserInfoActivity(new KaiheiHost(PeiwanUserCenterActivity.this), userInfoDataModel.basicInfo.userId);
                }
            }
        });

        //头像
        imageAvatar.setOnClickListener(this);
        //热度
        layoutUserHot.setOnClickListener(this);
        //等级
        layoutUserLevel.setOnClickListener(this);
        //魅力
        layoutUserCharm.setOnClickListener(this);
        //编辑资料
        layoutEditProfile.setOnClickListener(this);
        //积分
        layoutUserJifen.setOnClickListener(this);
        //接单游戏
        layoutAcceptOrder.setOnClickListener(this);
        //排位认证
        layoutPeiwanAuth.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the page reflects changes made on the screens it opens once
        // the user comes back.
        getPeiwanInfo();
    }

    private void getPeiwanInfo() {
        // A fresh anonymous listener is made on each call; it writes userInfoDataModel and the
        // views, so the last response to arrive wins.
        peiwanInfoResponseListener = new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    // response.data holds the payload as a JSON string and is parsed here. If
                    // parsing yields null, the views keep what they showed before, but the loading
                    // view is still hidden below.
                    userInfoDataModel = JsonUtil.parseObj(PeiwanUserInfoDataModel.class, response.data);
                    if (userInfoDataModel != null) {
                        UserInfoDataModel basicInfo = userInfoDataModel.basicInfo;
                        if (basicInfo != null) {
                            ImageLoader.getInstance().displayImage(basicInfo.avatar, imageAvatar,
                                    ImageLoaderOptions.initOptions(-1, -1, false), null);
                            textNickName.setText(basicInfo.nickName);

                            //用户陪玩状态。 1：陪玩
                            if (TextUtils.equals("1", basicInfo.isMentor)) {
                                layoutAcceptOrder.setVisibility(View.VISIBLE);
                                layoutPeiwanAuth.setVisibility(View.VISIBLE);
                            } else {
                                layoutAcceptOrder.setVisibility(View.GONE);
                                layoutPeiwanAuth.setVisibility(View.GONE);
                            }
                        }

                        // Grade fills the heat row, level fills the level row, and mentorInfo's
                        // popularity fills the charm row; each part is skipped on its own when it
                        // is null.
                        PeiwanUserInfoDataModel.Mentor mentor = userInfoDataModel.Mentor;
                        if (mentor != null) {
                            PeiwanUserInfoDataModel.GradeModel gradeInfo = mentor.gradeInfo;
                            if (gradeInfo != null) {
                                ImageLoader.getInstance().displayImage(gradeInfo.gradeImg, imageUserHot,
                                        ImageLoaderOptions.initOptions(-1, -1, false), null);
                                //陪玩级别所对应的中文文案
                                textUserHot.setText(String.valueOf(gradeInfo.gradeName));
                            }

                            PeiwanUserInfoDataModel.LevelMoel levelMoel = mentor.levelInfo;
                            if (levelMoel != null) {
                                ImageLoader.getInstance().displayImage(levelMoel.levelImg, imageUserLevel,
                                        ImageLoaderOptions.initOptions(-1, -1, false), null);
                                textUserLevel.setText(levelMoel.levelName);
                            }


                            //陪玩魅力值
                            UserMentorInfo mentorInfo = mentor.mentorInfo;
                            if (mentorInfo != null) {
                                // mentorPopularity is turned into text with String.valueOf before
                                // it is set on the charm label.
                                textUserCharm.setText(String.valueOf(mentorInfo.mentorPopularity));
                            }
                        }
                    }
                }

                // Runs whether or not anything was parsed, so the spinner from onStart is
                // dismissed.
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }

            @Override
            public void onStart() {
                // Only the first request from this activity shows the loading view: the first
                // onResume shows it and clears the flag, and later resumes refresh silently.
                if (isFristRefresh) {
                    showLoadingView();
                    isFristRefresh = false;
                }
            }
        };

        // A POST with null parameters to the host from BaseConfig.getHostPHttps() plus the
        // getmyInfo path; the type reference gives Feed<String> as the expected response type.
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST,
                TAG,
                BaseConfig.getHostPHttps() + "/api/v10/user/getmyInfo"
                , null
                , new TypeReference<Feed<String>>() {
        }.getType()
                , peiwanInfoResponseListener);

        // Queued through the loader singleton, which is obtained with the application context
        // rather than the activity.
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    @Override
    public void onClick(View view) {
        // Ids not matched below fall through the switch with no action beyond the superclass
        // handler.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.avatar_iv:
                onAvatarClick();
                break;
            case R.id.layout_mine_hot:
                //点击热度跳转至评级页面
                CommonPageExchange commonPageExchange = new CommonPageExchange();
                // The heat row opens the rating page through CommonPageExchange, with this
                // activity as host.
                commonPageExchange.toRatingActivity(new KaiheiHost(PeiwanUserCenterActivity.this));
                break;
            case R.id.layout_mine_level:
                //点击等级跳转至我的等级界面
                Intent intentLevel = new Intent(PeiwanUserCenterActivity.this, PeiwanUserLevelActivity.class);
                startActivity(intentLevel);
                break;
            case R.id.layout_mine_charm:
                //点击魅力跳转至我的魅力记录界面
                Intent intent = new Intent(PeiwanUserCenterActivity.this, SparringMeiliRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_edit_profile:
                //点击编辑资料跳转至编辑页面
                Intent intentEdit = new Intent(PeiwanUserCenterActivity.this, PeiwanEditProfileActivity.class);
                startActivity(intentEdit);
            break;
            case R.id.layout_user_jifen:
                //点击积分跳转至我的积分界面
                Intent intentJifen = new Intent(PeiwanUserCenterActivity.this, SparringJifenRecordActivity.class);
                // The points total goes along as the totalCount extra only once data has loaded;
                // before that, the points screen opens without it.
                if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {
                    intentJifen.putExtra("totalCount", userInfoDataModel.basicInfo.point);
                }
                startActivity(intentJifen);
                break;
            case R.id.layout_accept_order:
                //点击接单游戏设置进入接单游戏设置页面
                Intent intentAccept = new Intent(PeiwanUserCenterActivity.this, SettingGameListActivity.class);
                startActivity(intentAccept);
                break;
            case R.id.layout_peiwan_auth:
                //点击排位认证设置进入排位认证设置页面
                Intent intentAuth = new Intent(PeiwanUserCenterActivity.this, SparringAuthSettingActivity.class);
                startActivity(intentAuth);
                break;
        }
    }

    /**
     * Opens the avatar in the full-screen viewer. Three URL sizes are built: a large one, one from
     * makeAvatarImageUrl with 500, and the raw avatar. Only the raw originImageUrl of the single
     * item reaches the viewer, so the list handed over has one entry and viewing starts at index
     * 0.
     */
    private void onAvatarClick() {
        //点击头像查看大图
        if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {
            List<ImageItem> imageItemList = new ArrayList<ImageItem>();
            String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(userInfoDataModel.basicInfo.avatar);
            String middleImageUrl = ImageUtil.makeAvatarImageUrl(userInfoDataModel.basicInfo.avatar, 500);
            String originImageUrl = userInfoDataModel.basicInfo.avatar;
            ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
            imageItemList.add(imageItem);

            List<String> strings = new ArrayList<>();
            for (int i = 0 ; i < imageItemList.size(); i++) {
                strings.add(imageItemList.get(i).originImageUrl);
            }
            // The cast holds because strings was created as an ArrayList a few lines above.
            PictureConfig config = new PictureConfig.Builder()
                    .setListData((ArrayList<String>)strings) //图片数据List<String> list
                    .setPosition(0) //图片下标（从第position张图片开始浏览）
                    .setDownloadPath("pictureviewer") //图片下载保存的文件夹
                    .needDownload(true) //开启长按保存图片功能
                    .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)
                    .build();
            ImagePagerActivity.startActivity(mContext, config);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled screen, is ignored for every
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CASH:
                case REQUEST_CODE_RECHARGE:
                    // After a cash or recharge screen returns OK, the loading view stays up while
                    // UserInfoUtil reloads the user info, and it is hidden on success or failure;
                    // on success, initData is then called.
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
                // Profile edits reload the user info through getUserInfo instead of the
                // loading-view branch above.
                case REQ_EDIT_PROFILE:
                    if(resultCode == Activity.RESULT_OK){
                        getUserInfo(true);
                    }
                    break;
            }
        }
    }

    /**
     * Reloads the user's info through UserInfoUtil, one request at a time. On success it calls
     * initData and posts an UpdateUserAvatarEvent on the default EventBus so any subscriber can
     * reload the avatar; on failure it shows the error text as a toast.
     */
    private void getUserInfo(boolean showProgress){
        if(isProgressing)
            return;

        isProgressing = true;

        LogUtil.log("------------------getUserInfo()-----------------");
        UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                isProgressing = false;
                initData();

                //发送头像更新事件
                EventBus.getDefault().post(new UpdateUserAvatarEvent());
            }

            @Override
            public void onFail(String errorText) {
                isProgressing = false;
                CommonUtil.showToast(errorText);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference set by getPeiwanInfo when the activity goes away.
        peiwanInfoResponseListener = null;
    }
}
