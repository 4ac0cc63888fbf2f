/*
 * Sends the location held by LocationUtil to the server as the logged-in user's location.
 * postUserLocation builds a parameter map from that location and queues a POST through the shared
 * CommonDataLoader. The listener logs the data on success, shows the server message as a toast on
 * a failed result, and hands transport errors to UIHelper.
 */
package wang.kaihei.app.common;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.domain.Location;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.LocationUtil;

public class CommonRequestUtil {
	
	private static final String TAG = "CommonRequestUtil";
	

	/**
	 * 上传用户位置接口 /user/updateLocation
	 */
	public static void postUserLocation()
	{
		Location receiveLocation = LocationUtil.getReceiveLocation();
		// Every parameter below is read from this location, so a missing location or an empty city
		// ends the call before any request is built.
		if(receiveLocation == null || TextUtils.isEmpty(receiveLocation.getCity()))
		{
			Log.i(TAG, "postUserLocation(), location is null, or city is empty");
			return ;
		}
		
		Map<String,String> params=new HashMap<String, String>();
		// uid and openId both carry the same login id.
		params.put("uid", UserDataHelper.getLoginId());
		params.put("openId", UserDataHelper.getLoginId());
		params.put("city", receiveLocation.getCity());
		params.put("cityCode", receiveLocation.getCityCode());
		params.put("lng", receiveLocation.getLng());
		params.put("lat", receiveLocation.getLat());
		params.put("desc", receiveLocation.getDesc());
		

		// The empty anonymous TypeReference keeps the full generic type Feed<String> at runtime,
		// so the response body is parsed into that shape.
		CommonRequest<Feed<String>> commonRequest = new CommonRequest<Feed<String>>(
				Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/user/updateLocation", params,
				new TypeReference<Feed<String>>() {
				}.getType(), new Response.Listener<Feed<String>>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(Feed<String> response) {
						// A null response is dropped with no toast and no log.
						if (response == null)
							return;

						if (response.success()) {
							final String res = response.data;
							if (res != null) {

								Log.i(TAG, "postUserLocation(), onsuccess, response: " + res);
							}
						} else {
							ToastUtil.showMessage(response.message);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						UIHelper.onErrorResponse(error);
						
					}
				});
		
		// The loader is given the application context, so this static method needs no context from
		// its caller.
		CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext())
				.request(commonRequest);
	}
}
