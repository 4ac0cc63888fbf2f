package wang.kaihei.app.reborn.framework;

/**
 * Build settings. The API host is the system property "kaihei.host" (runs and tests point it at
 * the backend stand-in); callers append paths that start with "/", so a trailing slash is dropped.
 * The environment is the system property "kaihei.env", one of the {@link Environment} codes.
 */
public class BaseConfig {

    public static final String HOST_PROPERTY = "kaihei.host";
    public static final String ENV_PROPERTY = "kaihei.env";
    private static final String DEFAULT_HOST = "http://api.example";

    private static String host() {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST).trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    private static int environment() {
        return Integer.getInteger(ENV_PROPERTY, Environment.TEST);
    }

    public static String getHostPHttps() {
        return host();
    }

    public static String getHostHttps() {
        return host();
    }

    public static String getWebHost() {
        return host();
    }

    public static boolean isProduct() {
        return environment() == Environment.PRODUCT;
    }

    public static boolean isDebug() {
        return !isProduct();
    }

    public static String getShareSdkAppKey() {
        return "SHARESDK_APP_KEY";
    }

    public static String getShareSdkAppKeySecret() {
        return "SHARESDK_APP_SECRET";
    }

    public static String getUMAppKey() {
        return "UMENG_APP_KEY";
    }

    public static String getUMAppSecret() {
        return "UMENG_APP_SECRET";
    }

    public static String getUMStatisticsAppKey() {
        return "UMENG_STATISTICS_APP_KEY";
    }
}
