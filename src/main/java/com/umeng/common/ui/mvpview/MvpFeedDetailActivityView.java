package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.FeedItem;

/**
 * The feed screen as seen by FeedDetailActivityPresenter.
 */
public interface MvpFeedDetailActivityView {
    void onFeedDeleted(FeedItem feedItem);

    void onFavoriteChanged(FeedItem feedItem);
}
