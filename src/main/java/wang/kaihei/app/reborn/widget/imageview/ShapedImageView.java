/*
 * Renders the ImageView's normal drawable output, with its scale type, into an offscreen bitmap
 * the size of the view. A subclass then fills its shape on the real canvas with a paint whose
 * BitmapShader samples that bitmap, so only pixels inside the shape appear. Subclasses implement
 * only drawShape. The buffer, its canvas and the shader are rebuilt together whenever the view
 * size changes.
 */
package wang.kaihei.app.reborn.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image (as laid out by its scale type) inside a shape.
 */
abstract class ShapedImageView extends ImageView {
    private final Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap buffer;
    private Canvas bufferCanvas;

    ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the shape with the given paint, whose shader holds the image. */
    abstract void drawShape(Canvas canvas, Paint imagePaint, int width, int height);

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // With no drawable or a zero size there is nothing to shape, so plain ImageView drawing is
        // used.
        if (getDrawable() == null || w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            shaderPaint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clearing the buffer keeps the previous frame's pixels from showing through transparent
        // parts of the new image.
        buffer.eraseColor(0);
        super.onDraw(bufferCanvas);
        drawShape(canvas, shaderPaint, w, h);
    }
}
