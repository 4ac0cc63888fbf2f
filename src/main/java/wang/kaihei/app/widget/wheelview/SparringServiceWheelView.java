package wang.kaihei.app.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import wang.kaihei.app.reborn.business.bean.account.model.SparringGameDataModel;

/**
 * Wheel of a game's sparring services, showing each service's name.
 */
public class SparringServiceWheelView<T extends SparringGameDataModel.ServiceModel> extends WheelView<T> {

    public SparringServiceWheelView(Context context) {
        super(context);
    }

    public SparringServiceWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String itemText(T item) {
        return item == null || item.name == null ? "" : item.name;
    }
}
