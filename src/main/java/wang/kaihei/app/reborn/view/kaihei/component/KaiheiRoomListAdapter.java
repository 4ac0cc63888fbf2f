/*
 * Renders a mixed list of kaihei rows in which each KaiheiRoomFinalDataModel carries its own
 * viewType, choosing a nav header, a create prompt, a fast-room row or a recommended-group row.
 * getItemViewType reads that field, and both getLayoutId and convert branch on it, so each row's
 * inflated layout matches the binder that fills it. Nav and create rows branch again on roomtype,
 * where "0" means fast rooms and "1" means recommended groups. Clicks go either to the owning
 * fragment, which creates rooms, or through CommonPageExchange, which opens other pages.
 */
package wang.kaihei.app.reborn.view.kaihei.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomFinalDataModel;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.view.kaihei.KaiheiRoomListFragment;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;

public class KaiheiRoomListAdapter extends CommonAdapter<KaiheiRoomFinalDataModel> {
    /**
     * These ids must equal the models' viewType values and stay below getViewTypeCount, as
     * ListView requires for recycling.
     */
    public static final Integer VIEW_TYPE_NAV = 0;

    public static final Integer VIEW_TYPE_CREATE = 1;

    public static final Integer VIEW_TYPE_FAST = 2;

    public static final Integer VIEW_TYPE_RECOMMEND = 3;

    private final Integer VIEW_TYPE_COUNT = 4;

    /**
     * Serves as the navigation host for the nav row and receives the create-room calls.
     */
    private KaiheiRoomListFragment fragment;

    public KaiheiRoomListAdapter(Context context, List<KaiheiRoomFinalDataModel> datas, Integer layoutId, KaiheiRoomListFragment fragment) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, final KaiheiRoomFinalDataModel data, Integer position) {
        if (getItemViewType(position) == VIEW_TYPE_NAV) {
            buildNavItem(viewHolder, data);
        } else if (getItemViewType(position) == VIEW_TYPE_CREATE) {
            buildCreateItem(viewHolder, data);
        } else if (getItemViewType(position) == VIEW_TYPE_FAST) {
            buildFastItem(viewHolder, data);
        } else if (getItemViewType(position) == VIEW_TYPE_RECOMMEND) {
            buildRecommendItem(viewHolder, data);
        }
    }

    /**
     * Rows are recycled between the two roomtypes. For that reason the "1" branch hides the arrow,
     * clears the listener and turns off clicking, so an old fast header does not stay active. A
     * roomtype other than "0" or "1" leaves the row unchanged.
     */
    private void buildNavItem(ViewHolder viewHolder, final KaiheiRoomFinalDataModel data) {
        if (TextUtils.equals(data.roomtype, "0")) {
            viewHolder.setText(R.id.tv_kaihei_room_list_nav_item_text, "快速开黑房间");
            viewHolder.setImage(R.id.iv_kaihei_room_list_nav_item_icon, R.drawable.kaihei_room_list_fast_nav_icon);

            viewHolder.getView(R.id.tv_kaihei_room_list_nav_item_arrow).setVisibility(View.VISIBLE);

            viewHolder.getView(R.id.rl_kaihei_room_list_nav_container).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full fast-room list for this row's server, which means data.room
                    // must be set on "0" nav rows; -1 is passed through as given.
                    new CommonPageExchange().toFastKaiheiAllRoomListActivity(new KaiheiHost(fragment), data.room.serverId, -1);
                }
            });
        } else if (TextUtils.equals(data.roomtype, "1")) {
            viewHolder.setText(R.id.tv_kaihei_room_list_nav_item_text, "推荐的开黑群组");
            viewHolder.getView(R.id.tv_kaihei_room_list_nav_item_arrow).setVisibility(View.GONE);
            viewHolder.getView(R.id.rl_kaihei_room_list_nav_container).setOnClickListener(null);
            viewHolder.getView(R.id.rl_kaihei_room_list_nav_container).setClickable(false);

            viewHolder.setImage(R.id.iv_kaihei_room_list_nav_item_icon, R.drawable.kaihei_room_list_recommend_nav_icon);
        }
    }

    private void buildRecommendItem(ViewHolder viewHolder, KaiheiRoomFinalDataModel data) {
        // membercount.toString() throws if the count is null. A mentality of "1" shows "上分", and
        // any other value, null included, shows "娱乐".
        viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_name, data.room.roonname);
        viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_people_count, data.room.membercount.toString());
        viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_mentality, TextUtils.equals(data.room.mentality, "1") ? "上分" : "娱乐");
        viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_time, data.room.availalbetime);
        viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_description, data.room.label);
        // The avatar URL is built at size 360, and default_img serves as both the loading
        // placeholder and the error image.
        ImageLoader.getInstance().displayImage(
                ImageUtil.makeAvatarImageUrl(data.room.avatar, 360),
                (ImageView) viewHolder.getView(R.id.iv_kaihei_room_list_recommend_data_item_image),
                ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false),
                null
        );

        viewHolder.setText(R.id.tv_kaihei_room_list_recommend_data_item_activity, data.room.activity);
    }

    private void buildFastItem(ViewHolder viewHolder, final KaiheiRoomFinalDataModel data) {
        viewHolder.setText(R.id.tv_kaihei_room_list_fast_data_item_room_name, data.owner.nickname + "的开黑房间");
        // The elapsed time is computed from the room's createTime and the current millisecond
        // time.
        viewHolder.setText(R.id.tv_kaihei_room_list_fast_data_item_room_create_time, DateUtil.getDiffTimeForKaiheiRoomList(data.room.createTime, new Date().getTime()));
        viewHolder.setText(R.id.tv_kaihei_room_list_fast_data_item_user_nick, data.owner.nickname);

        //设置等级标志
        TextView tvGameLevel = (TextView) viewHolder.getView(R.id.tv_kaihei_room_list_fast_data_item_game_level);;
        // The owner's level id selects both the label text and the icon, which is drawn to the
        // left of that text.
        GameLevelEnum gameLevel = GameLevelEnum.findByLevelId(data.owner.level);
        tvGameLevel.setText(gameLevel.getGameLevelName());
        tvGameLevel.setCompoundDrawablesWithIntrinsicBounds(gameLevel.getDrawableResId(), 0, 0, 0);

        //设置头像
        ImageView ivUserAvatar = (ImageView) viewHolder.getView(R.id.civ_kaihei_room_list_fast_data_item_user_avatar);
        ImageLoaderUtils.getImageLoaderUtils().displayImage(
                ImageUtil.makeLargeAvatarImageUrl(data.owner.avatar),
                ivUserAvatar,
                ImageLoaderUtils.getDisplayImageOptions()
        );
        // The avatar opens the owner's detail page, using the adapter's context as host rather
        // than the fragment.
        ivUserAvatar.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommonPageExchange().toUserDetailInfoActivity(
                        new KaiheiHost(KaiheiRoomListAdapter.this.context),
                        data.owner.id
                );
            }
        });
    }

    /**
     * The roomtype decides whether tapping calls createFastRoom or createRecommendRoom. Any other
     * roomtype keeps the recycled view's text and listener.
     */
    private void buildCreateItem(ViewHolder viewHolder, KaiheiRoomFinalDataModel data) {
        if (TextUtils.equals(data.roomtype, "0")) {
            viewHolder.setText(R.id.tv_kaihei_room_list_create_item_hint, "未发现有效的快速开黑房间");
            viewHolder.setText(R.id.tv_kaihei_room_list_create_item_create_hint, "创建快速开黑房间");

            viewHolder.getView(R.id.ll_kaihei_room_list_create_item_create).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.createFastRoom();
                }
            });

        } else if (TextUtils.equals(data.roomtype, "1")) {
            viewHolder.setText(R.id.tv_kaihei_room_list_create_item_hint, "未发现合适的开黑群组");
            viewHolder.setText(R.id.tv_kaihei_room_list_create_item_create_hint, "创建我的开黑群组");

            viewHolder.getView(R.id.ll_kaihei_room_list_create_item_create).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.createRecommendRoom();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (datas != null) {
            return datas.get(position).viewType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public Integer getLayoutId(Integer position) {
        if (getItemViewType(position) == VIEW_TYPE_NAV) {
            return R.layout.kaihei_room_list_nav_item;
        } else if(getItemViewType(position) == VIEW_TYPE_CREATE) {
            return R.layout.kaihei_room_list_create_item;
        } else if(getItemViewType(position) == VIEW_TYPE_FAST) {
            return R.layout.kaihei_room_list_fast_data_item;
        } else if(getItemViewType(position) == VIEW_TYPE_RECOMMEND) {
            return R.layout.kaihei_room_list_recommend_data_item;
        }

        return super.getLayoutId(position);
    }
}
