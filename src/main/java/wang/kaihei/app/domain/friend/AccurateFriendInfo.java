/*
 * Serializable record for one entry of a friend-match list. It holds profile fields, game server
 * and level, a list of integer codes in expertIn, and order, status and an added flag. It has
 * plain getters and setters and value equality over all eleven fields.
 */
package wang.kaihei.app.domain.friend;

import java.io.Serializable;
import java.util.List;

public class AccurateFriendInfo implements Serializable {
    private String nickname;
    private String avatar;
    private String gameLevelId;
    private String gameServerId;
    private String gamelevelUrl;
    private String psychology;
    /**
     * Integer codes compared with List.equals, so the order of the elements matters for equality.
     */
    private List<Integer> expertIn;
    private String userId;
    private int order;
    /**
     * Read through isAdded() but written through setIsAdded().
     */
    private boolean isAdded;
    private int status;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGameLevelId() {
        return gameLevelId;
    }

    public void setGameLevelId(String gameLevelId) {
        this.gameLevelId = gameLevelId;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGamelevelUrl() {
        return gamelevelUrl;
    }

    public void setGamelevelUrl(String gamelevelUrl) {
        this.gamelevelUrl = gamelevelUrl;
    }

    public String getPsychology() {
        return psychology;
    }

    public void setPsychology(String psychology) {
        this.psychology = psychology;
    }

    public List<Integer> getExpertIn() {
        return expertIn;
    }

    public void setExpertIn(List<Integer> expertIn) {
        this.expertIn = expertIn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setIsAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class, so a subclass instance never equals this one.
        // Primitives are compared first, then each object field, where null equals only null.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccurateFriendInfo that = (AccurateFriendInfo) o;

        if (order != that.order) return false;
        if (status != that.status) return false;
        if (isAdded != that.isAdded) return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null)
            return false;
        if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;
        if (gameLevelId != null ? !gameLevelId.equals(that.gameLevelId) : that.gameLevelId != null)
            return false;
        if (gameServerId != null ? !gameServerId.equals(that.gameServerId) : that.gameServerId != null)
            return false;
        if (gamelevelUrl != null ? !gamelevelUrl.equals(that.gamelevelUrl) : that.gamelevelUrl != null)
            return false;
        if (psychology != null ? !psychology.equals(that.psychology) : that.psychology != null)
            return false;
        // Lists match only when they hold the same elements in the same order.
        if (expertIn != null ? !expertIn.equals(that.expertIn) : that.expertIn != null)
            return false;
        return !(userId != null ? !userId.equals(that.userId) : that.userId != null);

    }

    @Override
    public int hashCode() {
        // Folds the same eleven fields as equals with the factor 31, counting null as 0 and
        // isAdded as 1 or 0, so equal objects get equal hashes. Every field has a setter, so
        // changing one while the object sits in a hash set or serves as a map key changes its
        // hash.
        int result = nickname != null ? nickname.hashCode() : 0;
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + (gameLevelId != null ? gameLevelId.hashCode() : 0);
        result = 31 * result + (gameServerId != null ? gameServerId.hashCode() : 0);
        result = 31 * result + (gamelevelUrl != null ? gamelevelUrl.hashCode() : 0);
        result = 31 * result + (psychology != null ? psychology.hashCode() : 0);
        result = 31 * result + (expertIn != null ? expertIn.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + order;
        result = 31 * result + status;
        result = 31 * result + (isAdded ? 1 : 0);
        return result;
    }
}
