package com.SuperKotlin.pictureviewer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for pictureviewer's settings: the pictures to show, the first one, the placeholder and
 * whether (and under which folder of external storage) a picture may be saved.
 */
public class PictureConfig implements Serializable {

    final ArrayList<String> list;
    final int position;
    final String downloadPath;
    final boolean needDownload;
    final int placeHolder;

    private PictureConfig(Builder b) {
        list = b.list == null ? new ArrayList<String>() : b.list;
        position = b.position;
        downloadPath = b.downloadPath;
        needDownload = b.needDownload;
        placeHolder = b.placeHolder;
    }

    public static class Builder {
        private ArrayList<String> list;
        private int position;
        private String downloadPath = "pictureviewer";
        private boolean needDownload;
        private int placeHolder;

        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadPath(String path) {
            this.downloadPath = path;
            return this;
        }

        public Builder needDownload(boolean need) {
            this.needDownload = need;
            return this;
        }

        public Builder setPlacrHolder(int resId) {
            this.placeHolder = resId;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
