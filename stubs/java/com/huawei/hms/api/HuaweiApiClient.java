// Stand-in for the Huawei HMS SDK: com.huawei.hms.api.HuaweiApiClient. connect() succeeds locally and reports
// onConnected on the main thread.
package com.huawei.hms.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final HuaweiApiClient client;

        public Builder(Context context) {
            client = new HuaweiApiClient(context);
        }

        public Builder addApi(Api api) {
            client.apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        public HuaweiApiClient build() {
            return client;
        }
    }

    private final Context context;
    final List<Api> apis = new ArrayList<>();
    final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    /**
     * Nothing calls these listeners in this stub, since connect() cannot fail, while the real
     * client reports failures to them, such as an HMS service that is missing or out of date.
     */
    final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private volatile boolean connected;

    private HuaweiApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionCallbacks c : callbacks) {
                    c.onConnected();
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
