// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMVideoMessageBody.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final int duration;
    private String localThumb;
    private String thumbnailUrl;

    public EMVideoMessageBody(String videoPath, String thumbPath, int duration, long videoFileLength) {
        super(videoPath);
        this.localThumb = thumbPath;
        this.duration = duration;
        this.fileLength = videoFileLength;
    }

    public int getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    void upload() {
        super.upload();
        // Here the thumbnail URL is a local file URI; the SDK uploads the thumbnail instead.
        if (thumbnailUrl == null && localThumb != null) {
            thumbnailUrl = new java.io.File(localThumb).toURI().toString();
        }
    }
}
