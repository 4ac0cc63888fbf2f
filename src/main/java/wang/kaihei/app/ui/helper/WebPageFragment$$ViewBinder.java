/*
 * Connects WebPageFragment's title bar, progress bar and web view to views in the source by
 * resource ID, casting each one to its declared type. unbind sets all three fields back to null.
 * Any callback that runs after that point sees null fields.
 */
package wang.kaihei.app.ui.helper;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class WebPageFragment$$ViewBinder<T extends WebPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.web_progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.web_progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.mProgressBar = null;
    target.webView = null;
  }
}
