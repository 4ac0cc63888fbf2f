// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMImageMessageBody.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    private String thumbnailUrl;
    private boolean sendOriginalImage;
    private int width;
    private int height;

    public EMImageMessageBody(File imageFile) {
        super(imageFile.getAbsolutePath());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, o);
        width = Math.max(o.outWidth, 0);
        height = Math.max(o.outHeight, 0);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Stored but never read in this stub; the SDK compresses the image before upload unless this
     * is set.
     */
    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    void upload() {
        super.upload();
        if (thumbnailUrl == null) {
            thumbnailUrl = remoteUrl;
        }
    }
}
