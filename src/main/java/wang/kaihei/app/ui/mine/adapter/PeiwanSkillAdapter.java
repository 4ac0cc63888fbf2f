/*
 * Lists a player's sparring services, one SparringServiceDataModel per row. getView reuses rows
 * through a ViewHolder held in the view tag. It maps skillId to an icon, a service name and the
 * visibility of the level row, then fills in stars, time, level, hourly price, an optional note
 * and a comment count. update replaces the list and refreshes it, and a null list counts as empty.
 */
package wang.kaihei.app.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;

public class PeiwanSkillAdapter extends BaseAdapter {

    private Context mContext;
    private List<SparringServiceDataModel> mDatas;

    public PeiwanSkillAdapter(Context context, List<SparringServiceDataModel> list) {
        mContext = context;
        mDatas = list;
    }

    public void update(List<SparringServiceDataModel> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public SparringServiceDataModel getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_skill_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SparringServiceDataModel item = getItem(position);
        if (item != null) {
            // skillId is compared as a string: "1", "4" and "5" show the level row and "2" and "3"
            // hide it. Any other id leaves the icon, name and row visibility as the recycled view
            // last had them.
            if (TextUtils.equals(item.skillId, "1")) {
                holder.imageServiceType.setImageResource(R.drawable.icon_service_online);
                holder.textServiceName.setText("LOL语音陪练");
                holder.layoutLevelInfo.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(item.skillId, "2")) {//声优
                holder.imageServiceType.setImageResource(R.drawable.icon_service_voice);
                holder.textServiceName.setText("声优聊天");
                holder.layoutLevelInfo.setVisibility(View.GONE);
            } else if (TextUtils.equals(item.skillId, "3")) {
                holder.imageServiceType.setImageResource(R.drawable.icon_service_video);
                holder.textServiceName.setText("视频陪聊");
                holder.layoutLevelInfo.setVisibility(View.GONE);
            } else if (TextUtils.equals(item.skillId, "4")) {
                holder.imageServiceType.setImageResource(R.drawable.icon_peiwan_dashen);
                holder.textServiceName.setText("大神上分");
                holder.layoutLevelInfo.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(item.skillId, "5")) {// 线下陪玩
                holder.imageServiceType.setImageResource(R.drawable.icon_peiwan_offline);
                holder.textServiceName.setText("线下陪玩");
                holder.layoutLevelInfo.setVisibility(View.VISIBLE);
            }
            holder.spaGrade.setRating(item.stars);
            holder.textGameTime.setText(item.serverTime);
            // A positive level overrides the skill-type choice and shows the level row; for
            // example, skillId "2" with level 5 still shows it. Zero or less only sets the "无段位"
            // text and leaves visibility as the skill branch set it.
            final int levelId = item.level;
            if (levelId > 0) {

                // The enum is searched by id as a string, so level 5 is looked up as "5"; no match
                // shows "无段位".
                final GameLevelEnum gl = GameLevelEnum.findByLevelId(String.valueOf(levelId));
                if (gl == null) {
                    holder.textGameLevel.setText("无段位");
                } else {
                    holder.textGameLevel.setText(gl.getGameLevelName());
                }
                holder.layoutLevelInfo.setVisibility(View.VISIBLE);
            } else {
                holder.textGameLevel.setText("无段位");
            }
            // The price is concatenated as stored with the per-hour suffix 元/小时, with no
            // formatting of its own.
            holder.textServicePrice.setText(item.price + "元/小时");
            // An empty or null remark hides the note container with GONE, so the row closes the
            // gap.
            if (TextUtils.isEmpty(item.remark)) {
                holder.llTextExtraNote.setVisibility(View.GONE);
            } else {
                holder.llTextExtraNote.setVisibility(View.VISIBLE);
                holder.textExtraNote.setText(item.remark);
            }
            // A null or zero count hides the label with INVISIBLE, which keeps its space, unlike
            // the note above; otherwise a count of 12 reads "共12次评价".
            if (item.commentCount == null || item.commentCount.intValue() == 0) {
                holder.tvCommentCount.setVisibility(View.INVISIBLE);
            } else {
                holder.tvCommentCount.setVisibility(View.VISIBLE);
                holder.tvCommentCount.setText("共" + item.commentCount + "次评价");
            }
        }
        return convertView;
    }

    /**
     * Row views are found by id through ButterKnife, and each field name must match the ids the
     * binder looks up.
     */
    class ViewHolder {

        @Bind(R.id.layout_item_root)
        LinearLayout layoutItemRoot;
        @Bind(R.id.image_service_type)
        ImageView imageServiceType;
        @Bind(R.id.text_service_name)
        TextView textServiceName;
        @Bind(R.id.spa_grade)
        RatingBar spaGrade;
        @Bind(R.id.text_game_time)
        TextView textGameTime;
        @Bind(R.id.layout_level_info)
        LinearLayout layoutLevelInfo;
        @Bind(R.id.text_game_level)
        TextView textGameLevel;
        @Bind(R.id.text_service_price)
        TextView textServicePrice;
        @Bind(R.id.text_extra_note)
        TextView textExtraNote;
        @Bind(R.id.ll_text_extra_note)
        LinearLayout llTextExtraNote;
        @Bind(R.id.tv_item_skill_info_comment_count)
        TextView tvCommentCount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
