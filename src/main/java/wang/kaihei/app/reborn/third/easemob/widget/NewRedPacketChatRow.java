/*
 * Shows a red packet message in the chat list, choosing a send or receive layout by the message
 * direction. The chat row base class drives the steps: inflate, bind views through ButterKnife,
 * then set up. Set up reads the JSON in the message's remark attribute into the title and type
 * labels. Taps on the root pass a double-click guard before reaching the row's item click
 * listener, and detaching from the window unbinds the views.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.NoDoubleClickUtils;

public class NewRedPacketChatRow extends EaseChatRow implements View.OnClickListener {

    private Context mContext = null;

    @Bind(R.id.item_root)
    RelativeLayout itemRoot;


    @Bind(R.id.text_packet_title)
    TextView textPacketTitle;

    @Bind(R.id.text_packet_content)
    TextView textPacketContent;

    @Bind(R.id.text_packet_name)
    TextView textPacketName;

    public NewRedPacketChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        mContext = context;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ? R.layout.widget_red_packet_chat_row_send : R.layout.widget_red_packet_chat_row_receive, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the bound fields after the base class detaches, so any later access to them sees
        // null.
        ButterKnife.unbind(this);
    }


    @Override
    protected void onFindViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onUpdateView() {
        // The refresh goes through the adapter, so every visible row is rebuilt, not just this
        // one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        itemRoot.setOnClickListener(this);
        initData();
    }

    private void initData() {
        String remark = message.getStringAttribute("remark", null);
        if (!TextUtils.isEmpty(remark)){
            String catalog = JsonUtil.getJsonValue(remark, "catalog");
            if (!TextUtils.isEmpty(catalog)){
                // Catalog 0 and 1 each map to a label, and any other number leaves typeName empty,
                // which clears the name text. For example, catalog "1" selects the second label.
                int catalogValue = Integer.parseInt(catalog);
                String typeName = "";
                switch (catalogValue){
                    case 0:
                        typeName = "拼手气红包";
                        break;
                    case 1:
                        typeName = "普通红包";
                        break;
                }
                textPacketName.setText(typeName);
            }
            // An empty or missing description keeps whatever title the layout or an earlier setup
            // left.
            String description = JsonUtil.getJsonValue(remark, "description");
            if (!TextUtils.isEmpty(description)){
                textPacketTitle.setText(description);
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_root:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // Nothing happens when no item click listener is set. When the listener
                    // returns false, the row's own empty onBubbleClick runs.
                    if (itemClickListener != null && !itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
                break;
        }
    }
}
