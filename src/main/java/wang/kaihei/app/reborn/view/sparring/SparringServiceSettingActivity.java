/*
 * Edits one sparring service's settings (the on/off switch, hourly price, service time, extra
 * description and game list), starting from a SparringServiceDataModel passed in the launching
 * intent, then saves them all with one update request. Each editable value is kept twice: as
 * display text on a TextView and as the raw value in that view's tag. The pickers and onSubmit
 * read the tags, never the text. Time comes back through a dialog callback, while price,
 * description and games return through onActivityResult, keyed by the request codes below.
 * checkEnter runs after time, price and game changes and decides whether the title bar's
 * right-hand commit text is enabled.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringServiceSettingRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.DialogCallback;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.peiwan.SettingPriceSelectActivity;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 陪练服务设置页
 */

public class SparringServiceSettingActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller puts a serializable SparringServiceDataModel;
     * without it the time, price and game pickers and the save action do nothing.
     */
    public static final String ARGUMENT_SPARRING_SERVICE_DATA_MODEL = "argumentSparringServiceDataModel";

    /**
     * Passed to the time dialog as its request code, not to startActivityForResult; only the other
     * three codes are routed through onActivityResult.
     */
    private final int REQUEST_CODE_SELECT_TIME = 1;//服务时间
    private final int REQUEST_CODE_DESCRIPTION = 2;//填写备注
    private final int REQUEST_CODE_SELECT_PRICE = 3;//陪练价格
    private final int REQUEST_CODE_SELECT_GAME = 4;//选择游戏

    /**
     * Null when the extra is missing; initData, the time, price and game pickers and onSubmit
     * check for that first, while the description editor opens regardless.
     */
    private SparringServiceDataModel sparringServiceDataModel;
    private TextView tvPrice, tvTime, tvGame, tvDescription, tvCommit;
    private ImageView ivServiceSwitch;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_service_setting);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // Read once here; later edits change only view tags and the switch, never this model.
        sparringServiceDataModel = (SparringServiceDataModel) getIntent().getSerializableExtra(ARGUMENT_SPARRING_SERVICE_DATA_MODEL);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvPrice = (TextView) findViewById(R.id.tv_sparring_service_setting_price);
        tvTime = (TextView) findViewById(R.id.tv_sparring_service_setting_time);
        tvGame = (TextView) findViewById(R.id.tv_sparring_service_setting_game);
        tvDescription = (TextView) findViewById(R.id.tv_sparring_service_setting_description);
        ivServiceSwitch = (ImageView) findViewById(R.id.iv_sparring_service_setting_service_switch);
        // The switch state is just the view's selected flag; onSubmit turns it into "1" or "0".
        ivServiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivServiceSwitch.isSelected()) {
                    ivServiceSwitch.setSelected(false);
                } else {
                    ivServiceSwitch.setSelected(true);
                }
            }
        });
        findViewById(R.id.ll_sparring_service_setting_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        // Opens the text editor seeded with the current description tag; initData sets that tag to
        // "" for a null remark so the editor is not seeded with the text "null".
        findViewById(R.id.ll_sparring_service_setting_description).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new CommonPageExchange()).toEditTextInputActivity(new KaiheiHost(SparringServiceSettingActivity.this),
                        "额外说明", tvDescription.getTag() + "", "请详细描述您的额外说明", null, REQUEST_CODE_DESCRIPTION);
            }
        });
        findViewById(R.id.ll_sparring_service_setting_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceDialog();
            }
        });
        findViewById(R.id.ll_sparring_service_setting_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current tag list so the picker can show what is already chosen; the
                // tag stays null until initData finds a gameList or a selection comes back.
                if (sparringServiceDataModel != null)
                    (new CommonPageExchange()).toSparringApplySelectGameActivity(new KaiheiHost(SparringServiceSettingActivity.this), "3", sparringServiceDataModel.skillId, false, (ArrayList<SparringGameInfoDataModel>) tvGame.getTag(), REQUEST_CODE_SELECT_GAME);
            }
        });

        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // Only the right-hand action saves; back just finishes, and unsaved edits are lost.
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
                onSubmit();
            }
        });
        // Kept so checkEnter can enable or disable the commit text.
        tvCommit = commonTitleBar.getTextRight();
    }

    @Override
    public void initData() {
        // Copies the model into texts and tags, then runs checkEnter once so the commit text
        // matches the loaded values; it relies on the views found in initWidget.
        super.initData();
        if (sparringServiceDataModel != null) {
            // Integer.valueOf throws NumberFormatException unless skillId is a decimal integer
            // string, so the model must carry a numeric skill id.
            String serviceText = KaiheiApplication.getInstance().getSparringServiceTypeValueById(Integer.valueOf(sparringServiceDataModel.skillId));
            ((CommonTitleBar) findViewById(R.id.title_bar)).setTitle(serviceText);
            // Only these three service types rename the switch label; any other type keeps the
            // label from the layout.
            if (TextUtils.equals(sparringServiceDataModel.skillId, Constants.SparringServiceType.LOL_YU_YIN_PEI_LIAN.toString())) {
                ((TextView) findViewById(R.id.tv_sparring_service_setting_service_switch_title)).setText("语音陪练服务");
            } else if (TextUtils.equals(sparringServiceDataModel.skillId, Constants.SparringServiceType.SHI_PIN_PEI_LIAO.toString())) {
                ((TextView) findViewById(R.id.tv_sparring_service_setting_service_switch_title)).setText("视频陪练服务");
            } else if (TextUtils.equals(sparringServiceDataModel.skillId, Constants.SparringServiceType.XIAN_XIA_PEI_WAN.toString())) {
                ((TextView) findViewById(R.id.tv_sparring_service_setting_service_switch_title)).setText("线下陪练服务");
            }
            // Any isOpen other than "1", including null, loads as switched off.
            if (TextUtils.equals(sparringServiceDataModel.isOpen, "1")) {
                ivServiceSwitch.setSelected(true);
            } else {
                ivServiceSwitch.setSelected(false);
            }
            // The text adds the unit while the tag keeps the bare price; for example, price 50
            // shows "50元/小时" and is submitted as "50".
            tvPrice.setText(sparringServiceDataModel.price + "元/小时");
            tvPrice.setTag(sparringServiceDataModel.price);
            tvTime.setText(sparringServiceDataModel.serverTime);
            tvTime.setTag(sparringServiceDataModel.serverTime);
            tvDescription.setText(sparringServiceDataModel.remark);
            tvDescription.setTag(sparringServiceDataModel.remark == null ? "" : sparringServiceDataModel.remark);
            // With no gameList the game tag stays null, so checkEnter keeps commit disabled until
            // games are picked.
            if (sparringServiceDataModel.gameList != null) {
                tvGame.setText("共选择了" + sparringServiceDataModel.gameList.size() + "款游戏");
                tvGame.setTag(sparringServiceDataModel.gameList);
            }
            checkEnter();
        }
    }

    /**
     * 显示服务时间弹窗
     */
    private void showTimeDialog() {
        if (sparringServiceDataModel != null) {
            // The dialog is seeded with the current time tag as a string; cancelling leaves both
            // text and tag unchanged.
            AlertDialogManager.getInstance().showSettingTimeDialog(SparringServiceSettingActivity.this, REQUEST_CODE_SELECT_TIME, new DialogCallback() {
                @Override
                public void onSelected(int requestCode, Object selectedValue) {
                    tvTime.setText(selectedValue.toString());
                    // The tag keeps the selected object itself; onSubmit and the next dialog use
                    // its string form.
                    tvTime.setTag(selectedValue);
                    checkEnter();
                }

                @Override
                public void onCancel(int requestCode) {

                }
            }, tvTime.getTag() + "").show();
        }
    }


    /**
     * 显示价格选择页
     */
    private void showPriceDialog() {
        if (sparringServiceDataModel != null) {
            Intent intent = new Intent(this, SettingPriceSelectActivity.class);
            intent.putExtra("title", "接单价格");
            intent.putExtra("price", tvPrice.getTag() + "");
            startActivityForResult(intent, REQUEST_CODE_SELECT_PRICE);
        }
    }


    /**
     * 检查是否可以点确认
     */
    private void checkEnter() {
        // Commit is enabled only when the time tag is non-empty and at least one game is selected;
        // price, description and the switch are not checked. The null test must come first because
        // a null tag concatenated with "" gives "null", which is not empty.
        if (tvTime.getTag() == null || TextUtils.isEmpty(tvTime.getTag() + "")) {
            tvCommit.setEnabled(false);
        } else {
            String selectedGameIds = formatSelectedGameList();
            if (TextUtils.isEmpty(selectedGameIds)) {
                tvCommit.setEnabled(false);
            } else {
                tvCommit.setEnabled(true);
            }
        }
    }

    /**
     * 确认保存
     */
    private void onSubmit() {
        if (sparringServiceDataModel != null) {
            // The loading view is hidden in both callbacks, so every outcome of the request has to
            // end in one of them.
            showLoadingView();
            UpdateSparringServiceSettingRequestBean updateSparringServiceSettingRequestBean = new UpdateSparringServiceSettingRequestBean();
            // Every field comes from the switch and the view tags rather than from
            // sparringServiceDataModel, except skillId.
            updateSparringServiceSettingRequestBean.isOpen = ivServiceSwitch.isSelected() ? "1" : "0";
            updateSparringServiceSettingRequestBean.price = tvPrice.getTag() + "";
            updateSparringServiceSettingRequestBean.remark = tvDescription.getTag() + "";
            updateSparringServiceSettingRequestBean.serverTime = tvTime.getTag() + "";
            updateSparringServiceSettingRequestBean.skillId = sparringServiceDataModel.skillId;
            // A JSON array string of game ids, or "" when none are selected.
            updateSparringServiceSettingRequestBean.gameidList = formatSelectedGameList();
            new SparringExecutor().updateSparringServiceSettingInfo(updateSparringServiceSettingRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    // On success the page finishes without setting a result for its caller.
                    hideLoadingView();
                    CommonUtil.showToast("保存成功");
                    finish();
                }

                @Override
                public void fail(ResponseData responseData) {
                    // On failure the page stays open with edits intact; a null response hides the
                    // loading view and shows no message.
                    hideLoadingView();
                    if (responseData != null) {
                        CommonUtil.showToast(responseData.resultMessage);
                    }
                }
            });
        }
    }


    /**
     * 转化为需要的游戏ID列表字符串
     */
    private String formatSelectedGameList() {
        // Builds a JSON array of the selected game ids from tvGame's tag; for example, games with
        // ids "12" and "34" give ["12","34"]. A null or empty list, or a call before tvGame is
        // found, gives "". Ids keep list order and duplicates are kept.
        if (tvGame != null) {
            ArrayList<SparringGameInfoDataModel> sparringGameInfoDataModels = (ArrayList<SparringGameInfoDataModel>) tvGame.getTag();
            if (sparringGameInfoDataModels != null && !sparringGameInfoDataModels.isEmpty()) {
                List<String> resultIds = new ArrayList<>();
                for (SparringGameInfoDataModel sparringGameInfoDataModel : sparringGameInfoDataModels) {
                    resultIds.add(sparringGameInfoDataModel.id);
                }
                return JSON.toJSONString(resultIds);
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Price and game results count only with RESULT_OK. An empty price keeps the old price and
        // a missing list keeps the old games, but checkEnter still runs.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PRICE:
                    String selectPrice = data.getStringExtra("price");
                    if (!TextUtils.isEmpty(selectPrice)) {
                        tvPrice.setText(selectPrice + "元/小时");
                        tvPrice.setTag(selectPrice);
                    }
                    checkEnter();
                    break;
                case REQUEST_CODE_SELECT_GAME:
                    ArrayList<SparringGameInfoDataModel> selectedGameList = (ArrayList<SparringGameInfoDataModel>) data.getSerializableExtra("resultSelectedDatas");
                    if (selectedGameList != null) {
                        tvGame.setText("共选择了" + selectedGameList.size() + "款游戏");
                        tvGame.setTag(selectedGameList);
                    }
                    checkEnter();
                    break;
                default:
                    break;
            }
        }
        // The description result is accepted only with result code 1, which differs from RESULT_OK
        // (-1), so it is handled outside the switch; checkEnter ignores the description, so it is
        // not rerun here.
        if (resultCode == 1 && requestCode == REQUEST_CODE_DESCRIPTION) {
            String description = data.getStringExtra("content");
            tvDescription.setText(description);
            tvDescription.setTag(description);
        }
    }
}
