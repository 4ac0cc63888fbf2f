/*
 * Feeds a ViewPager with album photos as a looping carousel. The constructor and update store the
 * photo list and rebuild a parallel list of image items, one per photo, each with a large URL, a
 * 500-size URL and the original URL. instantiateItem maps each page position back onto the photo
 * list by remainder and loads that photo with Glide into a center-cropped ImageView. Tapping the
 * image opens a full-screen viewer over every photo URL, starting at that photo, and destroyItem
 * removes the page view again.
 */
package wang.kaihei.app.ui.mine.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.bumptech.glide.Glide;
import com.umeng.comm.core.beans.ImageItem;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.utils.ImageUtil;

public class UserAlbumViewPagerAdapter extends PagerAdapter {

    private FragmentActivity mActivity;
    private List<ImageItem> imageItemList = new ArrayList<>();
    /**
     * Drives the page count and the page content; a null or empty list gives zero pages.
     */
    List<Photo> mPhotoList = null;

    /**
     * Holds the list index of the page built most recently; each instantiateItem call overwrites
     * it.
     */
    private int currentPosition = 0;

    public UserAlbumViewPagerAdapter(FragmentActivity activity, List<Photo> photoList) {
        mActivity = activity;
        mPhotoList = photoList;
        setUpImages(photoList);
    }

    public void update(List<Photo> photoList) {
        mPhotoList = photoList;
        notifyDataSetChanged();

        setUpImages(photoList);
    }

    /**
     * Clears and refills the image items; null photos and empty URLs leave no item, so three
     * photos with one empty URL give two items.
     */
    private void setUpImages(List<Photo> photoList) {
        if (imageItemList != null) {
            imageItemList.clear();
        }
        for(Photo photo: photoList) {
            if(photo == null || TextUtils.isEmpty(photo.getUrl())) {
                continue;
            }
            String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(photo.getUrl());
            String middleImageUrl = ImageUtil.makeAvatarImageUrl(photo.getUrl(), 500);
            String originImageUrl = photo.getUrl();
            ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
            imageItemList.add(imageItem);
        }
    }

    @Override
    public int getCount() {
        // Zero for no photos and one for a single photo, so it doesn't wrap; otherwise
        // Integer.MAX_VALUE, so the user can keep swiping while instantiateItem folds the position
        // back by remainder.
        return mPhotoList == null || mPhotoList.isEmpty() ? 0 : (mPhotoList.size() == 1 ? 1 : Integer.MAX_VALUE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // E.g. with three photos, page 7 maps to 7 % 3 = 1, the second photo.
        currentPosition = position % mPhotoList.size();
        if (currentPosition < 0) {
            currentPosition = mPhotoList.size() + position;
        }

        final Photo photo = mPhotoList.get(currentPosition);

        // Final copy for the click listener, because currentPosition changes as neighbouring pages
        // are built.
        final int positionInCache = currentPosition;
        final ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mActivity).load(photo == null ? null : photo.getUrl())
                .placeholder(R.drawable.sparring_detail_info_alumb_default_img)
                .error(R.drawable.sparring_detail_info_alumb_default_img)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer list is built from the whole photo list at tap time, with null photos
                // kept as null URLs, so positionInCache still points at the tapped photo.
                int size = mPhotoList.size();
                String[] imageUrls = new String[size];
                List<String> strings = new ArrayList<String>();

                for (int i = 0; i < size; i++) {
                    Photo item = mPhotoList.get(i);
                    imageUrls[i] = item == null ? null : item.getUrl();
                    strings.add(imageUrls[i]);
                }

                PictureConfig config = new PictureConfig.Builder()
                        .setListData((ArrayList<String>) strings)//需要浏览的图片的Url
                        .setPosition(positionInCache)   //点击第几张图片
                        .setDownloadPath("pictureviewer") //下载路径
                        .needDownload(true)                 //是否可以下载
                        .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)  //占位图
                        .build();
                //启动者
                ImagePagerActivity.startActivity(mActivity, config);
            }
        });
        // Add the ImageView to the ViewPager and return it
        container.addView(imageView);

        // Layout params are read after addView because the container supplies them when the view
        // is added; only the height is then set, from a dimension resource.
        final ViewGroup.LayoutParams layoutParam = imageView.getLayoutParams();
        layoutParam.height = mActivity.getResources().getDimensionPixelOffset(R.dimen.user_album_viewpager_height);
        imageView.setLayoutParams(layoutParam);
        return imageView;
    }

}
