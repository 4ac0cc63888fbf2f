/*
 * Checks the path from UIHelper.showWebView to the page it opens. The started intent must target
 * SimpleBackActivity. Once launched, the page must show the given title and its WebView must have
 * loaded the given URL.
 */
package wang.kaihei.app.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class WebPageFragmentTest {

    @Test
    public void showsTheWebPageUnderItsTitle() {
        // A local asset URL, so loading it needs no network.
        String url = "file:///android_asset/html/kaiheidashi_agreement.html";
        UIHelper.showWebView(RuntimeEnvironment.getApplication(), url, "使用条款和隐私政策");
        // The intent is captured rather than started, so its target class can be checked before
        // launching.
        Intent page = TestSupport.nextStarted(2000);
        assertEquals(SimpleBackActivity.class.getName(), page.getComponent().getClassName());
        Activity host = TestSupport.launch(page);
        assertTrue(TestSupport.screen(host).contains("使用条款和隐私政策"));
        WebView web = host.findViewById(R.id.web_view);
        // Robolectric's WebView shadow does not render pages. It records the last URL passed to
        // loadUrl, which is compared here.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
