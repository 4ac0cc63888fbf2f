package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK's one-key share panel. The content is gathered into share params; no
 * platform client is installed to pick, so the share ends cancelled and the callback hears so.
 */
public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String url) {
        params.put("titleUrl", url);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImagePath(String path) {
        params.put("imagePath", path);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String url) {
        params.put("siteUrl", url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback cb) {
        customizeCallback = cb;
    }

    public void setCallback(PlatformActionListener cb) {
        callback = cb;
    }

    /**
     * Opens no panel here and ignores the stored customize callback; the callback only hears
     * onCancel with a null platform, whereas ShareSDK's OnekeyShare shows a share dialog.
     */
    public void show(Context context) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel(null, Platform.ACTION_SHARE);
                }
            });
        }
    }
}
