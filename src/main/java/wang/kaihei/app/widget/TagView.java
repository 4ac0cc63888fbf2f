/*
 * Wraps one inflated price-tag view for a support GridLayout. It shows the price text, stores the
 * tag string as the view's tag for the shared click listener, and tracks selection through the
 * view's own selected state.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import wang.kaihei.app.R;

public class TagView {
    private View root;
    private String tag;
    private String mPrice;
    private Context context;

    public TagView(String price, String tag, Context context, View.OnClickListener onClickListener) {
        this.mPrice = price;
        this.tag = tag;
        this.context = context;

        root = View.inflate(context, R.layout.spa_inv_price_tag, null);
        ((TextView) root.findViewById(R.id.tag_price)).setText(mPrice);
        // The same spec with weight 1 is used for both row and column, so each tag is auto-placed
        // in the next free cell and tags share spare space evenly.
        GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, rowSpec);

        root.setLayoutParams(params);
        root.setOnClickListener(onClickListener);
        root.setTag(tag);
    }

    public View getView() {
        return root;
    }

    public String getTag() {
        return this.tag;
    }

    public String getmPrice() {
        return this.mPrice;
    }

    /**
     * Only the stored string changes; the text shown in the view is not updated.
     */
    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public View setSelected(boolean isSelected) {
        if (this.root != null)
            this.root.setSelected(isSelected);
        return this.root;
    }

    public boolean isSelected() {
        return this.root.isSelected();
    }
}
