/*
 * Describes one game entry; the three flag fields are public ints read directly, and the natural
 * order compares only sort, so games with equal sort tie for sorting even when their ids differ.
 */
package wang.kaihei.app.reborn.business.meta;

import java.io.Serializable;

/**
 * A game of the metadata. isGeneral/isRecreation 1: offered for play partners, isMaster 1: offered
 * for masters. Lists sort by sort, ascending.
 */
public class AllGameList implements Serializable, Comparable<AllGameList> {

    private int id;
    private String name;
    private String bigIcon;
    private int sort;
    public int isGeneral;
    public int isRecreation;
    public int isMaster;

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

    public String getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(AllGameList another) {
        // Compares instead of subtracting, so extreme sort values cannot overflow; sort 3 against
        // 7 gives -1, 7 against 3 gives 1, equal gives 0. A null argument throws
        // NullPointerException.
        return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
    }
}
