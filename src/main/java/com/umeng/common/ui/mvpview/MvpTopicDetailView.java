package com.umeng.common.ui.mvpview;

/**
 * The topic screen as seen by TopicDetailPresenter.
 */
public interface MvpTopicDetailView {
    /** Shows whether the user follows the topic. */
    void setToggleButtonStatus(boolean status);
}
