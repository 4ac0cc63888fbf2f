/*
 * A text row that builds its view tree in code rather than from a layout file, giving the views
 * the ids the base row looks up. Sent messages place the avatar after the bubble column on the
 * right, and received messages place it before. The bubble shows the message digest.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import wang.kaihei.app.R;

/**
 * Default row: avatar, nickname and a bubble with the message text (or a digest such as "[图片]"
 * for other message types); sent messages sit on the right.
 */
public class EaseChatRowText extends EaseChatRow {
    private TextView contentView;
    /**
     * Captured at inflation, because the left or right arrangement is fixed when the row is built.
     */
    private EMMessage.Direct direction;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        direction = message.direct();
        boolean send = direction == EMMessage.Direct.SEND;
        // 8 dp in pixels; at density 2.0 this is 16 px. The vertical row padding is half that.
        int pad = (int) (getResources().getDisplayMetrics().density * 8);
        setPadding(pad, pad / 2, pad, pad / 2);
        TextView time = new TextView(context);
        // These ids match the ones EaseChatRow.initView searches for, which lets the base fill the
        // stamp, avatar and nickname.
        time.setId(R.id.timestamp);
        time.setGravity(Gravity.CENTER);
        addView(time, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout line = new LinearLayout(context);
        line.setGravity(send ? Gravity.END : Gravity.START);
        EaseImageView avatar = new EaseImageView(context);
        avatar.setId(R.id.iv_userhead);
        avatar.setShapeType(1);
        // Avatar side of 40 dp, which is 80 px at density 2.0.
        int size = pad * 5;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setPadding(pad, 0, pad, 0);
        TextView nick = new TextView(context);
        nick.setId(R.id.tv_userid);
        nick.setTextSize(12);
        TextView bubble = new TextView(context);
        bubble.setId(R.id.bubble);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.setTextColor(Color.BLACK);
        bubble.setBackgroundColor(send ? Color.parseColor("#FFD9B0") : Color.WHITE);
        column.addView(nick);
        column.addView(bubble);
        // Adding the column before the avatar, with END gravity, puts the avatar at the far right
        // for sent messages.
        if (send) {
            column.setGravity(Gravity.END);
            line.addView(column);
            line.addView(avatar, new LayoutParams(size, size));
        } else {
            line.addView(avatar, new LayoutParams(size, size));
            line.addView(column);
        }
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Rows are laid out for one direction, so a recycled row must match the new message's. */
    public boolean isSameDirection(EMMessage other) {
        return other.direct() == direction;
    }

    @Override
    protected void onFindViewById() {
        // The bubble itself is the TextView that carries the content.
        contentView = (TextView) findViewById(R.id.bubble);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter rather than only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
    }

    @Override
    protected void onBubbleClick() {
    }
}
