/*
 * Binds each invitable friend row: avatar, sex icon, game name, expert positions with psychology,
 * good count and rank, plus an invite button whose state comes from the friend's isInvite flag. A
 * tap marks the button as sent at once and posts an invite request. On success the sent state is
 * recorded on the friend object; on failure the error is reported and the button restored. The
 * friend object is shared by the binding and the click listener, so its flag is what a later
 * rebind reads.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.bean.InvitationFriendBean;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;
import wang.kaihei.app.reborn.framework.BaseConfig;

/**
 * 朋友开黑
 */
public class FriendKaiheiAdapter extends CommonListViewAdapter<InvitationFriendBean.Friend> {

    public FriendKaiheiAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void initItemData(ListViewHolder holder, final InvitationFriendBean.Friend datum, int itemViewType) {
        // Views are looked up through the holder by id and cast to the widget types the item
        // layout must contain.
        CircleImageView civ_friend_avatar = (CircleImageView) holder.getView(R.id.civ_friend_avatar);
        CircleImageView civ_user_sex = (CircleImageView) holder.getView(R.id.civ_user_sex);
        TextView nickname = (TextView) holder.getView(R.id.nickname);
        TextView expert_in = (TextView) holder.getView(R.id.expert_in);
        TextView good_num = (TextView) holder.getView(R.id.good_num);
        TextView tv_duanwei = (TextView) holder.getView(R.id.tv_duanwei);
        TextView btn_invitation_friend = (TextView) holder.getView(R.id.btn_invitation_friend);

        // 加载头像
        ImageLoaderUtils imageLoaderUtils = ImageLoaderUtils.getImageLoaderUtils();
        imageLoaderUtils.displayImage(datum.getAvatar(), civ_friend_avatar, ImageLoaderUtils.getDisplayImageOptions());

        // Sex value 1 selects the male icon; any other value shows the female icon.
        civ_user_sex.setImageResource(datum.getSex() == 1 ? R.drawable.ic_male : R.drawable.ic_female);

        nickname.setText(datum.getGameName());

        // 擅长的位置
        List<Integer> expertIns = datum.getExpertIn();
        // Position names are joined with " | " and the psychology name goes last, e.g. ids [1, 3]
        // give "name1 | name3 | psy"; nothing is set when the list is null.
        if (expertIns != null) {
            StringBuilder tempStr = new StringBuilder();
            for (int expertIn : expertIns) {
                tempStr.append(MetadataUtil.getInstance().getGamePositionNameById(expertIn)).append(" | ");
            }

            tempStr.append(MetadataUtil.getInstance().getGamePsyById(datum.getPsychology()));
            expert_in.setText(tempStr);
        }

        // Appending an empty string turns the int into text, so setText gets a CharSequence rather
        // than an int it would read as a string resource id.
        good_num.setText(datum.getGoodNum() + "");

        GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(datum.getLevel());
        tv_duanwei.setText(gameLevelEnum.getGameLevelName());
        // The second argument is the top drawable, so the rank icon sits above its name.
        tv_duanwei.setCompoundDrawablesWithIntrinsicBounds(0, gameLevelEnum.getDrawableResId(), 0, 0);
        // A new listener is made on each bind and captures this row's friend, so a reused view
        // invites the friend it currently shows.
        btn_invitation_friend.setOnClickListener(new OnBtnClickListener(datum));
        // isInvite 1 means the friend can still be invited; any other value disables the button
        // and labels it as already invited.
        btn_invitation_friend.setEnabled(datum.getIsInvite() == 1 ? true : false);
        btn_invitation_friend.setText(datum.getIsInvite() == 1 ? "邀请" : "已邀请");

    }

    class OnBtnClickListener implements View.OnClickListener {
        private InvitationFriendBean.Friend datum;

        public OnBtnClickListener(InvitationFriendBean.Friend datum) {
            this.datum = datum;
        }

        @Override
        public void onClick(View v) {
            // The clicked view is the invite button itself; it is disabled and relabelled before
            // the request, so repeated taps cannot send more invites while one is pending.
            final TextView btn_invitation_friend = (TextView) v;
            btn_invitation_friend.setText("已邀请");
            btn_invitation_friend.setEnabled(false);

            Map<String, String> params = new HashMap<>();
            params.put("otherUserId", datum.getUserId());
            params.put("gameId", datum.getGameId());
            // Posts the other user's id and the game id as parameters, tagged with the listener
            // class's simple name.
            Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/team/sendInvite").params(params)
                    .tag(getClass().getSimpleName()).build(mContext).request(new AbstractListener<String>() {
                @Override
                public void onSuccess(String response) {
                    // Recorded on the friend, so a rebound row still shows the invite as sent.
                    datum.setIsInvite(0);
                }

                @Override
                public void onFailure(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                    // Only the button is restored; the friend's flag was not changed, so a rebind
                    // also shows the invite button again.
                    btn_invitation_friend.setText("邀请");
                    btn_invitation_friend.setEnabled(true);
                }
            });
        }
    }

}
