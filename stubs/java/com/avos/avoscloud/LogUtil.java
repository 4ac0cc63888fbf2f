// Stand-in for the LeanCloud SDK: com.avos.avoscloud.LogUtil (logs through android.util.Log).
package com.avos.avoscloud;

public class LogUtil {
    public static class log {
        public static void i(String text) {
            android.util.Log.i("===AVOS Cloud===", String.valueOf(text));
        }

        public static void d(String text) {
            android.util.Log.d("===AVOS Cloud===", String.valueOf(text));
        }

        public static void e(String text) {
            android.util.Log.e("===AVOS Cloud===", String.valueOf(text));
        }
    }
}
