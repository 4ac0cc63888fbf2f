/*
 * An EditText that draws a gray one-pixel underline along its bottom edge, on top of its normal
 * drawing.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
    private Paint mPaint;

    /**
     * Only the XML-inflation constructor exists. The paint uses stroke style with the default
     * width of zero, which draws a hairline.
     */
    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The text is drawn first, so the line appears on top. The -1 offsets keep the line inside
        // the bounds: a height of 48 puts it at y 47.
        super.onDraw(canvas);
        // 左下坐标(0, 此EditText控件高度-1)
        // 右下坐标(此EditText控件宽度-1, 此EditText控件高度-1)
        // 四个参数，依次为x1，y1，x2，y2
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1,
                getHeight() - 1, mPaint);
    }
}
