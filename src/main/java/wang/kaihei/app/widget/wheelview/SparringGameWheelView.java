/*
 * Narrows WheelView to sparring game models and labels each row with the model's name field, read
 * directly rather than through the base class's reflection.
 */
package wang.kaihei.app.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import wang.kaihei.app.reborn.business.bean.account.model.SparringGameDataModel;

/**
 * Wheel of sparring games, showing each game's name.
 */
public class SparringGameWheelView<T extends SparringGameDataModel> extends WheelView<T> {

    public SparringGameWheelView(Context context) {
        super(context);
    }

    public SparringGameWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String itemText(T item) {
        // A null item or a null name shows as an empty row.
        return item == null || item.name == null ? "" : item.name;
    }
}
