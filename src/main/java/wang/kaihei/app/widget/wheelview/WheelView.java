/*
 * Keeps a float offset, the scroll distance in pixels from item 0 to the middle row, and derives
 * the selection by rounding offset over itemHeight. Touch moves the offset directly; on release a
 * fast swipe starts a Scroller fling and a slow one starts a settle. computeScroll drives both:
 * when a fling ends it starts a settle, and when a settle ends it snaps offset to a whole row and
 * calls endSelect. selecting fires whenever the rounded row changes during a drag or scroll.
 */
package wang.kaihei.app.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the item in the middle row is the selected one. Dragging or flinging
 * turns the wheel, which then settles on an item and reports it.
 */
public class WheelView<T> extends View {

    public interface OnSelectListener<T> {
        /** The wheel came to rest on this item. */
        void endSelect(int id, T text);

        /** The item under the middle row changed while turning. */
        void selecting(int id, T text);
    }

    private static final int VISIBLE_ROWS = 5;
    private final List<T> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final float itemHeight;
    private final float textSize;
    private VelocityTracker velocityTracker;
    private OnSelectListener<T> listener;
    /**
     * Pixels scrolled; item i sits in the middle row when offset equals i * itemHeight. While
     * dragging it may go one row past either end.
     */
    private float offset;
    private float lastY;
    /**
     * Last index passed to selecting, so a row is reported once per change rather than on every
     * frame.
     */
    private int lastReported = -1;
    /**
     * These two flags tell computeScroll which Scroller run has just ended. Both are cleared
     * whenever the motion is cut short.
     */
    private boolean settling;
    private boolean flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().scaledDensity;
        textSize = 17 * d;
        // A row is 2.4 times the text size. At scaledDensity 2 the text is 34 px and a row is 81.6
        // px.
        itemHeight = textSize * 2.4f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(Math.max(1, d));
        scroller = new Scroller(context);
    }

    public void setOnSelectListener(OnSelectListener<T> listener) {
        this.listener = listener;
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) data.addAll(items);
        scroller.forceFinished(true);
        settling = flinging = false;
        // Keeps the previous row index, clamped to the new list. For an empty list getSelectedId
        // is -1, so offset resets to 0.
        offset = Math.max(0, getSelectedId()) * itemHeight;
        invalidate();
    }

    /** Selects the item at this position without reporting it. */
    public void setDefault(int index) {
        if (data.isEmpty()) return;
        scroller.forceFinished(true);
        settling = flinging = false;
        offset = Math.max(0, Math.min(index, data.size() - 1)) * itemHeight;
        // Marks the row as already reported, so the next drag calls selecting only on a real
        // change.
        lastReported = getSelectedId();
        invalidate();
    }

    /** Selects the first item equal to this one (no change when there is none). */
    public void setDefault(T item) {
        int i = data.indexOf(item);
        if (i >= 0) setDefault(i);
    }

    public int getSelectedId() {
        if (data.isEmpty()) return -1;
        // Rounds to the nearest row and clamps, so overshoot past either end still maps to the
        // first or last item. With itemHeight 81.6, offset 130 gives 1.59, which rounds to row 2.
        return Math.max(0, Math.min(data.size() - 1, Math.round(offset / itemHeight)));
    }

    public T getSelected() {
        int i = getSelectedId();
        return i < 0 ? null : data.get(i);
    }

    /** Text shown for an item: its toString, or its public name field when toString is not its own. */
    protected String itemText(T item) {
        if (item == null) return "";
        try {
            // The public name field is read only when the class keeps Object's toString. A missing
            // field throws, the exception is caught, and the code falls back to toString.
            if (item.getClass().getMethod("toString").getDeclaringClass() == Object.class) {
                Field f = item.getClass().getField("name");
                return String.valueOf(f.get(item));
            }
        } catch (Exception ignored) {
        }
        return item.toString();
    }

    private float maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, linePaint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, linePaint);
        int selected = getSelectedId();
        for (int i = 0; i < data.size(); i++) {
            float y = cy + i * itemHeight - offset;
            // Distance from the centre as a fraction of half the height; rows beyond 1.2 are
            // skipped. In a 408 px view, a row two rows away has dist 0.8, giving scale 0.72 and
            // alpha 112.
            float dist = Math.abs(y - cy) / (getHeight() / 2f);
            if (dist > 1.2f) continue;
            float scale = Math.max(0.6f, 1 - dist * 0.35f);
            textPaint.setTextSize(textSize * scale);
            textPaint.setColor(i == selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - dist * 0.7f)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyph box vertically on y.
            canvas.drawText(itemText(data.get(i)), cx, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = flinging = false;
                lastY = event.getY();
                // Stops parent containers from intercepting the drag, so the wheel keeps receiving
                // the gesture's later events.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                // Allows one row of overshoot at each end. The later settle pulls the wheel back
                // because the selection is clamped.
                offset = Math.max(-itemHeight, Math.min(maxOffset() + itemHeight, offset));
                reportSelecting();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int vy = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(vy) > 300) {
                    flinging = true;
                    // Velocity is negated because moving the finger down lowers offset. The fling
                    // is bounded to the first and last rows.
                    scroller.fling(0, (int) offset, 0, -vy, 0, 0, 0, (int) maxOffset());
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void settle() {
        float target = getSelectedId() * itemHeight;
        settling = true;
        scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 200);
        invalidate();
    }

    private void reportSelecting() {
        int i = getSelectedId();
        if (i != lastReported) {
            lastReported = i;
            if (listener != null) listener.selecting(i, data.get(i));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            reportSelecting();
            invalidate();
        } else if (flinging) {
            // A finished fling still has to line up with a row, so it chains into a settle.
            flinging = false;
            settle();
        } else if (settling) {
            settling = false;
            // Snaps exactly to the row, because integer Scroller positions can leave a fractional
            // offset, and then endSelect reports it.
            offset = getSelectedId() * itemHeight;
            invalidate();
            if (listener != null && !data.isEmpty()) listener.endSelect(getSelectedId(), getSelected());
        }
    }
}
