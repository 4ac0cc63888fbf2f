/*
 * Collects static helpers that open app pages, show dialogs and report network errors. Most page
 * helpers pack their arguments into a Bundle under string keys and hand a SimpleBackPage value to
 * SimpleBackActivity, so each key name has to match what the target page reads. Helpers taking a
 * Fragment or a request code go through postShowForResult so the caller can receive a result. The
 * dialog helpers build and show their dialogs directly, and the two onErrorResponse methods turn a
 * Volley error into a toast or TextView text, reading the server's JSON error body when a response
 * came back.
 */
package wang.kaihei.app.ui.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.utils.StringUtils;

public class UIHelper {

    /**
     * 显示手机主屏幕
     */
    public static void toHome(Context cxt) {
        // NEW_TASK is required because cxt may be a non-Activity context; the intent only brings
        // the home screen forward and finishes nothing.
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        cxt.startActivity(mHomeIntent);
    }

    /**
     * 显示Web页面
     */
    public static void showWebView(Context ctx, String htmlPath, String title) {
        Bundle data = new Bundle();
        // PARAM_URL and PARAM_TITLE are the keys the WEB_PAGE page must read.
        data.putString("PARAM_URL", htmlPath);
        data.putString("PARAM_TITLE", title);

        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.WEB_PAGE, data);
    }

    /**
     * 注册页面
     */
    public static void showRegist(Context cxt) {
        SimpleBackActivity.postShowWith(cxt, SimpleBackPage.REGIST);
    }

    /**
     * 检索密码页面
     */
    public static void showGetPass(Context cxt) {
        SimpleBackActivity.postShowWith(cxt, SimpleBackPage.GETPASS);
    }

    /**
     * 校验验证码页面
     */
    public static void showVerifyCode(Context cxt, String phone, String pass2set) {
        Bundle data = new Bundle();
        data.putString("phone", phone);
        data.putString("password", pass2set);

        SimpleBackActivity.postShowWith(cxt, SimpleBackPage.VERIFYCODE, data);
    }

    /**
     * 个人资料编辑页面
     */
    public static void showEditProfile(Context ctx, int requestCode,
        UserInfoDataModel user) {
        Bundle data = new Bundle();
        // The user model goes in as a Serializable, and requestCode identifies the result when the
        // edit page returns.
        data.putSerializable("userObject", user);
        SimpleBackActivity.postShowForResult(ctx, requestCode, SimpleBackPage.EDIT_PROFILE,
            data);
    }

    /**
     * 显示更改密码页面
     */
    public static void showChangePassword(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.CHANGE_PASSWORD);
    }

    /**
     * 消息提醒设置
     */
    public static void showMessageAlertSetting(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.MESSAGE_ALERT_SETTING);
    }

    /**
     * 显示陪练页面
     */
    public static void showSparring(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.APPLY_SPARRING);
    }

    /**
     * 显示陪练进度页面
     */
    public static void showSpaRecord(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.APPLY_SPARRING_RECORD);
    }

    /**
     * 认证资料填写页面
     */
    public static void showAuthenticate(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.APPLY_AUTHENTICATE);
    }


    /**
     * 显示认证信誉页面
     */
    public static void showAuthReputation(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.AUTH_REPUTATION);
    }

    /**
     * 跳转到企业号微信跳转页面
     */
    public static void showAuthWx(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.AUTH_WX);
    }

    /**
     * 跳转到企业号微信自填页面
     */
    public static void showAccountWx(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.AUTH_ACCOUNT_WX);
    }

    /**
     * 跳转到权限选择页面
     */
    public static void showAuthType(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.AUTH_TYPE);
    }

    public static void showCommunityDetail(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.COMMUNITY_LIST);
    }

    /**
     * 显示游戏页面
     */
    public static void showGame(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.GAME);
    }

    /**
     * 查看别人的游戏页面
     */
    public static void showOtherGame(Context ctx, OtherUserInfoDataModel userInfo) {
        Bundle data = new Bundle();
        data.putSerializable("userInfo", userInfo);

        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.OTHER_GAME_ACCOUNT, data);
    }

    /**
     * 显示在线时间选择页面
     */
    public static void showPlayTime(Context ctx) {
        // Fills in 18:00 to 22:00 as the preset range, passed on as the start and end strings.
        showPlayTime(ctx, "18:00", "22:00"); // default time range
    }

    /**
     * 显示在线时间选择页面
     */
    public static void showPlayTime(Context ctx, String defaultStart, String defaultEnd) {
        Bundle data = new Bundle();
        data.putString("start", defaultStart);
        data.putString("end", defaultEnd);

        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.PLAY_TIME, data);
    }


    /**
     * 显示添加游戏页面
     */
    public static void showAddGame(Context ctx, boolean showJump) {
        Bundle data = new Bundle();
        // showGames and showNextStep are always true here; only showJump comes from the caller.
        data.putBoolean("showGames", true);
        data.putBoolean("showNextStep", true);
        data.putBoolean("showJump", showJump);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.ADD_GAME, data);
    }

    /**
     * 显示偏好设置页面
     */
    public static void showPrefSetting(Context ctx, boolean showJump) {
        Bundle data = new Bundle();
        data.putBoolean("showJump", showJump);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.PREFER_SETTING, data);
    }

    /**
     * 显示修改昵称页面
     */
    public static void showEditWindow(Context ctx, String nickName) {
        Bundle data = new Bundle();
        data.putString("nickName", nickName);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.EDIT_WINDOW, data);
    }

    /**
     * 显示偏好设置页面具体的选项，比如：游戏时间设置页面
     */
    public static void showPrefItemSetting(Context ctx, int prefType) {
        Bundle data = new Bundle();
        data.putInt("PARAM_SETTING_TYPE", prefType);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.PREFER_ITEM_SETTING, data);
    }

    /**
     * 开黑设置页面
     */
    public static void showKaiheiSetting(Context ctx) {
        Bundle data = new Bundle();
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.KAIHEI_SETTING, data);
    }

    /**
     * 开黑房间列表页面
     */
    public static void showKaiheiRoomList(Context ctx, int serverId) {
        Bundle data = new Bundle();
        // The server id travels as a String, so the room list page has to read it with getString,
        // not getInt.
        data.putString("argumentGameServerId", String.valueOf(serverId));
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.KAIHEI_ROOM_LIST, data);
    }

    /**
     * 显示添加游戏页面
     */
    public static void showAddGame(Fragment fragment, int reqCode) {
        // Sends no Bundle, unlike showAddGameWithoutNext, which sets showNextStep to false.
        SimpleBackActivity.postShowForResult(fragment, reqCode, SimpleBackPage.ADD_GAME);
    }

    public static void showAddGameWithoutNext(Fragment fragment, int reqCode) {
        Bundle data = new Bundle();
        data.putBoolean("showNextStep", false);
        SimpleBackActivity.postShowForResult(fragment, reqCode, SimpleBackPage.ADD_GAME,
            data); // no more page
    }

    /**
     * 显示游戏选择页面
     */
    public static void showSelectGame(Fragment fragment) {
        // The page's own value doubles as the request code, so onActivityResult can match on
        // SimpleBackPage.SELECT_GAME.getValue().
        SimpleBackActivity.postShowForResult(fragment, SimpleBackPage.SELECT_GAME
            .getValue(), SimpleBackPage.SELECT_GAME);
    }

    /**
     * 显示服务器选择页面
     */
    public static void showSelectServer(Fragment fragment, String game) {
        // A null selection leaves the selection key out of the Bundle.
        showSelectServer(fragment, game, null);
    }

    public static void showSelectServer(Fragment fragment, String game, String selection) {
        Bundle data = new Bundle();
        data.putString("gameName", game);
        // selection is put only when non-null, so the page sees an absent key rather than a stored
        // null.
        if (selection != null) {
            data.putString("selection", selection);
        }

        SimpleBackActivity.postShowForResult(fragment, SimpleBackPage.SELECT_SERVER
            .getValue(), SimpleBackPage.SELECT_SERVER, data);
    }

    /**
     * Builds the same Bundle as the Fragment variant, with the result tied to ctx instead of a
     * fragment.
     */
    public static void showSelectServer(Context ctx, String game, String selection) {
        Bundle data = new Bundle();
        data.putString("gameName", game);
        if (selection != null) {
            data.putString("selection", selection);
        }

        SimpleBackActivity.postShowForResult(ctx, SimpleBackPage.SELECT_SERVER
            .getValue(), SimpleBackPage.SELECT_SERVER, data);
    }


    /**
     * 显示设置页面
     */
    public static void showSetting(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.SETTING);
    }

    /**
     * 选择退款用户页面
     *
     * @param orderDetail 订单详情
     */
    public static void showChooseRefund(Context ctx, OrderDetailModel orderDetail) {
        Bundle data = new Bundle();
        data.putSerializable("orderDetail", orderDetail);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.CHOOSE_REFUND_USER, data);
    }


    public static void showTeamDetail(Context ctx, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.TEAM_DETAIL, bundle);
    }

    public static void clickMemberDialog(Context ctx, wang.kaihei.app.domain.Member m, String teamId, String captainId,
            wang.kaihei.app.chat.dialog.ClickMemberDialog.KickTeamMemberCallback callback) {
        wang.kaihei.app.chat.dialog.ClickMemberDialog dialog =
                new wang.kaihei.app.chat.dialog.ClickMemberDialog(ctx, m, teamId, captainId, callback);
        // A tap outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void kaiheiJoinDialog(Context ctx, String msg, String okText, String cancelText,
                                        View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // View listeners are wrapped as dialog button listeners; a null listener leaves that
        // button only closing the dialog, as AlertDialog buttons do by default.
        new AlertDialog.Builder(ctx).setMessage(msg)
                .setPositiveButton(okText, buttonListener(okListener))
                .setNegativeButton(cancelText, buttonListener(cancelListener)).show();
    }

    public static void okCancelDialog(Context ctx, String msg, View.OnClickListener okListener) {
        // Uses the fixed labels 确定 and 取消, and the cancel button does nothing beyond closing.
        kaiheiJoinDialog(ctx, msg, "确定", "取消", okListener, null);
    }

    private static DialogInterface.OnClickListener buttonListener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The View passed on is the dialog's own button for which, such as
                    // BUTTON_POSITIVE for the ok button, so one listener can tell the buttons
                    // apart.
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    public static wang.kaihei.app.widget.dialog.PriceDialog showPriceDialog(Context ctx, int requestCode,
            wang.kaihei.app.widget.dialog.DialogCallback callback, String selected) {
        // The dialog is shown before it is returned, so the caller gets a live dialog it can
        // dismiss or update later.
        wang.kaihei.app.widget.dialog.PriceDialog dialog = new wang.kaihei.app.widget.dialog.PriceDialog(ctx, requestCode, callback);
        dialog.setSelectedData(selected);
        dialog.show();
        return dialog;
    }

    public static wang.kaihei.app.widget.dialog.SettingTimeDialog showSettingTimeDialog(Context ctx, int requestCode,
            wang.kaihei.app.widget.dialog.DialogCallback callback, String selectedTime) {
        // Same pattern as showPriceDialog: the preselected time is set before show.
        wang.kaihei.app.widget.dialog.SettingTimeDialog dialog = new wang.kaihei.app.widget.dialog.SettingTimeDialog(ctx, requestCode, callback);
        dialog.setSelectedTime(selectedTime);
        dialog.show();
        return dialog;
    }

    /**
     * Picks the message source by whether a response arrived: with one, the body is decoded with
     * the charset from its headers and parsed as NetError JSON; without one, the Volley error's
     * own message is used.
     */
    public static void onErrorResponse(VolleyError error) {
        if (error != null) {
            NetworkResponse response = error.getNetworkResponse();
            if (response != null) {
                try {
                    String result = new String(response.data, HttpHeaderParser
                        .parseCharset(response.headers));
                    NetError
                        netError = JSON.parseObject(result, NetError.class);

                    // A blank server message shows no toast. An unparsable body, a null parse
                    // result or a null message throws into the catch below and also shows nothing.
                    if (!StringUtils.isEmpty(netError.getMessage().toString().trim())) {
                        //不为空时再弹吐丝
                        CommonUtil.showToast(netError.getMessage());

                    }
                } catch (Exception e) {
                    // 无法解析的错误响应不提示
                }
            } else {
                //打开吐丝
                if (error.getMessage() != null
                    && !StringUtils.isEmpty(error.getMessage().toString().trim())) {
                    // Null or whitespace-only messages are skipped, so only a real message reaches
                    // the toast.
                    CommonUtil.showToast(error.getMessage());
                }
            }
        }
    }

    /**
     * Decodes the error the same way as the toast variant but writes into tv with no blank check,
     * so an empty server message clears tv.
     */
    public static void onErrorResponse(VolleyError error, TextView tv) {
        if (error != null) {
            NetworkResponse response = error.getNetworkResponse();
            if (response != null) {
                try {
                    String result = new String(response.data, HttpHeaderParser
                        .parseCharset(response.headers));
                    NetError
                        netError = JSON.parseObject(result, NetError.class);
                    // An empty or unparsable body ends in the silent catch and leaves tv as it is.
                    tv.setText(netError.getMessage());
                } catch (Exception e) {
                }
            } else {
                // The Volley message is set as it is, and a null message leaves tv empty.
                tv.setText(error.getMessage());
            }
        }
    }

}
