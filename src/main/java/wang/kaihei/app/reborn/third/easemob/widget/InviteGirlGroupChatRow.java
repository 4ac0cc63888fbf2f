/*
 * Shows a group-invite chat message as a card with a title, a body and two actions: one opens a
 * group's home page and the other joins its chat. The row's callbacks inflate a sent or received
 * layout, bind the four text views, then wire the click listeners and read two JSON string
 * attributes of the message. Those attributes fill the texts and set palaceid and roomId, which
 * later clicks depend on; when the needed ids are empty, the matching action does nothing. Leaving
 * the window unbinds the views, which sets the bound fields to null.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.view.sparring.SparringGroupChatHomeActivity;
import wang.kaihei.app.reborn.view.sparring.component.SparringGroupChatUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.NoDoubleClickUtils;

public class InviteGirlGroupChatRow extends EaseChatRow implements View.OnClickListener {

    /**
     * Kept for starting activities; joinGirlGroup acts only when this context is a BaseActivity.
     */
    private Context mContext = null;
    private String girlGroupId = null;
    private String palaceid = null;
    private String roomId = null;

    @Bind(R.id.text_invite_title)
    TextView textInviteTitle;

    @Bind(R.id.text_invite_content)
    TextView textInviteContent;

    @Bind(R.id.text_detail)
    TextView textDetail;

    @Bind(R.id.text_join)
    TextView textJoin;

    public InviteGirlGroupChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        mContext = context;
    }

    @Override
    protected void onInflateView() {
        // Direction decides the layout: SEND messages get the send variant and all others get the
        // receive one.
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ?
                R.layout.widget_invite_girlgroup_chat_row_send : R.layout.widget_invite_girlgroup_chat_row_receive, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFindViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        // Runs against the bound views, so the binding in onFindViewById must already have
        // happened.
        textDetail.setOnClickListener(this);
        textJoin.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // "remark" holds JSON with "title" and "content"; when it is missing or empty, both texts
        // keep what the layout gives them.
        String remark = message.getStringAttribute("remark", null);
        if (!TextUtils.isEmpty(remark)) {
            String title = JsonUtil.getJsonValue(remark, "title");
            String content = JsonUtil.getJsonValue(remark, "content");
            textInviteTitle.setText(title);
            textInviteContent.setText(content);
        }
        // "gotoInfo" supplies the ids the buttons need: "bizId" becomes palaceid and "roomId"
        // becomes roomId; without it both stay null.
        String gotoInfo = message.getStringAttribute("gotoInfo", null);
        if (!TextUtils.isEmpty(gotoInfo)) {
            palaceid = JsonUtil.getJsonValue(gotoInfo, "bizId");
            roomId = JsonUtil.getJsonValue(gotoInfo, "roomId");
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_detail:
                // The double-click check runs first; opening details needs only palaceid, while
                // joining below needs both ids.
                if (!NoDoubleClickUtils.isDoubleClick() && !TextUtils.isEmpty(palaceid)) {
                    toSparringGroupChatHomeActivity(palaceid);
                }
                break;
            case R.id.text_join:

                if (!NoDoubleClickUtils.isDoubleClick() && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(palaceid)) {
                    joinGirlGroup(roomId, palaceid);
                }
                break;
        }
    }

    public final void toSparringGroupChatHomeActivity(String palaceId) {
        Intent intent = new Intent(mContext, SparringGroupChatHomeActivity.class);
        intent.putExtra("argumentPalaceId", palaceId);
        mContext.startActivity(intent);
    }

    public final void joinGirlGroup(String groupId, String palaceId) {
        // With any other context type the join is skipped without notice; note that the caller
        // passes roomId in as groupId.
        if (mContext instanceof BaseActivity) {
            SparringGroupChatUtil sparringGroupChatUtil = new SparringGroupChatUtil((BaseActivity)mContext);
            sparringGroupChatUtil.enterSparringGroupChat(groupId, palaceId);
        }
    }
}
