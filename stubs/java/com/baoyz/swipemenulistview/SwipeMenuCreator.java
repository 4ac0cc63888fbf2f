package com.baoyz.swipemenulistview;

/**
 * Stand-in for SwipeMenuListView's menu factory: fills the menu of one row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
