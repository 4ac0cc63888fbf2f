package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.Response;

import java.util.List;

/**
 * Stand-in for the Umeng community SDK's TopicResponse: the reply's result.
 */
public class TopicResponse extends Response {
    public List<Topic> result;
}
