/*
 * Failure page whose whole parent layout is one tap target; the click reaches widgetClick, which
 * asks the host activity to fetch the kaihei status again.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import wang.kaihei.app.R;

/**
 * 加载页面失败时的界面
 */
public class LoadFailureFragment extends QuicklyKaiheiBaseFragment {
    @Bind(R.id.ll_load_failure_parent)
    LinearLayout llLoadFailureParent;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_load_failure;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        llLoadFailureParent.setOnClickListener(this);
    }

    /**
     * The host is cast to QuicklyKaiheiActivity, so this fragment only works inside that activity.
     */
    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        ((QuicklyKaiheiActivity) getActivity()).getKaiheiStatus();
    }
}
