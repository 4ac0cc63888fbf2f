/*
 * A more-actions dialog for one feed item that shows copy, delete, favorite, report-feed and
 * report-user options according to who is logged in, and passes each chosen action to a
 * FeedDetailActivityPresenter. The constructor creates the presenter and attaches it to the
 * context. setFeedItem or setFeedId must supply the item, and attachView the view, before the
 * handlers run, because the visibility checks and the click handlers read mFeedItem.
 * onAttachedToWindow runs when the dialog is shown and sets the final visibility, overriding
 * choices made earlier in setFeedItem and initViewClickListeners.
 */
package com.umeng.common.ui.dialogs;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.presenter.impl.FeedDetailActivityPresenter;

/**
 * Feed action dialog 
 */
public class FeedActionDialog extends ActionDialog {

    FeedDetailActivityPresenter mPresenter;

    public FeedActionDialog(Context context) {
        super(context);
        mPresenter = new FeedDetailActivityPresenter();
        mPresenter.attach(context);
    }

    public void attachView(MvpFeedDetailActivityView feedView) {
        this.mPresenter.setActivityView(feedView);
    }

    /**
     * This builds a bare FeedItem holding only the id, so its creator is null. setFeedItem then
     * takes its else branch and makes the report view visible.
     */
    public void setFeedId(String feedId) {
        this.mFeedItem = new FeedItem();
        this.mFeedItem.id = feedId;
        setFeedItem(this.mFeedItem);
    }

    @Override
    protected void initViewClickListeners() {
        super.initViewClickListeners();
        // The report option is hidden when there is no item or when the logged-in user wrote the
        // feed.
        if(mFeedItem == null || (CommConfig.getConfig().loginedUser.id.equals(mFeedItem.creator.id))) {
            mReportView.setVisibility(View.GONE);
        }
        mCopyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                copyToClipboard();
                FeedActionDialog.this.dismiss();
            }

        });

        // Both login hooks dismiss the dialog. After login, the presenter shows the delete
        // confirmation.
        mDeleteView.setOnClickListener(new Listeners.LoginOnViewClickListener() {

            @Override
            protected void onStart(View v) {
                FeedActionDialog.this.dismiss();
            }

            @Override
            protected void doAfterLogin(View v) {
                FeedActionDialog.this.dismiss();
                mPresenter.showDeleteConfirmDialog();
            }

        });

        mSaveView.setOnClickListener(new Listeners.LoginOnViewClickListener() {

            @Override
            protected void onStart(View v) {
                FeedActionDialog.this.dismiss();
            }

            @Override
            public void doAfterLogin(View v) {
                FeedActionDialog.this.dismiss();
                // The collected flag decides the action: an already-collected feed is removed from
                // favorites, and any other feed is added.
                if (mFeedItem.isCollected) {
                    mPresenter.cancelFavoritesFeed();
                } else {
                    mPresenter.favoritesFeed();
                }
            }

        });

        changeBackground();
    }

    /**
     * The drawables keep the outer corners rounded on whichever buttons remain. For example, a
     * user viewing their own feed has the report view gone, so delete gets the top-rounded
     * drawable and copy gets the bottom-rounded one.
     */
    private void changeBackground() {
        //修改举报&删除的选择框
        if (mReportView.getVisibility() == View.GONE) {
            mDeleteView.setBackgroundResource(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,"umeng_comm_more_radius_top"));
            mCopyView.setBackgroundResource(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_more_radius_bottom"));
        } else {
            mDeleteView.setBackgroundResource(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_more_radius_none"));
        }
        if (mDeleteView.getVisibility() == View.GONE) {
            mReportView.setBackgroundResource(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_more_radius_top"));
            mCopyView.setBackgroundResource(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_more_radius_bottom"));
        }
    }

    /**
     * Save, share and set-recommend are always hidden here. For a reader who is neither the
     * creator nor an admin, delete is hidden and report is forced visible, even if the earlier
     * check hid it. For the creator, report and report-user are hidden. For an admin viewing
     * another user's feed, delete stays visible with a white background and report is hidden.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mSaveView.setVisibility(View.GONE);
        mShareView.setVisibility(View.GONE);
        if (!isReportable()) {
            mReportView.setVisibility(View.GONE);
            mReportUser.setVisibility(View.GONE);
        }
        if (!isDeleteable()) {
            mDeleteView.setVisibility(View.GONE);
            mReportView.setVisibility(View.VISIBLE);
        } else {
            mDeleteView.setBackgroundColor(Color.WHITE);
            mReportView.setVisibility(View.GONE);
        }
        mSetRecommened.setVisibility(View.GONE);
    }

    public void setFeedItem(FeedItem feedItem) {
        this.mFeedItem = feedItem;
        // The presenter keeps its own copy of the item, which its favorite, delete and report
        // actions act on.
        mPresenter.setFeedItem(mFeedItem);//如果用mPresenter处理逻辑，要为其设置feed,否则传null
        if(mFeedItem.creator!=null&& CommConfig.getConfig().loginedUser.id.equals(mFeedItem.creator.id)) {
            mReportView.setVisibility(View.GONE);
        }else{
            mReportView.setVisibility(View.VISIBLE);
        }
        changeBackground();
        updateFavoriteBtnState();
    }

    /**
     * A feed is reportable only when the logged-in user did not create it.
     */
    private boolean isReportable() {
        CommUser loginedUser = CommConfig.getConfig().loginedUser;
        return !(loginedUser.id.equals(mFeedItem.creator.id));
    }

    @SuppressLint("NewApi")
    private void copyToClipboard() {
        ClipData clip;
        // On API level 11 and above the text goes in as plain-text ClipData labelled "feed_text".
        // Older levels use the legacy android.text.ClipboardManager.setText.
        if (Build.VERSION.SDK_INT >= 11) {
            clip = ClipData.newPlainText("feed_text", mFeedItem.text);
            ClipboardManager mClipboard = (ClipboardManager) getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            mClipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager mClipboard = (android.text.ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            mClipboard.setText(mFeedItem.text);
        }
    }

    /**
     * Deletion is allowed for the creator, or for an ADMIN whose sub-permissions include
     * DELETE_CONTENT, even on another user's feed.
     */
    private boolean isDeleteable() {
        boolean deleteable = false;
        CommUser loginedUser = CommConfig.getConfig().loginedUser;
        if (mFeedItem != null && loginedUser.id.equals(mFeedItem.creator.id)) {
            deleteable = true;
        }
        // 管理员权限
        boolean admin = (loginedUser.permisson == CommUser.Permisson.ADMIN)
                && (loginedUser.subPermissions.contains(CommUser.SubPermission.DELETE_CONTENT));
        return deleteable || admin;
    }

    @Override
    protected void report() {
        String loginedUid = CommConfig.getConfig().loginedUser.id;
        // Reporting one's own feed shows a toast instead of opening the report confirmation.
        if (mFeedItem.creator.id.equals(loginedUid)) {
            ToastMsg.showShortMsgByResName("umeng_comm_do_not_spam_yourself_content");
        } else {
            mPresenter.showReportConfirmDialog();
        }
    }

    @Override
    protected void reportUser() {
        mPresenter.showReportUserConfirmDialog();
    }

}
