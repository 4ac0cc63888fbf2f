/*
 * Wires the dialog's views into its fields and releases them again: bind looks up each of the nine
 * views by resource id inside the given source, casts it to the field's type and stores it on the
 * target, while unbind sets every one of those fields back to null. bind must run before the
 * target touches any of these fields.
 */
package wang.kaihei.app.chat.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class JoinTeamDialog$$ViewBinder<T extends JoinTeamDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception naming the quoted field when an id is missing from the
     * source, so a layout that lacks any of these ids stops binding at that view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.server_lv, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.server_lv, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancel_btn'");
        target.cancel_btn = finder.castView(view, R.id.cancel_btn, "field 'cancel_btn'");
        view = finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
        target.ok_btn = finder.castView(view, R.id.ok_btn, "field 'ok_btn'");
        view = finder.findRequiredView(source, R.id.position_0_tv, "field 'position_0_tv'");
        target.position_0_tv = finder.castView(view, R.id.position_0_tv, "field 'position_0_tv'");
        view = finder.findRequiredView(source, R.id.position_1_tv, "field 'position_1_tv'");
        target.position_1_tv = finder.castView(view, R.id.position_1_tv, "field 'position_1_tv'");
        view = finder.findRequiredView(source, R.id.position_2_tv, "field 'position_2_tv'");
        target.position_2_tv = finder.castView(view, R.id.position_2_tv, "field 'position_2_tv'");
        view = finder.findRequiredView(source, R.id.position_3_tv, "field 'position_3_tv'");
        target.position_3_tv = finder.castView(view, R.id.position_3_tv, "field 'position_3_tv'");
        view = finder.findRequiredView(source, R.id.position_4_tv, "field 'position_4_tv'");
        target.position_4_tv = finder.castView(view, R.id.position_4_tv, "field 'position_4_tv'");
        view = finder.findRequiredView(source, R.id.position_5_tv, "field 'position_5_tv'");
        target.position_5_tv = finder.castView(view, R.id.position_5_tv, "field 'position_5_tv'");
    }

    /**
     * Clearing the fields drops the target's references to the views, so they must not be used
     * after this call until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mListView = null;
        target.cancel_btn = null;
        target.ok_btn = null;
        target.position_0_tv = null;
        target.position_1_tv = null;
        target.position_2_tv = null;
        target.position_3_tv = null;
        target.position_4_tv = null;
        target.position_5_tv = null;
    }
}
