/*
 * Fills one row of a team-member list: initItemData takes the row's views from the holder and
 * writes one member's values into them. The avatar is loaded through the shared ImageLoaderUtils
 * instance. The mentality text and the rank name and icon come from lookups keyed by the member's
 * numeric ids converted to strings.
 */
package wang.kaihei.app.ui.helper.RecommendHelper.adapter;

import android.content.Context;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.helper.kaiheiHelper.bean.KaiheiHelperDetailBean;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class KaiheiHelperDetailAdapter extends CommonListViewAdapter<KaiheiHelperDetailBean.TeamMember> {
    public KaiheiHelperDetailAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void initItemData(ListViewHolder holder, final KaiheiHelperDetailBean.TeamMember datum, int itemViewType) {

        final CircleImageView civ_friend_avatar = holder.getView(R.id.civ_friend_avatar);;
        final CircleImageView civ_user_sex = holder.getView(R.id.civ_user_sex);
        TextView nickname = holder.getView(R.id.nickname);
        TextView expert_in = holder.getView(R.id.expert_in);
        TextView good_num = holder.getView(R.id.good_num);
        TextView tv_duanwei = holder.getView(R.id.tv_duanwei);

        final ImageLoaderUtils imageLoaderUtils = ImageLoaderUtils.getImageLoaderUtils();
        imageLoaderUtils.displayImage(datum.getAvatar(), civ_friend_avatar,
                ImageLoaderUtils.getDisplayImageOptions());
        // Only sex value 1 gets the male icon; 0, 2 or any other value shows the female icon.
        civ_user_sex.setImageResource(datum.getSex() == 1 ? R.drawable.ic_male : R.drawable.ic_female);
        nickname.setText(datum.getNickName());
        // Prepending "" turns the int psychology id into the string key the application-wide
        // lookup expects, so 3 becomes "3".
        expert_in.setText(KaiheiApplication.getInstance().getGameMentalityNameById("" + datum.getPsychology()));
        good_num.setText("" +datum.getGood());
        GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(String.valueOf(datum.getGameLevelId()));
        // With no matching level, the rank text and icon are left untouched, so a reused row keeps
        // what it showed before.
        if (gameLevelEnum != null) {
            tv_duanwei.setText(gameLevelEnum.getGameLevelName());
            // The rank icon is placed above the text, at its own intrinsic size.
            tv_duanwei.setCompoundDrawablesWithIntrinsicBounds(0,
                    gameLevelEnum.getDrawableResId(), 0, 0);
        }
    }
}
