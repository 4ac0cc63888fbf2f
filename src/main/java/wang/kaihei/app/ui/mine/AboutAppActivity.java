/*
 * Shows the about screen: the app version and two tappable rows. The version row first asks Bugly
 * for pending upgrade info. If there is none, it posts to the server's version endpoint and
 * compares the returned version with the installed version code, then opens UpdateActivity or
 * shows an up-to-date toast. The statement row opens the bundled terms and privacy page in a web
 * view.
 */
package wang.kaihei.app.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.VersionInfo;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.start.UpdateActivity;
import wang.kaihei.app.utils.AppUtil;

/**
 * Description:关于开黑
 */
public class AboutAppActivity extends BaseActivity{

    @Bind(R.id.layout_check_version)
    RelativeLayout layoutCheckVersion;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.layout_statement)
    RelativeLayout layoutStatement;

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_about_app);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The label is the fixed app title followed by the version name taken from the application
        // instance.
        tvVersion.setText("开黑大师 "+ KaiheiApplication.getInstance().getAppVersionName());
        // Both rows use the activity itself as their click listener, and widgetClick tells them
        // apart by view id.
        layoutCheckVersion.setOnClickListener(this);
        layoutStatement.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.layout_check_version:
                // Without Bugly upgrade info, ask the own server for the latest version
                UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
                if(upgradeInfo==null) {
                    checkUpdate();
                } else {
                    Beta.checkUpgrade(true, false);
                }
                break;
            case R.id.layout_statement:
                UIHelper.showWebView(this,"file:///android_asset/html/kaiheidashi_agreement.html","使用条款和隐私政策");
                break;
        }
    }

    public void checkUpdate()
    {
        // The request carries an empty parameter map, so the endpoint receives no arguments.
        Map<String, String> params = new HashMap<>();
        String url = BaseConfig.getHostPHttps() + "/api/v3/index/getVersion";
        Requester.post().url(url).params(params).tag(getClass().getSimpleName()).build(this).request(new AbstractListener<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo response) {
                // A null response ends silently, with neither the update screen nor the toast.
                if (response != null) {
                    VersionInfo versionInfo = response;
                    // Example: installed code 10 against server version 12 opens the update
                    // screen, while 12 against 12 shows the toast, because only a strictly newer
                    // server version counts.
                    if (AppUtil.getVersionCode() < versionInfo.getApp().getVersion())
                    {
                        Intent intent = new Intent(AboutAppActivity.this, UpdateActivity.class);
                        intent.putExtra("PARAM_VERSION_INFO", versionInfo.getApp());
                        startActivity(intent);
                    } else {
                        CommonUtil.showToast("恭喜你，当前版本已经是最新版本!");
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Failures go to the shared error handler, and no version toast appears.
                UIHelper.onErrorResponse(error);
            }
        });
    }
}
