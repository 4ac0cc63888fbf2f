/*
 * Edits one sparring skill: its service hours, hourly price, skill level and on/off switch. The
 * skill arrives in the "skill" extra, getSparringSkillDetail loads its stored settings, and the
 * set* helpers show them. The current values are kept as tags on tv_time, tv_price and
 * tvSkillLevel. Changes come from the two dialogs (onSelected), the level screen
 * (onActivityResult) or the toggle (onToggle), and each ends in saveData. saveData reads those
 * tags, not the visible text, and posts the whole setting at once.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.bean.SparringSkillBean;
import wang.kaihei.app.ui.peiwan.bean.SparringSkillDetailBean;
import wang.kaihei.app.ui.peiwan.bean.SparringSkillLevelBean;
import wang.kaihei.app.widget.KhdsToggleButton;
import wang.kaihei.app.widget.dialog.DialogCallback;
import wang.kaihei.app.widget.dialog.PriceDialog;
import wang.kaihei.app.widget.dialog.SettingTimeDialog;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class SparringSettingActivity extends BaseActivity implements DialogCallback, KhdsToggleButton.OnToggleChanged {
    private static final String TAG = SparringSettingActivity.class.getSimpleName();
    public static final String PARAM_SPARRING_SETTING = "PARAM_SPARRING_SETTING";
    /**
     * Request code for the level picker, matched in onActivityResult.
     */
    public static final int CODE_SPARRING_SKILL_LEVEL = 0x41a;

    @Bind(R.id.time_layout)
    View timeLayout;
    @Bind(R.id.price_layout)
    View priceLayout;
    @Bind(R.id.time)
    TextView tv_time;
    @Bind(R.id.price)
    TextView tv_price;
    @Bind(R.id.image_titlebar_back)
    ImageView imageTitlebarBack;
    @Bind(R.id.text_titlebar_title)
    TextView textTitlebarTitle;
    @Bind(R.id.spa_toggle)
    KhdsToggleButton spaToggle;
    @Bind(R.id.tv_skill_level)
    TextView tvSkillLevel;
    @Bind(R.id.rl_skill_level)
    RelativeLayout rlSkillLevel;

    /**
     * Each dialog is created on the first click and reused after that, so the current value is
     * passed to it only when it is created.
     */
    PriceDialog priceDialog;
    SettingTimeDialog settingTimeDialog;

    /**
     * The skill picked on the list screen. Its id is used as serviceId for the detail request and
     * as the fallback id when saving.
     */
    private SparringSkillBean sparringSkill;
    /**
     * The server's detail for this skill. It is null until the detail request succeeds and stays
     * null if the response is empty.
     */
    private SparringSkillDetailBean skillDetail;


    @Override
    public void setRootView() {
        setContentView(R.layout.aty_girl_spa_setting);
        setImmerseLayout(this, findViewById(R.id.root));
    }

    @Override
    public void initWidget() {
        // The extra key must match the "skill" key that SparringSkillActivity.onItemClick puts in
        // the bundle.
        sparringSkill = (SparringSkillBean) getIntent().getExtras().getSerializable("skill");
        initTitleBar();
        timeLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        rlSkillLevel.setOnClickListener(this);

        // 根据技能判断等级是否显示，只有id为1的技能需要设置等级
        if (sparringSkill.getId() == 1) {
            rlSkillLevel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Reads sparringSkill, so this needs initWidget to have read the extra first.
        getSparringSkillDetail();
    }

    private void initTitleBar() {
        spaToggle.setOnToggleChanged(this);
        // 默认设置不可点击，等详情数据返回后变为可点击
        spaToggle.setClickable(false);
        imageTitlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The screen title is the skill's name.
        textTitlebarTitle.setText(sparringSkill.getName());
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back_iv:
                finish();
                break;
            case R.id.titlebar_cancel_tv:
                saveData();
                break;
            case R.id.time_layout:
                showTimeDialog(R.id.time_layout);
                break;
            case R.id.price_layout:
                showPriceDialog(R.id.price_layout);
                break;
            case R.id.rl_skill_level:
                // 跳转至陪玩技能等级界面
                Bundle bundle = new Bundle();
                // 详情已返回时带上当前等级
                if (null != skillDetail) {
                    int level0 = skillDetail.getGameLevel();
                    bundle.putInt("level", level0);
                }
                // The picked level comes back through onActivityResult under
                // CODE_SPARRING_SKILL_LEVEL. Without the "level" extra, the picker's
                // getInt("level") yields 0.
                IntentBuilder.create(this)
                        .extra(bundle)
                        .startActivityForResult(SparringSkillLevelActivity.class, CODE_SPARRING_SKILL_LEVEL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker gives a result other than RESULT_OK, so the level is left
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_SPARRING_SKILL_LEVEL:
                    // 从陪玩技能等级界面返回
                    SparringSkillLevelBean sparringSkillLevel = (SparringSkillLevelBean) data.getSerializableExtra("sparringSkillLevel");
                    setSkillLevel(sparringSkillLevel.getGameLevel().getGameLevelId());
                    saveData();
                    break;
            }
        }
    }

    private void showPriceDialog(int viewId) {
        if (priceDialog == null) {
            // Converts the price to a string, for example 30 becomes "30". Null is passed while
            // the detail has not loaded.
            priceDialog = UIHelper.showPriceDialog(this, viewId, this, (skillDetail == null) ? null : skillDetail.getUnitPrice() + "");
        } else {
            priceDialog.show();
        }
    }

    private void showTimeDialog(int id) {
        String timeSelected = null;
        if (skillDetail != null) {
            // The start and end are joined with "-", the same form that saveData later splits.
            timeSelected = skillDetail.getStartTime() + "-" + skillDetail.getEndTime();
        }
        if (settingTimeDialog == null) {
            settingTimeDialog = UIHelper.showSettingTimeDialog(this, id, this, timeSelected);
        } else {
            settingTimeDialog.show();
        }
    }

    private void getSparringSkillDetail() {
        Map<String, String> params = new HashMap<>();
        // The skill id is sent as a string.
        params.put("serviceId", sparringSkill.getId() + "");

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/mentorservice/detail")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<SparringSkillDetailBean>(this) {
                    @Override
                    public void onSuccess(SparringSkillDetailBean response) {
                        // 数据返回后可以修改陪玩开关状态了
                        spaToggle.setClickable(true);
                        // The toggle becomes usable even when the response is null, but then no
                        // fields are filled in.
                        skillDetail = response;
                        if (skillDetail == null) {
                            return;
                        }
                        String timeStart = skillDetail.getStartTime();
                        String timeEnd = skillDetail.getEndTime();
                        setSparringTime(timeStart, timeEnd);
                        int price = skillDetail.getUnitPrice();
                        setSparringPrice(price);
                        // 设置等级
                        setSkillLevel(skillDetail.getGameLevel());
                        // Only the value 1 counts as open; any other value shows the toggle off.
                        if (skillDetail.getIsOpen() == 1) {
                            spaToggle.setToggleOn();
                        } else {
                            spaToggle.setToggleOff();
                        }
                    }

                    @Override
                    public void onFailure(com.android.volley.VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });

    }

    private void setSparringTime(String timeStart, String timeEnd) {
        // Both ends must be present; otherwise the placeholder is shown and the tag is not set, so
        // saveData sends null times.
        if (TextUtils.isEmpty(timeStart) || TextUtils.isEmpty(timeEnd)) {
            tv_time.setText("未设置");
        } else {
            tv_time.setText(skillDetail.getStartTime() + "-" + skillDetail.getEndTime());
            // Stores the displayed "start-end" text as the tag, which saveData parses.
            tv_time.setTag(tv_time.getText().toString());
        }
    }

    private void setSparringPrice(int priceInt) {
        // A price of zero or less shows the placeholder and sets no tag, so saveData falls back to
        // 0.
        if (priceInt <= 0) {
            tv_price.setText("未设置");
        } else {
            tv_price.setText(priceInt + "元/小时");
            // An Integer tag, matching the cast in saveData.
            tv_price.setTag(priceInt);
        }
    }

    /**
     * 根据技能级别id设置文本及tag值
     * @param gameLevelId
     */
    private void setSkillLevel(int gameLevelId) {
        // The int id is converted to the String key the enum lookup takes, for example 5 becomes
        // "5". An unknown id leaves the text and the tag as they were.
        GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(gameLevelId + "");
        if (null != gameLevelEnum) {
            tvSkillLevel.setText(gameLevelEnum.getGameLevelName());
            // saveData reads this tag back with a String cast.
            tvSkillLevel.setTag(gameLevelEnum.getGameLevelId());
        }
    }

    @Override
    public void onCancel(int what) {
        //取消
    }

    @Override
    public void onSelected(int what, Object selected) {
        // `what` is the view id given to the dialog when it was created, and it tells the time and
        // price results apart.
        switch (what) {
            case R.id.time_layout:
                tv_time.setText((String) selected);
                tv_time.setTag(selected);
                break;
            case R.id.price_layout:
                String selectValueStr = String.valueOf(selected);
                if (!TextUtils.isEmpty(selectValueStr)) {
                    tv_price.setText(selectValueStr);
                    // Strips the suffix added in setSparringPrice, so "30元/小时" becomes the Integer
                    // 30, the form saveData expects.
                    tv_price.setTag(Integer.valueOf(selectValueStr.replace("元/小时", "")));
                }
                break;
        }
        // Saves after every selection, including when an empty price string was ignored.
        saveData();
    }

    private void saveData() {
        // Uses the detail's serviceId once it has loaded, and the list item's id before that.
        int serviceId = skillDetail == null ? sparringSkill.getId() : skillDetail.getServiceId();
        String startTime = null;
        String endTime = null;
        int price = 0;
        // The first two pieces split on "-" become the start and end times; with no tag both stay
        // null.
        if (!TextUtils.isEmpty((String) tv_time.getTag())) {
            String timeString = ((String) tv_time.getTag()).trim();
            String[] times = timeString.split("-");
            startTime = times[0];
            endTime = times[1];
        }
        if (tv_price.getTag() != null) {
            // With no price tag, 0 is sent.
            price = ((Integer) tv_price.getTag());
        }

        Map<String, String> params = new HashMap<>();
        params.put("serviceId", serviceId + "");
        // Sends "1" or "0", the same coding that the detail's getIsOpen uses.
        params.put("isOpen", spaToggle.isToggleOn() ? "1" : "0");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("unitPrice", price + "");
        // Null when no level has been set yet.
        params.put("gameLevel", (String) tvSkillLevel.getTag());

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/mentorservice/setting")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        // 同步详情中的等级
                        String gameLevel = (String) tvSkillLevel.getTag();
                        if (!TextUtils.isEmpty(gameLevel) && skillDetail != null) {
                            // Keeping the detail in step means the next visit to the level picker
                            // preselects the level just saved.
                            skillDetail.setGameLevel(Integer.valueOf(gameLevel));
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    @Override
    public void onToggle(boolean on) {
        saveData();
        // Only a toggle change sets RESULT_OK. That makes SparringSkillActivity reload its list
        // when this screen closes; time, price and level edits alone do not.
        setResult(RESULT_OK);
    }
}
