/*
 * Holds the game metadata that arrives as one JSON string and offers lookups by id over it.
 * saveMetaData stores the raw string in preferences, parses it into MetaDataBean and calls
 * initMetaData, which fills one SparseArray per category keyed by each item's id. restoreMetaData
 * and onRestoreInstanceState rebuild the same state from preferences or from a Bundle. The lookup
 * methods only read the arrays, so until a load path has run they return empty strings, null or
 * empty lists.
 */
package wang.kaihei.app.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.domain.MetaDataBean;
import wang.kaihei.app.utils.PreferenceHelper;

/**
 * 游戏数据单例类
 */
public class MetadataUtil {
    private static final String TAG = "MetadataUtil";
    private static MetadataUtil instance = null;
    /**
     * Unlike the arrays further down, these two are static, so they can be read without
     * getInstance. They are still filled only by initMetaData on an instance.
     */
    public static final SparseArray<MetaDataBean.GameMetaMentor> mGameMetaMentor = new SparseArray<MetaDataBean.GameMetaMentor>();
    public static final SparseArray<MetaDataBean.AllMentorServicesList> mAllMentorServicesList = new SparseArray<MetaDataBean.AllMentorServicesList>();

    
   
    /**
     * Creates the single instance on first use. The second null check inside the class lock lets a
     * thread that waited on the lock reuse the instance already built instead of making another.
     */
    public static MetadataUtil getInstance() {
        if (instance == null) {
            synchronized (MetadataUtil.class) {
                if (instance == null) {
                    instance = new MetadataUtil();
                }
            }
        }
        return instance;
    }
    
    /** 得到所有数据 */
    public MetaDataBean metaDataBean;
    
    /**
     * Each array maps an item id to its item. initMetaData only puts into them, so an id missing
     * from a later load keeps its old entry, and an id that appears again is replaced.
     */
    public final SparseArray<MetaDataBean.GameServerList> mGameServers = new SparseArray<MetaDataBean.GameServerList>();
    public final SparseArray<MetaDataBean.GameModeList> mGameModeInfoList = new SparseArray<MetaDataBean.GameModeList>();
    public final SparseArray<MetaDataBean.GameTagList> mTeamTags = new SparseArray<MetaDataBean.GameTagList>();
    public final SparseArray<MetaDataBean.GameLevelList> mFvfLevels = new SparseArray<MetaDataBean.GameLevelList>();
    public final SparseArray<MetaDataBean.GamePositionList> mPositions = new SparseArray<MetaDataBean.GamePositionList>();
    public final SparseArray<MetaDataBean.GamePsychology> mGamePsychologies = new SparseArray<MetaDataBean.GamePsychology>();
    public final SparseArray<MetaDataBean.GameMetaMentorPrice> mGameMetaMentorPrice = new SparseArray<MetaDataBean.GameMetaMentorPrice>();
    public final SparseArray<MetaDataBean.PayChannelList> mPayChannelList = new SparseArray<MetaDataBean.PayChannelList>();
    public final SparseArray<MetaDataBean.RefundReasonList> mRefundReasonList = new SparseArray<MetaDataBean.RefundReasonList>();
    
    /**
     * 得到游戏模式列表,提供游戏模式选择框
     */
    public List<MetaDataBean.GameModeList> getGameModeList() {
        return metaDataBean == null ? null : metaDataBean.getGameModeList();
    }
    /**
     * 得到陪练类型,提供陪练类型选择框
     */
    public List<MetaDataBean.AllMentorServicesList> getAllMentorServicesList() {
        return metaDataBean == null ? null : metaDataBean.getAllMentorServicesList();
    }
    /**
     * 从本地存储还原数据
     */
    public void restoreMetaData() {
        // The stored string goes back through saveMetaData, which writes it to preferences again
        // and rebuilds the arrays. An empty or missing value leaves everything unchanged.
        String storedMetaData = PreferenceHelper.readString("storedMetaDataV2");
        saveMetaData(storedMetaData);
    }

    public void onSaveInstanceState(Bundle outState) {

        // Only the bean is saved, not the arrays, which is why restoring has to call initMetaData
        // again.
        outState.putSerializable("metaData", metaDataBean);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null Bundle does nothing. A saved bean rebuilds the arrays from it; otherwise the copy
        // in preferences is used.
        if (savedInstanceState != null) {
            metaDataBean = (MetaDataBean) savedInstanceState.getSerializable("metaData");
            if (metaDataBean != null) {
                initMetaData(metaDataBean);
            } else {
                restoreMetaData();
            }
        }
    }

    // 保存数据及初始化数据
    public void saveMetaData(String responseData) {
        if (!TextUtils.isEmpty(responseData)) {
            try {
                // The raw text is written before parsing, so it stays stored even when parsing
                // then throws.
                PreferenceHelper.write("storedMetaDataV2", responseData);
                // If parsing throws, metaDataBean keeps its previous value. If initMetaData
                // throws, the new bean is already set but the arrays may be only partly filled.
                metaDataBean = JSON.parseObject(responseData, MetaDataBean.class);

                initMetaData(metaDataBean);
            } catch (JSONException e) {
                Log.e(TAG, "parseMetaData()," + "data: " + responseData
                        + ", JSONException:" + e.toString());
            } catch (Exception e) {
                Log.e(TAG, "parseMetaData()," + "data: " + responseData
                        + ", JSONException but null");
            }
        }
    }

    /**
     * 初始化各项数据SparseArray
     */
    public void initMetaData(MetaDataBean metaData) {
        // A null bean is ignored. Each block below copies one list into its array in list order,
        // so when two items share an id the later one wins.
        if (metaData != null) {
            // 服务器地址
            List<MetaDataBean.GameServerList> gameServerList = metaData.getGameServerList();
            for (MetaDataBean.GameServerList gameServer : gameServerList) {
                mGameServers.put(gameServer.getGameServerId(), gameServer);
            }
            // 游戏方式(模式)
            List<MetaDataBean.GameModeList> gameModeList = metaData.getGameModeList();
            for (MetaDataBean.GameModeList gameMode : gameModeList) {
                mGameModeInfoList.put(gameMode.getGameModeId(), gameMode);
            }
            // 队伍标签
            List<MetaDataBean.GameTagList> gameTagList = metaData.getGameTagList();
            for (MetaDataBean.GameTagList tag : gameTagList) {
                mTeamTags.put(tag.getGameTagId(), tag);
            }
            // 段位列表
            List<MetaDataBean.GameLevelList> gameLevelList = metaData.getGameLevelList();
            for (MetaDataBean.GameLevelList gameLevelInfo : gameLevelList) {
                mFvfLevels.put(gameLevelInfo.getGameLevelId(), gameLevelInfo);
            }

            // 用户职位
            List<MetaDataBean.GamePositionList> gamePositionList = metaData.getGamePositionList();
            for (MetaDataBean.GamePositionList userPositionInfo : gamePositionList) {
                // Position ids come from getGamePositionlId, spelled as it is in MetaDataBean.
                mPositions.put(userPositionInfo.getGamePositionlId(), userPositionInfo);
            }

            // 心理标签
            List<MetaDataBean.GamePsychology> gamePsychology = metaData.getGamePsychology();
            for (MetaDataBean.GamePsychology psychologyInfo : gamePsychology) {
                mGamePsychologies.put(psychologyInfo.getId(), psychologyInfo);
            }

            // 陪练节点
            List<MetaDataBean.GameMetaMentor> gameMetaMentor = metaData.getGameMetaMentor();
            for (MetaDataBean.GameMetaMentor mentorInfo : gameMetaMentor) {
                // This put and the one for all mentor services below fill static arrays rather
                // than fields of this instance.
                mGameMetaMentor.put(mentorInfo.getId(), mentorInfo);
            }
            // 陪练价格
            List<MetaDataBean.GameMetaMentorPrice> gameMetaMentorPrice = metaData.getGameMetaMentorPrice();
            for (MetaDataBean.GameMetaMentorPrice payChannelInfo : gameMetaMentorPrice) {
                mGameMetaMentorPrice.put(payChannelInfo.getId(), payChannelInfo);
            }

            // 付款渠道
            List<MetaDataBean.PayChannelList> payChannelList = metaData.getPayChannelList();
            for (MetaDataBean.PayChannelList payChannelInfo : payChannelList) {
                mPayChannelList.put(payChannelInfo.getId(), payChannelInfo);
            }
            // 退款原因
            List<MetaDataBean.RefundReasonList> refundReasonList = metaData.getRefundReasonList();
            for (MetaDataBean.RefundReasonList refundReasonInfo : refundReasonList) {
                mRefundReasonList.put(refundReasonInfo.getId(), refundReasonInfo);
            }
            // 所有陪练服务
            List<MetaDataBean.AllMentorServicesList> allMentorServicesList = metaData.getAllMentorServicesList();
            for (MetaDataBean.AllMentorServicesList allMentorServicesInfo : allMentorServicesList) {
                mAllMentorServicesList.put(allMentorServicesInfo.getId(), allMentorServicesInfo);
            }
        }
    }

    /**
     * 得到对应type的服务器list
     */
    public List<MetaDataBean.GameServerList> getServers(int poster) {
        // Walks every stored server and keeps those whose type equals poster. SparseArray keeps
        // its keys sorted, so results come in ascending server id. For example, servers 7 (type
        // 1), 2 (type 2) and 5 (type 1) with poster 1 give [5, 7]. When nothing matches the result
        // is an empty list, not null.
        List<MetaDataBean.GameServerList> tmpServers = new ArrayList<MetaDataBean.GameServerList>();
        for (int i = 0; i < mGameServers.size(); i++) {

            // Looking up keyAt(i) returns the value at index i. The null check covers a value
            // stored as null.
            MetaDataBean.GameServerList gameServerList = mGameServers.get(mGameServers.keyAt(i));
            if (gameServerList != null && gameServerList.getGameServerType() == poster) {
                tmpServers.add(gameServerList);
            }
        }

        return tmpServers;
    }

    /**
     * 根据服务器编号获取服务器名称, 如果存在 则返回名称，如果不存在则返回空
     */
    public String getServerNameById(int id) {
        MetaDataBean.GameServerList gameServerList = mGameServers.get(id);
        // An unknown id yields an empty string, not null. gameServerGame is the field returned as
        // the name.
        return gameServerList == null ? "" : gameServerList.getGameServerGame();
    }

    /**
     * 根据服务器编号数组获取以顿号连接的服务器名称
     */
    public String getServerNamesByIdArray(int[] serverIdArray) {

        // A null array returns null, while an empty array returns an empty string.
        if (serverIdArray == null) {
            return null;
        }

        StringBuilder serverBuilder = new StringBuilder();
        for (int i = 0; i < serverIdArray.length; i++) {
            String serverName = getServerNameById(serverIdArray[i]);
            if (!TextUtils.isEmpty(serverName)) {
                serverBuilder.append(serverName);
            }
            // A separator follows every element except the last, even when that element's name was
            // empty. So ids {1, 9, 3}, with 9 unknown, give "A、、C", where A and C are the names of
            // servers 1 and 3.
            if (i != serverIdArray.length - 1) {
                serverBuilder.append("、");
            }
        }

        return serverBuilder.toString();
    }

    /**
     * 根据服务器编号获取服务器对象, 如果存在 则返回对象，如果不存在则返回null
     */
    public MetaDataBean.GameServerList getServerById(int id) {
        // Null when the id was never loaded.
        return mGameServers.get(id);
    }

    /**
     * 根据游戏模式的编号获取游戏模式的名称, 如果存在 则返回名称，如果不存在则返回空
     */
    public String getGameModeNameById(int id) {
        MetaDataBean.GameModeList gameModeList = mGameModeInfoList.get(id);
        return gameModeList == null ? "" : gameModeList.getGameModeName();
    }

    /**
     * 根据游戏模式的编号获取游戏模式的对象, 如果存在 则返回对象，如果不存在则返回null
     */
    public MetaDataBean.GameModeList getGameModeById(int id) {
        MetaDataBean.GameModeList gameModeList = mGameModeInfoList.get(id);
        // Both branches return gameModeList, so the result is null exactly when the id is unknown.
        return gameModeList == null ? null : gameModeList;
    }

    // 根据游戏职位id得到职位名称
    public String getGamePositionNameById(int id) {
        MetaDataBean.GamePositionList gamePositionList = mPositions.get(id);
        // This lookup and the next two return an empty string for an unknown id. The service type
        // lookup reads the static array.
        return gamePositionList == null ? "" : gamePositionList.getGamePositionlName();
    }

    // 根据id得到心理标签名
    public String getGamePsyById(int id) {
        MetaDataBean.GamePsychology gamePsychologies = mGamePsychologies.get(id);
        return gamePsychologies == null ? "" : gamePsychologies.getPsychology();
    }

    // 根据陪练服务类型得到类型名
    public String getServiceTypeById(int id) {
        MetaDataBean.AllMentorServicesList allMentorServicesList = mAllMentorServicesList.get(id);
        return allMentorServicesList == null ? "" : allMentorServicesList.getName();
    }
}
