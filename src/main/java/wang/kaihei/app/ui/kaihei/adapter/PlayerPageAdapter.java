/*
 * Backs a list of recommended players: each row shows a player's name, sex, city and avatar, plus
 * a suitability score and buttons to send a friend request or a play invite. getView recycles rows
 * through ViewHolder and recomputes the score with computeSuitabilityValue every time a row is
 * bound. Row state lives on the RecommendPlayerInfo objects, through the added flag and isInvited,
 * so a recycled row always redraws from its record. applayAddFriend posts the request and the
 * response callback undoes the added flag on failure, then calls notifyDataSetChanged so the row
 * is redrawn. The static server, level and score helpers depend only on the app-wide user data in
 * KaiheiApplication and on their arguments, so other code can call them without an adapter.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.domain.kaihei.RecommendPlayerInfo;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.widget.dialog.SuitabilityDialog;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.reborn.widget.progress.DashedCircularProgress;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.utils.QuicklyKaiheiUIUtils;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.app.widget.ProgressWheel;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * The list is held by reference, not copied, so the caller must call notifyDataSetChanged after
 * changing it.
 */
@SuppressWarnings("ALL")
public class PlayerPageAdapter extends BaseAdapter {
    /**
     * Optional callback for taps on a row's user area; when it is null those taps do nothing.
     */
    private PlayerListOnClickListener mPlayerListOnClickListener = null;
    private Context mContext;
    private List<RecommendPlayerInfo> mTeammateList;
    private LayoutInflater mInflater;
    /**
     * One dialog is shared by every row; each tap loads the tapped player's details into it.
     */
    private SuitabilityDialog mSuitabilityDialog;
    /**
     * Passed through to QuicklyKaiheiUIUtils.fastKaihei when the invite button is tapped.
     */
    private FragmentManager mManager;

    public PlayerPageAdapter(Context context, List<RecommendPlayerInfo> teammateList,
                             PlayerListOnClickListener strangeListOnClickListener, FragmentManager manager) {
        mContext = context;
        mTeammateList = teammateList;
        mInflater = LayoutInflater.from(context);
        mPlayerListOnClickListener = strangeListOnClickListener;
        // The dialog is built once here; the click handler rebuilds it only if it has been set to
        // null.
        mSuitabilityDialog = new SuitabilityDialog(context);
        mManager = manager;
    }

    /**
     * Reports which player's user area was tapped, passing that row's RecommendPlayerInfo.
     */
    public interface PlayerListOnClickListener{
        public void onclickListItem(RecommendPlayerInfo recommendPlayerInfo);
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public RecommendPlayerInfo getItem(int position) {
        // Returns null for a null list but lets get throw for a position that is out of range.
        return mTeammateList == null ? null : mTeammateList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called until the list is set.
        return mTeammateList == null ? 0 : mTeammateList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder is kept in the tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.recommend_player_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RecommendPlayerInfo mRecommendPlayerInfo = mTeammateList.get(position);
        if (mRecommendPlayerInfo != null) {
            viewHolder.nickname.setText(mRecommendPlayerInfo.getNickName());
            // A sex value of 0 shows the female icon, and any other value shows the male icon.
            viewHolder.imageSex.setImageResource(mRecommendPlayerInfo.getSex() == 0 ? R.drawable.ic_female : R.drawable.ic_male);
            // The location text is hidden when the city is empty, so a reused row never keeps the
            // previous player's city.
            if (!TextUtils.isEmpty(mRecommendPlayerInfo.getCity())) {
                viewHolder.location.setText(mRecommendPlayerInfo.getCity());
                viewHolder.location.setVisibility(View.VISIBLE);
            } else {
                viewHolder.location.setVisibility(View.GONE);
            }

            String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(mRecommendPlayerInfo.getAvatar());
            ImageLoader.getInstance().displayImage(largeAvatorUrl, viewHolder.friendAvatar,
                    ImageLoaderOptions.initOptions(-1, -1, false), null);

            List<Integer> expertIns = mRecommendPlayerInfo.getExpertIn();
            if (expertIns != null && expertIns.size() > 0) {
                StringBuilder featureBuilder = new StringBuilder();
                for (int i = 0; i < expertIns.size(); i++) {
                    String expertInName = KaiheiApplication.getInstance().getGamePostionNameById(expertIns.get(i));
                    featureBuilder.append(expertInName).append(" ");
                }
                String gameNatureName = KaiheiApplication.getInstance().getGameMentalityNameById("" + mRecommendPlayerInfo.getPsychologyId());
                featureBuilder.append(gameNatureName);
            }

            //玩家等级
            GameLevelEnum mGameLevelEum = GameLevelEnum.findByLevelId(String.valueOf(mRecommendPlayerInfo.getGameLevelId()));

            // Both branches set every attribute of the button, because the reused row may still
            // show another player's state.
            if (mRecommendPlayerInfo.isAdded()) {
                viewHolder.btnAddFriend.setEnabled(false);
                viewHolder.btnAddFriend.setText("已发请求");
                viewHolder.btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.cor4));
            } else {
                viewHolder.btnAddFriend.setEnabled(true);
                viewHolder.btnAddFriend.setText("加为好友");
                viewHolder.btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            if (mRecommendPlayerInfo.isInvited) {
                viewHolder.btnKaihei.setEnabled(false);
                viewHolder.btnKaihei.setText("已邀请");
            } else {
                viewHolder.btnKaihei.setEnabled(true);
                viewHolder.btnKaihei.setText("邀请开黑");
            }
        }

        // Recomputed on each bind, so the shown score follows any change in the current user's
        // data; the result is stored in the player's suitability detail, and the next two calls
        // read it from there.
        computeSuitabilityValue(mRecommendPlayerInfo);
        // The "%d%%" pattern prints the number followed by a literal percent sign, for example 85
        // becomes "85%".
        viewHolder.tvSuitabilityValue.setText(String.format("%d%%", mRecommendPlayerInfo.getSuitabilityDetail().getSuitabilityValue()));
        viewHolder.progressAbility.setValue(mRecommendPlayerInfo.getSuitabilityDetail().getSuitabilityValue());

        final ViewHolder holder = viewHolder;
        // The tag records which player this row shows now; the delayed runnable checks it to see
        // whether the row was reused in the meantime.
        holder.btnAddFriend.setTag(mRecommendPlayerInfo);
        // Hides any spinner left from an earlier click on a recycled row.
        holder.mProgressBar.setVisibility(View.GONE);
        viewHolder.btnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the request so that a rebind during the wait already
                // shows the sent state; the response callback clears it on failure.
                mRecommendPlayerInfo.setAdded(true);
                holder.btnAddFriend.setEnabled(false);
                holder.mProgressBar.setVisibility(View.VISIBLE);
                Long time1 = System.currentTimeMillis();
                // applayAddFriend returns the time just after the request is queued, not after the
                // reply, so this gap is only the time taken to queue it.
                Long time2 =  applayAddFriend(mRecommendPlayerInfo);

                Long duration = 1000L;
                // Keeps the spinner visible for at least 1000 ms; for example, if queueing took 30
                // ms, the label change is posted 970 ms later.
                if((time2 - time1) < duration ){
                    holder.mProgressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.mProgressBar.setVisibility(View.GONE);
                            // Stops when the row now shows another player or the request has
                            // already failed; either way the button keeps the state getView gave
                            // it.
                            if (holder.btnAddFriend.getTag() != mRecommendPlayerInfo || !mRecommendPlayerInfo.isAdded()) {
                                return;
                            }
                            holder.btnAddFriend.setEnabled(false);
                            holder.btnAddFriend.setText("已发请求");
                            holder.btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.cor4));
                        }
                    }, (duration - (time2 - time1)));
                }else{
                    holder.mProgressBar.setVisibility(View.GONE);
                    holder.btnAddFriend.setEnabled(false);
                    holder.btnAddFriend.setText("已发请求");
                    holder.btnAddFriend.setTextColor(mContext.getResources().getColor(R.color.cor4));
                }
            }
        });

        viewHolder.btnKaihei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取聊天好友信息
                if (mContext != null) {
                    // Runs only with a context, and fetches the player's chat profile before the
                    // invite flow starts.
                    UpdateChatUserInfoUtil.updateUserInfo(mContext,
                            mRecommendPlayerInfo.getUserId());
                }
                // The invite is marked only in onConfirm, so cancelling the dialog leaves the
                // button enabled.
                QuicklyKaiheiUIUtils.fastKaihei(mManager, mContext, mRecommendPlayerInfo.getUserId(),
                        new QuicklyKaiheiUIUtils.OnDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Setting the flag on the record keeps the invited state when the
                                // row is rebound later.
                                mRecommendPlayerInfo.isInvited = true;
                                holder.btnKaihei.setEnabled(false);
                                holder.btnKaihei.setText("已邀请");
                            }
                        });
            }
        });

        viewHolder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPlayerListOnClickListener != null){
                    mPlayerListOnClickListener.onclickListItem(mRecommendPlayerInfo);
                }
            }
        });

        viewHolder.progressAbility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown first and then given the player's details, so the details
                // are filled in while it is open.
                if (mSuitabilityDialog != null) {
                    mSuitabilityDialog.show();
                    mSuitabilityDialog.setSuitabilityDetail(mRecommendPlayerInfo.getSuitabilityDetail());
                } else {
                    mSuitabilityDialog = new SuitabilityDialog(mContext);
                    mSuitabilityDialog.show();
                    mSuitabilityDialog.setSuitabilityDetail(mRecommendPlayerInfo.getSuitabilityDetail());
                }
            }
        });

        return convertView;
    }


    //加为好友
    private Long applayAddFriend(final RecommendPlayerInfo mRecommendPlayerInfo) {
        CommonRequest<Feed<String>> request;
        // The anonymous TypeReference subclass keeps the full generic type Feed<String>, so the
        // response body can be parsed into it.
        Type type = new TypeReference<Feed<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        // The player's id is sent under the key userIds, along with the current user's access
        // token.
        params.put("userIds", mRecommendPlayerInfo.getUserId());
        params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());
        // POST to the addTeamFriend path on the HTTPS host from BaseConfig; the callbacks run when
        // the reply arrives.
        request = new CommonRequest<Feed<String>>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v3/friend/addTeamFriend",
                params, type, new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                // A success reply changes nothing, because the added flag was already set at click
                // time.
                if (response != null && response.success()) {
                } else {
                    // A failed reply clears the flag and redraws the list, which enables the
                    // button again with the add label.
                    mRecommendPlayerInfo.setAdded(false);
                    PlayerPageAdapter.this.notifyDataSetChanged();
                }
            }


            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors get the app's shared error handling, then the same rollback as a
                // failed reply.
                UIHelper.onErrorResponse(error);
                mRecommendPlayerInfo.setAdded(false);
                PlayerPageAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
            }
        });
        // The request is only queued, so this method returns before any callback runs.
        CommonDataLoader.getInstance(mContext).request(request);
         return System.currentTimeMillis();
    }

    /**
     * 判断服务器是否合适
     *
     * @param mineAccounts  我的账号模型
     * @param otherAccounts 别人的账号模型
     * @return 是否合适
     */
    static public boolean computeServerSuitability(List<GameServerDataModel> mineAccounts, List<GameServerDataModel> otherAccounts) {
        // Returns true as soon as any server id in the first list equals any id in the second; a
        // null or empty list gives false. TextUtils.equals also counts two null ids as a match.
        boolean isServerIdSame = false;
        if (mineAccounts == null || otherAccounts == null)
            return isServerIdSame;

        for (GameServerDataModel account : mineAccounts) {
            for (GameServerDataModel model : otherAccounts) {
                if (TextUtils.equals(model.id, account.id)) {
                    return true;
                }
            }
        }
        return isServerIdSame;
    }

    /**
     * 判断等级、段位是否匹配
     *
     * @param mineAccounts  我的账号模型
     * @param otherAccounts 别人的账号模型
     * @return 是否合适
     */
    static public boolean computeLevelSuitability(List<GameAccountDataModel> mineAccounts, List<RecommendPlayerInfo.Account> otherAccounts) {
        // Matches when the level id of any of the user's accounts with a paiweiGame equals the
        // level id of any of the other player's accounts; entries with a null paiweiGame or a null
        // account are skipped.
        boolean isLevelSuitability = false;
        if (mineAccounts == null || otherAccounts == null)
            return isLevelSuitability;
        for (GameAccountDataModel account : mineAccounts) {
            for (RecommendPlayerInfo.Account model : otherAccounts) {
                if (account.paiweiGame != null && model != null) {
                    if (model.getGameLevelId() == account.paiweiGame.levelId) {
                        return true;
                    }
                }

            }
        }
        return isLevelSuitability;
    }

    /**
     * 计算合适度
     *
     * @param playerInfo 用于匹配的玩家信息
     * @return 合适度
     */
    static public int computeSuitabilityValue(RecommendPlayerInfo playerInfo) {
        // The weights are 50 for same server, 20 for same level, 5 for same city, 10 for
        // overlapping play times, 6 for a wanted position and 9 for the same attitude, 100 in all.
        // For example, only same server and same city gives 55.
        int value = 0;
        // 先清空旧的合适度详细信息
        playerInfo.getSuitabilityDetail().clear();
        UserInfoDataModel mine = KaiheiApplication.getInstance().getUserInfoDataModel();
        //我的开黑信息
        UserKaiheiDataModel userKaiheiDataModel = KaiheiApplication.getInstance().getUserKaiheiDataModel();


        //我的账号信息
        List<GameAccountDataModel> gameAccounts = UserDataHelper.getGameAccounts();
        // 判断同区
        if (computeServerSuitability(KaiheiApplication.getInstance().getUserKaiheiDataModel().kaiheiServerInfo, playerInfo.kaiheiServerInfo)) {
            value += 50;
            playerInfo.getSuitabilityDetail().setIsSameServer(true);
        }
        // 判断同段
        if (computeLevelSuitability(gameAccounts,playerInfo.getGameAccounts())) {
            value += 20;
            playerInfo.getSuitabilityDetail().setIsSameLevel(true);
        }
        // 判断同城
        if (playerInfo.getCity() != null && playerInfo.getCity().equals(mine.location)) {
            value += 5;
            playerInfo.getSuitabilityDetail().setIsSameLocation(true);
        }
        // Times are read as "HH:MM-HH:MM": each half has its colon removed and is parsed, so
        // "20:30" becomes 2030.
        String playerTime = playerInfo.getOnlineTime();
        String mineTime = userKaiheiDataModel.current.playtime;
        // 判断同时间
        try {
            int playerStartTime = Integer.parseInt(playerTime.split("-")[0].replace(":", ""));
            int playerEndTime = Integer.parseInt(playerTime.split("-")[1].replace(":", ""));
            int mineStartTime = Integer.parseInt(mineTime.split("-")[0].replace(":", ""));
            int mineEndTime = Integer.parseInt(mineTime.split("-")[1].replace(":", ""));
            // 结束时间早于开始时间时视为跨天
            if (playerEndTime < playerStartTime) {
                // Adding 2400 to an HHMM value moves it one day later and keeps the minutes valid,
                // for example 02:00 becomes 2600.
                playerEndTime += 2400;
            }
            if (mineEndTime < mineStartTime) {
                mineEndTime += 2400;
            }
            // Counts as an overlap when one range starts at or before the other begins and ends
            // after that start, also with each range moved to the next day.
            if ((playerStartTime <= mineStartTime && playerEndTime > mineStartTime)
                    || (mineStartTime <= playerStartTime && mineEndTime > playerStartTime)
                    || (playerStartTime <= mineStartTime + 2400 && playerEndTime > mineStartTime + 2400)
                    || (mineStartTime <= playerStartTime + 2400 && mineEndTime > playerStartTime + 2400)) {
                // Worked case: a player at "22:00-02:00" gives 2200 to 2600, the user at
                // "01:00-03:00" gives 100 to 300; only the third test holds, since 2200 <= 2500
                // and 2600 > 2500, so the bonus is given.
                value += 10;
                playerInfo.getSuitabilityDetail().setIsSameGameTime(true);
            }
        } catch (Exception e) {
        }

        // 能力互补提高合适度
        List<Integer> lstExper = playerInfo.getExpertIn();
        List<PersonalLabelDataModel> lstSeek = userKaiheiDataModel.kaiheiSetting.seeking;
        // A set of the player's position ids gives quick lookups against each position the user is
        // seeking.
        HashSet<Integer> hPosition = new HashSet<Integer>();
        if (lstExper != null) {
            for (Integer exper : lstExper) {
                hPosition.add(exper);
            }
        }

        // The break stops after the first match, so several matching positions still add only 6.
        for (PersonalLabelDataModel seek : lstSeek) {
            if (hPosition.contains(seek.cid)) {
                value += 6;
                playerInfo.getSuitabilityDetail().setIsSameGameSupplement(true);
                break;
            }
        }
        // 态度相同提高合适度
        if (TextUtils.equals(userKaiheiDataModel.kaiheiSetting.psychology, String.valueOf(playerInfo.getPsychologyId()))) {
            value += 9;
            playerInfo.getSuitabilityDetail().setIsSameGameAttitude(true);
        }
        // The total is stored in the detail before being returned, because getView reads it back
        // from there.
        playerInfo.getSuitabilityDetail().setSuitabilityValue(value);

        return value;
    }

    /**
     * The fields are package-private and not final, so the generated binder can assign and clear
     * them directly.
     */
    static class ViewHolder {
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.item_location)
        TextView location;
        @Bind(R.id.friend_avatar)
        CircleImageView friendAvatar;
        @Bind(R.id.image_sex)
        ImageView imageSex;
        @Bind(R.id.btn_add_friend)
        Button btnAddFriend;
        @Bind(R.id.btn_invite_kaihei)
        Button btnKaihei;
        @Bind(R.id.layout_user)
        LinearLayout userLayout;
        @Bind(R.id.button_progressbar)
        ProgressWheel mProgressBar;
        @Bind(R.id.tv_suitability_value)
        TextView tvSuitabilityValue;
        @Bind(R.id.progress_suitability)
        DashedCircularProgress progressAbility;

        /**
         * Fills every annotated field from the row view; a missing id fails right here, in the
         * constructor.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
