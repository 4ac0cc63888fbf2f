/*
 * Splash screen: starts the push, share and location SDKs, checks the required permissions, and
 * may upload the user token after an upgrade. It then lets WelcomePresenter pick the route, and
 * both of its View callbacks that lead on call requestMetadata. That method fills the
 * application-wide metadata model from the server, else from the Realm cache, else from a preset
 * file, then opens MainActivity after a one-second delay. The Realm instance opened in initWidget
 * is shared by updateDb, shouldUpdate and getJsonFromDb and closed in onDestroy, so those helpers
 * need initWidget to have run first.
 */
package wang.kaihei.app.ui.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.AppUpdateEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.UpgradeRequestBean;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.business.meta.MetaDataModel;
import wang.kaihei.app.reborn.business.realm.MetaDataUpdateTime;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.receivers.GeTuiPushReceiverService;
import wang.kaihei.app.reborn.receivers.GeTuiPushService;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LocationUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.start.presenter.WelcomePresenter;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PersetCacheUtils;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.framework.util.PermissionUtils;
import com.umeng.comm.ui.util.AfterPermissionGranted;
import wang.kaihei.framework.util.easypermissions.EasyPermissions;

public class WelcomeActivity extends BaseActivity implements WelcomePresenter.View {
    private WelcomePresenter mWelcomePresenter;
    /**
     * Static, so one handler serves every instance; the posted runnable is kept in
     * mGotoMainRunnable so onDestroy can cancel a pending jump.
     */
    private static Handler handler = new Handler();
    private Runnable mGotoMainRunnable;
    private final int INIT_DATA = 111;
    private Realm realm;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms; shouldUpdate skips rewriting the metadata cache while the
     * stored row is younger than this.
     */
    private long oneHour = 60 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 初始化Sdk
         */
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        // Push setup runs with the application context, before super.onCreate.
        PushManager
                .getInstance()
                .registerPushIntentService(getApplicationContext(),
                        GeTuiPushReceiverService.class);
        super.onCreate(savedInstanceState);

        // 初始化ShareSdk
        MobSDK.init(this, BaseConfig.getShareSdkAppKey(), BaseConfig.getShareSdkAppKeySecret());
        Log.e("ShareSDK", BaseConfig.getShareSdkAppKey());

        LocationUtil.getInstance().startLocation(getApplicationContext());

        // When another activity already sits at the root of this task and the launcher relaunches
        // the app (MAIN action with LAUNCHER category), the splash finishes instead of stacking a
        // second start flow on top.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // This is the Realm used by the cache helpers below; onDestroy closes it.
        realm = Realm.getDefaultInstance();
    }

    public void setRootView() {
        setContentView(R.layout.welcome_activity);
    }

    @AfterPermissionGranted(INIT_DATA)
    public void initData() {

        // With permissions granted, an upgraded install that has a stored token uploads it before
        // realInit, and other starts go straight to realInit. Without permissions, the request is
        // made, and the INIT_DATA annotation ties the grant back to this method.
        if (EasyPermissions.hasPermissions(this, PermissionUtils.REQUIRED_PERMISSION)) {
            if (hasUpgrade()) {
                uploadUserToken();
            } else {
                realInit();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint_request),
                    INIT_DATA, PermissionUtils.REQUIRED_PERMISSION);
        }
    }

    private Boolean hasUpgrade() {
        LogUtil.log("hasUpgrade");
        // True only when all three hold: CommonUtil reports a new version, the app version code
        // equals 24, and an access token is stored.
        return CommonUtil.isNewVersion(this)
                && KaiheiApplication.getInstance().getAppVersionCode() == 24
                && !TextUtils.isEmpty(KaiheiApplication.getInstance().getUserAccessToken());
    }

    private void uploadUserToken() {
        LogUtil.log("uploadUserToken");

        AccountExecutor executor = new AccountExecutor();

        // On success the current version code is stored under META_KEY_VERSION before login
        // continues. On failure a dialog appears whose confirm closes the activity and whose
        // cancel does nothing, so the splash stays with no further navigation.
        executor.uploadUserToken(new UpgradeRequestBean(), new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                LogUtil.log("uploadUserToken success");
                DBMetaUtil
                        .update(Constants.Table.META_KEY_VERSION,
                                KaiheiApplication.getInstance().getAppVersionCode());
                realInit();
            }

            @Override
            public void fail(ResponseData responseData) {
                LogUtil.log("uploadUserToken fail");
                AlertDialogManager.getInstance()
                        .showAlertDialog(WelcomeActivity.this, "提示",
                                "更新数据失败, 请检查网络, 并稍候重试",
                                new AlertDialogManager.OnAlertDialogListener() {
                                    @Override
                                    public void onClickCancel() {
                                        // 这里什么都不做
                                    }

                                    @Override
                                    public void onClickConfirm() {
                                        finish();
                                    }
                                }, true, false, false);
            }
        });
    }

    private void realInit() {
        LogUtil.log("realInit");
        // The presenter is created only here, so mWelcomePresenter stays null until realInit runs;
        // onDestroy checks for that.
        initPresenter();
        mWelcomePresenter.doLogin();
    }

    private void initPresenter() {
        mWelcomePresenter = new WelcomePresenter(new WeakReference<Context>(this));
        mWelcomePresenter.setView(this);
    }

    @Override
    public void failOverToLogin() {
        requestMetadata();
    }

    @Override
    public void goToMainActivity() {
        requestMetadata();
    }

    public void requestMetadata() {
        Map<String, String> params = new HashMap<>();
        // POST with empty params; the tag is the activity's simple class name.
        Requester.post().url(BaseConfig.getHostPHttps() + "/meta/data/data")
                .params(params).tag(getClass().getSimpleName()).build(this)
                .request(new AbstractListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // If parsing, storing or caching the server response throws, the fallback
                        // reads the Realm JSON. The preset file "metadata.data" is tried only when
                        // reading or parsing that cached JSON itself throws, and only the preset
                        // is written back to Realm. An empty cache string sets nothing. gotoMain
                        // is reached on every path.
                        try {
                            Log.d("dddddd", response);
                            MetaDataModel dataModel =
                                    JsonUtil.parseObj(MetaDataModel.class, response);
                            KaiheiApplication.getInstance().setMetaDataModels(dataModel);
                            updateDb(response);
                            gotoMain();
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                String json2 = getJsonFromDb();
                                if (!StringUtils.isEmpty(json2)) {
                                    MetaDataModel dataModel =
                                            JsonUtil.parseObj(MetaDataModel.class, json2);
                                    KaiheiApplication.getInstance().setMetaDataModels(dataModel);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                String json = PersetCacheUtils
                                        .getPersetData(WelcomeActivity.this, "metadata.data");
                                if (!StringUtils.isEmpty(json)) {
                                    MetaDataModel dataModel =
                                            JsonUtil.parseObj(MetaDataModel.class, json);
                                    KaiheiApplication.getInstance().setMetaDataModels(dataModel);
                                    updateDb(json);
                                }
                            }

                            gotoMain();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // The cache is tried first. The preset is read only if the application
                        // still holds no metadata model afterwards, which also covers a model set
                        // earlier in the process. Only preset JSON is written back to Realm.
                        String response = getJsonFromDb();
                        if (!StringUtils.isEmpty(response)) {
                            MetaDataModel dataModel =
                                    JsonUtil.parseObj(MetaDataModel.class, response);
                            KaiheiApplication.getInstance().setMetaDataModels(dataModel);
                        }

                        if (KaiheiApplication.getInstance().getMetaDataModels() == null) {
                            String json = PersetCacheUtils
                                    .getPersetData(WelcomeActivity.this, "metadata.data");

                            if (!StringUtils.isEmpty(json)) {
                                MetaDataModel dataModel =
                                        JsonUtil.parseObj(MetaDataModel.class, json);
                                KaiheiApplication.getInstance().setMetaDataModels(dataModel);
                                updateDb(json);
                            }
                        }

                        gotoMain();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * Each call replaces the stored runnable, so onDestroy can remove only the latest one;
     * MainActivity opens 1000 ms later and the splash finishes.
     */
    private void gotoMain() {
        mGotoMainRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        handler.postDelayed(mGotoMainRunnable, 1000);
    }

    @Override
    public void showToastMesg(String msg) {
        CommonUtil.showToast(msg);
    }

    @Override
    public void startGetLocation() {
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    public void showAppUpdate(AppUpdateEvent appUpdateEvent) {
    }

    /**
     * Runs only when shouldUpdate allows it. Every MetaDataUpdateTime row is deleted in one
     * transaction, then a single row holding this JSON and the current time is inserted in a
     * second one, so getJsonFromDb and shouldUpdate always see at most one row.
     */
    private void updateDb(final String json) {
        if (shouldUpdate()) {
            final RealmResults<MetaDataUpdateTime> userList = realm.where(MetaDataUpdateTime.class)
                    .findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    userList.deleteAllFromRealm();
                }
            });
            final MetaDataUpdateTime updateTime = new MetaDataUpdateTime();
            updateTime.setJson(json);
            updateTime.setTime(System.currentTimeMillis());
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealm(updateTime);
                }
            });

        }
    }

    /**
     * Returns true when there is no row or the first row is at least an hour old. Example: a row
     * stored at time t, checked at t + 3,600,000, gives duration equal to oneHour, which is not
     * below it, so it returns true. Checked at t + 1,800,000, it returns false.
     */
    private boolean shouldUpdate() {
        RealmResults<MetaDataUpdateTime> updateTimes = realm.where(MetaDataUpdateTime.class)
                .findAll();
        if (updateTimes != null && updateTimes.size() > 0) {

            MetaDataUpdateTime dataUpdateTime = updateTimes.first();
            if (dataUpdateTime != null) {
                long now = System.currentTimeMillis();
                long duration = now - dataUpdateTime.getTime();
                if (duration < oneHour) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns "" when no row exists; callers treat an empty string as no cached metadata.
     */
    private String getJsonFromDb() {
        String json = "";
        RealmResults<MetaDataUpdateTime> updateTimes = realm.where(MetaDataUpdateTime.class)
                .findAll();
        if (updateTimes != null && updateTimes.size() > 0) {
            MetaDataUpdateTime dataUpdateTime = updateTimes.first();
            if (dataUpdateTime != null) {
                json = dataUpdateTime.getJson();
            }
        }
        return json;
    }

    @Override
    public void onDestroy() {
        // Clears the presenter's references, cancels a pending jump to MainActivity, and closes
        // the Realm opened in initWidget.
        super.onDestroy();
        if (mWelcomePresenter != null) {
            mWelcomePresenter.onDestroy();
        }

        if (mGotoMainRunnable != null) {
            handler.removeCallbacks(mGotoMainRunnable);
        }

        if (realm != null) {
            realm.close();
        }
    }
}
