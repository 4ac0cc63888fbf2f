/*
 * Displays a praise notice in the chat list and lets the receiver send thanks once. Setup reads
 * the nickName and remark attributes, fills the name, label, count and charm views, and keeps the
 * sender and thank ids for the request. Tapping the feedback text posts those ids. A non-null
 * response marks the message with a boolean attribute and saves it through the conversation, so
 * later setups show the thanked state. Views are bound via ButterKnife and unbound on detach.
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

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.NoDoubleClickUtils;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 点赞会话  赞扬信息
 */
public class PraiseInfoChatRow extends EaseChatRow implements View.OnClickListener {

    /**
     * Message attribute key recording that thanks were sent. initData reads it with a default of
     * false, and the response handler writes true.
     */
    private static final String PRAISE_HAS_THANKS = "praiseHasThanks";

    @Bind(R.id.layout_praise)
    RelativeLayout layoutPraiseInfo;

    @Bind(R.id.text_user_name)
    TextView textUserName;

    @Bind(R.id.text_praise_desc)
    TextView textPraiseDesc;

    @Bind(R.id.text_praise_item)
    TextView textPraiseItem;

    @Bind(R.id.text_praise_count)
    TextView textPraiseCount;

    @Bind(R.id.text_charm_count)
    TextView textCharmCount;

    @Bind(R.id.text_feedback)
    TextView textFeedback;

    /**
     * Both ids come from the remark JSON in initData and must be non-empty before doPraiseThanks
     * sends anything.
     */
    private String fromuserid;
    private String thankid;
    /**
     * May be null; in that case the thanked flag is set on the message but not saved back to the
     * conversation.
     */
    private EMConversation conversation;

    public PraiseInfoChatRow(Context context, EMConversation conversation, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.conversation = conversation;
    }

    @Override
    protected void onInflateView() {
        // Sent messages use the praise layout too. It must hold every id bound here.
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ? R.layout.widget_praise_info_chat_row_receive : R.layout.widget_praise_info_chat_row_receive, this);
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
        // The listener is set before initData because setOnClickListener makes the view clickable.
        // initData then turns clickability off again for an already thanked message.
        textFeedback.setOnClickListener(this);
        initData();
    }

    private void initData() {
        String fromusename = message.getStringAttribute("nickName", null);
        String remark = message.getStringAttribute("remark", null);
        // Without a remark, the texts stay as inflated and both ids stay null, so the thanks tap
        // does nothing. For example, labelvalue 3 and charmvalue 2 show "+3" and a charm text
        // ending in "+2)".
        if (!TextUtils.isEmpty(remark)){
            fromuserid = JsonUtil.getJsonValue(remark, "fromuserid");
            thankid = JsonUtil.getJsonValue(remark, "thankid");
            String labelname = JsonUtil.getJsonValue(remark, "labelname");
            String labelvalue = JsonUtil.getJsonValue(remark, "labelvalue");
            String charmvalue = JsonUtil.getJsonValue(remark, "charmvalue");
            textUserName.setText(fromusename);
            textPraiseDesc.setText("认为你");
            textPraiseItem.setText(labelname);
            textPraiseCount.setText("+"+labelvalue);
            textCharmCount.setText("(魅力值+"+charmvalue+")");
        }

        boolean hasThanks = message.getBooleanAttribute(PRAISE_HAS_THANKS, false);
        if (hasThanks){
            textFeedback.setText("已表示感谢");
            textFeedback.setTextColor(getResources().getColor(R.color.color_has_thanks));
            textFeedback.setClickable(false);
        }else{
            textFeedback.setText("表示感谢");
            textFeedback.setTextColor(getResources().getColor(R.color.color_black));
            textFeedback.setClickable(true);
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_feedback:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    doPraiseThanks();
                }
                break;
        }
    }

    private Response.Listener mPraiseThanksListener = null;

    // 提交 赞扬 表示感谢
    private void doPraiseThanks() {
        if (TextUtils.isEmpty(fromuserid) || TextUtils.isEmpty(thankid)) {
            return;
        }

        // A fresh listener is built on each tap and stored in the field, replacing any earlier
        // one.
        mPraiseThanksListener = new Response.Listener<Feed<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    // textFeedback is null once ButterKnife has unbound this row after detach, so
                    // a late response then changes neither the view nor the message.
                    if (textFeedback != null){
                        textFeedback.setClickable(false);
                        textFeedback.setText("已表示感谢");
                        textFeedback.setTextColor(getResources().getColor(R.color.color_has_thanks));
                        message.setAttribute(PRAISE_HAS_THANKS, true);
                        if (conversation != null){
                            conversation.updateMessage(message);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are passed to UIHelper; the feedback text keeps its state and stays
                // tappable.
                UIHelper.onErrorResponse(error);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("userid", fromuserid);
        params.put("thankid", thankid);

        // Posts userid and thankid as parameters to the thank path under BaseConfig's host and
        // parses the body as Feed<String>. The loader is obtained with the application context,
        // not this row's.
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v5/saygood/thank", params,
                new TypeReference<Feed<String>>() {
                }.getType(), mPraiseThanksListener);
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * Drops this row's reference to the listener whenever a child view is removed from it.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        mPraiseThanksListener = null;
    }
}
