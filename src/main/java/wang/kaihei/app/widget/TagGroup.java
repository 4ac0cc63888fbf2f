/*
 * Holds one TextView per tag. The tag's id is stored as the view's tag, and its checked state is
 * the view's selected flag. A click flips that flag, restyles the view and passes the id and
 * current text to the listener. onMeasure and onLayout share one wrapping rule: a tag starts a new
 * row when its row already holds a tag and adding it would pass the content width, with spacing
 * between tags and between rows.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Tags laid out in wrapping rows. A click checks or unchecks a tag and reports its id and text.
 */
public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        /** Gets the id and text of the clicked tag; by default hands the text alone on. */
        default void onTagClick(String id, String tag) {
            // Implementers may override either form; one that overrides only the one-argument form
            // still receives clicks through this default.
            onTagClick(tag);
        }

        default void onTagClick(String tag) {
        }
    }

    private OnTagClickListener listener;
    private final int spacing;
    private final int checkedColor = Color.parseColor("#FF5A5F");
    private final int normalColor = Color.parseColor("#666666");

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        listener = l;
    }

    /** Tags whose id is their text. */
    public void setTags(String... tags) {
        removeAllViews();
        // Each call replaces all existing tags, and a null argument just clears them.
        if (tags != null) for (String t : tags) addTag(t, t);
    }

    /** Tags from id to text, in the map's order. */
    public void setTags(Map<Integer, String> tags) {
        removeAllViews();
        // Keys become their decimal strings, so key 7 is reported as id "7" on click.
        if (tags != null) for (Map.Entry<Integer, String> e : tags.entrySet()) addTag(String.valueOf(e.getKey()), e.getValue());
    }

    /** Checks every tag whose text (or id) equals the given one. */
    public void setCheckedTag(String tag) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView v = (TextView) getChildAt(i);
            // Tags that do not match keep their current state, so earlier checks are not cleared.
            if (v.getText().toString().equals(tag) || v.getTag().equals(tag)) setChecked(v, true);
        }
    }

    private void addTag(final String id, String text) {
        final TextView v = new TextView(getContext());
        // Horizontal padding is one spacing and vertical padding half of it: 16 px and 8 px at
        // density 2.
        int ph = spacing, pv = spacing / 2;
        v.setPadding(ph, pv, ph, pv);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        v.setText(text);
        v.setTag(id);
        setChecked(v, false);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the selected flag, so the toggle also works for tags checked through
                // setCheckedTag.
                setChecked(v, !v.isSelected());
                if (listener != null) listener.onTagClick(id, v.getText().toString());
            }
        });
        addView(v);
    }

    private void setChecked(TextView v, boolean checked) {
        v.setSelected(checked);
        int color = checked ? checkedColor : normalColor;
        // Each state change builds a new background. With spacing 16 px the corner radius is 32
        // and the stroke is 16 / 8 = 2 px, never less than 1.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(spacing * 2);
        bg.setStroke(Math.max(1, spacing / 8), color);
        v.setBackground(bg);
        v.setTextColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width there is no limit, so every tag stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test places a tag wider than the content on a row of its own instead of
            // leaving an empty row before it.
            if (x > 0 && x + c.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += c.getMeasuredWidth() + spacing;
            // x carries one trailing spacing after each tag, which is removed here. With maxWidth
            // 200, spacing 16 and widths 80, 80, 60, x goes to 96 and then 192. The third tag
            // would reach 252, so it wraps, and the widest row is 176.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
        // The height is all finished rows with their spacing, plus the height of the last row.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // Applies onMeasure's wrapping rule from the padded left edge, so the rows laid out
            // match the measured height when the final width equals the measured width.
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
    }
}
