package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.Response;


/**
 * Stand-in for the Umeng community SDK's PostCommentResponse: the reply's result.
 */
public class PostCommentResponse extends Response {
    public Comment result;
}
