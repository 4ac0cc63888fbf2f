/*
 * Lets the user pick a daily play-time window from two hour wheels and saves it to the server.
 * initData fills both wheels with the 24 hours and preselects the incoming bundle's "start"/"end"
 * values, falling back to 18:00–22:00. The submit click runs validateInput, which rejects an equal
 * start and end; otherwise onSubmit sends the pair with the stored play-time id. On success, a
 * user who already has saved play-time data gets the times back as an activity result. A user
 * without it stores the server response and moves on to the main screen.
 */
package wang.kaihei.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.ui.Main;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.widget.wheelview.WheelView;

public class SelectPlayTimeFragment extends TitleBarFragment {

    /**
     * Zero-pads the hour, so 7 becomes "07:00"; setDefault values from the bundle must use this
     * same form to match a wheel entry.
     */
    private static final String TIME_FORMAT = "%02d:00";
    @BindView(id = R.id.start_time_wv)
    private WheelView<String> mStartTimeWV;

    @BindView(id = R.id.end_time_wv)
    private WheelView<String> mEndTimeWV;

    @BindView(id = R.id.submit_tv, click = true)
    private TextView mSubmitTv;

    public static final String TAG = SelectPlayTimeFragment.class.getSimpleName();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(outsideAty, R.layout.frag_play_time, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.GONE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "玩游戏时间段";
    }

    @Override
    protected void initData() {
        List<String> listStartTime = new ArrayList<>();
        List<String> listEndTime = new ArrayList<>();

        // Both wheels get the same 24 entries, "00:00" through "23:00", so a selected id on one
        // wheel lines up with the same hour on the other.
        for(int i = 0; i < 24; ++i) {
            String s = String.format(TIME_FORMAT, i);
            listStartTime.add(s);
            listEndTime.add(s);
        }
        mStartTimeWV.setData(listStartTime);
        mEndTimeWV.setData(listEndTime);

        // Assumes the host is a SimpleBackActivity; any other activity would throw a
        // ClassCastException here.
        Bundle b = ((SimpleBackActivity) getActivity()).getBundleData();
        if(b != null) {
            String start = b.getString("start");
            String end = b.getString("end");
            mStartTimeWV.setDefault(start);
            mEndTimeWV.setDefault(end);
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
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Marks the result as cancelled so the caller can tell a back press from a submit.
        outsideAty.setResult(Activity.RESULT_CANCELED);
        return super.onBackPressed();
    }

    /**
     * validateInput returns true when there is an error, so the request is sent only when it
     * returns false.
     */
    private void onSubmit() {
        if(!validateInput()) {
            final String start = mStartTimeWV.getSelected();
            final String end = mEndTimeWV.getSelected();
            // The play-time record id is stored per login, under "play_time_id_" plus the login
            // id.
            final String playTimeId = AppConfig.readString("play_time_id_" + AppConfig.getLoginId());
            Api.builder()
                    .setPlayTime(playTimeId, start, end)
                    .send(new HttpCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            Log.d(TAG, t);
                            // Saved play-time data decides the path: if it exists, the screen was
                            // opened to edit the times; if it does not, this is first-time setup.
                            String storedPlayTime = AppConfig.readString("play_time_data_" + AppConfig.getLoginId());
                            if(!StringUtils.isEmpty(storedPlayTime)) {
                                Intent data = new Intent();
                                data.putExtra("startTime", start);
                                data.putExtra("endTime", end);
                                // The caller reads the new window from the "startTime" and
                                // "endTime" extras.
                                outsideAty.setResult(Activity.RESULT_OK, data);
                                outsideAty.finish();
                            } else {
                                // Storing the response here means a later submit takes the edit
                                // path above.
                                AppConfig.write("play_time_data_" + AppConfig.getLoginId(), t);
                                Intent intent = new Intent();
                                intent.setClass(outsideAty, Main.class);
                                // skipActivity moves to Main in place of returning a result, so no
                                // caller receives one on this path.
                                outsideAty.skipActivity(outsideAty, intent);
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            Log.d(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                            ViewInject.toast(strMsg);
                        }
                    });
        }
    }

    /**
     * Returns true for invalid input. Equal selected ids (for example both wheels on "20:00") give
     * a zero-length window; that case shows a toast and blocks the submit.
     */
    private boolean validateInput() {
        boolean isHasError = false;
        if(mStartTimeWV.getSelectedId() == mEndTimeWV.getSelectedId()) {
            ViewInject.toast("大神～您玩游戏的时间段很特别哦。。。");
            isHasError = true;
        }
        return isHasError;
    }

}
