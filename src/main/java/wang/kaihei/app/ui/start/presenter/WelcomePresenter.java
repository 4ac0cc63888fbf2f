/*
 * Decides where the splash screen goes after login state is known. doLogin sends a signed-out
 * user, or one with no cached user info, to View.failOverToLogin, and a first-time user to
 * FillUserInfoActivity. Anyone else triggers a background game-account fetch and
 * View.goToMainActivity without waiting for the fetch result. requestVersionData separately
 * compares the server version, posts a sticky AppUpdateEvent and asks the view to show it only for
 * forced updates. setView must precede doLogin, which calls the view without a null check;
 * onDestroy drops the view, context and callback.
 */
package wang.kaihei.app.ui.start.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.common.AppUpdateHelper;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.VersionAppInfo;
import wang.kaihei.app.domain.VersionInfo;
import wang.kaihei.app.event.AppUpdateEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.start.WelcomeActivity;
import wang.kaihei.app.ui.user.FillUserInfoActivity;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class WelcomePresenter {

    public interface View {
        void showAppUpdate(AppUpdateEvent appUpdateEvent);
        void failOverToLogin();
        void goToMainActivity();
        void showToastMesg(String msg);
        void startGetLocation();
        void doFinish();
    }

    private View view;

    private Context mContext;
    private BusCallBack callBack;
    /**
     * The referent is stored directly, so the context is held strongly from here until onDestroy
     * clears it.
     */
    public WelcomePresenter(WeakReference<Context> context) {
        mContext = context.get();
    }

    public void setView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }

        this.view = view;
    }

    public void requestVersionData() {
        Map<String, String> params = new HashMap<>();
        // POST with empty params; network failure is ignored, and exceptions while handling a
        // response are only printed.
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/index/getVersion")
                .params(params).tag(getClass().getSimpleName()).build(mContext)
                .request(new AbstractListener<VersionInfo>() {

                    @Override
                    public void onSuccess(VersionInfo response) {
                        if (response != null) {
                            try {
                                processVersionResponse(response);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {

                    }
                });
    }

    public void doLogin() {
        // Signed-out users go to failOverToLogin, and signed-in users go through processJump's
        // user-info checks.
        if (!UserInfoUtil.isLogin()) {
            view.failOverToLogin();
        } else {
            processJump();
        }
    }

    private void processVersionResponse(VersionInfo responseData) {
        // 检查 APP 升级
        if (AppUtil.getVersionCode() < responseData.getApp().getVersion()) {
            AppUpdateEvent appUpdateEvent = new AppUpdateEvent(responseData.getApp());
            EventBus.getDefault().postSticky(appUpdateEvent);

            VersionAppInfo versionAppInfo = responseData.getApp();
            AppUpdateHelper.setUpdateVersionInfo(versionAppInfo);
            if (versionAppInfo != null && versionAppInfo.needForceUpdate()) {
                if (view != null) {
                    view.showAppUpdate(appUpdateEvent);
                }
            }
        }
    }

    public void processJump(){
        UserInfoDataModel currentUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
        // With no cached user info, the flow falls back to failOverToLogin. Exceptions from
        // processSettingStep are printed and swallowed, leaving the splash without navigation.
        if (currentUserInfo == null) {
            if (view != null) {
                view.failOverToLogin();
            }
        } else {
            try {
                processSettingStep(currentUserInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void processSettingStep(UserInfoDataModel userInfo) {
        // A user whose first field is "0" is sent to FillUserInfoActivity after 1500 ms, and the
        // splash is finished. The cast requires mContext to be a WelcomeActivity.
        if (TextUtils.equals(userInfo.first, "0")) {
            // 首次登录, 跳转到填写用户信息页面
            IntentBuilder.create((WelcomeActivity)mContext)
                    .isFinish(true)
                    .delay(1500)
                    .startActivity(FillUserInfoActivity.class);
        } else {
            requestBindAccounts();
            if(view!=null){
                view.goToMainActivity();
            }
        }
    }

    public void requestBindAccounts(){
        // The callback is kept in a field so onDestroy can drop it. BusCallBack is static, so it
        // holds no reference to this presenter.
        callBack = new BusCallBack();
        AccountExecutor executor = new AccountExecutor();
        executor.getGameAccount(callBack);
    }

    public void onDestroy() {
        view = null;
        mContext = null;
        callBack = null;
    }

    private static class BusCallBack implements BusinessCallBack{

        @Override
        public void success(ResponseData responseData) {
            // The response bean is cast to GetGameAccountResponseBean. Only a non-empty list is
            // saved, as JSON under "saved_game_accounts" and in UserDataHelper, so a null or empty
            // result leaves earlier saved accounts in place.
            List<GameAccountDataModel> gameAccountList = ((GetGameAccountResponseBean)responseData.responseBusinessBean).data;
            if(gameAccountList != null && gameAccountList.size() > 0){
                PreferenceHelper.write("saved_game_accounts", JSON.toJSONString(gameAccountList));
                UserDataHelper.updateGameAccounts(gameAccountList);
            }
        }

        @Override
        public void fail(ResponseData responseData) {
            // A failure shows the server's result message as a toast and changes no stored data.
            CommonUtil.showToast(responseData.resultMessage);
        }
    }
}
