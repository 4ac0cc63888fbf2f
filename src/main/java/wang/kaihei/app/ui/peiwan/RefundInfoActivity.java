package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.ApplyEvent;
import wang.kaihei.app.event.ApplyRefundFinishEvent;
import wang.kaihei.app.event.RefundBackEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.ApplyRefundActivity;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.autoview.AutoViewUtils;

public class RefundInfoActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;//标题栏
    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    AutoViewUtils viewUtils;

    private String refundId = "";
    private OrderDetailModel orderDetail = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.refund_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        refundId = getIntent().getStringExtra("refundId");
        orderDetail = (OrderDetailModel) getIntent().getExtras().getSerializable("orderDetail");
        //标题栏
        commonTitleBar.setTitle("退款详情");
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        commonTitleBar.setRightImageVisible(View.GONE);
        commonTitleBar.setRightTextStr("帮助");
        commonTitleBar.setRightTextColor(getResources().getColor(R.color.cor7));
        commonTitleBar.setRightTextVisible(View.VISIBLE);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                EventBus.getDefault().post(new RefundBackEvent());
                RefundInfoActivity.this.finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                UIHelper.showWebView(RefundInfoActivity.this, BaseConfig.getHostHttps() + "/page/tuikuanbangzhu", "帮助");
            }
        });
        viewUtils = new AutoViewUtils(this);
    }

    @Override
    public void initData() {
        super.initData();
        ll_container.removeAllViews();
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("refundId", refundId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/refund/detail")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("cellList");
                            addButton(object);
                            ll_container.removeAllViews();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                int cellType = obj.getInt("cellType");
                                View view = viewUtils.getViewByType(cellType, viewUtils.getEntityFromJson(cellType, obj.toString()));
                                if (view != null) {
                                    ll_container.addView(view);
                                }
                            }

                        } catch (Exception e) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            showErrorView();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    private void cancel() {
        Map<String, String> params = new HashMap<>();
        params.put("refundId", refundId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/refund/cancel")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        getData();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    private void agree() {
        Map<String, String> params = new HashMap<>();
        params.put("refundId", refundId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/refund/agree")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        getData();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    private void refuse() {
        Map<String, String> params = new HashMap<>();
        params.put("refundId", refundId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/refund/refuse")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        getData();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    private void officialHelp() {
        Map<String, String> params = new HashMap<>();
        params.put("refundId", refundId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/refund/officialhelp")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        getData();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    private void addButton(JSONObject object) throws JSONException {
        ll_bottom.removeAllViews();
        if (StringUtils.isEmpty(object.getString("buttonList")) || "[]".equals(object.getString("buttonList"))) {
            ll_bottom.setVisibility(View.GONE);
            return;
        }

        ll_bottom.setVisibility(View.VISIBLE);
        ll_bottom.addView(viewUtils.getButtonView(object.getString("buttonList"), new AutoViewUtils.ButtonClickCall() {
            @Override
            public void onClick(AutoViewUtils.ButtonStyle buttonStyle) {
                switch (buttonStyle.type) {
                    case 1://这个类型用来发起申请退款
                        Intent intent = new Intent(RefundInfoActivity.this, ApplyRefundActivity.class);
                        intent.putExtra("orderDetail", orderDetail);
                        intent.putExtra("refundId", refundId);
                        startActivity(intent);
                        break;
                    case 2://撤销申请
                        cancel();
                        break;
                    case 3://拒绝退款
                        refuse();
                        break;
                    case 4://接受退款
                        agree();
                        break;
                    default:
                        break;
                }
            }
        }));
    }

    public void onEventMainThread(ApplyRefundFinishEvent event) {
        getData();
    }

    public void onEventMainThread(ApplyEvent event) {
        switch (event.getStatus()) {
            case 1:
                officialHelp();
                break;
            case 2:
                AlertDialogManager.getInstance().showAlertDialog(this, "等待陪练退款", "如果陪练拒绝退款，您可以申请客服介入。", null, "知道了");
                break;
            default:
                break;
        }
    }
}
