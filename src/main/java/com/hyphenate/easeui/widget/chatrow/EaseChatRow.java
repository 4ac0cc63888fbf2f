/*
 * Builds the common frame of one chat message row and fills it for whichever message the adapter
 * binds. The constructor stores the message, position and adapter, then runs the subclass's
 * onInflateView and onFindViewById once. Each setUpView call replaces the message and position,
 * shows or hides the time stamp by comparing with the previous adapter item, fills avatar and
 * nickname, runs the subclass's onSetUpView and attaches click handlers. Those handlers ask the
 * list listener first and fall back to the row's own onBubbleClick.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.util.Date;

import wang.kaihei.app.R;

/**
 * Base of every message row. A subclass inflates its layout (onInflateView), finds its views
 * (onFindViewById) and fills them (onSetUpView); the base shows the time stamp, the sender's avatar
 * and nickname (views with ids timestamp, iv_userhead, tv_userid) and sends taps on the bubble (id
 * bubble) and avatar to the list's click listener.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected static final String TAG = EaseChatRow.class.getSimpleName();
    /**
     * Five minutes, 300000 ms. A time stamp appears only when the previous message is at least
     * this much older.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected LayoutInflater inflater;
    protected Context context;
    protected Activity activity;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        // Null when the row is built with a context that is not an Activity, such as an
        // application context.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        // Runs inside the super constructor, so subclass fields set in onInflateView or
        // onFindViewById must have no field initializers, or Java would reset them once this
        // constructor returns. The message is stored before this call because subclasses read it
        // while inflating.
        initView();
    }

    private void initView() {
        onInflateView();
        // findViewById returns null for any id the subclass layout lacks, so the time stamp,
        // avatar and bubble are each null-checked before use.
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        // A detached TextView stands in for a missing nickname view, so setUpBaseView can call
        // setText without a null check.
        if (usernickView == null) {
            usernickView = new TextView(context);
        }
        onFindViewById();
    }

    /** Binds the row to a message; called by the list adapter for every shown position. */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        // Base views first, then the subclass content, then listeners. The listeners read the
        // message field when clicked, so they always act on the latest bound message.
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            // Position 0, or a position past the adapter's end, has no previous item, so the stamp
            // is shown. For example, a message at 10:00:00 after one at 09:57:00 differs by 180000
            // ms, which is under the gap, so the stamp is hidden.
            Object prevItem = position > 0 && position - 1 < adapter.getCount() ? adapter.getItem(position - 1) : null;
            EMMessage prev = prevItem instanceof EMMessage ? (EMMessage) prevItem : null;
            if (prev == null || message.getMsgTime() - prev.getMsgTime() >= TIME_GAP) {
                timeStampView.setText(EaseCommonUtils.displayDateAndTime(new Date(message.getMsgTime())));
                timeStampView.setVisibility(VISIBLE);
            } else {
                timeStampView.setVisibility(GONE);
            }
        }
        if (userAvatarView != null) {
            // Sent messages use the local user's avatar. Received ones read it from a message
            // attribute, and null when absent.
            String avatar = message.direct() == EMMessage.Direct.SEND ? EaseUserUtils.getUserAvator(context)
                    : message.getStringAttribute(EaseConstant.EM_USERINFO_AVATOR, null);
            EaseUserUtils.setUserAvatar(context, avatar, userAvatarView);
        }
        String nick = message.direct() == EMMessage.Direct.SEND ? EaseUserUtils.getUserNickName(context)
                : message.getStringAttribute(EaseConstant.EM_USERINFO_NICKNAME, null);
        // Falls back to the sender id when the nickname is null or empty.
        usernickView.setText(TextUtils.isEmpty(nick) ? message.getFrom() : nick);
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener returning true consumes the tap. With no listener, or a false
                    // return, the subclass's default action runs.
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    // Returning true marks the long press as handled, so the view does not also
                    // fire a click for it.
                    return true;
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });
        }
    }

    /** Inflates the row's layout into this view. */
    protected abstract void onInflateView();

    /**
     * Called once, from the constructor right after inflation and after the base views are looked
     * up. Subclasses keep references to their own views here.
     */
    protected abstract void onFindViewById();

    /** Called when the message changes (sent, read ...). */
    protected abstract void onUpdateView();

    /**
     * Called on every setUpView, after the message and position fields are updated and the base
     * views are filled.
     */
    protected abstract void onSetUpView();

    /** Default action of a bubble tap that the list listener did not consume. */
    protected abstract void onBubbleClick();
}
