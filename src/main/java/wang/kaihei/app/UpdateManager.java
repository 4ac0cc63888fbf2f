package wang.kaihei.app;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;

import wang.kaihei.app.common.AppUpdateHelper;
import wang.kaihei.app.domain.VersionInfo;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.utils.AppUtil;

/**
 * 检查新版本：服务端版本号大于本机时记下版本信息并打开升级页
 */
public class UpdateManager {

    private static UpdateManager instance;
    private final Context context;

    private UpdateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * 手动检查，已是最新时给出提示
     */
    public void checkUpdate(Context ctx) {
        checkUpdate(ctx, true);
    }

    public void checkUpdate(final Context ctx, final boolean showLatestTip) {
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/index/getVersion")
                .params(new HashMap<String, String>())
                .tag(UpdateManager.class.getSimpleName())
                .build(context)
                .request(new AbstractListener<VersionInfo>() {
                    @Override
                    public void onSuccess(VersionInfo response) {
                        if (response != null && response.getApp() != null
                                && AppUtil.getVersionCode() < response.getApp().getVersion()) {
                            AppUpdateHelper.setUpdateVersionInfo(response.getApp());
                            AppUpdateHelper.checkIfShowUpdate(ctx);
                        } else if (showLatestTip) {
                            CommonUtil.showToast("已经是最新版本");
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (showLatestTip) {
                            CommonUtil.showToast("检查更新失败，请稍后重试");
                        }
                    }
                });
    }
}
