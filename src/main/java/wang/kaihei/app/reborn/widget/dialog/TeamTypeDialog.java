/*
 * Bottom-anchored dialog that lets the user pick a team type from a wheel and reports the choice
 * to the team-creating activity. The constructor inflates the layout, binds the views and sets the
 * cancel behaviour. onCreate stretches the window to the screen width and attaches the click
 * listeners to both buttons. setSelectedType preselects a value, and tapping submit hands the
 * wheel's current selection to the activity before the dialog closes.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.kaihei.CreateFriendTeamActivity;
import wang.kaihei.app.widget.wheelview.WheelView;

/**
 * 组队方式
 */
public class TeamTypeDialog extends Dialog implements View.OnClickListener {
    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.wheelView)
    WheelView<String> wheelView;
    /**
     * Receiver of the submitted type. onClick calls it without a null check, so
     * setTeamCreateActivity must run before submit is tapped.
     */
    private CreateFriendTeamActivity mTeamCreateActivity;

    public TeamTypeDialog(Context context) {
        super(context, R.style.dialog_bottom);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_team_type, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
        // Binding must follow inflation and precede initView, which already uses wheelView.
        ButterKnife.bind(this, contentView);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets the window width to the display width so the bottom-anchored dialog spans the
        // screen.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // click
        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        List<String> modelNameList = new ArrayList<>();
        wheelView.setData(modelNameList);
        wheelView.setDefault("匹配");
    }

    /**
     * 设置选中的type
     */
    public void setSelectedType(String type) {
        wheelView.setDefault(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                String selectedTeamType = wheelView.getSelected();
                //更新UI
                mTeamCreateActivity.updateData(CreateFriendTeamActivity.TEAM_TYPE, selectedTeamType);
                break;
        }
        // Every click, cancel or submit, closes the dialog after any update.
        dismiss();
    }

    /**
     * 设置Activity供接口回调更新UI
     */
    public void setTeamCreateActivity(CreateFriendTeamActivity aty) {
        this.mTeamCreateActivity = aty;
    }
}
