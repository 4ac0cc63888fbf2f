/*
 * Draws a pill-shaped switch whose fill colour and knob side both follow one boolean, toggleOn.
 * The constructor wires toggle() as the default click handler. toggle() flips the state, redraws
 * and then notifies the OnToggleChanged listener. setToggleOn and setToggleOff only redraw, so
 * changes made from code never reach the listener.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A click toggles it and reports the new state, unless another click listener was
 * set, which then decides. setToggleOn/Off change the state without reporting it.
 */
public class KhdsToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor = Color.parseColor("#4cd864");
    private final int offColor = Color.parseColor("#dadbda");

    public KhdsToggleButton(Context context) {
        this(context, null);
    }

    public KhdsToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        // The listener runs after the flip and the invalidate, so isToggleOn() already returns the
        // new state inside the callback.
        if (listener != null) listener.onToggle(toggleOn);
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, which resolveSize keeps only when the parent's spec allows it; at
        // density 2 that is 100 by 60 px.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // r is half the height, so the track's ends are full semicircles. border insets the knob:
        // h = 60 gives r = 30, border = 4 and a knob radius of 26.
        float w = getWidth(), h = getHeight(), r = h / 2f, border = h / 15f;
        paint.setColor(toggleOn ? onColor : offColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits r from the right edge when on and r from the left edge when off, so
        // the knob keeps the same inset inside the rounded end in both states.
        canvas.drawCircle(toggleOn ? w - r : r, r, r - border, paint);
    }
}
