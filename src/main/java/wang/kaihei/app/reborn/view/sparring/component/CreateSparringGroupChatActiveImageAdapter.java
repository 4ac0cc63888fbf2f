/*
 * Binds a list of models to grid cells in one shared layout. Each cell is an ImageView that shows
 * either a remote photo loaded from the model's path or a fixed add icon, depending on the model's
 * own viewType. getItemViewType reads that type straight from the model, and getViewTypeCount
 * reports two types so the list can keep the two kinds of cell apart.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

public class CreateSparringGroupChatActiveImageAdapter extends CommonAdapter<CreateSparringGroupChatActiveImageDataModel> {

    public static final Integer VIEW_TYPE_IMAGE = 0;
    public static final Integer VIEW_TYPE_ADD_ICON = 1;
    private final Integer VIEW_TYPE_COUNT = 2;

    public CreateSparringGroupChatActiveImageAdapter(Context context, List<CreateSparringGroupChatActiveImageDataModel> datas, Integer layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, CreateSparringGroupChatActiveImageDataModel data, Integer position) {
        ImageView ivImage = viewHolder.getView(R.id.iv_sparring_group_chat_activity_lv_item_gv_item_image);
        // The placeholder is set before either branch. An image cell shows it until the loader
        // delivers, and a model whose viewType matches neither constant keeps it.
        ivImage.setImageResource(R.drawable.default_img);
        if (getItemViewType(position) == VIEW_TYPE_IMAGE) {
            // Asks ImageUtil for a 120 by 120 URL built from data.path, and loads it into the cell
            // asynchronously.
            ImageLoader.getInstance().displayImage(ImageUtil.makePhotoUrl(data.path, 120, 120), ivImage, ImageLoaderOptions.initOptions(-1, -1, false), null);
        } else if (getItemViewType(position) == VIEW_TYPE_ADD_ICON) {
            ivImage.setImageResource(R.drawable.create_sparring_group_chat_active_image_add_icon);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Each model must have viewType set, because it is unboxed to int here.
        return datas != null ? datas.get(position).viewType : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must stay greater than every viewType value in use (0 and 1), as Android adapters
        // require.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public Integer getLayoutId(Integer position) {
        return R.layout.sparring_group_chat_activity_lv_item_gv_item;
    }
}
