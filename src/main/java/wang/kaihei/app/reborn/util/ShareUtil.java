/*
 * Opens the one-key share panel for a title, text and link, attaching the launcher icon as the
 * share image. showShare first requires storage write permission, because getLogoPath writes that
 * icon to external storage on first use. The panel is configured, given a Weibo text override and
 * a result callback that only logs, then shown.
 */
package wang.kaihei.app.reborn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import wang.kaihei.app.R;

public class ShareUtil {

    public static void showShare(Context context, final String title, final String content, final String url) {
        // If the permission is missing, a request is started and this share is dropped; the caller
        // has to call again once it is granted.
        if(!PermissionUtils.hasWriteExternalStoragePermission(context, true)){
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(content);
        // imagePath是图片的本地路径
        oks.setImagePath(getLogoPath (context));
        // The same url serves as the title link, the content link and the site link.
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite("开黑大师");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For Weibo only, the text is set again to the plain content just before that
                // platform shares.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText(content);
                }

            }

        });

        // 分享结果回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The result callbacks only log; i is the action code passed by the share library.
            LogUtil.log("shareUtil onComplete:" + i);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.log("shareUtil onError:" + i + "\nmessage:" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.log("shareUtil onCancel:" + i);
            }
        });

        oks.show(context);
    }

    private static String getLogoPath(Context context) {

        // Fixed file under the external storage root; once it has been written, every later share
        // reuses it.
        File imageFile = new File(Environment.getExternalStorageDirectory() + "/image", "kaiheidashi_logo.png");
        if (imageFile.exists()) {
            return imageFile.getAbsolutePath();
        } else {
            // FileOutputStream throws FileNotFoundException when the parent folder is missing, so
            // the path goes through FileUtil first.
            FileUtil.makeFolderPathSafe(imageFile.getAbsolutePath());
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Flush and close run in finally, so the stream is closed whether or not compress
                // succeeded; close errors are only printed.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return imageFile.getAbsolutePath();
        }
    }
}
