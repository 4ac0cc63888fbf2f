/*
 * Feeds a list of incoming friend requests and lets the user accept or ignore each one in place.
 * The list given to the constructor or to update backs getCount, getItem and getView. getView
 * inflates or recycles a row, fills in name, request time, sex icon, location and avatar, and
 * picks between the pending buttons and a processed label from the item's status string. Tapping
 * agree or ignore posts the requester's id through sendData, then rewrites the item's status and
 * swaps the row to its processed label at once, without waiting for the reply; tapping the row
 * opens the requester's profile.
 */
package wang.kaihei.app.ui.helper.friendHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.friend.FriendApplyInfo;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.SuitabilityDialog;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.framework.http.CommonDataLoader;

public class FriendHelperAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; may be null, in which case getCount reports an empty list.
     */
    private List<FriendApplyInfo.FriendAddList> mDatas;
    private LayoutInflater mInflater = null;
    private Context mContext;
    private SuitabilityDialog mSuitabilityDialog;

    public FriendHelperAdapter(Context context, List<FriendApplyInfo.FriendAddList> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mSuitabilityDialog = new SuitabilityDialog(context);
    }

    /**
     * Replaces the list reference and asks attached views to redraw; passing null empties the
     * list.
     */
    public void update(List<FriendApplyInfo.FriendAddList> datas) {
        mDatas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list itself is null; an out-of-range position still throws
        // from List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when update reorders the list.
        return position;
    }

    /**
     * Caches the row's child views so a recycled row needs no fresh lookups; one holder lives in
     * each row view's tag.
     */
    static class ViewHolder {
        @Bind(R.id.layout_root)
        LinearLayout layoutRoot;
        @Bind(R.id.who_apply)
        TextView whoApply;
        @Bind(R.id.when_apply)
        TextView whenApply;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.item_location)
        TextView location;
        @Bind(R.id.friend_avatar)
        CircleImageView friendAvatar;
        @Bind(R.id.image_sex)
        ImageView imageSex;
        @Bind(R.id.btn_agree_apply)
        Button btnAgreeApply;
        @Bind(R.id.btn_ignore_apply)
        Button btnIgnoreApply;
        @Bind(R.id.btn_agree_process)
        LinearLayout llProcessContainer;
        @Bind(R.id.btn_agree_processed)
        LinearLayout llProcessedContainer;
        @Bind(R.id.tv_agree_processed_text)
        TextView tvProcessedText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // mDatas is not null-checked here because the list only asks for positions below getCount,
        // which is 0 while mDatas is null; a null element is handled below.
        final FriendApplyInfo.FriendAddList friendApplyInfo = mDatas.get(position);
        ViewHolder viewHolder;
        // A recycled convertView already carries its holder in the tag, so each field set below
        // must be set for every item, or the previous item's values stay visible.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.friend_helper_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (null != friendApplyInfo) {
            // The listener is set again on each call so a recycled row opens the profile of its
            // current item, not the one it first showed.
            viewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonPageExchange pageExchange =
                        new CommonPageExchange();
                    pageExchange.toUserDetailInfoActivity(new KaiheiHost(mContext),
                        friendApplyInfo.getUserId());
                }
            });
            viewHolder.nickname.setText(friendApplyInfo.getNickname());
            // For a nickname A the line reads A请求加你为好友.
            viewHolder.whoApply.setText(friendApplyInfo.getNickname() + "请求加你为好友");
            viewHolder.whenApply.setText(" " + friendApplyInfo.getInviteTime());
            // Sex arrives as a string. parseInt throws NumberFormatException on null or
            // non-numeric text. 0 shows the female icon, 1 the male icon, and any other value
            // clears the icon.
            int sex = Integer.parseInt(friendApplyInfo.getSex());
            if (0 == sex) {
                viewHolder.imageSex.setImageResource(R.drawable.ic_female);
            } else if (1 == sex) {
                viewHolder.imageSex.setImageResource(R.drawable.ic_male);
            } else {
                viewHolder.imageSex.setImageDrawable(null);
            }

            // Text is set in both branches so a hidden location field never keeps a previous
            // item's value.
            if (!TextUtils.isEmpty(friendApplyInfo.getLocation())) {
                viewHolder.location.setVisibility(View.VISIBLE);
                viewHolder.location.setText(friendApplyInfo.getLocation());
            } else {
                viewHolder.location.setVisibility(View.GONE);
                viewHolder.location.setText(friendApplyInfo.getLocation());
            }

            // Loads the avatar URL into the circular view, with options from
            // ImageLoaderOptions.initOptions and no loading listener.
            ImageLoader.getInstance().displayImage(friendApplyInfo.getAvatar(),
                viewHolder.friendAvatar,
                ImageLoaderOptions.initOptions(-1, -1, false),
                null);
        }


        // A null item returns the row unchanged, keeping whatever contents and buttons the
        // recycled view had.
        if (null == friendApplyInfo) {
            return convertView;
        }

        // 0 待处理，2 已接受，3 已忽略
        switch (friendApplyInfo.getStatus()) {
            // A status other than "0", "2" or "3" matches no case and leaves both containers as
            // the recycled row had them; a null status throws from the string switch.
            case "0":
                // userId and holder are copied into final locals so the click listeners below can
                // capture them.
                final String userId = friendApplyInfo.getUserId();
                final ViewHolder holder = viewHolder;
                viewHolder.llProcessContainer.setVisibility(View.VISIBLE);
                viewHolder.llProcessedContainer.setVisibility(View.GONE);
                // Ignoring posts to the lose endpoint, then marks the item "3", so a later getView
                // for this position takes the "3" branch.
                viewHolder.btnIgnoreApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sendUrl = BaseConfig.getHostPHttps() + "/api/v3/friend/lose";
                        sendData(userId, sendUrl);
                        // The status changes whether or not the request later succeeds; a failure
                        // only reaches UIHelper.onErrorResponse.
                        friendApplyInfo.setStatus("3");
                        holder.llProcessContainer.setVisibility(View.GONE);
                        holder.llProcessedContainer.setVisibility(View.VISIBLE);
                        holder.tvProcessedText.setText("已忽略");
                    }
                });
                viewHolder.btnAgreeApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sendUrl = BaseConfig.getHostPHttps() + "/api/v3/friend/receive";
                        sendData(userId, sendUrl);
                        // Accepting also refreshes the requester's chat profile through
                        // UpdateChatUserInfoUtil before the row switches to the accepted state
                        // "2".
                        if (mContext != null) {
                            UpdateChatUserInfoUtil.updateUserInfo(mContext, friendApplyInfo.getUserId());
                        }

                        friendApplyInfo.setStatus("2");
                        holder.llProcessContainer.setVisibility(View.GONE);
                        holder.llProcessedContainer.setVisibility(View.VISIBLE);
                        holder.tvProcessedText.setText("已接受");
                    }
                });
                break;
            case "2":
                viewHolder.llProcessContainer.setVisibility(View.GONE);
                viewHolder.llProcessedContainer.setVisibility(View.VISIBLE);
                viewHolder.tvProcessedText.setText("已接受");
                break;
            case "3":
                viewHolder.llProcessContainer.setVisibility(View.GONE);
                viewHolder.llProcessedContainer.setVisibility(View.VISIBLE);
                viewHolder.tvProcessedText.setText("已忽略");
                break;
        }

        return convertView;
    }

    /**
     * Sends a form POST to sendUrl with the current user's access token and the other user's id
     * under fid, queued through CommonDataLoader; it returns at once and reports nothing back to
     * the caller.
     */
    private void sendData(String userId, String sendUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());
        params.put("fid", userId);
        CommonRequest<String> request = new CommonRequest<String>(
            Request.Method.POST,
            sendUrl,
            params,
            new TypeReference<String>() {
            }.getType(),
            new Response.Listener<String>() {
                // The success body is ignored because the row was already updated when the click
                // happened.
                @Override
                public void onResponse(String friendApplyInfo) {

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                    // Errors go to the shared handler in UIHelper; the local status change is not
                    // undone.
                    UIHelper.onErrorResponse(error);

                }

                @Override
                public void onStart() {

                }
            });
        CommonDataLoader.getInstance(mContext).request(request);
    }

}
