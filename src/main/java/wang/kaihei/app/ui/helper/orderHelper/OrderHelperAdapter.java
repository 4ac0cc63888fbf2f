/*
 * Shows order messages as list rows, reusing each row's views through a ViewHolder stored in the
 * view's tag. For each row, getView sets the read or unread styling from unreadCount, then fills
 * the texts and avatar from keys in the JSON string messageContent.remark. Tapping a row clears
 * its unread state in memory and through OrderMessageUtil and MessageDataUtil, opens the order
 * list or an order detail screen depending on messageContent.gotoType, and redraws the list. The
 * list itself belongs to the caller and is only swapped in through update.
 */
package wang.kaihei.app.ui.helper.orderHelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.event.MessageChat;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.service.MessageDataUtil;
import wang.kaihei.app.chat.service.OrderMessageUtil;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.OrderRecordActivity;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.framework.util.DateUtil;

public class OrderHelperAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * May be null; getCount then reports 0 rows and getItem returns null.
     */
    private List<MessageChat> mDatas;
    private Context mContext;

    public OrderHelperAdapter(Context mContext, List<MessageChat> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list show
     * up on the next redraw.
     */
    public void update(List<MessageChat> mDatas) {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list content shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageChat messageChat = mDatas.get(position);
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle; a recycled view brings its
        // ViewHolder back through the tag, so every field below has to be set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_helper_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the message or its content is null, the row's views are left untouched and no click
        // listener is set.
        if (messageChat != null && messageChat.messageContent != null) {

            final MessageContent messageContent = messageChat.messageContent;
            String remarkJson = messageContent.remark;
            // The message timestamp is passed to Date as milliseconds, unlike the remark's time
            // key, which is scaled from seconds below.
            long dateTime = messageChat.timestamp;
            viewHolder.textItemTime.setText(DateUtil.displayDateAndTime(new Date(dateTime)));

            // Both branches set the dot visibility, the title color and the panel background, so a
            // recycled row never keeps another row's styling; any nonzero unreadCount counts as
            // unread.
            if (messageChat.unreadCount == 0) {
                viewHolder.viewUnread.setVisibility(View.GONE);
                viewHolder.textOrderTitle.setTextColor(mContext.getResources().getColor(R.color.cor1));
                viewHolder.layoutViewPanel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_order_helper_bottom_read));
            } else {
                viewHolder.viewUnread.setVisibility(View.VISIBLE);
                viewHolder.textOrderTitle.setTextColor(mContext.getResources().getColor(R.color.cor5));
                viewHolder.layoutViewPanel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_order_helper_bottom_unread));
            }

            // Each text field shows its JSON key's value, or is cleared when the value is empty.
            String orderTitle = JsonUtil.getJsonValue(remarkJson, "yuedan_desc");
            if (!TextUtils.isEmpty(orderTitle)) {
                viewHolder.textOrderTitle.setText(orderTitle);
            } else {
                viewHolder.textOrderTitle.setText("");
            }

            String serviceType = JsonUtil.getJsonValue(remarkJson, "service_type");
            if (!TextUtils.isEmpty(serviceType)) {
                viewHolder.textServiceType.setText(serviceType);
            } else {
                viewHolder.textServiceType.setText("");
            }

            String price = JsonUtil.getJsonValue(remarkJson, "price");
            if (!TextUtils.isEmpty(price)) {
                viewHolder.textPrice.setText(price);
            } else {
                viewHolder.textPrice.setText("");
            }

            String time = JsonUtil.getJsonValue(remarkJson, "time");
            if (!TextUtils.isEmpty(time)) {
                // time holds seconds: "1500000000" becomes 1500000000000 ms. A non-numeric value
                // makes parseLong throw.
                Date date = new Date(Long.parseLong(time) * 1000);
                viewHolder.textStartTime.setText(DateUtil.displayDateAndTime(date));
            } else {
                viewHolder.textStartTime.setText("");
            }

            String duration = JsonUtil.getJsonValue(remarkJson, "duration");
            if (!TextUtils.isEmpty(duration)) {
                viewHolder.textDuration.setText(duration);
            } else {
                viewHolder.textDuration.setText("");
            }

            String avatarUrl = JsonUtil.getJsonValue(remarkJson, "avatar");
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.imageAvator);
            } else {
                // Cancelling the pending load stops an earlier image request for this recycled
                // view from filling it after it has been cleared.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageAvator);
                viewHolder.imageAvator.setImageDrawable(null);
            }

            String nickName = JsonUtil.getJsonValue(remarkJson, "nick_name");
            if (!TextUtils.isEmpty(nickName)) {
                viewHolder.textName.setText(nickName);
            } else {
                viewHolder.textName.setText("");
            }

            String city = JsonUtil.getJsonValue(remarkJson, "city");
            if (!TextUtils.isEmpty(city)) {
                viewHolder.textCity.setText(city);
                viewHolder.textCity.setVisibility(View.VISIBLE);
            } else {
                // City is hidden instead of blanked; the VISIBLE call above is needed because a
                // recycled row may have been hidden.
                viewHolder.textCity.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so it captures this row's messageChat and
            // messageContent, not those of whichever row the view showed before.
            viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the in-memory count lets the notifyDataSetChanged at the end redraw
                    // this row with read styling.
                    messageChat.unreadCount = 0;
                    OrderMessageUtil.resetUnreadItem(messageChat.messageId);
                    OrderMessageUtil.resetUnreadItem(messageChat.messageId);
                    MessageDataUtil.minusConvUnreadCount(messageChat.convId);
                    // -100 matches no case, so an empty gotoType ends in the default branch with
                    // no navigation; a non-numeric gotoType makes Integer.valueOf throw.
                    int gototype = -100;
                    String gotoInfo = null;
                    if (!TextUtils.isEmpty(messageContent.gotoType)) {
                        gototype = Integer.valueOf(messageContent.gotoType);
                        gotoInfo = messageContent.gotoInfo;
                    }
                    switch (gototype) {
                        case -1://订单列表
                            // The order list opens only when gotoInfo is non-empty; the value
                            // itself is not put into the intent.
                            if (!TextUtils.isEmpty(gotoInfo)) {
                                Intent intent = new Intent(mContext, OrderRecordActivity.class);
                                mContext.startActivity(intent);
                            }
                            break;
                        case 3:
                        case 4:
                        case 5://订单详情, gotoInfo 中带 orderId
                            if (!TextUtils.isEmpty(gotoInfo)) {
                                // When JsonUtil finds an orderId value in gotoInfo, it is passed
                                // to OrderDetailActivity under PARAM_ORDER_ID; an empty result
                                // opens nothing.
                                String yuedanId = JsonUtil.getJsonValue(gotoInfo, "orderId");
                                if (!TextUtils.isEmpty(yuedanId)) {
                                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                                    intent.putExtra(OrderDetailActivity.PARAM_ORDER_ID, yuedanId);
                                    mContext.startActivity(intent);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    OrderHelperAdapter.this.notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Its twelve fields are filled by ButterKnife.bind from the row passed in, and they stay tied
     * to that row for as long as the row is recycled.
     */
    static class ViewHolder {
        @Bind(R.id.text_item_time)
        TextView textItemTime;
        @Bind(R.id.view_unread)
        View viewUnread;
        @Bind(R.id.item_root)
        LinearLayout itemRoot;
        @Bind(R.id.text_order_title)
        TextView textOrderTitle;
        @Bind(R.id.text_service_type)
        TextView textServiceType;
        @Bind(R.id.text_start_time)
        TextView textStartTime;
        @Bind(R.id.text_price)
        TextView textPrice;
        @Bind(R.id.text_duration)
        TextView textDuration;
        @Bind(R.id.image_avator)
        CircleImageView imageAvator;
        @Bind(R.id.text_name)
        TextView textName;
        @Bind(R.id.text_city)
        TextView textCity;
        @Bind(R.id.layout_view_panel)
        RelativeLayout layoutViewPanel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
