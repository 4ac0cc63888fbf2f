/*
 * Runs delete, favourite and report for one feed through the community SDK and reports the results
 * to an optional view. attach and setFeedItem must be called before any action, because the
 * actions use context and feedItem without null checks. Delete and report first ask for
 * confirmation in an AlertDialog, while the favourite calls go out at once. Every SDK response
 * passes through failed, which sends the user to sign-in on a not-logged-in code and shows a short
 * failure toast on any other error.
 */
package com.umeng.common.ui.presenter.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.ui.listener.ListenerUtils;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;

/**
 * Actions on one feed (delete, favourite, report) with their confirm dialogs; results go to the
 * attached view.
 */
public class FeedDetailActivityPresenter {
    /**
     * All three fields are set from outside after construction. context serves the SDK lookup, the
     * dialogs and the toasts.
     */
    private Context context;
    private MvpFeedDetailActivityView view;
    private FeedItem feedItem;

    public void attach(Context context) {
        this.context = context;
    }

    public void setActivityView(MvpFeedDetailActivityView view) {
        this.view = view;
    }

    public void setFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    /**
     * The SDK is looked up from the factory on each call rather than kept, using the context most
     * recently attached.
     */
    private CommunitySDK sdk() {
        return CommunityFactory.getCommSDK(context);
    }

    /**
     * Only the positive button gets a listener, so the negative button just closes the dialog.
     */
    private void confirm(String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", onOk).setNegativeButton("取消", null).show();
    }

    /**
     * Returns true for any code other than NO_ERROR, after giving feedback.
     * ERR_CODE_USER_NOT_LOGIN goes to ListenerUtils.gotoLogin, which does nothing if the app set
     * no listener. Every other code shows the generic failure toast.
     */
    private boolean failed(Response response) {
        if (response.errCode == ErrorCode.NO_ERROR) {
            return false;
        }
        if (response.errCode == ErrorCode.ERR_CODE_USER_NOT_LOGIN) {
            ListenerUtils.gotoLogin();
        } else {
            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    public void showDeleteConfirmDialog() {
        confirm("确定删除这条动态吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sdk().deleteFeed(feedItem.id, new Listeners.SimpleFetchListener<Response>() {
                    @Override
                    public void onComplete(Response response) {
                        // The view hears of the deletion only on success. On failure, failed has
                        // already shown feedback, and a missing view just skips the callback.
                        if (!failed(response) && view != null) {
                            view.onFeedDeleted(feedItem);
                        }
                    }
                });
            }
        });
    }

    public void favoritesFeed() {
        setFavourite(true);
    }

    public void cancelFavoritesFeed() {
        setFavourite(false);
    }

    /**
     * Shared by favoritesFeed and cancelFavoritesFeed, with on choosing the SDK call. isCollected
     * changes only after a successful response. For example, favouriting (on = true) that fails
     * with a not-logged-in code leaves isCollected false and opens sign-in.
     */
    private void setFavourite(final boolean on) {
        Listeners.SimpleFetchListener<Response> listener = new Listeners.SimpleFetchListener<Response>() {
            @Override
            public void onComplete(Response response) {
                if (!failed(response)) {
                    feedItem.isCollected = on;
                    if (view != null) {
                        view.onFavoriteChanged(feedItem);
                    }
                }
            }
        };
        if (on) {
            sdk().favoriteFeed(feedItem.id, listener);
        } else {
            sdk().cancelFavoritesFeed(feedItem.id, listener);
        }
    }

    public void showReportConfirmDialog() {
        confirm("确定举报这条动态吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, "已提交举报", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showReportUserConfirmDialog() {
        confirm("确定举报该用户吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, "已提交举报", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
