/*
 * Shows the members of a chat room, using a separate row type for the room owner. The constructor
 * looks up the owner through the Hyphenate group manager, and getItemViewType compares each
 * member's id with it. initItemData fills a row with the avatar, sex icon, nickname, up to two
 * expert positions and an attitude name. Position and attitude ids become names through lookups on
 * KaiheiApplication.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.kaihei.bean.RoomMemberListBean;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class RoomMemberAdapter extends CommonListViewAdapter<RoomMemberListBean.User> {
    /**
     * Stays null when the group cannot be found, and then every row uses the plain type 0.
     */
    private String ownerId;


    public RoomMemberAdapter(Context context, int itemLayoutId, String roomId) {
        super(context, itemLayoutId);
        // Only the group manager's local group data is read here, so a room that is not known
        // there leaves no owner.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(roomId);
        if (group != null)
            ownerId = group.getOwner();
    }

    @Override
    public int getViewTypeCount() {
        // Two row types let the list recycle owner rows and member rows separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        RoomMemberListBean.User user = data.get(position);
        // The owner gets type 1 and everyone else type 0; the member id must not be null, or
        // equals throws.
        return user.getId().equals(ownerId) ? 1 : 0;
    }

    @Override
    protected void initItemData(ListViewHolder holder, RoomMemberListBean.User datum, int itemViewType) {
        // The itemViewType argument is not read, so owner rows and member rows are filled the same
        // way.
        CircleImageView civ_friend_avatar = (CircleImageView) holder.getView(R.id.civ_friend_avatar);
        CircleImageView civ_user_sex = (CircleImageView) holder.getView(R.id.civ_user_sex);
        TextView nickname = (TextView) holder.getView(R.id.nickname);
        TextView tv_expert_position1 = (TextView) holder.getView(R.id.tv_expert_position1);
        TextView tv_expert_position2 = (TextView) holder.getView(R.id.tv_expert_position2);
        TextView tv_psychology = (TextView) holder.getView(R.id.tv_psychology);

        String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(datum.getUrl());
        ImageLoaderUtils.getImageLoaderUtils().displayImage(largeAvatorUrl, civ_friend_avatar,
                ImageLoaderUtils.getDisplayImageOptions());

        civ_user_sex.setImageResource(datum.getSex() == 0 ? R.drawable.ic_female : R.drawable.ic_male);

        List<Integer> expertln = datum.getExpertIn();
        boolean notNull = expertln != null && expertln.size() > 0;
        tv_expert_position1.setVisibility(notNull ? View.VISIBLE : View.GONE);
        // The second label is hidden first, so a reused row never keeps a name from its previous
        // member.
        tv_expert_position2.setVisibility(View.GONE);
        // Only the first two ids are shown: [3, 7, 9] fills both labels, and [3] shows only the
        // first.
        if (notNull) {
            int size = expertln.size();
            tv_expert_position1
                    .setText(KaiheiApplication.getInstance().getGamePostionNameById(expertln.get(0)));
            if (size > 1) {
                tv_expert_position2
                        .setText(KaiheiApplication.getInstance().getGamePostionNameById(expertln.get(1)));
            }
            tv_expert_position2.setVisibility(size > 1 ? View.VISIBLE : View.GONE);

        }
        nickname.setText(datum.getNickname());
        // The attitude id is joined to an empty string to turn it into the string key that the
        // name lookup takes.
        tv_psychology.setText(KaiheiApplication.getInstance().getGameMentalityNameById("" + datum.getPsychology()));
    }


}
