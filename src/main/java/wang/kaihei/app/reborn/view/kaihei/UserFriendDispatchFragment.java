/*
 * Shows either the friend list or a signup guide in a child container, depending on
 * UserInfoUtil.isLogin. Both child fragments are created once in initWidget, the guide with its
 * back icon and title bar turned off, and reused after that. processContentView runs on resume and
 * whenever the fragment is unhidden while visible: it hides both children, then shows the one that
 * matches the current login state, so a login or logout elsewhere takes effect the next time this
 * fragment is shown. Back presses go to the parent KaiheiFirstBaseFragment, which hides this
 * section.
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
import wang.kaihei.app.ui.friend.UserFriendFragment;

/**
 * 用户好友分拣片段
 */
public class UserFriendDispatchFragment extends BaseFragment {
    private SignupGuideFragment signupGuideFragment;
    private UserFriendFragment userFriendListFragment;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_friend_dispatch, container, false);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        signupGuideFragment = new SignupGuideFragment();
        Bundle arguments = new Bundle();
        // These arguments turn off the guide's back icon and title bar while it sits inside this
        // container.
        arguments.putBoolean("argumentIsShowBackIcon", false);
        arguments.putBoolean("argumentIsShowTitleBar", false);
        signupGuideFragment.setArguments(arguments);
        userFriendListFragment = new UserFriendFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not switch children on resume; onHiddenChanged handles it when it
        // is shown later.
        if(isVisible()) {
            processContentView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && isVisible()) {
            processContentView();
        }
    }

    /**
     * 处理需要显示哪个View
     */
    private void processContentView() {
        FragmentManager fragmentManager = getChildFragmentManager();
        //隐藏好友片段和注册片段
        FragmentController.hideFragment(fragmentManager, userFriendListFragment);
        FragmentController.hideFragment(fragmentManager, signupGuideFragment);
        if(UserInfoUtil.isLogin()) {
            //如果已经登录，就直接显示好友片段
            FragmentController.showFragment(fragmentManager, userFriendListFragment, R.id.fl_user_friend_dispatch_fragment_container);
        } else {
            //没有登录，显示注册引导Fragment
            FragmentController.showFragment(fragmentManager, signupGuideFragment, R.id.fl_user_friend_dispatch_fragment_container);
        }
    }

    @Override
    public boolean onBackPressed() {
        //拦截返回键事件，隐藏整个好友片段
        KaiheiFirstBaseFragment kaiheiFirstBaseFragment = (KaiheiFirstBaseFragment) getParentFragment();
        // Returns true, meaning handled, only when a parent fragment exists. The cast expects that
        // parent to be a KaiheiFirstBaseFragment.
        boolean isInterrupt = false;
        if(kaiheiFirstBaseFragment != null) {
            kaiheiFirstBaseFragment.hideMakeFriendView();
            isInterrupt = true;
        }
        return isInterrupt;
    }
}
