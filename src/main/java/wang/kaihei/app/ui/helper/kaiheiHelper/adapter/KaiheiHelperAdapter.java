/*
 * Fills one invitation row per TeamInviteList entry: avatar, nickname, invite time, a psychology
 * label from MetadataUtil, the good count, and a level name with an icon from GameLevelEnum. Each
 * row's detail button gets a listener that holds that row's entry. Tapping it starts
 * KaiheiHelperDetailActivity with the entry's inviteId and fid under the keys that activity reads.
 */
package wang.kaihei.app.ui.helper.kaiheiHelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.ui.helper.kaiheiHelper.KaiheiHelperDetailActivity;
import wang.kaihei.app.ui.helper.kaiheiHelper.bean.KaiheiHelperBean;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * @描述 开黑助手
 */
public class KaiheiHelperAdapter extends CommonListViewAdapter<KaiheiHelperBean
        .TeamInviteList> {

    public KaiheiHelperAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void initItemData(ListViewHolder holder,
                                KaiheiHelperBean.TeamInviteList datum,
                                int itemViewType) {
        TextView play_time = (TextView) holder.getView(R.id.play_time);
        CircleImageView civ_friend_avatar = (CircleImageView) holder.getView(R.id.civ_friend_avatar);
        TextView nickname = (TextView) holder.getView(R.id.nickname);
        TextView expert_in = (TextView) holder.getView(R.id.expert_in);
        TextView good_num = (TextView) holder.getView(R.id.good_num);
        TextView tv_duanwei = (TextView) holder.getView(R.id.tv_duanwei);

        TextView btn_view_detail = (TextView) holder.getView(R.id.btn_view_detail);
        // A new listener is attached on every bind. A reused row view therefore opens the entry it
        // currently shows, not one it showed earlier.
        btn_view_detail.setOnClickListener(new OnClickListener(datum));
        ImageLoaderUtils.getImageLoaderUtils()
                .displayImage(datum.getAvatar(), civ_friend_avatar,
                        ImageLoaderUtils.getDisplayImageOptions());
        nickname.setText(datum.getNickname());
        play_time.setText(datum.getInviteTime());

        expert_in.setText(MetadataUtil.getInstance()
                .getGamePsyById(datum.getPsychology()));

        // Concatenating with "" passes setText a String, so the number is never treated as a
        // resource id.
        good_num.setText(datum.getGoodNum() + "");

        // The level is looked up by its name. The matching drawable is placed in the top slot, so
        // it appears above the level text.
        GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelName(datum.getLevel());
        tv_duanwei.setText(gameLevelEnum.getGameLevelName());
        tv_duanwei.setCompoundDrawablesWithIntrinsicBounds(0,
                gameLevelEnum.getDrawableResId(), 0, 0);
    }

    /**
     * A non-static inner class, so it can reach the adapter's mContext when clicked.
     */
    class OnClickListener implements View.OnClickListener {

        private KaiheiHelperBean.TeamInviteList datum;

        public OnClickListener(KaiheiHelperBean.TeamInviteList datum) {
            this.datum = datum;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("inviteId", datum.getInviteId());
            bundle.putString("fid", datum.getFid());
            // The cast needs the adapter to be built with an Activity; KaiheiHelperActivity does
            // this by passing itself.
            IntentBuilder.create((Activity) mContext)
                    .extra(bundle)
                    .startActivity(KaiheiHelperDetailActivity.class);
        }
    }
}
