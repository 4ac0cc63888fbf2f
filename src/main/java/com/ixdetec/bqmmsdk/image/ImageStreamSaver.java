/*
 * Copies an input stream into a .gif file under the package's emoji directory, which StorageUtils
 * creates if needed, and returns that file.
 */
package com.ixdetec.bqmmsdk.image;

import android.content.Context;

import com.ixdetec.bqmmsdk.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps a downloaded animated emoji under its package: emojis/<packageGuid>/<emojiGuid>.gif.
 */
public class ImageStreamSaver {
    private final Context context;

    public ImageStreamSaver(Context context) {
        this.context = context;
    }

    public File save(InputStream in, String emojiGuid, String packageGuid) throws IOException {
        // FileOutputStream truncates an existing file of the same name, so saving the same emoji
        // again replaces it.
        File file = new File(StorageUtils.getDirectory(context, "emojis" + File.separator + packageGuid), emojiGuid + ".gif");
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The output is closed even when a read or write throws. The input stream is not
            // closed here and stays with the caller.
            out.close();
        }
        return file;
    }
}
