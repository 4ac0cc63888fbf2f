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

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(EMDownloadStatus status) {
        downloadStatus = status;
    }

    void upload() {
        if (remoteUrl == null && localUrl != null) {
            remoteUrl = new File(localUrl).toURI().toString();
        }
    }
}
