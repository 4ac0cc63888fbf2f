package wang.kaihei.app.reborn.business.meta;

import java.io.Serializable;

/**
 * A kind of play partner offered on the main screen (id 1 girl partner, 2 master, 3 chat). Lists
 * sort by sort, ascending.
 */
public class MentorType implements Serializable, Comparable<MentorType> {

    private int id;
    private String title;
    private int sort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(MentorType another) {
        return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
    }
}
