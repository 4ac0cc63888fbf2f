/*
 * Wraps the Universal-Image-Loader singleton with a lazily built default option set, so callers
 * can show a URL in an ImageView with one call. ImageLoader.getInstance() has to be configured
 * before displayImage is used.
 */
package wang.kaihei.app.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import wang.kaihei.app.R;

/**
 * 列表头像加载：Universal-Image-Loader 的单例封装与默认配置
 */
public class ImageLoaderUtils {

    private static final ImageLoaderUtils INSTANCE = new ImageLoaderUtils();
    /**
     * Built once on the first request and then shared; the synchronized getter guards its
     * creation.
     */
    private static DisplayImageOptions options;

    private ImageLoaderUtils() {
    }

    public static ImageLoaderUtils getImageLoaderUtils() {
        return INSTANCE;
    }

    /**
     * 加载中与失败时显示 default_img，内存与磁盘缓存
     */
    public static synchronized DisplayImageOptions getDisplayImageOptions() {
        if (options == null) {
            options = ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false);
        }
        return options;
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions displayOptions) {
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, getDisplayImageOptions());
    }
}
