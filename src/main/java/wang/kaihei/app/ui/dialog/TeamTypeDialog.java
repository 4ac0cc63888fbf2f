/*
 * A bottom-sheet dialog with a single wheel of team types taken from AppConfig, preset to a fixed
 * default label. A caller can move the wheel with setSelectedType. On submit the selected label is
 * sent to TeamCreate as TEAM_TYPE, and every click closes the dialog.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.ui.TeamCreate;
import wang.kaihei.app.widget.wheelview.WheelView;

public class TeamTypeDialog extends Dialog implements View.OnClickListener {

    @BindView(id = R.id.wheelView)
    private WheelView<String> wheelView;

    private TeamCreate mTeamCreateActivity;

    @BindView(id = R.id.cancel_tv, click = true)
    private TextView cancel_tv;
    @BindView(id = R.id.submit_tv, click = true)
    private TextView submit_tv;

    /**
     * Views are bound before initView, because initView loads data into the bound wheel.
     */
    public TeamTypeDialog(Context context) {
        super(context, R.style.dialog_bottom);
        final View view = getLayoutInflater().inflate(
                R.layout.dialog_team_type, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
        AnnotateUtil.initBindView(this, view);
        initView();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        List<String> data = AppConfig.getInstance().getTeamType();
        wheelView.setData(data);
        // The default label is applied after setData, so it is chosen from the loaded types.
        // setSelectedType can replace it later.
        wheelView.setDefault("多人匹配");
    }

    public void setSelectedType(String type) {
        wheelView.setDefault(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                String selectedTeamType = wheelView.getSelected();
                // mTeamCreateActivity is used here without a null check, so setTeamCreateActivity
                // must be called before the dialog can be submitted.
                mTeamCreateActivity.updateData(TeamCreate.TEAM_TYPE, selectedTeamType);
                break;

            default:
                break;
        }
        // Reached for both cancel and submit.
        dismiss();
    }

    public void setTeamCreateActivity(TeamCreate teamCreateActivity) {
        this.mTeamCreateActivity = teamCreateActivity;
    }

}
