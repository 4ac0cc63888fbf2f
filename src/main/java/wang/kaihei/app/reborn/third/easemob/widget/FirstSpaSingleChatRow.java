/*
 * Shows a fixed first-chat tip row. It inflates one layout whatever the message's direction and
 * never reads the message's content. Setup and click handling change nothing, so the row displays
 * the layout exactly as inflated.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;

/**
 * 首次聊天提示条
 */

public class FirstSpaSingleChatRow extends EaseChatRow implements View.OnClickListener {

    private Context mContext = null;

    public FirstSpaSingleChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        mContext = context;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.layout_first_single_chat_tip, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases whatever ButterKnife bound in onFindViewById.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFindViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter rather than just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        // initData is empty, so setup leaves the inflated tip untouched.
        initData();
    }

    private void initData() {

    }

    @Override
    protected void onBubbleClick() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
