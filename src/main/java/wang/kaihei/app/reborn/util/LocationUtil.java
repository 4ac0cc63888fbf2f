/*
 * Obtains one device location fix through the Baidu location client and passes it through the app.
 * A lazily created singleton builds the client and a MyLocationListener in init. init also
 * registers that listener with the community SDK's LocationSDKManager, so the SDK can trigger
 * requestLocation. When a fix arrives, onReceiveLocation stores it on KaiheiApplication, hands a
 * plain Android Location to any pending SimpleFetchListener, posts it to the server through
 * uploadUserLocation, then calls release. release stops the client and nulls it, so the next
 * startLocation rebuilds everything through init.
 */
package wang.kaihei.app.reborn.util;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.location.Locateable;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 定位，百度定位SDK
 */
public class LocationUtil {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static LocationUtil locationUtil = null;
    /**
     * Callback supplied through requestLocation; onReceiveLocation answers it once, and release
     * clears it.
     */
    private Listeners.SimpleFetchListener<Location> simpleFetchListener;

    private MyLocationListener myLocationListener;
    /**
     * Null until init runs and null again after release; init checks this field to decide whether
     * to build a new client.
     */
    private com.baidu.location.LocationClient locationClient;

    private LocationUtil() {
    }

    /**
     * Double-checked creation: the inner test under the class lock keeps two racing first callers
     * from each building an instance.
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
     * Builds a client only when none exists, so repeated starts reuse the current one until
     * release drops it. The options ask for battery-saving mode, bd09ll coordinates, and address,
     * description and POI data. Each rebuild also creates a fresh MyLocationListener and registers
     * it with LocationSDKManager.
     */
    private void init(Context context) {
        if (locationClient == null) {
            locationClient = new com.baidu.location.LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setCoorType("bd09ll");
            option.setScanSpan(0);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setNeedDeviceDirect(false);
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.SetIgnoreCacheException(false);
            locationClient.setLocOption(option);

            myLocationListener = new MyLocationListener();

            LocationSDKManager.getInstance().addAndUse(myLocationListener);
        }
    }

    /** The last fix received, as the application keeps it. */
    public static wang.kaihei.app.domain.Location getReceiveLocation() {
        return KaiheiApplication.getInstance().getLocation();
    }

    /**
     * Registers only the caller's listener on the client. The fix is therefore not stored on the
     * application or uploaded by this class unless MyLocationListener is also registered on the
     * same client.
     */
    public void startLocation(Context context, BDLocationListener locationSearchListener) {
        init(context);

        locationClient.registerLocationListener(locationSearchListener);

        if (locationClient != null) {
            locationClient.start();
            locationClient.requestLocation();
        }
    }

    /**
     * Registers MyLocationListener, whose onReceiveLocation stores, reports and uploads the fix
     * and then releases the client. init must run first because it creates both the client and
     * that listener.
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
     * Stops the client and drops it together with MyLocationListener and any pending
     * SimpleFetchListener, so a later start goes through init again with new objects.
     */
    private void release() {
        if (locationClient != null) {
            locationClient.stop();

            if (myLocationListener != null) {
                simpleFetchListener = null;
                locationClient.unRegisterLocationListener(myLocationListener);
                myLocationListener = null;
            }

            locationClient = null;
        }
    }

    /**
     * 上报用户的经纬度
     */
    public void uploadUserLocation() {
        // Reads the last fix stored by onReceiveLocation; if there is no location or its city is
        // empty, nothing is sent.
        wang.kaihei.app.domain.Location location = wang.kaihei.app.reborn.framework.KaiheiApplication.getInstance().getLocation();
        if (location == null
                || TextUtils.isEmpty(location.getCity())) {
            LogUtil.log("uploadUserLocation(), location is null, or city is empty");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        // uid and openId both carry the user id and are added only when an id is present. The
        // location fields are always put in the map, even when some of them are null.
        if (!TextUtils.isEmpty(KaiheiApplication.getInstance().getUserInfoDataModel().id)) {
            params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().id);
            params.put("openId", KaiheiApplication.getInstance().getUserInfoDataModel().id);
        }
        params.put("city", location.getCity());
        params.put("cityCode", location.getCityCode());
        params.put("lng", location.getLng());
        params.put("lat", location.getLat());
        params.put("desc", location.getDesc());

        //发起网络请求
        CommonRequest<Feed<String>> cookFansRequest = new CommonRequest<Feed<String>>(
                Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v3/user/updateLocation",
                params,
                new TypeReference<Feed<String>>() {
                }.getType(),
                new Response.Listener<Feed<String>>() {
                    @Override
                    public void onResponse(Feed<String> response) {
                        if (response == null) {
                            return;
                        }

                        // On success the returned data string is only logged; on failure the
                        // server's message is shown as a toast.
                        if (response.success()) {
                            String responseString = response.data;
                            if (responseString != null) {
                                LogUtil.log("uploadUserLocation(), onsuccess, response: " + responseString);
                            }
                        } else {
                            CommonUtil.showToast(response.message);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors go to UIHelper's shared handler.
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onStart() {

                    }
                });

        // The request is queued through the shared loader, which is obtained with the application
        // context.
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(cookFansRequest);
    }

    /**
     * As a Locateable, the community SDK drives it through requestLocation, onPause and unbind; as
     * a BDLocationListener, it receives the fix. It reaches shared state through getInstance(),
     * which returns the same singleton as the enclosing instance because the constructor is
     * private.
     */
    public class MyLocationListener implements BDLocationListener, Locateable {

        @Override
        public void onPause() {
            // Pausing stops any request in progress by releasing the client.
            LocationUtil.getInstance().release();
        }

        @Override
        public void requestLocation(Context context, Listeners.SimpleFetchListener<Location> sfl) {
            // Stored before startLocation so that onReceiveLocation can find it when the fix
            // arrives.
            LocationUtil.getInstance().simpleFetchListener = sfl;
            LocationUtil.getInstance().startLocation(context);
            LogUtil.log("定位：simpleFetchListener.requestLocation");
        }

        @Override
        public void unbind() {
            // Unbinding releases the client the same way onPause does.
            LocationUtil.getInstance().release();
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes and fixes reporting location type 167 are neither stored, forwarded nor
            // uploaded.
            if (bdLocation != null && bdLocation.getLocType() != 167) {
                wang.kaihei.app.domain.Location location = new wang.kaihei.app.domain.Location();
                location.setCity(bdLocation.getCity());
                location.setCityCode(bdLocation.getCityCode());
                location.setLat(String.valueOf(bdLocation.getLatitude()));
                location.setLng(String.valueOf(bdLocation.getLongitude()));
                location.setDesc(bdLocation.getAddrStr());
                KaiheiApplication.getInstance().setLocation(location);
                LogUtil.log("定位：" + bdLocation.getCity() + "---" + bdLocation.getLatitude() + "---" + bdLocation.getLongitude());

                if (LocationUtil.getInstance().simpleFetchListener != null) {
                    // The provider string is empty and only latitude and longitude are copied;
                    // both are in the bd09ll system chosen in init.
                    Location location2 = new Location("");
                    location2.setLatitude(bdLocation.getLatitude());
                    location2.setLongitude(bdLocation.getLongitude());
                    LocationUtil.getInstance().simpleFetchListener.onComplete(location2);
                    LogUtil.log("定位：simpleFetchListener.onComplete");
                }

                // The upload reads back the location stored a few lines above through
                // KaiheiApplication.
                LocationUtil.getInstance().uploadUserLocation();
            }

            // Release runs on every callback, rejected fixes included, so each start delivers at
            // most one fix and the next request must start the client again.
            LocationUtil.getInstance().release();
        }
    }
}
