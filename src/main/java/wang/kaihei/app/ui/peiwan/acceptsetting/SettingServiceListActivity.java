/*
 * Shows one game's service items along with two rows for updating the game's auth picture and
 * intro. Each onResume refetches the game's setting info and keeps the parsed result in
 * serviceResultModel. fillData then rebuilds the container with one clickable row per service
 * item, and each row opens SettingDetailActivity for its item. The auth rows open their editors
 * only once a result is held. The activity is registered with EventBus from onCreate to onDestroy
 * and, on a CheckServiceUpdateEvent, copies the selected sub-service ids into the matching held
 * item.
 */
package wang.kaihei.app.ui.peiwan.acceptsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.CheckServiceUpdateEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.view.sparring.SparringApplyFillGamePhotoActivity;
import wang.kaihei.app.reborn.view.sparring.SparringApplyIntroActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.acceptsetting.bean.ServiceResultModel;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 服务项目设置
 */
public class SettingServiceListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;

    @Bind(R.id.layout_service_container)
    LinearLayout layoutServiceContainer;

    @Bind(R.id.layout_auth_pic)
    RelativeLayout layoutAuthPic;

    @Bind(R.id.text_auth_pic)
    TextView textAuthPic;

    @Bind(R.id.layout_auth_intro)
    RelativeLayout layoutAuthIntro;

    @Bind(R.id.text_auth_intro)
    TextView textAuthIntro;


    /**
     * Static, so one reference is shared by all instances of this activity; onDestroy sets it back
     * to null.
     */
    private static Response.Listener responseListener;

    private String paramGameId;
    private String paramGameName;
    private String paramType;
    /**
     * Last parsed response; while it is null, both auth rows ignore taps.
     */
    private ServiceResultModel serviceResultModel;


    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_accept_service_setting);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Game id, name and mentor type come from the launching intent; the name also builds the
        // title and the two auth row texts.
        paramGameId = getIntent().getStringExtra("gameId");
        paramGameName = getIntent().getStringExtra("gameName");
        paramType = getIntent().getStringExtra("mentorType");

        commonTitleBar.setTitle(paramGameName+"设置");
        commonTitleBar.hiddenTitleSpilit();
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                // Back in the title bar just finishes; the avatar and right actions do nothing.
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

            }
        });

        textAuthPic.setText("更新"+paramGameName+"认证图片");
        textAuthIntro.setText("更新"+paramGameName+"认证介绍");
        layoutAuthPic.setOnClickListener(this);
        layoutAuthIntro.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGameServiceList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 认证图片
            case R.id.layout_auth_pic:
                if(serviceResultModel!= null) {
                    Intent intentPic = new Intent(this, SparringApplyFillGamePhotoActivity.class);
                    intentPic.putExtra("ARGUMENT_IS_FROM_SETTING",true);
                    intentPic.putExtra("ARGUMENT_GAME_ID", paramGameId);
                    intentPic.putExtra("ARGUMENT_GAME_NAME", paramGameName);
                    // The picture editor gets the whole parsed model, while the intro editor below
                    // gets only its desc text.
                    intentPic.putExtra("ARGUMENT_GAME_INFO", serviceResultModel);
                    intentPic.putExtra("ARGUMENT_MENTOR_TYPE", paramType);
                    startActivity(intentPic);
                }
                break;
            // 认证介绍
            case R.id.layout_auth_intro:
                if(serviceResultModel!= null) {
                    Intent intentIntro = new Intent(this, SparringApplyIntroActivity.class);
                    intentIntro.putExtra("ARGUMENT_IS_FROM_SETTING",true);
                    intentIntro.putExtra("ARGUMENT_GAME_ID", paramGameId);
                    intentIntro.putExtra("ARGUMENT_GAME_NAME", paramGameName);
                    intentIntro.putExtra("ARGUMENT_GAME_INTRO", serviceResultModel.desc);
                    startActivity(intentIntro);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获得游戏服务项目列表
     */
    private void getGameServiceList() {
        responseListener = new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                // A null response or unparseable data keeps the previous model and rows; the
                // loading view is hidden either way.
                if (response != null) {
                    serviceResultModel = JsonUtil.parseObj(ServiceResultModel.class, response.data);
                    if (serviceResultModel != null) {
                        fillData();
                    }
                }

                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        };

        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", paramGameId);

        CommonRequest<Feed<String>> request = new CommonRequest<>(1, TAG,
                BaseConfig.getHostPHttps() + "/v12/mentor/settinggameinfo", params, new TypeReference<Feed<String>>() {
        }.getType(), responseListener);

        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * 展示数据
     */
    private void fillData() {
        if (serviceResultModel == null || serviceResultModel.services == null) {
            return;
        }
        List<ServiceResultModel.ServiceItemModel> serviceItemModelList = serviceResultModel.services;
        // 清空服务项目容器
        layoutServiceContainer.removeAllViews();
        // An empty service list hides the container instead of showing an empty box.
        if (serviceItemModelList != null && !serviceItemModelList.isEmpty()) {
            layoutServiceContainer.setVisibility(View.VISIBLE);
            // 循环遍历服务项目, 填入数据
            for (final ServiceResultModel.ServiceItemModel serviceItemModel : serviceItemModelList) {
                View serviceItemView = getLayoutInflater().inflate(R.layout.sparring_accept_service_setting_item, layoutServiceContainer, false);
                TextView textName = (TextView) serviceItemView.findViewById(R.id.text_name);
                textName.setText(serviceItemModel.name);
                // Each row's listener captures its own item, so the detail screen receives that
                // item, serialized into the intent.
                serviceItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SettingServiceListActivity.this, SettingDetailActivity.class);
                        intent.putExtra("gameId", paramGameId);
                        intent.putExtra("gameName", paramGameName);
                        intent.putExtra("serviceItemModel", serviceItemModel);
                        startActivity(intent);
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts half a dp to pixels for the gap above each row; at a density of 2 that
                // is about one pixel.
                lp.topMargin = DensityUtil.dip2px(this,0.5F);
                layoutServiceContainer.addView(serviceItemView, lp);
            }

            // Hides the container if no row ended up in it.
            if(layoutServiceContainer.getChildCount()<=0)
            {
                layoutServiceContainer.setVisibility(View.GONE);
            }
        } else {
            layoutServiceContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while another
        // screen is on top of this one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        responseListener = null;
        EventBus.getDefault().unregister(this);
    }

    //同步服务项目已添加的子服务
    public void onEventMainThread(CheckServiceUpdateEvent event) {
        if (serviceResultModel == null || serviceResultModel.services == null) {
            return;
        }
        for (ServiceResultModel.ServiceItemModel model : serviceResultModel.services) {
            if (model.id == event.getServiceItemModel().id) {
                model.onSubService = event.getServiceItemModel().onSubService;
            }
        }
    }
}
