package wang.kaihei.app.newhttp.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.android.volley.VolleyError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.ui.base.BaseActivity;

/**
 * Base callback for one request. T is the type the response data string is parsed into. onStart
 * shows the loading view and onCompleted hides it.
 */
public abstract class AbstractListener<T> {
    protected BaseActivity activity;

    protected Reference<BaseActivity> mActivityRef;

    public AbstractListener() {
        this(null);
    }

    public AbstractListener(BaseActivity activity) {
        mActivityRef = new WeakReference<>(activity);
        this.activity = mActivityRef.get();
    }

    public abstract void onFailure(VolleyError error);

    public abstract void onSuccess(T response) throws Exception;

    public void onStart() {
        LogUtil.log("request start");
        if (activity != null) {
            activity.showLoadingView();
        }
    }

    public void onCompleted() {
        LogUtil.log("request completed");
        if (activity != null) {
            activity.hideLoadingView();
        }
        // release runs after the loading view is hidden. A second call does nothing because
        // mActivityRef is already null.
        release();
    }

    public final void release() {
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
            activity = null;
            LogUtil.log("资源已释放");
        }
    }

    public final void parseResponseData(String data) {
        try {
            // The target type is the first type argument of the runtime class's direct superclass,
            // so the subclass must extend it with a concrete argument. Otherwise the cast throws,
            // and that exception is passed to onFailure. A ListResponseListener<E> subclass names
            // the element type, so the target is a List of it.
            Type superClass = getClass().getGenericSuperclass();
            Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            if (getClass().getSuperclass() == ListResponseListener.class) {
                type = new ParameterizedTypeImpl(new Type[]{type}, null, List.class);
            }
            T t = JSON.parseObject(data, type);
            onSuccess(t);
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(new VolleyError("服务器出问题了，请稍后重试"));
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(new VolleyError("服务器出问题了，请稍后重试", e));
        }
    }
}
