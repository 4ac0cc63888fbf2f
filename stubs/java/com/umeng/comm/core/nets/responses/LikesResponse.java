package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.nets.Response;

import java.util.List;

/**
 * Stand-in for the Umeng community SDK's LikesResponse: the reply's result.
 */
public class LikesResponse extends Response {
    public List<Like> result;
}
