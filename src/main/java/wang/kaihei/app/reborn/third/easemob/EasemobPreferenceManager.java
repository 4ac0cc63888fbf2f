/*
 * Singleton over a private SharedPreferences file. init must run once; after that, getInstance
 * returns the shared object, and before it getInstance throws. Each setter writes one key with
 * apply, and each getter reads that key with its own default. Message notification, sound, vibrate
 * and speaker, chatroom owner leave, deleting messages on group exit, and auto-accepting group
 * invitations default to true. The three sync flags, adaptive video encode, push call, custom
 * server and custom appkey default to false. Every string setting defaults to null.
 */
package wang.kaihei.app.reborn.third.easemob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat settings and sync flags of EasemobModel, kept in the "easemob_settings" preferences.
 */
public class EasemobPreferenceManager {
    /**
     * Set once by init and never replaced afterward.
     */
    private static EasemobPreferenceManager instance;
    private final SharedPreferences preferences;

    private EasemobPreferenceManager(Context context) {
        preferences = context.getSharedPreferences("easemob_settings", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context is preferred, so no short-lived Activity is kept alive by
            // the singleton; the passed context is the fallback when that is null. Later init
            // calls are ignored, even with another context.
            instance = new EasemobPreferenceManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /** init must have run first. */
    public static synchronized EasemobPreferenceManager getInstance() {
        // Reaching this before init throws instead of returning null, so a missing init fails at
        // the first use.
        if (instance == null) {
            throw new IllegalStateException("EasemobPreferenceManager.init was not called");
        }
        return instance;
    }

    private void put(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk later. A getter called
        // right after sees the new value, and a failed disk write is not reported.
        preferences.edit().putBoolean(key, value).apply();
    }

    private void put(String key, String value) {
        // Passing null removes the key, so the matching getter returns its default of null again.
        preferences.edit().putString(key, value).apply();
    }

    public void setSettingMsgNotification(boolean value) {
        put("SettingMsgNotification", value);
    }

    public boolean getSettingMsgNotification() {
        return preferences.getBoolean("SettingMsgNotification", true);
    }

    public void setSettingMsgSound(boolean value) {
        put("SettingMsgSound", value);
    }

    public boolean getSettingMsgSound() {
        return preferences.getBoolean("SettingMsgSound", true);
    }

    public void setSettingMsgVibrate(boolean value) {
        put("SettingMsgVibrate", value);
    }

    public boolean getSettingMsgVibrate() {
        return preferences.getBoolean("SettingMsgVibrate", true);
    }

    public void setSettingMsgSpeaker(boolean value) {
        put("SettingMsgSpeaker", value);
    }

    public boolean getSettingMsgSpeaker() {
        return preferences.getBoolean("SettingMsgSpeaker", true);
    }

    public void setGroupsSynced(boolean value) {
        put("GroupsSynced", value);
    }

    public boolean isGroupsSynced() {
        // The sync flags read false until their setter has stored true.
        return preferences.getBoolean("GroupsSynced", false);
    }

    public void setContactSynced(boolean value) {
        put("ContactSynced", value);
    }

    public boolean isContactSynced() {
        return preferences.getBoolean("ContactSynced", false);
    }

    public void setBlacklistSynced(boolean value) {
        put("BlacklistSynced", value);
    }

    /**
     * This getter reads "BlacklistSynced", the same key setBlacklistSynced writes.
     */
    public boolean isBacklistSynced() {
        return preferences.getBoolean("BlacklistSynced", false);
    }

    public void setSettingAllowChatroomOwnerLeave(boolean value) {
        put("AllowChatroomOwnerLeave", value);
    }

    public boolean getSettingAllowChatroomOwnerLeave() {
        return preferences.getBoolean("AllowChatroomOwnerLeave", true);
    }

    public void setDeleteMessagesAsExitGroup(boolean value) {
        put("DeleteMessagesAsExitGroup", value);
    }

    public boolean isDeleteMessagesAsExitGroup() {
        return preferences.getBoolean("DeleteMessagesAsExitGroup", true);
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        put("AutoAcceptGroupInvitation", value);
    }

    public boolean isAutoAcceptGroupInvitation() {
        return preferences.getBoolean("AutoAcceptGroupInvitation", true);
    }

    public void setAdaptiveVideoEncode(boolean value) {
        put("AdaptiveVideoEncode", value);
    }

    public boolean isAdaptiveVideoEncode() {
        return preferences.getBoolean("AdaptiveVideoEncode", false);
    }

    public void setPushCall(boolean value) {
        put("PushCall", value);
    }

    public boolean isPushCall() {
        return preferences.getBoolean("PushCall", false);
    }

    /**
     * The boolean flag uses key "CustomAppkey" and the string uses "CustomAppkey_value". Storing
     * both types under one key would make the other getter throw ClassCastException.
     */
    public void enableCustomServer(boolean value) {
        put("CustomServer", value);
    }

    public boolean isCustomServerEnable() {
        return preferences.getBoolean("CustomServer", false);
    }

    public void enableCustomAppkey(boolean value) {
        put("CustomAppkey", value);
    }

    public boolean isCustomAppkeyEnabled() {
        return preferences.getBoolean("CustomAppkey", false);
    }

    /**
     * The nickname stored here is what EasemobHelper.setCurrentUserName saves through the model.
     */
    public void setCurrentUserName(String value) {
        put("CurrentUserName", value);
    }

    public String getCurrentUsername() {
        return preferences.getString("CurrentUserName", null);
    }

    public void setRestServer(String value) {
        put("RestServer", value);
    }

    public String getRestServer() {
        return preferences.getString("RestServer", null);
    }

    public void setIMServer(String value) {
        put("IMServer", value);
    }

    public String getIMServer() {
        return preferences.getString("IMServer", null);
    }

    public void setCustomAppkey(String value) {
        put("CustomAppkey_value", value);
    }

    public String getCustomAppkey() {
        return preferences.getString("CustomAppkey_value", null);
    }
}
