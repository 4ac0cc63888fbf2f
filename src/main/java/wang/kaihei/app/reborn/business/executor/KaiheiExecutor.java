/*
 * Sends room-related server requests for group play: room lists, details, members, settings,
 * blacklists, joining and leaving, search, invites, sign-in and game servers. Each public method
 * creates the business entity that matches its request bean and passes it, with the callback, to
 * the inherited execute, returning execute's String unchanged. getOrSetKaiheiRoomSetting and
 * getOrSetKaiheiRoomBlackList each use one entity for both reading and writing, and this class
 * makes no read-or-write choice. getGameServerList is the only method without a request bean. The
 * class declares no fields.
 */
package wang.kaihei.app.reborn.business.executor;

import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.base.BusinessExecutor;
import wang.kaihei.app.reborn.business.bean.kaihei.ExitKaiheiRoomBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.ExitKaiheiRoomRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.FastKaiheiAllRoomListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.FastKaiheiAllRoomListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.FindKaiheiInviteListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.FindKaiheiInviteListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.GameServerListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.JoinKaiheiRoomBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.JoinKaiheiRoomRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomAllMemberListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomAllMemberListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomBlackListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomBlackListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomDetailBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomDetailRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomSettingBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomSettingRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomSignBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomSignRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.MyKaiheiRoomListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.MyKaiheiRoomListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiFinishNotifyBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiFinishNotifyRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiResultBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiResultRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.UpdateKaiheiRoomBusinessEntity;
import wang.kaihei.app.reborn.business.bean.kaihei.UpdateKaiheiRoomRequestBean;

/**
 * Adds no fields to BusinessExecutor; each method is a one-line mapping from a request bean to its
 * entity.
 */
public class KaiheiExecutor extends BusinessExecutor {

    /**
     * All setup comes from BusinessExecutor's no-argument constructor; the explicit super() adds
     * nothing to it.
     */
    public KaiheiExecutor() {
        super();
    }


    /**
     * 获取开黑房间列表数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getKaiheiRoomListData(KaiheiRoomListRequestBean requestBean,
                                        BusinessCallBack businessCallBack) {

        // A fresh KaiheiRoomListBusinessEntity is made per call from the bean; paging or filter
        // values must already be in the bean.
        return execute(businessCallBack, new KaiheiRoomListBusinessEntity(requestBean));
    }

    /**
     * 开黑更新房间信息接口
     *
     * @param request      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String updateKaiheiRoom(UpdateKaiheiRoomRequestBean request, BusinessCallBack businessCallBack) {

        // The update bean is forwarded unchanged; this class does not check that the caller owns
        // or is in the room.
        return execute(businessCallBack, new UpdateKaiheiRoomBusinessEntity(request));
    }

    /**
     * 所有快速游戏房间列表数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getFastKaiheiAllRoomListData(FastKaiheiAllRoomListRequestBean requestBean, BusinessCallBack businessCallBack) {

        // Separate from getKaiheiRoomListData: it uses its own bean and entity types, so changes
        // to one list request do not affect the other.
        return execute(businessCallBack, new FastKaiheiAllRoomListBusinessEntity(requestBean));
    }

    /**
     * 获取开黑房间详情数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getKaiheiRoomDetail(KaiheiRoomDetailRequestBean requestBean,
                                      BusinessCallBack businessCallBack) {

        // Which room is fetched depends only on the bean, since no other argument is added here.
        return execute(businessCallBack, new KaiheiRoomDetailBusinessEntity(requestBean));
    }


    /**
     * 获取所有成员的数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getKaiheiRoomAllMemberListData(KaiheiRoomAllMemberListRequestBean requestBean,
                                                 BusinessCallBack businessCallBack) {

        // The member list request is forwarded as is; the result reaches the caller only through
        // the callback passed to execute.
        return execute(businessCallBack, new KaiheiRoomAllMemberListBusinessEntity(requestBean));
    }

    /**
     * 获取或设置开房设置数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getOrSetKaiheiRoomSetting(KaiheiRoomSettingRequestBean requestBean,
                                            BusinessCallBack businessCallBack) {

        // One entity covers both reading and setting, so whether this call reads or writes rests
        // on the bean and entity, not on this method.
        return execute(businessCallBack, new KaiheiRoomSettingBusinessEntity(requestBean));
    }

    /**
     * 获取我的开黑房间列表数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getMyKaiheiRoomListData(MyKaiheiRoomListRequestBean requestBean,
                                          BusinessCallBack businessCallBack) {

        // Like the other list calls, it forwards the bean unchanged and returns execute's String.
        return execute(businessCallBack, new MyKaiheiRoomListBusinessEntity(requestBean));
    }

    /**
     * 加入开黑房间
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String joinKaiheiRoom(JoinKaiheiRoomRequestBean requestBean,
                                 BusinessCallBack businessCallBack) {

        // Joining is a single forwarded request; this class keeps no record of which room the user
        // is in, so ExitKaiheiRoom must be given its own bean.
        return execute(businessCallBack, new JoinKaiheiRoomBusinessEntity(requestBean));
    }


    /**
     * 离开开黑房间
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String ExitKaiheiRoom(ExitKaiheiRoomRequestBean requestBean,
                                 BusinessCallBack businessCallBack) {

        // The method name starts with a capital E, and callers must use it as written; the bean
        // goes into ExitKaiheiRoomBusinessEntity unchanged.
        return execute(businessCallBack, new ExitKaiheiRoomBusinessEntity(requestBean));
    }


    /**
     * 设置和获取开黑房间黑名单数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getOrSetKaiheiRoomBlackList(KaiheiRoomBlackListRequestBean requestBean,
                                              BusinessCallBack businessCallBack) {

        // As with the room settings call, one entity serves both getting and setting the
        // blacklist, and the choice is not made in this class.
        return execute(businessCallBack, new KaiheiRoomBlackListBusinessEntity(requestBean));
    }


    /**
     * 搜索开黑房间数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String searchKaiheiRoom(SearchKaiheiRequestBean requestBean,
                                   BusinessCallBack businessCallBack) {

        // Starting a search and fetching its result are two separate calls; this class does not
        // link them or poll for the result.
        return execute(businessCallBack, new SearchKaiheiBusinessEntity(requestBean));
    }


    /**
     * 搜索开黑房间结果数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getSearchKaiheiRoomResult(SearchKaiheiResultRequestBean requestBean,
                                            BusinessCallBack businessCallBack) {

        // The caller must send this request itself, with whatever the bean needs to identify the
        // search.
        return execute(businessCallBack, new SearchKaiheiResultBusinessEntity(requestBean));
    }


    /**
     * 获取查找开黑的邀请列表数据
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getFindKaiheiInviteList(FindKaiheiInviteListRequestBean requestBean,
                                          BusinessCallBack businessCallBack) {

        // The invite list bean is forwarded unchanged to its entity.
        return execute(businessCallBack, new FindKaiheiInviteListBusinessEntity(requestBean));
    }

    /**
     * 查找开黑成功后给服务器发信息
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String sendSearchKaiheiFinishNotify(SearchKaiheiFinishNotifyRequestBean requestBean, BusinessCallBack businessCallBack) {

        // Sent by the caller after a search finishes; nothing here detects that moment or sends
        // this notice on its own.
        return execute(businessCallBack, new SearchKaiheiFinishNotifyBusinessEntity(requestBean));
    }


    /**
     * 开黑房间签到接口
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String kaiheiRoomSign(KaiheiRoomSignRequestBean requestBean, BusinessCallBack businessCallBack) {

        // Sign-in is forwarded as one request; whether repeat sign-ins are allowed is not checked
        // in this class.
        return execute(businessCallBack, new KaiheiRoomSignBusinessEntity(requestBean));
    }

    /**
     * 获取游戏服务器列表接口
     *
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getGameServerList(BusinessCallBack businessCallBack) {

        // The only method here without a request bean, so the entity is built with no arguments.
        return execute(businessCallBack, new GameServerListBusinessEntity());
    }
}
