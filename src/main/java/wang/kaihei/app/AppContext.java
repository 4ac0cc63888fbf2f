/*
 * Sets up process-wide services when the app process starts and exposes static accessors for the
 * screen size and the application instance. onCreate creates the crash handler, records the
 * instance, then runs initConfig (HTTP cache path, app config, AVOSCloud setup and IM handler
 * registration) before configuring the image loader. It then measures the display, saves the push
 * installation in the background, registers the push callback and starts crash reporting. The
 * static fields are written only in onCreate, so anything reading them earlier sees 0 and null.
 */
package wang.kaihei.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import org.kymjs.kjframe.http.HttpConfig;

import wang.kaihei.app.chat.broadcast.TeamNotificationDispatcher;
import wang.kaihei.app.chat.service.MessageHandler;
import wang.kaihei.app.exception.CrashHandler;

/**
 * App全局应用程序类：用于保存和调用全局应用配置及访问全局单例
 */
public class AppContext extends Application
{
    private static final String TAG = AppContext.class.getSimpleName();
    private static int screenWidth  = 0;
    private static int screenHeight = 0;
    /**
     * Assigned in onCreate; getInstance returns null until then.
     */
    private static AppContext instance = null;

    @Override
    public void onCreate()
    {
        super.onCreate();
        CrashHandler.create(getApplicationContext());

        instance = this;

        // Must run before the installation save and push callback below, because initConfig is
        // where AVOSCloud is initialized with the app id and key.
        initConfig();
        initImageLoader(this);

        try
        {
            // If the display can't be read, the catch block falls back to 720x1280, so the static
            // getters report a usable size rather than 0.
            WindowManager windowMgr = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
            screenWidth = windowMgr.getDefaultDisplay().getWidth();
            screenHeight = windowMgr.getDefaultDisplay().getHeight();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.d(TAG, ex.toString());

            screenWidth = 720;
            screenHeight = 1280;
        }

        // The save is asynchronous and its callback only logs the result, so a failed save does
        // not stop startup.
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                    Log.d(TAG, "AV installationId: " + installationId);
                } else {
                    Log.d(TAG, "AVInstallation -- save currentInstallation id failure. " + e.toString());
                }
            }
        });
        // Push notifications with no other target open TeamNotificationDispatcher when tapped.
        PushService.setDefaultPushCallback(this, TeamNotificationDispatcher.class);

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

    }


    /**
     * 初始化全局配置：包括网络图片缓存路径
     */
    private void initConfig() {
        HttpConfig.CACHEPATH = AppConfig.CACHE_PATH;
        AppConfig.getInstance().initConfig(getApplicationContext());
        AVOSCloud.initialize(this, "YOUR_AVOS_APP_ID", "YOUR_AVOS_APP_KEY");
        // Registered for the base AVIMMessage class, so every incoming IM message type reaches
        // this one MessageHandler.
        AVIMMessageManager.registerMessageHandler(AVIMMessage.class, new MessageHandler(this));
    }

    public static void initImageLoader(Context mContext)
    {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(mContext);
        // Priority 3 is below Thread.NORM_PRIORITY (5), so image loading yields to the UI thread.
        // Only one cached size is kept in memory per image, and disk files are named by MD5 within
        // a 50 MiB cap.
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO loads the most recently requested image first, which favours rows that have just
        // scrolled into view.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    public static int getScreenWidth()
    {
        return screenWidth;
    }

    public static int getScreenHeight()
    {
        return screenHeight;
    }

    public static AppContext getInstance()
    {
        return instance;
    }
}
