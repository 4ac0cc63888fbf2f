/*
 * Builds the row view for a single dropdown-menu entry and wires its click to an EventBus event.
 * Entries with menuType 0 are game choices: they show a remote or bundled icon and post a
 * ChooseGameEvent. Other entries take their icon from a resource id, and a click posts a
 * SortTypeEvent chosen by the entry's position. The exception is position 1 when no city is known,
 * which opens a web page instead. getView inflates a fresh row on each call.
 */
package wang.kaihei.app.widget.dropdownmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Location;
import wang.kaihei.app.event.ChooseGameEvent;
import wang.kaihei.app.event.SortTypeEvent;
import wang.kaihei.app.reborn.business.bean.sparring.model.ChooseGameListDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;

public class MenuListAdapter {
    private Context context;
    /**
     * Holds one model, not a list; every getView call renders this same entry.
     */
    private ChooseGameListDataModel list;
    /**
     * The entry's index within its menu; for non-game entries it picks the sort code in the click
     * handler.
     */
    private int position;
    private int categoryType;

    public MenuListAdapter(Context context, ChooseGameListDataModel model, int categoryType, int position) {
        this.context = context;
        this.list = model;
        this.categoryType = categoryType;
        this.position = position;
    }

    /**
     * The row is inflated without a parent, so the caller must add the returned view to its
     * container.
     */
    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_game_filter_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        fillValue(viewHolder);
        return view;
    }

    private void fillValue(ViewHolder viewHolder) {
        final ChooseGameListDataModel model = list;
        if (model.menuType == 0) {
            if (-100 == model.id) {
                viewHolder.image_game_icon.setImageResource(R.drawable.icon_game_filter_all);
            } else if (!StringUtils.isEmpty(model.icon)) {
                String url = ImageUtil.makeAvatarImageUrl(model.icon, 200);
                ImageLoader.getInstance().displayImage(url, viewHolder.image_game_icon, ImageLoaderOptions.initOptions(-1, -1, false), null);
            }
        } else {
            // Non-game entries store a resource id as text in icons. Integer.valueOf throws
            // NumberFormatException if that text is not a decimal integer.
            Glide.with(context).load(Integer.valueOf(model.icons)).into(viewHolder.image_game_icon);
        }
        viewHolder.text_game_name.setText(model.name);

        // Only menuType 1 entries check the location. A known city hides the location hint and
        // colors the name cor1; otherwise the hint is shown and the name uses cor4.
        if (model.menuType == 1) {
            Location location = KaiheiApplication.getInstance().getLocation();
            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                viewHolder.text_location.setVisibility(View.GONE);
                viewHolder.text_game_name.setTextColor(context.getResources().getColor(R.color.cor1));
            } else {
                viewHolder.text_location.setVisibility(View.VISIBLE);
                viewHolder.text_game_name.setTextColor(context.getResources().getColor(R.color.cor4));
            }
        }

        viewHolder.layout_filter_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.menuType == 0) {
                    ChooseGameEvent event = new ChooseGameEvent();
                    event.type = categoryType;
                    event.model = model;
                    EventBus.getDefault().post(event);
                } else {
                    // The location is read again at click time, so a city obtained after the row
                    // was built enables the distance sort.
                    Location location = KaiheiApplication.getInstance().getLocation();
                    SortTypeEvent event = null;
                    // Position 0 gives sort code 1, position 1 gives code 2 and position 2 gives
                    // code 3. Any other position leaves event null, so nothing is posted.
                    switch (position) {
                        case 0:
                            event = new SortTypeEvent(categoryType, 1, "推荐排序");
                            break;
                        case 1:
                            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                                event = new SortTypeEvent(categoryType, 2, "距离排序");
                            } else {  //定位服务未开启
                                // Without a city, no event is built: the user is sent to a web
                                // page under the HTTPS host, and event stays null.
                                UIHelper.showWebView(context, BaseConfig.getHostHttps() + "/page/dingweiquanxian", "定位权限");
                            }
                            break;
                        case 2:
                            event = new SortTypeEvent(categoryType, 3, "活跃排序");
                            break;
                    }
                    if (event != null) EventBus.getDefault().post(event);
                }
            }
        });
    }

    static class ViewHolder {
        ImageView image_game_icon;
        TextView text_game_name;
        TextView text_location;
        RelativeLayout layout_filter_root;

        ViewHolder(View view) {
            this.layout_filter_root = (RelativeLayout) view.findViewById(R.id.layout_filter_root);
            this.image_game_icon = (ImageView) view.findViewById(R.id.image_game_icon);
            this.text_game_name = (TextView) view.findViewById(R.id.text_game_name);
            this.text_location = (TextView) view.findViewById(R.id.text_location);
        }
    }
}
