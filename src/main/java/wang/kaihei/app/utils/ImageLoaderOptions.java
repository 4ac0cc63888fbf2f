/*
 * Builds Universal Image Loader display options from two image resources and a circle flag.
 * Passing -1 for either resource leaves out that placeholder, and memory caching, disk caching and
 * EXIF orientation are always turned on.
 */
package wang.kaihei.app.utils;

import android.graphics.Color;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class ImageLoaderOptions {

    public static DisplayImageOptions initOptions(int defaultImage, int errorImage, boolean circle) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (defaultImage != -1) {
            builder.showImageOnLoading(defaultImage);
        }
        if (errorImage != -1) {
            builder.showImageOnFail(errorImage);
        }
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        if (circle) {
            // Draws the bitmap as a circle with a white border 5 pixels wide.
            builder.displayer(new CircleBitmapDisplayer(Color.WHITE, 5));
        }
        return builder.build();
    }

}
