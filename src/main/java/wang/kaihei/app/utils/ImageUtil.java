/*
 * Builds resized image URLs by appending imageView2 query parameters, and processes local images.
 * Every URL helper goes through thumb, which leaves local paths, empty strings and URLs that
 * already carry a query untouched. The local helpers read an image's size with bounds-only
 * decoding, decode with power-of-two subsampling, and shrink large photos into cache JPEGs.
 * Another helper sets a GridView's height to fit its rows. Avatars and fixed thumbnails use mode
 * 1, and the photo helpers use mode 2.
 */
package wang.kaihei.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * 图片地址(七牛 imageView2 缩略参数)与本地图片处理
 */
public class ImageUtil {

    private static final int SMALL_AVATAR = 100;
    private static final int MEDIUM_AVATAR = 200;
    private static final int LARGE_AVATAR = 400;
    private static final int MAX_SIDE = 1280;

    /**
     * 只给网络地址且未带参数的图片加缩放参数；本地路径、空串原样返回
     */
    private static String thumb(String url, int mode, int w, int h) {
        // StringUtils.isHttp decides which strings count as network addresses. A URL that already
        // has a query is returned as is rather than given a second one.
        if (TextUtils.isEmpty(url) || !StringUtils.isHttp(url) || url.contains("?")) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append("?imageView2/").append(mode);
        // A zero or negative size omits that side. For example, thumb(u, 2, 480, 0) gives
        // u?imageView2/2/w/480 with no height.
        if (w > 0) sb.append("/w/").append(w);
        if (h > 0) sb.append("/h/").append(h);
        return sb.toString();
    }

    /** 正方形裁剪的头像 */
    public static String makeAvatarImageUrl(String url, int size) {
        return thumb(url, 1, size, size);
    }

    public static String makeSmallAvatarImageUrl(String url) {
        return makeAvatarImageUrl(url, SMALL_AVATAR);
    }

    public static String makeMediumAvatarImageUrl(String url) {
        return makeAvatarImageUrl(url, MEDIUM_AVATAR);
    }

    public static String makeLargeAvatarImageUrl(String url) {
        return makeAvatarImageUrl(url, LARGE_AVATAR);
    }

    /** 等比缩放到 w x h 以内 */
    public static String makePhotoUrl(String url, int w, int h) {
        return thumb(url, 2, w, h);
    }

    /** 裁剪为 w x h 的缩略图 */
    public static String makePhotoThumbUrl(String url, int w, int h) {
        return thumb(url, 1, w, h);
    }

    public static String makeMediumTeamPhotoUrl(String url) {
        return thumb(url, 2, 480, 0);
    }

    /** 宽度与屏幕一致 */
    public static String makeFullScreenPhotoUrl(String url) {
        int w = KaiheiApplication.getInstance() == null ? 0 : KaiheiApplication.getInstance().getScreenWidth();
        // Falls back to 1080 when the application or its screen width is not known yet. A screen
        // width of 720 gives ?imageView2/2/w/720.
        return thumb(url, 2, w > 0 ? w : 1080, 0);
    }

    private static int sampleSize(BitmapFactory.Options o, int reqW, int reqH) {
        int size = 1;
        // Doubles the sample size while both halved sides still reach the request. For a 2000x3000
        // image and a 480x800 request, size 1 passes (1000x1500), so the size becomes 2. Size 2
        // then fails (500x750, since 750 < 800), so the result stays 2.
        while (o.outWidth / (size * 2) >= reqW && o.outHeight / (size * 2) >= reqH) {
            size *= 2;
        }
        return size;
    }

    /** 按 480x800 采样解码本地图片，失败为 null */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels; the second
        // decodes with the computed sample size.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = sampleSize(o, 480, 800);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    /** 把图片宽、高写进 out[0]、out[1] */
    public static void getImageWidthAndHeight(String path, String[] out) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // If decoding fails, BitmapFactory sets outWidth to -1, which is written out as "-1".
        out[0] = String.valueOf(o.outWidth);
        out[1] = String.valueOf(o.outHeight);
    }

    /**
     * 长边超过 1280 的图片缩小后以 JPEG(质量80)存到缓存目录并返回新路径；
     * 不需压缩或处理失败时返回原路径
     */
    public static String getCompressedImagePath(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // A failed bounds decode (width not positive), or a long side of 1280 or less, keeps the
        // original file.
        if (o.outWidth <= 0 || Math.max(o.outWidth, o.outHeight) <= MAX_SIDE) {
            return path;
        }
        int size = 1;
        // Power-of-two sampling stops before the long side would drop below 1280. For a 5000 px
        // long side, 2 gives 2500, then 4 would give 1250 < 1280, so the size stays 2 and the
        // decode yields 2500.
        while (Math.max(o.outWidth, o.outHeight) / (size * 2) >= MAX_SIDE) {
            size *= 2;
        }
        o.inSampleSize = size;
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) {
            return path;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Exact scaling removes the remaining overshoot, so 2500x1875 becomes 1280x960.
        // Math.max(1, …) keeps each side at least one pixel.
        if (longSide > MAX_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, bitmap.getWidth() * MAX_SIDE / longSide),
                    Math.max(1, bitmap.getHeight() * MAX_SIDE / longSide), true);
            // createScaledBitmap can return the same object, so the source is recycled only when a
            // new bitmap came back.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(KaiheiApplication.getInstance().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        } finally {
            // Recycled in every outcome, since only a path is handed back and no bitmap.
            bitmap.recycle();
            try {
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** 让不滚动的 GridView 按内容行数撑开高度 */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || numColumns <= 0) {
            return;
        }
        // Ceiling division, so 7 items in 3 columns give 3 rows.
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int total = 0;
        for (int i = 0; i < rows; i++) {
            // Only the first item of each row is measured, with unspecified specs, and its height
            // stands for the whole row.
            View item = adapter.getView(i * numColumns, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Spacing goes only between rows, so 3 rows of 100 px with 10 px spacing give 320.
        params.height = total + gridView.getVerticalSpacing() * Math.max(0, rows - 1);
        gridView.setLayoutParams(params);
    }
}
