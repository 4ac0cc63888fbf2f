/*
 * Renders an order message in the chat list. onSetUpView reads the JSON string in the message's
 * info attribute and fills the title, service type, price, start time, duration, name, city and
 * avatar views. The bottom panel's background shows whether this message id appears in a read list
 * kept as JSON in the meta table. Views are bound through ButterKnife after inflation and unbound
 * on detach. Taps on the root pass a double-click guard, go to the item click listener, and re-run
 * the fill so the read background is evaluated again.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.app.Activity;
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

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.utils.NoDoubleClickUtils;
import wang.kaihei.app.utils.StringUtils;

/**
 * chat order对话项
 */
public class OrderInfoChatRow extends EaseChatRow implements View.OnClickListener {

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
    ImageView imageAvator;

    @Bind(R.id.text_name)
    TextView textName;

    @Bind(R.id.text_city)
    TextView textCity;

    @Bind(R.id.layout_view_panel)
    RelativeLayout layoutViewPanel;

    /**
     * Holds the raw info JSON kept from setup, so a click can run initData again without rereading
     * the attribute.
     */
    private String mGotoInfo;

    public OrderInfoChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ? R.layout.widget_order_info_chat_row_send : R.layout.widget_order_info_chat_row_receive, this);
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
        // The refresh goes through the adapter, so every visible row is rebuilt, not just this
        // one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        itemRoot.setOnClickListener(this);
        // A missing info attribute gives null, and initData then leaves every view as inflated.
        mGotoInfo = message.getStringAttribute("info", null);
        initData(mGotoInfo);
    }

    private void initData(String gotoInfo) {
        if (!TextUtils.isEmpty(gotoInfo)) {
            String order_title = EaseCommonUtils.getJsonValue(gotoInfo, "yuedan_desc");
            if (!TextUtils.isEmpty(order_title)) {
                textOrderTitle.setText(order_title);
            }

            String service_type = EaseCommonUtils.getJsonValue(gotoInfo, "service_type");
            if (!TextUtils.isEmpty(service_type)) {
                textServiceType.setText(service_type);
            }

            String price = EaseCommonUtils.getJsonValue(gotoInfo, "price");
            if (!TextUtils.isEmpty(price)) {
                textPrice.setText(price);
            }

            String time = EaseCommonUtils.getJsonValue(gotoInfo, "time");
            // A numeric time is taken as seconds since the epoch and multiplied by 1000 into
            // milliseconds; for example, 1500000000 becomes 1500000000000. A non-numeric value is
            // shown as text.
            if (StringUtils.isNumericzidai(time)) {
                if (!TextUtils.isEmpty(time)) {
                    Date date = new Date(Long.parseLong(time) * 1000);
                    textStartTime.setText(EaseCommonUtils.displayDateAndTime(date));
                }
            } else {
                textStartTime.setText(time + "");
            }

            String duration = EaseCommonUtils.getJsonValue(gotoInfo, "duration");
            if (!TextUtils.isEmpty(duration)) {
                textDuration.setText(duration);
            }

            String nickName = EaseCommonUtils.getJsonValue(gotoInfo, "nick_name");
            if (!TextUtils.isEmpty(nickName)) {
                textName.setText(nickName);
            }

            // The city label is hidden entirely when empty, unlike the other fields, which keep
            // their previous text.
            String city = EaseCommonUtils.getJsonValue(gotoInfo, "city");
            if (!TextUtils.isEmpty(city)) {
                textCity.setText(city);
                textCity.setVisibility(VISIBLE);
            } else {
                textCity.setVisibility(GONE);
            }

            // 设置view的背景颜色
            Boolean isHaveRead = false;
            // The read list is a JSON array of message ids. The loop scans it in order and stops
            // at the first id equal to this message's id. An empty or absent list means unread.
            String haveReadListJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_ORDER_HAVE_READ_LIST);
            if (!TextUtils.isEmpty(haveReadListJson)) {
                List<String> haveReadList = new ArrayList<>(JSON.parseArray(haveReadListJson, String.class));
                Iterator<String> it = haveReadList.iterator();
                while (it.hasNext()) {
                    String t = it.next();
                    if (TextUtils.equals(t, message.getMsgId())) {
                        isHaveRead = true;
                        break;
                    }
                }
            }
            if (isHaveRead) {
                // 已读
                layoutViewPanel.setBackgroundResource(R.drawable.bg_order_helper_bottom_read);
            } else {
                // 没读
                layoutViewPanel.setBackgroundResource(R.drawable.bg_order_helper_bottom_unread);
            }

            String avatarUrl = EaseCommonUtils.getJsonValue(gotoInfo, "avatar");
            if (!TextUtils.isEmpty(avatarUrl)) {
                // Context is cast to Activity, so the row must be created with an Activity
                // context. The load is skipped once that Activity is destroyed, since Glide
                // rejects loads for a destroyed Activity.
                if (!((Activity) context).isDestroyed()) {
                    Glide.with(context).load(avatarUrl).placeholder(R.drawable.ic_actionbar_avatar_default)
                            .error(R.drawable.ic_actionbar_avatar_default)
                            .into(imageAvator);
                }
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
                    // returns false, the row handles the click itself and rebuilds its views from
                    // mGotoInfo, picking up any change to the read list.
                    if (itemClickListener != null && !itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                        initData(mGotoInfo);
                    }
                }
                break;
        }
    }
}
