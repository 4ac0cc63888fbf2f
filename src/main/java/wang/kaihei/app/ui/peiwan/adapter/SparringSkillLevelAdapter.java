/*
 * Fills each row of the skill level list with the level's name and shows a selected marker only
 * for entries whose SparringSkillLevelBean flag is set. The base CommonListViewAdapter is given
 * layoutId and supplies the holder for each row.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.MetaDataBean;
import wang.kaihei.app.ui.peiwan.bean.SparringSkillLevelBean;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

/**
 * 技术段位ListView适配器
 */

public class SparringSkillLevelAdapter extends CommonListViewAdapter<SparringSkillLevelBean> {
    public SparringSkillLevelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void initItemData(ListViewHolder holder, SparringSkillLevelBean datum, int itemViewType) {
        TextView tv_level_name = (TextView) holder.getView(R.id.tv_level_name);
        ImageView iv_skill_level_selected = (ImageView) holder.getView(R.id.iv_skill_level_selected);
        MetaDataBean.GameLevelList gameLevel = datum.getGameLevel();
        tv_level_name.setText(gameLevel.getGameLevelName());
        iv_skill_level_selected.setVisibility(datum.isSelected() ? View.VISIBLE : View.GONE);
    }
}
