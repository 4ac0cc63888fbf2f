/*
 * Fetches another user's profile through AccountExecutor, using the given userId as fid, and
 * stores its userId, nickname, avatar, level and mentor flag as a ChatUserInfo through
 * ChatUserInfoUtil.addChatUserInfo. Both overloads do the same fetch and copy. The second also
 * hands the fetched model to a listener once it is stored, and shows the server message on
 * failure. The first ignores every failure.
 */
package wang.kaihei.app.utils;

import android.content.Context;

import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;

import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;

public class UpdateChatUserInfoUtil {
    /**
     * Fire-and-forget refresh: a null context returns before any request, and empty or failed
     * responses are dropped silently.
     */
    public static void updateUserInfo(final Context context, String userId) {
        if (context == null) {
            return;
        }
        OtherUserInfoRequestBean reqBean = new OtherUserInfoRequestBean();
        reqBean.fid = userId;
        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getOtherUserInfo(reqBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // Each layer of the response is checked for null, so a response without data
                // leaves the stored chat info unchanged.
                if (responseData != null&& responseData.responseBusinessBean != null) {
                    OtherUserInfoResponseBean responseBean =
                            (OtherUserInfoResponseBean) responseData.responseBusinessBean;
                    OtherUserInfoDataModel otherUserInfoDataModel = responseBean.data;

                    if (otherUserInfoDataModel != null) {
                        ChatUserInfo chatUserInfo = new ChatUserInfo();
                        chatUserInfo.setUserId(otherUserInfoDataModel.userId);
                        chatUserInfo.setNickname(otherUserInfoDataModel.nickName);
                        chatUserInfo.setAvatar(otherUserInfoDataModel.avatar);
                        chatUserInfo.setLevel(otherUserInfoDataModel.level);
                        chatUserInfo.setIsMentor(otherUserInfoDataModel.isMentor);
                        // Stores the chat info using the context captured when the request was
                        // made.
                        ChatUserInfoUtil.addChatUserInfo(context, chatUserInfo);
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {

            }
        });
    }

    /**
     * The listener is called with null when context is null, and with the data model only after it
     * has been stored; on a failed request or an empty response it is never called.
     */
    public static void updateUserInfo(final Context context, String userId,
                                      final updateUserInfoListener onUpdateUserInfoListener) {
        if (context == null) {
            if (onUpdateUserInfoListener != null) {
                onUpdateUserInfoListener.onUserInfoUpdate(null);
            }
            return;
        }
        OtherUserInfoRequestBean reqBean = new OtherUserInfoRequestBean();
        reqBean.fid = userId;
        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getOtherUserInfo(reqBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                if (responseData != null&& responseData.responseBusinessBean != null) {
                    OtherUserInfoResponseBean responseBean =
                            (OtherUserInfoResponseBean) responseData.responseBusinessBean;
                    OtherUserInfoDataModel otherUserInfoDataModel = responseBean.data;
                    if (otherUserInfoDataModel != null) {
                        ChatUserInfo chatUserInfo = new ChatUserInfo();
                        chatUserInfo.setUserId(otherUserInfoDataModel.userId);
                        chatUserInfo.setNickname(otherUserInfoDataModel.nickName);
                        chatUserInfo.setAvatar(otherUserInfoDataModel.avatar);
                        chatUserInfo.setLevel(otherUserInfoDataModel.level);
                        chatUserInfo.setIsMentor(otherUserInfoDataModel.isMentor);
                        ChatUserInfoUtil.addChatUserInfo(context, chatUserInfo);

                        if (onUpdateUserInfoListener != null) {
                            onUpdateUserInfoListener.onUserInfoUpdate(otherUserInfoDataModel);
                        }
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                // A toast appears only when the failed response carries a business bean whose
                // message can be shown.
                if (responseData != null&& responseData.responseBusinessBean != null) {
                    CommonUtil.showToast(responseData.responseBusinessBean.message);
                }
            }
        });
    }

    /**
     * Receives the fetched profile, or null when no request could be made.
     */
    public interface updateUserInfoListener{
        void onUserInfoUpdate(OtherUserInfoDataModel otherUserInfoDataModel);
    }
}
