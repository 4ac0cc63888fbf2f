/*
 * Linear layout that paints a soft shadow behind its children. Each dispatchDraw draws a
 * transparent rectangle with a blurred shadow layer, then draws the children on top. Radius and
 * colour come from attributes, defaulting to 3dp and a translucent black.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.UIUtils;

public class ShadowView extends LinearLayout {
    private int radiusColor;
    private float radius;

    public ShadowView(Context context) {
        super(context);
        // Shadow layers on non-text shapes need software rendering, so hardware acceleration is
        // off for this view. This constructor reads no attributes, so radius and colour stay 0 and
        // no shadow shows.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ShadowView, 0, 0);

        this.radiusColor = a.getColor(1, 0x35000000);
        this.radius = a.getDimension(0, UIUtils.dipToPx(getContext(), 3));
        a.recycle();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {

        Paint p = new Paint();
        p.setColor(0x00000000);
        p.setShadowLayer(radius, 0, 0, radiusColor);
        RectF rectF = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        // The rectangle is inset by the radius on every side so the blur fits inside the view. For
        // example, a 100x40 view with radius 6 draws from (6,6) to (94,34).
        canvas.drawRect(radius, radius, getMeasuredWidth() - radius, getMeasuredHeight() - radius, p);
        super.dispatchDraw(canvas);
    }

}
