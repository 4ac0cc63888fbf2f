/*
 * Keeps an in-memory list of home page message events, loaded once from preferences as JSON when
 * the class initializes and written back as JSON after each change. saveMsg appends the new event
 * at the tail, first dropping the single oldest head entry when five or more are held.
 * deleteLastMsgFromMemoryAndDisk removes the newest entry and persists what remains.
 */
package wang.kaihei.app.ui.kaihei.model;

import com.alibaba.fastjson.JSON;

import java.util.LinkedList;
import java.util.List;

import wang.kaihei.app.event.HomePageMsgEvent;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;

/**
 * @desc 存储HomePageMsg列表
 */
@Deprecated
public class HomePageMsgModel {

    public static LinkedList<HomePageMsgEvent> homePageMsgs;

    private static final String KEY_HOMEPAGE_MESSAGES = "HOMEPAGE_MESSAGES";

    static {
        // getAllMsg always returns a new list, never null, so other methods use homePageMsgs
        // without a null check.
        HomePageMsgModel.homePageMsgs = getAllMsg();
    }


    /**
     * 保存信息
     */
    public static void saveMsg(HomePageMsgEvent homePageMsgEvent) {
        if (homePageMsgs.size() >= 5) {
            deleteFirstMsgFromMemory();
        }
        homePageMsgs.addLast(homePageMsgEvent);
        PreferenceHelper.write(KEY_HOMEPAGE_MESSAGES, JSON.toJSONString(homePageMsgs));
        LogUtil.log(homePageMsgs.toString());
    }

    private static void deleteFirstMsgFromMemory() {
        homePageMsgs.removeFirst();
    }

    public static void deleteLastMsgFromMemoryAndDisk() {
        try {
            // On an empty list removeLast throws, and the catch below swallows it, so nothing is
            // written to preferences.
            homePageMsgs.removeLast();
            PreferenceHelper.write(KEY_HOMEPAGE_MESSAGES, JSON.toJSONString(homePageMsgs));
            LogUtil.log(homePageMsgs.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LinkedList<HomePageMsgEvent> getAllMsg() {
        Class<HomePageMsgEvent> c = HomePageMsgEvent.class;
        String msgStr = PreferenceHelper.readString(KEY_HOMEPAGE_MESSAGES);
        List<HomePageMsgEvent> homePageMsgEvents = JsonUtil.parseArray(c, msgStr);
        LinkedList<HomePageMsgEvent> homePageMsgs;
        // A null parse result becomes an empty list.
        if (homePageMsgEvents != null) {
            homePageMsgs = new LinkedList<>(homePageMsgEvents);
        } else {
            homePageMsgs = new LinkedList<>();
        }
        return homePageMsgs;
    }
}
