/*
 * Lists the games the current mentor can take orders for, fetched from
 * /v11/mentor/settinggamelist, as tappable rows. Tapping a row opens SettingServiceListActivity
 * for that game. initData and reloadData both call getMentorGameList, whose listener parses the
 * "list" array and calls fillData to rebuild the container. A separate button posts to
 * /v11/mentor/applyinfo and, when applyFlag is 1, opens SparringApplySelectServiceActivity with
 * the parsed info; otherwise it shows the server message.
 */
package wang.kaihei.app.ui.peiwan.acceptsetting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.sparring.SparringAuthInfo;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.sparring.SparringApplySelectServiceActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.bean.MentorSettingGameItem;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

public class SettingGameListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.layout_game_container)
    LinearLayout layoutGameContainer;
    @Bind(R.id.text_apply_other)
    TextView textApplyOther;
    /**
     * Holds the last parsed list; it is replaced on each successful load and read only by
     * fillData.
     */
    private List<MentorSettingGameItem> mentorSettingGameItemList;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_accept_game_setting);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        commonTitleBar.setTitle("接单设置");
        commonTitleBar.hiddenTitleSpilit();
        // Only back does anything: it closes the page; the right and avatar callbacks are empty.
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {

            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void onClickAvator() {

            }
        });
        // The activity is the listener, and onClick routes by view id.
        textApplyOther.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        getMentorGameList();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        getMentorGameList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.text_apply_other:
                applyOtherType();
                break;
        }
    }

    private void applyOtherType() {
        // Sends no parameters, and onStart is empty, so no loading view appears for this request.
        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/v11/mentor/applyinfo", null,
                new TypeReference<Feed<String>>() {
                }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    // Success with non-empty data is parsed into SparringAuthInfo; a null parse
                    // result does nothing at all.
                    if (response.success() && !TextUtils.isEmpty(response.data)) {
                        SparringAuthInfo sparringAuthInfo = JsonUtil.parseObj(SparringAuthInfo.class, response.data);
                        if (sparringAuthInfo != null) {
                            // applyFlag 1 opens the apply flow with the parsed info; any other
                            // value only toasts the server message.
                            if (sparringAuthInfo.applyFlag == 1) {
                                Intent intent = new Intent(SettingGameListActivity.this, SparringApplySelectServiceActivity.class);
                                intent.putExtra("sparringAuthInfo", sparringAuthInfo);
                                SettingGameListActivity.this.startActivity(intent);
                            } else {
                                CommonUtil.showToast(response.message);
                            }
                        }
                    } else {
                        CommonUtil.showToast(response.message);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {
            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * Static; assigned in getMentorGameList and set back to null in onDestroy.
     */
    private static com.android.volley.Response.Listener<Feed<String>> responseListener;

    /**
     * 获取陪玩师可接单列表
     */
    private void getMentorGameList() {
        responseListener = new com.android.volley.Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                // A null or unsuccessful response shows the error view; the loading view is hidden
                // in every branch, including a JSON failure.
                if (response != null) {
                    if (response.success()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.data);
                            // optString returns an empty string when "list" is absent; when
                            // parseArray yields null, the page is not redrawn.
                            String listStr = jsonObject.optString("list");
                            mentorSettingGameItemList = JsonUtil.parseArray(MentorSettingGameItem.class, listStr);
                            if (mentorSettingGameItemList != null) {
                                fillData();
                            }
                        } catch (JSONException e) {
                            // Malformed data is only logged: neither the error view nor new rows
                            // are shown.
                            e.printStackTrace();
                        }

                    } else {
                        showErrorView();
                    }
                } else {
                    showErrorView();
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
        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/v11/mentor/settinggamelist", null,
                new TypeReference<Feed<String>>() {
                }.getType(), responseListener);
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);

    }

    private void fillData() {
        // Hides the error view first so that a reload after a failure can show the list.
        hideErrorView();
        if (mentorSettingGameItemList != null) {
            // Clears old rows so a reload does not duplicate them.
            layoutGameContainer.removeAllViews();
            if (mentorSettingGameItemList != null && !mentorSettingGameItemList.isEmpty()) {
                layoutGameContainer.setVisibility(View.VISIBLE);
                for (final MentorSettingGameItem settingGameItem : mentorSettingGameItemList) {
                    // Inflates with attachToRoot false so each row gets the container's layout
                    // params and is added once, by addView.
                    View serviceItemView = getLayoutInflater().inflate(R.layout.sparring_accept_game_setting_item, layoutGameContainer, false);
                    ImageView imageGameIcon = (ImageView) serviceItemView.findViewById(R.id.image_game_icon);
                    // The icon loads asynchronously through Universal Image Loader into this row's
                    // ImageView.
                    ImageLoader.getInstance().displayImage(settingGameItem.icon, imageGameIcon, ImageLoaderOptions.initOptions(-1, -1, false), null);
                    ((TextView) serviceItemView.findViewById(R.id.text_name)).setText(settingGameItem.gameName);
                    // Each listener captures its own final item, so a row opens its own game,
                    // passing gameId, gameName and type as "mentorType".
                    serviceItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SettingGameListActivity.this, SettingServiceListActivity.class);
                            intent.putExtra("gameId", settingGameItem.gameId);
                            intent.putExtra("gameName", settingGameItem.gameName);
                            intent.putExtra("mentorType", settingGameItem.type);
                            startActivity(intent);
                        }
                    });
                    layoutGameContainer.addView(serviceItemView);
                }
                // Hides the container if the loop added no rows.
                if (layoutGameContainer.getChildCount() <= 0) {
                    layoutGameContainer.setVisibility(View.GONE);
                }
            } else {
                // An empty list hides the container rather than leaving an empty area.
                layoutGameContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener along with the activity.
        responseListener = null;
    }
}
