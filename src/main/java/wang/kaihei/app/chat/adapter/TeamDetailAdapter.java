/*
 * Feeds a list view with team members. getCount and getItem read the held list, and getView
 * inflates or reuses a row, then fills its ButterKnife-bound ViewHolder with avatar, gender icon,
 * game name, psychology, praise count and level. Tapping a row's info area copies the game name to
 * the clipboard. When edit mode is on, rows for members other than the current user show a delete
 * control. That control confirms in a dialog, then passes the member's userId to the listener
 * given to the constructor.
 */
package wang.kaihei.app.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.kaihei.FastKaiheiTeamMember;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;

public class TeamDetailAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater = null;
    List<FastKaiheiTeamMember> teamMemberList;
    /**
     * Read on every getView call, so changing it only affects rows bound afterwards.
     */
    private boolean isInEdit = false;
    private OnDeleteTeamMemberListener deleteTeamMemberListener = null;
    /**
     * Captured once in the constructor; the edit branch compares member ids against this snapshot,
     * and when it is null every row gets a delete control.
     */
    private UserInfo userInfo = null;

    public interface OnDeleteTeamMemberListener{
        public void onDeleteItem(String userId);
    }

    public TeamDetailAdapter(Context context, List<FastKaiheiTeamMember> teamMemberList, OnDeleteTeamMemberListener listener){
        this.mContext = context;
        this.teamMemberList = teamMemberList;
        this.deleteTeamMemberListener = listener;
        userInfo = UserDataHelper.getCurrentUserInfo();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the flag without calling notifyDataSetChanged, so visible rows keep their old delete
     * state until the caller refreshes, for example through update.
     */
    public void setIsInEdit(boolean isInEdit){
        this.isInEdit = isInEdit;
    }

    /**
     * Replaces the list reference rather than copying it, then notifies the view to rebind every
     * row.
     */
    public void update(List<FastKaiheiTeamMember> teamMemberList){
        this.teamMemberList = teamMemberList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any position.
        return teamMemberList == null ? 0 : teamMemberList.size();
    }

    @Override
    public Object getItem(int position) {
        return teamMemberList == null ? null : teamMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when members are removed or reordered.
        return position;
    }

    class ViewHolder {
        @Bind(R.id.layout_team_info)
        LinearLayout layoutItemInfo;
        @Bind(R.id.avatar_iv)
        RoundImageView avatorImage;
        @Bind(R.id.image_gender)
        ImageView imageGender;
        @Bind(R.id.text_name)
        TextView textName;
        @Bind(R.id.text_psychology)
        TextView textPsychology;
        @Bind(R.id.text_praise_number)
        TextView textPraiseNumber;
        @Bind(R.id.image_level_pic)
        ImageView imageLevelPic;
        @Bind(R.id.text_level_name)
        TextView textLevelName;
        @Bind(R.id.text_delete_item)
        TextView textDeleteItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder stored as the tag; a recycled row returns the
        // holder from its tag, so every field below must be reset on each call.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.team_detail_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FastKaiheiTeamMember teamMember = teamMemberList.get(position);
        if(teamMember != null){
            if (!TextUtils.isEmpty(teamMember.getAvatar())) {
                ImageLoader.getInstance().displayImage(
                        teamMember.getAvatar(), viewHolder.avatorImage, ImageLoaderOptions.initOptions(-1, -1, false), null);
            } else {
                // Cancelling the pending load and clearing the drawable stops a recycled row from
                // keeping or later receiving the previous member's avatar.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatorImage);
                viewHolder.avatorImage.setImageDrawable(null);
            }

            // getSex must be an integer string because it is parsed here. A value of 1 shows
            // ic_male, 0 shows ic_female, and any other number hides the icon.
            if(Integer.parseInt(teamMember.getSex()) == 1){
                viewHolder.imageGender.setImageResource(R.drawable.ic_male);
                viewHolder.imageGender.setVisibility(View.VISIBLE);
            }else if(Integer.parseInt(teamMember.getSex()) == 0){
                viewHolder.imageGender.setImageResource(R.drawable.ic_female);
                viewHolder.imageGender.setVisibility(View.VISIBLE);
            }else{
                viewHolder.imageGender.setVisibility(View.GONE);
            }

            viewHolder.textName.setText(teamMember.getGameName());
            // A new listener is set on each bind so that it captures this row's teamMember rather
            // than the one a recycled view last showed.
            viewHolder.layoutItemInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText(null, teamMember.getGameName()));
                    ToastUtil.showMessage("游戏账号已复制");
                }
            });
            // An empty id clears the text. Otherwise the id is parsed as an int and looked up
            // through MetadataUtil.
            if(!TextUtils.isEmpty(teamMember.getPsychologyId())){
                String psychology = MetadataUtil.getInstance().getGamePsyById(Integer.parseInt(teamMember.getPsychologyId()));
                viewHolder.textPsychology.setText(psychology);
            } else {
                viewHolder.textPsychology.setText("");
            }
            viewHolder.textPraiseNumber.setText(teamMember.getGood());

            // The level id is turned into a String for the lookup. An unmatched id falls back to
            // the dw_wuduanwei drawable and a fixed label.
            GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(String.valueOf(teamMember.getGameLevelId()));
            if(gameLevelEnum != null){
                viewHolder.imageLevelPic.setImageResource(gameLevelEnum.getDrawableResId());
                viewHolder.textLevelName.setText(gameLevelEnum.getGameLevelName());
            }else{
                viewHolder.imageLevelPic.setImageResource(R.drawable.dw_wuduanwei);
                viewHolder.textLevelName.setText("无段位");
            }

            if(isInEdit){
                // The current user's own row never gets a delete control while userInfo is
                // present.
                if(userInfo == null || !userInfo.getUserId().equals(teamMember.getUserId())){
                    viewHolder.textDeleteItem.setVisibility(View.VISIBLE);
                    viewHolder.textDeleteItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is only called after the confirm button is pressed, and
                            // only if one was supplied; the cancel handler does nothing.
                            UIHelper.kaiheiJoinDialog(mContext, "确定要踢出该队员吗?", "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  if(deleteTeamMemberListener != null){
                                      deleteTeamMemberListener.onDeleteItem(teamMember.getUserId());
                                  }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //do nothing
                                }
                            });

                        }
                    });
                }else{
                    viewHolder.textDeleteItem.setVisibility(View.GONE);
                    viewHolder.textDeleteItem.setOnClickListener(null);
                }
            }else{
                // Outside edit mode the control is hidden, but any click listener set earlier
                // stays on the view.
                viewHolder.textDeleteItem.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

}
