/*
 * Shows either the profile screen or the sign-up guide in one container, depending on whether
 * UserInfoUtil reports a logged-in user. Both children are built once in initWidget and reused,
 * and the guide receives arguments for its back icon and title bar. processContentView reruns
 * whenever the fragment resumes or is unhidden while visible, so logging in or out elsewhere swaps
 * the content on return.
 */
package wang.kaihei.app.reborn.view.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.FragmentController;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.mine.MineFragment;

public class MineDispatchFragment extends BaseFragment {

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.mine_dispatch, container, false
        );
        return view;
    }

    private SignupGuideFragment signupGuideFragment;
    private MineFragment mineFragment;

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        signupGuideFragment = new SignupGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("argumentIsShowBackIcon", false);
        bundle.putBoolean("argumentIsShowTitleBar", true);
        signupGuideFragment.setArguments(bundle);

        mineFragment = new MineFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible skips the switch while this fragment is hidden; onHiddenChanged performs it
        // once the fragment is shown again.
        if (isVisible()) {
            processContentView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isVisible()) {
            processContentView();
        }
    }

    /**
     * Hiding both children first leaves only the one matching the current login state showing,
     * even after that state changed between calls.
     */
    private void processContentView() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentController.hideFragment(fragmentManager, mineFragment);
        FragmentController.hideFragment(fragmentManager, signupGuideFragment);
        if (UserInfoUtil.isLogin()) {
            FragmentController.showFragment(fragmentManager, mineFragment, R.id.fl_mine_dispatch_fragment_container);
        } else {
            FragmentController.showFragment(fragmentManager, signupGuideFragment, R.id.fl_mine_dispatch_fragment_container);
        }
    }
}
