/*
 * Shows a grid of photo thumbnails followed by one add tile while the photo count stays under a
 * limit, which is 8 unless the caller passes another. getCount adds the extra slot, getItem
 * returns a shared sentinel Photo for it, and getView draws that slot with an add drawable. http
 * URLs load as 200x200 thumbnails through Universal Image Loader, and other URLs go through
 * ImageUtil. Rows are recycled through a ViewHolder stored as the view tag, and the image view's
 * own tag holds the thumbnail URL it is expected to show.
 */
package wang.kaihei.app.ui.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.reborn.widget.imageview.RoundAngleImageView;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;

public class AddImageItemAdapter extends BaseAdapter {

    private static final int DEFAULT_MAX_PIC_COUNT = 8;

    /**
     * Sentinel that getItem returns for the add tile, so callers can tell it from a real photo by
     * its id; one instance is shared by every adapter.
     */
    private static final Photo OBJECT_FOR_ADD = new Photo();

    static {
        OBJECT_FOR_ADD.setId("special_photo_id_just_for_add_image");
    }

    private Context mContext;
    private ArrayList<Photo> mDatas;
    /**
     * setMaxCount does not refresh the list by itself, so a new limit takes effect the next time
     * getCount is queried.
     */
    private int maxPicCount = DEFAULT_MAX_PIC_COUNT;
    private int mDefaultImage;

    public AddImageItemAdapter(Context context, @NonNull ArrayList<Photo> list, int maxCount) {
        mContext = context;
        mDatas = list;
        maxPicCount = maxCount;
    }

    public AddImageItemAdapter(Context context, @NonNull ArrayList<Photo> list) {
        this(context, list, DEFAULT_MAX_PIC_COUNT);
    }

    public void setMaxCount(int count) {
        maxPicCount = count;
    }

    public void setDefaultImage(@DrawableRes @NonNull int resId) {
        mDefaultImage = resId;
    }

    public void update(ArrayList<Photo> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example with a limit of 8: 3 photos give 4 rows, the last being the add tile, while 8 or
        // more photos give exactly their own count and no add tile.
        boolean strangePhenomenon = mDatas.size() < maxPicCount;
        return mDatas.size() + (strangePhenomenon ? 1 : 0);
    }

    @Override
    public Photo getItem(int position) {
        boolean strangePhenomenon = mDatas.size() < maxPicCount && position >= mDatas.size();
        // Positions past the photos map to the sentinel only while under the limit; otherwise the
        // index is read from a copy of the list.
        return strangePhenomenon ? OBJECT_FOR_ADD : new ArrayList<>(mDatas).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Log.i("debugTag", "getView(), position: " + position + ", mDatas size: " + mDatas.size());
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.user_add_image_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Photo item = getItem(position);
        // The add tile sits at index mDatas.size(), which getCount only exposes while under the
        // limit. Only whether mDefaultImage is zero matters here: zero picks ic_add_image and any
        // set value picks add_picture. Clearing the tag makes late loader callbacks for this
        // recycled view take their mismatch branch.
        if (position == mDatas.size()) {
            holder.mImageAdd.setImageResource(mDefaultImage == 0 ? R.drawable.ic_add_image : R.drawable.add_picture);
            holder.mImageAdd.setTag(null);
        } else {
            if (item != null) {
                if (StringUtils.isHttp(item.getUrl())) {
                    final String thumbUrl = ImageUtil.makePhotoThumbUrl(item.getUrl(), 200, 200);
                    //设置默认图片
                    holder.mImageAdd.setImageResource(R.drawable.default_img);
                    // The tag records which thumbnail this view should now show; onLoadingComplete
                    // compares it with the loaded URL because a recycled view may have been
                    // rebound to another row in the meantime.
                    holder.mImageAdd.setTag(thumbUrl);
                    ImageLoader.getInstance().displayImage(
                            thumbUrl,
                            holder.mImageAdd,
                            ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false),
                            new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {}

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

                        @Override
                        public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
                            // String.valueOf turns a null tag into "null", so a cleared tag never
                            // matches a real URL.
                            final String imageTagValue = String.valueOf(holder.mImageAdd.getTag());
                            if (!TextUtils.isEmpty(imageUrl) && imageUrl.equals(imageTagValue)) {
                                holder.mImageAdd.setImageBitmap(bitmap);
                            } else {
                                //设置默认图片
                                holder.mImageAdd.setImageResource(
                                        mDefaultImage == 0 ? R.drawable.ic_add_image : R.drawable.add_picture);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {}
                    });
                } else {
                    // Stops any loader task still bound to this recycled view so it cannot later
                    // replace the bitmap set here.
                    ImageLoader.getInstance().cancelDisplayTask(holder.mImageAdd);
                    holder.mImageAdd.setImageBitmap(ImageUtil.getSmallBitmap(item.getUrl()));
                }
            } else {
                Log.e("AddImageItemAdapter", "item is null in AddImageItemAdapter!!!");
                holder.mImageAdd.setImageResource(R.drawable.bg_captain_avatar_online);
            }

        }

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.add_image_iv)
        RoundAngleImageView mImageAdd;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
