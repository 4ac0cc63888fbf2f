package com.ixdetec.bqmmsdk.bean;

/**
 * An emoji of a downloaded package: remote thumbnail and main picture, and their local copies.
 */
public class Emoji {
    private String thumbail;
    private String mainImage;
    private String pathofThumb;
    private String pathofImage;

    public String getThumbail() {
        return thumbail;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getPathofThumb() {
        return pathofThumb;
    }

    public String getPathofImage() {
        return pathofImage;
    }
}
