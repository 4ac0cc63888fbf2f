/*
 * Wires the four views of an inflated SelectOperationDialog layout (view-profile, kick-out, cancel
 * and member-name texts) into the dialog's fields and clears them again, through ButterKnife's
 * Finder. bind fails through findRequiredView if any id is absent from the source view and casts
 * each view to its field type; unbind sets all four fields back to null.
 */
package wang.kaihei.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SelectOperationDialog$$ViewBinder<T extends SelectOperationDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_profile_tv, "field 'tvViewProfile'");
        target.tvViewProfile = finder.castView(view, R.id.view_profile_tv, "field 'tvViewProfile'");
        view = finder.findRequiredView(source, R.id.kick_out_tv, "field 'tvKickOut'");
        target.tvKickOut = finder.castView(view, R.id.kick_out_tv, "field 'tvKickOut'");
        view = finder.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.cancel_tv, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.member_name_tv, "field 'member_name_tv'");
        target.member_name_tv = finder.castView(view, R.id.member_name_tv, "field 'member_name_tv'");
    }

    /**
     * Only drops the references; listeners set on these views by the dialog are left in place.
     */
    @Override public void unbind(T target) {
        target.tvViewProfile = null;
        target.tvKickOut = null;
        target.tvCancel = null;
        target.member_name_tv = null;
    }
}
