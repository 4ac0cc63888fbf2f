/*
 * Gives each page an integer code and a fragment class, so a page can be passed around as a number
 * and turned back into the class to show. Constants are declared out of numeric order, and the
 * codes leave gaps such as 8, 9 and 13. Lookup by code is a linear scan over values() in
 * declaration order.
 */
package wang.kaihei.app.domain;

import wang.kaihei.app.reborn.view.kaihei.KaiheiRoomListFragment;
import wang.kaihei.app.ui.community.CommunityFragment;
import wang.kaihei.app.ui.helper.WebPageFragment;
import wang.kaihei.app.ui.kaihei.KaiheiSettingFragment;
import wang.kaihei.app.ui.kaihei.KaiheiSettingItemFragment;
import wang.kaihei.app.ui.mine.ApplyAuthenticateFragment;
import wang.kaihei.app.ui.mine.ApplySpaRecordFragment;
import wang.kaihei.app.ui.mine.ApplySparringFragment;
import wang.kaihei.app.ui.mine.ChangeGameAccountFragment;
import wang.kaihei.app.ui.mine.ChangePasswordFragment;
import wang.kaihei.app.ui.mine.EditProfileFragment;
import wang.kaihei.app.ui.mine.EditWindowFragment;
import wang.kaihei.app.ui.mine.NewMessageAlertFragment;
import wang.kaihei.app.ui.mine.OthersGameAccountFragment;
import wang.kaihei.app.ui.mine.ReputationAuthFragment;
import wang.kaihei.app.ui.mine.SystemSettingFragment;
import wang.kaihei.app.ui.mine.TypeAuthFragment;
import wang.kaihei.app.ui.mine.WxAccountFragment;
import wang.kaihei.app.ui.mine.WxAuthFragment;
import wang.kaihei.app.ui.order.Fragment.ChooseRefundFragment;
import wang.kaihei.app.ui.start.SelectPlayTimeFragment;
import wang.kaihei.app.ui.user.BindGameFragment;
import wang.kaihei.app.ui.user.GetPassIndexFragment;
import wang.kaihei.app.ui.user.PreferSettingFragment;
import wang.kaihei.app.ui.user.RegisterFragment;
import wang.kaihei.app.ui.user.SelectGameFragment;
import wang.kaihei.app.ui.user.SelectServerFragment;
import wang.kaihei.app.ui.user.VerifyCodeFragment;

public enum SimpleBackPage {

    /**
     * Each code here differs from every other; a repeated code would make getPageByValue return
     * only the first declared match and hide the later page.
     */
    REGIST ( 1, RegisterFragment.class ),
    GETPASS ( 2, GetPassIndexFragment.class ),
    PROFILE ( 4, wang.kaihei.app.ui.fragment.ProfileFragment.class ),
    PERSONAL ( 5, wang.kaihei.app.ui.fragment.PersonalFragment.class ),
    REPORT_ABUSES ( 6, wang.kaihei.app.ui.fragment.ReportAbusesFragment.class ),
    MESSAGE_XIAOMI ( 7, wang.kaihei.app.ui.fragment.MessageXiaomiFragment.class ),
    VERIFYCODE ( 3, VerifyCodeFragment.class ),
    EDIT_PROFILE ( 11, EditProfileFragment.class ),
    CHANGE_PASSWORD ( 14, ChangePasswordFragment.class ),
    EDIT_WINDOW ( 12, EditWindowFragment.class ),
    GAME ( 15, ChangeGameAccountFragment.class ),
    ADD_GAME ( 16, BindGameFragment.class ),
    SELECT_GAME ( 17, SelectGameFragment.class ),
    SELECT_SERVER ( 18, SelectServerFragment.class ),
    SETTING ( 19, SystemSettingFragment.class ),
    PLAY_TIME ( 22, SelectPlayTimeFragment.class ),
    WEB_PAGE ( 23, WebPageFragment.class ),
    APPLY_SPARRING ( 24, ApplySparringFragment.class ),
    PREFER_SETTING ( 32, PreferSettingFragment.class ),
    KAIHEI_SETTING ( 33, KaiheiSettingFragment.class ),
    MESSAGE_ALERT_SETTING ( 35, NewMessageAlertFragment.class ),
    PREFER_ITEM_SETTING ( 34, KaiheiSettingItemFragment.class ),
    APPLY_AUTHENTICATE ( 36, ApplyAuthenticateFragment.class ),
    CHOOSE_REFUND_USER ( 37, ChooseRefundFragment.class ),
    APPLY_SPARRING_RECORD ( 38, ApplySpaRecordFragment.class ),
    AUTH_TYPE ( 39, TypeAuthFragment.class ),
    AUTH_REPUTATION ( 40, ReputationAuthFragment.class ),
    KAIHEI_ROOM_LIST ( 41, KaiheiRoomListFragment.class ),
    COMMUNITY_LIST ( 42, CommunityFragment.class ),
    AUTH_WX ( 43, WxAuthFragment.class ),
    AUTH_ACCOUNT_WX ( 44, WxAccountFragment.class ),
    OTHER_GAME_ACCOUNT ( 61, OthersGameAccountFragment.class ),
    TEAM_DETAIL ( 10, wang.kaihei.app.chat.TeamDetailFragment.class );

    /**
     * Both fields are set once in the constructor and never reassigned, so each constant's class
     * and code stay fixed.
     */
    private Class<?> clazz;
    private int value;

    /**
     * Runs once per constant when the enum is initialised, storing the code and class pair given
     * in that declaration.
     */
    SimpleBackPage ( int value, Class<?> cls ) {
        clazz = cls;
        this.value = value;
    }

    /**
     * This is the number getPageByValue matches against.
     */
    public int getValue () {
        return value;
    }

    public Class<?> getClazz () {
        return clazz;
    }

    /**
     * Walks the constants and returns the class of the first one whose code equals value. An
     * unused code returns null rather than throwing, so callers must check the result. For
     * example, 34 passes REGIST through MESSAGE_ALERT_SETTING (35) and returns
     * KaiheiSettingItemFragment.class, while 8 scans every constant and returns null.
     */
    public static Class<?> getPageByValue ( int value ) {
        for (SimpleBackPage p : values ()) {
            if (p.getValue () == value) {
                return p.getClazz ();
            }
        }
        return null;
    }
}
