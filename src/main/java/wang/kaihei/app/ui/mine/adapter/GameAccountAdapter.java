/*
 * Lists a user's game accounts, one GameAccountDataModel per row, showing server, nickname, fight
 * power and a level badge taken from paiweiGame. getView reuses rows through a ViewHolder kept as
 * the view tag. update swaps in a new list and refreshes it, and a null list is treated as empty.
 */
package wang.kaihei.app.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;

public class GameAccountAdapter extends BaseAdapter {

    private Context mContext;
    private List<GameAccountDataModel> mDatas;

    public GameAccountAdapter(Context context, List<GameAccountDataModel> list) {
        mContext = context;
        mDatas = list;
    }

    public void update(List<GameAccountDataModel> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, and getItem then returns null instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public GameAccountDataModel getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.game_account_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GameAccountDataModel item = getItem(position);
        if (item != null) {
            holder.mTextServerName.setText(item.serverName);
            holder.mTextNickName.setText(item.nickname);
            holder.mTextFightPower.setText(item.fightPower);

            // The badge comes from paiweiGame: when it is missing, the row shows the no-level icon
            // and the "无段位" text.
            GameAccountDataModel.GameInfo paiweiGame = item.paiweiGame;
            if (paiweiGame == null || paiweiGame.fvfLevel == "") {
                holder.mImageLevelPic.setImageResource(R.drawable.dw_wuduanwei);
                holder.mTextLevelName.setText("无段位");
            } else {
                // The level name is matched against GameLevelEnum, and an unknown name also falls
                // back to the no-level badge, so only names the enum knows get their own drawable.
                GameLevelEnum gameLevel = GameLevelEnum.findByLevelName(paiweiGame.fvfLevel);
                if (gameLevel == null) {
                    holder.mImageLevelPic.setImageResource(R.drawable.dw_wuduanwei);
                    holder.mTextLevelName.setText("无段位");
                } else {
                    int drawableId = gameLevel.getDrawableResId();
                    holder.mImageLevelPic.setImageResource(drawableId);
                    // The label is the raw fvfLevel string from the data, not a name taken from
                    // the enum; an empty one shows "无段位".
                    holder.mTextLevelName.setText(TextUtils.isEmpty(paiweiGame.fvfLevel) ? "无段位" : paiweiGame.fvfLevel);
                }
            }

        }
        return convertView;
    }

    /**
     * Holds the row's views; ButterKnife.bind fills them through the matching ViewBinder, which
     * throws if an id is absent.
     */
    class ViewHolder {

        @Bind(R.id.layout_account_item)
        RelativeLayout mAccountItem;
        @Bind(R.id.text_server_name)
        TextView mTextServerName;
        @Bind(R.id.text_nickname)
        TextView mTextNickName;
        @Bind(R.id.text_fight_power)
        TextView mTextFightPower;
        @Bind(R.id.image_level_pic)
        ImageView mImageLevelPic;
        @Bind(R.id.text_level_name)
        TextView mTextLevelName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
