/*
 * Crops as soon as it opens: decodes the source downsampled by powers of two, cuts the largest
 * centred region with the requested ratio, and scales it down to fit 1080 pixels. Cancel returns
 * RESULT_CANCELED. Done writes the bitmap as JPEG to the output address and returns RESULT_OK with
 * that address. Any exception while decoding or writing ends the screen with Crop.RESULT_ERROR and
 * the exception under the error extra, which Crop.getError reads.
 */
package wang.kaihei.app.ui.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

import wang.kaihei.app.R;

/**
 * 按给定宽高比从图片中央裁出最大区域(长边不超过 1080)，预览后写入输出地址
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    private static final int MAX_SIDE = 1080;
    /**
     * Result of crop from onCreate, kept for writing when done is tapped.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_done).setOnClickListener(this);
        try {
            // Decoding runs on the main thread inside onCreate, before the screen is shown.
            cropped = crop(getIntent().getData(), getIntent().getIntExtra(Crop.EXTRA_ASPECT_X, 0),
                    getIntent().getIntExtra(Crop.EXTRA_ASPECT_Y, 0));
            ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private Bitmap crop(Uri source, int aspectX, int aspectY) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        o.inJustDecodeBounds = true;
        decode(source, o);
        // A zero or negative size means the stream could not be decoded as an image.
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            throw new IllegalArgumentException("无效的图片");
        }
        o.inSampleSize = 1;
        // Doubles the sample size while the shorter side after the next halving would still be at
        // least 1080. For 4000x3000, 3000/2 is 1500 so the size becomes 2; 3000/4 is 750 so it
        // stops, decoding about 2000x1500.
        while (Math.min(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= MAX_SIDE) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap bitmap = decode(source, o);
        if (bitmap == null) {
            throw new IllegalArgumentException("无效的图片");
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // Compares w/h with aspectX/aspectY by cross-multiplying in long so large values can't
            // overflow int. For 2000x1500 at 1:1 the image is wider, so width becomes 1500; at
            // 1000:624 it is taller, so height becomes 1248.
            if ((long) w * aspectY > (long) h * aspectX) {
                w = (int) ((long) h * aspectX / aspectY);
            } else {
                h = (int) ((long) w * aspectY / aspectX);
            }
        }
        // The offsets centre the region: a 1500-wide cut from 2000 starts at x 250.
        Bitmap result = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        // Only ever shrinks: 1500x1500 gives a scale of 0.72 and 1080x1080, while a region already
        // within 1080 keeps its size.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(w, h));
        if (scale < 1f) {
            result = Bitmap.createScaledBitmap(result, Math.round(w * scale), Math.round(h * scale), true);
        }
        return result;
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options o) throws Exception {
        // Each pass opens a fresh stream, since a decode consumes it; the finally closes it even
        // if decoding throws.
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, o);
        } finally {
            if (in != null) in.close();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.crop_done) {
            Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try {
                OutputStream out = getContentResolver().openOutputStream(output);
                try {
                    // Quality 90 of 100; the output is JPEG whatever the source format was.
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    if (out != null) out.close();
                }
                // The output address is echoed back so the caller can read the cropped file.
                setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
                finish();
            } catch (Exception e) {
                finishWithError(e);
            }
        }
    }

    private void finishWithError(Exception e) {
        // The exception travels as a Serializable extra for Crop.getError to unpack.
        setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        finish();
    }
}
