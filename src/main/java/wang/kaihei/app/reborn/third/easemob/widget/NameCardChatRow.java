/*
 * Displays a shared game card in chat: server, nickname, level, avatar and a row of hero icons,
 * with buttons to send the sender a friend request or to copy the nickname. onSetUpView hides the
 * bottom container on sent messages, records the sender's id, parses the "cardData" attribute into
 * a NameCardBean and passes its game card info to initData, which fills the views. The click
 * handlers read state set there: the add button posts the stored userId, and the copy button reads
 * the nickname back out of tvGameId. A reply that arrives after the row detaches finds
 * btnAddFriend null and is dropped.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.flowlayout.FlowLayout;
import com.hyphenate.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.third.easemob.bean.NameCardBean;
import wang.kaihei.app.reborn.util.ClipBoardUtils;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 游戏名片Row
 */

public class NameCardChatRow extends EaseChatRow implements View.OnClickListener {

    @Bind(R.id.tv_game_server)
    TextView tvGameServer;

    @Bind(R.id.tv_game_id)
    TextView tvGameId;

    @Bind(R.id.tv_game_level)
    TextView tvGameLevel;

    @Bind(R.id.fl_common_character_container)
    FlowLayout flCommonCharacterContainer;

    @Bind(R.id.btn_add_friend)
    TextView btnAddFriend;

    @Bind(R.id.btn_copy_game_id)
    TextView btnCopyGemeId;

    @Bind(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;

    @Bind(R.id.civ_kaihei_room_list_fast_data_item_user_avatar)
    CircleImageView civUserAvatar;


    /**
     * The message sender, set in onSetUpView and sent as the target of the friend request.
     */
    private String userId;


    public NameCardChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ?
                R.layout.widget_name_card_chat_row_send : R.layout.widget_name_card_chat_row_receive, this);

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

        // A card this user sent has its bottom container hidden; received cards keep it visible.
        if (message.direct() == EMMessage.Direct.SEND) {
            llBottomContainer.setVisibility(GONE);
        }

        btnAddFriend.setOnClickListener(this);
        btnCopyGemeId.setOnClickListener(this);
        userId = message.getFrom();
        try {
            // A missing attribute is parsed from an empty string; a null bean gives null info, and
            // initData then shows nothing.
            NameCardBean nameCardBean = JSON.parseObject(message.getStringAttribute("cardData", ""), NameCardBean.class);
            final NameCardBean.UserGameCardInfo userGameCardInfo = nameCardBean == null ? null : nameCardBean.getUserGameCardInfo();


            initData(userGameCardInfo);
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the views stay as they were inflated, with no
            // card data.
            e.printStackTrace();
        }
    }

    /**
     * 初始化item数据
     *
     * @param userGameCardInfo
     */
    private void initData(NameCardBean.UserGameCardInfo userGameCardInfo) {
        if (userGameCardInfo != null) {
            // The numeric server id is turned into a string by concatenation (for example 3
            // becomes "3") before the application looks up its name.
            tvGameServer.setText(KaiheiApplication.getInstance().getGameServerNameById(userGameCardInfo.getGameServerId() + ""));
            tvGameId.setText(userGameCardInfo.getGameNickName());
            tvGameLevel.setText(GameLevelEnum.findByLevelId(userGameCardInfo.getGameLevelId()+"").getGameLevelName());
            ImageLoaderUtils.getImageLoaderUtils().displayImage(userGameCardInfo.getGameAvatar(), civUserAvatar, ImageLoaderUtils.getDisplayImageOptions());

            List<String> charcters = userGameCardInfo.getUsualUseHerosImgs();

            // Each hero icon is a 22 dp square converted to pixels, for example 44 px at a screen
            // density of 2.0; all icons share this one LayoutParams object.
            int size = DensityUtil.dip2px(getContext(), 22);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
            // Clearing first stops icons from piling up when the same row is set up again.
            flCommonCharacterContainer.removeAllViews();
            for (String usrl : charcters) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(layoutParams);
                ImageLoaderUtils.getImageLoaderUtils().displayImage(usrl, imageView, ImageLoaderUtils.getDisplayImageOptions());
                flCommonCharacterContainer.addView(imageView);
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_friend:
                addFriend(userId);
                break;
            case R.id.btn_copy_game_id:
                // Copies whatever tvGameId shows, which initData set to the game nickname, under
                // the clip label "gameNickName".
                ClipBoardUtils.copyText(getContext(), "gameNickName", tvGameId.getText());
                CommonUtil.showToast("已复制游戏ID");
                break;
            default:
                break;
        }
    }

    private void addFriend(String userId) {
        // POSTs one user id in the "userIds" field to the team-friend path on the configured HTTPS
        // host; the reply is parsed as a Feed of String.
        String url = BaseConfig.getHostPHttps() + "/api/v3/friend/addTeamFriend";
        Map<String, String> params = new HashMap<>();
        params.put("userIds", userId);
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, TAG, url, params,
                new TypeReference<Feed<String>>(){}.getType(),
                new Response.Listener<Feed<String>>() {
                    @Override
                    public void onResponse(Feed<String> response) {
                        if(null != response && response.success()){
                            // onDetachedFromWindow may already have unbound the views before the
                            // reply arrives; in that case the result is ignored.
                            if (btnAddFriend == null) {
                                return;
                            }
                            // Disabling the button and changing its label and color marks the
                            // request as sent, so this button cannot send it again.
                            btnAddFriend.setEnabled(false);
                            btnAddFriend.setText("已发请求");
                            btnAddFriend.setTextColor(getResources().getColor(R.color.cor4));
                        }else if (response != null) {
                            CommonUtil.showToast(response.message);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors go to the shared handler in UIHelper.
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onStart() {

                    }
                });

        // Hands the request to the shared CommonDataLoader instance, which sends it.
        CommonDataLoader.getInstance(getContext()).request(request);
    }
}
