package com.umeng.common.ui.domain;

/**
 * Posted on the event bus after the user commented on a feed.
 */
public class PostCommentEvent {
    public String userId;
    public String trendsid;
    public String commentid;

    public PostCommentEvent(String userId, String trendsid, String commentid) {
        this.userId = userId;
        this.trendsid = trendsid;
        this.commentid = commentid;
    }
}
