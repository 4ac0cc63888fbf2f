/*
 * Renders a recommendation card in a chat. It shows a user's avatar, name, city and sex from the
 * message's remark JSON and offers an invite button. Tapping the card opens that user's detail
 * page, and tapping invite posts a SendInviteGirlGroupEvent on EventBus. While attached, the row
 * listens for NoticeInviteDoneEvent; when the event matches this row's userId, it switches the
 * button to the done state. It also stores a HAS_INVITED flag on the message, so the next setup
 * reads the done state straight from the message.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.R;
import wang.kaihei.app.event.NoticeInviteDoneEvent;
import wang.kaihei.app.event.SendInviteGirlGroupEvent;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.NoDoubleClickUtils;

@SuppressWarnings("ConstantConditions")
public class RecommendInviteChatRow extends EaseChatRow implements View.OnClickListener {

    /**
     * Key of a boolean message attribute. onEventMainThread writes it, and initData reads it to
     * pick the button state.
     */
    private static final String HAS_INVITED = "HAS_INVITED";
    @Bind(R.id.layout_user_info)
    RelativeLayout layoutUserInfo;


    @Bind(R.id.text_invite)
    TextView textInvite;
    @Bind(R.id.text_city)
    TextView textCity;
    @Bind(R.id.image_sex)
    ImageView imageSex;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.image_avator)
    CircleImageView imageUserAvator;

    private String palaceId;
    /**
     * Target user for both click handlers and for matching invite-done events. It comes from the
     * gotoInfo attribute, not from remark.
     */
    private String userId;

    private Context context;

    /**
     * Button text for the pending state. Like subTitleClick, it is only assigned when remark is
     * non-empty.
     */
    private String subTitle;
    private String subTitleClick;
    /**
     * May be null. In that case the invite-done flag is set only on the message object, without
     * calling updateMessage.
     */
    private EMConversation conversation;


    public RecommendInviteChatRow(Context context, EMConversation conversation, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;
        this.conversation = conversation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only while attached, paired with the unregister in onDetachedFromWindow, so a
        // detached row gets no invite-done events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onInflateView() {
        // Sent messages use widget_order_info_chat_row_send. Because every binding is required,
        // that layout must still contain all six bound ids.
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ?
                R.layout.widget_order_info_chat_row_send : R.layout.widget_recommend_invite_chat_row_receive, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
        // Unbinds first and then unregisters. That leaves a short window where an event could
        // arrive with textInvite already null.
        EventBus.getDefault().unregister(this);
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
        // Listeners must be set before initData. setOnClickListener makes a view clickable, which
        // would undo the setClickable(false) that initData applies to an already-invited button.
        layoutUserInfo.setOnClickListener(this);
        textInvite.setOnClickListener(this);
        initData();
    }

    private void initData() {

        // Reset first, so no id from an earlier setup survives when gotoInfo is missing or empty.
        // Without it, taps and event matching could target the wrong user.
        userId = null;
        String remark = message.getStringAttribute("remark", null);  //备注
        if (!TextUtils.isEmpty(remark)) {
            String avatarUrl = JsonUtil.getJsonValue(remark, "avatar");
            if (!TextUtils.isEmpty(avatarUrl)) {        //头像
                // Glide shows the default avatar while loading and when loading fails. With no
                // avatar URL, the view keeps whatever image it already had.
                Glide.with(getContext())
                        .load(avatarUrl)
                        .placeholder(R.drawable.ic_actionbar_avatar_default)
                        .error(R.drawable.ic_actionbar_avatar_default)
                        .into(imageUserAvator);
            }
            String userName = JsonUtil.getJsonValue(remark, "userName");
            if (!TextUtils.isEmpty(userName)) {         //用户名
                textName.setVisibility(View.VISIBLE);
                textName.setText(userName);
            } else {
                textName.setText(userName);
                textName.setVisibility(View.GONE);
            }

            String city = JsonUtil.getJsonValue(remark, "city");
            if (!TextUtils.isEmpty(city)) {             //所在城市
                textCity.setVisibility(View.VISIBLE);
                textCity.setText(city);
            } else {
                textCity.setVisibility(View.GONE);
            }
            String sex = JsonUtil.getJsonValue(remark, "sex");
            if (!TextUtils.isEmpty(sex)) {                          //性别相关
                imageSex.setVisibility(View.VISIBLE);
                // 0 selects the female icon and any other number the male one, so 1 shows ic_male.
                // A non-numeric value makes parseInt throw NumberFormatException.
                int sexValue = Integer.parseInt(sex);
                if (sexValue == 0) {
                    imageSex.setImageResource(R.drawable.ic_female);
                } else {
                    imageSex.setImageResource(R.drawable.ic_male);
                }
            } else {
                imageSex.setVisibility(View.GONE);
            }

            palaceId = JsonUtil.getJsonValue(remark, "palaceid");
            //跳转用的大佬id
            String gotoInfo = message.getStringAttribute("gotoInfo", null);
            if (!TextUtils.isEmpty(gotoInfo)) {
                userId = JsonUtil.getJsonValue(gotoInfo, "userId");
            }

            // When the titles are missing, the pending button falls back to 一键邀请 and the done
            // state to 已邀请.
            subTitle = JsonUtil.getJsonValue(remark, "sub_title");
            if (TextUtils.isEmpty(subTitle)) {
                subTitle = "一键邀请";
            }

            subTitleClick = JsonUtil.getJsonValue(remark, "sub_click_title");
            if (TextUtils.isEmpty(subTitleClick)) {
                subTitleClick = "已邀请";
            }
        }

        // The flag decides the button state, not the remark. It defaults to false, so a fresh
        // message shows subTitle in color cor5 and stays clickable.
        boolean hasInvited = message.getBooleanAttribute(HAS_INVITED, false);
        if(hasInvited){
            textInvite.setText(subTitleClick);
            textInvite.setTextColor(getResources().getColor(R.color.color_has_thanks));
            textInvite.setClickable(false);
        }else {
            textInvite.setText(subTitle);
            textInvite.setTextColor(getResources().getColor(R.color.cor5));
            textInvite.setClickable(true);
        }
    }

    @Override
    protected void onBubbleClick() {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_user_info:
                //去大佬详情页面
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Without a userId from gotoInfo, tapping the card does nothing.
                if (!TextUtils.isEmpty(userId)) {
                    CommonPageExchange ce = new CommonPageExchange();
                    ce.toUserDetailInfoActivity(new KaiheiHost(context), userId);
                }
                break;
            case R.id.text_invite:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Clicking does not change the button itself; only a matching
                // NoticeInviteDoneEvent does.
                doInvite();
                break;
        }
    }

    private void doInvite(){
        // Posts the invite request only when a target user is known. The button changes state
        // later, when the matching NoticeInviteDoneEvent arrives.
        if (!TextUtils.isEmpty(userId)) {
            SendInviteGirlGroupEvent event = new SendInviteGirlGroupEvent();
            event.userId = userId;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    /**
     * EventBus calls this on the main thread for each posted NoticeInviteDoneEvent. Every attached
     * row receives it, and each row filters by its own userId.
     */
    public void onEventMainThread(NoticeInviteDoneEvent event) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Example: a row whose userId is 12 ignores an event for user 15 and updates only on an
        // event for user 12.
        if (!userId.equals(event.userId)) {
            return;
        }

        // textInvite is null once ButterKnife.unbind has cleared the fields, and in that case the
        // whole update, including the flag, is skipped.
        if (textInvite != null) {
            textInvite.setText(subTitleClick);
            textInvite.setTextColor(getResources().getColor(R.color.color_has_thanks));
            textInvite.setClickable(false);

            // Storing the flag on the message lets initData show the done state on the next setup.
            // updateMessage hands the changed message to the conversation when one was supplied.
            message.setAttribute(HAS_INVITED,true);
            if(conversation != null) {
                conversation.updateMessage(message);
            }
        }
    }
}
