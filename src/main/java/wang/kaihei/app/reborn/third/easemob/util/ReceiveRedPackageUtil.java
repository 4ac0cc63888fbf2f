/*
 * Builds the notice shown when a red packet is claimed. It uses the JSON in the message's remark
 * attribute and the current user. It returns an empty string when the message, the user, the
 * remark or either user id is missing.
 */
package wang.kaihei.app.reborn.third.easemob.util;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;

import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.utils.JsonUtil;

public class ReceiveRedPackageUtil {

    public static String getRecieveDisplayText(EMMessage message, UserInfoDataModel userInfoDataModel) {
        String dislayText = "";

        if (message == null || userInfoDataModel == null) {
            return dislayText;
        }

        String remarkJson = message.getStringAttribute("remark", null);
        if (userInfoDataModel == null || TextUtils.isEmpty(remarkJson)) {
            return dislayText;
        }

        String reciveName = JsonUtil.getJsonValue(remarkJson, "reciveName");
        String reciveUserId = JsonUtil.getJsonValue(remarkJson, "reciveUserId");

        String sendName = JsonUtil.getJsonValue(remarkJson, "sendName");
        String sendUserId = JsonUtil.getJsonValue(remarkJson, "sendUserId");

        if (TextUtils.isEmpty(reciveUserId) || TextUtils.isEmpty(sendUserId)) {
            return dislayText;
        }

        // The wording depends on whether the current user is the receiver, the sender, both or
        // neither. With current user u1, receiver u1 and sender u2 named A, the result is
        // 你领取了A发的红包. With receiver u3 named B and sender u1, it is B领取了你发的红包.
        if (reciveUserId.equals(userInfoDataModel.userId)) {
            if(reciveUserId.equals(sendUserId)){
                dislayText = "你领取了自己发的红包";
            }else {
                dislayText = "你领取了" + sendName + "发的红包";
            }
        } else {
            if (sendUserId.equals(userInfoDataModel.userId)) {
                dislayText = reciveName + "领取了你发的红包";
            } else {
                dislayText = reciveName + "领取了" + sendName + "发的红包";
            }
        }
        return dislayText;
    }
}
