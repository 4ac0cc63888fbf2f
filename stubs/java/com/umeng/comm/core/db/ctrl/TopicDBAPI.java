package com.umeng.comm.core.db.ctrl;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng community's local topic table: the topics of the last fetch, in memory.
 */
public class TopicDBAPI {

    private final List<Topic> topics = new ArrayList<>();

    public synchronized void saveTopicsToDB(List<Topic> list) {
        topics.clear();
        topics.addAll(list);
    }

    public void loadTopicsFromDB(Listeners.SimpleFetchListener<List<Topic>> listener) {
        List<Topic> copy;
        synchronized (this) {
            copy = new ArrayList<>(topics);
        }
        listener.onComplete(copy);
    }
}
