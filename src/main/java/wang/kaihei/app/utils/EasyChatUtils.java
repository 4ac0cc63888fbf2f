/*
 * Wraps the Hyphenate EMClient SDK and the app's HTTP Requester for chat-room features. It fetches
 * a group, with a local fallback, or the joined groups on a background AsyncTask and delivers the
 * result to an OnFetchResult. It requests avatar URLs for the last few members of a list. It
 * builds CMD messages carrying typed attributes for room join, room removal and an order notice.
 * The Type constants are the values written into the messages' "type" attribute.
 */
package wang.kaihei.app.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.Info;
import com.hyphenate.easeui.model.PageInfo;
import com.hyphenate.easeui.model.RemarkInfo;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.kaihei.bean.UserAvatarBean;

public class EasyChatUtils {

    /**
     * A server fetch that throws HyphenateException falls back to the locally cached group.
     * onResultFailure fires only if that is null too, and it is called on the background thread.
     * Success is reported in onPostExecute on the UI thread. Any other exception yields null, and
     * no callback is made.
     */
    public static void getEMChatRoom(final String roomId, final OnFetchResult<EMGroup> onFetchResult) {
        new AsyncTask<String, Void, EMGroup>() {
            @Override
            protected EMGroup doInBackground(String... params) {
                EMGroup group = null;
                try {
                    group = EMClient.getInstance().groupManager().getGroupFromServer(params[0]);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // 如果失败，则获取本地
                    group = EMClient.getInstance().groupManager().getGroup(params[0]);
                    if (group == null && onFetchResult != null) {
                        onFetchResult.onResultFailure(e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return group;
            }

            @Override
            protected void onPostExecute(EMGroup emChatRoom) {
                if (onFetchResult != null && emChatRoom != null) {
                    onFetchResult.onResultSuccess(emChatRoom);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), roomId);
    }

    /**
     * Walks the list backwards, so [a,b,c,d,e,f,g] requests [g,f,e,d,c]. A null or empty list
     * sends no request, and the callback is never called.
     */
    public static void getLastFiveAvatar(Context context, List<String> members, AbstractListener<UserAvatarBean> callback) {
        if(members != null && members.size() > 0){
            int membersSize = members.size();
            List<String> lastMembers = new ArrayList<>();
            for( int i = membersSize -1;i >= 0; i --){
                lastMembers.add(members.get(i));
                if(lastMembers.size() >= 5){
                    break;
                }
            }
            getUserAvatars(context, lastMembers, callback);
        }
    }

    /**
     * Same walk with a caller-chosen cap. Because the size check follows the add, a userNum of 0
     * or less still sends exactly one id, the last one.
     */
    public static void getLastAvatar(Context context, List<String> members, AbstractListener<UserAvatarBean> callback, int userNum) {
        if(members != null && members.size() > 0){
            int membersSize = members.size();
            List<String> lastMembers = new ArrayList<>();
            for( int i = membersSize -1;i >= 0; i --){
                lastMembers.add(members.get(i));
                if(lastMembers.size() >= userNum){
                    break;
                }
            }
            getUserAvatars(context, lastMembers, callback);
        }
    }

    /**
     * There is no local fallback here. A HyphenateException is reported through onResultFailure on
     * the background thread, and success is delivered on the UI thread.
     */
    public static void getChatGroups(final OnFetchResult<List<EMGroup>> onFetchResult) {
        new AsyncTask<String, Void, List<EMGroup>>() {
            @Override
            protected List<EMGroup> doInBackground(String... params) {
                List<EMGroup> emGroups = null;
                try {
                    emGroups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    if (onFetchResult != null) {
                        onFetchResult.onResultFailure(e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return emGroups;
            }

            @Override
            protected void onPostExecute(List<EMGroup> emGroups) {
                if (onFetchResult != null && emGroups != null) {
                    onFetchResult.onResultSuccess(emGroups);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * POSTs the ids as the "userIds" array parameter to the avatar endpoint. The request is tagged
     * with the context's simple class name. A null context sends nothing.
     */
    public static void getUserAvatars(Context context, List<String> userIds, AbstractListener<UserAvatarBean> callback) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            ParamsUtils.putStringArray("userIds", userIds, params);
            Requester
                    .post()
                    .url(BaseConfig.getHostPHttps() + "/api/v3/user/getUsersAvatarUrl")
                    .params(params)
                    .tag(context.getClass().getSimpleName())
                    .build(context)
                    .request(callback);
        }
    }

    /**
     * Sends a group CMD with action "100" to the room, stamped JOIN_ROOM along with the current
     * user's id, avatar and nickname. It needs the application's user info to be loaded, because
     * those fields are read directly.
     */
    public static void sendJoinRoomCMDMessage(String toUsername) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        //支持单聊和群聊，默认单聊，如果是群聊添加下面这行
        cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("100");
        UserInfoDataModel currentUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
        cmdMsg.setTo(toUsername);
        cmdMsg.setAttribute("type", Type.JOIN_ROOM);
        cmdMsg.setAttribute("userId", currentUserInfo.userId);
        cmdMsg.setAttribute("avatar", currentUserInfo.avatar);
        cmdMsg.setAttribute("roomId", toUsername);
        cmdMsg.setAttribute("nickName", currentUserInfo.nickName);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Sends two CMDs with action "100". The first is a group notice to the room naming the removed
     * user. The second is a one-to-one message to that user with type
     * USER_CONFIRM_USER_REMOVE_ROOM and the room id.
     */
    public static void sendRemoveRoomCMDMessage(String roomId, String userId) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("100");
        cmdMsg.setTo(roomId);
        cmdMsg.setAttribute("type", Type.REMOVE_ROOM);
        cmdMsg.setAttribute("userId", userId);
        cmdMsg.setAttribute("roomId", roomId);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);

        // The variable is reused for the second message, so the first one has already been handed
        // to sendMessage.
        cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        EMCmdMessageBody cmdBody1 = new EMCmdMessageBody("100");
        cmdMsg.setTo(userId);
        cmdMsg.setAttribute("type", Type.USER_CONFIRM_USER_REMOVE_ROOM);
        cmdMsg.setAttribute("roomId", roomId);
        cmdMsg.addBody(cmdBody1);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);

    }

    /**
     * 发送接单超鸽消息
     */
    public static void sendOrderCMDMessage(Context context, String toUsername, String orderId) {
        // The remark JSON is sent twice: on its own as the "remark" attribute and nested inside
        // the info JSON.
        RemarkInfo remark = new RemarkInfo();
        remark.setName(EaseUserUtils.getUserNickName(context));
        remark.setContent("你接了该玩家的订单，玩家正在和你沟通，点击查看接单详情");
        remark.setImg_url(KaiheiApplication.getInstance().getUserInfoDataModel().avatar);
        remark.setSub_title("查看详情");
        remark.setTime(String.valueOf(System.currentTimeMillis()));
        String remarkInfo = JSONObject.toJSONString(remark);

        // The page info carries the order id so the receiver can open that order's page. It is
        // serialized to a string before being nested in Info.
        PageInfo pageInfo = new PageInfo();
        PageInfo.PageData pageData = new PageInfo.PageData();
        pageData.setOrderId(orderId);
        pageInfo.setPageData(pageData);
        pageInfo.setPageNumber("117");
        pageInfo.setActionType(1);
        String pageInfos = JSONObject.toJSONString(pageInfo);

        // The sender id and the hidden id both take the current user's id, from EaseUserUtils.
        Info info = new Info();
        info.setSendUid(EaseUserUtils.getUserId(context));
        info.setAvatar(KaiheiApplication.getInstance().getUserInfoDataModel().avatar);
        info.setNickName(EaseUserUtils.getUserNickName(context));
        info.setMsg("你接了该玩家的订单，玩家正在和你沟通，点击查看接单详情");
        info.setHideUid(EaseUserUtils.getUserId(context));
        info.setUserLevel(EaseUserUtils.getUserLevel(context));
        info.setStyle(1200);
        info.setRemark(remarkInfo);
        info.setPageInfo(pageInfos);
        String infoStr = JSONObject.toJSONString(info);

        // The message is a one-to-one CMD with action "99", which sets it apart from the "100"
        // room messages above.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("99");
        cmdMsg.setTo(toUsername);
        cmdMsg.setAttribute("remark", remarkInfo);
        cmdMsg.setAttribute("info", infoStr);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Codes written into the "type" attribute of the room CMD messages. The values 101, 102 and
     * 104 are what receivers compare against.
     */
    public class Type{
        public static final int JOIN_ROOM = 101;

        public static final int REMOVE_ROOM = 102;

        public static final int USER_CONFIRM_USER_REMOVE_ROOM = 104;
    }

    /**
     * Receives a fetch result. Success is delivered on the UI thread, while failure is delivered
     * from the background task.
     */
    public interface OnFetchResult<T> {
        public void onResultSuccess(T result);

        public void onResultFailure(HyphenateException e);
    }
}
