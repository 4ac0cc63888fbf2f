/*
 * Hosts the quick-play flow. When created, it asks the server for the user's room state and places
 * the fragment built from that state in the container, or a failure fragment if the request fails.
 * The listener lives in a static field that each request replaces and onDestroy clears.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.bean.QuicklyKaiheiStatusBean;

/**
 * 快速开黑
 */

public class QuicklyKaiheiActivity extends BaseActivity {

    private static AbstractListener kaiheiStatusListener = null;

    @Override public void setRootView() {
        setContentView(R.layout.activity_quickly_kaihei);
    }

    @Override public void initWidget() {
        super.initWidget();
        getKaiheiStatus();
    }

    public void getKaiheiStatus() {
        kaiheiStatusListener = new AbstractListener<QuicklyKaiheiStatusBean>(this) {
            @Override public void onSuccess(QuicklyKaiheiStatusBean quicklyKaiheiStatusBean) {
                QuicklyKaiheiBaseFragment quicklyKaiheiBaseFragment = QuicklyKaiheiBaseFragment.newInstance(
                        quicklyKaiheiStatusBean);
                // setArguments replaces the bundle that newInstance attached, so the fragment
                // receives the intent's extras instead, or null when the intent has none.
                quicklyKaiheiBaseFragment.setArguments(getIntent().getExtras());
                // commitAllowingStateLoss lets the swap go through even if the response arrives
                // after the activity saved its state, where a plain commit would throw.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_sparring_base_fragment_container, quicklyKaiheiBaseFragment)
                        .commitAllowingStateLoss();
            }

            @Override public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_sparring_base_fragment_container, new LoadFailureFragment())
                        .commitAllowingStateLoss();
            }
        };
        // The request is sent with no parameters.
        Map<String, String> map = new HashMap<>();
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/room/open")
                .params(map)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(kaiheiStatusListener);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        kaiheiStatusListener = null;
    }
}
