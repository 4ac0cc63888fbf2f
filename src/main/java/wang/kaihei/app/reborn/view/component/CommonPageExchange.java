/*
 * Builds explicit Android intents to open the app's screens, and is the shared place where callers
 * name a target screen and pass its arguments. Each method takes a KaiheiHost, uses its context to
 * target an activity class, and stores arguments as intent extras under fixed string keys that the
 * receiving screen must read back under the same names. Methods that take a request code launch
 * through the host's startActivityForResult so the caller can collect a result; the rest use
 * startActivity. Several overloads forward to a fuller variant with default values, and the class
 * holds no state of its own.
 */
package wang.kaihei.app.reborn.view.component;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomDetailDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.ActivityInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatHomeDataModel;
import wang.kaihei.app.reborn.view.account.AddMeiliActivity;
import wang.kaihei.app.reborn.view.account.EditPersonalLabelActivity;
import wang.kaihei.app.reborn.view.account.JifenLotteryDetailActivity;
import wang.kaihei.app.reborn.view.account.JifenLotteryListActivity;
import wang.kaihei.app.reborn.view.account.LoginActivity;
import wang.kaihei.app.reborn.view.account.PersonalAccountActivity;
import wang.kaihei.app.reborn.view.account.PersonalLabelActivity;
import wang.kaihei.app.reborn.view.account.RechargeActivity;
import wang.kaihei.app.reborn.view.account.RegisterActivity;
import wang.kaihei.app.reborn.view.account.SelectCityActivity;
import wang.kaihei.app.reborn.view.account.SelectPersonalLabelActivity;
import wang.kaihei.app.reborn.view.account.SignupGuideActivity;
import wang.kaihei.app.reborn.view.kaihei.CreateKaiheiRoomActivity;
import wang.kaihei.app.reborn.view.kaihei.FastKaiheiAllRoomListActivity;
import wang.kaihei.app.reborn.view.kaihei.FindKaiheiActivity;
import wang.kaihei.app.reborn.view.kaihei.FindKaiheiInviteListActivity;
import wang.kaihei.app.reborn.view.kaihei.FindKaiheiResultActivity;
import wang.kaihei.app.reborn.view.kaihei.KaiheiRoomAllMemberListActivity;
import wang.kaihei.app.reborn.view.kaihei.KaiheiRoomBlackListActivity;
import wang.kaihei.app.reborn.view.kaihei.KaiheiRoomDetailActivity;
import wang.kaihei.app.reborn.view.kaihei.KaiheiRoomSettingActivity;
import wang.kaihei.app.reborn.view.kaihei.SelectGameServerActivity;
import wang.kaihei.app.reborn.view.kaihei.SelectGameTimeActivity;
import wang.kaihei.app.reborn.view.redenvelopes.CreateMultiRedEnvelopesActivity;
import wang.kaihei.app.reborn.view.redenvelopes.CreateSingleRedEnvelopesActivity;
import wang.kaihei.app.reborn.view.redenvelopes.RedEnvelopesDetailActivity;
import wang.kaihei.app.reborn.view.sparring.CreateSparringGroupChatActiveActivity;
import wang.kaihei.app.reborn.view.sparring.CreateSparringGroupChatActivity;
import wang.kaihei.app.reborn.view.sparring.PersonalDetailInfoActivity;
import wang.kaihei.app.reborn.view.sparring.PersonalDetailInfoDispatchActivity;
import wang.kaihei.app.reborn.view.sparring.SearchSparringActivity;
import wang.kaihei.app.reborn.view.sparring.SearchSparringResultActivity;
import wang.kaihei.app.reborn.view.sparring.SparringAllCommentActivity;
import wang.kaihei.app.reborn.view.sparring.SparringApplyActivity;
import wang.kaihei.app.reborn.view.sparring.SparringApplyRecordActivity;
import wang.kaihei.app.reborn.view.sparring.SparringApplySelectGameActivity;
import wang.kaihei.app.reborn.view.sparring.SparringApplySelectServiceActivity;
import wang.kaihei.app.reborn.view.sparring.SparringGameDetailActivity;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatActiveListActivity;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatAllMemberListActivity;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatBasicInfoActivity;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatBlackListActivity;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatHomeActivity;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatInstructionActivity;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatRichListActivity;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatSettingActivity;
import wang.kaihei.app.reborn.view.sparring.SparringInstructionActivity;
import wang.kaihei.app.reborn.view.sparring.SparringIntroduceVoiceActivity;
import wang.kaihei.app.reborn.view.sparring.SparringOrderEditDescriptionActivity;
import wang.kaihei.app.reborn.view.sparring.SparringRatingActivity;
import wang.kaihei.app.reborn.view.sparring.SparringServiceDetailActivity;
import wang.kaihei.app.reborn.view.sparring.SparringServiceSettingActivity;
import wang.kaihei.app.reborn.view.sparring.SparringSettingActivity;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.peiwan.EditTextInputActivity;

/**
 * Holds no fields, so one instance can serve any number of callers, and its methods can be called
 * in any order. The keys put on each intent follow no single naming scheme (argumentX, PARAM_X,
 * ARGUMENT_X, intentDataX and bare words all appear), so when renaming a key here, change the
 * matching read in the target screen too.
 */
public class CommonPageExchange {

    /**
     * Sends the palace id and the activity data model to the creation screen and waits for a
     * result under the caller's request code. Both extras go in under argument-prefixed keys, and
     * a null model is stored as a null extra rather than being left out.
     */
    public final void toCreateSparringGroupChatActiveActivity(KaiheiHost host, String palaceId, ActivityInfoDataModel dm, Integer rc) {
        final Intent i = new Intent(host.context, CreateSparringGroupChatActiveActivity.class);
        i.putExtra("argumentPalaceId", palaceId);
        i.putExtra("argumentActiveDataModel", dm);
        host.startActivityForResult(i, rc);
    }

    /**
     * Kept as an alias: it adds nothing and forwards to the two-argument toUserDetailInfoActivity.
     * That means it opens the dispatch screen, not PersonalDetailInfoActivity directly.
     */
    public final void toUserInfoActivity(KaiheiHost host, String userId) {
        toUserDetailInfoActivity(host, userId);
    }

    public final void toRedEnvelopesDetailActivity(KaiheiHost host, String redEnvelopesId) {
        final Intent intent = new Intent(host.context, RedEnvelopesDetailActivity.class);
        intent.putExtra("argumentRedEnvelopesId", redEnvelopesId);
        host.startActivity(intent);
    }

    /**
     * Starts MainActivity with no extras and no intent flags, so any existing back stack is kept
     * as the launcher's task leaves it.
     */
    public final void toMainActivity(KaiheiHost host) {
        final Intent intent = new Intent(host.context, MainActivity.class);
        host.startActivity(intent);
    }

    /**
     * Sends no extras, so the login screen gets only the request code, and it must report back
     * through the caller's result handling for that code.
     */
    public final void toLoginActivity(KaiheiHost host, Integer rc) {
        final Intent intent = new Intent(host.context, LoginActivity.class);
        host.startActivityForResult(intent, rc);
    }

    public final void toRegisterActivity(KaiheiHost host, Integer rc) {
        final Intent intent = new Intent(host.context, RegisterActivity.class);
        host.startActivityForResult(intent, rc);
    }

    /**
     * Both flags are set to true in a Bundle that is merged into the intent with putExtras, so the
     * signup guide shows its back icon and title bar whenever it is opened through this class.
     */
    public final void toSignupGuideActivity(KaiheiHost host, Integer rc) {
        final Intent intent = new Intent(host.context, SignupGuideActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("argumentIsShowBackIcon", true);
        bundle.putBoolean("argumentIsShowTitleBar", true);
        intent.putExtras(bundle);
        host.startActivityForResult(intent, rc);
    }

    /**
     * Uses PARAM_-style keys instead of the argument prefix used elsewhere. The boolean flagged as
     * coming from the tip flow is stored under PARAM_IS_FROM_DASHENG, and the receiving screen
     * must read that exact spelling. Primitive booleans go through putExtra(String, boolean), so
     * they are always present, defaulting to whatever the caller passed.
     */
    public final void toSparringGameDetail(KaiheiHost host, String recommandSparringUserId, String recommandSparringGameId, boolean isFromDashang, boolean isFromChooseSparring) {
        final Intent intent = new Intent(host.context, SparringGameDetailActivity.class);
        intent.putExtra("PARAM_USER_ID", recommandSparringUserId);
        intent.putExtra("PARAM_GAME_ID", recommandSparringGameId);
        intent.putExtra("PARAM_IS_FROM_DASHENG", isFromDashang);
        intent.putExtra("PARAM_IS_FROM_CHOOSE_SPARRING", isFromChooseSparring);
        host.startActivity(intent);
    }

    /**
     * Forwards to the request-code variant with -1 instead of a caller-chosen code. With that
     * value, a caller that watches for a specific positive request code will not match this
     * launch.
     */
    public final void toSignupGuideActivity(KaiheiHost host) {
        toSignupGuideActivity(host, -1);
    }

    public final void toSearchSparringActivity(KaiheiHost host) {
        final Intent intent = new Intent(host.context, SearchSparringActivity.class);
        host.startActivity(intent);
    }

    /**
     * City and keywords travel as two separate string extras. A null for either is stored as null,
     * and the result screen decides how an empty search behaves.
     */
    public final void toSearchSparringResultActivity(KaiheiHost host, String city, String keywords) {
        final Intent intent = new Intent(host.context, SearchSparringResultActivity.class);
        intent.putExtra("argumentCity", city);
        intent.putExtra("argumentKeywords", keywords);
        host.startActivity(intent);
    }

    public final void toSelectCityActivity(KaiheiHost host, Integer rc) {
        final Intent intent = new Intent(host.context, SelectCityActivity.class);
        host.startActivityForResult(intent, rc);
    }

    public final void toJifenLotteryListActivity(KaiheiHost host) {
        final Intent intent = new Intent(host.context, JifenLotteryListActivity.class);
        host.startActivity(intent);
    }

    public final void toJifenLotteryDetailActivity(KaiheiHost host, String jifenLotteryId) {
        final Intent intent = new Intent(host.context, JifenLotteryDetailActivity.class);
        intent.putExtra("argumentJifenLotteryId", jifenLotteryId);
        host.startActivity(intent);
    }

    public final void toSparringSettingActivity(KaiheiHost host) {
        final Intent intent = new Intent(host.context, SparringSettingActivity.class);
        host.startActivity(intent);
    }

    public final void toSparringApplyRecordActivity(KaiheiHost host) {
        final Intent i = new Intent(host.context, SparringApplyRecordActivity.class);
        host.startActivity(i);
    }

    /**
     * Opens SparringApplySelectServiceActivity, the service selection screen, for a result. The
     * method name speaks of gender while the target class speaks of service, so go by the class
     * when tracing where the result comes from.
     */
    public final void toSparringApplySelectGenderActivity(KaiheiHost host, int rc) {
        final Intent i = new Intent(host.context, SparringApplySelectServiceActivity.class);
        host.startActivityForResult(i, rc);
    }

    /**
     * The apply type string is the screen's only input. The primitive int request code here means
     * callers cannot pass null, unlike the Integer-typed variants elsewhere in this class.
     */
    public final void toSparringApplyActivity(KaiheiHost host, String applyType, int rc) {
        final Intent i = new Intent(host.context, SparringApplyActivity.class);
        i.putExtra("argumentApplyType", applyType);
        host.startActivityForResult(i, rc);
    }

    /**
     * Because isSingleSelected is a Boolean and data is an ArrayList, Java overload resolution
     * picks putExtra(String, Serializable) for both, without unboxing. A null Boolean is therefore
     * stored as null instead of throwing. The list is serialized when the intent is marshalled, so
     * every element must be serializable at that point.
     */
    public final void toSparringApplySelectGameActivity(KaiheiHost host, String type,
                                                           String serviceId,
                                                           Boolean isSingleSelected,
                                                           ArrayList<SparringGameInfoDataModel> data, int rc) {
        Intent i = new Intent(host.context, SparringApplySelectGameActivity.class);
        i.putExtra("argumentType", type);
        i.putExtra("argumentServiceId", serviceId);
        i.putExtra("argumentIsSingleSelected", isSingleSelected);
        i.putExtra("argumentSelectedData", data);
        host.startActivityForResult(i, rc);
    }

    /**
     * Passes the whole service data model rather than an id, so the settings screen works on the
     * copy carried in the intent. It launches with startActivity, so no result returns to the
     * caller.
     */
    public final void toSparringServiceSettingActivity(KaiheiHost host, SparringServiceDataModel data) {
        final Intent i = new Intent(host.context, SparringServiceSettingActivity.class);
        i.putExtra("argumentSparringServiceDataModel", data);
        host.startActivity(i);
    }

    /**
     * Passes a network URL for the voice introduction, and the target screen decides whether to
     * load or record from it.
     */
    public final void toSparringIntroduceVoiceActivity(KaiheiHost host, String voiceNetUrl) {
        final Intent i = new Intent(host.context, SparringIntroduceVoiceActivity.class);
        i.putExtra("argumentVoiceNetUrl", voiceNetUrl);
        host.startActivity(i);
    }

    public final void toRatingActivity(KaiheiHost host) {
        final Intent i = new Intent(host.context, SparringRatingActivity.class);
        host.startActivity(i);
    }
    /**
     * Routes through PersonalDetailInfoDispatchActivity with only the user id.
     * toUserDetailsInfoActivity below skips the dispatcher and opens PersonalDetailInfoActivity
     * directly with the same argumentUserId key.
     */
    public final void toUserDetailInfoActivity(KaiheiHost host, String userId) {
        final Intent i = new Intent(host.context, PersonalDetailInfoDispatchActivity.class);
        i.putExtra("argumentUserId", userId);
        host.startActivity(i);
    }
    /**
     * Differs from toUserDetailInfoActivity by one letter in its name and by its target. Pick this
     * one only when the dispatch step must be bypassed.
     */
    public final void toUserDetailsInfoActivity(KaiheiHost host, String userId) {
        final Intent i = new Intent(host.context, PersonalDetailInfoActivity.class);
        i.putExtra("argumentUserId", userId);
        host.startActivity(i);
    }

    /**
     * Adds two flags for the dispatch screen under upper-case ARGUMENT_ keys, while the user id
     * keeps the argumentUserId key shared with the shorter overload. A caller that omits the flags
     * gets the shorter overload, where the screen sees the flags as absent.
     */
    public final void toUserDetailInfoActivity(KaiheiHost host, String userId, boolean isHiddenChatBar, boolean isFromChooseSparring) {
        final Intent i = new Intent(host.context, PersonalDetailInfoDispatchActivity.class);
        i.putExtra("argumentUserId", userId);
        i.putExtra("ARGUMENT_HIDDEN_CHAT_BAR", isHiddenChatBar);
        i.putExtra("ARGUMENT_IS_FROM_CHOOSE_SPARRING", isFromChooseSparring);
        host.startActivity(i);
    }

    public final void toSparringAllCommentActivity(KaiheiHost host, String sparringId) {
        final Intent i = new Intent(host.context, SparringAllCommentActivity.class);
        i.putExtra("argumentSparringId", sparringId);
        host.startActivity(i);
    }

    public final void toSparringServiceDetailActivity(KaiheiHost host, SparringServiceDataModel model) {
        final Intent i = new Intent(host.context, SparringServiceDetailActivity.class);
        i.putExtra("argumentServiceDataModel", model);
        host.startActivity(i);
    }

    /**
     * The description goes in under intentDataCustom and the anonymous string under
     * intentDataAnonymous; parameter order does not match key names, so map by key when editing.
     */
    public final void toSparringOrderEditDescriptionActivity(KaiheiHost host, String orderDescription, String anonymous, int rc) {
        final Intent i = new Intent(host.context, SparringOrderEditDescriptionActivity.class);
        i.putExtra("intentDataAnonymous", anonymous);
        i.putExtra("intentDataCustom", orderDescription);
        host.startActivityForResult(i, rc);
    }

    /**
     * Integer minLength and maxLength are stored with putExtra(String, Serializable), again
     * because Java matches that overload before trying unboxing. A null length is therefore kept
     * as null, and the text screen falls back to its own default when reading an int. Key order on
     * the intent has no effect.
     */
    public final void toEditTextInputActivity(KaiheiHost host, String title, String text, String hint, Integer minLength, Integer maxLength, int rc) {
        final Intent i = new Intent(host.context, EditTextInputActivity.class);
        i.putExtra("hint", hint);
        i.putExtra("text", text);
        i.putExtra("title", title);
        i.putExtra("maxLength", maxLength);
        i.putExtra("minLength", minLength);
        host.startActivityForResult(i, rc);
    }

    /**
     * Identical to the seven-argument variant except that it also sets whiteTitleBar. When the
     * other variant is used, the flag is simply absent and the screen uses its default.
     */
    public final void toEditTextInputActivity(KaiheiHost host, String title, String text, String hint, Integer minLength, Integer maxLength, int rc, boolean whiteTitleBar) {
        final Intent i = new Intent(host.context, EditTextInputActivity.class);
        i.putExtra("hint", hint);
        i.putExtra("text", text);
        i.putExtra("title", title);
        i.putExtra("maxLength", maxLength);
        i.putExtra("minLength", minLength);
        i.putExtra("whiteTitleBar", whiteTitleBar);
        host.startActivityForResult(i, rc);
    }

    /**
     * Sets the minimum length to zero. For example, (title, text, hint, 20, rc) becomes minLength
     * 0, maxLength 20, with no whiteTitleBar extra.
     */
    public final void toEditTextInputActivity(KaiheiHost host, String title, String text, String hint, Integer maxLength, int rc) {
        toEditTextInputActivity(host, title, text, hint, 0, maxLength, rc);
    }

    /**
     * Same zero-minimum default as above, but forwards to the variant that also sets
     * whiteTitleBar. For example, (title, text, hint, 50, rc, true) sends minLength 0, maxLength
     * 50 and whiteTitleBar true.
     */
    public final void toEditTextInputActivity(KaiheiHost host, String title, String text, String hint, Integer maxLength, int rc, boolean whiteTitleBar) {
        toEditTextInputActivity(host, title, text, hint, 0, maxLength, rc, whiteTitleBar);
    }

    /**
     * Passes both a server id and an optional room info object, so the same screen can start from
     * a server choice or be filled from an existing room. Which case applies depends on what the
     * caller supplies.
     */
    public final void toCreateKaiheiRoomActivity(KaiheiHost host, String gameServerId, KaiheiRoomDetailDataModel.RoomInfo roomInfo, Integer rc) {
        final Intent i = new Intent(host.context, CreateKaiheiRoomActivity.class);
        i.putExtra("argumentGameServerId", gameServerId);
        i.putExtra("argumentRoomInfo", roomInfo);
        host.startActivityForResult(i, rc);
    }

    public final void toSelectGameTimeActivity(KaiheiHost host, String gameTime, Integer rc) {
        final Intent i = new Intent(host.context, SelectGameTimeActivity.class);
        i.putExtra("argumentGameTime", gameTime);
        host.startActivityForResult(i, rc);
    }

    public final void toFastKaiheiAllRoomListActivity(KaiheiHost host, String gameServerId, Integer rc) {
        final Intent i = new Intent(host.context, FastKaiheiAllRoomListActivity.class);
        i.putExtra("argumentGameServerId", gameServerId);
        host.startActivityForResult(i, rc);
    }

    /**
     * The room name goes along with the group id so the detail screen has a title before it loads
     * anything else.
     */
    public final void toKaiheiRoomDetailActivity(KaiheiHost host, String groupId, String roomName, Integer rc) {
        final Intent i = new Intent(host.context, KaiheiRoomDetailActivity.class);
        i.putExtra("argumentGroupId", groupId);
        i.putExtra("argumentRoomName", roomName);
        host.startActivityForResult(i, rc);
    }

    public final void toKaiheiRoomAllMemberListActivity(KaiheiHost host, String groupId, Integer rc) {
        final Intent i = new Intent(host.context, KaiheiRoomAllMemberListActivity.class);
        i.putExtra("argumentGroupId", groupId);
        host.startActivityForResult(i, rc);
    }

    /**
     * Sends the owner id next to the room info, so the settings screen can compare it with the
     * current user without looking it up again.
     */
    public final void toKaiheiRoomSettingActivity(KaiheiHost host, KaiheiRoomDetailDataModel.RoomInfo roomInfo, String ownerId, Integer rc) {
        final Intent intent = new Intent(host.context, KaiheiRoomSettingActivity.class);
        intent.putExtra("argumentRoomInfo", roomInfo);
        intent.putExtra("argumentOwnerId", ownerId);
        host.startActivityForResult(intent, rc);
    }

    public final void toKaiheiRoomBlackListActivity(KaiheiHost host, String groupId, Integer rc) {
        final Intent i = new Intent(host.context, KaiheiRoomBlackListActivity.class);
        i.putExtra("argumentGroupId", groupId);
        host.startActivityForResult(i, rc);
    }

    /**
     * gameServerId is an Integer here, while the other methods pass server ids as strings. It
     * lands in the extras as a Serializable Integer, so the find screen must read it as an integer
     * value; reading it as a string yields null.
     */
    public final void toFindKaiheiActivity(KaiheiHost host, Integer gameServerId) {
        final Intent intent = new Intent(host.context, FindKaiheiActivity.class);
        intent.putExtra("argumentGameServerId", gameServerId);
        host.startActivity(intent);
    }

    /**
     * Parameters arrive as recordId, roomId, gameNickname, but extras are put roomId first. Only
     * the keys matter to the reader.
     */
    public final void toFindKaiheiResultActivity(KaiheiHost host, String recordId, String roomId, String gameNickname) {
        final Intent intent = new Intent(host.context, FindKaiheiResultActivity.class);
        intent.putExtra("argumentRoomId", roomId);
        intent.putExtra("argumentRecordId", recordId);
        intent.putExtra("argumentGameNickname", gameNickname);
        host.startActivity(intent);
    }

    public final void toFindKaiheiInviteListActivity(KaiheiHost host, String recordId, String roomId) {
        final Intent intent = new Intent(host.context, FindKaiheiInviteListActivity.class);
        intent.putExtra("argumentRecordId", recordId);
        intent.putExtra("argumentRoomId", roomId);
        host.startActivity(intent);
    }

    public final void toEditPersonalLabelActivity(KaiheiHost host, Integer rc) {
        final Intent i = new Intent(host.context, EditPersonalLabelActivity.class);
        host.startActivityForResult(i, rc);
    }

    public final void toPersonalLabelActivity(KaiheiHost host, Integer rc) {
        final Intent i = new Intent(host.context, PersonalLabelActivity.class);
        host.startActivityForResult(i, rc);
    }

    /**
     * selectedLabelId, category and hideLabelId each go under their own key. A null for any of
     * them is stored as a null extra, and the selection screen must handle that case itself.
     */
    public final void toSelectPersonalLabelActivity(KaiheiHost host, String selectedLabelId, String category, String hideLabelId, Integer rc) {
        final Intent i = new Intent(host.context, SelectPersonalLabelActivity.class);
        i.putExtra("argumentSelectedLabelId", selectedLabelId);
        i.putExtra("argumentCategory", category);
        i.putExtra("argumentHideLabelId", hideLabelId);
        host.startActivityForResult(i, rc);
    }

    /**
     * The sparring* parameters are stored under argumentUser* keys, so the receiving screen sees
     * them as a user id, name and avatar.
     */
    public final void toAddMeiliActivity(KaiheiHost host, String sparringId, String sparringName, String sparringAvatar, Integer rc) {
        final Intent i = new Intent(host.context, AddMeiliActivity.class);
        i.putExtra("argumentUserId", sparringId);
        i.putExtra("argumentUserName", sparringName);
        i.putExtra("argumentUserAvatar", sparringAvatar);
        host.startActivityForResult(i, rc);
    }

    public final void toSparringGroupChatHomeActivity(KaiheiHost host, String palaceId) {
        final Intent i = new Intent(host.context, SparringGroupChatHomeActivity.class);
        i.putExtra("argumentPalaceId", palaceId);
        host.startActivity(i);
    }

    public final void toSparringGroupChatAllMemberListActivity(KaiheiHost host, String palaceId, String ownerId) {
        final Intent i = new Intent(host.context, SparringGroupChatAllMemberListActivity.class);
        i.putExtra("argumentPalaceId", palaceId);
        i.putExtra("argumentOwnerId", ownerId);
        host.startActivity(i);
    }

    public final void toSparringGroupChatInstructionActivity(KaiheiHost host, Integer rc) {
        final Intent i = new Intent(host.context, SparringGroupChatInstructionActivity.class);
        host.startActivityForResult(i, rc);
    }

    public final void toSparringInstructionActivity(KaiheiHost host, Integer rc) {
        final Intent i = new Intent(host.context, SparringInstructionActivity.class);
        host.startActivityForResult(i, rc);
    }

    public final void toCreateSparringGroupChatActivity(KaiheiHost host, SparringGroupChatHomeDataModel dm, Integer rc) {
        final Intent i = new Intent(host.context, CreateSparringGroupChatActivity.class);
        i.putExtra("argumentSparringGroupChatDataModel", dm);
        host.startActivityForResult(i, rc);
    }

    /**
     * overridePendingTransition is called right after the launch because Android applies it to the
     * transition just started. Moving it before startActivityForResult, or after other launches,
     * would attach the top-in animation to the wrong transition. This is also the only method here
     * that uses host.activity rather than host.context.
     */
    public final void toSelectGameServerActivity(KaiheiHost host, Integer rc) {
        final Intent i = new Intent(host.context, SelectGameServerActivity.class);
        host.startActivityForResult(i, rc);
        host.activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_static);
    }

    public final void toPersonalAccountActivity(KaiheiHost host, Integer rc) {
        final Intent i = new Intent(host.context, PersonalAccountActivity.class);
        host.startActivityForResult(i, rc);
    }

    public final void toRechargeActivity(KaiheiHost host, Integer rc) {
        final Intent i = new Intent(host.context, RechargeActivity.class);
        host.startActivityForResult(i, rc);
    }

    /**
     * isMember is a Boolean, so like other boxed values here it is stored as a Serializable and
     * may be null. The owner id is passed so the list screen can tell the owner apart without
     * another request.
     */
    public final void toSparringGroupChatActiveListActivity(KaiheiHost host, String palaceId, Boolean isMember, String palaceOwnerId, Integer rc) {
        final Intent i = new Intent(host.context, SparringGroupChatActiveListActivity.class);
        i.putExtra("argumentPalaceId", palaceId);
        i.putExtra("argumentIsMember", isMember);
        i.putExtra("argumentPalaceOwnerId", palaceOwnerId);
        host.startActivityForResult(i, rc);
    }

    public final void toSparringGroupChatRichListActivity(KaiheiHost host, String palaceId) {
        final Intent i = new Intent(host.context, SparringGroupChatRichListActivity.class);
        i.putExtra("argumentPalaceId", palaceId);
        host.startActivity(i);
    }

    public final void toSparringGroupChatBasicInfoActivity(KaiheiHost host, String palaceId) {
        final Intent i = new Intent(host.context, SparringGroupChatBasicInfoActivity.class);
        i.putExtra("argumentPalaceId", palaceId);
        host.startActivity(i);
    }

    public final void toSparringGroupChatBlackListActivity(KaiheiHost host, String palaceId) {
        final Intent i = new Intent(host.context, SparringGroupChatBlackListActivity.class);
        i.putExtra("argumentPalaceId", palaceId);
        host.startActivity(i);
    }

    /**
     * Uses argumentSparringGroupChatHomeDataModel, while toCreateSparringGroupChatActivity puts
     * the same model type under argumentSparringGroupChatDataModel. Each screen must read its own
     * key.
     */
    public final void toSparringGroupChatSettingActivity(KaiheiHost host, SparringGroupChatHomeDataModel dm, Integer rc) {
        final Intent i = new Intent(host.context, SparringGroupChatSettingActivity.class);
        i.putExtra("argumentSparringGroupChatHomeDataModel", dm);
        host.startActivityForResult(i, rc);
    }

    /**
     * The id parameter is stored as argumentReceiveType and thirdId as
     * argumentredEnvelopesTargetId, with a lower-case r that the reader must match exactly. The
     * member count travels as a String rather than a number.
     */
    public final void toCreateMultiRedEnvelopesActivity(KaiheiHost host, String id, String thirdId, String memberCount) {
        final Intent intent = new Intent(host.context, CreateMultiRedEnvelopesActivity.class);
        intent.putExtra("argumentReceiveType", id);
        intent.putExtra("argumentredEnvelopesTargetId", thirdId);
        intent.putExtra("argumentMemberCount", memberCount);
        host.startActivity(intent);
    }

    /**
     * Only the recipient's user id is sent, under the same argumentUserId key the profile screens
     * use.
     */
    public final void toCreateSingleRedEnvelopesActivity(KaiheiHost host, String userId) {
        final Intent intent = new Intent(host.context, CreateSingleRedEnvelopesActivity.class);
        intent.putExtra("argumentUserId", userId);
        host.startActivity(intent);
    }
}
