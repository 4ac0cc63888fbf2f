/*
 * Lets the user rate a mentor for one order with stars, an optional comment and an anonymous flag.
 * initData reads the order and mentor ids from the intent. onClick refuses a zero rating and
 * otherwise posts all five fields through Requester. Success shows a toast, returns RESULT_OK,
 * closes the page and posts RefreshOrderDetailEvent for EventBus subscribers. onCompleted hides
 * the loading view that onClick showed.
 */
package wang.kaihei.app.ui.order;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RefreshOrderDetailEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;

/**
 * 提交评价页面
 */

public class SubmitEvluationActivity extends BaseActivity {
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.et_evluation_content)
    EditText etEvluationgContent;
    @Bind(R.id.cb_evluation_anonymous)
    CheckBox cbAnonyous;
    @Bind(R.id.btn_submit_evluation)
    Button btnSubmit;
    private String orderId;
    private String mentorId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_submit_evluation);
    }

    @Override
    public void initData() {
        // Missing extras stay null and are still put into the parameter map.
        orderId = getIntent().getStringExtra("orderId");
        mentorId = getIntent().getStringExtra("mentorId");
    }

    @Override
    public void initWidget() {
    }

    @OnClick(R.id.btn_submit_evluation)
    void onClick() {
        // A rating of zero means no star was chosen, so no request is sent and no loading view is
        // shown.
        if (ratingBar.getRating() == 0) {
            CommonUtil.showToast("请打个分吧！");
        } else {
            showLoadingView();

            HashMap<String, String> params = new HashMap<>();
            params.put("mentorId", mentorId);
            params.put("orderId", orderId);
            // The cast truncates, so a rating of 3.5 is sent as "3".
            params.put("stars", "" + (int) ratingBar.getRating());
            // The comment is optional; an empty field is sent as an empty string.
            params.put("comment", etEvluationgContent.getText().toString());
            params.put("anonymous", cbAnonyous.isChecked() ? "1" : "0");

            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/api/v10/review/add")
                    .params(params)
                    .tag(getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<JSONObject>(this) {

                        @Override
                        public void onSuccess(JSONObject o) throws Exception {
                            CommonUtil.showToast("评价成功");
                            setResult(RESULT_OK);
                            finish();
                            // finish only schedules the close, so the event is still posted and
                            // order detail subscribers can reload.
                            EventBus.getDefault().post(new RefreshOrderDetailEvent());
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // Failure only shows the error, leaving the page open with its input
                            // so the user can retry.
                            UIHelper.onErrorResponse(error);
                        }

                        @Override
                        public void onCompleted() {
                            hideLoadingView();
                        }
                    });
        }
    }
}
