/*
 * Lets the user pick a daily play time range on two hour wheels and sends it to the user update
 * endpoint. initData fills both wheels with "00:00" to "24:00". It preselects them from the stored
 * playtime string of the form "start-end", or uses 18:00 and 22:00 when none is stored. On submit,
 * validateInput rejects equal hours with a toast. Otherwise both selected strings are posted, a
 * successful response is cached in preferences under a key containing the user id, and the
 * activity closes.
 */
package wang.kaihei.app.ui.kaihei;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.wheelview.WheelView;

@Deprecated
public class SelectPlayTimeActivity extends BaseActivity {
    /**
     * Zero-padded hour, e.g. 7 becomes "07:00".
     */
    private static final String TIME_FORMAT = "%02d:00";
    @Bind(R.id.start_time_wv) public WheelView<String> mStartTimeWV;
    @Bind(R.id.end_time_wv) public WheelView<String> mEndTimeWV;
    @Bind(R.id.submit_tv) public TextView mSubmitTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_play_time);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        List<String> startList = new ArrayList<String>();
        List<String> endList = new ArrayList<String>();
        // The inclusive bound gives 25 entries, so "24:00" can be chosen.
        for (int i = 0; i <= 24; i++) {
            String time = String.format(TIME_FORMAT, i);
            startList.add(time);
            endList.add(time);
        }
        mStartTimeWV.setData(startList);
        mEndTimeWV.setData(endList);

        String time = KaiheiApplication.getInstance().getUserKaiheiDataModel().current.playtime;
        String[] timeStr = null;
        if (time != null) {
            // For example, "20:00-23:00" splits into "20:00" and "23:00", which become the two
            // wheels' defaults.
            timeStr = time.split("-");
        }
        if (!TextUtils.isEmpty(time)) {
            if (timeStr != null) {
                mStartTimeWV.setDefault(timeStr[0]);
                mEndTimeWV.setDefault(timeStr[1]);
            }
        } else {
            mStartTimeWV.setDefault("18:00");
            mEndTimeWV.setDefault("22:00");
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.submit_tv:
                onSubmit();
                break;
            default:
                break;
        }
    }

    private void onSubmit() {
        // validateInput returns true when there is a problem, so the request is sent only when it
        // returns false.
        if (!validateInput()) {
            String startTimeStr = mStartTimeWV.getSelected();
            String endTimeStr = mEndTimeWV.getSelected();
            Map<String, String> params = new HashMap<String, String>();
            params.put("funHourStart", startTimeStr);
            params.put("funHourEnd", endTimeStr);
            Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/update")
                    .params(params)
                    .tag(getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<String>(this) {

                        @Override
                        public void onSuccess(String response) {
                            // The cache write is skipped when the user id is empty; the activity
                            // still closes.
                            if (!TextUtils.isEmpty(KaiheiApplication.getInstance().getUserInfoDataModel().id)) {
                                PreferenceHelper.write("play_time_data_" + KaiheiApplication.getInstance().getUserInfoDataModel().id, response);
                            }
                            finish();
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // On failure the error goes to UIHelper and the activity stays open.
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }
    }

    private boolean validateInput() {
        boolean result = false;
        // Compares wheel positions, not strings. Both wheels hold the same list, so equal
        // positions mean equal hours. A start later than the end passes.
        int startTime = mStartTimeWV.getSelectedId();
        int endTime = mEndTimeWV.getSelectedId();
        if (startTime == endTime) {
            result = true;
            CommonUtil.showToast("大神～您玩游戏的时间段很特别哦。。。");
        }
        return result;
    }
}
