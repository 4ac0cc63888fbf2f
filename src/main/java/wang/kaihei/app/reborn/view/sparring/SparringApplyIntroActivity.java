/*
 * Lets the user write a short game introduction in one of two modes, picked by an intent extra. In
 * apply mode it is a step of a sparring application, and in settings mode it edits an existing
 * introduction. initIntentValue must run before initWidget and initData, because both branch on
 * isFromSetting. In apply mode the draft is written to preferences on every edit and restored at
 * start. Submitting combines that draft with values earlier screens stored in preferences and the
 * image map from the intent, then posts them to the apply endpoint. In settings mode the text and
 * gameId go to the update endpoint.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RefreshApplyRecordEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.sparring.model.GameImageModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SerializableHashMap;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 陪练申请页 -- 游戏简介
 */

public class SparringApplyIntroActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;    // 标题栏

    @Bind(R.id.layout_settting_title_bar)
    RelativeLayout layoutSettingTitleBar; // 标题栏

    @Bind(R.id.text_setting_left)
    TextView textSettingLeft; // 返回

    @Bind(R.id.text_setting_title)
    TextView textSettingTitle; // 标题

    @Bind(R.id.text_setting_right)
    TextView textSettingRight;  // 提交

    @Bind(R.id.edit_intro)
    EditText editIntro;

    @Bind(R.id.text_remain_count)
    TextView textRemainCount;   // 剩余的字数


    @Bind(R.id.tv_sparring_apply_female_promise)
    TextView textPromise;  // 陪练协议

    @Bind(R.id.text_next_step)
    TextView textNextStep;

    /**
     * These are the extra keys callers use to open this screen. The game id, name and intro extras
     * are read only in settings mode: the name in the title, the intro to prefill, and the id in
     * doUpdate.
     */
    public static final String ARGUMENT_IS_FROM_SETTING = "ARGUMENT_IS_FROM_SETTING";
    public static final String ARGUMENT_GAME_ID = "ARGUMENT_GAME_ID";
    public static final String ARGUMENT_GAME_NAME = "ARGUMENT_GAME_NAME";
    public static final String ARGUMENT_GAME_INTRO = "ARGUMENT_GAME_INTRO";

    /**
     * Starts empty and is replaced in initData by the map from the "gameImgs" extra when that
     * extra is present.
     */
    private LinkedHashMap<String, String> selectPhotoUrlMap = new LinkedHashMap<>();
    /**
     * Holds one GameImageModel per entry of selectPhotoUrlMap, in the map's iteration order.
     * doApply sends it as JSON, and leaves the parameter out when the list is empty.
     */
    private List<GameImageModel> gameImageModelList = new ArrayList<>(); // item的bean的List集合

    private boolean isFromSetting = false; // 是否从游戏设置页面进入
    private String gameId; // 更新游戏简介需要用到
    private String gameName; // 标题栏需要显示游戏名称
    private String gameIntro; // 游戏简介

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_apply_intro_activity);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // Defaults to false, so a missing extra means the apply flow.
        isFromSetting = getIntent().getBooleanExtra(ARGUMENT_IS_FROM_SETTING, false);
        gameId = getIntent().getStringExtra(ARGUMENT_GAME_ID);
        gameName = getIntent().getStringExtra(ARGUMENT_GAME_NAME);
        gameIntro = getIntent().getStringExtra(ARGUMENT_GAME_INTRO);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // The back button closes the screen, and the right button opens the help page in a web
        // view. The avatar callback does nothing.
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                UIHelper.showWebView(SparringApplyIntroActivity.this, BaseConfig.getHostHttps() + "/page/peilianshenqingbangzhu", "帮助");
            }
        });

        // Both views are routed through onClick below, which dispatches on view id.
        textNextStep.setOnClickListener(this);
        textPromise.setOnClickListener(this);

        editIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bottom button is enabled only when the trimmed text has at least 10
                // characters. For example, 9 characters disables it and 10 enables it. This is the
                // only place the 10-character minimum is applied.
                String inputIntro = editIntro.getText().toString().trim();
                if (!TextUtils.isEmpty(inputIntro) && inputIntro.length() >= 10){
                    textNextStep.setClickable(true);
                    textNextStep.setBackgroundResource(R.drawable.bg_orange_btn2);     // 设置可以提交
                } else {
                    textNextStep.setClickable(false);
                    textNextStep.setBackgroundResource(R.drawable.bg_orange_btn_disable);     // 设置不可以提交
                }
                // The counter shows 50 minus the trimmed length, never below zero. For example, 12
                // characters shows 38 and 60 shows 0. When the trimmed text becomes empty the
                // counter is left unchanged.
                if (!TextUtils.isEmpty(inputIntro)){
                    int remainCount = 50 - inputIntro.length();
                    if (remainCount >= 0){
                        textRemainCount.setText(String.valueOf(remainCount));
                    } else {
                        textRemainCount.setText("0");
                    }
                }

                // Writes on every change, empty text included and in both modes, so a later
                // apply-mode start restores the latest draft.
                PreferenceHelper.write("SPARRING_APPLY_GAME_INTRO", inputIntro);
            }
        });

        // Settings mode replaces the common title bar with the settings bar and hides the bottom
        // button, so the right-hand text becomes the only way to submit.
        if (isFromSetting){
            // 从陪玩设置过来，顶部显示提交
            commonTitleBar.setVisibility(View.GONE);
            textSettingTitle.setText(gameName + "认证介绍");
            layoutSettingTitleBar.setVisibility(View.VISIBLE);
            textNextStep.setVisibility(View.GONE);
            textSettingLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            textSettingRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local shadows the gameIntro field and reads the current edit text. Only
                    // empty text is rejected, with no 10-character minimum.
                    String gameIntro = editIntro.getText().toString().trim();
                    if (TextUtils.isEmpty(gameIntro)){
                        CommonUtil.showToast("请输入您的游戏简介");
                    } else {
                        doUpdate(gameIntro);
                    }
                }
            });
        } else {
            commonTitleBar.setVisibility(View.VISIBLE);
            layoutSettingTitleBar.setVisibility(View.GONE);
            textNextStep.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {
        super.initData();

        if (isFromSetting){
            textNextStep.setText("提交");
            // setText fires the watcher, which updates the button, the counter and the saved
            // preference. setSelection puts the caret at the end.
            if (!TextUtils.isEmpty(gameIntro)){
                editIntro.setText(gameIntro);
                editIntro.setSelection(gameIntro.length());
            }
        } else {

            // 从SharedPreference中读取保存的游戏简介
            String savedGameIntro = PreferenceHelper.readString("SPARRING_APPLY_GAME_INTRO");
            // The restored draft also passes through the watcher, so the button state and counter
            // match it right away.
            if (!TextUtils.isEmpty(savedGameIntro)){
                editIntro.setText(savedGameIntro);
                editIntro.setSelection(savedGameIntro.length());
            }
        }

        // The image map comes only from the "gameImgs" extra. Without it the list stays empty and
        // no image parameter is sent.
        if (getIntent().getSerializableExtra("gameImgs") != null){
            SerializableHashMap serializableHashMap = (SerializableHashMap)getIntent().getSerializableExtra("gameImgs");
            if (serializableHashMap != null) {
                // The field's initial map is replaced by the one carried in the extra.
                selectPhotoUrlMap = serializableHashMap.getMap();
                if (selectPhotoUrlMap != null) {
                    for (Map.Entry<String, String> entry : selectPhotoUrlMap.entrySet()){
                        GameImageModel gameImageModel = new GameImageModel(entry.getKey(), entry.getValue());
                        gameImageModelList.add(gameImageModel);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than these two only reach the base class handler.
        switch (v.getId()){
            case R.id.text_next_step:
                submit();
                break;
            case R.id.tv_sparring_apply_female_promise:
                UIHelper.showWebView(this, "file:///android_asset/html/peiwan_agreement.html" , "开黑大师陪练协议");
                break;
        }
    }

    /**
     * Only empty text is blocked here. The 10-character rule is enforced only by making the bottom
     * button unclickable.
     */
    private void submit(){
        String gameIntro = editIntro.getText().toString().trim();
        if (TextUtils.isEmpty(gameIntro)){
            CommonUtil.showToast("请输入您的游戏简介");
        } else {
            doApply(gameIntro);
        }
    }

    /**
     * Sends the gameId from the intent together with the new text. A successful response shows a
     * toast and closes the screen. An unsuccessful one shows the server's message and keeps the
     * screen open.
     */
    private void doUpdate(String inputGameIntro){
        // 更新游戏简介
        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("intro" , inputGameIntro);
        CommonRequest<Feed<String>> request = new CommonRequest<>(com.android.volley.Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/mentor/updategameintro",
                params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onResponse(Feed<String> response) {
                // A null response shows nothing, but the loading view is still hidden below.
                if (null != response) {
                    if (response.success()) {
                        CommonUtil.showToast("设置成功");
                        finish();
                    } else {
                        CommonUtil.showToast(response.message);
                    }
                }
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * Each stored value is added only when it is non-empty, so the request carries only the keys
     * earlier steps saved. For example, with only a phone stored, the parameters are gameIntro and
     * phone.
     */
    private void doApply(String inputGameIntro) {
        Map<String, String> params = new HashMap<>();
        params.put("gameIntro", inputGameIntro);

        // 手机号、验证码、QQ、微信
        String savePhoneNumber = PreferenceHelper.readString("SPARRING_APPLY_FILL_INFO_PHONE");
        if (!TextUtils.isEmpty(savePhoneNumber)){
            params.put("phone", savePhoneNumber);
        }

        String saveCode = PreferenceHelper.readString("SPARRING_APPLY_FILL_INFO_CODE");
        if (!TextUtils.isEmpty(saveCode)){
            params.put("code", saveCode);
        }

        String saveQQNumber = PreferenceHelper.readString("SPARRING_APPLY_FILL_INFO_QQ");
        if (!TextUtils.isEmpty(saveQQNumber)){
            params.put("qq", saveQQNumber);
        }

        String saveWexin = PreferenceHelper.readString("SPARRING_APPLY_FILL_INFO_WEIXIN");
        if (!TextUtils.isEmpty(saveWexin)){
            params.put("wx", saveWexin);
        }

        // 陪练类型
        String mentorTypeId = PreferenceHelper.readString("SPARRING_APPLY_MENTOR_TYPE_ID");
        if (!TextUtils.isEmpty(mentorTypeId)){
            params.put("mentorType", mentorTypeId);
        }

        // 游戏id
        String choosedGameId = PreferenceHelper.readString("SPARRING_APPLY_GAME_ID");
        if (!TextUtils.isEmpty(choosedGameId)){
            params.put("gameId", choosedGameId);
        }

        // 证件照的图片url
        String authPhotoUrl = PreferenceHelper.readString("SPARRING_APPLY_AUTH_PIC_URL");
        if (!TextUtils.isEmpty(authPhotoUrl)){
            params.put("idCardPicture", authPhotoUrl);
        }

        // JSON格式的游戏图片集合
        if (gameImageModelList != null && gameImageModelList.size() > 0){
            JSONArray jsonArray = new JSONArray();
            GameImageModel[] gameImageModelArray = new GameImageModel[gameImageModelList.size()];
            // trans list to array
            for (int i = 0; i < gameImageModelList.size(); i ++){
                gameImageModelArray[i] = gameImageModelList.get(i);
                JSONObject jo=new JSONObject();
                jo.put("identifier", gameImageModelList.get(i).identifier);
                jo.put("url", gameImageModelList.get(i).url);
                jsonArray.add(jo);
            }
            Log.i("CommonRequest", JSON.toJSONString(jsonArray));
            if (jsonArray != null) {
                params.put("gameImgs", JSON.toJSONString(jsonArray));
            }


        }

        CommonRequest<Feed<String>> request = new CommonRequest<>(com.android.volley.Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/mentor/apply",
                params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onResponse(Feed<String> response) {
                if (null != response) {
                    // Success requires both the success flag and non-empty data. In every other
                    // case the server's message is shown.
                    if (response.success() && ! TextUtils.isEmpty(response.data)) {
                        CommonUtil.showToast(response.message);

                        // 提交成功后，清空陪玩认证的所有资料
                        UserInfoUtil.clearSavedApplyData();

                        Intent intent = new Intent(SparringApplyIntroActivity.this, SparringApplyRecordActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing record
                        // screen in the task and brings that screen forward.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        // The event is posted after the record screen is started so that
                        // subscribers reload their records.
                        EventBus.getDefault().post(new RefreshApplyRecordEvent());  // 通知后续的页面执行更新

                        finish();

                    } else {
                        CommonUtil.showToast(response.message);
                    }
                }
                // This runs after every non-error response, whether it succeeded or not, so the
                // loading view never stays up.
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        });
        // The request goes through the shared loader built from the application context, and
        // onStart shows the loading view.
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }
}
