/*
 * Builds a white, vertical menu of eight text items in code and shows it in a Dialog. The
 * constructor creates and adds every item, onCreate installs that layout, and then
 * initViewClickListeners wires the clicks. Here only report, report-user and cancel get listeners,
 * and each one dismisses the menu first. A subclass can wire the other items by overriding
 * initViewClickListeners, and it implements the two abstract report hooks. updateFavoriteBtnState
 * reads mFeedItem to relabel the favourite item.
 */
package com.umeng.common.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;

/**
 * Menu dialog of a feed: report, report user, copy, delete, favourite, share, recommend and cancel.
 * Subclasses decide which items show and what they do.
 */
public abstract class ActionDialog extends Dialog {
    protected FeedItem mFeedItem;
    protected TextView mReportView;
    protected TextView mReportUser;
    protected TextView mCopyView;
    protected TextView mDeleteView;
    protected TextView mSaveView;
    protected TextView mShareView;
    protected TextView mSetRecommened;
    protected TextView mCancelView;
    private final LinearLayout content;

    public ActionDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Each item call appends to content, so the order of these calls sets the menu's
        // top-to-bottom order.
        mReportView = item("举报");
        mReportUser = item("举报用户");
        mCopyView = item("复制");
        mDeleteView = item("删除");
        mSaveView = item("收藏");
        mShareView = item("分享");
        mSetRecommened = item("推荐");
        mCancelView = item("取消");
    }

    private TextView item(String text) {
        TextView view = new TextView(getContext());
        // Padding is 14 dp converted to pixels, with the fraction dropped by the int cast. At
        // density 2.0 that is 28 px on every side, and at 1.5 it is 21 px.
        int pad = (int) (getContext().getResources().getDisplayMetrics().density * 14);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        content.addView(view);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(content);
        // Runs after setContentView has attached the layout. An override should call super to keep
        // the report, report-user and cancel handlers.
        initViewClickListeners();
    }

    protected void initViewClickListeners() {
        mReportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the subclass hook runs, so it is already gone when
                // the hook acts.
                dismiss();
                report();
            }
        });
        mReportUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                reportUser();
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Labels the favourite item after the feed's current state. */
    protected void updateFavoriteBtnState() {
        // With no feed set, the label stays as it is. Otherwise isCollected true shows the
        // cancel-favourite text and false shows the plain favourite text.
        if (mFeedItem != null) {
            mSaveView.setText(mFeedItem.isCollected ? "取消收藏" : "收藏");
        }
    }

    protected abstract void report();

    protected abstract void reportUser();
}
