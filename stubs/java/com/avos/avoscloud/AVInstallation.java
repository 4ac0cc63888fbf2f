// Stand-in for the LeanCloud SDK: com.avos.avoscloud.AVInstallation. The installation is kept in memory.
package com.avos.avoscloud;

import java.util.UUID;

public class AVInstallation {
    private static final AVInstallation current = new AVInstallation();
    private final String installationId = UUID.randomUUID().toString().replace("-", "");

    public static AVInstallation getCurrentInstallation() {
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    /**
     * Reports success without saving; the SDK uploads the installation to the server.
     */
    public void saveInBackground(final SaveCallback callback) {
        if (callback != null) {
            AVOSCloud.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.done(null);
                }
            });
        }
    }
}
