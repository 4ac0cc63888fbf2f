package com.umeng.common.ui.domain;

/**
 * Posted on the event bus after the user published a feed (trend).
 */
public class AddTrendsEvent {
    public String trendsid;

    public AddTrendsEvent(String trendsid) {
        this.trendsid = trendsid;
    }
}
