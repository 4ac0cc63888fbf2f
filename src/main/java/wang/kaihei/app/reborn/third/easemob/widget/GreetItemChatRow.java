/*
 * Chat row that renders a greeting card from a message's "remark" attribute, which is parsed as
 * JSON for an image URL, a title and a content text. The EaseChatRow hooks inflate the layout,
 * have ButterKnife bind the fields, and then let onSetUpView read the attribute and fill the
 * views. Tapping the root asks the shared item click listener first. When the listener declines,
 * the row flags the message as clicked and writes it back to the conversation.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.nostra13.universalimageloader.core.ImageLoader;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.SelectableRoundedImageView;

public class GreetItemChatRow extends EaseChatRow implements View.OnClickListener {


    @Bind(R.id.image_msg_photo)
    SelectableRoundedImageView imageMsgPhoto;
    @Bind(R.id.text_message_title)
    TextView textMessageTitle;
    @Bind(R.id.text_message_content)
    TextView textMessageContent;
    @Bind(R.id.item_root)
    LinearLayout itemRoot;

    /**
     * Conversation holding this message; used only to write the message back once its clicked flag
     * is set.
     */
    private EMConversation conversation;

    private String userId = null;

    public GreetItemChatRow(Context context, EMConversation conversation, EMMessage message, int position, BaseAdapter  adapter) {
        super(context, message, position, adapter);
        this.conversation = conversation;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ?
                R.layout.widget_greet_message_chat_row_receive : R.layout.widget_greet_message_chat_row_receive, this);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Binding is undone here, so the view fields are null after detach until onFindViewById
        // binds them again.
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
        // Relies on onFindViewById having bound itemRoot first; otherwise this dereferences null.
        itemRoot.setOnClickListener(this);
        String title_greet = message.getStringAttribute("remark", null);
        message.getStringAttribute("info", null);
        initData(title_greet);
    }

    private void initData(String title_greet) {
        // A null or empty remark leaves every view untouched, and each key below is applied only
        // when non-empty, so a missing key keeps whatever the view already shows.
        if (!TextUtils.isEmpty(title_greet)) {
            userId = EaseCommonUtils.getJsonValue(title_greet, "userId");

            String  img_url= EaseCommonUtils.getJsonValue(title_greet, "imgUrl");
            if (!TextUtils.isEmpty(img_url)) {
                ImageLoader.getInstance().displayImage(img_url, imageMsgPhoto);
            }

            String title = EaseCommonUtils.getJsonValue(title_greet, "title");
            if (!TextUtils.isEmpty(title)) {
                textMessageTitle.setText(title);
            }

            String  content= EaseCommonUtils.getJsonValue(title_greet, "content");
            if (!TextUtils.isEmpty(content)) {
                textMessageContent.setText(content);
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
                if (itemClickListener != null) {
                    // A true return means the listener handled the tap itself; only a false return
                    // marks the message as clicked and updates the conversation.
                    if (!itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                        message.setAttribute("HAS_MESSAGE_CLICKED", true);
                        if ((conversation != null) && (conversation != null)){
                            conversation.updateMessage(message);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }
}
