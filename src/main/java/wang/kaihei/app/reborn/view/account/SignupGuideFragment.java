/*
 * Drives the welcome screen, where a user either opens the account login page or signs in through
 * WeChat, QQ or Weibo. A third-party tap runs ShareSDK authorization, whose callbacks post
 * messages to the shared handler; that hands the profile to the account server, stores the
 * returned login data, signs in to the chat service and then picks the next screen. Each
 * asynchronous result returns through the handler, so UI work happens on the handler's thread and
 * is dropped once the host activity is gone. The loading view shown at authorization start is
 * hidden on each failure branch and on the final branches of processSettingStep and
 * requestBindAccounts.
 */
package wang.kaihei.app.reborn.view.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.mob.MobSDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.login.LoginListener;

import java.util.HashMap;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.ThirdLoginRequestBean;
import wang.kaihei.app.reborn.business.bean.account.ThirdLoginResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LocationUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.user.FillUserInfoActivity;
import wang.kaihei.app.utils.GetuiUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.framework.util.CheckDoubleClick;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 欢迎页
 */
public class SignupGuideFragment extends BaseFragment {
    /**
     * Boolean argument keys read in initWidget; when absent, both default to true, so the title
     * bar and back icon are shown.
     */
    public static final String ARGUMENT_IS_SHOW_TITLE_BAR = "argumentIsShowTitleBar";
    public static final String ARGUMENT_IS_SHOW_BACK_ICON = "argumentIsShowBackIcon";

    /**
     * Handler message codes; request codes are a separate namespace, so a message code and a
     * request code may share a value without clashing.
     */
    private final int MSG_SMSSDK_CALLBACK = 1;      // 短信验证回调消息
    private final int MSG_AUTH_CANCEL = 2;          // 第三方授权取消消息
    private final int MSG_AUTH_ERROR = 3;           // 第三方授权错误消息
    private final int MSG_AUTH_COMPLETE = 4;        // 第三方授权完成消息
    private final int MSG_PROCESS_USER_STEP = 5;    // 用户跳转到的产品系列
    private final int MSG_HX_LOGIN_ERROR = 6;       // 环信登录失败
    /**
     * Request codes compared in onActivityResult; an OK result for either closes this page through
     * successedToFinishCurrent.
     */
    private final int REQUEST_CODE_LOGIN = 1;       // 转到登录
    private final int REQUEST_CODE_REGISTER = 2;    // 转到注册

    /**
     * 处理异步操作结果
     */
    private Handler handler = new Handler() {
        // Results from SDK and network callbacks arrive here, so hiding the loading view and
        // showing toasts happen on the thread that created the handler.
        public void handleMessage(final Message msg) {
            // If the host activity is gone or finishing, the message is dropped, so no cast or
            // dialog call touches a dead activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_AUTH_CANCEL: { // 取消授权
                    ((BaseActivity) getActivity()).hideLoadingView();
                    break;
                }
                case MSG_AUTH_ERROR: {  // 授权失败
                    ((BaseActivity) getActivity()).hideLoadingView();

                    // onError passes the throwable message, which can be null; then only the
                    // loading view is hidden and no toast is shown.
                    if (msg.obj != null) {
                        CommonUtil.showToast(msg.obj.toString());
                    }
                    break;
                }
                case MSG_AUTH_COMPLETE: { // 授权完成
                    // Built in the PlatformActionListener: index 0 is the platform, index 1 the
                    // user-info map.
                    Object[] objs = (Object[]) msg.obj;
                    parseThirdLoginUserInfo((Platform) objs[0], (HashMap<String, Object>) objs[1]);
                    break;
                }
                case MSG_PROCESS_USER_STEP:  {// 注册成功,跳转到对应的界面
                    // Posted by processEasemobLogin after the chat login succeeds or was already
                    // active.
                    final UserInfoDataModel userbasicInfo = (UserInfoDataModel)msg.obj;
                    processSettingStep(userbasicInfo);
                    break;
                }
                case MSG_HX_LOGIN_ERROR: {
                    ((BaseActivity) getActivity()).hideLoadingView();

                    // The obj is the chat server's error message; a generic failure text is shown
                    // rather than that message.
                    if (msg.obj != null) {
                        CommonUtil.showToast(getString(R.string.Login_failed));
                    }
                }
                default: {
                    break;
                }
            }
        }
    };

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.signup_guide, container, false);
        return v;
    }

    @Override
    protected void initWidget(final View parentView) {
        super.initWidget(parentView);

        // 初始化第三方平台
        MobSDK.init(getActivity(), BaseConfig.getShareSdkAppKey(), BaseConfig.getShareSdkAppKeySecret());
        Log.e("ShareSDK", BaseConfig.getShareSdkAppKey());

        parentView.findViewById(R.id.tv_signup_guide_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The fast-double-click check stops repeated taps from opening the login page
                // twice.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    new CommonPageExchange().toLoginActivity(new KaiheiHost(SignupGuideFragment.this),
                            REQUEST_CODE_LOGIN);
                }
            }
        });

        Bundle arguments = getArguments();
        // A hidden title bar takes priority: the back-icon argument is only checked when the bar
        // is shown, and the back click handler is only attached when both flags are true.
        if (!arguments.getBoolean(SignupGuideFragment.ARGUMENT_IS_SHOW_TITLE_BAR, true)) {
            parentView.findViewById(R.id.iv_signup_guide_title_bar).setVisibility(View.GONE);
        } else if (!arguments.getBoolean(ARGUMENT_IS_SHOW_BACK_ICON, true)) {
            parentView.findViewById(R.id.iv_signup_guide_title_bar_back).setVisibility(View.GONE);
        } else {
            parentView.findViewById(R.id.iv_signup_guide_title_bar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckDoubleClick.isFastDoubleClick()) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            });
        }

        ImageView imageView = (ImageView) parentView.findViewById(R.id.iv_icon);
        // Local drawables are loaded through Glide with themselves as placeholders, so the image
        // is visible while the load finishes.
        Glide.with(getActivity())
                .load(R.drawable.signup_guide_image)
                .placeholder(R.drawable.signup_guide_image)
                .into(imageView);

        ImageView iv_wx = (ImageView) parentView.findViewById(R.id.iv_wx);
        Glide.with(getActivity())
                .load(R.drawable.login_third_wechat_icon)
                .placeholder(R.drawable.login_third_wechat_icon)
                .into(iv_wx);
        ImageView iv_qq = (ImageView) parentView.findViewById(R.id.iv_qq);
        Glide.with(getActivity())
                .load(R.drawable.login_third_qq_icon)
                .placeholder(R.drawable.login_third_qq_icon)
                .into(iv_qq);
        ImageView iv_wb = (ImageView) parentView.findViewById(R.id.iv_wb);
        Glide.with(getActivity())
                .load(R.drawable.login_third_weibo_icon)
                .placeholder(R.drawable.login_third_weibo_icon)
                .into(iv_wb);
        parentView.findViewById(R.id.ll_login_third_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    try {
                        // WeChat is the only platform checked for an installed client; an invalid
                        // client or an exception from the check shows a toast and stops before
                        // authorization starts.
                        if(!ShareSDK.getPlatform(Wechat.NAME).isClientValid()){
                            CommonUtil.showToast("请先安装微信客户端");
                            return;
                        }
                    } catch (Exception e) {
                        CommonUtil.showToast("请先安装微信客户端");
                        return;
                    }
                    thirdLoginAuthorize(ShareSDK.getPlatform(Wechat.NAME));
                }
            }
        });
        parentView.findViewById(R.id.ll_login_third_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    thirdLoginAuthorize(ShareSDK.getPlatform(QQ.NAME));
                }
            }
        });
        parentView.findViewById(R.id.ll_login_third_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    thirdLoginAuthorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                }
            }
        });
    }

    /**
     * 三方授权登录
     */
    private void thirdLoginAuthorize(Platform plat) {
        // 登陆之前，如果没有联网 不弹加载框
        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
            CommonUtil.showToast(getString(R.string.net_work_error_tip));
            return;
        }

        if (plat == null) {
            return;
        }

        ((BaseActivity) getActivity()).showLoadingView();
        // Removing a stored authorization first makes showUser run authorization again instead of
        // reusing a cached account.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }

        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Only the user-info action carries the profile map; any other action is reported
                // as an authorization error with a fixed text, which the handler toasts.
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.obj = new Object[]{platform, res};
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_ERROR;
                    msg.obj = "unknow";
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Message msg = new Message();
                msg.what = MSG_AUTH_ERROR;
                msg.obj = t.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // Cancel only hides the loading view, with no toast.
                handler.sendEmptyMessage(MSG_AUTH_CANCEL);
            }
        });

        // A null account asks for the profile of the account that was just authorized.
        plat.showUser(null);
    }

    /**
     * Maps the platform's profile map to the server's third-party login request: the party type is
     * "1" for WeChat, "2" for QQ and "3" for Weibo, and sex becomes "1" or "0" from each
     * platform's own field. For example, a Weibo gender "m" gives sex "1", while "f" gives "0"; a
     * QQ gender of "男" gives "1". A missing key in the map throws at toString.
     */
    private void parseThirdLoginUserInfo(Platform platform, HashMap<String, Object> res) {
        ThirdLoginRequestBean requestBean = new ThirdLoginRequestBean();
        // The platform's own user id is the unique key the server matches the account by.
        requestBean.uniqueKey = platform.getDb().getUserId();
        if (TextUtils.equals(platform.getName(), Wechat.NAME)) { // 微信
            requestBean.partyType = "1";
            requestBean.avatar = res.get("headimgurl").toString();
            requestBean.name = res.get("nickname").toString();
            requestBean.sex = TextUtils.equals(res.get("sex").toString(), "1") ? "1" : "0";
        } else if (TextUtils.equals(platform.getName(), SinaWeibo.NAME)) { // 新浪
            requestBean.partyType = "3";
            requestBean.avatar = res.get("avatar_hd").toString();
            requestBean.name = res.get("name").toString();
            requestBean.sex = TextUtils.equals(res.get("gender").toString(), "m") ? "1" : "0";
        } else if (TextUtils.equals(platform.getName(), QQ.NAME)) { // QQ
            requestBean.partyType = "2";
            requestBean.avatar = res.get("figureurl_qq_2").toString();
            requestBean.name = res.get("nickname").toString();
            requestBean.sex = TextUtils.equals(res.get("gender").toString(), "男") ? "1" : "0";
        }

        new AccountExecutor().doThirdLogin(requestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // On success the login data from the server drives the rest of the sign-in through
                // loginSuccessed.
                loginSuccessed(((ThirdLoginResponseBean) responseData.responseBusinessBean).data);
            }

            @Override
            public void fail(ResponseData responseData) {
                // On failure the loading view is hidden and the server message is shown, leaving
                // the user on this page to retry.
                CommonUtil.showToast(responseData.resultMessage);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).hideLoadingView();
                }
            }
        });
    }

    /**
     * 融合登录成功后
     * @param basicInfo
     */
    private void processSettingStep(UserInfoDataModel basicInfo) {
        // A first value other than "0" skips the profile form; a null value also falls through to
        // the switch check.
        String step = basicInfo.first;
        String kaiheiOrMentor = KaiheiApplication.getInstance().getUserKaiheiDataModel().kaiheiServerSwitch;

        if (TextUtils.equals(step, "0")) {     // 跳转到用户信息填写界面
            ((BaseActivity) getActivity()).hideLoadingView();
            IntentBuilder.create(getActivity())
                    .startActivity(FillUserInfoActivity.class);
            successedToFinishCurrent();
        } else if (TextUtils.equals(kaiheiOrMentor, "0")) { // 如果是0就直接跳转
            ((BaseActivity) getActivity()).hideLoadingView();
            successedToFinishCurrent();
        } else {
            requestBindAccounts(); // 设置绑定的游戏账号
        }
    }

    /**
     * 获取绑定的玩家信息
     */
    private void requestBindAccounts() {
        new AccountExecutor().getGameAccount(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                List<GameAccountDataModel> userAccountList = ((GetGameAccountResponseBean) responseData.responseBusinessBean).data;
                // A null or empty list leaves previously saved accounts untouched; the page still
                // closes either way.
                if (userAccountList != null && userAccountList.size() > 0) {
                    // Stored as a JSON array string under this preference key.
                    PreferenceHelper.write("saved_game_accounts", JSON.toJSONString(userAccountList));

                    // 更新内存中用户信息
                    UserDataHelper.updateGameAccounts(userAccountList);
                }

                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).hideLoadingView();
                }
                successedToFinishCurrent();
            }

            @Override
            public void fail(ResponseData responseData) {
                // On failure the page stays open with the loading view hidden, so the user is
                // logged in but not moved on.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).hideLoadingView();
                }
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }


    /**
     * 登录成功相应处理
     *
     * @param model
     */
    private void loginSuccessed(final LoginDataModel model) {
        // 获取社区话题
        CommunityUtils.getTopic(getActivity(), KaiheiApplication.getInstance().mCommSDK, new CommunityUtils.FetchTopicListener() {
            @Override
            public void onComplete(Topic topic) {
                KaiheiApplication.getInstance().topic = topic;
            }
        });


        // The basic info, profile blocks and access token are stored before the location, push
        // client id and group settings are sent, as those follow the stored session.
        UserInfoUtil.saveUserBasicInfo(model.basicInfo); // 保存basicInfo
        UserInfoUtil.saveUserKaiheiInfo(model.Kaihei);   // 保存Kaihei信息
        UserInfoUtil.saveUserSparringInfo(model.Mentor);// 保存陪练信息
        UserInfoUtil.saveUserAccessToken(model.accessToken);   // 保存用户token信息

        // 处理环信相关信息
        EaseUserUtils.setUserAvator(getActivity(), model.basicInfo.avatar);      // 头像
        EaseUserUtils.setUserNickName(getActivity(), model.basicInfo.nickName); // 昵称
        EaseUserUtils.setUserLevel(getActivity(), model.basicInfo.level);        // 等级
        EaseUserUtils.setUserId(getActivity(), model.basicInfo.userId);        // userId

        // 更新用户群免打扰消息列表
        UserDataHelper.updateDisturbGroups(getActivity());

        // 登录成功后上传已获取的位置信息给服务器
        LocationUtil.getInstance().uploadUserLocation();

        // 上传个推ClientId
        GetuiUtils.updateGetuiClientId(getActivity());

        // 开始登录友盟社区
        CommunityUtils.gotoLogin(getActivity(), model.basicInfo.userId, model.basicInfo.nickName, model.basicInfo.avatar, new LoginListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
                // A status code of 0 means success; either result is only logged and does not
                // block the flow.
                if (stCode == 0) {
                    LogUtil.log("友盟微社区登录成功");
                } else {
                    LogUtil.log("友盟微社区登录失败，statusCode=" + stCode);
                }
            }
        });

        // 开始登录环信
        if(model!=null&&model.basicInfo!=null){
            processEasemobLogin(model.basicInfo);
        }
    }

    /**
     * Ensures the chat client is signed in as this user, then posts MSG_PROCESS_USER_STEP so
     * processSettingStep runs on the handler's thread.
     */
    private void processEasemobLogin(final UserInfoDataModel userbasicInfo){
        // When a chat session already exists, only the locally cached groups and conversations are
        // loaded, with no new login.
        if(EasemobHelper.getInstance().isLoggedIn()) {
            // ** manually load all local groups and conversations
            System.currentTimeMillis();
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();

            handler.sendMessage(handler.obtainMessage(MSG_PROCESS_USER_STEP, userbasicInfo)); //已登录
        } else {
            EMClient.getInstance().login(userbasicInfo.userId, "123456", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // After login, the nickname, group and contact listeners and the remote
                    // profile fetch are set up before the step message is posted, so later screens
                    // find them ready.
                    EasemobHelper.getInstance().setCurrentUserName(userbasicInfo.nickName);
                    // ** manually load all local groups and conversations
                    EasemobHelper.getInstance().registerGroupAndContactListener();
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EasemobHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    handler.sendMessage(handler.obtainMessage(MSG_PROCESS_USER_STEP, userbasicInfo));
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // The error message goes back through the handler, which hides the loading
                    // view and shows a generic login failure.
                    handler.sendMessage(handler.obtainMessage(MSG_HX_LOGIN_ERROR, message));
                    LogUtil.log("hx login error -- code:" + code + "-- message:" + message);
                }
            });
        }
    }

    /**
     * 成功以后返回上层页面
     */
    private void successedToFinishCurrent() {
        if (getActivity() instanceof SignupGuideActivity) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (getParentFragment() != null) {
            getParentFragment().onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is acted on; a cancelled login page leaves this screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_LOGIN:
            case REQUEST_CODE_REGISTER:
                successedToFinishCurrent();
                break;
            default:
                break;
            }
        }
    }
}
