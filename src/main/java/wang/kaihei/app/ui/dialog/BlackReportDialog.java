/*
 * Bottom sheet offering block or unblock and report for one user. The block state is read once
 * from AppConfig when the dialog is built. It chooses the button label and the confirmation text.
 * Confirming sends a blacklist request through Api, and only a successful reply writes the new
 * state back under the same key. Every tap on the sheet dismisses it; the confirmation appears as
 * a separate dialog.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.UIHelper;

public class BlackReportDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = BlackReportDialog.class.getSimpleName();

    /**
     * Prefix of the AppConfig key that holds the block state per user, for example uid "42" gives
     * "Blocked_42".
     */
    private static final String BLACK_PREFIX = "Blocked_";

    @BindView(id = R.id.black_tv)
    private TextView tvBlacklist;
    @BindView(id = R.id.report_tv)
    private TextView tvReport;
    @BindView(id = R.id.cancel_tv)
    private TextView tvCancel;

    /**
     * Captured in the constructor and not changed after a request succeeds. The label and the
     * action reflect the state when the sheet opened, and a new sheet reads the stored value
     * again.
     */
    private boolean isBlacked;
    private String mUserId;

    public BlackReportDialog(Context context, String uid) {
        super(context, R.style.dialog_bottom);
        mUserId = uid;
        // A user never written under this key counts as not blocked.
        isBlacked = AppConfig.readBoolean(BLACK_PREFIX + uid, false);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_black_report, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        super.setContentView(contentView);
        // Binding has to come after setContentView and before initView, because initView uses the
        // bound TextViews.
        AnnotateUtil.initBindView(this, contentView);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first shown, after the constructor. It anchors the window to the
        // bottom and widens it to the full display width.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    private void initView() {
        tvBlacklist.setText(isBlacked ? "取消拉黑" : "拉黑");
        tvReport.setOnClickListener(this);
        tvBlacklist.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cancel view has no case and only reaches dismiss(). The sheet closes on every click,
        // even while the block confirmation opens.
        switch (v.getId()) {
            case R.id.black_tv:
                showBlackConfirm();
                break;
            case R.id.report_tv:
                UIHelper.showReportUser(getContext(), mUserId);
                break;
        }
        dismiss();
    }

    private void showBlackConfirm() {
        String s = isBlacked ? "您确定要取消拉黑此人？" : "您确定要拉黑此人？";
        UIHelper.okCancelDialog(getContext(), s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBlacked decides at click time whether this confirmation removes or adds the
                // block.
                if (isBlacked) {
                    removeFromBlacklist(mUserId);
                } else {
                    addToBlacklist(mUserId);
                }
            }
        });
    }

    private void addToBlacklist(String userId) {
        Api.jsonBuilder()
                .setCacheExpiry(0)
                .addToBlacklist(userId)
                .send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        // The local flag changes only in onSuccess, so a failed request leaves the
                        // stored state as it was.
                        AppConfig.write(BLACK_PREFIX + mUserId, true);
                        ViewInject.toast("拉黑成功！");
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                        // If the failure body parses into a NetError, its message is shown.
                        // Otherwise the raw strMsg is shown.
                        NetError error = Api.parseError(strMsg);
                        if (error != null) {
                            ViewInject.toast(error.getMessage());
                        } else {
                            ViewInject.toast(strMsg);
                        }
                    }
                });
    }

    private void removeFromBlacklist(String userId) {
        Api.jsonBuilder()
                .setCacheExpiry(0)
                .removeFromBlackList(userId)
                .send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        AppConfig.write(BLACK_PREFIX + mUserId, false);
                        ViewInject.toast("取消拉黑成功！");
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
