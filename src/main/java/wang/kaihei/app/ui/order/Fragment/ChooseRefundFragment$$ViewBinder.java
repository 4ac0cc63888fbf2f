/*
 * Connects the view with id layout_receive_users in the source to the fragment's
 * layoutReceiveUsers field on bind, and sets that field back to null on unbind.
 */
package wang.kaihei.app.ui.order.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ChooseRefundFragment$$ViewBinder<T extends ChooseRefundFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and this text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.layout_receive_users, "field 'layoutReceiveUsers'");
        target.layoutReceiveUsers = (LinearLayout) finder.castView(view, R.id.layout_receive_users, "field 'layoutReceiveUsers'");
    }

    @Override
    public void unbind(T target) {
        target.layoutReceiveUsers = null;
    }
}
