/*
 * Shows a web page in a title-bar fragment, taking the page URL and an optional title from the
 * host SimpleBackActivity's bundle. The title falls back to a fixed name when the bundle gives
 * none, and the back button closes the host activity.
 */
package wang.kaihei.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.kymjs.kjframe.ui.BindView;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.helper.SimpleBackActivity;

public class WebPageFragment extends TitleBarFragment {
    public static final String TAG = WebPageFragment.class.getSimpleName();

    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_URL = "PARAM_URL";

    private String paramTitle;
    private String paramUrl;

    @BindView(id = R.id.web_view)
    private WebView webView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Reads its arguments from the host rather than from getArguments, so the host must be a
        // SimpleBackActivity or the cast fails.
        Bundle data = ((SimpleBackActivity) getActivity()).getBundleData();
        if (data != null) {
            paramTitle = data.getString(PARAM_TITLE);
            paramUrl = data.getString(PARAM_URL);
        }
        return View.inflate(outsideAty, R.layout.frag_webpage, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(paramTitle)) {
            actionBarRes.title = paramTitle;
        } else {
            actionBarRes.title = "开黑大师";
        }
    }

    @Override
    protected void initData() {
        // paramUrl is only set by inflaterView, and it stays null if the host passed no bundle.
        webView.loadUrl(paramUrl);
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        outsideAty.finish();
    }
}
