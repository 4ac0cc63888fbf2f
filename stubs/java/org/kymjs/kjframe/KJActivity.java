// Stand-in for KJFrame (org.kymjs.kjframe): activity base that runs the subclass hooks.
package org.kymjs.kjframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.ui.KJFragment;

/**
 * onCreate: setRootView, @BindView binding, initData, initWidget, registerBroadcast; then
 * initDataFromThread runs on a worker thread and threadDataInited follows on the main thread.
 * onDestroy: unRegisterBroadcast.
 */
public abstract class KJActivity extends FragmentActivity implements View.OnClickListener {
    public Activity aty;
    /** Tag of this activity's HTTP requests, for cancelling them together. */
    protected final String REQUEST_TAG = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    private KJFragment currentKJFragment;
    private Fragment currentFragment;
    private ProgressDialog loadingDialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }

    public void initDataFromThread() {
    }

    protected void threadDataInited() {
    }

    public void registerBroadcast() {
    }

    public void unRegisterBroadcast() {
    }

    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        aty = this;
        KJActivityStack.create().addActivity(this);
        super.onCreate(savedInstanceState);
        setRootView();
        AnnotateUtil.initBindView(this);
        initData();
        initWidget();
        registerBroadcast();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDataFromThread();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) threadDataInited();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        unRegisterBroadcast();
        hideLoadingView();
        KJActivityStack.create().finishActivity(this);
        super.onDestroy();
    }

    /** Shows targetFragment in the container resView, hiding the KJFragment shown before. */
    public void changeFragment(int resView, KJFragment targetFragment) {
        if (targetFragment == currentKJFragment) return;
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            transaction.add(resView, targetFragment, targetFragment.getClass().getName());
        }
        if (targetFragment.isHidden()) transaction.show(targetFragment);
        if (currentKJFragment != null && currentKJFragment.isAdded()) transaction.hide(currentKJFragment);
        currentKJFragment = targetFragment;
        transaction.commit();
    }

    /** Shows the support targetFragment in the container resView, hiding the one shown before. */
    public void changeFragment(int resView, Fragment targetFragment) {
        if (targetFragment == currentFragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            transaction.add(resView, targetFragment, targetFragment.getClass().getName());
        }
        if (targetFragment.isHidden()) transaction.show(targetFragment);
        if (currentFragment != null && currentFragment.isAdded()) transaction.hide(currentFragment);
        currentFragment = targetFragment;
        transaction.commit();
    }

    /** Starts the intent and finishes the given activity. */
    public void skipActivity(Activity aty, Intent it) {
        showActivity(aty, it);
        aty.finish();
    }

    public void skipActivity(Activity aty, Class<?> cls) {
        skipActivity(aty, new Intent(aty, cls));
    }

    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }

    public void showActivity(Activity aty, Class<?> cls) {
        showActivity(aty, new Intent(aty, cls));
    }

    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent it = new Intent(aty, cls);
        it.putExtras(extras);
        showActivity(aty, it);
    }

    public void showLoadingView() {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中…");
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
