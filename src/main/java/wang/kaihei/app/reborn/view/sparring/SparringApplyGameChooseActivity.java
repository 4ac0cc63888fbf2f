/*
 * Shows the games a user can apply to coach for and sends a tap on one to the next application
 * step. initData calls getGameListInfo, which posts the mentor type to the game-list endpoint and
 * parses the response's list field into gameInfoList. fillData then inflates one row per game into
 * layoutGameContainer. Only rows with status 3 react to taps, calling onChoosedGame. That method
 * picks the next activity from mentorType and the flags of the SparringAuthInfo read in
 * initIntentValue, stores the game id and name in preferences and starts it.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.sparring.ApplySparringChooseGameInfo;
import wang.kaihei.app.reborn.business.bean.sparring.SparringAuthInfo;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 选择教练服务的游戏
 */
public class SparringApplyGameChooseActivity extends BaseActivity {

    /**
     * Intent extra keys that callers use to pass the auth info and the mentor type, read back in
     * initIntentValue.
     */
    public static final String ARGUMENT_SPARRING = "sparringAuthInfo";
    public static final String ARGUMENT_TYPE = "argumentType";

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.layout_game_container)
    LinearLayout layoutGameContainer;

    /**
     * Starts empty so it is never null before the first response, but each successful response
     * replaces it with whatever JsonUtil.parseArray returns.
     */
    private List<ApplySparringChooseGameInfo> gameInfoList = new ArrayList<>();

    /**
     * Defaults to 0 when the extra is missing; 0 matches no branch in onChoosedGame, so no tap
     * leads anywhere.
     */
    private int mentorType = 0;
    /**
     * Stays null if the caller passed no auth info, and onChoosedGame then ignores every tap.
     */
    private SparringAuthInfo sparringAuthInfo = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_apply_game_choose);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        Intent intent = getIntent();
        mentorType = intent.getIntExtra(ARGUMENT_TYPE, 0);
        sparringAuthInfo = (SparringAuthInfo) intent.getSerializableExtra(ARGUMENT_SPARRING);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Looks the title bar up again by id into a local that shadows the bound field; both refer
        // to the view with id title_bar.
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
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
                UIHelper.showWebView(SparringApplyGameChooseActivity.this, BaseConfig.getHostHttps() + "/page/peilianshenqingbangzhu", "帮助");
            }

        });
    }

    private void onSubmit() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        getGameListInfo();
    }

    /**
     * 获取游戏列表
     */
    private void getGameListInfo() {
        // The server filters the list by mentor type; for example mentorType 2 is sent as the
        // string "2" under "type".
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(mentorType));
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/mentor/applygamelist", params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                // A null response only hides the loading view and shows no message. A failed
                // result or an empty data string shows the server's message and leaves the current
                // rows on screen.
                if (response != null) {
                    if (response.success() && !TextUtils.isEmpty(response.data)) {
                        // 解析添加数据
                        String listData = JsonUtil.getJsonValue(response.data, "list");
                        // response.data is itself a JSON string, so the list field is pulled out
                        // as text first and then parsed into game beans.
                        gameInfoList = JsonUtil.parseArray(ApplySparringChooseGameInfo.class, listData);
                        fillData();
                    } else {
                        CommonUtil.showToast(response.message);
                    }
                }
                hideLoadingView();
            }
        }, new CommonDataLoader.ErrorListener() {
            @Override
            public void onStart() {
                // Runs when the request starts, so the spinner covers the whole round trip; both
                // the success and the error path hide it again.
                showLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    @Override
    protected void reloadData() {
        // Refetching goes through initData, so a reload repeats the same request with the current
        // mentorType.
        super.reloadData();
        initData();
    }

    private void fillData() {
        // A null list leaves the old rows and visibility untouched. The rows are cleared only once
        // there is a list to draw.
        if (gameInfoList != null) {
            layoutGameContainer.removeAllViews();
            if (gameInfoList != null && !gameInfoList.isEmpty()) {
                layoutGameContainer.setVisibility(View.VISIBLE);
                for (final ApplySparringChooseGameInfo gameInfo : gameInfoList) {
                    View serviceItemView = getLayoutInflater().inflate(R.layout.sparring_apply_game_choose_item, layoutGameContainer, false);
                    TextView textName = (TextView) serviceItemView.findViewById(R.id.text_name);
                    textName.setText(gameInfo.gameName);
                    TextView textStatus = (TextView) serviceItemView.findViewById(R.id.text_status);
                    textStatus.setText(gameInfo.subtitle);
                    // The server sends the colour without a leading hash, so "FF6600" becomes
                    // "#FF6600". Color.parseColor throws IllegalArgumentException for text it
                    // cannot parse.
                    if (!TextUtils.isEmpty(gameInfo.color)) {
                        int color = Color.parseColor("#" + gameInfo.color);
                        textStatus.setTextColor(color);
                    }
                    serviceItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows with any other status still show their name and subtitle but do
                            // nothing on tap.
                            if (gameInfo.status == 3) {
                                onChoosedGame(gameInfo);
                            }
                        }
                    });
                    layoutGameContainer.addView(serviceItemView);
                }
                // Hides the container whenever no row ended up in it.
                if (layoutGameContainer.getChildCount() <= 0) {
                    layoutGameContainer.setVisibility(View.GONE);
                }
            } else {
                layoutGameContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 选择游戏
     */
    private void onChoosedGame(ApplySparringChooseGameInfo chooseGameInfo) {
        // Without auth info there is no way to choose a route, so the tap is dropped.
        if (sparringAuthInfo != null) {
            Intent intent = new Intent();
            boolean isIntentExist = false;
            // Coach type 1: with no auth flag set the confirm screen gets no jump flag. General or
            // recreation auth sends jump4And5And6, and master auth alone sends jump4. With both
            // isMaster and isGeneral equal to 1, the general branch wins because it is checked
            // first.
            if (mentorType == 1) {
                if (sparringAuthInfo.isMaster == 0 && sparringAuthInfo.isGeneral == 0 && sparringAuthInfo.isRcreation == 0) {
                    intent.setClass(this, SparringApplyGameConfirmActivity.class);
                    intent.putExtra("gameInfo", chooseGameInfo);
                    isIntentExist = true;
                } else if (sparringAuthInfo.isGeneral == 1 || sparringAuthInfo.isRcreation == 1) {
                    intent.setClass(this, SparringApplyGameConfirmActivity.class);
                    intent.putExtra("gameInfo", chooseGameInfo);
                    intent.putExtra("jump4And5And6", true);
                    isIntentExist = true;
                } else if (sparringAuthInfo.isMaster == 1) {
                    intent.setClass(this, SparringApplyGameConfirmActivity.class);
                    intent.putExtra("gameInfo", chooseGameInfo);
                    intent.putExtra("jump4", true);
                    isIntentExist = true;
                }
            } else if (mentorType == 2) {
                // Coach type 2 always goes to the confirm screen. Users with no prior auth get
                // jump5And6, and users with any flag that is not 0 get jump4And5And6.
                if (sparringAuthInfo.isMaster == 0 && sparringAuthInfo.isGeneral == 0 && sparringAuthInfo.isRcreation == 0) {
                    intent.setClass(this, SparringApplyGameConfirmActivity.class);
                    intent.putExtra("gameInfo", chooseGameInfo);
                    intent.putExtra("jump5And6", true);
                    isIntentExist = true;
                } else {
                    intent.setClass(this, SparringApplyGameConfirmActivity.class);
                    intent.putExtra("gameInfo", chooseGameInfo);
                    intent.putExtra("jump4And5And6", true);
                    isIntentExist = true;
                }
            } else if (mentorType == 3) {
                // Coach type 3 skips the confirm screen. With no prior auth it goes to filling in
                // info with jump7, general auth goes to the intro screen, and master auth goes to
                // photo auth with jump7. A user whose only flag is isRcreation 1 matches none of
                // these, so nothing starts.
                if (sparringAuthInfo.isMaster == 0 && sparringAuthInfo.isGeneral == 0 && sparringAuthInfo.isRcreation == 0) {
                    intent.setClass(this, SparringApplyFillInfoActivity.class);
                    intent.putExtra("jump7", true);
                    isIntentExist = true;
                } else if (sparringAuthInfo.isGeneral == 1) {
                    intent.setClass(this, SparringApplyIntroActivity.class);
                    isIntentExist = true;
                } else if (sparringAuthInfo.isMaster == 1) {
                    intent.setClass(this, SparringApplyPhotoAuthActivity.class);
                    intent.putExtra("jump7", true);
                    isIntentExist = true;
                }
            }
            // Only a matched branch sets an activity class, so an unmatched combination neither
            // writes preferences nor launches anything.
            if (isIntentExist) {
                // The id and name are stored as strings under these keys. A null gameName is
                // stored as the text "null" through String.valueOf.
                PreferenceHelper.write("SPARRING_APPLY_GAME_ID", String.valueOf(chooseGameInfo.gameId));
                PreferenceHelper.write("SPARRING_APPLY_GAME_NAME", String.valueOf(chooseGameInfo.gameName));
                // Every route also gets the game under PARAM_GAME_INFO, the key
                // SparringApplyGameConfirmActivity reads, in addition to the "gameInfo" extra set
                // in the branches above.
                intent.putExtra(SparringApplyGameConfirmActivity.PARAM_GAME_INFO, chooseGameInfo);
                startActivity(intent);
            }
        }
    }
}
