/*
 * Stores strings in files under the app cache directory, with one directory per cache name and one
 * file per key. get() hands out one shared instance per directory path. put and getAsString are
 * synchronized on that instance, so through it a read never overlaps a write. Failures are
 * swallowed: put only prints the stack trace, and getAsString returns null.
 */
package wang.kaihei.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单文件缓存：每个 key 一个文件，放在 cacheDir/cacheName 下
 */
public class ACache {

    /**
     * Keyed by absolute directory path and guarded by the static synchronized get.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result is ignored; if the directory can't be created, later writes fail and are only
        // printed.
        dir.mkdirs();
    }

    public static synchronized ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getCacheDir(), cacheName);
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's hash code as decimal text. For example, a key whose hashCode
        // is -42 is stored in the file "-42".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            // FileOutputStream truncates any existing file, so a put replaces the old value
            // instead of appending to it.
            out.write(value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /**
     * 未缓存时为 null
     */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // Reads until the buffer sized from the file length is full or the stream ends early,
            // and only the n bytes actually read are decoded.
            byte[] buf = new byte[(int) f.length()];
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(buf, 0, n, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
