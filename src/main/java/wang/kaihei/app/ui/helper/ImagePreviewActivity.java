/*
 * Opens a full-screen pager over a set of image URLs. showImagePreview packs the URL array and
 * start index into the Intent. onCreate reads them back and gives the ViewPager an adapter that
 * makes one click-to-close ImageView per URL. It then keeps the "n/total" indicator in step with
 * the selected page. The two extra keys are the only state shared between the starter and the
 * activity.
 */
package wang.kaihei.app.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.ImageLoaderOptions;

/**
 * 全屏左右滑动查看多张图片，点击图片关闭
 */
public class ImagePreviewActivity extends Activity {

    /**
     * Both showImagePreview and onCreate must use these same strings.
     */
    private static final String EXTRA_URLS = "image_urls";
    private static final String EXTRA_INDEX = "image_index";

    public static void showImagePreview(Context context, int index, String[] imageUrls) {
        // A null or empty array starts nothing, so this method never opens the screen without
        // images.
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_URLS, imageUrls);
        intent.putExtra(EXTRA_INDEX, index);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_activity);
        final String[] urls = getIntent().getStringArrayExtra(EXTRA_URLS);
        final TextView indicator = (TextView) findViewById(R.id.image_preview_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.image_preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view matches
                // its key only when they are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader.getInstance().displayImage(urls[position], imageView,
                        ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false));
                // ViewPager does not add page views itself, so the view is added here; destroyItem
                // removes it again.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages count from 0 and the indicator counts from 1, so page 2 of 5 shows "3/5".
                indicator.setText((position + 1) + "/" + urls.length);
            }
        });
        // Clamps the requested index into range: with 5 URLs, 9 becomes 4 and -3 becomes 0; with
        // no URLs, min(index, -1) gives -1 and max turns it into 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), urls == null ? 0 : urls.length - 1));
        pager.setCurrentItem(index);
        // Index 0 is already the current item, so setCurrentItem fires no onPageSelected for it;
        // the text is set here for every start index.
        indicator.setText((index + 1) + "/" + (urls == null ? 0 : urls.length));
    }
}
