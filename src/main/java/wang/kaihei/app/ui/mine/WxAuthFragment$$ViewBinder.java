/*
 * Binds five views from the inflated fragment layout into the fragment's fields, and sends clicks
 * on the two authorize labels to the fragment's shared onClick through debouncing listeners.
 * unbind clears the same five fields. findRequiredView fails if any of these ids is missing from
 * the source view.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wang.kaihei.app.R;

public class WxAuthFragment$$ViewBinder<T extends wang.kaihei.app.ui.mine.WxAuthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.web_progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author' and method 'onClick'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    // Both labels get a listener that calls the same onClick, which tells them apart by view id.
    // Debouncing drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_author_a, "field 'tv_author_a' and method 'onClick'");
    target.tv_author_a = finder.castView(view, R.id.tv_author_a, "field 'tv_author_a'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_authored, "field 'rl_authored'");
    target.rl_authored = finder.castView(view, R.id.rl_authored, "field 'rl_authored'");
  }

  /**
   * Only the field references are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.webView = null;
    target.tv_author = null;
    target.tv_author_a = null;
    target.rl_authored = null;
  }
}
