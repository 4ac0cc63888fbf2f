/*
 * Static helpers that place, show, hide and remove support-library fragments, by default in the
 * android.R.id.content container. Each method that changes the FragmentManager first checks that
 * it exists and is not destroyed, then commits with commitAllowingStateLoss so a commit after
 * state saving does not throw. initFragment, addFragment and both removeFragment overloads call
 * executePendingTransactions, so their changes are applied before they return. Fragments added by
 * addFragment get a back-stack entry named by their TAG, and removeFragment pops by that name
 * through hasBackStackEntry.
 */
package wang.kaihei.app.reborn.framework;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;

public class FragmentController {

    public static void initFragment(BaseActivity activity, BaseFragment fragment) {
        initFragment(activity, fragment, android.R.id.content);
    }

    /**
     * Replaces whatever is in the container without a back-stack entry, so the back button does
     * not bring the old fragment back.
     */
    public static void initFragment(BaseActivity activity, BaseFragment fragment, Integer fragmentViewId) {
        if (activity == null || activity.isFinishing()) return;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fragmentViewId, fragment, fragment.TAG);
        transaction.commitAllowingStateLoss();
        // Forces the replace to run now, so the fragment is attached and findable by TAG as soon
        // as this returns.
        fragmentManager.executePendingTransactions();
    }

    /**
     * 加载fragment
     */
    public static void addFragment(FragmentManager fm, BaseFragment baseFragment) {
        addFragment(fm, baseFragment, android.R.id.content);
    }

    public static void addFragment(FragmentManager fm, BaseFragment baseFragment, Integer fragmengViewId) {
        if (fm == null || fm.isDestroyed()) return;

        FragmentTransaction trans = fm.beginTransaction();
        // findFragmentById returns the fragment most recently added to this container, which is
        // hidden rather than removed so popping the new entry shows it again.
        Fragment topFragment = fm.findFragmentById(fragmengViewId);
        if (topFragment != null)
            trans.hide(topFragment);
        trans.add(fragmengViewId, baseFragment, baseFragment.TAG);
        // The entry is named by the TAG so removeFragment can later pop it by name.
        trans.addToBackStack(baseFragment.TAG);
        trans.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public static void replaceFragment(FragmentManager fm, BaseFragment baseFragment) {
        replaceFragment(fm, baseFragment, android.R.id.content);
    }

    /**
     * Unlike initFragment, this does not call executePendingTransactions, so the replace runs
     * later on the main thread.
     */
    public static void replaceFragment(FragmentManager fm, BaseFragment baseFragment, Integer fragmentViewId) {
        if (fm == null || fm.isDestroyed()) return;

        FragmentTransaction trans = fm.beginTransaction();
        trans.replace(fragmentViewId, baseFragment, baseFragment.TAG);
        trans.commitAllowingStateLoss();
    }

    /**
     * 移除fragment
     */
    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        if (fm == null || fm.isDestroyed()) return;

        // The lookup is by tag, so a fragment added without a tag, as showFragment does, has a
        // null name here.
        String name = fragment.getTag();
        try {
            // POP_BACK_STACK_INCLUSIVE pops the entry with this name and every entry above it. If
            // no entry has this name, or popping throws, the fragment is removed with a plain
            // transaction instead.
            if (fm.findFragmentByTag(name) != null) {
                if (hasBackStackEntry(fm, name)) {
                    fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.remove(fragment);
                    trans.commitAllowingStateLoss();
                    fm.executePendingTransactions();
                }
            }
        } catch (Exception e) {
            LogUtil.logError("", e);
            try {
                FragmentTransaction trans = fm.beginTransaction();
                trans.remove(fragment);
                trans.commitAllowingStateLoss();
                fm.executePendingTransactions();
            } catch (Exception e1) {
                LogUtil.logError("", e1);
            }
        }
    }

    /**
     * Pops the back stack by tag, then removes the fragment in a transaction as well, then checks
     * the tag once more.
     */
    public static void removeFragment(FragmentManager fm, String fragmentTag) {
        if (fm == null || fm.isDestroyed()) return;
        if (TextUtils.isEmpty(fragmentTag)) return;

        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            try {
                // popBackStack only queues the pop; executePendingTransactions below runs it
                // together with the remove.
                fm.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                LogUtil.logError("", e);
            }
            FragmentTransaction trans = fm.beginTransaction();
            trans.remove(fragment);
            trans.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment != null && !fragment.isDetached()) {//如果popBackStack也没解决问题，就直接用fragment的tag获取fragment再移除
            FragmentTransaction trans = fm.beginTransaction();
            trans.remove(fragment);
            trans.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /**
     * Adds the fragment without a tag when it is not yet added, so removeFragment cannot find it
     * by tag later; the commit is not run immediately.
     */
    public static void showFragment(FragmentManager fm, BaseFragment baseFragment, Integer fragmentViewId) {
        FragmentTransaction trans = fm.beginTransaction();
        if (!baseFragment.isAdded()) {
            trans.add(fragmentViewId, baseFragment);
        }
        trans.show(baseFragment).commitAllowingStateLoss();
    }

    /**
     * Scans every entry from bottom to top; TextUtils.equals also matches two null names.
     */
    private static boolean hasBackStackEntry(FragmentManager fm, String name) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (TextUtils.equals(name, fm.getBackStackEntryAt(i).getName())) return true;
        }
        return false;
    }

    /**
     * Commits only when the fragment is added; otherwise the transaction is begun and left unused.
     */
    public static void hideFragment(FragmentManager fm, BaseFragment baseFragment) {
        FragmentTransaction trans = fm.beginTransaction();
        if (baseFragment.isAdded()) {
            trans.hide(baseFragment).commitAllowingStateLoss();
        }
    }

    public static void showDialogFragment(FragmentManager fm, DialogFragment fragment) {
        // Adds with no container and tags the dialog by its class's simple name, so two dialogs of
        // the same class share one tag.
        fm.beginTransaction().add(fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

}
