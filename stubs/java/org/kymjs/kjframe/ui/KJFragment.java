// Stand-in for KJFrame (org.kymjs.kjframe): fragment base that runs the subclass hooks.
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.kymjs.kjframe.KJActivity;

/**
 * onCreateView: inflaterView, @BindView binding, initData, initWidget; then initDataFromThread
 * runs on a worker thread and threadDataInited follows on the main thread.
 */
public abstract class KJFragment extends Fragment implements View.OnClickListener {
    /** Tag of this fragment's HTTP requests, for cancelling them together. */
    protected final String REQUEST_TAG = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    protected void initData() {
    }

    protected void initWidget(View parentView) {
    }

    protected void initDataFromThread() {
    }

    protected void threadDataInited() {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflaterView(inflater, container, savedInstanceState);
        AnnotateUtil.initBindView(this, view);
        initData();
        initWidget(view);
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDataFromThread();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) threadDataInited();
                    }
                });
            }
        }).start();
        return view;
    }

    /** The host KJActivity's loading view. */
    public void showLoadingView() {
        Activity aty = getActivity();
        if (aty instanceof KJActivity) ((KJActivity) aty).showLoadingView();
    }

    public void hideLoadingView() {
        Activity aty = getActivity();
        if (aty instanceof KJActivity) ((KJActivity) aty).hideLoadingView();
    }
}
