/*
 * Turns a laid-out view into a bitmap and blurs bitmaps with a repeated box filter. doBlur reads
 * the pixels into one int array and then runs three rounds. In each round, boxBlur first averages
 * along rows into a second array and then along columns back into the first, so every round ends
 * with the result in pix. Three box passes approximate a Gaussian blur. clamp and index let the
 * same boxBlur code walk either rows or columns.
 */
package wang.kaihei.app.reborn.third.easemob.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Snapshot of a view and a fast box blur (three passes of a moving average) of a bitmap.
 */
public class FastBlurUtil {

    /** Draws the view into a bitmap of its size, or returns null while it has no size. */
    public static Bitmap convertViewToBitmap(View view) {
        // A view that has not been laid out yet has zero size, and createBitmap rejects a zero
        // width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Blurs with the given radius; canReuseInBitmap lets it write into the source bitmap when that
     * is mutable.
     */
    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // setPixels needs a mutable bitmap, so an immutable source, or any source when reuse is
        // not allowed, is copied to a mutable ARGB_8888 bitmap and left untouched.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns that bitmap unblurred.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[pix.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs every row (horizontal) or every column into out, using a window of 2r+1 samples. It
     * keeps running channel sums, so each output costs one add and one subtract per channel
     * whatever r is. Samples past an edge repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // Primes the window centred on position 0: with r = 2 it sums pixels 0, 0, 0, 1, 2,
            // since clamp maps -2 and -1 to 0.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                // Integer division truncates each channel average, e.g. a sum of 767 over div 5
                // gives 153.
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one step: the sample at i - r leaves and the one at i + r + 1
                // enters, so the sums match the window around i + 1.
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    /**
     * Row-major layout: horizontally, line is the row and i the column; vertically the roles swap,
     * so w is always the row stride.
     */
    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
