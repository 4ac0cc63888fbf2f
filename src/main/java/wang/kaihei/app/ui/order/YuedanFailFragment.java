/*
 * Shows the failed-order layout. initOrderDetail is empty, so the page stays static whatever order
 * data arrives.
 */
package wang.kaihei.app.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.order.bean.OrderDetail;

public class YuedanFailFragment extends OrderDetailFragment {
    @Override
    protected void initOrderDetail(OrderDetail orderDetail) {

    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        return inflater.inflate(R.layout.activity_yuedan_fail, container, false);
    }
}
