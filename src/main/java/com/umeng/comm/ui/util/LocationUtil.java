/*
 * Fetches a single location fix through the Baidu LocationClient, held by a lazily created
 * singleton, and passes the result to whoever asked for it. startLocation builds the client and
 * listener through init when none exists, registers the listener, then starts the client and
 * requests a fix. The inner listener turns the result into the app's Location for CallBack and
 * into an android Location for simpleFetchListener, then calls release. release stops the client
 * and nulls the listener, both callbacks and the client, so the next startLocation rebuilds
 * everything through init.
 */
package com.umeng.comm.ui.util;

import android.content.Context;
import android.location.Location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.location.Locateable;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;

/**
 * 百度定位相关
 */

public class LocationUtil {

    private LocationClient locationClient;
    private MyLocationListener myLocationListener;

    private LocationUtil() {
    }

    public Listeners.SimpleFetchListener<android.location.Location> simpleFetchListener;

    private static LocationUtil locationUtil;

    /**
     * The first call creates the single instance; the second null check inside the lock stops a
     * thread that waited on the lock from creating another one.
     */
    public static LocationUtil getInstance() {
        if (locationUtil == null) {
            synchronized (LocationUtil.class) {
                if (locationUtil == null) {
                    locationUtil = new LocationUtil();
                }
            }
        }
        return locationUtil;
    }

    /**
     * This only builds when locationClient is null, which is true on first use and after each
     * release. Each build registers a new listener with LocationSDKManager through addAndUse.
     */
    private void init(Context context) {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            LocationClientOption locationClientOption = new LocationClientOption();
            locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            locationClientOption.setCoorType("bd09ll");
            locationClientOption.setScanSpan(0);
            locationClientOption.setIsNeedAddress(true);
            locationClientOption.setIsNeedLocationDescribe(true);
            locationClientOption.setNeedDeviceDirect(false);
            locationClientOption.setLocationNotify(false);
            locationClientOption.setIgnoreKillProcess(true);
            locationClientOption.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，即参数为false
            locationClientOption.setIsNeedLocationPoiList(true);//可选，是否需要POI信息，默认为不需要，即参数为false
            locationClientOption.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
            locationClient.setLocOption(locationClientOption);
            myLocationListener = new MyLocationListener();

            LocationSDKManager.getInstance().addAndUse(myLocationListener);
        }
    }

    private CallBack callBack;

    /**
     * The callback is stored before the request starts, so a fast result can still reach it. The
     * overload without a callback does not clear this field, so a callback stored earlier still
     * fires until release runs.
     */
    public void startLocation(Context context, CallBack callBack) {
        this.callBack = callBack;
        init(context);
        locationClient.registerLocationListener(myLocationListener);
        if (locationClient != null) {
            locationClient.start();
            locationClient.requestLocation();
        }
    }

    /**
     * 开始定位
     */
    public void startLocation(Context context) {
        init(context);
        locationClient.registerLocationListener(myLocationListener);
        if (locationClient != null) {
            locationClient.start();
            locationClient.requestLocation();
        }
    }

    /**
     * 停止定位，释放locationClient
     */
    public void release() {
        if (locationClient != null) {
            locationClient.stop();
            if (myLocationListener != null) {
                // The callbacks are cleared here so that a later request made without them cannot
                // reach listeners from an older request.
                simpleFetchListener = null;
                callBack = null;
                locationClient.unRegisterLocationListener(myLocationListener);
                myLocationListener = null;
            }
            locationClient = null;
        }
    }

    /**
     * The listener is an inner class, so it reads callBack from its outer instance, which is the
     * singleton. It also serves as the Locateable handed to LocationSDKManager.
     */
    public class MyLocationListener implements BDLocationListener, Locateable {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null result or type 167 sends nothing to either callback, but release at the end
            // still runs. Each start therefore gets at most one delivery.
            if (bdLocation != null&&bdLocation.getLocType()!=167) {
                com.umeng.common.ui.util.Location location = new com.umeng.common.ui.util.Location(); //自定义的位置对象
                location.setCity(bdLocation.getCity());
                location.setCityCode(bdLocation.getCityCode());
                location.setLat(String.valueOf(bdLocation.getLatitude()));
                location.setLng(String.valueOf(bdLocation.getLongitude()));
                location.setDesc(bdLocation.getAddrStr());
                if (LocationUtil.getInstance().simpleFetchListener != null) {
                    // The android Location is built with an empty provider name and carries only
                    // latitude and longitude, not the city or address.
                    android.location.Location mlocation = new android.location.Location("");
                    mlocation.setLatitude(bdLocation.getLatitude());
                    mlocation.setLongitude(bdLocation.getLongitude());
                    LocationUtil.getInstance().simpleFetchListener.onComplete(mlocation);
                }
                if (callBack != null) {
                    callBack.onLocationSucc(location);
                }

            }
            // Releasing after every result makes each request one-shot, so a later fix needs
            // startLocation again, which rebuilds the client.
            LocationUtil.getInstance().release();
        }

        @Override
        public void onPause() {
            // Pausing and unbinding both stop the request by releasing the client.
            LocationUtil.getInstance().release();
        }

        /**
         * 外部需要定位的时候调用
         * @param simpleFetchListener 回调定位信息
         */
        @Override
        public void requestLocation(Context context, Listeners.SimpleFetchListener<android.location.Location> simpleFetchListener) {
            // The listener is set before the start so that the result delivered by
            // onReceiveLocation finds it.
            LocationUtil.getInstance().simpleFetchListener = simpleFetchListener;
            LocationUtil.getInstance().startLocation(context);
        }

        @Override
        public void unbind() {
            LocationUtil.getInstance().release();
        }
    }

    public interface CallBack {
        void onLocationSucc(com.umeng.common.ui.util.Location location);
    }
}
