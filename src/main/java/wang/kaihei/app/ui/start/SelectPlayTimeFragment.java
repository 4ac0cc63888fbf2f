/*
 * Lets the user pick a daily play-time range on two wheels of whole hours and posts it to the user
 * update endpoint. initData fills both wheels with the same 24 hour labels and preselects the
 * stored range or 18:00 to 22:00. On submit the two selections must differ. A successful post
 * either returns the range to the calling activity or, when this user has no cached play-time data
 * yet, stores the response and opens the main screen.
 */
package wang.kaihei.app.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.wheelview.WheelView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class SelectPlayTimeFragment extends BaseFragment {
    public static final String TAG = SelectPlayTimeFragment.class.getSimpleName();
    /**
     * Pads the hour to two digits, so 7 becomes "07:00" and 23 becomes "23:00".
     */
    private static final String TIME_FORMAT = "%02d:00";

    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;

    @Bind(R.id.start_time_wv)
    public WheelView<String> mStartTimeWV;

    @Bind(R.id.end_time_wv)
    public WheelView<String> mEndTimeWV;

    @Bind(R.id.submit_tv)
    public TextView mSubmitTv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_play_time, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        initTitleBar();
        // The fragment itself handles the click, which arrives through widgetClick.
        mSubmitTv.setOnClickListener(this);
    }

    private void initTitleBar() {
        mCommonTitleBar.setRightTextVisible(View.GONE);
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                // A canceled result tells the caller that no range was chosen.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {
            }

            @Override
            public void onClickRight() {

            }
        });
    }

    @Override
    protected void initData() {
        List<String> listStartTime = new ArrayList<>();
        List<String> listEndTime = new ArrayList<>();
        // Hours 0 to 23 give identical lists, so the same index on both wheels means the same
        // hour.
        for (int i = 0; i < 24; i++) {
            String s = String.format(TIME_FORMAT, i);
            listStartTime.add(s);
            listEndTime.add(s);
        }
        mStartTimeWV.setData(listStartTime);
        mEndTimeWV.setData(listEndTime);
        // playtime is read as "start-end", for example "18:00-22:00" splits into "18:00" for the
        // start wheel and "22:00" for the end wheel.
        String playTime = KaiheiApplication.getInstance().getUserKaiheiDataModel().current.playtime;
        if (!TextUtils.isEmpty(playTime)) {
            String[] playTimeParts = playTime.split("-");
            mStartTimeWV.setDefault(playTimeParts[0]);
            mEndTimeWV.setDefault(playTimeParts[1]);
        } else {
            mStartTimeWV.setDefault("18:00");
            mEndTimeWV.setDefault("22:00");
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    private void onSubmit() {
        // validateInput returns true when the selection is rejected, so the request is sent only
        // when it returns false.
        boolean inputValidate = validateInput();
        if (!inputValidate) {
            // Kept final so the response listener can put the same values into the result intent.
            final String startTime = mStartTimeWV.getSelected();
            final String endTime = mEndTimeWV.getSelected();

            Map<String, String> params = new HashMap<>();
            params.put("funHourStart", startTime);
            params.put("funHourEnd", endTime);
            Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/update").params(params)
                    .tag(getClass().getSimpleName()).build(getActivity())
                    .request(new AbstractListener<String>((BaseActivity) getActivity()) {
                        @Override
                        public void onSuccess(String response) {
                            // The per-user cache key decides the path: if a value is already
                            // stored, the range goes back to the caller; if not, this is treated
                            // as first setup.
                            final String playTimeCache = PreferenceHelper.readString("play_time_data_" + KaiheiApplication.getInstance().getUserInfoDataModel().id);
                            if (!StringUtils.isEmpty(playTimeCache)) {
                                Intent data = new Intent();
                                data.putExtra("startTime", startTime);
                                data.putExtra("endTime", endTime);
                                SelectPlayTimeFragment.this.getActivity().setResult(Activity.RESULT_OK, data);
                                SelectPlayTimeFragment.this.getActivity().finish();
                            } else {
                                // Storing the raw response under this key makes later successful
                                // submits take the return-to-caller path instead.
                                PreferenceHelper.write("play_time_data_" + KaiheiApplication.getInstance().getUserInfoDataModel().id, response);
                                IntentBuilder.create(SelectPlayTimeFragment.this).isFinish(true).startActivity(MainActivity.class);
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }
    }

    private boolean validateInput() {
        // Compares selected indices rather than labels; since both wheels hold the same list,
        // equal indices mean start and end are the same hour.
        if (mStartTimeWV.getSelectedId() == mEndTimeWV.getSelectedId()) {
            CommonUtil.showToast("大神～您玩游戏的时间段很特别哦。。。");
            return true;
        }
        return false;
    }
}
