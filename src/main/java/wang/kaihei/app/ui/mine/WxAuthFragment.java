/*
 * Shows a WeChat certification hint page in a WebView with an animated progress bar, and lets the
 * user start WeChat certification from either of two labels. A click checks that the WeChat client
 * is installed and the network is up, clears any earlier WeChat authorization, and asks ShareSDK
 * for the user's profile. The SDK listener posts each result as a Message to a Handler, which
 * hides the loading view on cancel or error. On success it sends unionid and openid to a bind
 * endpoint, then calls a certification status endpoint, then opens the account page and finishes
 * the activity.
 */
package wang.kaihei.app.ui.mine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;

import java.util.HashMap;

import wang.kaihei.app.R;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.ThirdLoginRequestBean;
import wang.kaihei.app.reborn.business.bean.account.model.UserSparringDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;

public class WxAuthFragment extends BaseFragment {
    @Bind(R.id.web_progressBar)
    ProgressBar mProgressBar;

    @Bind(R.id.web_view)
    WebView webView;

    /**
     * Progress bar value read at each progress callback. It is the start value of the next
     * progress animation.
     */
    private int currentProgress;
    @Bind(R.id.tv_author)
    TextView tv_author;
    @Bind(R.id.tv_author_a)
    TextView tv_author_a;
    @Bind(R.id.rl_authored)
    RelativeLayout rl_authored;

    private PlatformActiom platformActiom;
    UserSparringDataModel userSparringDataModel;

    /**
     * Set when the fade-out starts at 100% and cleared when the fade ends. This stops repeated
     * 100% callbacks from starting more fade-outs.
     */
    private boolean isAnimStart = false;
    private ObjectAnimator objectAnimator = null;
    private final int MSG_SMSSDK_CALLBACK = 1;
    /**
     * Message codes that PlatformActiom sends to the handler; 2, 3 and 4 select the cancel, error
     * and success branches.
     */
    private final int MSG_AUTH_CANCEL = 2;
    private final int MSG_AUTH_ERROR = 3;
    private final int MSG_AUTH_COMPLETE = 4;
    private final int MSG_HX_LOGIN_ERROR = 6;
    private final int REQUEST_CODE_REGISTER = 6;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_wx, null);
    }

    /**
     * Finishes the host activity, then returns whatever the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return super.onBackPressed();
    }

    @OnClick({R.id.tv_author, R.id.tv_author_a})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_author:
            case R.id.tv_author_a:
                // 只允许微信登录
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                // isClientValid is false when the WeChat app is not installed, so the flow stops
                // here with a toast.
                if (!weixin.isClientValid()) {
                    CommonUtil.showToast("请先安装微信客户端");
                    return;
                }
                checkEmoStatus(weixin);
                break;
        }
    }

    /**
     * Forwards straight to thirdLoginAuthorize, with no extra check.
     */
    private void checkEmoStatus(Platform plat) {
        thirdLoginAuthorize(plat);
    }

    /**
     * 第三方授权登陆
     */
    private void thirdLoginAuthorize(Platform plat) {

        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
            CommonUtil.showToast(getString(R.string.net_work_error_tip));
        } else if (plat != null) {
            showLoadingView();
            // Dropping an authorization that is still valid makes showUser go through WeChat
            // authorization again.
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
            platformActiom = new PlatformActiom();
            plat.setPlatformActionListener(platformActiom);
            // Passing null asks for the authorized user's own profile. The result arrives in
            // PlatformActiom.onComplete with action ACTION_USER_INFOR.
            plat.showUser(null); // 执行登录操作
        }
    }

    /**
     * 分析第三方登陆返回的信息
     */
    private void parseThirdLoginUserInfo(Platform platform, HashMap<String, Object> hashMap) {

        // Expects the profile map to hold headimgurl, nickname, sex, unionid and openid. Only
        // unionid and openid go on to bindwx.
        ThirdLoginRequestBean thirdLoginRequestBean = new ThirdLoginRequestBean();
        thirdLoginRequestBean.uniqueKey = platform.getDb().getUserId();
        if (TextUtils.equals(platform.getName(), Wechat.NAME)) {// 微信

            thirdLoginRequestBean.partyType = "1";
            thirdLoginRequestBean.avatar = hashMap.get("headimgurl").toString();
            thirdLoginRequestBean.name = hashMap.get("nickname").toString();
            // sex becomes "1" only when WeChat reports "1"; any other value, for example "2" or
            // "0", becomes "0".
            thirdLoginRequestBean.sex = TextUtils
                    .equals(hashMap.get("sex").toString(), "1") ? "1" : "0";

        }

        // 根据unionid和openid绑定微信
        bindwx(hashMap.get("unionid").toString(), hashMap.get("openid").toString());

    }

    /**
     * Created without a looper, so it handles messages on the thread that created the fragment.
     * The ShareSDK callbacks reach the UI only through this handler.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_AUTH_CANCEL: {
                    // 取消授权
                    hideLoadingView();
                }
                break;
                case MSG_AUTH_ERROR: {
                    // 授权失败
                    hideLoadingView();
                    if (msg.obj != null) {
                        CommonUtil.showToast(msg.obj.toString());
                    }
                }
                break;
                // obj is the two-element array built in onComplete: the platform at index 0 and
                // the profile map at index 1. The loading view stays up here; bindwx shows it
                // again and hides it when its request completes.
                case MSG_AUTH_COMPLETE: {
                    // 授权成功
                    Object[] objs = (Object[]) msg.obj;
                    Platform platform = (Platform) objs[0];
                    HashMap<String, Object> res = (HashMap<String, Object>) objs[1];

                    parseThirdLoginUserInfo(platform, res);

                }
                break;
                // Shows a fixed login-failed text. The message object only decides whether a toast
                // appears at all.
                case MSG_HX_LOGIN_ERROR: {
                    hideLoadingView();
                    if (msg.obj != null) {
                        CommonUtil.showToast(getString(R.string.Login_failed));
                    }
                }
                break;
            }
        }
    };

    private class PlatformActiom implements PlatformActionListener {

        public void onCancel(Platform platform, int action) {
            // 取消授权，通知UI
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }

        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            // Any completed action other than the user-info request is reported as an error with
            // the text "unknow".
            if (action == Platform.ACTION_USER_INFOR) {
                // 授权成功，通知UI
                Message msg = new Message();
                msg.what = MSG_AUTH_COMPLETE;
                msg.obj = new Object[]{platform, res};
                handler.sendMessage(msg);

            } else {
                // 授权失败，通知UI
                Message msg = new Message();
                msg.what = MSG_AUTH_ERROR;
                msg.obj = "unknow";
                handler.sendMessage(msg);

            }
        }

        /**
         * getMessage may return null. The handler then hides the loading view and shows no toast.
         */
        public void onError(Platform platform, int action, Throwable t) {
            // 授权失败，通知UI
            Message msg = new Message();
            msg.what = MSG_AUTH_ERROR;
            msg.obj = t.getMessage();
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void initWidget(View parentView) {
        userSparringDataModel = KaiheiApplication.getInstance().getUserSparringDataModel();
        // wxCertified == 1 shows the already-certified layout and hides the authorize label. Any
        // other case, including a missing model or mentorInfo, does the reverse.
        if (userSparringDataModel != null && userSparringDataModel.mentorInfo != null && userSparringDataModel.mentorInfo.wxCertified == 1) {
            tv_author.setVisibility(View.GONE);
            rl_authored.setVisibility(View.VISIBLE);
        } else {
            tv_author.setVisibility(View.VISIBLE);
            rl_authored.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Captures where the bar is now, so the next animation starts from its current
                // value instead of jumping.
                if (mProgressBar != null) {
                    currentProgress = mProgressBar.getProgress();
                }

                // Trace with callbacks 30, 70, 100, 100: 30 and 70 animate from the current bar
                // value. The first 100 sets the bar to 100 and starts the fade. The second 100
                // finds isAnimStart true and falls into the else branch, which animates to 100
                // again.
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    if (mProgressBar != null) {
                        mProgressBar.setProgress(newProgress);
                        startDismissAnimation(mProgressBar.getProgress());
                    }
                } else {
                    startProgressAnimation(newProgress);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The hint page is always loaded from the HTTPS host returned by BaseConfig.
        webView.loadUrl(BaseConfig.getHostHttps()+"/page/weixinrenzhengtishi");
    }

    private void startProgressAnimation(int newProgress) {
        // Animates the bar's progress property from currentProgress to newProgress over 300 ms,
        // slowing toward the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Fades the bar from opaque to transparent over 1500 ms and pushes its progress from the given
     * value up to 100 at the same time.
     */
    private void startDismissAnimation(final int progress) {
        objectAnimator = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                // Example: with progress 80 the offset is 20, so at fraction 0.5 the bar is set to
                // 90, and at 1.0 it is set to 100.
                int offset = 100 - progress;
                if (mProgressBar != null) {
                    mProgressBar.setProgress((int) (progress + offset * fraction));
                }
            }
        });

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the bar to 0 and hides it. isAnimStart is cleared only if the bar is
                // still bound; otherwise the flag stays true.
                if(null != mProgressBar){
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);
                    isAnimStart = false;
                }
            }
        });
        objectAnimator.start();
    }
    private class MyWebViewClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Makes the bar visible and opaque again, because an earlier fade leaves it hidden at
            // alpha 0.
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setAlpha(1.0f);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Posts unionId and openId to the bind endpoint. On success the flow continues to
     * submitReputationAuth. Failures go to UIHelper, and onCompleted hides the loading view in
     * either case.
     */
    private void bindwx(String unionId, String openId) {
        showLoadingView();

        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("unionId", unionId);
        parmas.put("openId", openId);
        // Requests are tagged with the simple class name, "WxAuthFragment".
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v10/user/bindwx")
                .params(parmas).tag(this.getClass().getSimpleName())
                .build(getActivity()).request(new AbstractListener<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                submitReputationAuth();
            }


            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onCompleted() {
                hideLoadingView();
            }
        });
    }

    /**
     * Sends an empty parameter map. Any successful response opens the WeChat account page and
     * finishes the activity; the feed contents are not read.
     */
    private void submitReputationAuth() {
        showLoadingView();

        HashMap<String, String> parmas = new HashMap<>();
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v10/mentor/getwxcertifystatus")
                .params(parmas).tag(this.getClass().getSimpleName())
                .build(getActivity()).request(new AbstractListener<Feed<String>>() {
            @Override
            public void onSuccess(Feed<String> feed) throws Exception {
                UIHelper.showAccountWx(getActivity());
                // The activity is finished only after the account page has been started, so
                // control moves on to that page.
                getActivity().finish();
            }


            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onCompleted() {
                hideLoadingView();
            }
        });
    }

}
