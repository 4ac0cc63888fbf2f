/*
 * Shows a full-width action sheet at the bottom of the screen for one team member, offering to
 * view their profile or, only when isCaptain is true, to remove them. The constructor stores the
 * callback, captain flag and user id and binds the views; onCreate sizes the window and only then
 * attaches the click listeners and hides the kick-out option. A click on view-profile or kick-out
 * hands the stored user id to the matching callback method, and every click, cancel included,
 * dismisses the dialog.
 */
package wang.kaihei.app.widget.dialog;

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

import wang.kaihei.app.R;

public class SelectOperationDialog extends Dialog implements View.OnClickListener {

    private SelectOperationCallback callback;
    private boolean isCaptain;
    private String userId;

    @Bind(R.id.view_profile_tv)
    TextView tvViewProfile;
    @Bind(R.id.kick_out_tv)
    TextView tvKickOut;
    @Bind(R.id.cancel_tv)
    TextView tvCancel;
    @Bind(R.id.member_name_tv)
    TextView member_name_tv;

    private static final String TAG = SelectOperationDialog.class.getSimpleName();

    public SelectOperationDialog(Context context, SelectOperationCallback callback, boolean isCaptain, String userId) {
        super(context, R.style.dialog_bottom);
        this.callback = callback;
        this.isCaptain = isCaptain;
        this.userId = userId;
        View view = getLayoutInflater().inflate(R.layout.dialog_select_operation, null);
        ButterKnife.bind(this, view);
        // Requested before super.setContentView below, as the window requires features to be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);

        // Listeners are attached here rather than in the constructor, so they exist only once the
        // dialog has been created.
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        tvViewProfile.setOnClickListener(this);
        tvKickOut.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // GONE also removes the row's space, so non-captains see only view-profile and cancel.
        if (!isCaptain) {
            tvKickOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_profile_tv:
                // The callback is called without a null check, so callers must pass a non-null
                // callback.
                callback.onViewProfile(userId);
                break;
            case R.id.kick_out_tv:
                callback.onKickOutMember(userId);
                break;
        }
        // Cancel has no case of its own; it reaches here and only dismisses.
        dismiss();
    }

    /**
     * Receives the member id given to the constructor; at most one method runs per dialog, since
     * each handled click also dismisses it.
     */
    public interface SelectOperationCallback {
        void onKickOutMember(String userId);
        void onViewProfile(String userId);
    }
}
