package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.peiwan.bean.SparringSkillBean;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class SparringSkillAdapter extends CommonListViewAdapter<SparringSkillBean> {

    public SparringSkillAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void initItemData(ListViewHolder holder, SparringSkillBean data, int itemViewType) {
        TextView tv_peiwan_skill_name = (TextView) holder.getView(R.id.tv_peiwan_skill_name);
        TextView tv_peiwan_skill_status = (TextView) holder.getView(R.id.tv_peiwan_skill_status);
        tv_peiwan_skill_name.setText(data.name);
        tv_peiwan_skill_name.setCompoundDrawablesWithIntrinsicBounds(getSkillIconResId(data.skillId), 0, 0, 0);
        tv_peiwan_skill_status.setText(TextUtils.equals(data.isOpen, "1") ? "已开启" : "未开启");

    }

    public int getSkillIconResId(String skillId){
        if(TextUtils.equals(skillId, "1")){
            return R.drawable.icon_service_online;
        }
        if(TextUtils.equals(skillId, "2")){
            return R.drawable.icon_peiwan_voice;
        }
        if(TextUtils.equals(skillId, "3")){
            return R.drawable.icon_peiwan_video;
        }
        if(TextUtils.equals(skillId, "4")){
            return R.drawable.icon_peiwan_dashen;
        }
        if(TextUtils.equals(skillId, "5")){
            return R.drawable.icon_peiwan_offline;
        }

        return R.drawable.icon_peiwan_online;
    }
}
