/*
 * Drives a grid of photos that can end in one extra "add" cell. When isAdd is set and fewer than
 * eight photos are held, getCount adds one position and getItem returns the shared sentinel for
 * it. convert then tells the sentinel apart from real photos, showing the add icon for it and a
 * remote thumbnail or local bitmap otherwise.
 */
package wang.kaihei.app.adapter;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.utils.ImageUtil;

public class AddImageItemAdapter extends KJAdapter<Photo> {

    private final KJBitmap.Builder imageLoader = ImageApi.builder();
    private final KJBitmap kjb = new KJBitmap();
    /**
     * With 5 photos getCount returns 6 and position 5 is the add cell; with 8 photos the count
     * stays 8 and no add cell appears.
     */
    private final static int MAX_PIC_COUNT = 8;
    private boolean isAdd;

    /**
     * One sentinel is shared by all instances and recognized in convert through equals.
     */
    private final static Photo OBJECT_FOR_ADD = new Photo();

    static {
        OBJECT_FOR_ADD.setId("special_photo_id_just_for_add_image");
    }


    public AddImageItemAdapter(AbsListView view, ArrayList<Photo> mDatas, int itemLayoutId, boolean isAdd) {
        super(view, mDatas, itemLayoutId);
        this.isAdd = isAdd;
    }


    @Override
    public int getCount() {
        int i = (isAdd && mDatas.size() < MAX_PIC_COUNT) ? 1 : 0;
        return mDatas.size() + i;
    }

    @Override
    public Photo getItem(int position) {

        if (isAdd && mDatas.size() < MAX_PIC_COUNT && position >= mDatas.size()) {
            return OBJECT_FOR_ADD;
        }

        // Reads from a copy of mDatas; a position past the end throws IndexOutOfBoundsException.
        return new ArrayList<Photo>(mDatas).get(position);
    }

    @Override
    public void convert(AdapterHolder helper, Photo item, boolean isScrolling) {
        ImageView iv = helper.getView(R.id.add_image_iv);

        if (isAdd && OBJECT_FOR_ADD.equals(item)) {
            iv.setImageResource(R.drawable.ic_add_image);
        } else if (item != null) {
            // HTTP URLs load a 70x70 thumbnail through KJBitmap; any other value is treated as a
            // local path and decoded by ImageUtil.getSmallBitmap.
            if (StringUtils.isHttp(item.getUrl())) {
                String thumbUrl = ImageUtil.makePhotoThumbUrl(item.getUrl(), 70, 70);
                imageLoader.view(iv).imageUrl(thumbUrl).display(kjb);
            } else {
                iv.setImageBitmap(ImageUtil.getSmallBitmap(item.getUrl()));
            }
        } else {
            Log.e("AddImageItemAdapter", "item is null in AddImageItemAdapter!!!");
            iv.setImageResource(R.drawable.bg_captain_avatar_online);
        }
    }
}
