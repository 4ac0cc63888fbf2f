/*
 * Describes one side-menu button with its nested Action of an int type and a text pageInfo; the
 * three visibility flags are public ints read directly, and the natural order compares only sort.
 */
package wang.kaihei.app.reborn.business.meta;

import java.io.Serializable;

/**
 * A button of the side menu, shown to mentors (mentorShow 1), other users (userShow 1) or visitors
 * (visitorShow 1). Lists sort by sort, ascending.
 */
public class SidebarButtor implements Serializable, Comparable<SidebarButtor> {

    private String title;
    private String icon;
    private int sort;
    /**
     * Null until set, so readers must check it before reading type or pageInfo.
     */
    private Action action;
    public int mentorShow;
    public int userShow;
    public int visitorShow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public int compareTo(SidebarButtor another) {
        // Comparisons rather than subtraction avoid overflow; with sort 2 against 5 the result is
        // -1, and equal sort values tie, so a stable sort keeps their input order.
        return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
    }

    public static class Action implements Serializable {
        private int type;
        private String pageInfo;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(String pageInfo) {
            this.pageInfo = pageInfo;
        }
    }
}
