// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMFileMessageBody. Sending "uploads" by
// making the local file its remote url.
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {DOWNLOADING, SUCCESSED, FAILED, PENDING}

    String localUrl;
    String remoteUrl;
    String fileName;
    long fileLength;
    EMDownloadStatus downloadStatus = EMDownloadStatus.SUCCESSED;

    protected EMFileMessageBody(String localPath) {
        localUrl = localPath;
        if (localPath != null) {
            File f = new File(localPath);
            fileName = f.getName();
            fileLength = f.length();
        }
    }

    void upload() {
        if (remoteUrl == null && localUrl != null) {
            remoteUrl = new File(localUrl).toURI().toString();
        }
    }
}
