/*
 * Holds one partner of the list, with plain accessors. Identity is overridden so that equality and
 * hashing depend only on userId, which lets collections treat two entries for the same user as one
 * even when their other fields differ.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A play partner of the list: the services offered (1 to 3), sex 0 female / 1 male. Two items are
 * equal when they are the same user.
 */
public class SparringItemInfo implements Serializable {

    private String id;
    private String userId;
    private String nickname;
    private String avatar;
    private int sex;
    private String city;
    /**
     * services may be null, and nothing here enforces the one-to-three count.
     */
    private List<Integer> services;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<Integer> getServices() {
        return services;
    }

    public void setServices(List<Integer> services) {
        this.services = services;
    }

    /**
     * Only userId counts. For example, entries with ids "1" and "2" but the same userId "7" are
     * equal. A null userId is equal only to the same instance, since the null check fails before
     * any comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SparringItemInfo)) return false;
        String other = ((SparringItemInfo) o).userId;
        return userId != null && userId.equals(other);
    }

    /**
     * This matches equals: a set userId hashes by its string, and a null userId falls back to the
     * identity hash, so two null-id entries stay distinct. Changing userId while the object sits
     * in a hash set or map breaks lookups.
     */
    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : super.hashCode();
    }
}
