/*
 * One process-wide instance owns one in-memory topic table.
 */
package com.umeng.comm.core.db.ctrl.impl;

import com.umeng.comm.core.db.ctrl.TopicDBAPI;

/**
 * Stand-in for the Umeng community's local database access.
 */
public class DatabaseAPI {

    private static final DatabaseAPI instance = new DatabaseAPI();
    private final TopicDBAPI topicDBAPI = new TopicDBAPI();

    public static DatabaseAPI getInstance() {
        return instance;
    }

    public TopicDBAPI getTopicDBAPI() {
        return topicDBAPI;
    }
}
