/*
 * Routes the user into a sparring group chat and keeps small per-room records in a local metadata
 * store as JSON arrays. Entering a chat first runs HasJoinedHuanxinGroupChatTask, whose message
 * reaches the handler here. A member goes straight to ChatActivity; a non-member first calls the
 * server's join endpoint, and the chat opens on success. The other methods work on lists stored
 * under three keys: sign-in state per room, message ids already read, and the latest activity per
 * palace. Each update reads the whole list, changes or appends one entry, and writes the whole
 * list back.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.hyphenate.easeui.EaseConstant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.JoinSparringGroupChatRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.ActivityInfoDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.third.easemob.bean.GroupChatLatestActiveBean;
import wang.kaihei.app.reborn.third.easemob.bean.GroupChatSignBean;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.ui.base.BaseActivity;

public class SparringGroupChatUtil {

    /**
     * Used to show and hide the loading view, to show toasts' context and to launch ChatActivity.
     * The task classes also receive it.
     */
    private BaseActivity activity;

    public SparringGroupChatUtil(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once. The membership result arrives later as a message to the handler below.
     */
    public void enterSparringGroupChat(final String roomId, final String palaceId) {
        new HasJoinedHuanxinGroupChatTask(activity, handler, roomId, palaceId).execute();
    }


    /**
     * Takes palaceId first, the reverse of enterSparringGroupChat. Only palaceid is sent to the
     * server; roomId is kept for opening the chat when the call succeeds.
     */
    private void joinRoom(final String palaceId, final String roomId) {
        JoinSparringGroupChatRequestBean joinSparringGroupChatRequestBean = new JoinSparringGroupChatRequestBean();
        joinSparringGroupChatRequestBean.palaceid = palaceId;

        SparringExecutor sparringExecutor = new SparringExecutor();
        sparringExecutor.joinSparringGroupChat(joinSparringGroupChatRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // The handler showed the loading view before calling joinRoom, so both callbacks
                // hide it.
                activity.hideLoadingView();
                enterRoom(palaceId, roomId);
            }

            @Override
            public void fail(ResponseData responseData) {
                activity.hideLoadingView();
                // On failure the user sees the server's result message and no chat is opened.
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * class must be built on a thread with a Looper, normally the main thread. The tasks post
     * their results to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message sent to this handler must carry a Map of ids as obj. The cast is
            // unchecked.
            Map<String, String> map = (Map<String, String>) msg.obj;


            String roomId;
            String palaceId;

            switch (msg.what) {
                case HasJoinedHuanxinGroupChatTask.MESSAGE_JOINED:
                    palaceId = map.get(HasJoinedHuanxinGroupChatTask.DATA_KEY_PALACE_ID);
                    roomId = map.get(HasJoinedHuanxinGroupChatTask.DATA_KEY_ROOM_ID);
                    enterRoom(palaceId, roomId);
                    break;
                // For a non-member, the loading view is shown again because the task's
                // onPostExecute just hid it. Joining then goes through the server endpoint.
                case HasJoinedHuanxinGroupChatTask.MESSAGE_UNJOIN:
                    palaceId = map.get(HasJoinedHuanxinGroupChatTask.DATA_KEY_PALACE_ID);
                    roomId = map.get(HasJoinedHuanxinGroupChatTask.DATA_KEY_ROOM_ID);
                    activity.showLoadingView();
                    joinRoom(palaceId, roomId);
                    break;
                case JoinHuanxinGroupChatTask.MESSAGE_JOIN_SUCCESS:
                    palaceId = map.get(JoinHuanxinGroupChatTask.DATA_KEY_PALACE_ID);
                    roomId = map.get(JoinHuanxinGroupChatTask.DATA_KEY_ROOM_ID);
                    enterRoom(palaceId, roomId);
                    break;
            }
        }
    };

    /**
     * The group's room id is passed under the extra "userId", and chatType marks the conversation
     * as a group chat.
     */
    private void enterRoom(String palaceId, String roomId) {
        if (activity != null) {
            Intent intent = new Intent(activity, ChatActivity.class);
            // 2 = group chat
            intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
            intent.putExtra("userId", roomId);
            // The extra key is spelled as it stands, and ChatActivity must read the same string.
            intent.putExtra("palanceId", palaceId);

            activity.startActivity(intent);
        }
    }

    /**
     * Finds the entry for roomId, or appends a new one if none exists. A new entry is stored even
     * when signFlag is empty, which makes hasLocalSignHistory true from then on. For example,
     * signFlag "0" on an unseen room stores that roomId with flag "0" and no sign time.
     */
    public void updateLocalSignInfo(String signFlag, String roomId) {
        String signedListJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GROUP_CHAT_SIGNED_LIST);

        List<GroupChatSignBean> groupChatSignBeanList = new ArrayList<GroupChatSignBean>();

        if (!TextUtils.isEmpty(signedListJson)) {
            // Unlike hasLocalSignHistory, a parse failure here is not caught and reaches the
            // caller.
            groupChatSignBeanList.addAll(JSON.parseArray(signedListJson, GroupChatSignBean.class));
        }

        GroupChatSignBean target = null;

        Long currentTime = System.currentTimeMillis();

        for (GroupChatSignBean groupChatSignBean : groupChatSignBeanList) {
            if (TextUtils.equals(roomId, groupChatSignBean.roomId)) {
                target = groupChatSignBean;
                break;
            }
        }

        if (target == null) {
            target = new GroupChatSignBean();
            target.roomId = roomId;

            groupChatSignBeanList.add(target);
        }

        if (!TextUtils.isEmpty(signFlag)) {
            // Only flag "1" stamps lastSignTime. Other non-empty flags replace the flag and keep
            // the previous time.
            if (TextUtils.equals(signFlag, "1")) {
                target.lastSignTime = currentTime;
            }
            target.signFlag = signFlag;
        }

        DBMetaUtil.update(Constants.Table.META_KEY_GROUP_CHAT_SIGNED_LIST, JSON.toJSONString(groupChatSignBeanList));
    }


    /**
     * Returns true when any stored entry has this roomId, whatever its flag. Any exception while
     * reading or parsing gives false.
     */
    public Boolean hasLocalSignHistory(String roomId) {
        try {
            String groupChatSignBeanListJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GROUP_CHAT_SIGNED_LIST);

            if (!TextUtils.isEmpty(groupChatSignBeanListJson)) {
                List<GroupChatSignBean> groupChatSignBeanList = new ArrayList<GroupChatSignBean>(JSON.parseArray(groupChatSignBeanListJson, GroupChatSignBean.class));
                for (GroupChatSignBean groupChatSignBean : groupChatSignBeanList) {
                    if (TextUtils.equals(roomId, groupChatSignBean.roomId)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logError("", e);
        }

        return false;
    }

    /**
     * Only the first entry whose roomId matches is examined.
     */
    public Boolean isTodaySigned(String roomId) {
        String signedListJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GROUP_CHAT_SIGNED_LIST);

        if (!TextUtils.isEmpty(signedListJson)) {
            List<GroupChatSignBean> groupChatSignBeanList = new ArrayList<GroupChatSignBean>(JSON.parseArray(signedListJson, GroupChatSignBean.class));

            for (GroupChatSignBean groupChatSignBean : groupChatSignBeanList) {
                if (TextUtils.equals(roomId, groupChatSignBean.roomId)) {
                    // Both conditions must hold: the flag is "1" and DateUtil puts lastSignTime on
                    // today (0 days). A room signed with flag "1" on an earlier day therefore
                    // returns false.
                    return TextUtils.equals(groupChatSignBean.signFlag, "1") && DateUtil.caculateDayFromToday(new Date(groupChatSignBean.lastSignTime)) == 0;
                }
            }
        }

        return false;
    }

    /**
     * Appends messageId to the read list unless it is already there, so the list holds no
     * duplicates.
     */
    public void updateOrderHaveReadList(String messageId) {
        String orderHaveReadListJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_ORDER_HAVE_READ_LIST);

        List<String> orderHaveReadList = new ArrayList<String>();

        if (!TextUtils.isEmpty(orderHaveReadListJson)) {
            orderHaveReadList.addAll(JSON.parseArray(orderHaveReadListJson, String.class));

            for (String stringMessageId : orderHaveReadList) {
                if (TextUtils.equals(stringMessageId, messageId)) {
                    // A repeat id leaves the store untouched and skips the write.
                    return;
                }
            }
        }

        orderHaveReadList.add(messageId);
        DBMetaUtil.update(Constants.Table.META_KEY_ORDER_HAVE_READ_LIST, JSON.toJSONString(orderHaveReadList));
    }

    public Boolean hasLocalSparringGroupChatLatestActiveHistory(ActivityInfoDataModel activityInfoDataModel) {
        String groupChatLatestActiveBeanListJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SPARRING_GROUP_CHAT_LATEST_ACTIVE_LIST);

        if (!TextUtils.isEmpty(groupChatLatestActiveBeanListJson)) {
            List<GroupChatLatestActiveBean> groupChatSignBeanList = new ArrayList<GroupChatLatestActiveBean>(JSON.parseArray(groupChatLatestActiveBeanListJson, GroupChatLatestActiveBean.class));

            for (GroupChatLatestActiveBean groupChatSignBean : groupChatSignBeanList) {
                // Requires the palace (communityId) and the activity (threadid) to match the same
                // entry.
                if (TextUtils.equals(activityInfoDataModel.communityId, groupChatSignBean.palaceId) && TextUtils.equals(activityInfoDataModel.threadid, groupChatSignBean.activeId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Keeps one entry per palace. An existing palace entry has its activeId overwritten, otherwise
     * a new entry is appended. For example, if palace A is stored with active 1, updating with A/2
     * leaves only A/2, and hasLocalSparringGroupChatLatestActiveHistory for A/1 then returns
     * false.
     */
    public void updateLocalSparringGroupChatLatestActiveInfo(ActivityInfoDataModel activityInfoDataModel) {
        String groupChatLatestActiveBeanListJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SPARRING_GROUP_CHAT_LATEST_ACTIVE_LIST);

        List<GroupChatLatestActiveBean> groupChatLatestActiveBeanList = new ArrayList<GroupChatLatestActiveBean>();

        if (!TextUtils.isEmpty(groupChatLatestActiveBeanListJson)) {
            groupChatLatestActiveBeanList.addAll(JSON.parseArray(groupChatLatestActiveBeanListJson, GroupChatLatestActiveBean.class));
        }

        GroupChatLatestActiveBean target = null;

        for (GroupChatLatestActiveBean groupChatLatestActiveBean : groupChatLatestActiveBeanList) {
            if (TextUtils.equals(activityInfoDataModel.communityId, groupChatLatestActiveBean.palaceId)) {
                target = groupChatLatestActiveBean;
                break;
            }
        }

        if (target == null) {
            target = new GroupChatLatestActiveBean();

            target.palaceId = activityInfoDataModel.communityId;

            groupChatLatestActiveBeanList.add(target);
        }

        target.activeId = activityInfoDataModel.threadid;

        DBMetaUtil.update(Constants.Table.META_KEY_SPARRING_GROUP_CHAT_LATEST_ACTIVE_LIST, JSON.toJSONString(groupChatLatestActiveBeanList));
    }
}
