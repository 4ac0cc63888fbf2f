/*
 * Plain model for the metadata JSON that MetadataUtil.saveMetaData parses with fastjson. Each
 * top-level field is a list of one nested item type. Each nested type carries an int id that
 * MetadataUtil uses as its SparseArray key, plus string fields for display. Every class implements
 * Serializable because onSaveInstanceState puts the whole bean into a Bundle, and Java
 * serialization needs each nested item type to be serializable as well.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A list stays null when its key is absent from the JSON, since no field has a default. The
 * getters hand back the stored reference, so callers see the same list the bean holds and any
 * change they make to it.
 */
public class MetaDataBean implements Serializable {

    /**
     * fastjson fills these lists through the setters below, so renaming a setter changes which
     * JSON key supplies the list.
     */
    private List<GameMetaMentor> gameMetaMentor;
    private List<GameMetaMentorPrice> gameMetaMentorPrice;
    private List<GamePositionList> gamePositionList;
    private List<GameTagList> gameTagList;
    private List<GameModeList> gameModeList;
    private List<PayChannelList> payChannelList;
    private List<RefundReasonList> refundReasonList;
    private List<GameLevelList> gameLevelList;
    private List<GamePsychology> gamePsychology;
    private List<AllMentorServicesList> allMentorServicesList;
    private List<GameServerList> gameServerList;

    public List<GameServerList> getGameServerList() {
        return gameServerList;
    }

    public void setGameServerList(List<GameServerList> gameServerList) {
        this.gameServerList = gameServerList;
    }

    public List<GameLevelList> getGameLevelList() {
        return gameLevelList;
    }

    public void setGameLevelList(List<GameLevelList> gameLevelList) {
        this.gameLevelList = gameLevelList;
    }

    public List<GameModeList> getGameModeList() {
        return gameModeList;
    }

    public void setGameModeList(List<GameModeList> gameModeList) {
        this.gameModeList = gameModeList;
    }

    public List<GamePositionList> getGamePositionList() {
        return gamePositionList;
    }

    public void setGamePositionList(List<GamePositionList> gamePositionList) {
        this.gamePositionList = gamePositionList;
    }

    public List<GameTagList> getGameTagList() {
        return gameTagList;
    }

    public void setGameTagList(List<GameTagList> gameTagList) {
        this.gameTagList = gameTagList;
    }

    public List<GameMetaMentor> getGameMetaMentor() {
        return gameMetaMentor;
    }

    public void setGameMetaMentor(List<GameMetaMentor> gameMetaMentor) {
        this.gameMetaMentor = gameMetaMentor;
    }

    public List<GameMetaMentorPrice> getGameMetaMentorPrice() {
        return gameMetaMentorPrice;
    }

    public void setGameMetaMentorPrice(List<GameMetaMentorPrice> gameMetaMentorPrice) {
        this.gameMetaMentorPrice = gameMetaMentorPrice;
    }

    public List<GamePsychology> getGamePsychology() {
        return gamePsychology;
    }

    public void setGamePsychology(List<GamePsychology> gamePsychology) {
        this.gamePsychology = gamePsychology;
    }

    public List<PayChannelList> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<PayChannelList> payChannelList) {
        this.payChannelList = payChannelList;
    }

    public List<RefundReasonList> getRefundReasonList() {
        return refundReasonList;
    }

    public void setRefundReasonList(List<RefundReasonList> refundReasonList) {
        this.refundReasonList = refundReasonList;
    }

    public List<AllMentorServicesList> getAllMentorServicesList() {
        return allMentorServicesList;
    }

    public void setAllMentorServicesList(List<AllMentorServicesList> allMentorServicesList) {
        this.allMentorServicesList = allMentorServicesList;
    }

    /**
     * One game server. gameServerId is its key in MetadataUtil.mGameServers, gameServerType is
     * what getServers compares with its poster argument, and gameServerGame is the text returned
     * as the server's name.
     */
    public static class GameServerList implements Serializable {

        private int gameServerId;
        private String gameServerGame;
        private String gameISP;
        private int gameServerType;
        private String url;

        public int getGameServerId() {
            return gameServerId;
        }

        public void setGameServerId(int gameServerId) {
            this.gameServerId = gameServerId;
        }

        public String getGameServerGame() {
            return gameServerGame;
        }

        public void setGameServerGame(String gameServerGame) {
            this.gameServerGame = gameServerGame;
        }

        public String getGameISP() {
            return gameISP;
        }

        public void setGameISP(String gameISP) {
            this.gameISP = gameISP;
        }

        public int getGameServerType() {
            return gameServerType;
        }

        public void setGameServerType(int gameServerType) {
            this.gameServerType = gameServerType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One rank entry, keyed by gameLevelId in mFvfLevels. The image is held as a string and
     * MetadataUtil does not read it.
     */
    public static class GameLevelList implements Serializable {

        private int gameLevelId;
        private String gameLevelName;
        private String gameLevelImg;

        public int getGameLevelId() {
            return gameLevelId;
        }

        public void setGameLevelId(int gameLevelId) {
            this.gameLevelId = gameLevelId;
        }

        public String getGameLevelName() {
            return gameLevelName;
        }

        public void setGameLevelName(String gameLevelName) {
            this.gameLevelName = gameLevelName;
        }

        public String getGameLevelImg() {
            return gameLevelImg;
        }

        public void setGameLevelImg(String gameLevelImg) {
            this.gameLevelImg = gameLevelImg;
        }
    }

    /**
     * One game mode, keyed by gameModeId. maxUserCount is held as a string, so callers that need a
     * number must parse it and handle null or non-numeric text.
     */
    public static class GameModeList implements Serializable {

        private int gameModeId;
        private String gameModeName;
        private String maxUserCount;

        public int getGameModeId() {
            return gameModeId;
        }

        public void setGameModeId(int gameModeId) {
            this.gameModeId = gameModeId;
        }

        public String getGameModeName() {
            return gameModeName;
        }

        public void setGameModeName(String gameModeName) {
            this.gameModeName = gameModeName;
        }

        public String getMaxUserCount() {
            return maxUserCount;
        }

        public void setMaxUserCount(String maxUserCount) {
            this.maxUserCount = maxUserCount;
        }

        @Override
        public String toString() {
            return this.gameModeName;
        }
    }

    /**
     * One player position. The id and name accessors are spelled with Positionl, and fastjson
     * derives each JSON key from the setter name, so the data must use that same spelling.
     */
    public static class GamePositionList implements Serializable {

        private int gamePositionlId;
        private String gamePositionlName;

        public int getGamePositionlId() {
            return gamePositionlId;
        }

        public void setGamePositionlId(int gamePositionlId) {
            this.gamePositionlId = gamePositionlId;
        }

        public String getGamePositionlName() {
            return gamePositionlName;
        }

        public void setGamePositionlName(String gamePositionlName) {
            this.gamePositionlName = gamePositionlName;
        }
    }

    /**
     * One team tag, keyed by gameTagId. The name accessor is spelled gameTaglName, and that
     * spelling is the JSON key it reads.
     */
    public static class GameTagList implements Serializable {

        private int gameTagId;
        private String gameTaglName;

        public int getGameTagId() {
            return gameTagId;
        }

        public void setGameTagId(int gameTagId) {
            this.gameTagId = gameTagId;
        }

        public String getGameTaglName() {
            return gameTaglName;
        }

        public void setGameTaglName(String gameTaglName) {
            this.gameTaglName = gameTaglName;
        }
    }

    /**
     * One mentor entry, stored by id in the static array MetadataUtil.mGameMetaMentor.
     */
    public static class GameMetaMentor implements Serializable {

        private int id;
        private String name;
        private String desc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * One mentor price row, keyed by id. game, type, subType, price and maxPrice are all strings,
     * so any numeric comparison needs parsing first.
     */
    public static class GameMetaMentorPrice implements Serializable {

        private int id;
        private String game;
        private String type;
        private String subType;
        private String price;
        private String maxPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }
    }

    /**
     * One psychology tag. getGamePsyById returns its psychology text, or an empty string when the
     * id is unknown.
     */
    public static class GamePsychology implements Serializable {

        private int id;
        private String psychology;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPsychology() {
            return psychology;
        }

        public void setPsychology(String psychology) {
            this.psychology = psychology;
        }
    }

    /**
     * One payment channel, keyed by id in mPayChannelList.
     */
    public static class PayChannelList implements Serializable {

        private int id;

        private String payChannel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }
    }

    /**
     * One refund reason, keyed by id in mRefundReasonList.
     */
    public static class RefundReasonList implements Serializable {

        private int id;
        private String refundReason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }
    }

    /**
     * One mentor service, stored in the static mAllMentorServicesList. getServiceTypeById returns
     * its name.
     */
    public static class AllMentorServicesList implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
