/*
 * Shows one web page inside a SimpleBackActivity, with a title bar and an animated progress bar.
 * The title and URL are read from the host's bundle when the view is inflated. initWidget sets the
 * title, blocks mixed content where supported and installs the clients, then initData loads the
 * URL. Progress updates animate the bar toward each new value; the first update at 100 fades it
 * out, and isAnimStart blocks repeat fades until that fade ends. Back, from the title bar or the
 * system, steps back in web history and closes the activity only when there is no history left.
 */
package wang.kaihei.app.ui.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.widget.CommonTitleBar;

public class WebPageFragment extends BaseFragment {
    public static final String PARAM_URL = "PARAM_URL";
    public static final String PARAM_TITLE = "PARAM_TITLE";

    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;
    @Bind(R.id.web_progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.web_view)
    public WebView webView;

    private String paramUrl;
    private String paramTitle;
    private int currentProgress;
    private boolean isAnimStart = false;
    private ObjectAnimator objectAnimator = null;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The cast requires the host to be a SimpleBackActivity. With no bundle, the title and URL
        // stay null.
        final Bundle data = ((SimpleBackActivity) getActivity()).getBundleData();
        if (data != null) {
            paramTitle = data.getString(PARAM_TITLE);
            paramUrl = data.getString(PARAM_URL);
        }
        return View.inflate(getActivity(), R.layout.frag_webpage, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        initTitleBar();

        final WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Once the page reports a title, it replaces any title passed in the bundle.
                if (mCommonTitleBar != null) mCommonTitleBar.setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    // The next animation starts from the bar's current value, so each one
                    // continues from where the last one left the bar.
                    currentProgress = mProgressBar.getProgress();
                }
                // Example: updates of 30, 70, 100 and 100 give two grow animations and then one
                // fade. The second 100 goes to the else branch and runs a grow from the current
                // value to 100.
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    if (mProgressBar != null) {
                        mProgressBar.setProgress(newProgress);
                        startDismissAnimation(mProgressBar.getProgress());
                    }

                } else {
                    startProgressAnimation(newProgress);
                }
            }
        });
    }

    /**
     * progressbar递增动画
     */
    private void startProgressAnimation(int newProgress) {
        // Animates the bar's progress property over 300 ms, slowing as it nears newProgress.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * progressbar消失退场动画
     */
    private void startDismissAnimation(final int progress) {
        objectAnimator = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Pushes progress the rest of the way to 100 while the bar fades. Starting from
                // 60, at fraction 0.5 it sets 60 + 40 × 0.5 = 80.
                int progressInt = (int) (progress + (100 - progress) * fraction);
                if (mProgressBar != null) mProgressBar.setProgress(progressInt);
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mProgressBar != null) {
                    // Resets and hides the bar and clears isAnimStart, so the next page load can
                    // fade again. onPageStarted makes the bar visible and opaque once more.
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);
                    isAnimStart = false;
                }
            }
        });
        objectAnimator.start();
    }

    private void initTitleBar() {
        if (!TextUtils.isEmpty(paramTitle)) mCommonTitleBar.setTitle(paramTitle);

        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                clickBackButton();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void onClickAvator() {

            }
        });
    }


    @Override
    public boolean onBackPressed() {
        clickBackButton();
        return true;
    }

    private void clickBackButton() {
        // Steps back through the pages visited inside this WebView before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected void initData() {
        webView.loadUrl(paramUrl);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Restores visibility and full alpha after an earlier fade left the bar gone and
            // transparent.
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setAlpha(1);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link navigation inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放动画资源
        if (objectAnimator != null) {
            // Stops a running fade when the view is destroyed. The reference is dropped either
            // way.
            objectAnimator.cancel();
        }
        objectAnimator = null;
    }
}
