package wang.kaihei.app;

import java.io.File;

@Deprecated
public class AppConfig {
    /**
     * Evaluates to the package name, "wang.kaihei.app".
     */
    public static final String APP_FOLDER = AppConfig.class.getPackage().getName();
    /**
     * With "/" as the separator this is "wang.kaihei.app/download", a relative path.
     */
    public static final String DOWNLOAD_PATH = APP_FOLDER + File.separator + "download";
}
