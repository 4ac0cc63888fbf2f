/*
 * Builds the network requests for the quick team-up screen and hands each one to the shared
 * CommonDataLoader. Every method makes a POST CommonRequest to a path under
 * BaseConfig.getHostPHttps(). Each request carries a form map and a fastjson TypeReference that
 * sets the type the response is parsed into, and the caller's listener receives the result. Most
 * calls add the access token from UserDataHelper, read at call time; getUserInfo and
 * getRecommendList do not.
 */
package wang.kaihei.app.ui.kaihei.model;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.kaihei.FastKaiheiOneTeamInfo;
import wang.kaihei.app.domain.kaihei.RecommendTeammateResponse;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class MainKaiheiModel implements IMainKaiheiModel{

	/**
	 * Supplied by the caller and used for every request; this class does not queue or cancel
	 * anything itself.
	 */
	private CommonDataLoader dataLoader;

	public MainKaiheiModel(CommonDataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	@Override
	public void getUserInfo(String userLoginId, Response.Listener<String> listener) {
		// Sends null params, so no form fields are posted, and the body is delivered to the
		// listener as a raw String.
		CommonRequest<String> request = new CommonRequest<String>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfo", null, new TypeReference<String>(){}.getType(), listener);
		dataLoader.request(request);
	}

	@Override
	public void updateStateSwitch(String gameId, String type, Response.Listener<Feed<FastKaiheiOneTeamInfo>> listener) {

		Map<String, String> params = new HashMap<>();
		params.put("accessToken", UserDataHelper.getAccessToken());
		params.put("gameId", gameId);
		params.put("type", type);

		// Uses the same endpoint and parameters as getCurrentTeam; the type value is passed
		// through unchanged.
		CommonRequest<Feed<FastKaiheiOneTeamInfo>> request =
				new CommonRequest<>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/team/oneteam", params, new TypeReference<Feed<FastKaiheiOneTeamInfo>>(){}.getType(), listener);
		dataLoader.request(request);
	}

	@Override
	public void closeQuicklyKaihei(String gameId, Response.Listener<Feed<RecommendTeammateResponse>> listener) {
		Map<String, String> params = new HashMap<>();
		params.put("accessToken", UserDataHelper.getAccessToken());
		params.put("gameId", gameId);

		// outHall here and joinHall below take identical parameters and differ only in path.
		CommonRequest<Feed<RecommendTeammateResponse>> request = new CommonRequest<>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/hall/outHall", params, new TypeReference<Feed<RecommendTeammateResponse>>(){}.getType(), listener);
		dataLoader.request(request);
	}

	@Override
	public void openQuicklyKaihei(String gameId, Response.Listener<Feed<RecommendTeammateResponse>> listener) {
		Map<String, String> params = new HashMap<>();
		params.put("accessToken", UserDataHelper.getAccessToken());
		params.put("gameId", gameId);

		CommonRequest<Feed<RecommendTeammateResponse>> request = new CommonRequest<>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/hall/joinHall", params, new TypeReference<Feed<RecommendTeammateResponse>>(){}.getType(), listener);
		dataLoader.request(request);
	}

	@Override
	public void getCurrentTeam(String gameId, String type, Response.Listener<Feed<FastKaiheiOneTeamInfo>> listener) {

		Map<String, String> params = new HashMap<>();
		params.put("accessToken", UserDataHelper.getAccessToken());
		params.put("gameId", gameId);
		params.put("type", type);

		CommonRequest<Feed<FastKaiheiOneTeamInfo>> request = new CommonRequest<>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/team/oneteam", params, new TypeReference<Feed<FastKaiheiOneTeamInfo>>(){}.getType(), listener);
		dataLoader.request(request);
	}

	@Override
	public void getRecommendList(int page, int size, Response.Listener<Feed<RecommendTeammateResponse>> listener) {
		Map<String, String> params = new HashMap<>();
		// Numbers are sent as decimal strings: for example, page 2 and size 20 become "2" and
		// "20".
		params.put("page", page + "");
		params.put("size", size + "");

		CommonRequest<Feed<RecommendTeammateResponse>> request = new CommonRequest<Feed<RecommendTeammateResponse>>(Request.Method.POST, BaseConfig.getHostPHttps() + "/api/v3/hall/friend", params, new TypeReference<Feed<RecommendTeammateResponse>>(){}.getType(), listener);
		dataLoader.request(request);
	}
}
