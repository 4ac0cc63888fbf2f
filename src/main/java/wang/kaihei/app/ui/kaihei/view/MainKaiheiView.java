/*
 * Defines what the kaihei presenter can call on its screen. It combines the empty, load-more,
 * loading and swipe-refresh view contracts with header display, quick kaihei feedback and teammate
 * list delivery.
 */
package wang.kaihei.app.ui.kaihei.view;

import java.util.List;

import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.kaihei.RecommendTeammateInfo;
import wang.kaihei.app.ui.base.mvp.view.EmptyView;
import wang.kaihei.app.ui.base.mvp.view.LoadMoreView;
import wang.kaihei.app.ui.base.mvp.view.LoadView;
import wang.kaihei.app.ui.base.mvp.view.SwipeRefreshView;

public interface MainKaiheiView extends EmptyView, LoadMoreView, LoadView, SwipeRefreshView {

    void displayHeader(UserInfo userInfo);

    void openQuicklyKaiheiSuccess();

    void openQuicklyKaiheiFailure();

    /**
     * The presenter calls this when an open or close request starts, and openedQuicklyKaihei when
     * the request ends.
     */
    void startOpenQuicklyKaihei();

    void openedQuicklyKaihei();

    void closeQuicklyKaiheiSuccess();

    void closeQuicklyKiheiFailure();

    /**
     * The first page replaces the teammate list, and getRecommendTeamMore appends later pages.
     */
    void getRecommendTeamFirst(List<RecommendTeammateInfo> mDataList);

    void getRecommendTeamMore(List<RecommendTeammateInfo> mDataList);

}
