package wang.kaihei.app.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import wang.kaihei.app.reborn.business.bean.account.model.SparringGameDataModel;

/**
 * Wheel of a game's sparring services, showing each service's name (WheelView reads the name field).
 * It also stands where dialog_round is shared with plain String wheels.
 */
public class SparringServiceWheelView<T extends SparringGameDataModel.ServiceModel> extends WheelView<T> {

    public SparringServiceWheelView(Context context) {
        super(context);
    }

    public SparringServiceWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
