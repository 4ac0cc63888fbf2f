/*
 * Static entry points that open the app's screens and dialogs. Most screens go through
 * SimpleBackActivity.postShowWith with a SimpleBackPage constant and, when needed, a Bundle of
 * literal string keys, which the receiving page must look up under the same keys. Screens that
 * hand a value back use postShowForResult with either a request code from the caller or the page's
 * own getValue(). Dialog helpers build a dialog, set its selection or callback, and show it. The
 * team-creation dialogs are linked to the calling screen only when the Context is a TeamCreate.
 */
package wang.kaihei.app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Date;
import java.util.List;

import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.Member;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.ui.dialog.BlackReportDialog;
import wang.kaihei.app.ui.dialog.ClickMemberDialog;
import wang.kaihei.app.ui.dialog.ConfirmDialog;
import wang.kaihei.app.ui.dialog.JoinTeamDialog;
import wang.kaihei.app.ui.dialog.TeamLabelDialog;
import wang.kaihei.app.ui.dialog.TeamPositionDialog;
import wang.kaihei.app.ui.dialog.TeamServerDialog;
import wang.kaihei.app.ui.dialog.TeamTimeDialog;
import wang.kaihei.app.ui.dialog.TeamTypeDialog;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.ui.helper.SimpleBackActivity;

public class UIHelper {

    /**
     * 回到桌面
     *
     * @param cxt
     */
    public static void toHome(Context cxt) {
        // ACTION_MAIN with CATEGORY_HOME resolves to the home launcher. FLAG_ACTIVITY_NEW_TASK
        // lets this start from a Context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        cxt.startActivity(intent);
    }

    /**
     * 打开WebView页面
     *
     * @param ctx
     * @param htmlPath
     * @param title
     */
    public static void showWebView(Context ctx, final String htmlPath, String title) {
        // htmlPath goes through unchanged under "PARAM_URL", and the title under "PARAM_TITLE".
        Bundle data = new Bundle();
        data.putString("PARAM_URL", htmlPath);
        data.putString("PARAM_TITLE", title);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.WEB_PAGE, data);
    }

    public static void showRegist(Context cxt) {
        SimpleBackActivity.postShowWith(cxt, SimpleBackPage.REGIST);
    }

    public static void showGetPass(Context cxt) {
        SimpleBackActivity.postShowWith(cxt, SimpleBackPage.GETPASS);
    }

    /**
     * Phone and password are only forwarded in the Bundle; the verification page receives both as
     * plain strings.
     */
    public static void showVerifyCode(Context cxt, String phone, String pass2set) {
        Bundle data = new Bundle();
        data.putString("phone", phone);
        data.putString("password", pass2set);
        SimpleBackActivity.postShowWith(cxt, SimpleBackPage.VERIFYCODE, data);
    }

    public static void showMessageXiaomi(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.MESSAGE_XIAOMI);
    }

    public static void showProfile(Context ctx, int requestCode, User user) {
        Bundle data = new Bundle();
        // The whole User is put in the Bundle as a Serializable under "userObject", so User must
        // stay Serializable.
        data.putSerializable("userObject", user);
        SimpleBackActivity.postShowForResult(ctx, requestCode,
                SimpleBackPage.PROFILE, data);
    }

    /**
     * Same payload as showProfile, but the result target is a Fragment instead of a Context.
     */
    public static void showEditProfile(Fragment ctx, int requestCode, User user) {
        Bundle data = new Bundle();
        data.putSerializable("userObject", user);
        SimpleBackActivity.postShowForResult(ctx, requestCode,
                SimpleBackPage.EDIT_PROFILE, data);
    }

    public static void showReportUser(Context ctx, String userId) {
        Bundle data = new Bundle();
        data.putString("userId", userId);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.REPORT_ABUSES, data);
    }

    public static void showPersonal(Context ctx, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id_key", uid);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.PERSONAL, bundle);
    }

    public static void showChangePassword(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.CHANGE_PASSWORD);
    }

    public static void showSparring(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.APPLY_SPARRING);
    }

    public static void showGame(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.GAME);
    }

    public static void showPlayTime(Context ctx) {
        // With no arguments the page opens preset to the range 18:00 to 22:00.
        showPlayTime(ctx, "18:00", "22:00");
    }

    public static void showPlayTime(Context ctx, String defaultStart, String defaultEnd) {
        Bundle data = new Bundle();
        data.putString("start", defaultStart);
        data.putString("end", defaultEnd);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.PLAY_TIME, data);
    }

    public static void showAddGame(Context ctx) {
        Bundle data = new Bundle();
        // Only this Context overload sets showGames to true. The Fragment overload below sends no
        // Bundle, so the flag is absent there.
        data.putBoolean("showGames", true);
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.ADD_GAME, data);
    }

    public static void showAddGame(Fragment fragment, int requestCode) {
        SimpleBackActivity.postShowForResult(fragment, requestCode,
                SimpleBackPage.ADD_GAME);
    }

    public static void showSelectGame(Fragment fragment) {
        // The request code is SELECT_GAME.getValue(), so the caller has to match returned results
        // against that value rather than a code of its own.
        SimpleBackActivity.postShowForResult(fragment,
                SimpleBackPage.SELECT_GAME.getValue(),
                SimpleBackPage.SELECT_GAME);
    }

    public static void showSelectGame(Fragment fragment,
                                      String selectedServer) {
        Bundle data = new Bundle();
        // A null selection leaves the key out of the Bundle instead of storing null under it.
        if (selectedServer != null) {
            data.putString("serverSelection", selectedServer);
        }
        SimpleBackActivity.postShowForResult(fragment,
                SimpleBackPage.SELECT_GAME.getValue(),
                SimpleBackPage.SELECT_GAME, data);
    }

    public static void showSelectServer(Fragment fragment, String game) {
        // Passing null means only "gameName" is put in the Bundle.
        showSelectServer(fragment, game, null);
    }

    public static void showSelectServer(Fragment fragment, String game,
                                        String selection) {
        Bundle data = new Bundle();
        data.putString("gameName", game);
        if (selection != null) {
            data.putString("selection", selection);
        }
        SimpleBackActivity.postShowForResult(fragment,
                SimpleBackPage.SELECT_SERVER.getValue(),
                SimpleBackPage.SELECT_SERVER, data);
    }

    public static void showSetting(Context ctx) {
        SimpleBackActivity.postShowWith(ctx, SimpleBackPage.SETTING);
    }

    public static void showTeamCreate(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, TeamCreate.class);
        // startActivityForResult needs an Activity. A direct Activity is used as is, and a
        // ContextWrapper is unwrapped by exactly one level. Anything else, for example an
        // application context whose base is not an Activity, returns without starting the screen,
        // and the caller gets no signal.
        Activity baseActivity = null;
        if (ctx instanceof Activity) {
            baseActivity = (Activity) ctx;
        } else if (ctx instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) ctx;
            if (!(wrapper.getBaseContext() instanceof Activity)) {
                return;
            }
            baseActivity = (Activity) wrapper.getBaseContext();
        } else {
            return;
        }
        // The result arrives at that Activity under Main.REQ_CREATE_TEAM.
        baseActivity.startActivityForResult(intent, Main.REQ_CREATE_TEAM);
    }

    public static void joinTeamDialog(Context ctx,
                                      List<GameAccount> accountsOnServer,
                                      String teamId,
                                      JoinTeamDialog.JoinTeamSuccessCallback callback) {
        JoinTeamDialog mJoinTeamDialog = new JoinTeamDialog(ctx, callback);
        // The account list and team id must be set before show(), so the dialog has them when it
        // first appears.
        mJoinTeamDialog.setAccountsOnServer(accountsOnServer, teamId);
        mJoinTeamDialog.setCanceledOnTouchOutside(true);
        mJoinTeamDialog.setCancelable(true);
        mJoinTeamDialog.setCanceledOnTouchOutside(true);
        mJoinTeamDialog.show();
    }

    public static void clickMemberDialog(Context ctx,
                                         Member m,
                                         String teamId,
                                         String captainId,
                                         ClickMemberDialog.KickTeamMemberCallback callback) {
        ClickMemberDialog memberMenuDlg = new ClickMemberDialog(ctx, m, teamId, captainId, callback);
        memberMenuDlg.setCanceledOnTouchOutside(true);
        memberMenuDlg.setCancelable(true);
        memberMenuDlg.setCanceledOnTouchOutside(true);
        memberMenuDlg.show();
    }

    public static void reportOrBlackDialog(Context ctx, String uid) {
        BlackReportDialog dialog = new BlackReportDialog(ctx, uid);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void teamTypeDialog(Context ctx, String selectedType) {
        TeamTypeDialog teamTypeDialog = new TeamTypeDialog(ctx);
        teamTypeDialog.setSelectedType(selectedType);
        // When ctx is a TeamCreate, the dialog is linked to that activity. From any other Context
        // the dialog still shows, but without that link.
        if (ctx instanceof TeamCreate) {
            teamTypeDialog.setTeamCreateActivity((TeamCreate) ctx);
        }
        teamTypeDialog.show();
    }

    public static void teamLabelDialog(Context ctx, List<String> selectedTags) {
        TeamLabelDialog selectTeamLabelDialog = new TeamLabelDialog(ctx);
        selectTeamLabelDialog.setSelectedData(selectedTags);
        if (ctx instanceof TeamCreate) {
            selectTeamLabelDialog.setTeamCreateActivity((TeamCreate) ctx);
        }
        selectTeamLabelDialog.show();
    }

    public static void teamTimeDialog(Context ctx, Date mSelectedDate) {
        TeamTimeDialog selectTeamTimeDialog = new TeamTimeDialog(ctx);
        selectTeamTimeDialog.setSelectedTime(mSelectedDate);
        if (ctx instanceof TeamCreate) {
            selectTeamTimeDialog.setTeamCreateActivity((TeamCreate) ctx);
        }
        selectTeamTimeDialog.show();
    }

    public static void teamServerDialog(Context ctx, String selectedServer, String selectedAccount) {
        TeamServerDialog selectTeamServerDialog = new TeamServerDialog(ctx);
        selectTeamServerDialog.setSelectedData(selectedServer, selectedAccount);
        if (ctx instanceof TeamCreate) {
            selectTeamServerDialog.setTeamCreateActivity((TeamCreate) ctx);
        }
        selectTeamServerDialog.show();
    }

    public static void teamPositionDialog(Context ctx, Integer selectedPosition) {
        TeamPositionDialog selectTeamPositionDialog = new TeamPositionDialog(ctx);
        selectTeamPositionDialog.setSelectedData(selectedPosition);
        if (ctx instanceof TeamCreate) {
            selectTeamPositionDialog.setTeamCreateActivity((TeamCreate) ctx);
        }
        selectTeamPositionDialog.show();
    }

    public static void confirmDialog(Context cxt, String msg, View.OnClickListener okListener) {
        // cancelVisible(false) leaves a single OK button, so the dialog only confirms.
        // okCancelDialog below passes true to offer both choices.
        new ConfirmDialog(cxt)
                .cancelVisible(false)
                .setMsg(msg)
                .setOkListener(okListener)
                .show();
    }

    public static void okCancelDialog(Context cxt, String msg, View.OnClickListener okListener) {
        ConfirmDialog dialog = new ConfirmDialog(cxt);
        dialog
                .setMsg(msg)
                .setOkListener(okListener)
                .cancelVisible(true)
                .show();
    }

    public static void showTeamDetail(Context cxt, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        SimpleBackActivity.postShowWith(cxt, SimpleBackPage.TEAM_DETAIL, bundle);
    }

    public static void showImagePreview(final Context context, final String[] imageUrls) {
        // Starts the preview at the first image, index 0.
        ImagePreviewActivity.showImagePreview(context, 0, imageUrls);
    }

    public static void showImagePreview(final Context context, final int index, final String[] imageUrls) {
        ImagePreviewActivity.showImagePreview(context, index, imageUrls);
    }

}
