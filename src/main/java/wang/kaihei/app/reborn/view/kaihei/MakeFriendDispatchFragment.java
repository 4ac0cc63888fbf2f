/*
 * Shows either a sign-up guide or a player list in one container, depending on whether the user is
 * logged in. initWidget creates both child fragments, building the list from the int in
 * ARGUMENT_PLAYER_TYPE. Each time the fragment resumes or is unhidden while visible,
 * processContentView hides both children and shows the one matching the current login state, so a
 * login made elsewhere shows up on return.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.FragmentController;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.view.account.SignupGuideFragment;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.kaihei.PlayerPageFragment;

public class MakeFriendDispatchFragment extends BaseFragment {
    public static final String ARGUMENT_PLAYER_TYPE = "argumentPlayerType";

    private SignupGuideFragment signupGuideFragment;//登录引导
    private PlayerPageFragment makeFriendListFragment;//懒交友用户列表


    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.make_friend_dispatch, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        signupGuideFragment = new SignupGuideFragment();//登录引导
        Bundle bundleSignupGuide = new Bundle();
        bundleSignupGuide.putBoolean("argumentIsShowBackIcon", false);
        bundleSignupGuide.putBoolean("argumentIsShowTitleBar", false);
        signupGuideFragment.setArguments(bundleSignupGuide);

        // getArguments() must be non-null here; a missing player type reads as 0.
        makeFriendListFragment = new PlayerPageFragment(getArguments().getInt(ARGUMENT_PLAYER_TYPE));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The swap runs only while visible; a fragment that is hidden now gets it later in
        // onHiddenChanged.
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
     * Both children are hidden first so that only one is shown, whichever of them was visible
     * before.
     */
    private void processContentView() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentController.hideFragment(fragmentManager, makeFriendListFragment);
        FragmentController.hideFragment(fragmentManager, signupGuideFragment);
        if (UserInfoUtil.isLogin()) {//已登录
            FragmentController.showFragment(fragmentManager, makeFriendListFragment, R.id.fl_make_friend_dispatch_fragment_container);
        } else {//未登录
            FragmentController.showFragment(fragmentManager, signupGuideFragment, R.id.fl_make_friend_dispatch_fragment_container);
        }
    }

}
