/*
 * Switches fragments within one container and remembers the last one it showed, so each instance
 * should serve a single container. Each switch hides that fragment and shows or adds the target in
 * the caller's transaction.
 */
package wang.kaihei.app.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 在同一容器里切换 Fragment：隐藏当前的，显示(首次则添加)目标，并提交事务
 */
public class FragmentUtils {

    private Fragment currentFragment;

    public void changeFragment(FragmentTransaction transaction, int containerId, Fragment target) {
        // A null target, or re-selecting the shown fragment, commits nothing and leaves the given
        // transaction uncommitted.
        if (target == null || target == currentFragment) {
            return;
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target, target.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
        currentFragment = target;
    }
}
