package io.agora;

/**
 * Stand-in for Agora's signalling API (IAgoraAPI) and its callback interface.
 */
public interface IAgoraAPI {

    void callbackSet(ICallBack callback);

    void login2(String appId, String account, String token, int uid, String deviceId, int retryTimeInSeconds, int retryCount);

    void logout();

    int isOnline();

    void channelJoin(String channelId);

    void channelLeave(String channelId);

    interface ICallBack {
        void onReconnecting(int nretry);

        void onReconnected(int fd);

        void onLoginSuccess(int uid, int fd);

        void onLogout(int ecode);

        void onLoginFailed(int ecode);

        void onChannelJoined(String channelID);

        void onChannelJoinFailed(String channelID, int ecode);

        void onChannelLeaved(String channelID, int ecode);

        void onChannelUserJoined(String account, int uid);

        void onChannelUserLeaved(String account, int uid);

        void onChannelUserList(String[] accounts, int[] uids);

        void onChannelQueryUserNumResult(String channelID, int ecode, int num);

        void onChannelAttrUpdated(String channelID, String name, String value, String type);

        void onInviteReceived(String channelID, String account, int uid, String extra);

        void onInviteReceivedByPeer(String channelID, String account, int uid);

        void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra);

        void onInviteRefusedByPeer(String channelID, String account, int uid, String extra);

        void onInviteFailed(String channelID, String account, int uid, int ecode, String extra);

        void onInviteEndByPeer(String channelID, String account, int uid, String extra);

        void onInviteEndByMyself(String channelID, String account, int uid);

        void onInviteMsg(String channelID, String account, int uid, String msgType, String msgData, String extra);

        void onMessageSendError(String messageID, int ecode);

        void onMessageSendProgress(String account, String messageID, String type, String info);

        void onMessageSendSuccess(String messageID);

        void onMessageAppReceived(String msg);

        void onMessageInstantReceive(String account, int uid, String msg);

        void onMessageChannelReceive(String channelID, String account, int uid, String msg);

        void onLog(String txt);

        void onInvokeRet(String name, int callId, String reason, String resp);

        void onMsg(String from, String t, String msg);

        void onUserAttrResult(String account, String name, String value);

        void onUserAttrAllResult(String account, String value);

        void onError(String name, int ecode, String desc);

        void onQueryUserStatusResult(String name, String status);

        void onDbg(String a, String b);

        void onBCCall_result(String reason, String json_ret, String callID);
    }
}
