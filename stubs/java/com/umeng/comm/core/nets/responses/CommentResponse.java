package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.Response;

import java.util.List;

/**
 * Stand-in for the Umeng community SDK's CommentResponse: the reply's result.
 */
public class CommentResponse extends Response {
    public List<Comment> result;
}
