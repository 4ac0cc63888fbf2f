/*
 * Declares asynchronous server calls for the quick team feature. Each method starts a request and
 * hands its result to the supplied Volley Response.Listener, mostly as a Feed wrapping a typed
 * payload, while getUserInfo delivers a raw string.
 */
package wang.kaihei.app.ui.kaihei.model;

import com.android.volley.Response;

import wang.kaihei.app.domain.kaihei.FastKaiheiOneTeamInfo;
import wang.kaihei.app.domain.kaihei.RecommendTeammateResponse;
import wang.kaihei.app.http.entity.Feed;

public interface IMainKaiheiModel {

    /**
     * Fetches one page of recommended teammates, chosen by page number and page size.
     */
    void getRecommendList(int page,int size,Response.Listener<Feed<RecommendTeammateResponse>> listener);
    /**
     * 获取当前组队数
     * @param gameId
     * @param listener
     */
    void getCurrentTeam(String userId,String gameId,Response.Listener<Feed<FastKaiheiOneTeamInfo>> listener);


/**
 * 获获取最新玩家信息，将开关状态及组队内容(类型)添加到通知栏
 * @param userId
 */
void getUserInfo(String userId, Response.Listener<String> listener);

    /**
     * 更新开关状态
     * @param state
     * @param listener
     */
    void updateStateSwitch(String userId,String state,Response.Listener<Feed<FastKaiheiOneTeamInfo>> listener);

    /**
     * 快捷开黑关闭，通知接口服务器关闭
     */
    void closeQuicklyKaihei(String userId,Response.Listener<Feed<RecommendTeammateResponse>> listener);

    /**
     * 快捷开黑开启，通知接口服务器开启
     */
    void openQuicklyKaihei(String userId,Response.Listener<Feed<RecommendTeammateResponse>> listener);
}
