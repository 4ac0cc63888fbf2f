/*
 * Edits one sparring service setting for one game and posts it to the server: the
 * order-notification switch, the order duration and the price. The launch extras gameId, gameName
 * and serviceItemModel are read in initIntentValue. initWidget attaches listeners and hides the
 * price row for service id 4, and initData fills the views from the model. The chosen duration and
 * price are kept as view tags on tvTime and tvPrice, and onSubmit sends those tags plus the
 * switch's selected state. A price comes back from SettingPriceSelectActivity through
 * onActivityResult and a duration from a dialog callback. While the activity is registered, a
 * CheckServiceUpdateEvent replaces the model.
 */
package wang.kaihei.app.ui.peiwan.acceptsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.CheckServiceUpdateEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.DialogCallback;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.SettingPriceSelectActivity;
import wang.kaihei.app.ui.peiwan.acceptsetting.bean.ServiceResultModel;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class SettingDetailActivity extends BaseActivity {
    @Bind(R.id.text_setting_left)
    TextView textSettingLeft;
    @Bind(R.id.text_setting_title)
    TextView textSettingTitle;
    @Bind(R.id.text_setting_right)
    TextView textSettingRight;
    @Bind(R.id.tv_sparring_service_setting_service_switch_title)
    TextView tv_control;
    /**
     * tvPrice and tvTime show display text, but their tags hold the raw values that onSubmit sends
     * and that the pickers start from.
     */
    private TextView tvPrice, tvTime, tvGame;
    private ImageView ivServiceSwitch;
    /**
     * 选择时长
     */
    private final int REQUEST_CODE_SELECT_TIME = 1;
    private final int REQUEST_CODE_DESCRIPTION = 2;
    /**
     * 选择价格
     */
    private final int REQUEST_CODE_SELECT_PRICE = 3;
    /**
     * 选择游戏
     */
    private final int REQUEST_CODE_SELECT_GAME = 4;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_accept_setting_detail);
    }

    /**
     * Read from the "serviceItemModel" extra; while it is null, the time dialog, the price page,
     * submit and initData all do nothing.
     */
    private ServiceResultModel.ServiceItemModel serviceItemModel = null;
    private String paramGameId;
    private String paramGameName;

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // A missing extra leaves the field null; gameId is still sent as-is on submit and title
        // concatenation prints it.
        paramGameId = getIntent().getStringExtra("gameId");
        paramGameName = getIntent().getStringExtra("gameName");
        serviceItemModel = (ServiceResultModel.ServiceItemModel) getIntent().getSerializableExtra("serviceItemModel");
    }

    @Override
    public void initWidget() {
        super.initWidget();

        textSettingLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelEditDialog();
            }
        });
        textSettingRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
        tvPrice = (TextView) findViewById(R.id.tv_sparring_service_setting_price);
        tvTime = (TextView) findViewById(R.id.tv_sparring_service_setting_time);
        tvGame = (TextView) findViewById(R.id.tv_sparring_service_setting_game);
        ivServiceSwitch = (ImageView) findViewById(R.id.iv_sparring_service_setting_service_switch);
        ivServiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's selected state is the only record of the notification setting;
                // onSubmit maps selected to isOpen "1" and unselected to "0".
                if (SettingDetailActivity.this.ivServiceSwitch.isSelected()) {
                    SettingDetailActivity.this.ivServiceSwitch.setSelected(false);
                    tv_control.setText("约单通知关闭");
                } else {
                    SettingDetailActivity.this.ivServiceSwitch.setSelected(true);
                    tv_control.setText("约单通知开启");
                }
            }
        });
        findViewById(R.id.ll_sparring_service_setting_time)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimeDialog();
                    }
                });
        findViewById(R.id.ll_sparring_service_setting_price)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPriceDialog();
                    }
                });

        findViewById(R.id.ll_sparring_service_setting)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the service info page with the current game id and model; nothing
                        // here waits for a result from it.
                        IntentBuilder.create(SettingDetailActivity.this)
                                .extra("gameId", paramGameId)
                                .extra("serviceItemModel", serviceItemModel)
                                .startActivity(SettingServiceInfoActivity.class);
                    }
                });
        // For the service whose id is 4 the price row is hidden, yet submit still sends the price
        // tag that initData set from the model.
        if (serviceItemModel != null && serviceItemModel.id == 4) {
            findViewById(R.id.ll_sparring_service_setting_price)
                    .setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_sparring_service_setting_price)
                    .setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (serviceItemModel != null) {
            // Title is the game name followed directly by the service name, with no separator
            // between them.
            textSettingTitle.setText(paramGameName + serviceItemModel.name);
            // Only isOpen equal to "1" turns the switch on; any other value, including null, turns
            // it off, because TextUtils.equals accepts nulls.
            if (TextUtils.equals(serviceItemModel.isOpen, "1")) {
                ivServiceSwitch.setSelected(true);
                tv_control.setText("约单通知开启");
            } else {
                ivServiceSwitch.setSelected(false);
                tv_control.setText("约单通知关闭");
            }
            // Text joins price and unit, for example price "10" with unit "/h" shows "10/h", while
            // the tag keeps just "10" for submit and for the price page.
            tvPrice.setText(serviceItemModel.price + serviceItemModel.unit);
            tvPrice.setTag(serviceItemModel.price);

            tvTime.setText(serviceItemModel.serverTime);
            tvTime.setTag(serviceItemModel.serverTime);
        }
    }

    /**
     * 显示取消编辑Dialog
     */
    private void showCancelEditDialog() {
        // onClickCancel finishes the activity and drops unsaved edits; onClickConfirm leaves the
        // page open.
        AlertDialogManager.getInstance()
                .showAlertDialog(this, null, "确定不用保存修改后的数据？", new AlertDialogManager.OnAlertDialogListener() {
                    @Override
                    public void onClickCancel() {
                        finish();
                    }

                    @Override
                    public void onClickConfirm() {

                    }
                }, "取消", "确定", true, true, true);
    }

    /**
     * 显示接单时长列表Dialog
     */
    private void showTimeDialog() {
        if (serviceItemModel != null) {
            // The current duration tag is passed as the preselected value; concatenating with ""
            // turns a null tag into the string "null".
            AlertDialogManager
                    .getInstance()
                    .showSettingTimeDialog(this, REQUEST_CODE_SELECT_TIME, new DialogCallback() {
                        @Override
                        public void onSelected(int requestCode, Object selectedValue) {
                            // The selected value is stored both as the displayed text and as the
                            // tag, and onSubmit reads the tag.
                            SettingDetailActivity.this.tvTime.setText(selectedValue.toString());
                            SettingDetailActivity.this.tvTime.setTag(selectedValue);
                        }

                        @Override
                        public void onCancel(int requestCode) {
                        }
                    }, tvTime.getTag() + "").show();
        }
    }

    /**
     * 打开接单价格选择页面
     */
    private void showPriceDialog() {
        if (serviceItemModel != null) {
            Intent intent = new Intent(this, SettingPriceSelectActivity.class);
            intent.putExtra("title", "接单价格");
            // The raw tag is passed, not the displayed text, so the unit is not appended twice
            // when the result comes back.
            intent.putExtra("price", tvPrice.getTag() + "");
            intent.putExtra("unit", serviceItemModel.unit);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PRICE);
        }
    }

    /**
     * Static; assigned in onSubmit and set back to null in onDestroy.
     */
    private static com.android.volley.Response.Listener<Feed<String>> responseListener;

    /**
     * 提交服务设置
     */
    private void onSubmit() {
        // Without a service model there is nothing to submit.
        if (serviceItemModel == null) {
            return;
        }
        // onStart shows the loading view, and both onResponse and onErrorResponse hide it, so
        // every outcome clears it.
        responseListener = new com.android.volley.Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                // On success the activity toasts and closes; a null or unsuccessful response
                // leaves the page open with no message.
                if (response != null && response.success()) {
                    CommonUtil.showToast("设置成功");
                    finish();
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
        // Example body: gameId "5", serviceId "2", serverTime and price from the tags, isOpen "1";
        // String.valueOf turns a null tag into "null".
        Map<String, String> params = new HashMap<>();
        params.put("gameId", paramGameId);
        params.put("serviceId", String.valueOf(serviceItemModel.id));
        params.put("serverTime", String.valueOf(tvTime.getTag()));
        params.put("price", String.valueOf(tvPrice.getTag()));
        params.put("isOpen", this.ivServiceSwitch.isSelected() ? "1" : "0");
        // POSTs to the PHP HTTPS host at /v11/mentor/setservice; the fastjson TypeReference
        // supplies the generic Feed<String> type for parsing the reply.
        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(com.android.volley.Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/v11/mentor/setservice", params,
                new com.alibaba.fastjson.TypeReference<Feed<String>>() {
                }.getType(), responseListener);
        // Queued through the loader built from the application context rather than this activity.
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only on RESULT_OK, and data is then read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PRICE:
                    // A missing or empty price keeps the previous value; a new one is shown with
                    // the model's unit and stored raw in the tag.
                    String selectPrice = data.getStringExtra("price");
                    if (!TextUtils.isEmpty(selectPrice)) {
                        tvPrice.setText(selectPrice + serviceItemModel.unit);
                        tvPrice.setTag(selectPrice);
                    }
                    break;
                case REQUEST_CODE_SELECT_GAME:
                    // The text reports the count, for example 3 games gives "共选择了3款游戏", and the
                    // tag keeps the list itself.
                    ArrayList<SparringGameInfoDataModel> selectedGameList = (ArrayList<SparringGameInfoDataModel>) data.getSerializableExtra("resultSelectedDatas");
                    if (selectedGameList != null) {
                        tvGame.setText("共选择了" + selectedGameList.size() + "款游戏");
                        tvGame.setTag(selectedGameList);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; otherwise EventBus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener along with the activity.
        responseListener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the model is replaced, and the views are not redrawn from it; the next submit uses the
     * new model's id and unit.
     */
    public void onEventMainThread(CheckServiceUpdateEvent event) {
        serviceItemModel = event.getServiceItemModel();
    }


}
