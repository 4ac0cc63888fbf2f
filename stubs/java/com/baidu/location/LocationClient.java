package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's LocationClient: a device that always reports one fixed test position. The
 * position comes from the system property "kaihei.test.location" as
 * "latitude,longitude,city,cityCode,address" (default: central Beijing). Fixes are delivered on
 * the main looper: one per requestLocation, and every scan span while started if the span is set.
 */
public class LocationClient {

    public static final String PROPERTY = "kaihei.test.location";
    private static final String DEFAULT = "39.9087,116.3975,北京市,131,北京市东城区东长安街";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = testLocation(option.needAddress);
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here; the SDK's LocationClient uses it to bind its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only marks the client started, with no fix until requestLocation; the SDK's start begins
     * locating and reports fixes unprompted.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }


    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(deliver);
        handler.post(deliver);
        return 0;
    }

    static BDLocation testLocation(boolean withAddress) {
        String[] p = System.getProperty(PROPERTY, DEFAULT).split(",", 5);
        try {
            double lat = Double.parseDouble(p[0].trim());
            double lng = Double.parseDouble(p[1].trim());
            return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng,
                    withAddress && p.length > 2 ? p[2] : null,
                    withAddress && p.length > 3 ? p[3] : null,
                    withAddress && p.length > 4 ? p[4] : null);
        } catch (RuntimeException e) {
            return new BDLocation(BDLocation.TypeServerError, Double.MIN_VALUE, Double.MIN_VALUE, null, null, null);
        }
    }
}
