package com.ixdetec.bqmmsdk.utils;

import android.content.Context;

import java.io.File;

/**
 * Directories of the emoji module under the app's files directory, created on demand.
 */
public class StorageUtils {

    public static File getDirectory(Context context, String name) {
        File dir = new File(new File(context.getFilesDir(), "bqmm"), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
