/*
 * Builds and sends a single CommonRequest. Builder collects method, URL, params and tag, and build
 * wires the request to an internal ResponseListener. request(listener) then hands the caller's
 * AbstractListener to that wrapper before queueing through CommonDataLoader.
 */
package wang.kaihei.app.newhttp.request;

import android.content.Context;

import com.android.volley.Request;

import java.util.Map;

import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.newhttp.response.ResponseListener;
import wang.kaihei.framework.http.CommonDataLoader;

@Deprecated
public class Requester {

    private CommonDataLoader loader;

    private CommonRequest request;

    private ResponseListener responseListener;

    private Requester(Context context, Builder builder) {
        loader = CommonDataLoader.getInstance(context);
        responseListener = new ResponseListener();
        request = new CommonRequest(builder.requestMethod, builder.requestUrl, builder.params, responseListener);
        request.setTag(builder.requestTag);
    }

    public void cancelAll() {
        // Cancels through the loader by tag, so other requests sharing this tag are cancelled too,
        // unlike cancel().
        loader.cancelRequest(request.getTag());
    }

    public void cancel() {
        request.cancel();
    }

    public Requester request(AbstractListener listener) {
        // The listener is attached before queueing, so a response cannot arrive before it is set.
        responseListener.setListener(listener);
        loader.request(request);
        return this;
    }

    public static Builder get() {
        return new Builder().method(Request.Method.GET);
    }

    public static Builder post() {
        return new Builder().method(Request.Method.POST);
    }


    public static class Builder {
        Object requestTag;
        String requestUrl;
        int requestMethod;
        Map<String, String> params;

        public Builder tag(Object object) {
            this.requestTag = object;
            return this;
        }

        public Builder url(String url) {
            this.requestUrl = url;
            return this;
        }

        public Builder method(int method) {
            this.requestMethod = method;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Each build call creates a new request from the Builder's current fields, so one Builder
         * can produce several Requesters.
         */
        public Requester build(Context context) {
            return new Requester(context, this);
        }
    }
}
