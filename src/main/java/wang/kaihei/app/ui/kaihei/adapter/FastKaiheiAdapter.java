/*
 * Adapts a list of quick-match teams to a ListView: one row per team, with a server name, a game
 * mode, a card for each teammate and a join button. getView recycles the row and its ViewHolder
 * through the view tag but rebuilds every member card on each call. A join click goes to the
 * JoinTeamClickListener passed to the constructor. update swaps in a whole new list and redraws,
 * and a null list shows as empty.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.domain.kaihei.FastKaiheiTeamInfo;
import wang.kaihei.app.domain.kaihei.FastKaiheiTeamMember;
import wang.kaihei.app.ui.mine.OthersHomepageActivity;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class FastKaiheiAdapter extends BaseAdapter {
    private Context mContext =  null;
    private List<FastKaiheiTeamInfo> mDatas =  null;
    private LayoutInflater mInflater = null;
    private  JoinTeamClickListener  mJoinTeamClickListener = null;

    public FastKaiheiAdapter(Context context ,List<FastKaiheiTeamInfo> datas ,JoinTeamClickListener  joinTeamClickListener){
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mJoinTeamClickListener = joinTeamClickListener;
    }

    public void update(List<FastKaiheiTeamInfo> datas){
        // Stores the caller's list itself, not a copy, so later changes to it show only after
        // another notifyDataSetChanged.
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public FastKaiheiTeamInfo getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across update.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row gets a holder stored in its tag, and a recycled row reuses that holder; this
        // is what makes the getTag cast valid.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fast_kaihei_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FastKaiheiTeamInfo fastKaiheiTeamInfo = getItem(position);
        if(fastKaiheiTeamInfo != null){
            final List<FastKaiheiTeamMember>  teamMemberList = fastKaiheiTeamInfo.getTeamMember();
            // Server, mode and cards are set only when the team has members. A team with none
            // leaves whatever a recycled row showed before.
            if(teamMemberList != null && !teamMemberList.isEmpty()){
                viewHolder.mTextServerName.setText(MetadataUtil.getInstance().getServerNameById(fastKaiheiTeamInfo.getGameServerId()));
                viewHolder.mTextGameMode.setText(MetadataUtil.getInstance().getGameModeNameById(fastKaiheiTeamInfo.getGameModeId()));
                // A recycled row still holds its previous team's cards, so they are removed first;
                // each card is inflated anew on every call.
                viewHolder.mLayoutMemberContainer.removeAllViews();
                for(final FastKaiheiTeamMember member : teamMemberList){
                    View itemView = mInflater.inflate(R.layout.fast_kaihei_cell_item ,null);
                    RelativeLayout layoutCellItem =  (RelativeLayout) itemView.findViewById(R.id.layout_cell_item);
                    layoutCellItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, OthersHomepageActivity.class);
                            // Each listener captures its own final member, so each card opens that
                            // user's profile through the "userId" extra.
                            intent.putExtra("userId",member.getUserId());
                            mContext.startActivity(intent);
                        }
                    });
                    CircleImageView imageAvator =  (CircleImageView)itemView.findViewById(R.id.image_member_avator);
                    TextView textNickName = (TextView) itemView.findViewById(R.id.text_nickname);
                    ImageView imageGender = (ImageView) itemView.findViewById(R.id.image_gender);
                    TextView textOnlineTime = (TextView)itemView.findViewById(R.id.text_online_time);
                    TextView textPsychology = (TextView)itemView.findViewById(R.id.text_ganme_psychology);
                    TextView textPraiseNumber = (TextView)itemView.findViewById(R.id.text_praise_number);
                    TextView textLevelName = (TextView)itemView.findViewById(R.id.text_level_name);
                    if(!TextUtils.isEmpty(member.getAvatar())){
                        String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(member.getAvatar());
                        ImageLoader.getInstance().displayImage(largeAvatorUrl, imageAvator, ImageLoaderOptions.initOptions(-1, -1, false), null);
                    }
                    textNickName.setText(member.getGameName());
                    // sex is a numeric string: 1 shows the male icon, 0 the female icon, and any
                    // other number hides the icon. A non-numeric value makes parseInt throw
                    // NumberFormatException.
                    if (Integer.parseInt(member.getSex()) == 1) {
                        imageGender.setImageResource(R.drawable.ic_male);
                        imageGender.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(member.getSex()) == 0) {
                        imageGender.setImageResource(R.drawable.ic_female);
                        imageGender.setVisibility(View.VISIBLE);
                    } else {
                        imageGender.setVisibility(View.GONE);
                    }
                    // Shows the gap between the member's online time and now, as formatted by
                    // DateUtil.getDiffMinutes.
                    textOnlineTime.setText(DateUtil.getDiffMinutes(member.getOnlineTime(), System.currentTimeMillis()));
                    // An empty psychologyId leaves the card's layout text alone; otherwise the id
                    // is parsed to an int for the metadata lookup.
                    if (!TextUtils.isEmpty(member.getPsychologyId())) {
                        String psychologyName = MetadataUtil.getInstance().getGamePsyById(Integer.parseInt(member.getPsychologyId()));
                        textPsychology.setText(psychologyName);
                    }
                    textPraiseNumber.setText(member.getGood()+"");
                    // The level id becomes a string for the enum lookup. The enum supplies both
                    // the label and the drawable drawn above it.
                    GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(String.valueOf(member.getGameLevelId()));
                    textLevelName.setText(gameLevelEnum.getGameLevelName());
                    textLevelName.setCompoundDrawablesWithIntrinsicBounds(0,gameLevelEnum.getDrawableResId(), 0 ,0);
                    viewHolder.mLayoutMemberContainer.addView(itemView);
                }
            }
            // The listener is replaced on every call, so a recycled row always joins the team now
            // at its position. With no listener given, the tap does nothing.
            viewHolder.mLayoutJoinTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mJoinTeamClickListener != null){
                        mJoinTeamClickListener.onclickJoinIteam(fastKaiheiTeamInfo);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder{
        @Bind(R.id.text_server_name)
        TextView mTextServerName;

        @Bind(R.id.text_game_mode)
        TextView mTextGameMode;

        @Bind(R.id.layout_member_container)
        LinearLayout  mLayoutMemberContainer;

        @Bind(R.id.layout_join_team)
        LinearLayout mLayoutJoinTeam;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Callback that the host supplies to handle a join tap; it receives the tapped row's team.
     */
    public interface JoinTeamClickListener{
        void onclickJoinIteam(FastKaiheiTeamInfo teamInfo);
    }
}
