/*
 * Binds each team to one row of the team_item layout, in this order: invitation time, live
 * screenshots, order-time status, mode title and description, captain, other members and tag
 * labels. Both the constructor and refresh() rebuild a map from team id to the milliseconds left
 * until the order time, using the shared date formats. convert() fills every view on each call,
 * hiding or resetting the parts a team lacks, so a recycled row keeps no values from its previous
 * team. Thumbnails and avatars go through the global ImageLoader with a listener that fades each
 * image in the first time it loads.
 */
package wang.kaihei.app.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;
import org.kymjs.kjframe.widget.RoundImageView;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Member;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.TeamImage;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.utils.ImageUtil;

/**
 * 组队适配器
 */
public class TeamAdapter extends KJAdapter<Team> {
    private static final int MESSAGE_ELAPSE_ONE_SECOND = 1;

    private final KJBitmap.Builder imageLoader = ImageApi.builder();
    private final KJBitmap kjb = new KJBitmap();
    // 标准的日期格式
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Short "MM-dd HH:mm" form, used for old or future invitation times and for order dates that
     * are neither today nor tomorrow.
     */
    private final SimpleDateFormat newSdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private final SimpleDateFormat hourSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Maps a team id to the milliseconds from the last rebuild until its order time. It holds only
     * teams whose order and due times were both still ahead at that moment.
     */
    private final Map<String, Long> mapTeamCountDown = new HashMap<>();

    /**
     * Defaults to false, so push_time_tv stays hidden until a caller turns this on.
     */
    private boolean hasPushTime = false;

    /**
     * 设置是否需要推送时间
     */
    public void setHasPushTime(boolean b) {
        this.hasPushTime = b;
    }

    /**
     * checkIfCountDown runs after the super constructor, so the collection is already the
     * adapter's data when the map is built.
     */
    public TeamAdapter(AbsListView view, Collection<Team> mData) {
        super(view, mData, R.layout.team_item);
        checkIfCountDown(mData);
    }

    // 图片加载中和异常时显示的配置
    private DisplayImageOptions initOptions(int loadingImageRes,
                                            int errorImageRes,
                                            boolean needCircle) {
        // -1 means "no placeholder". Every call in this class passes (-1, -1, false), so the
        // options only turn on memory and disk caching and EXIF orientation.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (loadingImageRes != -1) {
            builder.showImageOnLoading(loadingImageRes);
        }
        if (errorImageRes != -1) {
            builder.showImageOnFail(errorImageRes);
        }
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        if (needCircle) {
            // Draws the bitmap as a circle with a white stroke of width 5.
            builder.displayer(new CircleBitmapDisplayer(Color.WHITE, 5));
        }
        return builder.build();
    }

    /**
     * 检查是否有倒计时的队伍
     */
    private void checkIfCountDown(Collection<Team> mData) {
        // Clearing first makes teams dropped by a refresh leave the map.
        mapTeamCountDown.clear();
        // One timestamp for the whole loop, so every team is measured against the same instant.
        long now = System.currentTimeMillis();
        for (Team t : mData) {
            try {
                // If either time fails to parse, only that team is skipped and the stack trace is
                // printed.
                Date pastDueDate = sdf.parse(t.getPastDueTime());
                Date orderDate = sdf.parse(t.getOrderTime());
                // Example: now 10:00, order 10:30, due 11:00 stores 1,800,000 ms. If the order is
                // at 09:50, nothing is stored.
                if (pastDueDate.getTime() > now && orderDate.getTime() > now) {
                    mapTeamCountDown.put(t.getId(), orderDate.getTime() - now);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void refresh(Collection<Team> datas) {
        // The countdown map is rebuilt after the data is replaced, so it matches the new
        // collection.
        super.refresh(datas);
        checkIfCountDown(datas);
    }

    @Override
    public void convert(AdapterHolder helper, final Team item, boolean isScrolling) {
        // 开黑邀请时间
        if (hasPushTime && !StringUtils.isEmpty(item.pushTime)) {
            try {
                Date datePushTime = sdf.parse(item.pushTime);
                Date now = new Date();
                // Integer division rounds down to whole minutes. An invitation 90 minutes old
                // gives 90, and then 90 / 60 = 1, so the text reads "1 小时前".
                long diffMin = (now.getTime() - datePushTime.getTime()) / (1000 * 60);
                String strPushTime;
                // Ranges: 1–59 shows minutes, 60–1439 hours, 1440–7199 days, and anything older
                // shows the date. Zero or negative (under a minute old, or in the future) also
                // shows the date.
                if (diffMin > 0) {
                    if (diffMin < 60) {
                        strPushTime = "开黑邀请 " + diffMin + " 分钟前";
                    } else if (diffMin < 60 * 24) {
                        long diffHour = diffMin / 60;
                        strPushTime = "开黑邀请 " + diffHour + " 小时前";
                    } else if (diffMin < 60 * 24 * 5) {
                        long diffDay = diffMin / (60 * 24);
                        strPushTime = "开黑邀请 " + diffDay + " 天前";
                    } else {
                        strPushTime = "开黑邀请 " + newSdf.format(datePushTime);
                    }
                } else {
                    strPushTime = "开黑邀请 " + newSdf.format(datePushTime);
                }
                helper.setText(R.id.push_time_tv, strPushTime);
                helper.getView(R.id.push_time_tv).setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable push time hides the label rather than showing stale text.
                helper.getView(R.id.push_time_tv).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.push_time_tv).setVisibility(View.GONE);
        }

        // 实况图
        List<TeamImage> teamImages = item.getTeamImageList();
        // 隐藏实况图的布局
        if (null == teamImages || teamImages.isEmpty()) {
            helper.getView(R.id.team_show_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.team_show_layout).setVisibility(View.VISIBLE);
            // There are four fixed thumbnail slots. Images past the fourth get no thumbnail but
            // stay reachable in the preview array.
            final List<Integer> imageViews = new ArrayList<>(4);
            imageViews.add(R.id.team_combat_1_iv);
            imageViews.add(R.id.team_combat_2_iv);
            imageViews.add(R.id.team_combat_3_iv);
            imageViews.add(R.id.team_combat_4_iv);

            // Holds the full-screen URL of every image. All click listeners share this one array,
            // so the preview opens on the tapped index and can page through all images.
            final String[] teamImagesArr = new String[teamImages.size()];
            for (int i = 0; i < teamImages.size(); i++) {
                if (i < teamImages.size()) {
                    String rawUrl = teamImages.get(i).url;
                    String teamImgFullScreenUrl = ImageUtil.makeFullScreenPhotoUrl(rawUrl);
                    teamImagesArr[i] = teamImgFullScreenUrl;
                }
            }
            for (int i = 0; i < 4; i++) {
                ImageView imgView = (ImageView) helper.getView(imageViews.get(i));
                if (i < teamImages.size()) {
                    imgView.setVisibility(View.VISIBLE);
                    String rawUrl = teamImages.get(i).url;
                    String teamImgThumbUrl = ImageUtil.makeMediumTeamPhotoUrl(rawUrl);
                    ImageLoader.getInstance().displayImage(
                            teamImgThumbUrl, imgView, initOptions(-1, -1, false), animateFirstListener);
                    // A final copy of the loop index, so each listener captures its own slot
                    // number.
                    final int imgIndex = i;
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePreviewActivity.showImagePreview(mCtx, imgIndex, teamImagesArr);
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space, so the shown thumbnails
                    // stay in place.
                    imgView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // 组队时间
        try {
            // If either time fails to parse, the error is logged and the time label is left as it
            // was.
            Date orderDate = sdf.parse(item.getOrderTime());
            Date pastDueDate = sdf.parse(item.getPastDueTime());

            Calendar calNow = Calendar.getInstance();
            long now = calNow.getTimeInMillis();

            // The expiry check comes first, so a team past both its due and order times reads
            // "队伍过期", not "组队结束".
            if (pastDueDate.getTime() < now) {
                String strTime = "队伍过期";
                int timeTextColor = this.mCtx.getResources().getColor(R.color.team_time_closed);
                helper.setText(R.id.team_time_tv, strTime);
                ((TextView) helper.getView(R.id.team_time_tv)).setTextColor(timeTextColor);
            } else if (now > orderDate.getTime()) {
                String strTime = "组队结束";
                int timeTextColor = this.mCtx.getResources().getColor(R.color.team_time_closed);
                helper.setText(R.id.team_time_tv, strTime);
                ((TextView) helper.getView(R.id.team_time_tv)).setTextColor(timeTextColor);
            } else {
                int timeTextColor = this.mCtx.getResources().getColor(R.color.team_time_normal);

                Calendar calOrderDate = Calendar.getInstance();
                calOrderDate.setTime(orderDate);
                // Compares day-of-year only. The second "tomorrow" condition covers the year turn:
                // today at the last day of its year and the order on day 1.
                int dayOfToday = calNow.get(Calendar.DAY_OF_YEAR);
                int dayOfOrderDate = calOrderDate.get(Calendar.DAY_OF_YEAR);

                String strTime;
                // Example: today is day 365 of a 365-day year and the order is on day 1, which
                // matches the second "tomorrow" condition and shows "明天 HH:mm".
                if (dayOfToday == dayOfOrderDate) {
                    strTime = "今天 " + hourSdf.format(orderDate);
                } else if ((dayOfToday + 1 == dayOfOrderDate && dayOfOrderDate != 1)
                        || (dayOfToday == calNow.getActualMaximum(Calendar.DAY_OF_YEAR) && dayOfOrderDate == 1)) {
                    strTime = "明天 " + hourSdf.format(orderDate);
                } else {
                    // Any other day shows month, day and time, for example "03-05 20:30".
                    strTime = newSdf.format(orderDate);
                }

                helper.setText(R.id.team_time_tv, strTime);
                ((TextView) helper.getView(R.id.team_time_tv)).setTextColor(timeTextColor);
            }
        } catch (ParseException e) {
            Log.e("TeamAdapter", e.toString());
            e.printStackTrace();
        }

        // 任务、排位描述
        helper.setText(R.id.team_name_tv, item.getServerInfo().getDesc() + " - " + item.getTeamType());
        // 组队描述（可能没有）
        if (StringUtils.isEmpty(item.getDescription())) {
            helper.getView(R.id.team_desc_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.team_desc_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.team_desc_tv, item.getDescription());
        }

        // 队长信息
        Member captainInfo = item.getCreateUserInfo();
        // The captain always fills the first member slot, whatever the team mode.
        helper.setText(R.id.team_captain_name_tv, captainInfo.getNickName());
        helper.setText(R.id.team_captain_dan_tv, captainInfo.getFvfLevel());
        helper.setText(R.id.team_captain_combat_tv, "战斗力 " + captainInfo.getFightPower());
        String captainAvatarUrl = ImageUtil.makeMediumAvatarImageUrl(captainInfo.getAvatar());
        ImageView captainImgView = (ImageView) helper.getView(R.id.team_captain_avatar_iv);
        ImageLoader.getInstance().displayImage(
                captainAvatarUrl, captainImgView, initOptions(-1, -1, false), animateFirstListener);
        ((ImageView) helper.getView(R.id.team_captain_label_iv)).setImageResource(
                captainInfo.isPingStatus() ? R.drawable.bg_captain_avatar_online : R.drawable.bg_captain_avatar_offline);

        // 成员列表布局
        RelativeLayout panel2member = (RelativeLayout) helper.getView(R.id.team_2_member_ll);
        RelativeLayout panel5Member = (RelativeLayout) helper.getView(R.id.team_5_member_ll);
        // 单排和双排, 显示成员信息布局2
        if (item.getTeamType().equalsIgnoreCase("solo") || item.getTeamType().equals("双排")) {
            panel2member.setVisibility(View.VISIBLE);
            panel5Member.setVisibility(View.GONE);
            Member opponentInfo = null;
            // Takes the first member whose id differs from the captain's. Later members are
            // ignored in this mode.
            for (Member m : item.getTeamUserList()) {
                if (!m.getId().equals(captainInfo.getId())) {
                    opponentInfo = m;
                    break;
                }
            }
            if (opponentInfo != null) {
                helper.setText(R.id.team_opponent_name_tv, opponentInfo.getNickName());
                helper.setText(R.id.team_opponent_dan_tv, opponentInfo.getFvfLevel());
                helper.setText(R.id.team_opponent_combat_tv, "战斗力 " + opponentInfo.getFightPower());
                String opponentAvatarUrl = ImageUtil.makeMediumAvatarImageUrl(opponentInfo.getAvatar());
                ImageView opponentImgView = (ImageView) helper.getView(R.id.team_opponent_avatar_iv);
                ImageLoader.getInstance().displayImage(
                        opponentAvatarUrl, opponentImgView, initOptions(-1, -1, false), animateFirstListener);
            } else {
                // With no partner, the fields are cleared and the default avatar is set, so a
                // recycled row shows nothing from its previous team.
                helper.setText(R.id.team_opponent_name_tv, "");
                helper.setText(R.id.team_opponent_dan_tv, "");
                helper.setText(R.id.team_opponent_combat_tv, "");
                helper.setImageResource(R.id.team_opponent_avatar_iv, R.drawable.ic_avatar);
            }
        } else {
            // 显示成员信息布局5
            panel5Member.setVisibility(View.VISIBLE);
            panel2member.setVisibility(View.GONE);

            // Four slots for the non-captain members, filled in list order by taking the front
            // slot each time.
            List<RoundImageView> memberImageViews = new ArrayList<>();
            memberImageViews.add((RoundImageView) helper.getView(R.id.team_avatar_2_iv));
            memberImageViews.add((RoundImageView) helper.getView(R.id.team_avatar_3_iv));
            memberImageViews.add((RoundImageView) helper.getView(R.id.team_avatar_4_iv));
            memberImageViews.add((RoundImageView) helper.getView(R.id.team_avatar_5_iv));

            // 组队成员
            List<Member> members = item.getTeamUserList();
            for (Member m : members) {
                if (m.getId().equals(captainInfo.getId())) {
                    continue;
                }

                // Stops when more than four non-captain members exist. The extra members are not
                // shown.
                if (memberImageViews.isEmpty()) break;
                ImageView imgView = memberImageViews.remove(0);

                // Avatars that are not http URLs get the show3 drawable instead of a network load.
                if (StringUtils.isHttp(m.getAvatar())) {
                    String url = ImageUtil.makeSmallAvatarImageUrl(m.getAvatar());
                    ImageLoader.getInstance().displayImage(
                            url, imgView, initOptions(-1, -1, false), animateFirstListener);
                } else {
                    imgView.setImageResource(R.drawable.show3);
                }
            }
            // Unused slots are reset to the default avatar so a recycled row keeps no old faces.
            if (memberImageViews.size() > 0) {
                for (ImageView iv : memberImageViews) {
                    iv.setImageResource(R.drawable.ic_avatar);
                }
            }
        }

        // 队伍标签
        LinearLayout teamTagPanel = (LinearLayout) helper.getView(R.id.team_label_layout);
        List<String> teamTags = item.getTeamTag();
        // Walks the panel's existing TextViews. Tags past the child count are not shown, and
        // children past the tag count are hidden.
        for (int i = 0; i < teamTagPanel.getChildCount(); i++) {
            TextView tvTag = (TextView) teamTagPanel.getChildAt(i);
            if (i < teamTags.size()) {
                tvTag.setText(teamTags.get(i));
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }
        }
    }

    // 图片首次显示时淡入
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * A static list shared by every listener instance in the process. It grows by one entry
         * for each distinct URI that finishes loading and is never trimmed here. The synchronized
         * wrapper guards it against concurrent callbacks.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // A 500 ms fade, applied only on the first completed load of each URI, so
                    // scrolling back to an image does not fade it again.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Each adapter has its own listener, but the record of which images were already shown is the
     * shared static list.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
}
