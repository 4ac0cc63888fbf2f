/*
 * Reads a bundled asset file whole into a string, giving null on any failure.
 */
package wang.kaihei.app.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 随安装包预置的数据(assets 下的文件)，无网络又无本地缓存时使用
 */
public class PersetCacheUtils {

    /**
     * assets/fileName 的全部文本(UTF-8)；文件不存在时为 null
     */
    public static String getPersetData(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; the bytes are decoded
            // only after all are collected, so a UTF-8 character split between two 4 KB reads
            // stays intact.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
