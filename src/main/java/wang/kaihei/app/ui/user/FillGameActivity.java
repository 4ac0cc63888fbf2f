/*
 * Shows a game-picking step in which only the LOL icon does real work, and the step can also be
 * skipped. Opened from account settings, picking LOL saves game 1 to the profile straight away and
 * closes. Otherwise it goes on to FillServerActivity and forwards both origin flags. The activity
 * listens on the default EventBus from setRootView until onDestroy, and closes itself when a
 * FinishSelectServerEvent arrives.
 */
package wang.kaihei.app.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.FinishSelectServerEvent;
import wang.kaihei.app.event.FinishStepEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class FillGameActivity extends BaseActivity {

    public static final String TAG = FillGameActivity.class.getSimpleName();

    /**
     * Both flags are read from the starting intent in initWidget and decide what skipping and
     * picking LOL do. They stay false if the extras are absent.
     */
    private boolean isFromMainActivity = false;
    private boolean isFromKaiheiSetting = false;

    @Bind(R.id.lol_iv)
    public ImageView mLolIv;
    @Bind(R.id.dota_iv)
    public ImageView mDotaIv;

    @Override
    public void setRootView() {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_game);
    }

    @Override
    public void initData() {
        super.initData();
        this.mLolIv.setSelected(true);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        isFromMainActivity = getIntent().getBooleanExtra("isFromMainActivity", false);
        isFromKaiheiSetting = getIntent().getBooleanExtra("isFromKaiheiSetting", false);
        this.mLolIv.setOnClickListener(this);
        this.mDotaIv.setOnClickListener(this);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择你玩的游戏");
        // Outside the settings path the title bar offers a skip action on the right. From settings
        // it shows a back button instead.
        if (!isFromKaiheiSetting) {
            titleBar.setRightTextVisible(View.VISIBLE);
            titleBar.setRightTextStr("跳过");
        } else {
            titleBar.setLeftBtnVisible(View.VISIBLE);
        }
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                FillGameActivity.this.finish();
            }

            @Override
            public void onClickAvator() {

            }

            // Skip reports step 1 as done and starts MainActivity with CLEAR_TOP. When
            // MainActivity did not start this flow, the event is posted sticky, so EventBus keeps
            // it for subscribers that register later. A plain post only reaches subscribers
            // registered at that moment.
            @Override
            public void onClickRight() {
                if (isFromMainActivity) {
                    EventBus.getDefault().post(new FinishStepEvent(true, 1));
                } else {
                    EventBus.getDefault().postSticky(new FinishStepEvent(true, 1));
                }
                IntentBuilder.create(FillGameActivity.this).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).isFinish(true).startActivity(MainActivity.class);
            }
        });
    }

    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.lol_iv:
                this.processClickLOL();
                break;
            case R.id.dota_iv:
                CommonUtil.showToast("功能还在开发哦。。。");
                break;
        }
    }

    /**
     * Game id 1 is used on both paths. From settings it is sent as the kaiHeiGame field; otherwise
     * it is handed to FillServerActivity as selectGameId.
     */
    private void processClickLOL() {
        if (this.isFromKaiheiSetting) {
            submitGame(String.valueOf(1));
        } else {
            IntentBuilder.create(this).extra("isFromMainActivity", isFromMainActivity).extra("isFromKaiheiSetting", isFromKaiheiSetting).extra("selectGameId", 1).startActivity(FillServerActivity.class);
        }
    }

    private void submitGame(String selectGameId) {
        Map<String, String> params = new HashMap<>();
        params.put("kaiHeiGame", selectGameId);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/update")
                .params(params)
                .tag(this.getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>() {
                    // The activity closes only on a non-null response. A failure is reported
                    // through UIHelper and leaves it open.
                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            FillGameActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    /**
     * EventBus finds this handler by its onEvent name rather than by a direct call, so the unused
     * warning is suppressed. A finished server selection closes this screen too.
     */
    @SuppressWarnings("unused")
    public void onEvent(FinishSelectServerEvent finishSelectServerEvent) {
        FillGameActivity.this.finish();
    }

    /**
     * Unregistering pairs with the register in setRootView, so the bus stops delivering events to
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
