/*
 * Presents the main kaihei screen: it loads the current user for the header, turns quick kaihei
 * matching on or off for a game, and pages through recommended teammates. Each public method hands
 * a request to the model with an anonymous listener. The listener's onStart, onResponse and
 * onErrorResponse drive the inherited view, so a view must be attached before any callback fires.
 * The model is built once in the constructor and shared by all requests.
 */
package wang.kaihei.app.ui.kaihei.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.avos.avoscloud.LogUtil;

import java.util.List;

import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.kaihei.RecommendTeammateInfo;
import wang.kaihei.app.domain.kaihei.RecommendTeammateResponse;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.base.mvp.BasePresenter;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.model.IMainKaiheiModel;
import wang.kaihei.app.ui.kaihei.model.MainKaiheiModel;
import wang.kaihei.app.ui.kaihei.view.MainKaiheiView;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.framework.http.CommonDataLoader;

public class MainKaiheiPresenter extends BasePresenter<MainKaiheiView> {

    private static final String TAG = "MainKaiheiPresenter";

    private IMainKaiheiModel model;

    /**
     * The model gets the CommonDataLoader singleton for this context, so every request of this
     * presenter goes through that one loader.
     */
    public MainKaiheiPresenter(Context context) {
        model = new MainKaiheiModel(CommonDataLoader.getInstance(context));
    }

    public void getUserInfo(String userLoginId) {
        model.getUserInfo(userLoginId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw JSON string is parsed here. If it is null or unparseable, nothing
                // changes: neither the cached current user nor the header.
                UserInfo myself = JsonUtil.parseObj(UserInfo.class, response);
                if (myself != null) {
                    // The parsed user is stored as the current user before the header is drawn, so
                    // the two agree.
                    UserDataHelper.setCurrentUserInfo(myself);
                    view.displayHeader(myself);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged. The header keeps whatever it showed before.
                Log.i(TAG, "updateUserInfo() failed, error message: " + error.getMessage());
            }
        });
    }

    public void openQuicklyKaihei(String gameId) {
        model.openQuicklyKaihei(gameId, new Response.Listener<Feed<RecommendTeammateResponse>>() {
            @Override
            public void onResponse(Feed<RecommendTeammateResponse> response) {
                if (response.success()) {
                    // Either outcome is followed by openedQuicklyKaihei, which closes the
                    // startOpenQuicklyKaihei call made in onStart.
                    view.openQuicklyKaiheiSuccess();
                } else {
                    view.openQuicklyKaiheiFailure();
                }
                view.openedQuicklyKaihei();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.openQuicklyKaiheiFailure();
                // Network errors also send the closing openedQuicklyKaihei signal, so the view's
                // in-progress state always ends.
                view.openedQuicklyKaihei();
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {
                view.startOpenQuicklyKaihei();
            }
        });
    }

    public void closeQuicklyKaihei(String gameId) {
        model.closeQuicklyKaihei(gameId, new Response.Listener<Feed<RecommendTeammateResponse>>() {
            @Override
            public void onResponse(Feed<RecommendTeammateResponse> response) {
                // A null response is handled the same way as an unsuccessful one.
                if (response != null && response.success()) {
                    view.closeQuicklyKaiheiSuccess();
                } else {
                    view.closeQuicklyKiheiFailure();
                }
                // Closing reuses the open start and end signals, so the view shows the same
                // progress state for both directions.
                view.openedQuicklyKaihei();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.closeQuicklyKiheiFailure();
                UIHelper.onErrorResponse(error);
                view.openedQuicklyKaihei();
            }

            @Override
            public void onStart() {
                view.startOpenQuicklyKaihei();
            }
        });
    }

    public void getRecommendList(int page, final int size) {
        // Page 1 is taken to be a refresh, and any other page a load-more. This flag decides which
        // view calls every callback makes.
        final boolean isFirst = page == 1;
        model.getRecommendList(page, size, new Response.Listener<Feed<RecommendTeammateResponse>>() {

            @Override
            public void onResponse(Feed<RecommendTeammateResponse> response) {
                if (response.data != null) {
                    LogUtil.log.i(response.toString());
                    RecommendTeammateResponse model = response.data;

                    List<RecommendTeammateInfo> mTeammateDataList = model.getStrangeList();
                    if (mTeammateDataList != null && mTeammateDataList.size() > 0) {
                        if (isFirst) {
                            view.getRecommendTeamFirst(mTeammateDataList);
                        } else {
                            view.getRecommendTeamMore(mTeammateDataList);
                            view.onLoadMoreComplete();
                            // A short page means the server has no more. For example, with size 10
                            // and 7 items on page 3, the items are appended and onAllLoaded is
                            // called. With 10 items, more pages may still follow.
                            if (mTeammateDataList.size() < size) {
                                view.onAllLoaded();
                            }
                        }
                        view.isDisplayEmptyView(View.GONE);
                    } else if (isFirst) {
                        view.isDisplayEmptyView(View.VISIBLE);
                    } else {
                        view.onLoadMoreComplete();
                        view.onAllLoaded();
                    }
                }
                // This hideLoadingView matches the showLoadingView in onStart, which runs only for
                // later pages. Refresh state is cleared even when data is null.
                if (!isFirst) {
                    view.hideLoadingView();
                }
                view.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFirst) {
                    view.setRefreshing(false);
                } else {
                    // On a later page, load-more is ended without onAllLoaded, so further pages
                    // can still be requested.
                    view.hideLoadingView();
                    view.onLoadMoreComplete();
                }
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {
                if (!isFirst) {
                    view.showLoadingView();
                }
            }
        });
    }

}
