/*
 * Wires four views of SubmitEvluationActivity into its fields and routes the submit button's
 * clicks to target.onClick. Each lookup throws with its field description when the id is missing
 * or of the wrong type. The click goes through Butter Knife's DebouncingOnClickListener, which
 * drops further clicks until the current one has been handled on the main thread. unbind nulls the
 * four fields but leaves the listener on the button.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wang.kaihei.app.R;

// Generated code from Butter Knife. Do not modify!
public class SubmitEvluationActivity$$ViewBinder<T extends SubmitEvluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.et_evluation_content, "field 'etEvluationgContent'");
    target.etEvluationgContent = finder.castView(view, R.id.et_evluation_content, "field 'etEvluationgContent'");
    view = finder.findRequiredView(source, R.id.cb_evluation_anonymous, "field 'cbAnonyous'");
    target.cbAnonyous = finder.castView(view, R.id.cb_evluation_anonymous, "field 'cbAnonyous'");
    // The description names both the field and the method, because this one view serves the button
    // field and the click handler.
    view = finder.findRequiredView(source, R.id.btn_submit_evluation, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit_evluation, "field 'btnSubmit'");
    // The anonymous listener captures the final target, so clicks call onClick on the activity
    // that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ratingBar = null;
    target.etEvluationgContent = null;
    target.cbAnonyous = null;
    target.btnSubmit = null;
  }
}
