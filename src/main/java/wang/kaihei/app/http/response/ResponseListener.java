/*
 * Base Volley listener that shows the activity's loading view in onStart and hides it in
 * onCompleted, which both onResponse and onErrorResponse call. The activity is held only weakly,
 * and the reference is dropped after the first completion.
 */
package wang.kaihei.app.http.response;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import wang.kaihei.app.ui.base.BaseActivity;

/**
 * 返回监听器
 */
public class ResponseListener<T> implements Response.Listener<T> {

    protected Reference<BaseActivity> mActivityRef;

    protected BaseActivity            activity;

    public ResponseListener() {
        this(null);
    }

    public ResponseListener(BaseActivity activity) {
        mActivityRef = new WeakReference<BaseActivity>(activity);
        // The activity is read through mActivityRef so no strong reference is kept.
    }

    /**
     * result是一个泛型，可以自行进行处理 网络数据加载成功时调用此方法
     */
    @Override
    public void onResponse(T response) {

        // onCompleted is dispatched dynamically, so a subclass that calls super here gets its own
        // override run.
        onCompleted();
    }

    /**
     * 在此方法里面请添加错误处理 错误时调用
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        onCompleted();
    }

    /**
     * 开始加载
     */
    @Override
    public void onStart() {
        BaseActivity activity = mActivityRef != null ? mActivityRef.get() : null;
        if (activity != null) {
            activity.showLoadingView();
        }
    }

    /**
     * 请求结束
     */
    public void onCompleted() {
        BaseActivity activity = mActivityRef != null ? mActivityRef.get() : null;
        if (activity != null) {
            activity.hideLoadingView();
        }

        // Clearing the reference makes the listener single-use for the loading view: a later
        // onStart or onCompleted finds no activity and does nothing.
        release();
    }

    // 释放
    public void release() {
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
    }

}
