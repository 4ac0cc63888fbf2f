package com.umeng.common.ui.domain;

/**
 * Posted on the event bus after the user liked (isLike) or unliked the feed with this id.
 */
public class PostLikeEvent {
    public String userId;
    public String id;
    public boolean isLike;

    public PostLikeEvent(String userId, String id, boolean isLike) {
        this.userId = userId;
        this.id = id;
        this.isLike = isLike;
    }
}
