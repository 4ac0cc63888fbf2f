package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;


/**
 * Stand-in for the Umeng community SDK's FeedItemResponse: the reply's result.
 */
public class FeedItemResponse extends Response {
    public FeedItem result;
}
