/*
 * Lets the user report another user by choosing one of five preset reasons and submitting it.
 * Tapping a reason view marks it selected and clears the previous one, so only one is selected at
 * a time. Submit sends the selected view's text, together with the user id from the launching
 * bundle, through reportUser. The screen closes after a successful send and stays open after a
 * failure.
 */
package wang.kaihei.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.helper.SimpleBackActivity;

public class ReportAbusesFragment extends TitleBarFragment {

    public static final String TAG = ReportAbusesFragment.class.getSimpleName();

    @BindView(id = R.id.abuses_1_tv, click = true)
    private TextView abuses_1_tv;

    @BindView(id = R.id.abuses_2_tv, click = true)
    private TextView abuses_2_tv;

    @BindView(id = R.id.abuses_3_tv, click = true)
    private TextView abuses_3_tv;

    @BindView(id = R.id.abuses_4_tv, click = true)
    private TextView abuses_4_tv;

    @BindView(id = R.id.abuses_5_tv, click = true)
    private TextView abuses_5_tv;

    /**
     * Stays null until the first tap on a reason; onSubmitClick uses that to detect that nothing
     * has been chosen.
     */
    private TextView mSelectedTv = null;
    /**
     * Maps each reason view's id to its bound view, so the click handler can find the view from
     * v.getId().
     */
    private Map<Integer, TextView> mapViews = new HashMap<>();
    private String mUserId;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return View.inflate(outsideAty, R.layout.frag_report_abuses, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.title = "举报";
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.submitText = R.string.titlebar_commit;
        actionBarRes.setSubmitVisibility(View.VISIBLE);
        actionBarRes.setCancelVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The cast assumes the host is a SimpleBackActivity; the reported user's id comes from its
        // bundle under "userId".
        mUserId = ((SimpleBackActivity) getActivity()).getBundleData().getString("userId");
    }

    @Override
    protected void initWidget(View parentView) {
        // Filled after the views are bound, because the map holds the bound field values.
        mapViews.put(R.id.abuses_1_tv, abuses_1_tv);
        mapViews.put(R.id.abuses_2_tv, abuses_2_tv);
        mapViews.put(R.id.abuses_3_tv, abuses_3_tv);
        mapViews.put(R.id.abuses_4_tv, abuses_4_tv);
        mapViews.put(R.id.abuses_5_tv, abuses_5_tv);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
        case R.id.abuses_1_tv:
        case R.id.abuses_2_tv:
        case R.id.abuses_3_tv:
        case R.id.abuses_4_tv:
        case R.id.abuses_5_tv:
            changeSelection(mapViews.get(v.getId()));
            break;
        }
    }

    /**
     * Deselects the previous reason before selecting the new one. Tapping the reason already
     * selected leaves it selected.
     */
    private void changeSelection(TextView textView) {
        if (mSelectedTv != null) {
            mSelectedTv.setSelected(false);
        }
        mSelectedTv = textView;
        mSelectedTv.setSelected(true);
    }

    @Override
    public void onCancelClick() {
        outsideAty.finish();
    }

    @Override
    public boolean onBackPressed() {
        outsideAty.finish();
        // Closes the host activity and then returns the base class's result.
        return super.onBackPressed();
    }

    @Override
    public void onSubmitClick() {
        if (mSelectedTv == null) {
            ViewInject.toast("请选择举报内容");
        } else {
            // The visible label of the chosen reason is sent as the report content.
            String content = mSelectedTv.getText().toString();
            sendReport(content);
        }
    }

    private void sendReport(String content) {
        // On failure the screen stays open with the same selection, so the user can submit again.
        Api.jsonBuilder().setCacheExpiry(0).reportUser(mUserId, content).send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                ViewInject.toast("您的举报已提交");
                outsideAty.finish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast(strMsg);
                }
            }
        });
    }

}
