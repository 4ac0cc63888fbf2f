/*
 * Shows a chat room for one sparring order: it reads an order id from the launching intent,
 * fetches the order's detail over HTTP, fills a header with the creator and up to four confirmed
 * players, then connects that order's chat conversation to an embedded ChatFragment. The detail
 * callback is where both the header drawing and the conversation lookup begin, so nothing in the
 * header or chat appears until the request succeeds. Getting the conversation may first open the
 * IM client, then either takes a cached conversation or queries the server and joins it.
 * mOrderDetail and mConversation are shared state set by these callbacks and read by click
 * handling.
 */
package wang.kaihei.app.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.SparringChatDetailActivity;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.NotificationUtils;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class SparringChatActivity extends BaseActivity implements DropdownPopup.OnItemClickListener {

    @Bind(R.id.titlebar_back_iv)
    ImageView mImgBack;

    @Bind(R.id.titlebar_title_tv)
    TextView mTvTitle;

    @Bind(R.id.layout_team_info)
    RelativeLayout layoutTeamInfo;

    @Bind(R.id.team_avatar_1_iv)
    CircleImageView team_avatar_1_iv;

    @Bind(R.id.team_avatar_2_iv)
    CircleImageView team_avatar_2_iv;

    @Bind(R.id.team_avatar_3_iv)
    CircleImageView team_avatar_3_iv;

    @Bind(R.id.team_avatar_4_iv)
    CircleImageView team_avatar_4_iv;

    @Bind(R.id.team_avatar_5_iv)
    CircleImageView team_avatar_5_iv;

    @Bind(R.id.mode_or_time)
    TextView modeOrTime;

    /**
     * Created in initWidget; prepareConversation's cached branch calls it without a null check, so
     * it must exist before the order detail arrives.
     */
    private ChatFragment chatFragment;
    private AVIMConversation mConversation;
    private String mOrderId;
    private List<CircleImageView> teamAvatarIVList = new ArrayList<CircleImageView>(5);

    private DropdownPopup mDropdownPopup;
    /**
     * Stays null until the detail request succeeds; the header click checks it before use.
     */
    private OrderDetail mOrderDetail=null;


    @Override
    public void setRootView() {
        setContentView(R.layout.aty_sparring_chat);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras mOrderId stays null and is still sent as the orderId parameter.
            mOrderId = extras.getString("spa_order_id");
        }
        requestOrderDetail();
        // Resets the unread sparring message count kept for this order, since the room is now
        // open.
        NotificationUtils.clearSparringChatMsgCount(mOrderId);
    }

    @Override
    public void initWidget() {
        mDropdownPopup = new DropdownPopup(this, R.layout.chat_sparring_dropdown);
        mDropdownPopup.setOnItemClickListener(this);

        chatFragment = new ChatFragment();

        changeFragment(R.id.main_content, chatFragment);
        mImgBack.setOnClickListener(this);
        modeOrTime.setOnClickListener(this);

    }

    /**
     * Adds the fragment only if it is not already added, tagged by its class name, because adding
     * an added fragment a second time throws; a hidden fragment is shown again. Both steps share
     * one committed transaction, so calling this again for the same fragment is harmless.
     */
    public void changeFragment(int resView, Fragment target) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!target.isAdded()) {
            fragmentTransaction.add(resView, target, target.getClass().getName());
        }

        if (target.isHidden()) {
            fragmentTransaction.show(target);
        }
        fragmentTransaction.commit();
    }

    private void requestOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/yuedan/detail")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<OrderDetail>(this) {
                    @Override
                    public void onSuccess(OrderDetail response) {
                        // Kept for the header click, which forwards the whole detail to the detail
                        // screen.
                        mOrderDetail=response;

                        initTeam();
                        // The conversation id comes from the order detail, so the chat cannot be
                        // set up before this response.
                        getConversation(mOrderDetail.getLCConvId());
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    /**
     * Fills the header: title is the creator's nickname plus a fixed suffix, modeOrTime shows the
     * formatted start time, and the creator's avatar always takes the first slot.
     */
    private void initTeam() {
        OrderDetail.OrderUser createUserInfo=mOrderDetail.getCreateUserInfo();
        mTvTitle.setText(createUserInfo.getNickname()+"的陪玩房间");

//        舵主头像 放第一位
        modeOrTime.setText(DateUtil.getSparringFormatTime(new Date(mOrderDetail.getStartTime())));
        // Only an http address is upgraded to the large-avatar URL and loaded; any other value
        // shows the default avatar drawable.
        String ownerAvatarUrl=createUserInfo.getAvatar();
        if(StringUtils.isHttp(ownerAvatarUrl)){
            ownerAvatarUrl= ImageUtil.makeLargeAvatarImageUrl(ownerAvatarUrl);
            ImageLoader.getInstance().displayImage(ownerAvatarUrl,team_avatar_1_iv);
        }else{
            team_avatar_1_iv.setImageResource(R.drawable.ic_avatar);
        }
//        团队头像
        List<OrderDetail.OrderUser> sparringList=mOrderDetail.getConfirmUsers();
        List<CircleImageView> sparringIconList=new ArrayList<>();
        sparringIconList.add(team_avatar_2_iv);
        sparringIconList.add(team_avatar_3_iv);
        sparringIconList.add(team_avatar_4_iv);
        sparringIconList.add(team_avatar_5_iv);
        // Slots two to five hold confirmed users in list order. With two confirmed users, i=0 and
        // i=1 are shown and i=2 and i=3 are hidden with GONE; users past the fourth get no slot. A
        // shown slot whose avatar is not an http address gets no new image and keeps its current
        // drawable.
        for(int i=0; i<4;i++){
            CircleImageView iconView=sparringIconList.get(i);
            if(i<sparringList.size()) {
                iconView.setVisibility(View.VISIBLE);
                OrderDetail.OrderUser sparringInfo=sparringList.get(i);
                if(StringUtils.isHttp(sparringInfo.getAvatar())){
                    String avatarUrl= ImageUtil.makeLargeAvatarImageUrl(sparringInfo.getAvatar());
                    ImageLoader.getInstance().displayImage(avatarUrl,iconView);
                }
            }
            else iconView.setVisibility(View.GONE);
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_back_iv:
                finish();
                break;
            case R.id.mode_or_time:
                // The detail screen opens only after the order detail has loaded with a non-empty
                // id; earlier taps do nothing.
                if (mOrderDetail != null && !TextUtils.isEmpty(mOrderDetail.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderDetail",mOrderDetail);
                    IntentBuilder.create(this).extra(bundle).startActivity(SparringChatDetailActivity.class);
                }

                break;

        }
    }

    @Override
    public void onItemClick(View v) {
        switch (v.getId()) {
            // Exit closes the popup and leaves the room; mute only closes the popup.
            case R.id.chat_sparring_exit_tv:
                mDropdownPopup.dismiss();
                finish();
                break;
            case R.id.chat_sparring_mute_tv:
                mDropdownPopup.dismiss();
                break;
        }
    }

    /**
     * Reuses the shared IM client when one exists, otherwise opens one for the logged-in user and
     * continues in the open callback, which passes the returned client on whatever the exception.
     */
    private void getConversation(final String convId) {
        AVIMClient client = AVImClientManager.getInstance().getClient();
        if (client == null) {
            AVImClientManager.getInstance().open(UserDataHelper.getLoginId(),
                    new AVIMClientCallback() {
                        @Override
                        public void done(AVIMClient avimClient, AVIMException e) {

                            prepareConversation(avimClient, convId);

                        }
                    });
        } else {
            prepareConversation(client, convId);
        }

    }

    private void prepareConversation(final AVIMClient client, final String convId) {
        mConversation = client.getConversation(convId);
        // A conversation without the conversationType attribute is treated as not fully loaded and
        // is fetched by objectId instead.
        if (mConversation == null || mConversation.getAttribute("conversationType") == null) {
            // Conversation not fully known locally: query the server before joining
            AVIMConversationQuery query = client.getQuery();
            query.whereEqualTo("objectId", convId);
            query.findInBackground(new AVIMConversationQueryCallback() {
                @Override
                public void done(List<AVIMConversation> convs, AVIMException e) {
                    if (e == null && convs != null && !convs.isEmpty()) {
                        mConversation = convs.get(0);
                    }
                    // Called even when the query fails or finds nothing; joinSquare then does
                    // nothing if mConversation is still null.
                    joinSquare();

                }
            });
        } else {
            // A cached conversation with its type attribute is handed to the fragment directly,
            // without joining.
            chatFragment.setConversation(mConversation);
        }
    }

    private void joinSquare() {
        if (mConversation != null) {
            mConversation.join(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    // Only a join without an exception passes the conversation to the fragment; a
                    // failure is shown as a toast by filterException and logged with the
                    // conversation id.
                    if (filterException(e)) {
                        if (chatFragment != null) {
                            chatFragment.setConversation(mConversation);
                        }
                    } else {
                        e.printStackTrace();
                        Log.e(TAG,
                                "Join team conversation error! conversation id: " + mConversation.getConversationId());
                    }
                }
            });
        }
    }

    /**
     * Returns true only for a null exception; otherwise it prints the stack trace, shows the
     * message as a toast, and returns false.
     */
    protected boolean filterException(Exception e) {
        if (e != null) {
            e.printStackTrace();
            ToastUtil.showMessage(e.getMessage());
            return false;
        } else {
            return true;
        }
    }



}
