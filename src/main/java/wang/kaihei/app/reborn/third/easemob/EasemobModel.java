/*
 * Gives the chat layer one place to read and write its stored settings and contact data. Contact,
 * robot and disabled-list data go through UserDao. Flags and server settings go through
 * EasemobPreferenceManager, which the constructor initialises with the context. Notification,
 * sound, vibrate, speaker and the two disabled lists are also kept in valueCache, an in-memory map
 * keyed by Key: after the first read each of those getters answers from memory, and each of their
 * setters updates both the store and the cache. All other settings pass straight through to
 * preferences on every call.
 */
package wang.kaihei.app.reborn.third.easemob;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.db.UserDao;
import wang.kaihei.app.domain.easemob.RobotUser;

public class EasemobModel {
    /**
     * Created lazily and reused only by the disabled-list methods. The contact and robot methods
     * each build a fresh local UserDao that shadows this field.
     */
    UserDao dao = null;
    protected Context context = null;
    /**
     * Belongs to this instance only. Once a key is cached, later changes made to storage by other
     * code are not seen through this object.
     */
    protected Map<Key, Object> valueCache = new HashMap<Key, Object>();

    public EasemobModel(Context ctx) {
        context = ctx;
        // Must run before any preference-backed method here calls getInstance.
        EasemobPreferenceManager.init(context);
    }

    
    /**
     * 保存好友list
     */
    public boolean saveContactList(List<EaseUser> contactList) {
    	// Returns true no matter what the save does.
    	UserDao dao = new UserDao(context);
		dao.saveContactList(contactList);
    	return true;
    }

    public Map<String, EaseUser> getContactList() {
    	UserDao dao = new UserDao(context);
        return dao.getContactList();
    }
    
    public void saveContact(EaseUser user){
    	UserDao dao = new UserDao(context);
    	dao.saveContact(user);
    }

    public void setCurrentUserName(String username){
        EasemobPreferenceManager.getInstance().setCurrentUserName(username);
    }
    
    public String getCurrentUsernName(){
    	return EasemobPreferenceManager.getInstance().getCurrentUsername();
    }

    public Map<String, RobotUser> getRobotList(){
    	UserDao dao = new UserDao(context);
        return dao.getRobotUser();
    }
    
    public boolean saveRobotList(List<RobotUser> robotList){
    	UserDao dao = new UserDao(context);
    	dao.saveRobotUser(robotList);
    	return true;
    }
    
    public  void setSettingMsgNotification(boolean value){
        EasemobPreferenceManager.getInstance().setSettingMsgNotification(value);
        valueCache.put(Key.VibrateAndPlayToneOn, value);
    }

    public boolean getSettingMsgNotification(){
        // On a cache miss the stored preference is read and cached. For example, a first call that
        // reads false stores false, and later calls return false without touching preferences.
        Object val = valueCache.get(Key.VibrateAndPlayToneOn);
        
        if(val == null){
            val = EasemobPreferenceManager.getInstance().getSettingMsgNotification();
            valueCache.put(Key.VibrateAndPlayToneOn, val);
        }
        
        // The value is null only if preferences returned null, and then true is the result.
        return (Boolean) (val != null?val:true);
    }

    public  void setSettingMsgSound(boolean value){
        EasemobPreferenceManager.getInstance().setSettingMsgSound(value);
        valueCache.put(Key.PlayToneOn, value);
    }

    /**
     * Follows the same cache-then-preferences pattern, with a default of true.
     */
    public boolean getSettingMsgSound(){
        Object val = valueCache.get(Key.PlayToneOn);

        if(val == null){
            val = EasemobPreferenceManager.getInstance().getSettingMsgSound();
            valueCache.put(Key.PlayToneOn, val);
        }

        return (Boolean) (val != null?val:true);
    }

    public  void setSettingMsgVibrate(boolean value){
        EasemobPreferenceManager.getInstance().setSettingMsgVibrate(value);
        valueCache.put(Key.VibrateOn, value);
    }

    /**
     * Follows the same cache-then-preferences pattern, with a default of true.
     */
    public boolean getSettingMsgVibrate(){
        Object val = valueCache.get(Key.VibrateOn);

        if(val == null){
            val = EasemobPreferenceManager.getInstance().getSettingMsgVibrate();
            valueCache.put(Key.VibrateOn, val);
        }

        return (Boolean) (val != null?val:true);
    }

    public  void setSettingMsgSpeaker(boolean value){
        EasemobPreferenceManager.getInstance().setSettingMsgSpeaker(value);
        valueCache.put(Key.SpakerOn, value);
    }

    /**
     * Follows the same cache-then-preferences pattern, with a default of true.
     */
    public boolean getSettingMsgSpeaker(){
        Object val = valueCache.get(Key.SpakerOn);

        if(val == null){
            val = EasemobPreferenceManager.getInstance().getSettingMsgSpeaker();
            valueCache.put(Key.SpakerOn, val);
        }

        return (Boolean) (val != null?val:true);
    }

    public void setDisabledGroups(List<String> groups){
        if(dao == null){
            dao = new UserDao(context);
        }

        // Works on a copy, so the caller's list is left unchanged.
        List<String> list = new ArrayList<>();
        list.addAll(groups);

        synchronized (list){
            // Drops every group that is in the at-me group set. After a removal, i-- re-checks the
            // element that shifted into index i. For [a,b,c] with a and b both at-me, a is removed
            // at 0, b is then checked at 0 and removed, and c is kept.
            for (int i = 0; i < list.size(); i++) {
                if(EaseAtMessageHelper.get().getAtMeGroups().contains(list.get(i))){
                    list.remove(i);
                    i--;
                }
            }
        }

        // The filtered list, not the input, is both stored and cached, so getDisabledGroups
        // returns it.
        dao.setDisabledGroups(list);
        valueCache.put(Key.DisabledGroups, list);
    }

    public List<String> getDisabledGroups(){
        Object val = valueCache.get(Key.DisabledGroups);

        if(dao == null){
            dao = new UserDao(context);
        }

        if(val == null){
            val = dao.getDisabledGroups();
            valueCache.put(Key.DisabledGroups, val);
        }

        // Returns the cached list object itself, so changes made by the caller also change the
        // cache.
        return (List<String>) val;
    }

    /**
     * Unlike groups, ids are stored without filtering, and the cache keeps the caller's own list.
     */
    public void setDisabledIds(List<String> ids){
        if(dao == null){
            dao = new UserDao(context);
        }

        dao.setDisabledIds(ids);
        valueCache.put(Key.DisabledIds, ids);
    }

    public List<String> getDisabledIds(){
        Object val = valueCache.get(Key.DisabledIds);

        if(dao == null){
            dao = new UserDao(context);
        }

        if(val == null){
            val = dao.getDisabledIds();
            valueCache.put(Key.DisabledIds, val);
        }

        return (List<String>) val;
    }

    /**
     * The sync flags and all settings below use no cache and read preferences on each call.
     */
    public void setGroupsSynced(boolean synced){
        EasemobPreferenceManager.getInstance().setGroupsSynced(synced);
    }

    public boolean isGroupsSynced() {
        return EasemobPreferenceManager.getInstance().isGroupsSynced();
    }



    public void setContactSynced(boolean synced){
        EasemobPreferenceManager.getInstance().setContactSynced(synced);
    }

    public boolean isContactSynced() {
        return EasemobPreferenceManager.getInstance().isContactSynced();
    }

    public void setBlacklistSynced(boolean synced){
        EasemobPreferenceManager.getInstance().setBlacklistSynced(synced);
    }

    public boolean isBacklistSynced() {
        return EasemobPreferenceManager.getInstance().isBacklistSynced();
    }

    public void allowChatroomOwnerLeave(boolean value){
        EasemobPreferenceManager.getInstance().setSettingAllowChatroomOwnerLeave(value);
    }

    public boolean isChatroomOwnerLeaveAllowed(){
        return EasemobPreferenceManager.getInstance().getSettingAllowChatroomOwnerLeave();
    }

    public void setDeleteMessagesAsExitGroup(boolean value){
        EasemobPreferenceManager.getInstance().setDeleteMessagesAsExitGroup(value);
    }

    public boolean isDeleteMessagesAsExitGroup() {
        return EasemobPreferenceManager.getInstance().isDeleteMessagesAsExitGroup();
    }

    public void setAutoAcceptGroupInvitation(boolean value){
        EasemobPreferenceManager.getInstance().setAutoAcceptGroupInvitation(value);
    }

    public boolean isAutoAcceptGroupInvitation() {
        return EasemobPreferenceManager.getInstance().isAutoAcceptGroupInvitation();
    }

    public void setAdaptiveVideoEncode(boolean value){
        EasemobPreferenceManager.getInstance().setAdaptiveVideoEncode(value);
    }

    public boolean isAdaptiveVideoEncode() {
        return EasemobPreferenceManager.getInstance().isAdaptiveVideoEncode();
    }

    public void setPushCall(boolean value){
        EasemobPreferenceManager.getInstance().setPushCall(value);
    }

    public boolean isPushCall() {
        return EasemobPreferenceManager.getInstance().isPushCall();
    }

    public void setRestServer(String restServer){
        EasemobPreferenceManager.getInstance().setRestServer(restServer);
    }

    public String getRestServer(){
        return EasemobPreferenceManager.getInstance().getRestServer();
    }

    public void setIMServer(String imServer){
        EasemobPreferenceManager.getInstance().setIMServer(imServer);
    }

    public String getIMServer(){
        return EasemobPreferenceManager.getInstance().getIMServer();
    }

    public void enableCustomServer(boolean enable){
        EasemobPreferenceManager.getInstance().enableCustomServer(enable);
    }

    public boolean isCustomServerEnable(){
        return EasemobPreferenceManager.getInstance().isCustomServerEnable();
    }

    public void enableCustomAppkey(boolean enable){
        EasemobPreferenceManager.getInstance().enableCustomAppkey(enable);
    }

    public boolean isCustomAppkeyEnabled(){
        return EasemobPreferenceManager.getInstance().isCustomAppkeyEnabled();
    }

    public void setCustomAppkey(String appkey){
        EasemobPreferenceManager.getInstance().setCustomAppkey(appkey);
    }

    public String getCutomAppkey(){
        return EasemobPreferenceManager.getInstance().getCustomAppkey();
    }



    /**
     * Identifies the valueCache entries, one per cached getter and setter pair.
     */
    enum Key{
        VibrateAndPlayToneOn,
        VibrateOn,
        PlayToneOn,
        SpakerOn,
        DisabledGroups,
        DisabledIds
    }
}
