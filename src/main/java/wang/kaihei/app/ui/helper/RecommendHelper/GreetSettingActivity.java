/*
 * Lets the user view and change a greeting text that is loaded from and saved to the server.
 * initData posts to getgreet, and a successful non-empty reply is parsed into contentInfo.
 * fillInfo then puts the text into editIntro and builds one tappable row per suggested reference.
 * The right title button calls doUpdate, which requires at least 8 trimmed characters, posts the
 * text to setgreet, and on success records a per-user preference flag and closes the screen. Both
 * requests show the loading view on start and hide it on a reply or an error.
 */
package wang.kaihei.app.ui.helper.RecommendHelper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.RecommendHelper.bean.GreetContentInfo;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 设置打招呼内容
 */
public class GreetSettingActivity extends BaseActivity {

    public static final String ARGUMENT_GAME_ID = "ARGUMENT_GAME_ID";
    public static final String ARGUMENT_IS_FROM_SETTING = "ARGUMENT_IS_FROM_SETTING";
    public static final String ARGUMENT_GAME_INTRO = "ARGUMENT_GAME_INTRO";

    @Bind(R.id.layout_settting_title_bar)
    RelativeLayout layoutSettingTitleBar;
    @Bind(R.id.text_setting_left)
    TextView textSettingLeft;
    @Bind(R.id.text_setting_title)
    TextView textSettingTitle;
    @Bind(R.id.text_setting_right)
    TextView textSettingRight;
    @Bind(R.id.edit_intro)
    EditText editIntro;
    @Bind(R.id.layout_reference_container)
    LinearLayout layoutReferenceContainer;

    /**
     * Set in setRootView. fillInfo uses it to inflate each reference row.
     */
    private LayoutInflater layoutInflater;

    @Override
    public void setRootView() {
        layoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.greet_setting_activity);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The left title text closes the screen without saving, so any edits in editIntro are
        // dropped.
        findViewById(R.id.text_setting_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }
            }
        });
        // The right title text runs validation and the save request.
        findViewById(R.id.text_setting_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    doUpdate();
                }
            }
        });

        // All three callbacks are empty, so typing has no side effect. Length is checked only in
        // doUpdate.
        editIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Holds the latest greeting data from getgreet. It stays null until a successful reply with
     * non-empty data arrives, and fillInfo does nothing while it is null.
     */
    private GreetContentInfo contentInfo = null;


    @Override
    public void initData() {
        super.initData();
        getGreetContent();
    }

    private void getGreetContent() {

        // A POST with no parameters. The reply's data field is itself a JSON string, which is
        // decoded a second time below into GreetContentInfo.
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/mentor/getgreet", null, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    if (response.success()) {
                        // Empty data leaves contentInfo and the editor untouched, but the loading
                        // view is still hidden below.
                        if (!TextUtils.isEmpty(response.data)) {
                            contentInfo = JsonUtil.parseObj(GreetContentInfo.class, response.data);
                            fillInfo();
                        }
                    } else {
                        // A failed result only shows the server message, and the editor stays
                        // empty for the user to type into.
                        CommonUtil.showToast(response.message);
                    }
                }
                // Reached for success, failure and null replies, which balances showLoadingView
                // from onStart.
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    private void fillInfo() {
        if (contentInfo != null) {
            String greetContent = contentInfo.greetContent;
            if (!TextUtils.isEmpty(greetContent)) {
                editIntro.setText(greetContent);
                // Moves the cursor to the end of the text. After a 12-character greeting, the
                // caret sits at position 12.
                editIntro.setSelection(greetContent.length());
            }
            final List<String> referenceList = contentInfo.references;
            if (referenceList != null && referenceList.size() > 0) {
                // Clears old rows first, so filling again does not duplicate suggestions. A null
                // or empty list skips this block and leaves existing rows in place.
                layoutReferenceContainer.removeAllViews();
                for (int i = 0; i < referenceList.size(); i++) {
                    // Inflated with the container as parent so it gets the right layout params,
                    // but not attached (false). It is added explicitly at the end of the loop.
                    final View referenceItemView = layoutInflater.inflate(R.layout.greet_reference_item, layoutReferenceContainer, false);
                    TextView text = (TextView) referenceItemView.findViewById(R.id.text_name);
                    text.setText(referenceList.get(i));
                    // A final copy of i that the click listener can capture. Each row then
                    // replaces the editor text with its own entry.
                    final int index = i;
                    referenceItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String itemContent = referenceList.get(index);
                            // An empty suggestion is ignored, so tapping it cannot wipe what the
                            // user typed.
                            if (!TextUtils.isEmpty(itemContent)) {
                                editIntro.setText(itemContent);
                                editIntro.setSelection(itemContent.length());
                            }
                        }
                    });
                    layoutReferenceContainer.addView(referenceItemView);
                }
            }
        }
    }

    /**
     * 更新
     */
    private void doUpdate() {
        // Leading and trailing spaces do not count: "  hello  " trims to 5 characters and is
        // rejected below.
        String inputGameIntro = editIntro.getText().toString().trim();

        // Anything shorter than 8 characters after trimming stops here with a toast, and no
        // request is sent.
        if (TextUtils.isEmpty(inputGameIntro) || inputGameIntro.length() < 8) {
            CommonUtil.showToast("至少输入8个字符");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("greetContent", inputGameIntro);
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/mentor/setgreet", params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    if (response.success()) {
                        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
                        // The key is the fixed prefix plus the current user's id, so the flag is
                        // stored per user. For user id 42, the key ends in 42.
                        PreferenceHelper.write("HAS_SETTING_GREET_CONTENT" + userInfoDataModel.userId, true);
                        CommonUtil.showToast("设置成功");
                        // The screen closes only on success. On a failed result the text stays in
                        // the editor for another try.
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

            @Override
            public void onStart() {
                showLoadingView();
            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }


}
