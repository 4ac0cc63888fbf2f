/*
 * Fills one team-member row per TeamMember: avatar, sex icon, nickname, psychology label, good
 * count and level. The level is looked up by its numeric id turned into a string. Name and icon
 * are set only when that lookup finds a match.
 */
package wang.kaihei.app.ui.helper.kaiheiHelper.adapter;

import android.content.Context;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.ui.helper.kaiheiHelper.bean.KaiheiHelperDetailBean;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

/**
 * @描述 开黑助手
 */
public class KaiheiHelperDetailAdapter extends CommonListViewAdapter<KaiheiHelperDetailBean.TeamMember> {


    public KaiheiHelperDetailAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void initItemData(ListViewHolder holder,
                                KaiheiHelperDetailBean.TeamMember datum, int itemViewType) {
        CircleImageView civ_friend_avatar = (CircleImageView) holder.getView(R.id.civ_friend_avatar);
        CircleImageView civ_user_sex = (CircleImageView) holder.getView(R.id.civ_user_sex);
        TextView nickname = (TextView) holder.getView(R.id.nickname);
        TextView expert_in = (TextView) holder.getView(R.id.expert_in);
        TextView good_num = (TextView) holder.getView(R.id.good_num);
        TextView tv_duanwei = (TextView) holder.getView(R.id.tv_duanwei);

        ImageLoaderUtils imageLoaderUtils = ImageLoaderUtils.getImageLoaderUtils();
        imageLoaderUtils.displayImage(datum.getAvatar(), civ_friend_avatar,
                ImageLoaderUtils.getDisplayImageOptions());
        //显示性别
        civ_user_sex.setImageResource(datum.getSex() == 1 ?
                R.drawable.ic_male : R.drawable.ic_female);

        nickname.setText(datum.getNickName());
        expert_in.setText(MetadataUtil.getInstance()
                .getGamePsyById(datum.getPsychology()));
        // Appending "" gives setText a String rather than a number it could read as a resource id.
        good_num.setText(datum.getGood() + "");


        // The id is turned into text before lookup; for example, 5 becomes "5".
        GameLevelEnum gameLevelEnum = GameLevelEnum
                .findByLevelId(String.valueOf(datum.getGameLevelId()));

        // When no level matches, tv_duanwei keeps whatever text and drawable the row view already
        // had.
        if (gameLevelEnum != null) {
            tv_duanwei.setText(gameLevelEnum.getGameLevelName());
            tv_duanwei.setCompoundDrawablesWithIntrinsicBounds(0,
                    gameLevelEnum.getDrawableResId(), 0, 0);
        }
    }
}
