/*
 * Chat row for activity notices whose "remark" attribute holds JSON with an image URL, name, time,
 * content, subtitle and user id. Lifecycle hooks inflate and bind the layout, then onSetUpView
 * extracts the user id and fills the views, choosing a date format and a read or unread panel
 * background. HAS_MESSAGE_CLICKED is the shared read state: onClick sets it and writes the message
 * back to the conversation, and the next setup reads it to pick the background. Tapping the avatar
 * opens the user detail page for the parsed user id.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.util.Date;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.utils.NoDoubleClickUtils;
import wang.kaihei.app.utils.StringUtils;

/**
 * 活动通知
 */
public class GroupActivtiyChatRow extends EaseChatRow implements View.OnClickListener {

    @Bind(R.id.view_unread)
    View viewUnread;
    @Bind(R.id.item_root)
    LinearLayout itemRoot;
    @Bind(R.id.image_avator)
    ImageView imageAvator;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_date)
    TextView textDate;
    @Bind(R.id.text_activity_content)
    TextView textActivityContent;
    @Bind(R.id.text_sub_title)
    TextView textSubTitle;
    @Bind(R.id.layout_view_panel)
    RelativeLayout layoutViewPanel;

    /**
     * Used only to write the message back after its clicked flag is set.
     */
    private EMConversation conversation;

    /**
     * Set in onSetUpView and read by the avatar click, which does nothing while this is null or
     * empty.
     */
    private String userId = null;

    public GroupActivtiyChatRow(Context context, EMConversation conversation, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.conversation = conversation;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ?
                R.layout.widget_group_activity_chat_row_receive : R.layout.widget_group_activity_chat_row_receive, this);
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
        itemRoot.setOnClickListener(this);
        String content_activity = message.getStringAttribute("remark", null);
        // Parsed here rather than inside initData, so the avatar click gets the id independently
        // of initData's checks.
        userId = EaseCommonUtils.getJsonValue(content_activity, "userId");
        initData(content_activity);
    }

    private void initData(String content_activity) {
        if (!TextUtils.isEmpty(content_activity)) {
            //活动以img_url展示图片
            String  img_url= EaseCommonUtils.getJsonValue(content_activity, "img_url");
            if (!TextUtils.isEmpty(img_url)) {
                Glide.with(getContext())
                        .load(img_url)
                        .placeholder(R.drawable.ic_actionbar_avatar_default)
                        .error(R.drawable.ic_actionbar_avatar_default)
                        .into(imageAvator);
                // The avatar becomes clickable only when an image URL is present, so without
                // img_url the user detail page cannot be opened from this row.
                imageAvator.setOnClickListener(this);

            }
            String name = EaseCommonUtils.getJsonValue(content_activity, "name");
            if (!TextUtils.isEmpty(name)) {
                textName.setText(name);
            }

            String  activityDate= EaseCommonUtils.getJsonValue(content_activity, "time");
            if (!TextUtils.isEmpty(activityDate)) {
                // When StringUtils.isNumericzidai accepts the value, it is taken as seconds and
                // multiplied by 1000 for Date, e.g. 1500000000 becomes 1500000000000 ms; any other
                // text is shown as it is.
                if(StringUtils.isNumericzidai(activityDate)){
                    Date dt = new Date(Long.parseLong(activityDate)*1000);
                    textDate.setText(EaseCommonUtils.displayDateAndTime(dt));
                }else{
                    textDate.setText(activityDate);
                }
                textDate.setVisibility(VISIBLE);
            }else{
                // With no time value, the date view is hidden rather than left showing older text.
                textDate.setVisibility(GONE);
            }

            String  title= EaseCommonUtils.getJsonValue(content_activity, "content");
            if (!TextUtils.isEmpty(title)) {
                textActivityContent.setText(title);
            }

            String  sub_title= EaseCommonUtils.getJsonValue(content_activity, "sub_title");
            if (!TextUtils.isEmpty(sub_title)) {
                textSubTitle.setText(sub_title);
            }

            //是否阅读过？
            boolean isClick = message.getBooleanAttribute("HAS_MESSAGE_CLICKED", false);
            // The background follows the stored flag, so a card tapped earlier shows as read when
            // the row is set up again.
            if(isClick){
                //已阅读
                layoutViewPanel.setBackgroundResource(R.drawable.bg_order_helper_bottom_read);
            } else {
                //未阅读
                layoutViewPanel.setBackgroundResource(R.drawable.bg_order_helper_bottom_unread);
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {
        // The repeat-tap guard covers both the root and the avatar, returning before either is
        // handled.
        if(NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.item_root:
                if (itemClickListener != null) {
                    // Only when the listener declines the tap by returning false is the message
                    // marked clicked and updated in the conversation.
                    if (!itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                        message.setAttribute("HAS_MESSAGE_CLICKED", true);
                        if ((conversation != null) && (conversation != null)){
                            conversation.updateMessage(message);
                        }
                    }
                }

                break;

            case R.id.image_avator:
                //头像点击
                if(TextUtils.isEmpty(userId)){
                    return;
                }
                CommonPageExchange ex = new CommonPageExchange();
                // Opens the user detail page through CommonPageExchange, using a KaiheiHost that
                // wraps this row's context.
                ex.toUserDetailInfoActivity(new KaiheiHost(context), userId);
                break;

            default:
                break;
        }
    }

}
