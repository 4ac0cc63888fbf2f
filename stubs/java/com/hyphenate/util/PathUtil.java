// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.util.PathUtil (per-user media folders).
package com.hyphenate.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    /**
     * Makes the folder on every call from the current user, unlike the SDK, which sets its folders
     * in initDirs.
     */
    private File dir(String name) {
        Context c = EMClient.getInstance().getContext();
        File root = c != null ? c.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        String user = EMClient.getInstance().getCurrentUser();
        File f = new File(new File(new File(root, "hyphenate"), user == null ? "_" : user), name);
        f.mkdirs();
        return f;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    public File getFilePath() {
        return dir("file");
    }
}
