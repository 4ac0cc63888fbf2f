/*
 * Permission name strings for push message delivery, each built from the app package name, nested
 * so references read Manifest.permission.X.
 */
package wang.kaihei.app;

public final class Manifest {

    public static final class permission {
        /**
         * The permission that get receive push
         */
        public static final String C2D_MESSAGE = "wang.kaihei.app.permission.C2D_MESSAGE";
        /**
         * 个推服务权限
         */
        public static final String app = "getui.permission.GetuiService." + "wang.kaihei.app";
        /**
         * 小米push
         */
        public static final String MIPUSH_RECEIVE = "wang.kaihei.app.permission.MIPUSH_RECEIVE";
    }

}
