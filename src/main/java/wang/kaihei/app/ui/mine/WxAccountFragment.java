/*
 * Shows the WeChat certification status from the cached sparring record at once. It then reloads
 * that record through UserInfoUtil and shows the status again. showStatus reads only the
 * application-wide model, so the reload shows on screen only as far as getMySparringInfo updates
 * that model.
 */
package wang.kaihei.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import wang.kaihei.app.reborn.business.bean.account.model.UserSparringDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseFragment;

/**
 * Shown after the WeChat account is bound: reloads the sparring record and shows whether the
 * WeChat certification has passed.
 */
public class WxAccountFragment extends BaseFragment {

    /**
     * Null until inflaterView runs, which showStatus checks before writing.
     */
    private TextView statusView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (getResources().getDisplayMetrics().density * 16);
        root.setPadding(pad, pad, pad, pad);
        statusView = new TextView(getActivity());
        root.addView(statusView);
        Button done = new Button(getActivity());
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        root.addView(done);
        return root;
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the cached status first so the screen is not blank while the reload runs.
        showStatus();
        showLoadingView();
        UserInfoUtil.getMySparringInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                hideLoadingView();
                showStatus();
            }

            @Override
            public void onFail(String msg) {
                // On failure the cached status stays on screen and the message appears as a toast.
                hideLoadingView();
                CommonUtil.showToast(msg);
            }
        });
    }

    private void showStatus() {
        if (statusView == null) {
            return;
        }
        UserSparringDataModel model = KaiheiApplication.getInstance().getUserSparringDataModel();
        // Only wxCertified == 1 counts as certified; 0, any other value, or a missing model or
        // mentorInfo shows the pending text.
        boolean certified = model != null && model.mentorInfo != null && model.mentorInfo.wxCertified == 1;
        statusView.setText(certified ? "微信已认证" : "微信已绑定，认证审核中");
    }
}
